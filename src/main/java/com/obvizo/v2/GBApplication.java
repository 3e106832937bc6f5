/*
 * Keeps the application context in a static field set in onCreate, so code without a Context of
 * its own, such as settings and asset loading, can reach it.
 */
package com.obvizo.v2;

import android.app.Application;
import android.content.Context;

public class GBApplication extends Application {

    private static Context sAppContext;
    private static int sNavigationDepth;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void initNavigationDepth(int depth) {
        sNavigationDepth = depth;
    }
}
