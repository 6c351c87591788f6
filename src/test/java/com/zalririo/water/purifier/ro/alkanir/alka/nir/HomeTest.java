/*
 * Robolectric tests that take the app from sign-in to the home screen, using the test backend and
 * the static helpers in Flow. The first test creates a member on the backend and signs in through
 * LoginActivity's two steps. It then builds HomeActivity from the intent sign-in started and
 * checks the lists, banners and saved preferences against the backend tables. The second test
 * starts from a member Flow.signedIn sets up and checks that every navigation menu item starts its
 * expected activity. Each test begins with a Flow setup call, fresh or signedIn, before it builds
 * any activity.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.prefs;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;


import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.SliderView;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void afterSignInHomeShowsServerContentAndSavesTheMember() throws Exception {
        // Starts from Flow's fresh state so the member signs in through the login screens.
        Flow.fresh();
        // The password passed here must match the one typed at the password step below.
        JSONObject member = backend.accounts.newMember(Flow.newPhone(), "Nila Roy", Flow.newPhone() + "@example.com", "home-pass", "ALK1001");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_signin_phone, member.getString("phone"));
        tap(login, R.id.btn_signin);
        // The password field only appears after the phone step has run, so the test polls the
        // static LoginActivity.ly_password rather than typing at once.
        await("the password field", () -> LoginActivity.ly_password.isShown());
        type(login, R.id.et_signin_password, "home-pass");
        tap(login, R.id.btn_verify);
        // next(login) is the intent LoginActivity started after verification, so home is built
        // with whatever extras sign-in passed on.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(login)).setup().get();

        // The expected count comes from the backend table, so the check follows the seeded data
        // rather than a fixed number.
        int products = backend.table("products").rows.size();
        await("the products", () -> CatalogueTest.count(home.findViewById(R.id.recyclerView_products)) == products);
        // Unlike products, the category count is checked against a fixed 10.
        await("the categories", () -> CatalogueTest.count(home.findViewById(R.id.recyclerView_categories)) == 10);
        // banners_ArrayList is a static list on HomeActivity, so it is read from the class, not
        // the instance.
        assertEquals(backend.table("banners").rows.size(), HomeActivity.banners_ArrayList.size());
        assertEquals(1, ((SliderView) home.findViewById(R.id.imageSlider)).getChildCount());
        // The api key is saved only after the member's details load, so the test waits on it
        // first; the assertions that follow read the other preferences without waiting.
        await("the member's details", () -> member.optString("apikey").equals(prefs().getString("apikey", null)));
        assertEquals("Nila Roy", prefs().getString("user_name", null));
        assertEquals(member.getString("user_refer_code"), prefs().getString("user_refer_code", null));
        assertEquals(member.getString("phone"), prefs().getString("user_phone", null));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() throws Exception {
        Flow.signedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A LinkedHashMap keeps insertion order, so the items are triggered in this order.
        Map<Integer, Class<? extends android.app.Activity>> entries = new LinkedHashMap<>();
        entries.put(R.id.nav_cart, cart.class);
        entries.put(R.id.nav_categories, AllCategoriesActivity.class);
        entries.put(R.id.nav_search, SearchActivity.class);
        entries.put(R.id.nav_orders, AddOrderInfoActivity.class);
        entries.put(R.id.nav_bulk_orders, BulkOrdersActivity.class);
        entries.put(R.id.nav_individual, IndividualSellerActivity.class);
        entries.put(R.id.nav_recharge, RechargeCategory.class);
        entries.put(R.id.nav_recharge_history, RechargeHistory.class);
        entries.put(R.id.nav_money_transfer, createsender.class);
        entries.put(R.id.nav_bank_accounts, BankAccountsActivity.class);
        entries.put(R.id.nav_payout, payout.class);
        entries.put(R.id.nav_referral, ReferralActivity.class);
        entries.put(R.id.nav_account, MyAccountActivity.class);
        entries.put(R.id.nav_notifications, NotificationActivity.class);
        entries.put(R.id.nav_support, ChatSupportActivity.class);
        entries.put(R.id.nav_brochures, pdfdownload.class);
        entries.put(R.id.nav_vendor, VendorApplicationActivity.class);
        entries.put(R.id.nav_privacy, privacypolicy.class);
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);
        // Comparing sizes makes a menu item with no entry in this map fail the test.
        assertEquals(entries.size(), menu.getMenu().size());
        for (Map.Entry<Integer, Class<? extends android.app.Activity>> entry : entries.entrySet()) {
            // performIdentifierAction runs the menu's selection handling as a tap would;
            // next(home) then yields the intent that handling started.
            menu.getMenu().performIdentifierAction(entry.getKey(), 0);
            Intent opened = next(home);
            assertEquals(entry.getValue().getName(), opened.getComponent().getClassName());
            // Each target is also built from that intent, so a screen that fails to launch with
            // those extras fails the test.
            Robolectric.buildActivity(entry.getValue(), opened).setup();
        }
    }
}
