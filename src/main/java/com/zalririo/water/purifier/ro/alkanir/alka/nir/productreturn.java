/*
 * Hosts ProductreturnFragment inside the container view of productreturn_activity.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.main.ProductreturnFragment;

public class productreturn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productreturn_activity);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the saved one, so adding it again would create a second copy. commitNow applies
        // the change before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ProductreturnFragment.newInstance())
                    .commitNow();
        }
    }
}
