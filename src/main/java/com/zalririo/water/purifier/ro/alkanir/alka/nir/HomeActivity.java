/*
 * Sets up the signed-in main screen and keeps process-wide static lists and the cart badge view
 * that other screens read. onCreate wires the drawer and tab buttons, shows the home tab only on a
 * fresh start, and starts three independent asynchronous loads; onResume refreshes the cart count
 * each time the screen comes back. All four loads share DataCallback, which unwraps the server's
 * envelope and hands over only the data array, so each load just says how to copy that array into
 * lists, views or preferences. Being static, the lists outlive this activity and are refilled on
 * each successful load.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.login.LoginContract;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.gallery.GalleryFragment;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Main screen after sign-in. Holds the lists other screens read: the banners LoginActivity
 * loads, the categories (GetCategory), the recharge categories of RechargeCategory (recat), and
 * the cart badge (cartamt); writes the member's prefs from User_detail. Hosts HomeFragment,
 * GalleryFragment and EarningsFragment one at a time (buttons btn_home, btn_videos,
 * btn_earnings) and a drawer menu (nav_view) that reaches the other screens.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Static, so the banner list and its loaded flag persist across activity instances for as long
     * as the process lives.
     */
    public static ArrayList<String> banners_ArrayList = new ArrayList<>();
    public static boolean banner_loaded = false;
    /**
     * Four parallel lists indexed by category position: entry i of each belongs to the same
     * category, so they must be cleared and appended together, as hitapi_GetCategory does.
     */
    public static ArrayList<String> category_id_ArrayList = new ArrayList<>();
    public static ArrayList<String> category_title_ArrayList = new ArrayList<>();
    public static ArrayList<String> category_image_ArrayList = new ArrayList<>();
    public static ArrayList<String> category_icon_ArrayList = new ArrayList<>();
    /**
     * Static so the cart count can be written from the callback; it points at the view of the most
     * recently created HomeActivity and is replaced on each onCreate.
     */
    public static TextView txtcart;
    DrawerLayout drawer_layout;
    NavigationView nav_view;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        txtcart = findViewById(R.id.txtcart);
        drawer_layout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);

        txtcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, cart.class));
            }
        });
        findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer_layout.openDrawer(GravityCompat.START);
            }
        });
        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The drawer is closed before switching so it is not left open on return; a false
                // result for an unknown item leaves that item unselected in the menu.
                drawer_layout.closeDrawer(GravityCompat.START);
                return open_screen(item.getItemId());
            }
        });

        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_fragment(new HomeFragment());
            }
        });
        findViewById(R.id.btn_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_fragment(new GalleryFragment());
            }
        });
        findViewById(R.id.btn_earnings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_fragment(new EarningsFragment());
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the previous tab
        // itself, and replacing it here would reset the user's choice to home.
        if (savedInstanceState == null) {
            show_fragment(new HomeFragment());
        }
        // The three loads run in parallel and none waits for another, so their order of completion
        // is not fixed.
        hitapi_GetCategory();
        hitapi_recat();
        hitapi_User_detail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In onResume rather than onCreate so the badge reflects items added on other screens each
        // time the user comes back here.
        hitapi_cartamt();
    }

    /** fragment_gallery's back arrow: shows the home tab again. */
    public void goback(View view) {
        show_fragment(new HomeFragment());
    }

    /**
     * replace drops whichever tab was showing, so only one of the three fragments is attached at a
     * time; each button builds a fresh fragment rather than reusing one.
     */
    void show_fragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Maps a drawer item id to the activity class to start; an id matching none of the branches
     * returns false so the listener reports the item as unhandled.
     */
    boolean open_screen(int id) {
        Class<?> screen;
        if (id == R.id.nav_cart) screen = cart.class;
        else if (id == R.id.nav_recharge) screen = RechargeCategory.class;
        else if (id == R.id.nav_orders) screen = AddOrderInfoActivity.class;
        else if (id == R.id.nav_recharge_history) screen = RechargeHistory.class;
        else if (id == R.id.nav_notifications) screen = NotificationActivity.class;
        else if (id == R.id.nav_support) screen = ChatSupportActivity.class;
        else if (id == R.id.nav_account) screen = MyAccountActivity.class;
        else if (id == R.id.nav_referral) screen = ReferralActivity.class;
        else if (id == R.id.nav_bank_accounts) screen = BankAccountsActivity.class;
        else if (id == R.id.nav_payout) screen = payout.class;
        else if (id == R.id.nav_brochures) screen = pdfdownload.class;
        else if (id == R.id.nav_vendor) screen = VendorApplicationActivity.class;
        else if (id == R.id.nav_bulk_orders) screen = BulkOrdersActivity.class;
        else if (id == R.id.nav_individual) screen = IndividualSellerActivity.class;
        else if (id == R.id.nav_money_transfer) screen = createsender.class;
        else if (id == R.id.nav_privacy) screen = privacypolicy.class;
        else if (id == R.id.nav_categories) screen = AllCategoriesActivity.class;
        else if (id == R.id.nav_search) screen = SearchActivity.class;
        else return false;
        startActivity(new Intent(this, screen));
        return true;
    }

    /**
     * Hands the reply's data array to onData when success is "true"; anything else is only
     * logged, as these loads have nothing to show on failure.
     */
    public abstract static class DataCallback implements Callback<ResponseBody> {
        /**
         * Runs on the main thread, where Retrofit delivers callbacks on Android, with
         * response[0].data; any exception it throws is caught and logged by onResponse.
         */
        protected abstract void onData(JSONArray data) throws Exception;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            // A non-2xx reply has no body to parse, so only the status code is logged.
            if (!response.isSuccessful()) {
                Log.i("Resp Exc: ", "" + response.code());
                return;
            }
            try {
                // Envelope is {"response":[{"success":"true","data":[...]}]}; optJSONObject(0)
                // gives null for an empty response array, which then throws on getString and is
                // logged like any parse error.
                JSONObject response_inobj = new JSONObject(response.body().string()).getJSONArray("response").optJSONObject(0);
                if (response_inobj.getString("success").equals("true")) {
                    onData(response_inobj.getJSONArray("data"));
                } else {
                    Log.i("Resp failed: ", "" + response_inobj.optString("message"));
                }
            } catch (Exception e) {
                Log.i("Resp Exc: ", "" + e.getMessage());
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Log.i("Resp onFailure: ", "" + t.getMessage());
        }
    }

    /** Fills the four category lists, then lets the home tab show them. */
    public void hitapi_GetCategory() {
        // A new Retrofit instance with no converter is built per load, so every body is read as
        // raw text and parsed by hand in onData.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        Call<ResponseBody> call = service.GetCategory();
        call.enqueue(new DataCallback() {
            @Override
            protected void onData(JSONArray data) throws Exception {
                // Clearing happens only after a successful reply, so a failed load keeps the
                // previous categories instead of emptying the home tab.
                category_id_ArrayList.clear();
                category_title_ArrayList.clear();
                category_image_ArrayList.clear();
                category_icon_ArrayList.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    category_id_ArrayList.add(obj.optString("categoryId"));
                    category_title_ArrayList.add(obj.optString("title"));
                    // Image and icon are stored as full URLs: the relative file name from the
                    // server is appended to YoutubeConfig.imageurl, so "a.png" becomes imageurl
                    // followed by "a.png".
                    category_image_ArrayList.add(YoutubeConfig.imageurl + obj.optString("image"));
                    category_icon_ArrayList.add(YoutubeConfig.imageurl + obj.optString("icon"));
                }
                // The reply may arrive while another tab is showing or before the home tab has a
                // view; only a HomeFragment with a live view is told to rebind its categories.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (fragment instanceof HomeFragment && fragment.getView() != null) {
                    ((HomeFragment) fragment).setup_Adapter_categories();
                }
            }
        });
    }

    /** Fills RechargeCategory's three lists (name, image, id). */
    public void hitapi_recat() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        LoginContract.Service service = retrofit.create(LoginContract.Service.class);
        Call<ResponseBody> call = service.recat();
        call.enqueue(new DataCallback() {
            @Override
            protected void onData(JSONArray data) throws Exception {
                RechargeCategory.recharge_cat_ArrayList.clear();
                RechargeCategory.recharge_image_ArrayList.clear();
                RechargeCategory.recharge_catid_ArrayList.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.optJSONObject(i);
                    RechargeCategory.recharge_cat_ArrayList.add(obj.optString("name"));
                    RechargeCategory.recharge_image_ArrayList.add(YoutubeConfig.imageurl + obj.optString("image"));
                    RechargeCategory.recharge_catid_ArrayList.add(obj.optString("id"));
                }
                // Set only after all three lists are refilled, so a reader that checks the flag
                // sees complete lists; a failed load does not set it.
                RechargeCategory.recharge_loaded = true;
            }
        });
    }

    /** Sets the cart badge to the number of lines in the member's cart. */
    public void hitapi_cartamt() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        cart.Service service = retrofit.create(cart.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The user id saved at sign-in identifies whose cart is counted.
        String user_id = sharedPreferences.getString("user_id", null);
        Call<ResponseBody> call = service.cartamt(user_id);
        call.enqueue(new DataCallback() {
            @Override
            protected void onData(JSONArray data) throws Exception {
                // An empty data array leaves the badge as it was; a reply without cartcount shows
                // "0".
                if (data.length() > 0) {
                    txtcart.setText(data.optJSONObject(0).optString("cartcount", "0"));
                }
            }
        });
    }

    /** Stores the member's name, e-mail, phone, own refer code and api key in the prefs. */
    public void hitapi_User_detail() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(YoutubeConfig.getapiurl()).build();
        AddOrderInfoActivity.Service service = retrofit.create(AddOrderInfoActivity.Service.class);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String user_id = sharedPreferences.getString("user_id", null);
        Call<ResponseBody> call = service.User_detail(user_id, "");
        call.enqueue(new DataCallback() {
            @Override
            protected void onData(JSONArray data) throws Exception {
                // Nothing is written when the server returns no user, so the previously stored
                // values remain.
                if (data.length() == 0) {
                    return;
                }
                JSONObject obj = data.optJSONObject(0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("user_name", obj.optString("user_name"));
                editor.putString("user_email", obj.optString("user_email"));
                // The same phone is stored under both user_phone and phone, so readers of either
                // key see the same value.
                editor.putString("user_phone", obj.optString("phone"));
                editor.putString("phone", obj.optString("phone"));
                editor.putString("user_refer_code", obj.optString("user_refer_code"));
                editor.putString("apikey", obj.optString("apikey"));
                // apply writes to disk asynchronously, but reads from the same preferences see the
                // new values at once.
                editor.apply();
            }
        });
    }
}
