/*
 * Holds one LiveData string, which starts as fixed placeholder text. Observers read it through
 * getText, while the MutableLiveData stays private, so only this class can change the value.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.gallery;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class GalleryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public GalleryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
