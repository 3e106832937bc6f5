/*
 * Wraps the settings JSON of one app info; publishing the app info makes these the settings the
 * app reads.
 */
package com.obvizo.v2.core.data.models;

import org.json.JSONObject;

public class GBClassicAppInfo {

    private final JSONObject mSettings;

    public GBClassicAppInfo(JSONObject settings) {
        mSettings = settings;
    }

    public JSONObject getSettings() {
        return mSettings;
    }
}
