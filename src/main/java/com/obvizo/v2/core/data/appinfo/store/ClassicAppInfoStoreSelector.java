/*
 * Read-only view of the published app info for observers. The field is package-private, so classes
 * of this package, such as the store management, can set it while others only observe.
 */
package com.obvizo.v2.core.data.appinfo.store;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvizo.v2.core.data.models.GBClassicAppInfo;

public class ClassicAppInfoStoreSelector {

    final MutableLiveData<GBClassicAppInfo> mAppInfoLiveData = new MutableLiveData<>();

    public LiveData<GBClassicAppInfo> getAppInfoLiveData() {
        return mAppInfoLiveData;
    }
}
