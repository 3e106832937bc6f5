/*
 * Applies a configured background treatment to a root menu container, and reports whether a
 * section is reachable from the current browsing mode's navigation elements. Both helpers are
 * static and keep no state; they read settings through BrowsingSettings, DataManager and
 * ElementsFactoryManager. setMenuBackgroundEffect applies its work in one of two ways: the NONE
 * and OPACITY cases write to the container at once, while BLUR defers to the next window pre-draw
 * so the app background can be captured.
 */
package com.obvizo.v2.core.roots;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Obvizo.cgtsdis51.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.BlurBuilderV2;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

import java.util.List;

public class BrowsingUtils {

    /**
     * The optional image view is shown with the settings drawable only when backgroundImage is a
     * valid string, and hidden otherwise. The container then gets a gradient (when one is enabled)
     * or the plain color, as is for NONE and at 90% for OPACITY and BLUR. In OPACITY the gradient
     * is faded through the view's alpha, which also fades the container's children, while the
     * color is faded through its own alpha channel.
     */
    public static void setMenuBackgroundEffect(final Context context, final ViewGroup viewBackground, ImageView view, final int bgColor, String backgroundImage, final GBSettingsGradient backgroundGradient, BrowsingSettings.BrowsingBgEffectType type) {

        // Without a container nothing is changed, not even the image view.
        if (viewBackground == null) {
            return;
        }

        if (view != null) {
            if (Utils.isStringValid(backgroundImage)) {
                view.setImageDrawable(DataManager.instance().getSettingsDrawable(backgroundImage));
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        // A null effect type still updates the image view but leaves the container background as
        // it was.
        if(type != null){
            switch (type) {
                case NONE:
                    if(backgroundGradient != null && backgroundGradient.isEnabled()){
                        viewBackground.setBackground(backgroundGradient.generateDrawable());
                    }else{
                        viewBackground.setBackgroundColor(bgColor);
                    }
                    break;
                case OPACITY:
                    if(backgroundGradient != null && backgroundGradient.isEnabled()){
                        viewBackground.setBackground(backgroundGradient.generateDrawable());
                        viewBackground.setAlpha(0.9f);
                    }else{
                        viewBackground.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.9f));
                    }
                    break;
                case BLUR:
                    // Blur needs an Activity to reach the window's decor view; any other context
                    // falls back to the 90% color.
                    if (context instanceof Activity) {
                        // The overlay frame is looked up by id first, so repeated calls reuse one
                        // overlay instead of stacking new ones.
                        ViewGroup bgTmp = viewBackground.findViewById(R.id.root_menu_background_overlay_color);
                        if (bgTmp == null) {
                            bgTmp = new FrameLayout(context);
                            bgTmp.setId(R.id.root_menu_background_overlay_color);
                            viewBackground.addView(bgTmp);
                            // The layout params are read only after addView, because a freshly
                            // created view has none until its parent assigns defaults.
                            ViewGroup.LayoutParams params = bgTmp.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            bgTmp.setLayoutParams(params);
                        }
                        final ViewGroup finalBgTmp = bgTmp;
                        final Activity activity = (Activity) context;
                        // Deferred to the next pre-draw so the window content exists when the
                        // background is captured. The listener removes itself first, so it runs
                        // once per call.
                        activity.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                                Bitmap blurredBackground = BlurBuilderV2.getAppBackgroundBlurred(context, 25);
                                Drawable backgroundDrawable = new BitmapDrawable(context.getResources(), blurredBackground);
                                viewBackground.setBackground(backgroundDrawable);

                                if(backgroundGradient != null && backgroundGradient.isEnabled()){
                                    finalBgTmp.setBackground(backgroundGradient.generateDrawable());
                                    finalBgTmp.setAlpha(0.9f);
                                }else{
                                    finalBgTmp.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.9f));
                                }

                                // Returning false cancels the current draw pass, so the next frame
                                // is drawn with the new backgrounds in place.
                                return false;
                            }
                        });
                    } else {
                        viewBackground.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.9f));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Tab bar and floating tab bar modes search the root element list, and every other mode
     * searches the body list. Returns true on the first element whose link navigation has a
     * matching section id. It returns false for an invalid sectionId, a null list or no match.
     */
    public static boolean hasSectionOnNavigationElements(String sectionId) {
        if (Utils.isStringValid(sectionId)) {
            List<GBBaseBrowsingElementItem> navigationList;
            if (BrowsingSettings.getRootType() != BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_TABBAR &&
                    BrowsingSettings.getRootType() != BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_FLOATINGTABBAR) {
                navigationList = ElementsFactoryManager.getInstance().getBodyListElements(BrowsingSettings.getRootType());
            } else {
                navigationList = ElementsFactoryManager.getInstance().getRootListElements(BrowsingSettings.getRootType());
            }
            if (navigationList != null) {
                for (GBBaseBrowsingElementItem item : navigationList) {
                    if (item.getLinkNavigation() != null && Utils.isStringValid(item.getLinkNavigation().getSectionid()) &&
                            item.getLinkNavigation().getSectionid().equals(sectionId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
