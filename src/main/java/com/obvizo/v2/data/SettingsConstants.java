/*
 * Section types the settings use; RootActivity opens a click-to section's link outside the app.
 */
package com.obvizo.v2.data;

public final class SettingsConstants {

    public enum ModuleType {
        ARTICLE, CLICKTO
    }
}
