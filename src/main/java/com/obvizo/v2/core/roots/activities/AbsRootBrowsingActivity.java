/*
 * Base activity for every root browsing mode: it owns the menu and content containers and tracks
 * whether the menu is open. onCreate resets the mode's elements, sets the shared layout, sets the
 * navigation depth and binds custom tabs. Subclasses must then call initUI once their menu view
 * exists. initUI initialises the menu, watches app info changes, opens the first section and may
 * open the menu at start. Element clicks go through openElementItem, which routes by element and
 * link type and then calls the postOpenElementItem hook.
 */
package com.obvizo.v2.core.roots.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.Obvizo.cgtsdis51.R;
import com.obvizo.v2.CustomTabsServiceController;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.viewmodels.BrowsingModeViewModel;
import com.obvizo.v2.core.data.appinfo.store.ClassicAppInfoStoreManagement;
import com.obvizo.v2.core.data.appinfo.store.ClassicAppInfoStoreSelector;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBClassicAppInfo;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.modules.ads.AdsModuleManager;
import com.obvizo.v2.modules.commerce.GBCommerceModuleManager;

public abstract class AbsRootBrowsingActivity<RootMenuView extends AbsRootMenuView> extends RootActivity implements GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener {


    private static final String TAG = AbsRootBrowsingActivity.class.getSimpleName();

    protected ViewGroup mMenuContainer;
    protected ViewGroup mRootContainer;

    /**
     * isMenuOpened gates showMenu and hideMenu so that each acts only on a real state change.
     * openMenuOnStart is a pending start-open request that showMenu clears.
     */
    private boolean isMenuOpened = false;
    private boolean openMenuOnStart = false;
    private BrowsingModeViewModel mBrowsingModeViewModel;
    /**
     * Created once in onCreate; it registers a broadcast in onResume and unregisters it in onStop.
     */
    private BrowsingMenuControllerHelper browsingMenuControllerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Init the browsing mode view model
        mBrowsingModeViewModel = new ViewModelProvider(this).get(BrowsingModeViewModel.class);

        // Reset the elements of this browsing mode before initialising the page
        ElementsFactoryManager.getInstance().resetElements(getBrowsingModeType());

        // Subclasses may replace this layout with their own setContentView and look the containers
        // up again.
        this.setContentView(R.layout.browsing_root_base_activity);
        mContent = this.findViewById(R.id.root_activity_content);
        mMenuContainer = this.findViewById(R.id.root_menu_activity_container);
        mRootContainer = this.findViewById(R.id.root_container);

        if(this.browsingMenuControllerHelper == null)
            this.browsingMenuControllerHelper = new BrowsingMenuControllerHelper();

        // The depth comes from the subclass, which must therefore answer getInitialNavigationDepth
        // before its own onCreate body runs.
        GBApplication.initNavigationDepth(getInitialNavigationDepth());

