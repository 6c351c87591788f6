/*
 * Displays the product image layout and has no logic of its own; what it shows comes from the
 * layout file.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class product_image extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image);
    }
}
