/*
 * Declares one no-argument callback, onSuccess, for callers to implement.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home;

public interface Homeinterface {

    void onSuccess();

    }
