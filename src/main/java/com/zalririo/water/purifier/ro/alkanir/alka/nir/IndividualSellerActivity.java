/*
 * Lets a user place an individual product order: a searchable dialog picks products, the picks are
 * listed below it, and submit sends them to the server before the cart opens. Selection state
 * lives in public static lists and strings, so other classes can reach it and it survives the
 * dialog and this activity instance. Submit copies the selected ids, clears the lists and posts
 * them through Retrofit behind a blocking loader. Success marks the checkout and opens the cart;
 * any failure dismisses the loader and shows a snackbar. Other handlers share fixed payment texts,
 * open a web payment page, pick a date and load a video thumbnail.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class IndividualSellerActivity extends AppCompatActivity {

    EditText et_gst, et_pinc, et_desc, et_mobile, et_address, et_customername;
    TextView tv_selectproduct, et_individual_date;
    TextView tv_selectbank;
    Button btn_submit;
    RadioGroup rgrp_quantity, rgrp_ownbrand;
    LinearLayout ll_share, ll_share_indiv, ll_share_upi;
    SharedPreferences sharedPreferences;
    /**
     * Holds the last date confirmed in date_picker as year-MM-dd text, with month and day
     * zero-padded; it stays empty until a date is confirmed.
     */
    String selected_date = "";

    Prodlist_indAdapter prodlistAdapter;
    Dialog dialog_loader, dialog_success;
    DatePicker dialog_date_datePicker;

    /**
     * Static, so these keep their values across instances. Only selected_prod_type_txt is read
     * here: a tv_vehicletype dialog refuses to close while it is empty, and otherwise copies it
     * into the product field.
     */
    public static String selectedd_date = "", selectedd_date_txt = "", selected_prod_type = "", selected_prod_type_txt = "", selected_prod_id = "", selected_prod_id_txt = "";

    public static String[] selectedproduct;
    EditText et_dialog_search;

    /**
     * Parallel lists for the selection dialog. chcklst_id, chcklst_TITLE and chcklst_Selections
     * are cleared each time the dialog opens. chcklst_Selectionsid and the product lists are cleared only
     * after a submit, so ids picked earlier survive a reopened dialog.
     */
    public static ArrayList<String> chcklst_id = new ArrayList<String>();
    public static ArrayList<String> chcklst_TITLE = new ArrayList<String>();
    public static ArrayList<String> chcklst_Selections = new ArrayList<String>();
    public static ArrayList<String> chcklst_Selectionsid = new ArrayList<String>();

    public static ArrayList<String> chcklst_product = new ArrayList<String>();
    public static ArrayList<String> chcklst_img = new ArrayList<String>();
    public static ArrayList<String> chcklst_price = new ArrayList<String>();
    public static ArrayList<String> chcklst_rprice = new ArrayList<String>();

    Dialog dialog_dyamic_selection, dialog_confirmation;
    RecyclerView rcv_selections, recyclerView;
    /**
     * Marker for the tv_vehno dialog: its select button closes the dialog only when this is
     * non-empty. The product field's click handler empties it before each open, so a reopened
     * dialog needs a fresh pick.
     */
    public static String selected_products = "";
    public static String selected_bank_id = "", selected_bank_acc_nbr = "", selected_bank_bank = "";
     myindivisual  indivisualproduct;
     private  RecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_individual_seller);

        // The bank fields are static and would otherwise still hold a bank chosen on an earlier
        // visit; resetting them here makes every new screen start with no bank selected.
        selected_bank_id = "";
        selected_bank_acc_nbr = "";
        selected_bank_bank = "";

        tv_selectproduct = findViewById(R.id.tv_selectproduct);
        btn_submit = findViewById(R.id.btn_submit);
        et_gst = findViewById(R.id.et_gst);
        et_pinc = findViewById(R.id.et_pinc);
        et_mobile = findViewById(R.id.et_mobile);
        et_address = findViewById(R.id.et_address);
        et_desc = findViewById(R.id.et_desc);
        et_customername = findViewById(R.id.et_customername);
        // Both dialogs are built once and refilled each time they are shown, so
        // show_loading_dialog and onFailed act on the same loader instance.
        dialog_loader = new Dialog(this);
        dialog_success = new Dialog(this);

        rgrp_quantity = findViewById(R.id.rgrp_quantity);
        rgrp_ownbrand = findViewById(R.id.rgrp_ownbrand);

        ll_share = findViewById(R.id.ll_share);
        ll_share_indiv = findViewById(R.id.ll_share_indiv);
        ll_share_upi = findViewById(R.id.ll_share_upi);

        recyclerView = findViewById(R.id.recyclerView);

        tv_selectproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chcklst_id.clear();
                chcklst_TITLE.clear();
                chcklst_Selections.clear();
                selected_products = "";
                // The dialog has to open first because it assigns rcv_selections, which
                // setup_productlistAdapter then fills; swapping these calls would use the list
                // view before the first dialog has set it.
                dialog_dyamic_selection("tv_vehno");
                setup_productlistAdapter();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard checks the id list, not the visible text: with no id picked, a red
                // snackbar asks for a product and no request is made.
                if( chcklst_Selectionsid.size() < 1 ) {
                    onFailed("", "Select a Product");
                } else {
                    hitapi_Individualseller();
                }
            }
        });

        // Each share row sends fixed plain text through the system chooser, so the user picks the
        // receiving app; the three rows differ only in subject and body text.
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Aquavita Payment Link");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://eazypay.icicibank.com/eazypayLink?P1=YOUR_PAYMENT_LINK_ID");
                startActivity(Intent.createChooser(shareIntent, "Share Aquavita"));
            }
        });

        ll_share_upi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Aquavita");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "aquavita@icici");
                startActivity(Intent.createChooser(shareIntent, "Share Aquavita UPI"));
            }
        });

        ll_share_indiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Aquavita Bank Details");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Aquavita Bank Details: \n\n*ICICI BANK*\n*Aquavita Traders*" +
                        "\n*A/c* -.   123456789012 \n" +
                        "*IFSC* -   ICIC0000000" +
                        "\n*BRANCH* - Central\n" +
                        "*Account Type* - Current");
                startActivity(Intent.createChooser(shareIntent, "Share Aquavita Bank Details"));
            }
        });

    }

    /**
     * Starts the thumbnail view with the configured key, and only after that succeeds gives the
     * loader the video id taken from a fixed link. A loaded thumbnail is made visible, a load
     * error shows a toast with its reason, and a failed initialization does nothing. Tapping the
     * thumbnail opens the standalone player on the same video.
     */
    public void bindyoutbimg(){
        YouTubeThumbnailView youTubeThumbnailView = findViewById(R.id.youtube_thumbnail);
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailError(YouTubeThumbnailView arg0, YouTubeThumbnailLoader.ErrorReason arg1) {
                Toast.makeText(IndividualSellerActivity.this,"error "+arg1,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView arg0, String arg1) {
                arg0.setVisibility(View.VISIBLE);
            }
        };
        youTubeThumbnailView.initialize(YoutubeConfig.getAPI_key(), new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                youTubeThumbnailLoader.setVideo( HomeFragment.extractYTId("https://youtu.be/lkVecWgQZPg") );
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });

        youTubeThumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(IndividualSellerActivity.this, YoutubeConfig.getAPI_key(), HomeFragment.extractYTId("https://youtu.be/lkVecWgQZPg") );
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The View parameter lets a layout's onClick attribute call this. It opens WebviewActivity
     * with the page to load, a share text and a source label as extras.
     */
    public void click_pay(View view) {
        Intent intent = new Intent( getApplicationContext(), WebviewActivity.class );
        intent.putExtra("url", "https://eazypay.icicibank.com/eazypayLink?P1=YOUR_PAYMENT_LINK_ID");
        intent.putExtra("shareMessage", "https://eazypay.icicibank.com/eazypayLink?P1=YOUR_PAYMENT_LINK_ID");
        intent.putExtra("Source_Name", "Aquavita Payment");
        startActivity(intent);
    }

    public void click_bank(View view) {
        startActivity(new Intent( getApplicationContext(), AlkanirBankdetailsActivity.class ) );
    }

    /**
     * Shows a date dialog and, on submit, writes the chosen day into selected_date and the date
     * field; cancel closes the dialog and changes nothing.
     */
    public void date_picker(){
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialogue_datepicker);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:s");

        dialog_date_datePicker = dialog.findViewById(R.id.dialog_date_datePicker);
        // Both calls cap the picker at the current moment, so a future day cannot be chosen.
        dialog_date_datePicker.setMaxDate(new Date().getTime());
        Calendar c = Calendar.getInstance();
        dialog_date_datePicker.setMaxDate(c.getTimeInMillis());

        final Button submitButton = dialog.findViewById(R.id.btn_submit);
        final Button cancelButton = dialog.findViewById(R.id.btn_cancel);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int day = dialog_date_datePicker.getDayOfMonth();
                int month = dialog_date_datePicker.getMonth();
                // getMonth counts from zero, so one is added. Example: month index 2 and day 5
                // become 3 and 5, then padding gives 03 and 05, so the text reads year-03-05.
                month = month + 1;
                int year = dialog_date_datePicker.getYear();

                String monthstr = "" + month, daystr = "" + day;
                if (month < 10) {
                    monthstr = "0" + monthstr;
                }
                if (day < 10) {
                    daystr = "0" + daystr;
                }
                selected_date = year + "-" + monthstr + "-" + daystr;
                et_individual_date.setText("" + selected_date);

                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Layout-callable like click_pay; it behaves as the system back button.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * The dialog is made non-cancelable, so the user cannot dismiss it. It stays up until onFailed
     * dismisses it or the screen moves on to the cart, which dismisses it first.
     */
    public void show_loading_dialog(String desc) {
        dialog_loader.setContentView(R.layout.dialog_loader);
        dialog_loader.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_loader.show();
        dialog_loader.setCancelable(false);
        TextView tv_loading = dialog_loader.findViewById(R.id.tv_loading);
        tv_loading.setText(desc);
    }

    /**
     * Fills the reusable success dialog and blocks dismissal, so the button, which starts the
     * cart, is the only way to leave it.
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
                startActivity(new Intent( getApplicationContext(), cart.class  ) );
            }
        });
    }

    public void hitapi_Individualseller(){

        show_loading_dialog("Please Wait..");
        // A fresh client is built on each submit with no converter added, which is why the service
        // returns a raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        BulkOrdersActivity.Service service = retrofit.create(BulkOrdersActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Null when no user id is stored; it is passed to the service as it is.
        String userId = sharedPreferences.getString("user_id", null);

        // The selected product ids are sent once and then cleared
        String[] cid = new String[chcklst_Selectionsid.size()];
        String[] product_ids = chcklst_Selectionsid.toArray(cid);
        // Clearing happens before any response arrives, so after a failed call the lists are empty
        // and the submit guard asks for a product again.
        chcklst_Selectionsid.clear();
        chcklst_Selections.clear();
        chcklst_product.clear();
        chcklst_img.clear();
        chcklst_price.clear();
        chcklst_rprice.clear();

        service.Individualseller(
            userId,
                product_ids,
                1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        // The body has to parse as a JSON object: a success body that is not JSON
                        // throws here and ends in the error snackbar, not the cart.
                        String responseString = response.body().string();
                        Log.i("Resp Exc: ", "" + new JSONObject(responseString));
                        checkout.is_indivisual = 1;
                        dialog_loader.dismiss();
                        Intent intent = new Intent( getApplicationContext(), cart.class  );
                        startActivity( intent );
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i( "Resp Exc: ", "" + e.getMessage() );
                        onFailed("An unexpected error has occured.", "Error: "+e.getMessage()+"\nPlease Try Again later ");
                    }
                }else if(response.code() == 401){
                    Log.i( "Resp Exc: ", "" + response.code() );
                    onFailed("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ");
                }else{
                    Log.i( "Resp Exc: ", "" + response.code() );
                    onFailed("An unexpected error has occured.", "Error Code: "+response.code()+"\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i( "Resp onFailure: ", "" + t.getMessage() );
                // String.valueOf turns a null message into the text null, so these prefix checks
                // cannot throw. An unknown host and a timeout both get the connection message;
                // anything else shows the raw message.
                if (String.valueOf(t.getMessage()).startsWith("Unable to resolve host")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else if (String.valueOf(t.getMessage()).startsWith("timeout")) {
                    onFailed("Slow or No Connection!", "Check Your Network Settings & try again.");
                } else {
                    onFailed("An unexpected error has occured.", "Error Failure: "+t.getMessage());
                }
            }
        });
    }

    /**
     * The loader goes first so the blocking dialog cannot stay over the snackbar. Only the message
     * reaches the user; the title is not shown.
     */
    public void onFailed(String title, String message){
        dialog_loader.dismiss();
        dialog_loader.hide();
        Pop_Snackbar( message, true );
    }

    /**
     * Anchored on the product field so Snackbar can find a parent view. Errors get a red
     * background and other messages green, and the text is white in both cases.
     */
    public void Pop_Snackbar(String message, boolean isError) {
        Snackbar snackbar = Snackbar.make(tv_selectproduct, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        if (isError) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.red));
        } else {
            snackbarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.dgreen));
        }
        // The settings action is added only when the message equals this text exactly, with
        // nothing before or after it.
        if(message.equals("Slow or No Connection")){
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white));
        ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
        // The cast requires the snackbar view to carry FrameLayout parameters; gravity TOP then
        // moves it to the top of the screen instead of the bottom.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams)params;
        params2.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params2);

        snackbar.show();
    }

    /**
     * Needs rcv_selections from dialog_dyamic_selection. It shows the full HomeFragment product
     * list in one column; the grid manager set second replaces the linear one.
     */
    private void setup_productlistAdapter() {
        rcv_selections.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rcv_selections.setVisibility(View.VISIBLE);
        rcv_selections.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst);
        rcv_selections.setAdapter(prodlistAdapter);
    }

    /**
     * Builds a new dialog on every call and replaces the field. The type string chooses what the
     * select button checks, and a type other than the two handled makes that button do nothing.
     */
    public void dialog_dyamic_selection(final String type){
        dialog_dyamic_selection = new Dialog(this);
        dialog_dyamic_selection.setContentView(R.layout.dialog_dyamic_selection);
        dialog_dyamic_selection.show();
        dialog_dyamic_selection.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        rcv_selections = dialog_dyamic_selection.findViewById(R.id.rcv_selections);
        TextView button_select = dialog_dyamic_selection.findViewById(R.id.button_select);
        LinearLayout ll_select = dialog_dyamic_selection.findViewById(R.id.ll_select);
        ll_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.error_shake);
                // tv_vehicletype needs a chosen type text and copies it into the product field;
                // tv_vehno needs selected_products and rebuilds the list below. Either one shakes
                // the list and shows a toast when nothing is chosen.
                if (type.equals("tv_vehicletype")) {
                    if (selected_prod_type_txt.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(IndividualSellerActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_selectproduct.setText(selected_prod_type_txt);
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                    }
                } else if (type.equals("tv_vehno")) {
                    if (selected_products.equals("")) {
                        rcv_selections.startAnimation(shake);
                        Toast.makeText(IndividualSellerActivity.this, "Choose a Selection", Toast.LENGTH_SHORT).show();
                    } else {
                        dialog_dyamic_selection.dismiss();
                        dialog_dyamic_selection.hide();
                        // Detaches the old adapter so setup_Adapter_products rebuilds the list
                        // below from scratch.
                        recyclerView.setAdapter(null);
                        setup_Adapter_products();
                    }
                }
            }
        });
        et_dialog_search = dialog_dyamic_selection.findViewById(R.id.et_search);

        et_dialog_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only truly empty text restores the full list. Whitespace-only text goes to
                // displaySearchList, where trimming leaves an empty string that every name
                // contains, so all products still show.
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
     * Case-insensitive substring match on the trimmed query, placed in a new adapter each time.
     * Example: typing ro keeps a product named RO Purifier, since both sides are lowercased before
     * contains.
     */
    public void displaySearchList(){
        ArrayList<Product_Model> modelArrayList = new ArrayList<>();
        String searchChar = et_dialog_search.getText().toString().trim();
        // The loop bound comes from post_id_ArrayList while the items come from
        // product_models_arylst, so it depends on the first list being no longer than the second.
        for (int i = 0; i < HomeFragment.post_id_ArrayList.size(); i++) {
            Log.i("i ", ""+i);
            Log.i("getVehicle_type_name: ", ""+ HomeFragment.product_models_arylst.get(i).getProduct_name() );
            Log.i("searchChar: ", ""+ searchChar );
            if ( HomeFragment.product_models_arylst.get(i).getProduct_name().toLowerCase().contains( searchChar.toLowerCase() )) {
                modelArrayList.add(HomeFragment.product_models_arylst.get(i));
            }
        }

        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), modelArrayList);
        rcv_selections.setAdapter(prodlistAdapter);
        prodlistAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the unfiltered HomeFragment product list back into the dialog when the search box is
     * empty.
     */
    public void setAllList(){
        prodlistAdapter = new Prodlist_indAdapter(getApplicationContext(), HomeFragment.product_models_arylst );
        rcv_selections.setAdapter(prodlistAdapter);
    }

    /**
     * Shows the picked products in one column below the form through a new myindivisual adapter;
     * any exception goes to onFailed, which shows its message as an error snackbar.
     */
    private void setup_Adapter_products() {
        try {
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
            new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setAdapter(new myindivisual( getApplicationContext() ));

        } catch (Exception e) {
            onFailed("An unexpected error has occured.", "Error Failure: "+e.getMessage());
        }
    }


}
