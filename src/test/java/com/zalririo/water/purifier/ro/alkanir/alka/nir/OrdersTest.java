/*
 * Robolectric tests of the order screens: the order list, tracking, invoices, cancelling,
 * returning and in-store purchase claims. Orders are set up by placeOrder, which posts the same
 * form calls the cart and checkout screens send straight to the backend. The tests then walk the
 * UI from the home menu into AddOrderInfoActivity and onward. Each step takes the intent a screen
 * started with Flow.next and builds the next activity from it. backend.Orders.ship moves a line's
 * status between steps, and the tests read the orderlines, claims and bonuses tables back to check
 * what the screens sent.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tapText;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Orders;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** A form POST to the server, as the cart and checkout screens send it; returns its response[0]. */
    private static JSONObject post(String path, String... fields) throws Exception {
        // Flow.post returns the whole reply; these endpoints wrap their result as the first
        // element of a response array.
        return Flow.post(path, fields).getJSONArray("response").getJSONObject(0);
    }

    /** Places a paid order of one product for the member (cart, address, checkout, processorder); returns its line. */
    private static JSONObject placeOrder(JSONObject member) throws Exception {
        // The member id keys every call below, and each later call uses an id returned by the one
        // before: address, then Order_ID, then the lines.
        String id = member.getString("id");
        JSONObject product = null;
        // Picks the row with the highest CoQuantity, parsed as an int with a missing value read as
        // 0. On a tie the earlier row is kept, so quantities 3, 7, 7 pick the first 7.
        for (JSONObject row : backend.table("products").rows)
            if (product == null || Integer.parseInt(row.optString("CoQuantity", "0")) > Integer.parseInt(product.optString("CoQuantity", "0")))
                product = row;
        // The product goes into the member's cart first, since checkout works from the cart.
        post("api/cart", "userid", id, "product_id", product.getString("post_id"), "is_individual", "0");
        // The new address id is taken from data[0].id of the reply and passed to both checkout and
        // processorder.
        String address = post("api/AddUserddressDetail", "user_id", id, "firstname", "Ravi", "lastname", "Kumar",
                "emailid", member.getString("user_email"), "address1", "14 Lake Road", "address2", "Near City Park",
                "district", "Jaipur", "pincode", "302001", "mobileno", member.getString("phone"), "city", "Jaipur",
                "STATENAME", "Rajasthan").getJSONArray("data").getJSONObject(0).getString("id");
        // The Order_ID checkout returns becomes CoOrderID in processorder.
        String order = post("api/checkoutdetail", "userid", id, "addressid", address, "u_margin", "0.0").getString("Order_ID");
        // The payment id is made distinct per member by appending the id. The Pending status sent
        // here is what the list and tracking tests later expect to see.
        JSONArray lines = post("api/processorder", "CoUserID", id, "CoAddressId", address, "razorpayPaymentID", "pay_Tst" + id,
                "CoOrderID", order, "CoOrderStatus", "Pending", "CoPaymentMode", "PAY", "coupan", "", "is_indivisual", "0")
                .getJSONArray("data");
        // Returns the first line of data, with fields such as CoDeatilID, CoOrderID and
        // CoTotalAmount that the tests assert on.
        return lines.getJSONObject(0);
    }

    /**
     * Re-reads the stored row by CoDeatilID, so assertions see the backend's current status rather
     * than the snapshot placeOrder returned.
     */
    private static JSONObject line(JSONObject line) throws Exception {
        return backend.table("orderlines").find("CoDeatilID", line.getString("CoDeatilID"));
    }

    /** Home, then the menu's My Orders, its list loaded. */
    private static AddOrderInfoActivity myOrders() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_orders, 0);
        // shown checks that the menu started AddOrderInfoActivity and waits for its rows.
        return shown(next(home));
    }

    private static AddOrderInfoActivity shown(Intent intent) {
        assertEquals(AddOrderInfoActivity.class.getName(), intent.getComponent().getClassName());
        AddOrderInfoActivity orders = Robolectric.buildActivity(AddOrderInfoActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerView);
        // The list fills from a server call, so the test waits until the list is shown with at
        // least one laid-out row.
        await("the order list", () -> list.isShown() && list.getChildCount() > 0);
        return orders;
    }

    /** Taps a view of the first (the member's only) order row. */
    private static void tapRow(AddOrderInfoActivity orders, int id) {
        // getChildAt(0) is the first laid-out row view, not an adapter position; the tests that
        // use this have one order on screen.
        click(((RecyclerView) orders.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(id));
    }

    private static void click(View view) {
        // performClick also fires on hidden views, so the visibility check keeps a tap on a hidden
        // control from passing silently.
        assertTrue("view is not shown", view.isShown());
        view.performClick();
        // Idling the main looper runs work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null if none matches.
     */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits for a shown dialog whose view textId says text. */
    private static Dialog dialog(int textId, String text) {
        // The latest dialog can change between polls, so after the wait it is fetched again and
        // returned.
        await("a dialog saying " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView view = d == null ? null : (TextView) d.findViewById(textId);
            return d.isShowing() && view != null && view.getText().toString().equals(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static ordertrack track(AddOrderInfoActivity orders, JSONObject line) throws Exception {
        // Tapping Track must start ordertrack. order_id1 carries the line's detail id, order_id
        // the order id, and the Delivered extra the line's current status, read fresh from the
        // backend.
        tapRow(orders, R.id.btn_track);
        Intent intent = next(orders);
        assertEquals(ordertrack.class.getName(), intent.getComponent().getClassName());
        assertEquals(line.getString("CoDeatilID"), intent.getStringExtra("order_id1"));
        assertEquals(line.getString("CoOrderID"), intent.getStringExtra("order_id"));
        assertEquals(line(line).getString("CoOrderStatus"), intent.getStringExtra("Delivered"));
        return Robolectric.buildActivity(ordertrack.class, intent).setup().get();
    }

    /** The ACTION_VIEW intent inside the chooser the activity opened. */
    private static String viewed(Activity activity) {
        // The screen opens a chooser, so the ACTION_VIEW intent is unwrapped from EXTRA_INTENT and
        // its data URL returned.
        Intent view = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    @Test
    public void myOrdersListsTheMembersOrderLines() throws Exception {
        JSONObject member = Flow.signedIn();
        JSONObject line = placeOrder(member);
        // texts collects the strings on the order screen; the amount shows with a "₹ " prefix and
        // the quantity as QTY.1 for the single item placed.
        List<String> shown = texts(myOrders());
        assertTrue(shown.toString(), shown.contains(line.getString("CoOrderID")));
        assertTrue(shown.contains(line.getString("CoDescription")));
        assertTrue(shown.contains(line.getString("CoAddedat1")));
        assertTrue(shown.contains("₹ " + line.getString("CoTotalAmount")));
        assertTrue(shown.contains("QTY.1"));
        assertTrue(shown.contains("Pending"));
        assertTrue(shown.contains("Cancel"));
    }

    @Test
    public void pendingRowsShownAfterACancelledOneCanBeCancelled() throws Exception {
        JSONObject member = Flow.signedIn();
        // Ten orders are placed and only the last one is cancelled through api1/cancelorder with a
        // review text.
        for (int i = 0; i < 9; i++) placeOrder(member);
        JSONObject newest = placeOrder(member);
        post("api1/cancelorder", "userid", member.getString("id"), "OrderId", newest.getString("CoOrderID"),
                "ProductId", newest.getString("CoProductID"), "OrderStatus", "Canelled", "review", "Ordered twice");
        RecyclerView list = (RecyclerView) myOrders().findViewById(R.id.recyclerView);
        // The cancelled order is expected at row 0, with its review shown as the cancel reason.
        assertEquals(10, CatalogueTest.count(list));
        assertEquals("Ordered twice", ((TextView) CatalogueTest.row(list, 0).findViewById(R.id.cancel_reason)).getText().toString());
        // Rows 1 to 9 must still show an enabled Cancel and an empty reason, so state set on the
        // cancelled row must not carry over to the other rows.
        for (int position = 1; position < 10; position++) {
            View row = CatalogueTest.row(list, position);
            TextView cancel = row.findViewById(R.id.cancelorder);
            assertTrue("row " + position, cancel.isShown() && cancel.isEnabled() && cancel.getText().toString().equals("Cancel"));
            assertEquals("row " + position, "", ((TextView) row.findViewById(R.id.cancel_reason)).getText().toString());
        }
    }

    @Test
    public void trackingShowsTheShipmentScansAndOpensTheCarriersPage() throws Exception {
        JSONObject member = Flow.signedIn();
        JSONObject line = placeOrder(member);
        // Moving the line to Shipped gives it the scans and track_url the tracking screen shows.
        Orders.ship(backend, line.getString("CoDeatilID"), "Shipped");
        ordertrack screen = track(myOrders(), line);
        await("the tracking list", () -> screen.findViewById(R.id.recyclerView).isShown());
        List<String> shown = texts(screen);
        assertTrue(shown.toString(), shown.contains("Shipment picked up from the seller"));
        assertTrue(shown.contains("In transit"));
        assertTrue(shown.contains("Sorting hub"));
        // btn_more opens the carrier page, which must be the line's stored track_url.
        tap(screen, R.id.btn_more);
        assertEquals(line(line).getString("track_url"), viewed(screen));
        // A line not yet delivered cannot be returned.
        tap(screen, R.id.btn_track);
        assertEquals("Your Product is not delivered.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInvoiceOpensOnceTheLineIsDelivered() throws Exception {
        JSONObject member = Flow.signedIn();
        JSONObject line = placeOrder(member);
        ordertrack screen = track(myOrders(), line);
        // Before the line is shipped the screen shows its pending text, and the invoice is refused
        // with a dialog.
        await("the pending state", () -> texts(screen).contains("Waiting for seller responce."));
        tapText(screen, "Invoice");
        dialog(R.id.tv_dial_succsdesc1, "Invoice will be generated after seller order acceptance.");

        Orders.ship(backend, line.getString("CoDeatilID"), "Delivered");
        tapText(screen, "Invoice");
        // The invoice URL is built from the backend address, order id and detail id; order 55 with
        // detail 7 gives invoices/INV-55-7.pdf.
        assertEquals(backend.url() + "invoices/INV-" + line.getString("CoOrderID") + "-" + line.getString("CoDeatilID") + ".pdf",
                viewed(screen));

        // Flow.offline runs the tap with the backend unreachable. Once the loader closes, the
        // screen must show its generic error text.
        Flow.offline(() -> tapText(screen, "Invoice"));
        await("the loader closed", () -> !Flow.spinning());
        assertTrue(texts(screen).contains("An unexpected error has occured."));
    }

    @Test
    public void cancellingAPendingLineNeedsAReasonAndShowsItCancelled() throws Exception {
        JSONObject member = Flow.signedIn();
        JSONObject line = placeOrder(member);
        AddOrderInfoActivity orders = myOrders();
        tapRow(orders, R.id.cancelorder);
        Intent intent = next(orders);
        assertEquals(cancelreason.class.getName(), intent.getComponent().getClassName());
        cancelreason cancel = Robolectric.buildActivity(cancelreason.class, intent).setup().get();

        // Submitting with no reason is refused, and the line's status stays Pending, so the
        // refusal reached nothing on the server.
        tap(cancel, R.id.submit_contact);
        await("the refusal", () -> texts(cancel).contains("Please mention a reason."));
        assertEquals("Pending", line(line).getString("CoOrderStatus"));

        // On cancelreason the reason is typed into the view with id district.
        type(cancel, R.id.district, "Ordered the wrong model");
        tap(cancel, R.id.submit_contact);
        Dialog done = dialog(R.id.tv_dial_succstitle, "Order Cancel Successfully");
        // A successful cancel sets iscancel to "1" and stores the reason as cancelreview.
        assertEquals("1", line(line).getString("iscancel"));
        assertEquals("Ordered the wrong model", line(line).getString("cancelreview"));
        // Got it starts an intent back to the order list; shown asserts that it targets
        // AddOrderInfoActivity.
        click(done.findViewById(R.id.btn_succsgotit));
        List<String> shown = texts(shown(next(cancel)));
        assertTrue(shown.toString(), shown.contains("Cancelled"));
        assertTrue(shown.contains("Ordered the wrong model"));
    }

    @Test
    public void returningADeliveredLineShowsItReturned() throws Exception {
        JSONObject member = Flow.signedIn();
        JSONObject line = placeOrder(member);
        Orders.ship(backend, line.getString("CoDeatilID"), "Delivered");
        ordertrack screen = track(myOrders(), line);
        // On a delivered line btn_track is the return button, so the test waits for it to show.
        await("the tracking list", () -> screen.findViewById(R.id.btn_track).isShown());
        tap(screen, R.id.btn_track);
        Intent intent = next(screen);
        assertEquals(returnproduct.class.getName(), intent.getComponent().getClassName());
        returnproduct ret = Robolectric.buildActivity(returnproduct.class, intent).setup().get();

        // On returnproduct the reason also goes in the view with id district; the success title
        // below is matched exactly as the screen shows it.
        type(ret, R.id.district, "The tank leaks");
        tap(ret, R.id.submit_contact);
        Dialog done = dialog(R.id.tv_dial_succstitle, "Order Return  Successfully");
        // A return sets isreturn to "1" and stores the reason as returnreview.
        assertEquals("1", line(line).getString("isreturn"));
        assertEquals("The tank leaks", line(line).getString("returnreview"));
        click(done.findViewById(R.id.btn_succsgotit));
        List<String> shown = texts(shown(next(ret)));
        assertTrue(shown.toString(), shown.contains("Returned"));
    }

    /** Opens a picker of the claim form and chooses the entry named name. */
    private static void pick(AddOrderInfoActivity orders, int field, String name) {
        // Tapping the field opens a dialog listing choices in rcv_selections. Each row holding the
        // name has its ll_item clicked, then ll_select confirms and the field must show the name.
        tap(orders, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.rcv_selections);
        await("the choices", () -> withText(list, name) != null);
        for (int i = 0; i < list.getChildCount(); i++)
            if (withText(list.getChildAt(i), name) != null) click(list.getChildAt(i).findViewById(R.id.ll_item));
        click(dialog.findViewById(R.id.ll_select));
        assertEquals(name, ((TextView) orders.findViewById(field)).getText().toString());
    }

    @Test
    public void aStorePurchaseClaimIsStoredAndCreditsTheSponsor() throws Exception {
        JSONObject member = Flow.signedIn();
        placeOrder(member);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The product name for the claim is read below from the static HomeFragment list, so the
        // test waits until that list has loaded.
        await("the home products", () -> !HomeFragment.product_models_arylst.isEmpty());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_orders, 0);
        AddOrderInfoActivity orders = shown(next(home));
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty form is refused first with a store prompt.
        tap(orders, R.id.btn_submit);
        await("the refusal", () -> texts(orders).contains("Select a Store"));

        // The store field is enabled once the store list has loaded, so picking waits for it.
        await("the stores", () -> orders.findViewById(R.id.tv_selectstore).isEnabled());
        pick(orders, R.id.tv_selectstore, "Shree Water Care, Pune");
        String product = HomeFragment.product_models_arylst.get(0).getProduct_name();
        pick(orders, R.id.tv_selectproduct, product);
        // The order number includes the member id, so each member's claim has its own number.
        String orderNumber = "SWC-" + member.getString("id");
        type(orders, R.id.et_order_no, orderNumber);
        type(orders, R.id.et_order_qty, "1");
        type(orders, R.id.et_order_amt, "1490");
        type(orders, R.id.et_pinc, "1490");
        // The date field opens a picker dialog; its submit accepts the preset date, which must
        // then read as yyyy-MM-dd.
        tap(orders, R.id.et_order_date);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        String date = ((TextView) orders.findViewById(R.id.et_order_date)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        tap(orders, R.id.btn_submit);
        Dialog done = dialog(R.id.tv_dial_succstitle, "Request Submitted Successfully");

        JSONObject claim = backend.table("claims").find("OrderNumber", orderNumber);
        assertEquals(member.getString("id"), claim.getString("MemberID"));
        // MerchantID "2" is the id the backend stores for the store picked above.
        assertEquals("2", claim.getString("MerchantID"));
        assertEquals(product, claim.getString("product_purchased"));
        assertEquals("1490", claim.getString("total_bill_amount"));
        assertEquals(date, claim.getString("PurchaseDate"));
        // The sponsor's bonus row is found among the member's bonuses by product and an amount of
        // 149, a tenth of the 1490 bill. If none matches, bonus stays null and the next line
        // fails.
        JSONObject bonus = null;
        for (JSONObject row : backend.table("bonuses").where("user_id", member.getString("id")))
            if (row.optString("productname").equals(product) && row.optString("BonousAmount").equals("149")) bonus = row;
        // MemberID on the bonus row is the member credited, expected to be "1".
        assertEquals("1", bonus.getString("MemberID"));

        // The same store order sent again is refused, and the refusal is what shows.
        click(done.findViewById(R.id.btn_succsgotit));
        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        tap(orders, R.id.btn_submit);
        await("the refusal", () -> texts(orders).contains("This order number was already submitted"));
        // The duplicate must leave exactly one claim with that number.
        assertEquals(1, backend.table("claims").where("OrderNumber", orderNumber).size());
    }
}
