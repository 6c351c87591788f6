/*
 * Shows the details of one product: onCreate reads a post_id extra, binds views and posts that id
 * to the getsingleproduct endpoint. The response callback reads the rating and point values, then
 * saveProductData copies each row of the "data" array into static parallel lists. From those lists
 * it fills the review list and the image slider, and showproduct renders the first row and wires
 * the buy, cart, share and video clicks. The static lists are cleared and refilled on each
 * successful load, so anything reading them sees only the most recent product. showproduct and
 * setup_slidr index into those lists and must run only after saveProductData has filled them.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeProductsAdapter;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.Product_Model;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Activity for a single product; its loaded data lives in static fields, so it is shared by every
 * instance of the screen and by any class that reads them.
 */
public class singleproduct extends AppCompatActivity {

    /**
     * Taken from the launching intent's extras in onCreate and sent as the form field of the
     * request; the intent must carry extras, because getExtras() returns null otherwise and the
     * chained getString call would throw.
     */
    String post_id;
    RecyclerView recyclerView_categories;
    LinearLayout ll_progress, ll_yes_result, ll_noresult;
    RecyclerView lv;
    TextView tv_loading, tv_error, tv_error_Desc, tv_btn, tv_title, descrip, price, origin1, co_descrip, wnti_des, iscod, tv_neepoint, tv_sha, buynow, addtocart,tv_sharing;
    /**
     * Parallel lists filled one entry per data row, except image_ArrayList and the Co* review
     * lists, which only get entries for rows that carry an image or a review, so their indices do
     * not line up with the other lists.
     */
    public static ArrayList<String> post_id_ArrayList = new ArrayList<>();
    public static ArrayList<String> post_title_ArrayList = new ArrayList<String>();
    public static ArrayList<String> post_content_ArrayList = new ArrayList<String>();
    public static ArrayList<String> post_deal_image_ArrayList = new ArrayList<String>();
    public static ArrayList<String> post_url_ArrayList = new ArrayList<String>();
    public static ArrayList<String> prise_ArrayList = new ArrayList<String>();
    public static ArrayList<String> prise_ArrayList1 = new ArrayList<String>();
    /**
     * Both this list and sharing_parent_ArrayList receive the same shareref value; this one is
     * shown as a rupee amount in tv_sharing.
     */
    public static ArrayList<String> usershare_earning_ArrayList = new ArrayList<String>();
    public static ArrayList<String> sharing_parent_ArrayList = new ArrayList<String>();
    public static ArrayList<String> country_ArrayList = new ArrayList<String>();
    public static ArrayList<String> Video_ArrayList = new ArrayList<>();
    public static ArrayList<String> image_ArrayList = new ArrayList<String>();
    public static ArrayList<String> CoReviewID = new ArrayList<String>();
    public static ArrayList<String> CoProductID = new ArrayList<String>();
    public static ArrayList<String> CoReView = new ArrayList<String>();
    public static ArrayList<String> CoRating = new ArrayList<String>();
    public static ArrayList<String> CoAddedAt = new ArrayList<String>();
    public static ArrayList<String> CoName = new ArrayList<String>();
    public static ArrayList<String> CoProduct = new ArrayList<String>();
    public static ArrayList<String> vendor_name = new ArrayList<String>();
    public static ArrayList<String> COD = new ArrayList<String>();
    public static ArrayList<String> QUANTITY = new ArrayList<String>();
    public static ArrayList<String> codescription = new ArrayList<String>();
    /**
     * Holds the neerdhan value of each row.
     */
    public static ArrayList<String> neerpoint = new ArrayList<String>();
    public static ArrayList<String> waranti = new ArrayList<String>();
    /**
     * Reset to false when the lists are cleared and set to true once the first row has been
     * stored.
     */
    public static boolean products_loaded = false;
    public static ArrayList<Product_Model> product_models_arylst = new ArrayList<Product_Model>();
    public static int home_product_size = 10;
    private ShimmerFrameLayout mShimmerViewContainer;
    RelativeLayout single_main;
    String fileUri;
    /**
     * Points from the response's "point" field (0 when empty), read by showproduct after
     * saveProductData, which is why onResponse sets it before calling saveProductData.
     */
    int pointe;
    RelativeLayout rl_video;
    LinearLayout ll_video, ll_youtube, ll_share, ll_buynow, ll_item;
    CardView card_youtube;
    YouTubeThumbnailView youTubeThumbnailView;
    ImageView img_category;
    /**
     * Request code for the speech recognizer, matched in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    ProgressDialog progressDialog;
    SliderView sliderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singleproduct);
        post_id = getIntent().getExtras().getString("post_id");
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        single_main = findViewById(R.id.single_main);
        iscod = findViewById(R.id.iscod);
        img_category = findViewById(R.id.img_category);
        tv_title = findViewById(R.id.tv_title);
        tv_sharing = findViewById(R.id.tv_sharing);
        price = findViewById(R.id.price);
        buynow = findViewById(R.id.buynow);
        ll_item = findViewById(R.id.ll_item);
        ll_share = findViewById(R.id.ll_share);
        descrip = findViewById(R.id.descrip);
        ll_buynow = findViewById(R.id.ll_buynow);
        addtocart = findViewById(R.id.addtocart);
        origin1 = findViewById(R.id.origin1);
        card_youtube = findViewById(R.id.card_youtube);
        rl_video = findViewById(R.id.rl_video);
        ll_video = findViewById(R.id.ll_video);
        ll_youtube = findViewById(R.id.ll_video);
        lv = findViewById(R.id.recyclerView);
        co_descrip = findViewById(R.id.co_descrip);
        wnti_des = findViewById(R.id.wnti_des);
        youTubeThumbnailView = findViewById(R.id.youtube_thumbnail);
        // Binds the progress, result and error panels before the request starts, so the show_*
        // helpers called later from the network callback find their views.
        init_data_utils();
        // Starts the asynchronous load; onCreate returns before any data arrives, and the shimmer
        // stays up until the success path hides it.
        hitapi_GetCategoryProduct();
        // May show the read-storage permission prompt at startup, so that image sharing later
        // finds the permission already granted.
        checkPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shimmer placeholder animates only while the screen is in the foreground; after a
        // successful load it is hidden, so these calls then only affect a view that is gone.
        mShimmerViewContainer.startShimmer();
    }

    @Override
    protected void onPause() {
        mShimmerViewContainer.stopShimmer();
        super.onPause();
    }

    /**
     * Its (View) signature suits a click handler; it behaves like the back button.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * Builds a free-form recognizer intent in the device's default locale; if no app can handle
     * it, a toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // The recognized phrases are read only for request code 100 with RESULT_OK and a
                // non-null data intent.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                }
                break;
            }
        }
    }

    /**
     * Configures the auto-cycling image slider, whose page count is the size of image_ArrayList;
     * saveProductData calls this only when that list has at least one entry.
     */
    void setup_slidr() {
        Log.i("Arylst : ", "" + image_ArrayList);
        sliderView = findViewById(R.id.imageSlider);
        singleAdaptor sliderAdapter = null;
        sliderAdapter = new singleAdaptor(getApplicationContext());
        sliderAdapter.setCount(image_ArrayList.size());
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.SLIDE);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.startAutoCycle();
        // Tapping an indicator dot jumps straight to that page.
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
            @Override
            public void onIndicatorClicked(int position) {
                sliderView.setCurrentPagePosition(position);
            }
        });
    }

    /**
     * Shares the long description of the first row as plain text; it needs post_content_ArrayList
     * to be non-empty, otherwise get(0) throws.
     */
    public void shareText(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, post_content_ArrayList.get(0));
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share Description  Using"));
    }

    /**
     * Shares every product image as one multi-image intent. If either permission is missing, the
     * method requests it and returns without sharing, so the user has to tap again. Because the
     * check uses &&, a missing read permission means the write permission is not even checked in
     * that call.
     */
    public void shareimageee(View view) {
        ArrayList<Uri> ll = new ArrayList<>();
        if (checkPermission() && checkPermissionwrite()) {
            // The URI list is handed to the intent as soon as shareImage returns.
            ArrayList<Uri> bitmapUri = shareImage(image_ArrayList);
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.setType("image/*");
            // Setting the action here replaces the ACTION_SEND given to the constructor, so the
            // intent goes out as ACTION_SEND_MULTIPLE.
            whatsappIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            try {
                startActivity(whatsappIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "Whatsapp have not been installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true when READ_EXTERNAL_STORAGE is granted; otherwise it fires the request with code
     * 16 and returns false at once, because the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 16);
            return false;
        }
        return true;
    }

    /**
     * Same pattern for WRITE_EXTERNAL_STORAGE, using the same request code 16, so the result
     * handler cannot tell which of the two requests was answered.
     */
    public boolean checkPermissionwrite() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 16);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Reads the first grant result when there is one and takes no further action, so any
            // share that was blocked by the request must be started again by the user.
            case 16:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                return;
        }

    }

    // Images are saved asynchronously as Picasso delivers them, so the returned list fills over time.
    public ArrayList<Uri> shareImage(ArrayList<String> StringUrl) {
        final ArrayList<Uri> imageUris = new ArrayList<>();

        for (int pos = 0; pos < StringUrl.size(); pos++) {
            Uri imageUri = Uri.parse(image_ArrayList.get(pos));
            // Each URL is loaded by Picasso into its own Target; the bitmap arrives in
            // onBitmapLoaded on a later callback, not during this loop.
            Picasso.with(getApplicationContext())
                    .load(StringUrl.get(pos))
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            try {
                                // Images go into an AlkanirSharedFile folder under the
                                // app-specific external files directory, which is created on first
                                // use.
                                File file = new File(getExternalFilesDir(null) + "/AlkanirSharedFile");
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                File file1;
                                // The file is named after the current time in milliseconds, for
                                // example 1700000000000.jpg.
                                file1 = new File(file, File.separator + System.currentTimeMillis() + ".jpg");
                                if (!file1.exists()) {
                                    Log.d("path", file1.toString());

                                    try {
                                        FileOutputStream fileOutputStream = new FileOutputStream(file1);
                                        // Written as a JPEG at quality 100.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        fileOutputStream.flush();
                                        fileOutputStream.close();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    file1 = new File(file, File.separator + System.currentTimeMillis() + ".jpg");

                                }
                                // The URI is parsed from the plain absolute path, not built as a
                                // file or content URI.
                                Uri imageUri = Uri.parse(file1.getAbsolutePath());
                                imageUris.add(imageUri);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed load adds nothing, so the returned list can end up shorter than
                        // the list of URLs.
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
        return imageUris;
    }

    /**
     * Binds the views that show_progress, show_yesdata and show_error toggle; it must run before
     * any of those methods.
     */
    public void init_data_utils() {
        tv_loading = findViewById(R.id.tv_loading);
        tv_error = findViewById(R.id.tv_error);
        tv_error_Desc = findViewById(R.id.tv_error_Desc);
        tv_btn = findViewById(R.id.tv_btn);
        recyclerView_categories = findViewById(R.id.recyclerView_categories);
        ll_progress = findViewById(R.id.ll_progress);
        ll_noresult = findViewById(R.id.ll_noresult);
        ll_yes_result = findViewById(R.id.ll_yes_result);
    }

    /**
     * The final layout manager is a one-column grid, because the second setLayoutManager call
     * replaces the linear one set just before it.
     */
    private void setup_Adapter_products() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView_categories.setLayoutManager(layoutManager);
        recyclerView_categories.setVisibility(View.VISIBLE);
        recyclerView_categories.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        RecyclerView.LayoutManager time_card_layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView_categories.setAdapter(new SingleProductsAdapter(getApplicationContext()));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Installs MultiDex on the base context right after super.attachBaseContext has attached
        // it.
        super.attachBaseContext(newBase);
        MultiDex.install(getBaseContext());
    }

    /**
     * Shows the progress panel with the given text and hides the result and error panels.
     */
    public void show_progress(String what_data) {
        tv_loading.setText(what_data);
        ll_progress.setVisibility(View.VISIBLE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.GONE);
    }

    /**
     * Switches to the result panel after a 500 ms delay; the no-argument Handler posts to the
     * looper of the calling thread, which is the main thread when called from the Retrofit
     * callback.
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

    /**
     * Shows the "No Record Found" error panel after 200 ms, with fixed texts.
     */
    public void show_nodata() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                show_error("No Record Found", "We can't find anything right now.\n You can try back later", getString(R.string.error_gotit));
            }
        }, 200);

    }

    /**
     * Shows the error panel. An empty desc or btn_title keeps the old description or button text.
     * tv_btn is hidden in every branch.
     */
    public void show_error(String title, String desc, String btn_title) {
        ll_progress.setVisibility(View.GONE);
        ll_yes_result.setVisibility(View.GONE);
        ll_noresult.setVisibility(View.VISIBLE);
        tv_error.setText(title);
        if (desc.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.GONE);
            tv_error_Desc.setText(desc);
        }
        if (btn_title.equals("")) {
            tv_btn.setVisibility(View.GONE);
        } else {
            tv_btn.setVisibility(View.GONE);
            tv_btn.setText(btn_title);
        }
    }
    /**
     * Builds a fresh OkHttp client on every call, with a 6-minute connect timeout, a 30-second
     * read timeout and a 15-second write timeout.
     */
    public void hitapi_GetCategoryProduct() {
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        // The base URL comes from YoutubeConfig.getapiurl(), and the Service interface turns
        // post_id into a form-encoded POST.
        Call<ResponseBody> call = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl())
                .client(okHttpClient)
                .build()
                .create(singleproduct.Service.class).getsingleproduct(post_id);
        Log.d("post_id: ", "" + post_id);
        // enqueue runs the call in the background; Retrofit on Android delivers onResponse and
        // onFailure on the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {


                    try {
                        // The body can be read only once. The expected shape is an object whose
                        // "response" array holds, at index 0, the fields success, avrt, point and
                        // data.
                        String s = response.body().string();
                        JSONObject reply = new JSONObject(s);
                        JSONArray jsonArr = reply.getJSONArray("response");
                        // optJSONObject returns null for an empty array, and the getString call
                        // below then throws; the catch block turns that into an error snackbar.
                        reply = jsonArr.optJSONObject(0);


                        String success = reply.getString("success");
                        RatingBar ratingBar = findViewById(R.id.ratingBar1);

                        if (success.equals("true")) {

                            // avrt is parsed as a float, so "4.5" shows four and a half stars; an
                            // empty string gives a rating of 0, and non-numeric text throws into
                            // the catch below.
                            if (!reply.getString("avrt").equals(null) && !reply.getString("avrt").equals("")) {
                                ratingBar.setRating(Float.parseFloat(reply.getString("avrt")));
                            } else {
                                ratingBar.setRating(0);


                            }
                            // point is parsed as an integer, for example "50" gives 50; an empty
                            // string gives 0.
                            if (!reply.getString("point").equals(null) && !reply.getString("point").equals("")) {
                                pointe = Integer.parseInt(reply.getString("point"));
                            } else {
                                pointe = 0;
                            }
                            JSONArray jsonArray = reply.getJSONArray("data");
                            Log.d("Resp: ", "" + jsonArray);
                            // pointe is already set at this point, which showproduct, reached
                            // through saveProductData, relies on.
                            saveProductData(jsonArray);
                            mShimmerViewContainer.stopShimmer();
                            // The shimmer is hidden and the main layout revealed only on this
                            // path; every error path leaves the shimmer on screen.
                            mShimmerViewContainer.setVisibility(View.GONE);
                            single_main.setVisibility(View.VISIBLE);
                        } else {
                            // Any success value other than the exact string "true" lands here.
                            onFailed("Invalid Credentials", "Please Re-check & try again");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("Resp Exc: ", "" + e.getMessage());
                        onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
                    }
                } else if (response.code() == 401) {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                } else {
                    Log.i("Resp Exc: ", "" + response.code());
                    onFailed("An unexpected error has occured.", "Error Code: " + response.code() + "\nPlease Try Again later ");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("Resp onFailure: ", "" + t.getMessage());
                // String.valueOf turns a null message into the text "null", so the startsWith
                // checks never throw.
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
     * Only detail is shown, as a red snackbar; msg is not displayed.
     */
    public void onFailed(String msg, String detail) {
        Pop_Snackbar(detail, true);
    }

    /**
     * isError true gives a red background, false gives a green one. The "Check Settings" action is
     * attached only when msg is exactly "Slow or No Connection", without a trailing "!".
     */
    public void Pop_Snackbar(String msg, boolean isError) {
        // The snackbar is anchored to ll_noresult and lasts LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(ll_noresult, msg, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        if (isError) {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            sbView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.dgreen));
        }
        if (msg.equals("Slow or No Connection")) {
            snackbar.setAction("Check Settings", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code to open network screen if no connection avail in device
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
        }
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        View snackbarView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        // Gravity TOP moves the bar to the top of its parent, which relies on the bar's layout
        // params being FrameLayout.LayoutParams for the cast above.
        params.gravity = Gravity.TOP;
        snackbarView.setLayoutParams(params);
        snackbar.show();
    }

    /**
     * Retrofit interface: getsingleproduct is a form-encoded POST to the "getsingleproduct" path,
     * relative to the base URL, with a single post_id field.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("getsingleproduct")
        Call<ResponseBody> getsingleproduct(@Field("post_id") String post_id);
    }

    /**
     * Stores the data rows into the static lists, then builds the reviews, the slider and the
     * product view. An empty array keeps the previous lists untouched and shows the no-data panel
     * instead.
     */
    public void saveProductData(JSONArray dataArray) {
        try {
            if (dataArray.length() > 0) {
                // Every list is cleared before refilling, so repeated loads do not append to a
                // previous product's entries.
                post_id_ArrayList.clear();
                post_title_ArrayList.clear();
                post_content_ArrayList.clear();
                post_deal_image_ArrayList.clear();
                post_url_ArrayList.clear();
                prise_ArrayList.clear();
                prise_ArrayList1.clear();
                usershare_earning_ArrayList.clear();
                sharing_parent_ArrayList.clear();
                product_models_arylst.clear();
                country_ArrayList.clear();
                Video_ArrayList.clear();
                image_ArrayList.clear();
                CoReviewID.clear();
                CoProductID.clear();
                CoReView.clear();
                CoRating.clear();
                CoAddedAt.clear();
                CoName.clear();
                CoProduct.clear();
                vendor_name.clear();
                COD.clear();
                QUANTITY.clear();
                waranti.clear();
                codescription.clear();
                neerpoint.clear();
                products_loaded = false;
                for (int i = 0; i < dataArray.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, which then
                    // throws on the next line and reaches the outer catch; optString gives "" for
                    // a missing key.
                    JSONObject obj = dataArray.optJSONObject(i);
                    post_id_ArrayList.add(obj.optString("post_id"));
                    post_title_ArrayList.add(obj.optString("CoDescription"));
                    post_content_ArrayList.add(obj.optString("CoLongDescription"));
                    // The small-image URL is YoutubeConfig.imageurl followed by the CoSmallImage
                    // value, while post_url_ArrayList stores the bare prefix.
                    post_deal_image_ArrayList.add(YoutubeConfig.imageurl + obj.optString("CoSmallImage"));
                    post_url_ArrayList.add(YoutubeConfig.imageurl);
                    prise_ArrayList.add(obj.optString("MRP"));
                    prise_ArrayList1.add(obj.optString("StandardPrice"));
                    usershare_earning_ArrayList.add(obj.optString("shareref"));
                    sharing_parent_ArrayList.add(obj.optString("shareref"));
                    country_ArrayList.add(obj.optString("CountryName"));
                    waranti.add(obj.optString("warrantyduration"));
                    Video_ArrayList.add(obj.optString("utubelink"));
                    vendor_name.add(obj.optString("vendor_name"));
                    COD.add(obj.optString("COD"));
                    QUANTITY.add(obj.optString("CoQuantity"));
                    codescription.add(obj.optString("CoProduct"));
                    if (obj.optString("neerdhan") == null) {
                        neerpoint.add("0");
                    } else {
                        neerpoint.add(obj.optString("neerdhan"));
                    }
                    // An image is added only when imgid is non-null, but its path comes from
                    // CoImage; for example, three rows with two non-null imgid values give a
                    // two-page slider.
                    if (!obj.isNull("imgid")) {
                        image_ArrayList.add(YoutubeConfig.imageurl + obj.optString("CoImage"));
                    }
                    // Review fields are stored only for rows whose CoReviewID is non-null, so the
                    // review lists stay empty when no row has a review; the date comes from the
                    // CoAddedAt1 key.
                    if (!obj.isNull("CoReviewID")) {
                        CoReviewID.add(obj.optString("CoReviewID"));
                        CoProductID.add(obj.optString("CoProductID"));
                        CoReView.add(obj.optString("CoReView"));
                        CoRating.add(obj.optString("CoRating"));
                        CoAddedAt.add(obj.optString("CoAddedAt1"));
                        CoName.add(obj.optString("CoName"));
                        CoProduct.add(obj.optString("CoProduct"));
                    }
                    products_loaded = true;
                }
                // The review list is built only when there is at least one review, and its final
                // layout manager is a one-column grid; exceptions here are printed and do not stop
                // the rest of the setup.
                if (CoReviewID.size() > 0) {
                    try {
                        RecyclerView.LayoutManager lvLayoutManager = new LinearLayoutManager(getApplicationContext());
                        lv.setLayoutManager(lvLayoutManager);
                        lv.setVisibility(View.VISIBLE);

                        lv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
                        RecyclerView.LayoutManager time_card_layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        lv.setAdapter(new commentadeptor(getApplicationContext()));
                    } catch (Exception e) {
                        System.out.print(e.getMessage());
                    }
                }
                // The panel switch is delayed by 500 ms inside show_yesdata, while the slider and
                // product fields below are filled at once.
                show_yesdata();
                if (image_ArrayList.size() > 0) {
                    setup_slidr();
                }
                // showproduct reads index 0 of the lists; these entries exist because the array
                // had at least one row and those lists get one entry per row.
                showproduct();
            } else {
                show_nodata();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Resp Exc: ", "" + e.getMessage());
            onFailed("An unexpected error has occured.", "Error: " + e.getMessage() + "\nPlease Try Again later ");
        }
    }

    /**
     * Renders the first stored row and attaches all click handlers; it depends on saveProductData
     * having filled the lists and on pointe having been set first.
     */
    void showproduct() {
        // The video views are hidden when the first link is empty or the text "null", which is
        // what optString returns for a JSON null.
        if (Video_ArrayList.get(0).equals(null) || Video_ArrayList.get(0).equals("") || Video_ArrayList.get(0).equals("null")) {
            card_youtube.setVisibility(View.GONE);
            ll_youtube.setVisibility(View.GONE);
            ll_video.setVisibility(View.GONE);
            youTubeThumbnailView.setVisibility(View.GONE);
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        tv_title.setText(post_title_ArrayList.get(0));
        // The displayed price is StandardPrice with a rupee sign.
        price.setText("₹ " + prise_ArrayList1.get(0));

        tv_sharing.setText("₹ " +usershare_earning_ArrayList.get(0));
        origin1.setText(country_ArrayList.get(0));
        descrip.setText(post_content_ArrayList.get(0));
        // StandardPrice must be a whole-number string: "1200.00" would throw
        // NumberFormatException, which reaches saveProductData's catch after the fields above are
        // already set.
        int pricecoucon = Integer.parseInt(prise_ArrayList1.get(0));
        int pointes = pointe;
        int final_ = pricecoucon - pointes;
        String value_ = String.valueOf(final_);
        TextView sold = findViewById(R.id.seller);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString labelSpannable = new SpannableString("Sold by : ");
        // The black span covers 0 to 10, exactly the ten characters of "Sold by : ", and the
        // seller name that follows is coloured blue.
        labelSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 10, 0);
        String seller = vendor_name.get(0);
        builder.append(labelSpannable);
        SpannableString sellerSpannable = new SpannableString(seller);
        sellerSpannable.setSpan(new ForegroundColorSpan(Color.BLUE), 0, seller.length(), 0);
        builder.append(sellerSpannable);
        sold.setText(builder, TextView.BufferType.SPANNABLE);
        // With COD "1" the label is hidden; otherwise it gets the COD text, but its visibility is
        // decided again by the stock check below.
        if (COD.get(0).trim().equals("1")) {
            iscod.setVisibility(View.GONE);
        } else {
            iscod.setText("COD option is not available");
        }
        // The stock check runs last: a quantity above zero hides the label even when the COD text
        // was set, while zero or less shows "Out Of Stock" and disables add-to-cart; a non-numeric
        // quantity throws into saveProductData's catch.
        if (Integer.parseInt(QUANTITY.get(0)) > 0) {
            iscod.setVisibility(View.GONE);
        } else {
            iscod.setVisibility(View.VISIBLE);
            iscod.setText("Out Of Stock");
            addtocart.setEnabled(false);
        }
        wnti_des.setText(waranti.get(0));
        co_descrip.setText(codescription.get(0));


        buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static cart.cartstatus flag, then opens cart with the product id and
                // title; FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                // application context, not this activity.
                cart.cartstatus = true;

                Intent ii = new Intent(getApplicationContext(), cart.class);

                ii.putExtra("post_id", post_id_ArrayList.get(0));
                ii.putExtra("Source_Name", post_title_ArrayList.get(0));
                ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(ii);
            }
        });

        addtocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cart.cartstatus = true;
                // The only difference from buy-now is that this clears
                // HomeProductsAdapter.productid_ArrayList before opening the cart.
                HomeProductsAdapter.productid_ArrayList.clear();
                Intent ii = new Intent(getApplicationContext(), cart.class);
                ii.putExtra("post_id", post_id_ArrayList.get(0));
                ii.putExtra("Source_Name", post_title_ArrayList.get(0));
                ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(ii);
            }
        });

        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "";
                    String shareSub = post_title_ArrayList.get(0);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Alkanir");
                    // The message combines the product title with the user_refer_code stored in
                    // default shared preferences; if that key is absent, the text "null" appears
                    // in the message.
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nHey , Give a try to this Product :\n" + shareSub + ". Save more by registering with my Refer code: *" + preferences.getString("user_refer_code", null) + "* . & get exclusive discounts on your purchases. Find this on: " + shareBody + "https://play.google.com/store/apps/details?id=com.zalririo.water.purifier.ro.alkanir.alka.nir" + "\n\n");

                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) {
                    // Any failure while building or starting the chooser shows a short "ERR"
                    // toast.
                    Toast.makeText(singleproduct.this, "ERR", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three video triggers open the standalone player with the id that
                // HomeFragment.extractYTId takes from the first video link.
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        singleproduct.this, YoutubeConfig.getAPI_key(), HomeFragment.extractYTId(Video_ArrayList.get(0)));
                startActivity(intent);
            }
        });

        ll_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        singleproduct.this, YoutubeConfig.getAPI_key(), HomeFragment.extractYTId(Video_ArrayList.get(0)));
                startActivity(intent);
            }
        });

        // When the thumbnail finishes loading, the view is made visible again; thumbnail errors
        // leave it as it was.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                youTubeThumbnailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
            }
        };

        // Initializing with the API key is asynchronous; only on success is the loader given the
        // video id and the listener above, and a failure leaves the thumbnail unchanged.
        youTubeThumbnailView.initialize(YoutubeConfig.getAPI_key(), new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                youTubeThumbnailLoader.setVideo(HomeFragment.extractYTId(Video_ArrayList.get(0)));
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
        youTubeThumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = YouTubeStandalonePlayer.createVideoIntent(
                        singleproduct.this, YoutubeConfig.getAPI_key(), HomeFragment.extractYTId(Video_ArrayList.get(0)));
                startActivity(intent);
            }
        });

    }
}
