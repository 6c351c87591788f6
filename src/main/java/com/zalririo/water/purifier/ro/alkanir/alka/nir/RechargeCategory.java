/*
 * Shows the recharge categories in a four-column grid backed by RechargeAdaptor, or a no-record
 * panel when there is nothing to show. The category data lives in the three static lists declared
 * here, which are filled outside this class and read by the adapter by position. onCreate only
 * binds the views and picks a panel from the size of HomeActivity.category_id_ArrayList.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RechargeCategory extends AppCompatActivity {
    /**
     * Parallel lists: entry i of each describes the same category, and the adapter takes its item
     * count from recharge_catid_ArrayList.
     */
    public static ArrayList<String> recharge_image_ArrayList = new ArrayList<>();
    public static ArrayList<String> recharge_catid_ArrayList = new ArrayList<>();
    public static ArrayList<String> recharge_cat_ArrayList = new ArrayList<>();
    TextView tv_loading, tv_error, tv_error_Desc, tv_btn;
    LinearLayout ll_progress, ll_noresult, ll_yes_result;
    RecyclerView recyclerView_categories;
    TextView tv_title;
    public static boolean recharge_loaded = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_category);
        tv_title = findViewById(R.id.tv_title);
        init_data_utils();
        // The panel choice rests on HomeActivity's list, not on the recharge lists the adapter
        // reads, so the grid can be shown with zero tiles.
        if (HomeActivity.category_id_ArrayList.size() > 0) {
            show_yesdata();
            setup_Adapter_categories();
        } else {
            show_nodata();
        }
        Intent intent = getIntent();


    }

    public void goBack(View view) {
        onBackPressed();
    }


    private void setup_Adapter_categories() {
        // The grid manager set two lines below replaces this one, so tiles are laid out four per
        // row.
        recyclerView_categories.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView_categories.setVisibility(View.VISIBLE);
        recyclerView_categories.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        // The application context is passed here, which is why the adapter adds
        // FLAG_ACTIVITY_NEW_TASK when it starts activities.
        RechargeAdaptor listAdapter = new RechargeAdaptor(getApplicationContext());
        recyclerView_categories.setAdapter(listAdapter);
    }

    public void init_data_utils() {
        //TextViews
        tv_loading = findViewById(R.id.tv_loading);
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        //RecyclerView
        recyclerView_categories = findViewById(R.id.recyclerView_categories);
        //LinearLayout
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);

    }

    public void show_progress(String message) {
        tv_loading.setText(message);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * Switches to the result panel 500 ms later; the no-record path below waits 200 ms and then
     * calls show_error.
     */
    public void show_yesdata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_progress.setVisibility(View.GONE);
                ll_yes_result.setVisibility(View.VISIBLE);
                ll_noresult.setVisibility(View.GONE);
            }
        }, 500);
    }

    public void show_nodata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show_error("No Record Found", "We can't find anything right now.\n You can try back later", getString(R.string.error_gotit));
            }
        }, 200);
    }

    /**
     * As in the products screen, every branch below leaves tv_btn hidden while still setting its
     * text. Here the try-again text has no action, and the got-it text does nothing either.
     */
    public void show_error(String message1, String message2, String button) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(message1);
        if (!message2.equals("")) {
            tv_btn.setVisibility(View.GONE);
            tv_error_Desc.setText(message2);
        } else {
            tv_btn.setVisibility(View.GONE);
        }
        if (!button.equals("")) {
            tv_btn.setVisibility(View.GONE);
            tv_btn.setText(button);
        } else {
            tv_btn.setVisibility(View.GONE);
        }

        final String btn_title = button;
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btn_title.equals(getString(R.string.error_tryagain))) {

                } else if (btn_title.equals(getString(R.string.error_nointernet))) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                } else if (btn_title.equals(getString(R.string.error_gotit))) {
                }
            }
        });
    }



}
