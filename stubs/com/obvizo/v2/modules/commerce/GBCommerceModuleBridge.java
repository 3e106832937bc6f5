/*
 * Stand-in for the commerce module's implementation, an outside shop service that is not part of
 * this project: it only logs what it is asked.
 */
package com.obvizo.v2.modules.commerce;

import android.app.Activity;
import android.util.Log;

public class GBCommerceModuleBridge {

    public void initBagReminder(Activity activity) {
        Log.i("GBCommerceModuleBridge", "initBagReminder " + activity.getClass().getSimpleName());
    }
}