        // Custom tabs
        CustomTabsServiceController.instance().bindCustomTabsService(GBApplication.getAppContext());
    }

    protected void initUI() {

        if (mMenuContainer == null || mContent == null) {
            GBLog.e(TAG, "Not able to correctly initialize UI because mMenuContainer or mContent are not initialized");
        }

        // Initialize the menu
        getRootMenuView().initMenuUI(this);

        // Keep tracking on appinfo modification
        ClassicAppInfoStoreSelector selector = ClassicAppInfoStoreManagement.INSTANCE.getSelectorStore();
        // The observer is bound to this activity's lifecycle. Each non-null app info refreshes the
        // menu and reopens the first section with canFetch false, which lets the menu show again
        // when start-open is configured.
        selector.getAppInfoLiveData().observe(this, new Observer<GBClassicAppInfo>() {
            @Override
            public void onChanged(GBClassicAppInfo appInfo) {
                if (appInfo != null) {
                    // Refresh the menu elements with the update appinfo
                    getRootMenuView().refreshMenu();
                    //Open the first section anyway
                    openFirstSection(false);
                }
            }
        });

        // Open the first section
        openFirstSection(true);

        // Init the TcfV2 popup
        final AdsModuleManager adsModuleManager = AdsModuleManager.getInstance();
        // The consent popup is set up only when the ads module is active and the commerce API is
        // not in use.
        if (adsModuleManager.isModuleActivated() && !GBApiUserManager.isCommerceAPI()) {
            adsModuleManager.getBridgeImplementation().getTcfv2PopupManager().initTcfv2Popup(this, false);
        }

        if(GBCommerceModuleManager.getInstance().isModuleActivated()) {
            GBCommerceModuleManager.getInstance().getBridgeImplementation().initBagReminder(this);
        }

        // A valid "sectionId" extra overrides the start-open setting, so a deep-linked section is
        // shown with the menu closed.
        openMenuOnStart = BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType());

        //If a section ID is passed into parameters, the menu is not opened on start
        if(Utils.isStringValid(getIntent().getStringExtra("sectionId"))){
            openMenuOnStart = false;
        }

        if (openMenuOnStart) {
            // Open menu on start is enabled and background effect is set to blur
            // Need to wait for the view tree to be initialized before drawing the menu
            if (BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(getBrowsingModeType()) == BrowsingSettings.BrowsingBgEffectType.BLUR) {
                final ViewTreeObserver vtObserverContent = mContent.getViewTreeObserver();
                vtObserverContent.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The flag is checked again here because showMenu may already have run and
                        // cleared it. The listener is removed only after it has opened the menu.
                        if (openMenuOnStart) {
                            showMenu();
                            // An observer fetched earlier can become dead, and removing a listener
                            // from a dead observer throws.
                            if (vtObserverContent.isAlive()) {
                                vtObserverContent.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });
            } else {
                // Otherwise open the menu directly
                showMenu();
            }
        }
    }
    protected abstract int getInitialNavigationDepth();
    protected abstract RootMenuView getRootMenuView();

    public void refreshMenuElementsUI() {
        getRootMenuView().refreshUIElements();
    }

    /**
     * Returns true only on a closed-to-open transition. It refreshes the elements before
     * onShowMenu and clears any pending start-open request. Subclasses use the return value to
     * decide whether to drive their own widgets.
     */
    public boolean showMenu() {
        if (!isMenuOpened) {
            getRootMenuView().refreshUIElements();
            getRootMenuView().onShowMenu();
            isMenuOpened = true;
            openMenuOnStart = false;
            return true;
        }
        return false;
    }

    public boolean isMenuOpened() {
        return isMenuOpened;
    }

    /**
     * Changes only the flag, without calling the menu view; the next showMenu or hideMenu acts on
     * the new value.
     */
    public void setMenuOpened(boolean isOpened) {
        this.isMenuOpened = isOpened;
    }

    /**
     * Returns true only on an open-to-closed transition, so a second call does nothing and returns
     * false.
     */
    public boolean hideMenu() {
        if (isMenuOpened) {
            getRootMenuView().onHiddingMenu();
            isMenuOpened = false;
            return true;
        }
        return false;
    }

    public void toggleMenu() {
        if (isMenuOpened)
            hideMenu();
        else
            showMenu();
    }

    /**
     * The section comes from the "sectionId" extra, falling back to the configured first section,
     * while the category index always comes from settings. If a menu element matches, its
     * indicator is selected. The menu opens only when canFetch is false and start-open is
     * configured, so the call from initUI with true always hides it. The link type then decides
     * between a section switch and a category switch.
     */
    public void openFirstSection(boolean canFetch) {
        String sectionId = getIntent().getStringExtra("sectionId");
        if (!Utils.isStringValid(sectionId)) {
            sectionId = BrowsingSettings.getRootFirstSectionSectionId();
        }
        GBLinkNavigation linkNavigation = GBLinkNavigationController.generateSectionLinkNavigation(sectionId
                , BrowsingSettings.getRootFirstSectionCategoryIndex());

        if (linkNavigation != null) {
            GBBaseBrowsingElementItem element = ElementsFactoryManager.getInstance().findElementBySectionId(getBrowsingModeType(), linkNavigation.getSectionid());
            if (element != null) {
                getRootMenuView().selectElementIndicator(element.getElementId());
                if (!canFetch && BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType())) {
                    showMenu();
                } else {
                    hideMenu();
                }
            }
            switch (linkNavigation.getType()) {
                case GBLINK_TYPE_SECTION:
                case GBLINK_TYPE_SCREEN_CHATMESSAGES:
                    switchMenuEntry(linkNavigation.getSectionid());
                    break;
                case GBLINK_TYPE_CATEGORY:
                    // The category index must be a numeric string, or parseInt throws.
                    switchSwipeCategorieEntry(linkNavigation.getSectionid(), Integer.parseInt(linkNavigation.getCategoryIndex()));
                    break;
                default:
                    break;
            }
        } else {
            // With no link for the section, a not-found page is opened for it instead.
            openFragment(sectionId, NotFoundFragment.newInstance(sectionId), false);
        }
    }

    /**
     * With openLinkNavigation the element is looked up and opened (a missing one is ignored by
     * openElementItem); otherwise only its indicator is highlighted.
     */
    public void openElementByElementId(String elementId, boolean openLinkNavigation) {
        if (Utils.isStringNonNull(elementId)) {
            if (openLinkNavigation) {
                openElementItem(ElementsFactoryManager.getInstance().findElementByElementId(getBrowsingModeType(), elementId));
            } else {
                getRootMenuView().selectElementIndicator(elementId);
            }
        }
    }

    /**
     * A section absent from the menu is still switched to directly, without selecting any
     * indicator.
     */
    public void openSectionId(String sectionId) {
        if (Utils.isStringNonNull(sectionId)) {
            GBBaseBrowsingElementItem linkNavElement = ElementsFactoryManager.getInstance().findElementBySectionId(getBrowsingModeType(), sectionId);
            if (linkNavElement != null) {
                openElementItem(linkNavElement);
            } else {
                // In case the section is not in the menu
                switchMenuEntry(sectionId);
            }
        }
    }

    /**
     * Login elements open the profile section, and shortcuts open their own link. Section and chat
     * links switch the menu entry, category links switch the swipe category, and any other link
     * type is opened generically. Every branch past the shortcut check, and the indicator check
     * that follows, needs a non-null link navigation.
     */
    protected void openElementItem(GBBaseBrowsingElementItem element) {
        if (element != null) {
            if (element.getElementItemType() == GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_LOGIN) {
                switchMenuEntry(Settings.getProfileSectionId());
            } else if (element.getElementItemType() == GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_SHORTCUTS) {
                // Shortcuts open their own link navigation
                GBLinkNavigationController.openLinkNavigation(this, element.getLinkNavigation());
            } else if (element.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION ||
                    element.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SCREEN_CHATMESSAGES) {
                switchMenuEntry(element.getLinkNavigation().getSectionid());
            } else if (element.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_CATEGORY) {
                switchSwipeCategorieEntry(element.getLinkNavigation().getSectionid(), Integer.parseInt(element.getLinkNavigation().getCategoryIndex()));
            } else {
                GBLinkNavigationController.openLinkNavigation(this, element.getLinkNavigation());
            }

            // Click-to sections keep the current indicator selected.
            if (Settings.getGbsettingsSectionsType(element.getLinkNavigation().getSectionid()) !=
                    SettingsConstants.ModuleType.CLICKTO) {
                getRootMenuView().selectElementIndicator(element.getElementId());
            }

            postOpenElementItem(element);
        }
    }

    /**
     * Subclasses override this to decide whether the menu stays open after an element is opened.
     */
    protected void postOpenElementItem(GBBaseBrowsingElementItem element) {
        hideMenu();
    }

    @Override
    public void onClick(GBBaseBrowsingElementItem elementItem) {

        // The selection is recorded in the view model before the element is opened.
        mBrowsingModeViewModel.setElementSelected(elementItem);
        openElementItem(elementItem);
    }

    protected ViewGroup getMenuContainer() {
        return mMenuContainer;
    }

    /**
     * With back-to-menu off, back closes an open menu. With it on, back opens a closed menu. In
     * the two remaining cases (off with the menu closed, on with the menu open) the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {
        boolean enableBackToMenu = BrowsingSettings.getGbsettingsRootBrowsingEnableBacktomenu(getBrowsingModeType());

        if (!enableBackToMenu && isMenuOpened) {
            hideMenu();
        } else  if(enableBackToMenu && !isMenuOpened) {
            showMenu();
        } else {
            super.onBackPressed();
        }
    }

    protected abstract BrowsingSettings.GBBrowsingModeType getBrowsingModeType();

    @Override
    public void onResume() {
        super.onResume();
        // The broadcast is registered on each resume and unregistered on each stop.
        if (browsingMenuControllerHelper != null) {
            browsingMenuControllerHelper.registerBroadcast(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (browsingMenuControllerHelper != null) {
            browsingMenuControllerHelper.unregisterBroadcast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in onCreate, both done with the application context.
        CustomTabsServiceController.instance().unbindCustomTabsService(GBApplication.getAppContext());
    }

    public ViewGroup getRootContainer(){
        return mRootContainer;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        GBLog.d(TAG, "onNewIntent has just been called");

        // navigateToRoot reopens the first section allowing start-open, and navigateToHome reopens
        // it with the menu hidden. If both extras are set, both calls run in that order.
        if (intent.getBooleanExtra("navigateToRoot", false)) {
            openFirstSection(false);
        }

        if (intent.getBooleanExtra("navigateToHome", false)) {
            openFirstSection(true);
        }
    }
}
