/*
 * Holds the settings JSON in one static field that get loads lazily and setSettings replaces.
 * Every lookup here goes through get, so a null passed to setSettings makes the next call reload
 * the shipped file.
 */
package com.obvizo.v2.data;

import com.obvizo.v2.GBApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The settings the app runs with: those of the last published app info, else the ones shipped in
 * assets/settings.json, read on first use.
 */
public class Settings {

    private static JSONObject sSettings;

    public static JSONObject get() {
        if (sSettings == null) {
            try (InputStream stream = GBApplication.getAppContext().getAssets().open("settings.json")) {
                sSettings = new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                // An unreadable or malformed file fails as IllegalStateException, so nothing runs
                // on partial settings.
                throw new IllegalStateException(e);
            }
        }
        return sSettings;
    }

    public static void setSettings(JSONObject settings) {
        sSettings = settings;
    }

    public static JSONObject getSection(String sectionId) {
        // Expects a "sections" object; returns null when it has no entry for the id.
        return get().optJSONObject("sections").optJSONObject(sectionId);
    }

    public static String getProfileSectionId() {
        return get().optString("profilesectionid");
    }

    public static SettingsConstants.ModuleType getGbsettingsSectionsType(String sectionId) {
        JSONObject section = getSection(sectionId);
        // A present section's "type" must match a ModuleType constant, such as "ARTICLE".
        return section == null ? null : SettingsConstants.ModuleType.valueOf(section.optString("type"));
    }

    public static boolean isModuleActivated(String module) {
        JSONArray modules = get().optJSONArray("modules");
        for (int i = 0; modules != null && i < modules.length(); i++) {
            // "modules" is an array of names; a missing array means no module is active.
            if (module.equals(modules.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
