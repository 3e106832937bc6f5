/*
 * Robolectric tests that drive the old-grid root browsing screen, and a drawer-based swipe
 * subclass, through settings published to the shared ClassicAppInfoStoreManagement store. Each
 * test starts from a private JSON copy of Settings.get(), may edit it and publish it, then builds
 * an activity and idles the main looper so posted work runs. Results are read from the text of the
 * content fragment, from menu indicators found by their text, from log tags, and from Robolectric
 * shadows of the application and package manager.
 */
package com.obvizo.v2.core.roots.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsService;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.Obvizo.cgtsdis51.R;
import com.obvizo.v2.core.common.viewmodels.BrowsingModeViewModel;
import com.obvizo.v2.core.data.appinfo.store.ClassicAppInfoStoreManagement;
import com.obvizo.v2.core.data.models.GBClassicAppInfo;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.roots.BrowsingSettings.GBBrowsingModeType;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridRootMenuView;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import static com.obvizo.v2.core.roots.BrowsingMenuControllerHelper.*;
import static com.obvizo.v2.core.roots.BrowsingSettings.BrowsingBgEffectType.*;
import static com.obvizo.v2.core.roots.BrowsingUtils.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RootBrowsingScreensTest {

    /**
     * Per-test copy of the shipped settings; edits to it reach the screen only after publish()
     * wraps it in a new GBClassicAppInfo.
     */
    private JSONObject settings;

    @Before
    public void shippedSettings() throws JSONException {
        // The store is a shared INSTANCE, so each test hands it null before taking its own copy.
        ClassicAppInfoStoreManagement.INSTANCE.publishAppInfo(null);
        // Parsing the string form builds a separate JSONObject, so the put() calls in the tests
        // change this copy and not the object Settings.get() returned.
        settings = new JSONObject(Settings.get().toString());
    }

    private JSONObject grid() throws JSONException {
        // The old-grid mode block inside "browsing"; tests edit keys such as enableBacktomenu,
        // startopen, contentopacity and the body array here.
        return settings.getJSONObject("browsing").getJSONObject("BROWSING_MODE_OLDGRID");
    }

    private void publish() {
        // Publishing also reaches activities that are already running, as
        // newAppInfoRebuildsMenuAndReopensFirstSection shows.
        ClassicAppInfoStoreManagement.INSTANCE.publishAppInfo(new GBClassicAppInfo(settings));
    }

    private static void idle() {
        // Runs every task queued on the paused main looper; the screen posts work such as fragment
        // commits and opening the menu, so asserts without this would see stale state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<OldGridRootBrowsingActivity> build(Intent intent) {
        return Robolectric.buildActivity(OldGridRootBrowsingActivity.class, intent);
    }

    private static OldGridRootBrowsingActivity start(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the window has laid out
        // before the idle.
        OldGridRootBrowsingActivity activity = build(intent).setup().get();
        idle();
        return activity;
    }

    private static String shown(OldGridRootBrowsingActivity activity) {
        idle();
        // Idles first so pending fragment transactions finish; relies on the fragment in
        // root_activity_content having a TextView as its root view, and fails with a cast or null
        // error otherwise.
        return ((TextView) activity.getSupportFragmentManager().findFragmentById(R.id.root_activity_content).getView()).getText().toString();
    }

    private static View indicator(OldGridRootBrowsingActivity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Searches only the menu view, so the same title shown in the content area is not picked
        // up.
        activity.findViewById(R.id.root_menu_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; with no match get(0) throws and the test fails.
        return found.get(0);
    }

    @Test
    public void startOpensFirstSectionAndMenuAfterFirstLayoutWithBlur() {
        // Stops before visible() so no layout has happened yet; the menu must still be closed at
        // this point and only open after the first layout.
        ActivityController<OldGridRootBrowsingActivity> controller = build(null).create().start().resume();
        assertFalse(controller.get().isMenuOpened());
        controller.visible();
        assertEquals("Home", shown(controller.get()));
        assertTrue(controller.get().findViewById(R.id.root_menu_view).isShown());

        // A sectionId extra picks the starting section, and the menu then stays closed.
        OldGridRootBrowsingActivity activity = start(new Intent().putExtra("sectionId", "news"));
        assertEquals("News", shown(activity));
        assertFalse(activity.isMenuOpened());
        // An unknown id shows a not-found message naming the id instead of a section.
        assertEquals("Section not found: nope", shown(start(new Intent().putExtra("sectionId", "nope"))));
    }

    @Test
    public void menuClickOpensTheElementAndClosesTheMenu() {
        OldGridRootBrowsingActivity activity = start(null);
        indicator(activity, "Sports news").performClick();
        assertEquals("News / Sports", shown(activity));
        assertTrue(indicator(activity, "Sports news").isSelected());
        assertFalse(activity.isMenuOpened());
        // The element's id also lands in the activity-scoped BrowsingModeViewModel, not just in
        // the view state.
        assertEquals("e_sports", new ViewModelProvider(activity).get(BrowsingModeViewModel.class).getElementSelected().getValue().getElementId());
        indicator(activity, "My account").performClick();
        assertEquals("Profile", shown(activity));
        indicator(activity, "About").performClick();
        assertEquals("About us", shown(activity));
    }

    @Test
    public void startOpenKeepsMenuForUrlAndClickToAndClickToIsNotHighlighted() {
        OldGridRootBrowsingActivity activity = start(null);
        // A URL element starts an outside activity with its address as the intent data instead of
        // changing the content.
        indicator(activity, "Website").performClick();
        assertEquals("https://example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        indicator(activity, "Shop").performClick();
        assertEquals("https://example.com/shop", shadowOf(activity).getNextStartedActivity().getDataString());
        // After the two URL clicks the menu is still open, the earlier "Website" highlight stays
        // and the content is still "Home".
        assertTrue(activity.isMenuOpened());
        assertTrue(indicator(activity, "Website").isSelected());
        assertEquals("Home", shown(activity));
    }

    @Test
    public void openSectionIdAndElementById() {
        OldGridRootBrowsingActivity activity = start(null);
        // Opening the news section by id shows its sports element, as in the menu click test.
        activity.openSectionId("news");
        assertEquals("News / Sports", shown(activity));
        activity.openSectionId("contact");
        assertEquals("Contact", shown(activity));
        // With false, the About indicator is selected but the content stays on Contact.
        activity.openElementByElementId("e_about", false);
        assertTrue(indicator(activity, "About").isSelected());
        assertEquals("Contact", shown(activity));
    }

    @Test
    public void menuStateAndBack() throws JSONException {
        OldGridRootBrowsingActivity activity = start(null);
        // The menu starts open, so one toggle hides it and leaves the menu view GONE.
        activity.toggleMenu();
        assertEquals(View.GONE, activity.findViewById(R.id.root_menu_view).getVisibility());
        activity.showMenu();
        // The first back press closes the open menu; the second, with the menu closed, finishes
        // the activity.
        activity.onBackPressed();
        assertFalse(activity.isMenuOpened());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With back-to-menu enabled and the menu starting closed, back opens the menu instead of
        // finishing.
        grid().put("enableBacktomenu", true).put("startopen", false);
        publish();
        activity = start(null);
        activity.onBackPressed();
        assertTrue(activity.isMenuOpened());
    }

    @Test
    public void newIntentToRootOrHomeReopensFirstSection() {
        ActivityController<OldGridRootBrowsingActivity> controller = build(null).setup();
        for (String extra : new String[]{"navigateToRoot", "navigateToHome"}) {
            // Moving away to contact first makes a return to "Home" show that the intent reset the
            // screen.
            controller.get().openSectionId("contact");
            controller.newIntent(new Intent().putExtra(extra, true));
            assertEquals("Home", shown(controller.get()));
        }
    }

    @Test
    public void newAppInfoRebuildsMenuAndReopensFirstSection() throws JSONException {
        OldGridRootBrowsingActivity activity = start(null);
        activity.hideMenu();
        // Renames the first body element and moves the first section to about, so both the rebuilt
        // menu and the reopened section can be checked.
        grid().getJSONArray("body").getJSONObject(0).put("title", "Start");
        settings.getJSONObject("firstsection").put("sectionid", "about");
        publish();
        assertEquals("About us", shown(activity));
        assertTrue(indicator(activity, "Start").isShown());
    }

    private static void send(Intent intent) {
        // setPackage limits delivery to this application's package; the idle lets the receivers
        // run before the asserts.
        getApplication().sendBroadcast(intent.setPackage(getApplication().getPackageName()));
        idle();
    }

    @Test
    public void menuBroadcastsDriveTheScreenWhileItIsInFront() {
        ActivityController<OldGridRootBrowsingActivity> controller = build(null).setup();
        OldGridRootBrowsingActivity activity = controller.get();
        // The menu opened at start, so this toggle closes it.
        send(new Intent(ACTION_TOGGLE_MENU));
        assertFalse(activity.isMenuOpened());
        send(new Intent(ACTION_OPEN_SECTION).putExtra(EXTRA_SECTION_ID, "contact"));
        assertEquals("Contact", shown(activity));
        View background = (View) activity.findViewById(R.id.root_menu_background_overlay_color).getParent();
        // Clearing the background lets the assert tell whether the refresh set a new one.
        background.setBackground(null);
        send(new Intent(ACTION_REFRESH_MENU_UI));
        // The blurred BitmapDrawable is applied from a pre-draw listener, and Robolectric draws no
        // frames, so the listener is fired by hand.
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(background.getBackground() instanceof BitmapDrawable);

        // Once paused and stopped the screen ignores the toggle, so the closed menu stays closed.
        controller.pause().stop();
        send(new Intent(ACTION_TOGGLE_MENU));
        assertFalse(activity.isMenuOpened());
    }

    @Test
    public void customTabsServiceBoundWhileTheScreenLivesOnlyWithABrowserOfferingIt() {
        ShadowApplication application = shadowOf(getApplication());
        // With no browser installed, a full create to destroy cycle neither binds nor unbinds any
        // service.
        build(null).setup().destroy();
        assertTrue(application.getBoundServiceConnections().isEmpty());
        assertTrue(application.getUnboundServiceConnections().isEmpty());

        ShadowPackageManager packageManager = shadowOf(getApplication().getPackageManager());
        // Registers a browser activity for http VIEW intents and, in the same package, a service
        // for the Custom Tabs connection action.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("http");
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.browser", "org.browser.Tabs");
        packageManager.addServiceIfNotPresent(tabs);
        packageManager.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        ActivityController<OldGridRootBrowsingActivity> controller = build(null).setup();
        // With such a browser present, setup binds one connection and destroy unbinds it.
        assertEquals(1, application.getBoundServiceConnections().size());
        controller.destroy();
        assertEquals(1, application.getUnboundServiceConnections().size());
    }

    @Test
    public void adsConsentAndBagReminderFollowTheModulesAndUserApi() throws JSONException {
        start(null);
        // With the shipped settings, each bridge logs once when the screen starts.
        assertEquals(1, ShadowLog.getLogsForTag("AdsModuleBridge").size());
        assertEquals(1, ShadowLog.getLogsForTag("GBCommerceModuleBridge").size());
        // Clears the log so only the second start is counted.
        ShadowLog.clear();
        // Sets userapi to commerce and the modules list to only "ads"; with these settings neither
        // bridge logs at start.
        settings.put("userapi", "commerce").put("modules", new JSONArray().put("ads"));
        publish();
        start(null);
        assertTrue(ShadowLog.getLogsForTag("AdsModuleBridge").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("GBCommerceModuleBridge").isEmpty());
    }

    /**
     * Smallest concrete swipe screen for the drawer test: old-grid menu and old-grid browsing
     * mode.
     */
    public static class SwipeActivity extends BaseSwipeRootBrowsingActivity<OldGridRootMenuView> {
        private OldGridRootMenuView menu;

        @Override
        protected OldGridRootMenuView getRootMenuView() {
            // Built once and reused, so every call returns the same view; the assertSame on the
            // menu's parent depends on this.
            if (menu == null) {
                menu = new OldGridRootMenuView(this);
            }
            return menu;
        }

        @Override
        protected GBBrowsingModeType getBrowsingModeType() {
            return GBBrowsingModeType.BROWSING_MODE_OLDGRID;
        }
    }

    /** Ends the drawer's animation, whose frames Robolectric does not draw. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll steps the drawer's drag helper to its end position after the clock has
        // moved on.
        drawer.computeScroll();
        idle();
    }

    @Test
    public void drawerHoldsTheMenuAndFollowsIt() throws JSONException {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.root_activity_drawer_layout);
        View container = activity.findViewById(R.id.root_menu_activity_container);
        settle(drawer);
        assertSame(container, activity.getRootMenuView().getParent());
        // Reads the drawer's private scrim field; with the shipped settings it is 0x80000000, and
        // 0 once contentopacity is false.
        assertEquals(0x80000000, (int) ReflectionHelpers.getField(drawer, "mScrimColor"));
        assertTrue(drawer.isDrawerOpen(container));
        activity.hideMenu();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(container));
        // Opening and closing without animation updates isMenuOpened at once, with no settle
        // needed.
        drawer.openDrawer(container, false);
        assertTrue(activity.isMenuOpened());
        drawer.closeDrawer(container, false);
        assertFalse(activity.isMenuOpened());

        grid().put("contentopacity", false);
        publish();
        activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        assertEquals(0, (int) ReflectionHelpers.getField(activity.findViewById(R.id.root_activity_drawer_layout), "mScrimColor"));
    }

    @Test
    public void menuBackgroundEffectFollowsTypeGradientAndImage() throws JSONException {
        OldGridRootBrowsingActivity activity = start(null);
        FrameLayout background = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        // NONE with a color and an image name gives a plain ColorDrawable of that color and shows
        // the image.
        setMenuBackgroundEffect(activity, background, image, Color.RED, "menu_background.png", null, NONE);
        assertEquals(Color.RED, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(View.VISIBLE, image.getVisibility());
        // OPACITY with an enabled gradient gives a GradientDrawable and alpha 0.9, and with no
        // image name the image is hidden.
        setMenuBackgroundEffect(activity, background, image, Color.RED, null,
                new GBSettingsGradient(new JSONObject("{enabled: true, startcolor: '#000000', endcolor: '#FFFFFF'}")), OPACITY);
        assertTrue(background.getBackground() instanceof GradientDrawable);
        assertEquals(0.9f, background.getAlpha(), 0);
        assertEquals(View.GONE, image.getVisibility());
        // The second BLUR call checks that repeated calls leave a single overlay child rather than
        // stacking them.
        setMenuBackgroundEffect(activity, background, image, Color.RED, null, null, BLUR);
        setMenuBackgroundEffect(activity, background, image, Color.RED, null, null, BLUR);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, background.getChildCount());
        // The overlay holds the red color with alpha byte 0xE6 instead of being fully opaque.
        assertEquals(0xE6FF0000, ((ColorDrawable) background.getChildAt(0).getBackground()).getColor());
        // With a null background view the image is still updated: hidden, even though an image
        // name is given.
        setMenuBackgroundEffect(activity, null, image, Color.RED, "menu_background.png", null, NONE);
        assertEquals(View.GONE, image.getVisibility());
    }

    @Test
    public void sectionOnNavigationElementsReadsTheRootTypesList() throws JSONException {
        // With the shipped settings news counts as a navigation section, while contact and the
        // empty id do not.
        assertTrue(hasSectionOnNavigationElements("news"));
        assertFalse(hasSectionOnNavigationElements("contact"));
        assertFalse(hasSectionOnNavigationElements(""));
        // Switching roottype to the tab bar, with contact under root and news under body, flips
        // the results: only contact counts now.
        settings.put("roottype", "BROWSING_MODE_TABBAR").getJSONObject("browsing").put("BROWSING_MODE_TABBAR", new JSONObject(
                "{root: [{link: {type: GBLINK_TYPE_SECTION, sectionid: contact}}], body: [{link: {type: GBLINK_TYPE_SECTION, sectionid: news}}]}"));
        publish();
        assertTrue(hasSectionOnNavigationElements("contact"));
        assertFalse(hasSectionOnNavigationElements("news"));
    }
}
