/*
 * Builds link navigations for sections and carries them out. A URL opens in another activity, and
 * a category or section link goes to the root screen's section switching.
 */
package com.obvizo.v2.core.data.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.data.models.GBLinkNavigation.GBLinkNavigationType;
import com.obvizo.v2.data.Settings;

public class GBLinkNavigationController {

    /**
     * Null when the settings have no such section.
     */
    public static GBLinkNavigation generateSectionLinkNavigation(String sectionId, String categoryIndex) {
        if (Settings.getSection(sectionId) == null) {
            return null;
        }
        // A non-blank category index makes a category link; a null, empty or blank index makes a
        // plain section link.
        return new GBLinkNavigation(Utils.isStringValid(categoryIndex) ? GBLinkNavigationType.GBLINK_TYPE_CATEGORY
                : GBLinkNavigationType.GBLINK_TYPE_SECTION, sectionId, categoryIndex, null);
    }

    public static void openLinkNavigation(Context context, GBLinkNavigation linkNavigation) {
        // For non-URL links the context must be a RootActivity. A category link's index must parse
        // as an integer: "2" works, but "two" throws NumberFormatException.
        if (linkNavigation.getType() == GBLinkNavigationType.GBLINK_TYPE_URL) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkNavigation.getUrl())));
        } else if (linkNavigation.getType() == GBLinkNavigationType.GBLINK_TYPE_CATEGORY) {
            ((RootActivity) context).switchSwipeCategorieEntry(linkNavigation.getSectionid(), Integer.parseInt(linkNavigation.getCategoryIndex()));
        } else {
            ((RootActivity) context).switchMenuEntry(linkNavigation.getSectionid());
        }
    }
}
