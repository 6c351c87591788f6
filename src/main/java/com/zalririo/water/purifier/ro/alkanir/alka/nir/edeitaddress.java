/*
 * Loads one saved address into an edit form, checks the required fields and posts the edited
 * values as a form-encoded request through Retrofit. The "addressid" intent extra is a list
 * position that binddata and hitapi_SaveAddress both use, one to read the displayed fields from
 * myaddress.address_modelArrayList and the other to take the server id from
 * AddressAdapter.addressAdapterArrayList. While the request runs a non-cancelable loading dialog
 * is shown; a 2xx reply opens a success dialog, and every other outcome goes through onFailed,
 * which closes the loader and shows a toast. Further helpers toggle progress bars, style a top
 * snackbar and fill a RecyclerView from HomeFragment's static product lists.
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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Prodlist_indAdapter;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Product_Model;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class edeitaddress extends AppCompatActivity {

    /**
     * Assigned in hitapi_SaveAddress and read there only to log the stored user_id.
     */
    SharedPreferences sharedPreferences;
    Dialog dialog_loader, dialog_success, dialog_dyamic_selection, dialog_confirmation;
    String selected_date = "";
    Button btn_submit;
    DatePicker dialog_date_datePicker;
    EditText emailid,firstname,lastename,pincode,district,city,ADDRESS1,ADDRESS2,statename,mobileno;
    CheckBox cb_default;
    String addressid,addid;
    /**
     * These public static strings are shared by every instance of this screen and by other
     * classes, so a value set here outlives the activity.
     */
    public static String selectedd_date = "", selectedd_date_txt = "";
    public static String selected_prod_id = "";
    public static String selected_prod_id_txt = "";
    public static String selected_prod_type = "";
    public static String selected_prod_type_txt = "";
    RadioGroup rgrp_quantity, rgrp_ownbrand;



    //Bank Details
    AutoCompleteTextView et_address, et_micr, et_bankname;
    ProgressBar progress_horizontal_Baddress, progress_horizontal_Bifsc, progress_horizontal_Bmicr, progress_horizontal_Bname;
    TextWatcher bank_textWatcher;
    /**
     * Static lists are shared across instances; the text watcher built in init_BankDetails clears
     * all four together.
     */
    public static ArrayList<String> ary_ifsc = new ArrayList<>();
    public static ArrayList<String> ary_micr = new ArrayList<>();
    public static ArrayList<String> ary_bankName = new ArrayList<>();
    public static ArrayList<String> ary_bankAddress = new ArrayList<>();
    RecyclerView rcv_selections;
    EditText et_dialog_search;
    Prodlist_indAdapter prodlistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, or each lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edeitaddress);
        cb_default =findViewById(R.id.cb_default);
        btn_submit =findViewById(R.id.btn_submit);
        firstname = findViewById(R.id.firstname);
        district = findViewById(R.id.district);
        city = findViewById(R.id.city);
        ADDRESS2 = findViewById(R.id.ADDRESS2);
        ADDRESS1 = findViewById(R.id.ADDRESS1);
        emailid = findViewById(R.id.emailid);
        lastename = findViewById(R.id.lastename);
        pincode = findViewById(R.id.pincode);
        statename = findViewById(R.id.statename);
        mobileno = findViewById(R.id.mobileno);
        // The "addressid" extra is a list position, not a server id: it is parsed with
        // Integer.parseInt and used to index both myaddress.address_modelArrayList and
        // AddressAdapter.addressAdapterArrayList, so it must be a decimal string within range of
        // both lists. A missing extra or a non-numeric value ends onCreate with an exception.
        addressid = getIntent().getStringExtra("addressid");
        // Both dialogs are built once and reused; each show_ method sets the layout again before
        // looking up its views.
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);
        rgrp_quantity = findViewById(R.id.rgrp_quantity);
        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);

        //Bank details Init
        init_BankDetails();

        // Must run after the views are bound and addressid is read, since it writes into those
        // views and indexes the list with that position.
        binddata();
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and only the first empty field is reported; for
                // example, a filled name with an empty mobile number shows "Enter Mobile No" and
                // stops there. Last name and state are not checked, so they may be sent empty, and
                // a value of only spaces is not equal to "" and passes.
                if (firstname.getText().toString().equals("")) {
                    onFailed("", "Enter Customer Name ");
                } else if (mobileno.getText().toString().equals("")) {
                    onFailed("", "Enter Mobile No");

                } else if (district.getText().toString().equals("")) {
                    onFailed("", "Enter District Name");

                }else if (city.getText().toString().equals("")) {
                    onFailed("", "Enter City");

                }  else if (ADDRESS2.getText().toString().equals("")) {
                    onFailed("", "Enter Address2");

                }  else if (ADDRESS1.getText().toString().equals("")) {
                    onFailed("", "Enter Address1");

                }
                else if (emailid.getText().toString().equals("")) {
                    onFailed("", "Enter Email ID");

                }


                else if (pincode.getText().toString().equals("")) {
                    onFailed("", "Enter Pin Code");

                }  else {
                    // Reached only when every checked field is non-empty.
                    hitapi_SaveAddress();
                }
            }
        });

    }

    /**
     * Copies each field of the model at position addressid into its form view, parsing the
     * position again for each line; an extra of "2" fills the form from the third entry.
     */
    void binddata(){

        firstname.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getfirstname());
        district.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getdistrict());
        city.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getcity());
        ADDRESS2.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getaddress2());
        ADDRESS1.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getaddress1());
        emailid.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getemailid());
        lastename.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getlastname());
        pincode.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getpincode());

        statename.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getSTATENAME());
        mobileno.setText(myaddress.address_modelArrayList.get(Integer.parseInt(addressid)).getmobileno());



    }


    public void goBack(View v) {
        onBackPressed();
    }


    /**
     * The dialog is non-cancelable, so back presses and outside touches leave it open until
     * onFailed dismisses it.
     */
    public void show_loading_dialog(String text) {
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(text);

    }

    /**
     * The dialog cannot be cancelled; its button is the way out and calls the activity's back
     * handling, which leaves the edit screen.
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
            public void onClick(View view) {
                onBackPressed();

            }
        });
    }

    //Bank Details
    public void init_BankDetails() {
        et_address = findViewById(R.id.et_address);
        et_micr = findViewById(R.id.et_micr);
        et_bankname = findViewById(R.id.et_bankname);
        progress_horizontal_Bifsc = findViewById(R.id.progress_horizontal_Bifsc);
        progress_horizontal_Bmicr = findViewById(R.id.progress_horizontal_Bmicr);
        progress_horizontal_Bname = findViewById(R.id.progress_horizontal_Bname);
        progress_horizontal_Baddress = findViewById(R.id.progress_horizontal_Baddress);
        // Only the watcher object is created here; the fields it clears are looked up just above,
        // so they are set by the time it fires.
        bank_textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // At exactly 11 characters nothing changes; at any other length the four static
                // lists and the three dependent fields are emptied, so removing one character from
                // 11 leaves 10 and clears them all.
                if (editable.length() == 11) {

                } else {
                    ary_ifsc.clear();
                    ary_micr.clear();
                    ary_bankName.clear();
                    ary_bankAddress.clear();
                    et_address.setText("");
                    et_micr.setText("");
                    et_bankname.setText("");
                }
            }
        };
    }

    /**
     * All four bars are switched together, matching show_horz_progress.
     */
    public void hide_hor_progress() {
        progress_horizontal_Baddress.setVisibility(View.GONE);
        progress_horizontal_Bifsc.setVisibility(View.GONE);
        progress_horizontal_Bmicr.setVisibility(View.GONE);
        progress_horizontal_Bname.setVisibility(View.GONE);
    }

    public void show_horz_progress() {
        progress_horizontal_Baddress.setVisibility(View.VISIBLE);
        progress_horizontal_Bifsc.setVisibility(View.VISIBLE);
        progress_horizontal_Bmicr.setVisibility(View.VISIBLE);
        progress_horizontal_Bname.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader, builds a Retrofit service, looks up the server id for the selected
     * position and sends every form field in a single form-encoded POST.
     */
    public void hitapi_SaveAddress() {
        show_loading_dialog("Please Wait..");

        //Defining retrofit api service
        final Service service = new Retrofit
                .Builder()
                .baseUrl(YoutubeConfig.getapiurl())
                .build()
                .create(Service.class);

        // String concatenation with "" turns a missing user_id into the text "null" rather than
        // throwing.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Log.i("user_id : ", sharedPreferences.getString("user_id", null) + "");

            // The server id is taken from AddressAdapter.addressAdapterArrayList at the same
            // position that binddata read from myaddress.address_modelArrayList, so the two lists
            // must hold the same entries in the same order, or the edited fields are posted under
            // another address's id.
            addid= AddressAdapter.addressAdapterArrayList.get(Integer.parseInt(addressid)).getId();

        // Arguments are matched to the Service method by position, so this order must follow its
        // parameter list; each value is sent under the name in its @Field annotation.
        Call<ResponseBody> call = service.EditUserddressDetail(
                addid,
                firstname.getText().toString(),
                lastename.getText().toString(),
                emailid.getText().toString(),
                ADDRESS1.getText().toString(),
                ADDRESS2.getText().toString(),
                district.getText().toString(),
                pincode.getText().toString(),
                mobileno.getText().toString(),
                city.getText().toString(),
                statename.getText().toString()

        );

        // enqueue runs the request off the main thread, and on Android Retrofit delivers the
        // callbacks on the main thread, so the dialog and toast calls below may touch views.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful is true for any 2xx code; the body is never read, so any 2xx reply
                // counts as a saved address.
                if (response.isSuccessful()) {
                    try {

                        show_success_dialog("Address Update Successfully","Your address has been edit successfully");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }
                } else {
                    // Both branches log the status code and show it in the toast, e.g. a 500 reply
                    // gives "Error Code: 500".
                    if (response.code() == 401) {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    } else {
                        Log.i("Resp Exc: ", "" + response.code());
                        onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                    }
                }

            }

            // Called when no HTTP response arrives at all; e.getMessage() may be null, which
            // String.valueOf turns into "null" before the prefix checks.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                Log.i("Resp onFailure: ", "" + e.getMessage());
                // The message prefix decides the text shown: unresolved host and timeout both give
                // the connection message.
                if (String.valueOf(e.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(e.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: " + e.getMessage());
                }
            }
        });
    }




    /**
     * Closes the loader and shows failType and msg in one long toast split over two lines; with
     * the empty failType used in form checks, onFailed("", "Enter City") shows a blank first line
     * and then "Enter City".
     */
    public void onFailed(String failType, String msg) {
        dialog_loader.dismiss();
        dialog_loader.hide();
        Toast.makeText(edeitaddress.this, failType + "\n" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a long snackbar anchored to the first-name field, red when isError is true and dark
     * green otherwise, with white text, placed at the top of the screen.
     */
    public void Pop_Snackbar(String tvmsg, boolean isError) {
        Snackbar snackbar = Snackbar.make(firstname, tvmsg, Snackbar.LENGTH_LONG);
        // Get the Snackbar's layout view
        View snackbarView = snackbar.getView();
        if (isError == true)
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        else
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        // The settings action is added only when the text matches this exact string; any other
        // wording, even with extra punctuation, gets no action.
        if (tvmsg.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        // Change snackbar text color
        int defaultTextColor = ContextCompat.getColor(getApplicationContext(), R.color.white);
        // Looks up the snackbar's own text view by the Material library id so its color can be
        // changed.
        TextView tv = snackbarView.findViewById(R.id.snackbar_text);
        tv.setTextColor(defaultTextColor);

        // Get the Snackbar's layout view
        View snackbarLayout = snackbar.getView();
        // Show snackbar at top
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        params.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(params);

        // Show the Snackbar
        snackbar.show();
    }

    /**
     * Needs rcv_selections to reference a RecyclerView before it runs, since it is not looked up
     * in onCreate.
     */
    private void setup_productlistAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        // This call replaces the linear manager set two lines above, so the list is laid out as a
        // one-column grid.
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);

    }

    /**
     * Rebuilds the list with the products whose name contains the trimmed search text, ignoring
     * case; "ro" matches "RO Unit", and an empty search matches every product.
     */
    public void displaySearchList() {
        ArrayList<Product_Model> searchedProductModel_arylst = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        // The loop bound comes from post_id_ArrayList but the items come from
        // product_models_arylst, so the product list must be at least as long as the id list, or
        // get throws IndexOutOfBoundsException.
        for (int i = 0; i < HomeFragment.post_id_ArrayList.size(); i++) {
            Log.i("i ", "" + i);
            Log.i("getVehicle_type_name: ", "" + HomeFragment.product_models_arylst.get(i).getProduct_name());
            Log.i("searchChar: ", "" + searchChar);
            if (HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains(searchChar.toLowerCase())) {
                searchedProductModel_arylst.add(HomeFragment.product_models_arylst.get(i));
            }
        }
        // A new adapter is created for every search rather than updating the old one.
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), searchedProductModel_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();
    }

    /**
     * Puts back an adapter over the full product list, undoing a search done by displaySearchList.
     */
    public void setAllList() {
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }




    /**
     * Each path below is relative to the base URL given to the builder in hitapi_SaveAddress.
     */
    public interface Service {

        @FormUrlEncoded
        @POST("EditUserddressDetail")
        Call<ResponseBody> EditUserddressDetail(
                @Field("id") String id,
                @Field("firstname") String firstname,
                @Field("lastname") String lastname,
                @Field("emailid") String emailid,

                @Field("address1") String address1,
                @Field("address2") String address2,
                @Field("district") String district,
                @Field("pincode") String pincode,

                @Field("mobileno") String mobileno,
                @Field("city") String city,
                @Field("STATENAME") String STATENAME

        );


        /**
         * The whole relative path is the given value, which Retrofit URL-encodes as one path
         * segment.
         */
        @GET("{IFSC}")
        Call<ResponseBody> hitapi_fetchIFSC(
                @Path("IFSC") String IFSC
        );
    }
}
