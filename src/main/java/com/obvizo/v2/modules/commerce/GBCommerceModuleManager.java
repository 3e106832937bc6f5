/*
 * Single holder of the commerce bridge. The module counts as active when "commerce" is listed in
 * the settings' modules array, read from the current settings on each call.
 */
package com.obvizo.v2.modules.commerce;

import com.obvizo.v2.data.Settings;

public class GBCommerceModuleManager {

    private static final GBCommerceModuleManager INSTANCE = new GBCommerceModuleManager();

    private final GBCommerceModuleBridge mBridgeImplementation = new GBCommerceModuleBridge();

    public static GBCommerceModuleManager getInstance() {
        return INSTANCE;
    }

    public boolean isModuleActivated() {
        return Settings.isModuleActivated("commerce");
    }

    public GBCommerceModuleBridge getBridgeImplementation() {
        return mBridgeImplementation;
    }
}
