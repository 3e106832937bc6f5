/*
 * Immutable description of where a link leads: a type plus a section id, category index and URL,
 * any of which may be null.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONObject;

public class GBLinkNavigation {

    public enum GBLinkNavigationType {
        GBLINK_TYPE_SECTION, GBLINK_TYPE_CATEGORY, GBLINK_TYPE_SCREEN_CHATMESSAGES, GBLINK_TYPE_URL
    }

    private final GBLinkNavigationType mType;
    private final String mSectionid;
    private final String mCategoryIndex;
    private final String mUrl;

    public GBLinkNavigation(GBLinkNavigationType type, String sectionid, String categoryIndex, String url) {
        mType = type;
        mSectionid = sectionid;
        mCategoryIndex = categoryIndex;
        mUrl = url;
    }

    public static GBLinkNavigation fromJson(JSONObject json) {
        // "type" must name a constant exactly, such as "GBLINK_TYPE_URL", or valueOf throws. Other
        // keys that are absent become null through the null fallback.
        return json == null ? null : new GBLinkNavigation(GBLinkNavigationType.valueOf(json.optString("type")),
                json.optString("sectionid", null), json.optString("categoryindex", null), json.optString("url", null));
    }

    public GBLinkNavigationType getType() {
        return mType;
    }

    public String getSectionid() {
        return mSectionid;
    }

    public String getCategoryIndex() {
        return mCategoryIndex;
    }

    public String getUrl() {
        return mUrl;
    }
}
