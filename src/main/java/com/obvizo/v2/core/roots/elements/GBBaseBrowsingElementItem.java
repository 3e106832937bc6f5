/*
 * Wraps one element object of the settings. It reads its fields on each call but parses its link
 * once, at construction.
 */
package com.obvizo.v2.core.roots.elements;

import com.obvizo.v2.core.data.models.GBLinkNavigation;

import org.json.JSONObject;

/**
 * A navigation element of the settings: {"id", "type" (a link when absent), "title", "link"}.
 */
public class GBBaseBrowsingElementItem {

    public enum ElementItemType {
        GBELEMENT_LINK, GBELEMENT_LOGIN, GBELEMENT_SHORTCUTS
    }

    private final JSONObject mJson;
    private final GBLinkNavigation mLinkNavigation;

    public GBBaseBrowsingElementItem(JSONObject json) {
        mJson = json;
        // A missing "link" leaves the navigation null.
        mLinkNavigation = GBLinkNavigation.fromJson(json.optJSONObject("link"));
    }

    public String getElementId() {
        return mJson.optString("id");
    }

    public ElementItemType getElementItemType() {
        // A present type must match a constant exactly, or valueOf throws.
        return ElementItemType.valueOf(mJson.optString("type", "GBELEMENT_LINK"));
    }

    public String getTitle() {
        return mJson.optString("title");
    }

    public GBLinkNavigation getLinkNavigation() {
        return mLinkNavigation;
    }
}
