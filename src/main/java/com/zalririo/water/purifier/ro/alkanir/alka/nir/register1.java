/*
 * Shows the activity_register1 layout when the activity is created and does nothing else.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class register1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register1);
    }
}
