/*
 * Holds the last selected browsing element as LiveData. Lifecycle-bound observers learn of each
 * new selection, and a recreated view reads the current one.
 */
package com.obvizo.v2.core.common.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;

public class BrowsingModeViewModel extends ViewModel {

    private final MutableLiveData<GBBaseBrowsingElementItem> mElementSelected = new MutableLiveData<>();

    public LiveData<GBBaseBrowsingElementItem> getElementSelected() {
        return mElementSelected;
    }

    public void setElementSelected(GBBaseBrowsingElementItem element) {
        // setValue must be called on the main thread.
        mElementSelected.setValue(element);
    }
}
