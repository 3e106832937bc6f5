/*
 * Reads the root browsing settings from the current settings JSON on every call, so a newly
 * published app info takes effect at once. Each mode's block sits under "browsing", keyed by the
 * mode's constant name. The per-mode getters read from that block, with fallbacks where given.
 */
package com.obvizo.v2.core.roots;

import android.graphics.Color;

import com.obvizo.v2.core.data.models.settings.GBSettingsGradient;
import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

public class BrowsingSettings {

    public enum GBBrowsingModeType {
        BROWSING_MODE_OLDGRID, BROWSING_MODE_TABBAR, BROWSING_MODE_FLOATINGTABBAR
    }

    public enum BrowsingBgEffectType {
        NONE, OPACITY, BLUR
    }

    public static GBBrowsingModeType getRootType() {
        // "roottype" must name a mode constant, such as "BROWSING_MODE_TABBAR", or valueOf throws.
        return GBBrowsingModeType.valueOf(Settings.get().optString("roottype"));
    }

    public static String getRootFirstSectionSectionId() {
        // Expects a "firstsection" object in the settings; the category index getter below returns
        // null when the key is absent.
        return Settings.get().optJSONObject("firstsection").optString("sectionid");
    }

    public static String getRootFirstSectionCategoryIndex() {
        return Settings.get().optJSONObject("firstsection").optString("categoryindex", null);
    }

    public static JSONObject getGBSettingsRootBrowsing(GBBrowsingModeType mode) {
        // Expects "browsing" to hold an object for the mode; every per-mode getter below relies on
        // it being present.
        return Settings.get().optJSONObject("browsing").optJSONObject(mode.name());
    }

    public static boolean getGBSettingsRootBrowsingStartopen(GBBrowsingModeType mode) {
        return getGBSettingsRootBrowsing(mode).optBoolean("startopen");
    }

    public static BrowsingBgEffectType getGBSettingsRootBrowsingBackgroundeffect(GBBrowsingModeType mode) {
        // Absent means NONE; a present value must match NONE, OPACITY or BLUR exactly.
        return BrowsingBgEffectType.valueOf(getGBSettingsRootBrowsing(mode).optString("backgroundeffect", "NONE"));
    }

    public static boolean getGbsettingsRootBrowsingEnableBacktomenu(GBBrowsingModeType mode) {
        return getGBSettingsRootBrowsing(mode).optBoolean("enableBacktomenu");
    }

    public static boolean getGBSettingsRootBrowsingContentopacity(GBBrowsingModeType mode) {
        return getGBSettingsRootBrowsing(mode).optBoolean("contentopacity");
    }

    public static int getGBSettingsRootBrowsingMenuColor(GBBrowsingModeType mode) {
        // Defaults to black; a value such as "#80FF0000" also carries alpha.
        return Color.parseColor(getGBSettingsRootBrowsing(mode).optString("color", "#000000"));
    }

    public static String getGBSettingsRootBrowsingMenuImage(GBBrowsingModeType mode) {
        return getGBSettingsRootBrowsing(mode).optString("image", null);
    }

    public static GBSettingsGradient getGBSettingsRootBrowsingMenuGradient(GBBrowsingModeType mode) {
        JSONObject gradient = getGBSettingsRootBrowsing(mode).optJSONObject("gradient");
        return gradient == null ? null : new GBSettingsGradient(gradient);
    }
}
