/*
 * Shows the fixed privacy policy layout. goBack takes a View so a layout can bind it as a click
 * handler, and it acts like pressing back.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class privacypolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
    }
    public void goBack(View view) {
        onBackPressed();
    }
}
