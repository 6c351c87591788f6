/*
 * Robolectric tests for member screens reached from the home menu: ordering as an individual
 * seller through cart and checkout, the company bank details, the bulk order enquiry, and the
 * money-transfer sender check with OTP and beneficiary. Each test signs in with Flow.signedIn,
 * opens home and then a screen through CommunityTest.open, and afterwards reads the backend tables
 * to check what the screens sent. The local home waits for the product list so pick can find
 * products by name in HomeFragment's static list, whose indexes pick uses as positions in the
 * picker.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CommunityTest.clipboard;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CommunityTest.open;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CommunityTest.shared;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.dialogText;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tapText;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.passes;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Trade;

@RunWith(RobolectricTestRunner.class)
public class TradeTest {

    /** Home with the member's details and the product list loaded. */
    private static HomeActivity home(JSONObject member) throws Exception {
        HomeActivity home = Flow.home(member);
        // Waits until the fragment's static product list has as many entries as the backend's
        // products table, so pick can look products up in it.
        await("the products", () -> HomeFragment.product_models_arylst.size() == backend.table("products").rows.size());
        return home;
    }

    /** Ticks the named products in the picker dialog the screen opened, then confirms. */
    private static void pick(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rcv_selections);
        for (String name : names) {
            // Ends as the index of the last entry with this name. The name must be in the loaded
            // list.
            int at = -1;
            for (int i = 0; i < HomeFragment.product_models_arylst.size(); i++)
                if (HomeFragment.product_models_arylst.get(i).getProduct_name().equals(name)) at = i;
            // Scrolling and idling lay out the row first, because findViewHolderForAdapterPosition
            // returns null for a position that is not laid out.
            list.scrollToPosition(at);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.ll_item).performClick();
        }
        // ll_select confirms the ticks, and idling lets the screen update its list of picked
        // products.
        dialog.findViewById(R.id.ll_select).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void individualOrderGoesThroughTheCartToAnIndividualOrderAndOffersPayment() throws Exception {
        JSONObject member = Flow.signedIn();
        String userid = member.getString("id");
        IndividualSellerActivity screen = open(home(member), R.id.nav_individual, IndividualSellerActivity.class);

        // Pay by Link opens a web view that must load the url extra. Its share button must pass on
        // the shareMessage extra unchanged.
        tapText(screen, "Pay by Link");
        Intent pay = next(screen);
        assertEquals(WebviewActivity.class.getName(), pay.getComponent().getClassName());
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, pay).setup().get();
        assertEquals(pay.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(pay.getStringExtra("url").startsWith("https://eazypay.icicibank.com/"));
        tap(web, R.id.btn_share);
        assertEquals(pay.getStringExtra("shareMessage"), shared(next(web)));
        tapText(screen, "Bank Details");
        assertEquals(AlkanirBankdetailsActivity.class.getName(), next(screen).getComponent().getClassName());

        tap(screen, R.id.tv_selectproduct);
        // UV 7L is tapped twice. The checks below expect it not to be among the picked rows.
        pick("Alkanir Pure RO 8L", "Annual Maintenance Plan", "ClearStream UV 7L", "ClearStream UV 7L");
        tap(screen, R.id.tv_selectproduct);
        // A second picker is opened. After the row at position 1 is deleted, the checks expect RO
        // 8L and Alka Plus 10L to remain, with their prices.
        pick("Alkanir Alka Plus 10L");
        RecyclerView picked = screen.findViewById(R.id.recyclerView);
        picked.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, picked.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            android.view.View row = picked.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 0 ? "Alkanir Pure RO 8L" : "Alkanir Alka Plus 10L", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(i == 0 ? "\u20B9 11499" : "\u20B9 16999", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        }
        // Submitting writes the picked products as cart rows with is_individual 1 and starts the
        // cart screen with no loader left open.
        tap(screen, R.id.btn_submit);
        Intent toCart = next(screen);
        assertFalse(Flow.loading());
        assertEquals(cart.class.getName(), toCart.getComponent().getClassName());
        List<JSONObject> rows = backend.table("cart").where("userid", userid);
        assertEquals(2, rows.size());
        for (JSONObject row : rows) assertEquals("1", row.getString("is_individual"));
        cart basket = Robolectric.buildActivity(cart.class, toCart).setup().get();
        await("the cart", () -> texts(basket).contains("Alkanir Pure RO 8L"));
        // Only laid-out rows have text, so the list is scrolled to its second line before that
        // name is checked.
        CommunityTest.scrollTo(basket, R.id.recyclerView, 1);
        assertTrue(texts(basket).contains("Alkanir Alka Plus 10L"));

        // The address is written straight to the backend and its id is passed to checkout, so the
        // address list is skipped.
        String address = backend.table("addresses").add(new JSONObject().put("customerid", userid).put("firstname", "Ravi")
                .put("lastname", "Kumar").put("emailid", member.getString("user_email")).put("mobileno", member.getString("phone"))
                .put("address1", "4 Station Road").put("address2", "").put("city", "Jaipur").put("district", "Jaipur")
                .put("pincode", "302001").put("STATENAME", "Rajasthan").put("country", "India")).getString("id");
        checkout pay2 = Robolectric.buildActivity(checkout.class,
                new Intent(basket, checkout.class).putExtra("addressid", address)).setup().get();
        // The COD card appears once the summary has loaded.
        await("the order summary", () -> pay2.findViewById(R.id.card_cod).isShown());
        tap(pay2, R.id.card_cod);
        await("the order", () -> dialogText(R.id.tv_dial_succstitle).equals("Order Completed!"));
        // The member's only order is placed, marked individual_status 1, and has one line per cart
        // row.
        JSONObject order = backend.table("orders").where("userid", userid).get(0);
        assertEquals("placed", order.getString("status"));
        assertEquals("1", order.getString("individual_status"));
        assertEquals(2, backend.table("orderlines").where("CoOrderID", order.getString("id")).size());
    }

    @Test
    public void companyBankDetailsShowAndAreCopiedAndShared() throws Exception {
        IndividualSellerActivity screen = open(home(Flow.signedIn()), R.id.nav_individual, IndividualSellerActivity.class);
        tapText(screen, "Bank Details");
        AlkanirBankdetailsActivity bank = Robolectric.buildActivity(AlkanirBankdetailsActivity.class, next(screen)).setup().get();
        // The screen lists account and IFSC. Copy puts the account number on the clipboard, and
        // share sends a formatted message containing the IFSC.
        assertTrue(texts(bank).stream().anyMatch(t -> t.contains("A/c: 000000000000") && t.contains("IFSC: EXMP0000000")));
        tap(bank, R.id.ll_copy);
        assertTrue(clipboard().contains("000000000000"));
        tap(bank, R.id.ll_share);
        assertTrue(shared(next(bank)).contains("*IFSC* -   EXMP0000000"));
    }

    @Test
    public void bulkOrderEnquiryIsCheckedThenStored() throws Exception {
        BulkOrdersActivity screen = open(home(Flow.signedIn()), R.id.nav_bulk_orders, BulkOrdersActivity.class);
        // Submitting with nothing chosen stops at the product check.
        tap(screen, R.id.btn_submit);
        await("the product check", () -> texts(screen).contains("Select a Product"));
        passes(screen, "Select a Product");
        tap(screen, R.id.tv_selectproduct);
        // After the picks, the second quantity option and the first own-brand option are chosen,
        // and the stored enquiry records them as 50-100 and Yes.
        pick("Alkanir Pure RO 8L", "Alkanir Alka Plus 10L");
        ((RadioGroup) screen.findViewById(R.id.rgrp_quantity)).getChildAt(1).performClick();
        ((RadioGroup) screen.findViewById(R.id.rgrp_ownbrand)).getChildAt(0).performClick();
        // The PAN is built from Flow.newPhone() so the enquiry from this test can be found by it.
        String pan = "PAN" + Flow.newPhone();
        type(screen, R.id.et_pan, pan);
        type(screen, R.id.et_pinc, "560001");
        type(screen, R.id.et_mobile, "9876543210");
        type(screen, R.id.et_address, "MG Road, Bengaluru");
        type(screen, R.id.et_desc, "Purifiers for our office");
        tap(screen, R.id.btn_submit);
        // With no GSTIN the screen stops at its own check and nothing is stored.
        await("the GSTIN check", () -> texts(screen).contains("Enter GSTIN Details"));
        assertNull(backend.table("bulkorders").find("Pan", pan));
        passes(screen, "Enter GSTIN Details");

        // A single space gets past that check, and the server's refusal is then shown, again with
        // nothing stored.
        type(screen, R.id.et_gst, " ");
        tap(screen, R.id.btn_submit);
        await("the server's refusal", () -> texts(screen).contains("Please fill gsTin"));
        passes(screen, "Please fill gsTin");
        assertNull(backend.table("bulkorders").find("Pan", pan));

        type(screen, R.id.et_gst, "29ABCDE1234F1Z5");
        tap(screen, R.id.btn_submit);
        // With a GSTIN the enquiry goes through. productName joins the picks with a comma, and the
        // username, which is not typed on this screen, comes from the signed-in member.
        await("the success dialog", () -> dialogText(R.id.tv_dial_succstitle).equals("Query Submitted Successfully"));
        JSONObject enquiry = backend.table("bulkorders").find("Pan", pan);
        assertEquals("Alkanir Pure RO 8L, Alkanir Alka Plus 10L", enquiry.getString("productName"));
        assertEquals("50-100", enquiry.getString("orderQuantity"));
        assertEquals("Yes", enquiry.getString("ownBrand"));
        assertEquals("Ravi Kumar", enquiry.getString("username"));
    }

    @Test
    public void moneyTransferVerifiesTheSenderByOtpThenAddsABeneficiary() throws Exception {
        JSONObject member = Flow.signedIn();
        HomeActivity home = home(member);
        // Opening money transfer creates a sender row for the member, with the member's phone and
        // first name, and then shows the OTP field.
        createsender screen = open(home, R.id.nav_money_transfer, createsender.class);
        await("the OTP field", () -> screen.findViewById(R.id.ll_signin).isShown());
        JSONObject sender = backend.table("senders").find("user_id", member.getString("id"));
        assertEquals(member.getString("phone"), sender.getString("number"));
        assertEquals("Ravi", sender.getString("name"));
        // Trade.senderOtp reads the sender's code from the backend, and the wrong code is picked
        // to differ from it: 222222 if the code is 111111, otherwise 111111.
        String otp = Trade.senderOtp(backend, sender.getString("id"));
        type(screen, R.id.et_verify, otp.equals("111111") ? "222222" : "111111");
        tap(screen, R.id.btn_verify);
        await("the OTP field again", () -> screen.findViewById(R.id.ll_signin).isShown());
        // A wrong code starts nothing and leaves the sender unverified.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("0", sender.getString("is_verified"));
        // Offline, even the right code fails and the OTP field stays. A newly opened sender screen
        // must also hide its wait view after its own failed request.
        Flow.offline(() -> {
            type(screen, R.id.et_verify, otp);
            tap(screen, R.id.btn_verify);
            await("the OTP field after the failed request", () -> screen.findViewById(R.id.ll_signin).isShown());
            createsender unreached = Robolectric.buildActivity(createsender.class, new Intent(home, createsender.class)).setup().get();
            await("the wait view to go", () -> !unreached.findViewById(R.id.ll_wait).isShown());
        });
        assertEquals("0", sender.getString("is_verified"));

        // Back online, the right code verifies the sender and starts add_beneficiary.
        type(screen, R.id.et_verify, otp);
        tap(screen, R.id.btn_verify);
        Intent intent = next(screen);
        assertEquals(add_beneficiary.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", sender.getString("is_verified"));

        add_beneficiary form = Robolectric.buildActivity(add_beneficiary.class, intent).setup().get();
        await("the form", () -> form.findViewById(R.id.ll_form).isShown());
        type(form, R.id.et_name, "Mohan Lal");
        type(form, R.id.et_acc_nbr, "123456789012");
        type(form, R.id.et_ifsc, "SBIN0001234");
        type(form, R.id.et_mobile, "9811122233");
        tap(form, R.id.btn_submit);
        // Submitting stores the beneficiary under the sender's id and reports success in the
        // dialog's description.
        await("the success dialog", () -> dialogText(R.id.tv_dial_succsdesc).equals("Beneficiary added"));
        JSONObject beneficiary = backend.table("beneficiaries").find("sender_id", sender.getString("id"));
        assertEquals("Mohan Lal", beneficiary.getString("name"));
        assertEquals("123456789012", beneficiary.getString("account_no"));
    }
}
