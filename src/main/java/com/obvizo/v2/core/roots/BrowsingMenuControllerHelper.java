/*
 * Bridges broadcasts to the root screen. registerBroadcast binds one activity and a receiver for
 * the three actions. The receiver forwards each action to that activity's menu toggling, menu
 * refresh or section opening. Calls must pair: an activity registers while mActivity is null and
 * unregisters before another can register.
 */
package com.obvizo.v2.core.roots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;

/**
 * Turns in-app broadcasts of these actions into the root screen's calls.
 */
public class BrowsingMenuControllerHelper {

    public static final String ACTION_TOGGLE_MENU = "com.obvizo.v2.roots.TOGGLE_MENU";
    public static final String ACTION_REFRESH_MENU_UI = "com.obvizo.v2.roots.REFRESH_MENU_UI";
    public static final String ACTION_OPEN_SECTION = "com.obvizo.v2.roots.OPEN_SECTION";
    public static final String EXTRA_SECTION_ID = "sectionId";

    /**
     * The registered activity; null means no receiver is registered, which makes repeated register
     * or unregister calls harmless.
     */
    private AbsRootBrowsingActivity<?> mActivity;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lists only these three actions, so no other action reaches this switch.
            switch (intent.getAction()) {
                case ACTION_TOGGLE_MENU:
                    mActivity.toggleMenu();
                    break;
                case ACTION_REFRESH_MENU_UI:
                    mActivity.refreshMenuElementsUI();
                    break;
                case ACTION_OPEN_SECTION:
                    mActivity.openSectionId(intent.getStringExtra(EXTRA_SECTION_ID));
                    break;
            }
        }
    };

    public void registerBroadcast(AbsRootBrowsingActivity<?> activity) {
        // A screen resumed again without being stopped is registered already.
        if (mActivity == null) {
            mActivity = activity;
            IntentFilter filter = new IntentFilter(ACTION_TOGGLE_MENU);
            filter.addAction(ACTION_REFRESH_MENU_UI);
            filter.addAction(ACTION_OPEN_SECTION);
            // RECEIVER_NOT_EXPORTED limits delivery to this app's own and system broadcasts;
            // onReceive runs on the main thread.
            activity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public void unregisterBroadcast() {
        if (mActivity != null) {
            // Must unregister through the same activity that registered; clearing mActivity lets
            // the next screen register.
            mActivity.unregisterReceiver(mReceiver);
            mActivity = null;
        }
    }
}
