/*
 * Declares a nested callback interface for showing and hiding a progress indicator.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

public interface cancelorder {

    interface cancelorderlist {
        void show_progress();

        void hideProgressbar();

    }
}
