/*
 * Collects a bulk order query (products, quantity, brand preference, GST, PAN, PIN code, mobile,
 * address and description) and posts it as a form to the BulkSeller endpoint. Tapping the product
 * field clears the shared selection state and opens a searchable dialog that lists
 * HomeFragment.product_models_arylst. When the dialog's select row is tapped, the chosen text is
 * copied back into the product field. Submit checks each input in a fixed order and stops at the
 * first empty one with a red snackbar at the top. Only when all inputs are filled does it show a
 * blocking loader and send the request. Server refusals, HTTP errors and network failures all end
 * in onFailed, which closes the loader and shows the message, while a confirmed success shows a
 * dialog leading to HomeActivity.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.ProdlistAdapter;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Product_Model;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BulkOrdersActivity extends AppCompatActivity {
    /**
     * et_dialog_search belongs to the selection dialog and is reassigned each time that dialog is
     * built; the others are the form's inputs.
     */
    EditText et_gst, et_pan, et_pinc, et_mobile, et_address, et_desc, et_dialog_search;
    /**
     * Empty until the matching radio button is checked; the submit check treats an empty string as
     * no choice made.
     */
    String own_brand = "", quantity = "";

    ProdlistAdapter prodlistAdapter;
    Button btn_submit;
    TextView tv_selectproduct;

    /**
     * Public static, so these values belong to the class rather than to one activity instance and
     * are kept when a new instance of the screen is created.
     */
    public static String selected_prod_type = "", selected_prod_type_txt = "";
    public static String selected_prod_id = "", selected_prod_id_txt = "";
    public static String selected_date_txt = "", selected_date = "";
    /**
     * Cleared, together with selected_products, every time the product field is tapped, so each
     * new selection starts empty.
     */
    public static ArrayList<String> chcklst_id = new ArrayList<String>();
    public static ArrayList<String> chcklst_TITLE = new ArrayList<String>();
    public static ArrayList<String> chcklst_Selections = new ArrayList<String>();
    RadioGroup rgrp_quantity, rgrp_ownbrand;
    /**
     * Read by the dialog's select row for the tv_vehno type; an empty string means nothing is
     * chosen and the dialog stays open.
     */
    public static String selected_products = "";
    /**
     * Points into the current selection dialog; it stays null until dialog_dyamic_selection has
     * run once.
     */
    RecyclerView rcv_selections;
    Dialog dialog_loader, dialog_success, dialog_dyamic_selection;
    SharedPreferences sharedPreferences;
    Dialog dialog_confirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_orders);
        tv_selectproduct = findViewById(R.id.tv_selectproduct);
        btn_submit = findViewById(R.id.btn_submit);

        et_gst = findViewById(R.id.et_gst);
        et_pan = findViewById(R.id.et_pan);
        et_pinc = findViewById(R.id.et_pinc);
        et_mobile = findViewById(R.id.et_mobile);
        et_address = findViewById(R.id.et_address);
        et_desc = findViewById(R.id.et_desc);
        dialog_loader = new Dialog(BulkOrdersActivity.this);
        dialog_success = new Dialog(BulkOrdersActivity.this);
        rgrp_quantity = findViewById(R.id.rgrp_quantity);
        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);


        // Copies the label text of the checked button, so the value sent as orderQuantity is
        // exactly what the button shows.
        rgrp_quantity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selected = group.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selected);
                quantity = radioButton.getText().toString();
            }
        });
        // Same pattern as the quantity group; the label text is sent as ownBrand.
        rgrp_ownbrand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selected = group.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(selected);
                own_brand = radioButton.getText().toString();
            }
        });


        // Order matters here: dialog_dyamic_selection assigns rcv_selections, and
        // setup_productlistAdapter then uses it. Reversed, the first tap would reach a null view.
        tv_selectproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chcklst_id.clear();
                chcklst_TITLE.clear();
                chcklst_Selections.clear();
                selected_products = "";

                // The tv_vehno type makes the select row check selected_products instead of
                // selected_prod_type_txt.
                dialog_dyamic_selection("tv_vehno");

                setup_productlistAdapter();
            }
        });
        // Checks run top to bottom and only the first missing item is reported; for example, with
        // quantity and PAN both blank, only "Select Quantity" is shown.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_selectproduct.getText().equals("")) {
                    onFailed("", "Select a Product");
                } else if (quantity.equals("")) {
                    onFailed("", "Select Quantity");
                } else if (own_brand.equals("")) {
                    onFailed("", "Select Your Brand preference");
                } else if (et_gst.getText().toString().equals("")) {
                    onFailed("", "Enter GSTIN Details");
                } else if (et_pan.getText().toString().equals("")) {
                    onFailed("", "Enter PAN Details");
                } else if (et_pinc.getText().toString().equals("")) {
                    onFailed("", "Enter PINCODE");
                } else if (et_mobile.getText().toString().equals("")) {
                    onFailed("", "Enter Mobile No");
                } else if (et_address.getText().toString().equals("")) {
                    onFailed("", "Enter Address");
                }  else if (et_desc.getText().toString().equals("")) {
                    onFailed("", "Enter Description");
                } else {
                    hitapi_BulkSeller();
                }
            }
        });
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Non-cancelable, so back presses and outside taps cannot close it; onFailed is what dismisses
     * it.
     */
    public void show_loading_dialog(String key_message) {
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(key_message);
    }


    /**
     * Also non-cancelable, so its button, which starts HomeActivity, is the only way off it.
     */
    public void show_success_dialog(String title, String desc) {
        dialog_success.setContentView(R.layout.dialog_success);
        dialog_success.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_success.show();
        dialog_success.setCancelable(false);
        TextView tv_dial_succstitle = dialog_success.findViewById(R.id.tv_dial_succstitle);
        TextView tv_dial_succsdesc = dialog_success.findViewById(R.id.tv_dial_succsdesc);
        Button btn_succsgotit = dialog_success.findViewById(R.id.btn_succsgotit);
        tv_dial_succstitle.setText(title);
        tv_dial_succsdesc.setText(desc);
        btn_succsgotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            }
        });
    }

    /**
     * Builds a Retrofit client with no converter, so replies arrive as a raw ResponseBody and are
     * parsed by hand below.
     */
    public void hitapi_BulkSeller() {
        show_loading_dialog("Please Wait..");
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl(YoutubeConfig.getapiurl()).build();

        Log.i("quantity: ", "" + quantity);

        Service service = retrofit.create(Service.class);
        // The username comes from the default preferences under user_name and is null if it was
        // never stored.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Arguments are positional and follow the Service.BulkSeller parameter order, which is why
        // the address goes before the mobile number. productName is whatever text the product
        // field currently shows.
        service.BulkSeller(sharedPreferences.getString("user_name", null), tv_selectproduct.getText().toString(), own_brand, quantity, et_gst.getText().toString(),et_pan.getText().toString(),et_pinc.getText().toString(),et_address.getText().toString(),et_mobile.getText().toString(),et_desc.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 2xx reply counts as success only if its body parses as a JSON object whose
                // success flag is "true"; a refusal shows the server's message. Any other body
                // text goes to the catch branch as an error.
                if (response.isSuccessful()) {
                    try {
                        String resp = response.body().string();

                        JSONObject jsonObject = new JSONObject(resp);
                        Log.i("Resp Exc: ", "" + jsonObject);
                        // Expects a body shaped like {"response":[{"success":...}]}. An empty
                        // array gives a null object here, and the resulting exception is handled
                        // by the catch below.
                        JSONObject object = jsonObject.getJSONArray("response").optJSONObject(0);
                        if (object.getString("success").equals("true")) {
                            show_success_dialog("Query Submitted Successfully", "Your query has been submitted successfully, We shall get back to you shortly");
                        } else {
                            onFailed("An unexpected error has occured.", object.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }
                } else {
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // Messages about an unknown host or a timeout are shown as a connectivity problem.
                // Everything else shows the raw throwable message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");

                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + t.getMessage());
                }

            }
        });
    }

    /**
     * Every failure path ends here, including the submit checks that run before any loader is
     * shown, so the loader is closed before the snackbar appears. The snackbar always uses the red
     * background.
     */
    public void onFailed(String title, String key_message) {
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar(key_message, true);
    }

    /**
     * Anchored on tv_selectproduct so the Snackbar finds a parent in this screen's layout; isRed
     * picks red for errors and dgreen otherwise.
     */
    public void Pop_Snackbar(String msg, boolean isRed) {
        Snackbar snackbar = Snackbar
                .make(tv_selectproduct, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (isRed) {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }

        // Adds a shortcut to the wireless settings only when the message equals this exact text.
        if (msg.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View mView = snackbar.getView();
        // The cast requires the Snackbar view's layout params to be FrameLayout.LayoutParams;
        // setting gravity to TOP moves the bar from the bottom to the top of its parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.gravity = Gravity.TOP;
        mView.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Only the one-column GridLayoutManager remains, since each setLayoutManager call replaces the
     * one before. The list shown is HomeFragment.product_models_arylst itself, so its content
     * depends on what HomeFragment has loaded.
     */
    private void setup_productlistAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        prodlistAdapter = new ProdlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }

    /**
     * A new Dialog is built on every call and stored in the field, and rcv_selections and
     * et_dialog_search are reassigned to its views. Later list and search calls therefore always
     * act on the newest dialog.
     */
    public void dialog_dyamic_selection(final String type) {
        dialog_dyamic_selection = new Dialog(BulkOrdersActivity.this);
        dialog_dyamic_selection.setContentView(R.layout.dialog_dyamic_selection);
        dialog_dyamic_selection.show();
        dialog_dyamic_selection.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rcv_selections = dialog_dyamic_selection.findViewById(R.id.rcv_selections);
        final TextView button_select = dialog_dyamic_selection.findViewById(R.id.button_select);
        LinearLayout ll_select = dialog_dyamic_selection.findViewById(R.id.ll_select);

        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.error_shake);

                // The tv_vehicletype branch reads selected_prod_type_txt; a type matching neither
                // branch makes the row do nothing.
                if (type.equals("tv_vehicletype")) {
                    if (selected_prod_type_txt.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(BulkOrdersActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectproduct.setText(selected_prod_type_txt);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }
                } else if (type.equals("tv_vehno")) {

                    // With nothing chosen, the list shakes and a toast asks for a choice;
                    // otherwise the chosen text fills the product field and the dialog closes.
                    if (selected_products.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(BulkOrdersActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectproduct.setText(selected_products);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }
                }
            }
        });


        et_dialog_search = dialog_dyamic_selection.findViewById(R.id.et_search);

        et_dialog_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every keystroke: an empty box restores the full list, and any other text
            // rebuilds a filtered list.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (et_dialog_search.getText().toString().equals("")) {
                    setAllList();
                } else {
                    displaySearchList();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }


    /**
     * Case-insensitive substring match on product names after trimming the query; typing "  Ro "
     * checks each lowercased name for "ro". A fresh adapter is set on each call, so rows from the
     * previous query are not kept.
     */
    public void displaySearchList() {
        ArrayList<Product_Model> modelArrayList = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        // The loop bound comes from post_id_ArrayList while the items come from
        // product_models_arylst, so the second list must hold at least as many entries as the
        // first.
        for (int i = 0; i < HomeFragment.post_id_ArrayList.size(); i++) {
            Log.i("i ", "" + i);
            Log.i("getVehicle_type_name: ", "" + HomeFragment.product_models_arylst.get(i).getProduct_name());
            Log.i("searchChar: ", "" + searchChar);

            if (HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains(searchChar.toLowerCase())) {
                modelArrayList.add(HomeFragment.product_models_arylst.get(i));
            }
        }
        prodlistAdapter = new ProdlistAdapter(getApplicationContext(), modelArrayList);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();

    }

    /**
     * Reattaches the shared HomeFragment list unfiltered; it is used when the search box is
     * cleared.
     */
    public void setAllList() {
        prodlistAdapter = new ProdlistAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);

    }

    public interface Service {


        @FormUrlEncoded
        @POST("BulkSeller")
        Call<ResponseBody> BulkSeller(@Field("username") String username, @Field("productName") String productName, @Field("ownBrand") String ownBrand, @Field("orderQuantity") String orderQuantity, @Field("gsTin") String gsTin, @Field("Pan") String pan, @Field("pinCode") String pinCode,@Field("Address") String Address,@Field("mobileNumber") String mobileNumber,@Field("Comment") String Comment);

        @FormUrlEncoded
        @POST("Individualseller")
        Call<ResponseBody> Individualseller(@Field("userid") String userid, @Field("productid") String[] productid,@Field("is_individual") int is_individual);

    }

}
