/*
 * Stand-in for the ads module's implementation, an outside ad and consent (TCF v2) service that is
 * not part of this project: it only logs what it is asked.
 */
package com.obvizo.v2.modules.ads;

import android.app.Activity;
import android.util.Log;

public class AdsModuleBridge {

    private final Tcfv2PopupManager mTcfv2PopupManager = new Tcfv2PopupManager();

    public Tcfv2PopupManager getTcfv2PopupManager() {
        return mTcfv2PopupManager;
    }

    public static class Tcfv2PopupManager {

        public void initTcfv2Popup(Activity activity, boolean forceDisplay) {
            Log.i("AdsModuleBridge", "initTcfv2Popup " + activity.getClass().getSimpleName() + " forceDisplay=" + forceDisplay);
        }
    }
}
