/*
 * Empty ViewModel that the fragments in this package obtain for themselves.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.main;

import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {
}
