/*
 * Holds at most one binding to the custom tabs service of the browser that CustomTabsClient picks,
 * shared through a single instance. bindCustomTabsService connects once and keeps the connection
 * only when binding succeeds. unbindCustomTabsService releases it and clears the field, so a later
 * bind can start again.
 */
package com.obvizo.v2;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Keeps the browser's custom tabs service bound while a root screen lives.
 */
public class CustomTabsServiceController {

    private static final CustomTabsServiceController INSTANCE = new CustomTabsServiceController();

    /**
     * Non-null only while a bind has succeeded and not been undone; it also serves as the
     * already-bound flag.
     */
    private CustomTabsServiceConnection mConnection;

    public static CustomTabsServiceController instance() {
        return INSTANCE;
    }

    public void bindCustomTabsService(Context context) {
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (mConnection != null || packageName == null) {
            return;
        }
        // The callbacks do nothing: only the binding is kept, not the client.
        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Storing the connection only on success means unbind never passes the system a connection
        // it did not bind.
        if (CustomTabsClient.bindCustomTabsService(context, packageName, connection)) {
            mConnection = connection;
        }
    }

    public void unbindCustomTabsService(Context context) {
        if (mConnection != null) {
            context.unbindService(mConnection);
            mConnection = null;
        }
    }
}
