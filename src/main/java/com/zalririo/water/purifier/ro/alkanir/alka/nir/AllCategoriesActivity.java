/*
 * Shows every category from HomeActivity's static lists as a four-column grid of icons. If the id
 * list is empty, it shows a "No Record Found" panel instead. The loading, results and no-result
 * panels are switched by the show_ helpers, each of which makes exactly one panel visible.
 * init_data_utils must run first, because every helper and the adapter setup use the views it
 * looks up. An optional "category_tital" extra sets the header title.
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

public class AllCategoriesActivity extends AppCompatActivity {
    
    TextView tv_loading,tv_error,tv_error_Desc,tv_btn;
    RecyclerView recyclerView_categories;
    LinearLayout ll_progress,ll_noresult,ll_yes_result;
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);

        tv_title = findViewById(R.id.tv_title);
        init_data_utils();
        
        // Only the size of the category id list decides which panel appears. The adapter reads the
        // title and icon lists at the same positions.
        if (HomeActivity.category_id_ArrayList.size() > 0){
            AllCategoriesActivity.this.show_yesdata();
            // The adapter is attached at once, while the results panel only becomes visible 500 ms
            // later through show_yesdata.
            setup_Adapter_categories();
        }else{
            show_nodata();
        }

        // The title view stays in its layout state unless the extra is present; then it is made
        // visible and filled.
        if (getIntent().hasExtra("category_tital")){
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(this.getIntent().getExtras().getString("category_tital"));
        }
    }



    
    
    public void goBack(View view) {
        onBackPressed();

    }
    
    
    
    private void setup_Adapter_categories() {
        
        recyclerView_categories.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView_categories.setVisibility(View.VISIBLE);
        
        // This replaces the linear manager set above, so the grid with four columns is what takes
        // effect. For example, eight categories fill two rows.
        recyclerView_categories.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        AllCategoriesAdapter allCategoriesAdapter = new AllCategoriesAdapter(getApplicationContext());
        recyclerView_categories.setAdapter(allCategoriesAdapter);
    }
    
    
    
    /**
     * Caches the panel and message views in fields; later calls depend on these being set.
     */
    public void init_data_utils() {

        tv_loading = this.findViewById(R.id.tv_loading);
        tv_error = this.findViewById(R.id.tv_error);
        tv_error_Desc = this.findViewById(R.id.tv_error_Desc);
        tv_btn = this.findViewById(R.id.tv_btn);

        recyclerView_categories = this.findViewById(R.id.recyclerView_categories);
        
        ll_progress = this.findViewById(R.id.ll_progress);
        ll_noresult = this.findViewById(R.id.ll_noresult);
        ll_yes_result = this.findViewById(R.id.ll_yes_result);
    }
    
    
    /**
     * Shows the loading panel with the given text and hides both result panels.
     */
    public void show_progress(String Progressstr) {

        tv_loading.setText(Progressstr);
        ll_progress.setVisibility(View.VISIBLE);

        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }


    public void show_yesdata() {
        // The Handler is created on the thread running onCreate, so the panel switch runs on the
        // UI thread after the 500 ms delay.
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

                // After 200 ms this shows the no-result panel with the "got it" button text.
                show_error("No Record Found", "We can't find anything right now.\n"+" You can try back later", getString(R.string.error_gotit));

            }
        }, 200);
    }


    /**
     * Shows the no-result panel. Empty strings skip setting the matching text, so the description
     * keeps its previous text when desc is "".
     */
    public void show_error(String title, String desc, final String btn_title) {

        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);

        tv_error.setText(title);
        // Every branch for desc and btn_title hides tv_btn, so the button stays hidden and only
        // its text changes.
        if (desc.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else{
            tv_btn.setVisibility(View.GONE);
            tv_error_Desc.setText(desc);
        }
        if (btn_title.equals("")){
            tv_btn.setVisibility(View.GONE);
        }else{
            tv_btn.setVisibility(View.GONE);
            tv_btn.setText(btn_title);
        }

        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Of the three known button titles, only the no-internet one acts: it opens the
                // wireless settings screen.
                if (btn_title.equals(getString(R.string.error_tryagain))){
                }else if (btn_title.equals(getString(R.string.error_nointernet))){
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }else if (btn_title.equals(getString(R.string.error_gotit))){
                }
            }
        });
    }
}
