/*
 * Robolectric tests of the recharge and bill-payment screens against the test backend. They cover
 * the category grid, mobile, DTH and data card recharges, bill fetch then payment, the history,
 * input checks and a wrong api key. home() signs in and waits until HomeActivity has saved the api
 * key and RechargeCategory's static lists have loaded. screen() then goes from the menu to the
 * category grid, taps a tile and builds whatever activity the tile's intent names. recharge and
 * fetchAndPay fill a screen and tap its button. They return the first non-progress dialog shown
 * after the one present before the tap, and stored and assertStored read the member's row for a
 * number from the recharges table.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.passes;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.prefs;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Set by home(); stored and the empty-table checks read it, so each test calls home() before
     * using them.
     */
    private JSONObject member;

    /** A signed-in member on the home screen, once it has saved the api key and loaded the recharge categories. */
    private HomeActivity home() throws Exception {
        member = Flow.signedIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await("the member's api key", () -> member.optString("apikey").equals(prefs().getString("apikey", null)));
        // recharge_loaded and category_id_ArrayList are static, and tapTile finds tile positions
        // in RechargeCategory's static id list.
        await("the recharge categories", () -> RechargeCategory.recharge_loaded && !HomeActivity.category_id_ArrayList.isEmpty());
        return home;
    }

    private static RechargeCategory categories(HomeActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_recharge, 0);
        return Robolectric.buildActivity(RechargeCategory.class, next(home)).setup().get();
    }

    /** Taps the tile of that category id and returns the intent it started. */
    private static Intent tapTile(RechargeCategory categories, String id) {
        RecyclerView grid = categories.findViewById(R.id.recyclerView_categories);
        // A tile's adapter position is its id's index in the static id list.
        int position = RechargeCategory.recharge_catid_ArrayList.indexOf(id);
        // findViewHolderForAdapterPosition only returns bound holders, so the test waits until the
        // tile is laid out before clicking it.
        await("the tile " + id, () -> grid.isShown() && grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(categories);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class is loaded from the intent's component name; the unchecked cast means
        // the caller's T must match that class or the assignment throws ClassCastException.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The screen of a recharge category, opened from the home menu. */
    private static <T extends Activity> T screen(HomeActivity home, String categoryId) throws Exception {
        return open(tapTile(categories(home), categoryId));
    }

    private static int position(Spinner spinner, String name) {
        // Items are compared through String.valueOf; -1 is returned when the spinner has no
        // adapter or no item matches.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
            if (name.equals(String.valueOf(spinner.getAdapter().getItem(i)))) return i;
        return -1;
    }

    /** Waits for the choices the server sent and picks one by name. */
    private static void choose(Activity screen, int spinnerId, String name) {
        Spinner spinner = screen.findViewById(spinnerId);
        // The wait needs a position above 0, so an entry at index 0 is never chosen.
        await("the choice " + name, () -> position(spinner, name) > 0);
        spinner.setSelection(position(spinner, name));
    }

    /** The first result dialog (not a loading one) shown after the given dialog. */
    private static Dialog resultDialog(Dialog before) {
        // A one-element array lets the lambda hand the found dialog back out.
        Dialog[] found = new Dialog[1];
        await("a result dialog", () -> {
            found[0] = ShadowDialog.getLatestDialog();
            // The dialog present before the tap and any ProgressDialog are skipped, so neither a
            // loader nor an old result is taken.
            return found[0] != null && found[0] != before && found[0].isShowing() && !(found[0] instanceof ProgressDialog);
        });
        return found[0];
    }

    /** A result dialog's title and text (dialog_success or dialog_recharge_s). */
    private static List<String> shown(Dialog dialog) {
        List<String> found = new ArrayList<>();
        // The two result layouts use different id pairs, so all four ids are tried and those
        // present are kept in order, giving for example a title then a message.
        for (int id : new int[]{R.id.tv_dial_succstitle, R.id.tv_dial_succsdesc, R.id.tv_dial_succstitle1, R.id.tv_dial_succsdesc1}) {
            TextView view = dialog.findViewById(id);
            if (view != null) found.add(view.getText().toString());
        }
        return found;
    }

    /**
     * circle is null for screens with no circle spinner, such as the DTH and data card screens
     * used below.
     */
    private static Dialog recharge(Activity screen, String operator, String circle, String number, String amount) {
        choose(screen, R.id.spineroprtr, operator);
        if (circle != null) choose(screen, R.id.spinercircle, circle);
        type(screen, R.id.contectnoe, number);
        type(screen, R.id.amount, amount);
        // Captured before the tap so resultDialog can tell the new dialog from it.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen, R.id.recharge_btn);
        return resultDialog(before);
    }

    /** The member's stored recharge or payment of that number. */
    private JSONObject stored(String number) {
        // Returns the first of the member's rows whose number matches, or fails the test if there
        // is none.
        for (JSONObject row : backend.table("recharges").where("userid", member.optString("id")))
            if (row.optString("number").equals(number)) return row;
        throw new AssertionError("no recharge stored for " + number);
    }

    /**
     * opid and state_code are the server's codes for the operator and circle chosen; "0" is
     * expected where no circle is picked.
     */
    private void assertStored(String number, String amount, String opid, String circle) {
        JSONObject row = stored(number);
        assertEquals(amount, row.optString("amount"));
        assertEquals(opid, row.optString("opid"));
        assertEquals(circle, row.optString("state_code"));
        assertEquals("SUCCESS", row.optString("status1"));
    }

    /** A bill of the biller that only this test pays. */
    private static JSONObject newBill(String opid, String amount) throws Exception {
        // A new phone number serves as the consumer number, so the bill belongs to this test
        // alone.
        String number = Flow.newPhone();
        return backend.table("bills").add(new JSONObject().put("opid", opid).put("number", number)
                .put("customer_name", "Meera Nair").put("bill_number", "TB-" + number).put("due_amount", amount)
                .put("due_date", "2026-03-10"));
    }

    /** On a bill screen: fetches the bill, checks what it shows, pays it; returns the dialog after paying. */
    private Dialog fetchAndPay(Activity screen, String operator, JSONObject bill) throws Exception {
        choose(screen, R.id.spineroprtr, operator);
        // mobileno takes a contact number, while contectnoe takes the bill's consumer number that
        // the fetch looks up.
        type(screen, R.id.mobileno, "9876543210");
        type(screen, R.id.contectnoe, bill.getString("number"));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(screen, R.id.recharge_btn);
        Dialog found = resultDialog(before);
        // The first dialog reports the bill found; Got it dismisses it so the bill's amount, name,
        // number and due date can be read on the screen.
        assertEquals(List.of("SUCCESS", "Bill Found."), shown(found));
        found.findViewById(R.id.btn_succsgotit).performClick();
        assertTrue(texts(screen).containsAll(List.of(bill.getString("due_amount"), "Meera Nair",
                bill.getString("bill_number"), "2026-03-10")));
        tap(screen, R.id.btnpaybill);
        // Passing the fetch dialog keeps resultDialog from returning it again as the payment
        // result.
        Dialog paid = resultDialog(found);
        assertEquals(List.of("SUCCESS", "REQUEST SUBMITED SUCCESSFULLY."), shown(paid));
        // The payment must mark the bill paid and store a row with the due amount, the biller's
        // opid and circle "0".
        assertEquals("1", bill.optString("IsPaid"));
        assertStored(bill.getString("number"), bill.getString("due_amount"), bill.getString("opid"), "0");
        return paid;
    }

    @Test
    public void theCategoriesShowAndEachTileOpensItsScreen() throws Exception {
        HomeActivity home = home();
        RechargeCategory categories = categories(home);
        // Ids 1 and 2 both open RechargeM; the loop below tells them apart by the screen title.
        Map<String, Class<?>> screens = Map.of("1", RechargeM.class, "2", RechargeM.class, "6", dthrecharge.class,
                "14", datacardrec.class, "10", electricitybill.class, "8", gasbill.class, "9", Waterbill.class,
                "4", broadbandbill.class, "3", landlinebill.class, "11", insurance.class);
        List<String> names = new ArrayList<>();
        for (JSONObject category : backend.table("recharge_categories").rows) names.add(category.getString("name"));
        await("the tiles", () -> texts(categories).containsAll(names));
        // Equal sizes mean every category the grid lists has an expected screen here.
        assertEquals(screens.size(), RechargeCategory.recharge_catid_ArrayList.size());
        for (String id : RechargeCategory.recharge_catid_ArrayList) {
            Intent opened = tapTile(categories, id);
            // The id is the assertion message, so a failure names the tile.
            assertEquals(id, screens.get(id).getName(), opened.getComponent().getClassName());
            Activity screen = open(opened);
            if (screen instanceof RechargeM)
                assertEquals(id.equals("2") ? "Postpaid Bill" : "Mobile Recharge",
                        ((TextView) screen.findViewById(R.id.tv_rec_title)).getText().toString());
        }
    }

    @Test
    public void prepaidAndPostpaidRechargesShowTheServersMessage() throws Exception {
        HomeActivity home = home();
        RechargeM prepaid = screen(home, "1");
        Dialog result = recharge(prepaid, "Jio", "Karnataka", "9812345670", "239");
        assertEquals(List.of("Recharge Success", "Jio recharge of ₹239 successful"), shown(result));
        assertStored("9812345670", "239", "2", "13");
        result.findViewById(R.id.btn_succsgotit).performClick();
        // After a mobile recharge Got it returns to HomeActivity.
        assertEquals(HomeActivity.class.getName(), next(prepaid).getComponent().getClassName());

        RechargeM postpaid = screen(home, "2");
        result = recharge(postpaid, "Vi Postpaid", "Gujarat", "9812345671", "649");
        // -1 shows the postpaid screen's operator list lacks the operator from the prepaid test.
        assertEquals(-1, position(postpaid.findViewById(R.id.spineroprtr), "Jio"));
        assertEquals(List.of("Recharge Success", "Vi Postpaid recharge of ₹649 successful"), shown(result));
        assertStored("9812345671", "649", "7", "5");
    }

    @Test
    public void aPlanPickedInBrowsePlansFillsTheAmount() throws Exception {
        HomeActivity home = home();
        RechargeM screen = screen(home, "1");
        choose(screen, R.id.spineroprtr, "Airtel");
        choose(screen, R.id.spinercircle, "Delhi NCR");
        tap(screen, R.id.browse_plans);
        Intent browse = next(screen);
        // The browse intent carries the circle and operator codes as string extras.
        assertEquals("10", browse.getStringExtra("circode"));
        assertEquals("1", browse.getStringExtra("operatorcode"));
        browsplan plans = Robolectric.buildActivity(browsplan.class, browse).setup().get();
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        await("the plans", () -> texts(plans).containsAll(List.of("₹ 199", "₹ 299", "₹ 100")));
        // browsplan.Amount is a static list of plan amounts; the holder for "299" is found at that
        // amount's index.
        RecyclerView.ViewHolder plan = list.findViewHolderForAdapterPosition(browsplan.Amount.indexOf("299"));
        plan.itemView.findViewById(R.id.btn_select).performClick();

        // Selecting a plan starts RechargeM with the amount filled in.
        RechargeM back = Robolectric.buildActivity(RechargeM.class, next(plans)).setup().get();
        assertEquals("299", ((TextView) back.findViewById(R.id.amount)).getText().toString());
        Dialog result = recharge(back, "Airtel", "Delhi NCR", "9812345672", "299");
        assertEquals("Recharge Success", shown(result).get(0));
        assertStored("9812345672", "299", "1", "10");
    }

    @Test
    public void dthAndDataCardRechargesAreStoredAndShowInTheHistory() throws Exception {
        HomeActivity home = home();
        // DTH and data card take no circle, so null skips that spinner and the stored circle is
        // "0".
        Dialog result = recharge(screen(home, "6"), "Dish TV", null, "02345678901", "350");
        assertEquals(List.of("Recharge Success", "Your recharge has been  successfully completed."), shown(result));
        assertStored("02345678901", "350", "9", "0");
        result = recharge(screen(home, "14"), "JioFi", null, "9812345673", "249");
        assertEquals("Recharge Success", shown(result).get(0));
        assertStored("9812345673", "249", "12", "0");

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_recharge_history, 0);
        RechargeHistory history = Robolectric.buildActivity(RechargeHistory.class, next(home)).setup().get();
        await("both recharges in the history", () -> texts(history).containsAll(List.of(
                "02345678901", "₹ 350", "Dish TV recharge of ₹350 successful",
                "9812345673", "₹ 249", "JioFi recharge of ₹249 successful", "SUCCESS")));
    }

    @Test
    public void anElectricityBillIsFetchedThenPaidAndShowsInTheHistory() throws Exception {
        HomeActivity home = home();
        JSONObject bill = newBill("14", "1875");
        electricitybill screen = screen(home, "10");
        Dialog paid = fetchAndPay(screen, "BESCOM - Bangalore", bill);
        paid.findViewById(R.id.btn_succsgotit).performClick();
        // After a bill payment Got it opens RechargeHistory, not the home screen as after a mobile
        // recharge.
        Intent opened = next(screen);
        assertEquals(RechargeHistory.class.getName(), opened.getComponent().getClassName());
        RechargeHistory history = open(opened);
        List<String> row = List.of(bill.getString("number"), "₹ 1875", "SUCCESS",
                "BESCOM - Bangalore bill " + bill.getString("bill_number") + " of ₹1875 paid");
        await("the payment in the history", () -> texts(history).containsAll(row));
    }

    @Test
    public void gasWaterBroadbandLandlineAndInsuranceBillsAreFetchedThenPaid() throws Exception {
        HomeActivity home = home();
        // Each entry holds the category id, the biller opid and the operator name. The amount is
        // "7" followed by the opid, so opid 17 gives a bill of 717.
        String[][] billers = {{"8", "17", "Mahanagar Gas"}, {"9", "19", "Delhi Jal Board"}, {"4", "21", "ACT Fibernet"},
                {"3", "23", "BSNL Landline"}, {"11", "25", "LIC of India"}};
        for (String[] biller : billers) {
            Activity screen = screen(home, biller[0]);
            Dialog paid = fetchAndPay(screen, biller[2], newBill(biller[1], "7" + biller[1]));
            paid.findViewById(R.id.btn_succsgotit).performClick();
            assertEquals(biller[2], RechargeHistory.class.getName(), next(screen).getComponent().getClassName());
        }
    }

    @Test
    public void anEmptyNumberOrAmountIsRefusedBeforeAnyCall() throws Exception {
        HomeActivity home = home();
        RechargeM mobile = screen(home, "1");
        // The number is checked first while an amount is filled, then the amount while the number
        // is filled, so each message has a single cause.
        choose(mobile, R.id.spineroprtr, "Airtel");
        type(mobile, R.id.amount, "199");
        tap(mobile, R.id.recharge_btn);
        await("the number refused", () -> texts(mobile).contains("Fill Correct Mobile No."));
        passes(mobile, "Fill Correct Mobile No.");
        type(mobile, R.id.contectnoe, "9812345674");
        type(mobile, R.id.amount, "");
        tap(mobile, R.id.recharge_btn);
        await("the amount refused", () -> texts(mobile).contains("Fill Correct Amount"));
        passes(mobile, "Fill Correct Amount");

        electricitybill bill = screen(home, "10");
        choose(bill, R.id.spineroprtr, "BESCOM - Bangalore");
        type(bill, R.id.mobileno, "9876543210");
        tap(bill, R.id.recharge_btn);
        await("the consumer number refused", () -> texts(bill).contains("Fill Correct Account ID."));
        // A hidden bill section and an empty recharges table show that no fetch or payment ran.
        assertFalse(bill.findViewById(R.id.ll_bill).isShown());
        assertTrue(backend.table("recharges").where("userid", member.getString("id")).isEmpty());
    }

    @Test
    public void withNoOperatorListEachScreenAsksForAnOperator() throws Exception {
        HomeActivity home = home();
        RechargeCategory categories = categories(home);
        List<Intent> opened = new ArrayList<>();
        // The intents are gathered while the saved key is still valid; the screens are built only
        // after it changes, so each one asks for its operators with the wrong key.
        for (String id : List.of("6", "14", "10", "8", "9", "4", "3", "11")) opened.add(tapTile(categories, id));
        // A key the server does not know gets an empty operator list, so each spinner stays empty.
        prefs().edit().putString("apikey", "not-" + member.getString("apikey")).commit();
        for (Intent intent : opened) {
            Activity screen = open(intent);
            // Whichever of these fields a screen has are filled, leaving the operator as the only
            // missing input.
            for (int id : new int[]{R.id.mobileno, R.id.contectnoe, R.id.amount})
                if (screen.findViewById(id) != null) type(screen, id, "9812345676");
            tap(screen, R.id.recharge_btn);
            await("the operator asked for on " + screen.getLocalClassName(), () -> texts(screen).contains("Select Operator"));
            passes(screen, "Select Operator");
        }
        assertTrue(backend.table("recharges").where("userid", member.getString("id")).isEmpty());
    }

    @Test
    public void theServerRefusesAWrongApiKey() throws Exception {
        HomeActivity home = home();
        RechargeM mobile = screen(home, "1");
        choose(mobile, R.id.spineroprtr, "Airtel");
        electricitybill billScreen = screen(home, "10");
        choose(billScreen, R.id.spineroprtr, "BESCOM - Bangalore");
        // The key changes after the operators are chosen, so the spinners have entries and only
        // the recharge and fetch calls carry the wrong key.
        prefs().edit().putString("apikey", "not-" + member.getString("apikey")).commit();

        Dialog refused = recharge(mobile, "Airtel", "Delhi NCR", "9812345675", "199");
        assertEquals(List.of("Transaction Failed.", "Invalid API key"), shown(refused));
        JSONObject bill = newBill("14", "990");
        type(billScreen, R.id.mobileno, "9876543210");
        type(billScreen, R.id.contectnoe, bill.getString("number"));
        tap(billScreen, R.id.recharge_btn);
        // The earlier refusal is passed so the fetch's own refusal dialog is the one read.
        assertEquals(List.of("Not Found", "Invalid API key"), shown(resultDialog(refused)));
        // A refused fetch must show no pay button, set no ref_id on the bill and store no
        // recharge.
        assertFalse(billScreen.findViewById(R.id.btn_pay).isShown());
        assertFalse(bill.has("ref_id"));
        assertTrue(backend.table("recharges").where("userid", member.getString("id")).isEmpty());
    }
}
