/*
 * Classic grid root mode: it inflates the grid menu into the base menu container and then runs
 * initUI. When the menu is configured to start open, opening a URL link or a click-to section
 * leaves it open; every other element hides it as usual.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.Obvizo.cgtsdis51.R;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridRootMenuView;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class OldGridRootBrowsingActivity extends AbsRootBrowsingActivity<OldGridRootMenuView> {

    private OldGridRootMenuView mOldGridMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attaching during inflation puts the menu in the container, so the activity-wide lookup
        // below finds it.
        LayoutInflater.from(this).inflate(R.layout.browsing_root_oldgrid_activity, this.getMenuContainer(), true);
        mOldGridMenuView = this.findViewById(R.id.root_menu_view);

        initUI();
    }

    @Override
    protected OldGridRootMenuView getRootMenuView() {
        return mOldGridMenuView;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_OLDGRID;
    }

    @Override
    protected void postOpenElementItem(GBBaseBrowsingElementItem element) {
        // When the menu starts open, it stays open for URL links and click-to sections
        if (BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType())) {
            GBLinkNavigation linkNav = element.getLinkNavigation();
            // With start-open on, a URL link keeps the menu open. So does a section whose type is
            // click-to, and so does an element with no link navigation, since this condition is
            // then false. A category link or an ordinary section reaches the default and hides the
            // menu.
            if (linkNav != null &&
                    linkNav.getType() != GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_URL &&
                    (linkNav.getType() != GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION ||
                            Settings.getGbsettingsSectionsType(linkNav.getSectionid()) !=
                                    SettingsConstants.ModuleType.CLICKTO)) {
                super.postOpenElementItem(element);
            }
        } else {
            super.postOpenElementItem(element);
        }
    }
    @Override
    protected int getInitialNavigationDepth() {
        return 1;
    }
}
