package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Main screen after sign-in. Holds the lists other screens read: the banners LoginActivity
 * loads, the categories, and the cart badge.
 */
public class HomeActivity extends AppCompatActivity {
    public static ArrayList<String> banners_ArrayList = new ArrayList<>();
    public static boolean banner_loaded = false;
    public static ArrayList<String> category_id_ArrayList = new ArrayList<>();
    public static ArrayList<String> category_title_ArrayList = new ArrayList<>();
    public static ArrayList<String> category_image_ArrayList = new ArrayList<>();
    public static ArrayList<String> category_icon_ArrayList = new ArrayList<>();
    public static TextView txtcart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        txtcart = (TextView) findViewById(R.id.txtcart);
    }
}
