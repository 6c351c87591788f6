/*
 * Robolectric tests that walk the shop from the home screen through the cart, the address list and
 * checkout. Each test checks what the screens show and what the backend tables hold afterwards.
 * The private helpers build this path in steps: cart opens a cart screen and waits for its lines,
 * addresses presses Proceed and builds the address list under an ActivityController, and
 * checkoutPage chains them and selects the first address. Fixtures are written straight into
 * backend tables for the user whose id is saved in preferences, so each test opens home or signs
 * in before it calls inCart or address. Several screens keep their state in static fields
 * (HomeActivity.txtcart, cart.post_id_ArrayList1, HomeFragment.post_id_ArrayList), and the tests
 * read these to find rows by post id.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CatalogueTest.count;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CatalogueTest.home;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CatalogueTest.productPage;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.CatalogueTest.row;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.menu;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.open;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tapText;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.offline;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.spinning;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.prefs;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.ui.home.HomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /** Waits for a dialog with this title and taps its button. */
    private static void dismissDialog(String title) {
        // Reads the latest dialog on every check and compares the text of its tv_dial_succstitle
        // view, so a dialog left from an earlier step with a different title does not end the
        // wait.
        await("the dialog " + title, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView shown = dialog == null ? null : dialog.findViewById(R.id.tv_dial_succstitle);
            return dialog.isShowing() && shown != null && shown.getText().toString().equals(title);
        });
        // Clicks btn_succsgotit on that same latest dialog, then idles the main looper so that
        // work posted by the click, such as finishing the screen or starting the next one, runs
        // before the caller's assertions.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_succsgotit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String me() {
        // The id saved in preferences at sign-in. It is null until a user is signed in, and every
        // fixture and lookup below keys its rows on it.
        return prefs().getString("user_id", null);
    }
    private static List<JSONObject> rows(String table) {
        // The addresses table links rows to their owner through customerid, and the other tables
        // used here through userid.
        return backend.table(table).where(table.equals("addresses") ? "customerid" : "userid", me());
    }
    private static void inCart(String... postIds) throws Exception {
        // Writes one cart row per post id straight into the backend, each with quantity 1 and
        // is_individual 0, and the cart screen loads them on its next fetch. A repeated id gives
        // two separate rows.
        for (String postId : postIds)
            backend.table("cart").add(new JSONObject().put("userid", me()).put("post_id", postId).put("noofproduct", "1").put("is_individual", "0"));
    }
    private static JSONObject address(String firstname, String city) throws Exception {
        // Only the first name and the city vary, so tests tell two addresses apart by those
        // fields. The row returned is the one add gave back.
        return backend.table("addresses").add(new JSONObject().put("customerid", me()).put("firstname", firstname).put("lastname", "Verma")
                .put("emailid", "asha@example.com").put("mobileno", "9810011223").put("address1", "12 Lake Road").put("address2", "Near Park")
                .put("city", city).put("district", "Pune").put("pincode", "411001").put("STATENAME", "Maharashtra").put("country", "India"));
    }

    private static cart cart(Intent intent, int lines) {
        // Waits until the list holds exactly this many lines and the result layout is visible, so
        // the cart has finished loading before callers read totals or tap rows.
        cart basket = open(cart.class, intent);
        await(lines + " cart lines", () -> count((RecyclerView) basket.findViewById(R.id.recyclerView)) == lines
                && basket.findViewById(R.id.ll_yes_result).isShown());
        return basket;
    }

    /** The cart's proceed button, then the address list. */
    private static ActivityController<myaddress> addresses(cart basket, int shown) {
        // Proceed must start the address list. The controller is returned, not just the activity,
        // so a test can pause and resume the list to make it run its resume step again.
        tapText(basket, "Proceed");
        Intent intent = next(basket);
        assertEquals(myaddress.class.getName(), intent.getComponent().getClassName());
        ActivityController<myaddress> list = Robolectric.buildActivity(myaddress.class, intent).setup();
        // The count is awaited because the list fills from the backend after setup.
        await(shown + " addresses", () -> count((RecyclerView) list.get().findViewById(R.id.recyclerView)) == shown);
        return list;
    }

    /** From the home screen through the cart and the address list to checkout with the first address. */
    private static checkout checkoutPage(JSONObject member, int lines) {
        // The cart must already hold lines rows, and exactly one address must exist, because the
        // address list is awaited with a count of 1.
        HomeActivity home = home(member);
        myaddress list = addresses(cart(menu(home, R.id.nav_cart), lines), 1).get();
        // Tapping Select on the first address starts checkout, and the intent read by next carries
        // that choice.
        row((RecyclerView) list.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_select).performClick();
        checkout page = open(checkout.class, next(list));
        await("the order summary", () -> page.findViewById(R.id.ll_yes_result).isShown());
        return page;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cartAddsChangesAndRemovesProducts() throws Exception {
        // Opens home without a member. The badge is the static HomeActivity.txtcart view, so it is
        // checked as text rather than through this activity.
        HomeActivity home = home();
        await("the empty badge", () -> HomeActivity.txtcart.getText().toString().equals("0"));
        RecyclerView products = home.findViewById(R.id.recyclerView_products);
        // The product row is found through the index of post id 3 in the fragment's static id
        // list, which the test uses as the row position.
        row(products, HomeFragment.post_id_ArrayList.indexOf("3")).findViewById(R.id.addtocart1).performClick();
        assertEquals("1", HomeActivity.txtcart.getText().toString());
        cart(menu(home, R.id.nav_cart), 1);

        // The product page for post 4 adds its item and starts the cart screen, so the cart now
        // holds posts 3 and 4.
        singleproduct page = productPage(home, "4");
        tap(page, R.id.addtocart);
        cart basket = cart(next(page), 2);
        RecyclerView lines = basket.findViewById(R.id.recyclerView);
        // cart.post_id_ArrayList1 gives the row for post 3. With exactly two lines, 1 - uv is the
        // row for post 4.
        int uv = cart.post_id_ArrayList1.indexOf("3");
        assertEquals("ClearStream UV 7L", ((TextView) row(lines, uv).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("₹ 2599", ((TextView) row(lines, 1 - uv).findViewById(R.id.tv_price)).getText().toString());
        assertTrue(texts(basket).containsAll(List.of("free", "0.0  %")));
        // 10098 is 7499 for post 3 plus 2599 for post 4, and the free and 0.0 % entries add
        // nothing.
        assertEquals("10098", text(basket, R.id.txttotal));
        // A new HomeActivity reloads the count into the static badge, which must now read 2.
        Robolectric.buildActivity(HomeActivity.class).setup();
        await("the badge", () -> HomeActivity.txtcart.getText().toString().equals("2"));

        // After these taps the line shows 2 and the total is 17597, which is 2 × 7499 + 2599.
        row(lines, uv).findViewById(R.id.productadd).performClick();
        row(lines, uv).findViewById(R.id.productadd).performClick();
        assertEquals("2", ((TextView) row(lines, uv).findViewById(R.id.noofproduct)).getText().toString());
        assertEquals("17597", text(basket, R.id.txttotal));

        // the cart screen that sends the delete also reloads the cart at once, so which reply
        // comes last is not fixed: the list is read again once the server holds the removal
        row(lines, uv).findViewById(R.id.img_close).performClick();
        open(cart.class, next(basket));
        // The server side is awaited here and not the screen, so the reply order does not matter.
        await("the removal", () -> rows("cart").size() == 1);
        cart after = cart(menu(home, R.id.nav_cart), 1);
        // Only post 4 remains on the server, and the reloaded cart no longer lists the UV product.
        assertEquals("4", rows("cart").get(0).getString("post_id"));
        assertFalse(texts(after).contains("ClearStream UV 7L"));

        // btn_remove on the last line starts a cart screen. Opening that screen sends its own
        // delete.
        row((RecyclerView) after.findViewById(R.id.recyclerView), 0).findViewById(R.id.btn_remove).performClick();
        cart removing = open(cart.class, next(after));
        // the delete that leaves the cart empty opens a fresh cart screen
        Intent reopened = next(removing);
        assertEquals(cart.class.getName(), reopened.getComponent().getClassName());
        // The server cart is already empty before the reopened screen loads, so that screen must
        // show the empty message.
        assertTrue(rows("cart").isEmpty());
        cart empty = open(cart.class, reopened);
        await("the empty cart", () -> texts(empty).contains("Your Cart is Empty"));
    }

    @Test
    public void proceedSendsTheQuantitiesAndShowsTheAddresses() throws Exception {
        HomeActivity home = home();
        inCart("1", "7");
        // Two addresses, and the test expects the list to show them in the order they were added.
        address("Asha", "Pune");
        address("Ravi", "Nagpur");
        cart basket = cart(menu(home, R.id.nav_cart), 2);
        // Raises post 7 by one on the cart screen. The loop at the end expects the server to hold
        // 2 for post 7 and 1 for post 1 once Proceed has run.
        row((RecyclerView) basket.findViewById(R.id.recyclerView), cart.post_id_ArrayList1.indexOf("7")).findViewById(R.id.productadd).performClick();

        myaddress list = addresses(basket, 2).get();
        RecyclerView shown = list.findViewById(R.id.recyclerView);
        // The list joins first and last name with two spaces, unlike the single space on the
        // checkout summary.
        assertEquals("Asha  Verma", ((TextView) row(shown, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Nagpur", ((TextView) row(shown, 1).findViewById(R.id.tv_city)).getText().toString());
        for (JSONObject line : rows("cart"))
            assertEquals(line.getString("post_id").equals("7") ? "2" : "1", line.getString("noofproduct"));
    }

    @Test
    public void addAndEditAnAddress() throws Exception {
        HomeActivity home = home();
        inCart("1");
        // No address exists yet, so the list is awaited empty.
        ActivityController<myaddress> list = addresses(cart(menu(home, R.id.nav_cart), 1), 0);
        tap(list.get(), R.id.ll_newaddress);
        addaddress form = open(addaddress.class, next(list.get()));
        // Pausing the list lets list.resume() run its resume step again, and that is when the test
        // expects the new address to appear.
        list.pause();
        tap(form, R.id.btn_submit);
        // Submitting the empty form stops at the first check, the customer name, and stores
        // nothing.
        assertEquals("\nEnter Customer Name ", ShadowToast.getTextOfLatestToast());
        type(form, R.id.firstname, "Asha");
        type(form, R.id.lastename, "Verma");
        type(form, R.id.mobileno, "9810011223");
        type(form, R.id.emailid, "asha@example.com");
        type(form, R.id.ADDRESS1, "12 Lake Road");
        type(form, R.id.ADDRESS2, "Near Park");
        type(form, R.id.city, "Pune");
        type(form, R.id.district, "Pune");
        type(form, R.id.statename, "Maharashtra");
        type(form, R.id.pincode, "411001");
        tap(form, R.id.btn_submit);
        // The form closes itself once the save succeeds, and the stored row is then read from the
        // backend.
        await("the form closed", form::isFinishing);
        assertEquals("12 Lake Road", rows("addresses").get(0).getString("address1"));

        list.resume();
        await("the new address", () -> texts(list.get()).containsAll(List.of("Asha  Verma", "12 Lake Road", "Pune")));
        row((RecyclerView) list.get().findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_edit).performClick();
        edeitaddress edit = open(edeitaddress.class, next(list.get()));
        list.pause();
        // The edit screen opens filled in from the chosen address.
        assertEquals("Asha", text(edit, R.id.firstname));
        type(edit, R.id.city, "Kothrud");
        tap(edit, R.id.btn_submit);
        dismissDialog("Address Update Successfully");
        // Dismissing the success dialog is what finishes the edit screen.
        assertTrue(edit.isFinishing());
        assertEquals("Kothrud", rows("addresses").get(0).getString("city"));

        list.resume();
        await("the edited address", () -> texts(list.get()).contains("Kothrud"));
        // The edit changed the one existing row and did not add a second.
        assertEquals(1, rows("addresses").size());
    }

    @Test
    public void checkoutShowsTheSummaryAndTakesOnlyKnownCoupons() throws Exception {
        JSONObject member = Flow.signedIn();
        inCart("5");
        address("Asha", "Pune");
        checkout page = checkoutPage(member, 1);
        // Checkout shows an order id that already exists on the server as a pending order before
        // any payment is chosen.
        String order = text(page, R.id.orderid);
        assertEquals("pending", backend.table("orders").find("id", order).getString("status"));
        assertEquals("13999", text(page, R.id.txttotal));
        assertTrue(texts(page).containsAll(List.of("Asha Verma", "12 Lake Road", "411001")));
        assertFalse("COD is not offered for this product", page.findViewById(R.id.card_cod).isShown());

        // An unknown code is refused with a warning, and neither the total nor the order's coupon
        // field changes.
        type(page, R.id.coupnecode, "FREE999");
        tapText(page, "Apply");
        dismissDialog("Warning!");
        assertEquals("13999", text(page, R.id.txttotal));
        assertEquals("", backend.table("orders").find("id", order).getString("coupon"));

        type(page, R.id.coupnecode, "PURE250");
        tapText(page, "Apply");
        // An accepted code lowers the total by 250, from 13999 to 13749, and is stored on the
        // order.
        dismissDialog("Congratulation!");
        assertEquals("13749", text(page, R.id.txttotal));
        assertEquals("PURE250", backend.table("orders").find("id", order).getString("coupon"));

        type(page, R.id.coupnecode, "SERVICE100");
        tapText(page, "Apply");
        // This code is refused as well, and the total and stored coupon stay as PURE250 left them.
        dismissDialog("Warning!");
        assertEquals("13749", text(page, R.id.txttotal));
        assertEquals("PURE250", backend.table("orders").find("id", order).getString("coupon"));
    }

    @Test
    public void cashOnDeliveryPlacesTheOrder() throws Exception {
        JSONObject member = Flow.signedIn();
        inCart("1", "7");
        address("Asha", "Pune");
        checkout page = checkoutPage(member, 2);
        String order = text(page, R.id.orderid);
        // Paying on delivery places the order: first the dialog, then a start of the order-info
        // screen.
        tap(page, R.id.card_cod);
        dismissDialog("Order Completed!");
        assertEquals(AddOrderInfoActivity.class.getName(), next(page).getComponent().getClassName());

        // The pending order becomes placed, with one order line per cart line, each carrying the
        // order id and COD, and the cart is emptied.
        assertEquals("placed", backend.table("orders").find("id", order).getString("status"));
        List<JSONObject> lines = rows("orderlines");
        assertEquals(2, lines.size());
        for (JSONObject line : lines) {
            assertEquals(order, line.getString("CoOrderID"));
            assertEquals("COD", line.getString("CoPaymentMode"));
        }
        assertTrue(rows("cart").isEmpty());
    }

    @Test
    public void cashOnDeliveryThatFailsIsShownAndLeavesTheCheckoutUsable() throws Exception {
        JSONObject member = Flow.signedIn();
        inCart("1");
        address("Asha", "Pune");
        checkout page = checkoutPage(member, 1);
        String order = text(page, R.id.orderid);
        // the cart emptied from another screen: the server refuses the order
        Flow.post("api/deletecart", "cart_id", rows("cart").get(0).getString("id"), "userid", me());
        tap(page, R.id.card_cod);
        // The refusal shows as a warning. The order stays pending and the loader is not left
        // running.
        dismissDialog("Warning!");
        assertEquals("pending", backend.table("orders").find("id", order).getString("status"));
        assertFalse(spinning());

        // Inside Flow.offline the tap's request fails, and the loader must still close.
        offline(() -> tap(page, R.id.card_cod));
        await("the loader closed", () -> !spinning());
    }

    @Test
    public void onlinePaymentPlacesTheOrderOnlyOncePaid() throws Exception {
        JSONObject member = Flow.signedIn();
        inCart("2");
        address("Asha", "Pune");
        checkout page = checkoutPage(member, 1);
        String order = text(page, R.id.orderid);
        // On this screen productadd is the online-payment button. Tapping it creates a payment
        // order whose receipt is the shop's order id.
        tap(page, R.id.productadd);
        await("the payment order", () -> backend.table("razororders").find("receipt", order) != null);
        // 1699900 is 16999.00 counted in hundredths of the currency unit.
        assertEquals(1699900L, backend.table("razororders").find("receipt", order).getLong("amount"));
        // The payment step comes back unpaid in the test, and the screen reports that with this
        // toast, leaving the order pending and without lines.
        await("the unpaid answer", () -> "Payment failed: 0 Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", backend.table("orders").find("id", order).getString("status"));
        assertTrue(rows("orderlines").isEmpty());

        // Calling the success callback directly with a payment id completes the order as COD does,
        // but with mode PAY and that id on the line.
        page.onPaymentSuccess("pay_T3stPaid01");
        dismissDialog("Order Completed!");
        assertEquals(AddOrderInfoActivity.class.getName(), next(page).getComponent().getClassName());
        JSONObject line = rows("orderlines").get(0);
        assertEquals("PAY", line.getString("CoPaymentMode"));
        assertEquals("pay_T3stPaid01", line.getString("razorpayPaymentID"));
        assertEquals("placed", backend.table("orders").find("id", order).getString("status"));
    }
}
