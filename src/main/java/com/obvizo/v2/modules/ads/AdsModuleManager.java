/*
 * Single holder of the ads bridge. The module counts as active when "ads" is listed in the
 * settings' modules array, checked afresh on each call.
 */
package com.obvizo.v2.modules.ads;

import com.obvizo.v2.data.Settings;

public class AdsModuleManager {

    private static final AdsModuleManager INSTANCE = new AdsModuleManager();

    private final AdsModuleBridge mBridgeImplementation = new AdsModuleBridge();

    public static AdsModuleManager getInstance() {
        return INSTANCE;
    }

    public boolean isModuleActivated() {
        return Settings.isModuleActivated("ads");
    }

    public AdsModuleBridge getBridgeImplementation() {
        return mBridgeImplementation;
    }
}
