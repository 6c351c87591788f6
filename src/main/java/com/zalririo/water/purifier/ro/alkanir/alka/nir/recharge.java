/*
 * Hosts RechargeFragment inside the container view of recharge_activity.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.main.RechargeFragment;

public class recharge extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the saved one. commitNow applies the change before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, RechargeFragment.newInstance())
                    .commitNow();
        }
    }
}
