package com.obvizo.v2.core.data.appinfo.store;

import com.obvizo.v2.core.data.models.GBClassicAppInfo;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.data.Settings;

public enum ClassicAppInfoStoreManagement {
    INSTANCE;

    private final ClassicAppInfoStoreSelector mSelectorStore = new ClassicAppInfoStoreSelector();

    public ClassicAppInfoStoreSelector getSelectorStore() {
        return mSelectorStore;
    }

    /**
     * Makes the app info's settings the ones the app reads, elements included, then tells the
     * observers; a null app info brings back the settings shipped with the app.
     */
    public void publishAppInfo(GBClassicAppInfo appInfo) {
        Settings.setSettings(appInfo == null ? null : appInfo.getSettings());
        // Runs after the settings change and before observers are told, so the element lists are
        // rebuilt from the new settings when observers read them.
        for (BrowsingSettings.GBBrowsingModeType mode : BrowsingSettings.GBBrowsingModeType.values()) {
            ElementsFactoryManager.getInstance().resetElements(mode);
        }
        // Main thread only, as setValue requires.
        mSelectorStore.mAppInfoLiveData.setValue(appInfo);
    }
}
