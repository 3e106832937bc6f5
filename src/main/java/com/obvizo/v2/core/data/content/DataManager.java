package com.obvizo.v2.core.data.content;

import android.graphics.drawable.Drawable;

import com.obvizo.v2.GBApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Gives the images that the settings name, shipped in the app's assets; null for a missing one.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    public static DataManager instance() {
        return INSTANCE;
    }

    /**
     * name is a path inside the app's assets. A missing file or a read failure gives null rather
     * than throwing.
     */
    public Drawable getSettingsDrawable(String name) {
        try (InputStream stream = GBApplication.getAppContext().getAssets().open(name)) {
            return Drawable.createFromStream(stream, name);
        } catch (IOException e) {
            return null;
        }
    }
}
