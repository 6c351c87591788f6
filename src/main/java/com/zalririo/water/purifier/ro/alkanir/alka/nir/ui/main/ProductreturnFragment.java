/*
 * Fragment that inflates the main_fragment2 layout and, once its activity exists, attaches a
 * MainViewModel. newInstance builds it with no arguments.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;

public class ProductreturnFragment extends Fragment {

    private MainViewModel mViewModel;

    public static ProductreturnFragment newInstance() {
        return new ProductreturnFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The provider is given this fragment, so the model is scoped to the fragment and kept
        // across configuration changes.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

}
