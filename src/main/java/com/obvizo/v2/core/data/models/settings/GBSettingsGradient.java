/*
 * Reads one gradient object of the settings.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import org.json.JSONObject;

public class GBSettingsGradient {

    private final JSONObject mJson;

    public GBSettingsGradient(JSONObject json) {
        mJson = json;
    }

    public boolean isEnabled() {
        // False when "enabled" is absent.
        return mJson.optBoolean("enabled");
    }

    public Drawable generateDrawable() {
        // The start color sits at the top and fades to the end color at the bottom. Each color
        // must parse with Color.parseColor, such as "#FF8800".
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor(mJson.optString("startcolor")), Color.parseColor(mJson.optString("endcolor"))});
    }
}
