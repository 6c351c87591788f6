/*
 * Drives the wallet screens under Robolectric against the backend object that the tests share
 * through Flow. Each test seeds members, bonuses, withdrawals or bank rows straight into backend
 * tables, then builds the activities the way a user reaches them and waits for the views to show
 * the server's figures. home() waits until prefs hold an apikey, so no tab is tapped before the
 * member's details have loaded. The five dashboard tickers are compared as exact strings, so a
 * change in number formatting fails awaitFigures. The redeem and bank tests check both the views
 * and the rows left in the withdrawals and banks tables.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.dialogText;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.menu;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.loading;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.offline;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.passes;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.shows;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.prefs;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.robinhood.ticker.TickerView;
import com.shreyaspatil.easyupipayment.EasyUpiPayment;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** A signed-in member, credited by the server's bonus rule for each purchase a member it sponsors made. */
    private static JSONObject member(int... purchases) throws Exception {
        // Each buyer is registered with numbers from Flow.newPhone and with the member's
        // user_refer_code as its referral, which is the link the bonus rule follows.
        JSONObject member = Flow.signedIn();
        for (int amount : purchases) {
            JSONObject buyer = backend.accounts.newMember(Flow.newPhone(), "Asha Nair", Flow.newPhone() + "@example.com",
                    "secret1", member.getString("user_refer_code"));
            // The tests expect a bonus of a tenth of each amount: member(2500, 1000) yields a
            // lifetime wallet of 350, which is 250 plus 100.
            Wallet.addBonus(backend, buyer, "Alkaline RO Water Purifier", "1", amount, "0");
        }
        return member;
    }

    /** A withdrawal awaiting approval, as mnytrans stores it. */
    private static JSONObject withdrawal(JSONObject member, String amount) throws Exception {
        // IsPaid starts at "0" with an empty PaidDate. The returned row carries the id that
        // callers pass to Wallet.pay to mark it paid.
        return backend.table("withdrawals").add(new JSONObject().put("MemberID", member.getString("id")).put("Amount", amount)
                .put("RequestDate", Backend.today()).put("IsPaid", "0").put("PaidDate", ""));
    }

    private static void bank(JSONObject member, String number, String ifsc, String bankName, String active) throws Exception {
        // IsActive "1" marks the account that the list labels Default. The column names,
        // acconut_number included, are the ones the add-account test reads back from stored rows.
        backend.table("banks").add(new JSONObject().put("MemberID", member.getString("id")).put("pan_number", "ABCDE1234F")
                .put("fullName", "Ravi Kumar").put("bank_name", bankName).put("acconut_number", number).put("ifsc_code", ifsc)
                .put("micrCode", "").put("Branch_address", "Main Branch").put("IsActive", active));
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity is expected to store an apikey in prefs once it has the member's details,
        // and waiting for it keeps later taps from racing that load.
        await("the member's details", () -> prefs().getString("apikey", null) != null);
        return home;
    }

    /** The home with the Wallet tab open. */
    private static HomeActivity earnings() {
        HomeActivity home = home();
        tap(home, R.id.btn_earnings);
        return home;
    }

    private static String ticker(Activity activity, int id) {
        // Reads the text a TickerView currently shows, including any currency prefix, since that
        // text is what the figures are compared against.
        return ((TickerView) activity.findViewById(id)).getText();
    }

    /** Total payout, last redeemed, awaiting approval, pending balance, lifetime cash wallet. */
    private static void awaitFigures(HomeActivity home, String... figures) {
        // Compares all five tickers together in the listed order. Because await rechecks the
        // condition, it passes only once every figure has settled to the exact expected string.
        await("the earnings " + Arrays.toString(figures), () -> Arrays.equals(figures, new String[]{
                ticker(home, R.id.tickerView1), ticker(home, R.id.tickerView2), ticker(home, R.id.tickerView3),
                ticker(home, R.id.tickerView4), ticker(home, R.id.tickerView5)}));
    }


    @Test
    public void dashboardShowsTheFiguresTheServerComputes() throws Exception {
        // Sponsored purchases of 2500 and 1000 credit 350. Paying a 100 withdrawal and leaving one
        // of 60 awaiting gives 100 paid, 60 last redeemed and 60 awaiting, and a pending balance
        // of 190, which is 350 less 100 less 60.
        JSONObject member = member(2500, 1000);
        Wallet.pay(backend, withdrawal(member, "100").getString("id"));
        withdrawal(member, "60");
        HomeActivity home = earnings();
        awaitFigures(home, "100", "60", "60", "190", "350");
        // The pending figure must also be saved in prefs as bonus_amt, as the same string the
        // ticker shows.
        assertEquals("190", prefs().getString("bonus_amt", null));
        assertTrue(texts(home).contains("Your bonus is available to be redeemed"));
    }

    @Test
    public void addMoneyByUpiIsUnpaidAndANewMemberCannotRedeem() throws Exception {
        // A member with no sponsored purchases, so every figure reads 0.
        Flow.signedIn();
        HomeActivity home = earnings();
        awaitFigures(home, "0", "0", "0", "0", "0");

        // With no result set, the UPI payment is expected to come back cancelled. setNextResult
        // then makes the next payment fail.
        tap(home, R.id.tv_addamt);
        await("the cancelled payment", () -> "Cancelled by user".equals(ShadowToast.getTextOfLatestToast()));
        EasyUpiPayment.setNextResult(TransactionStatus.FAILURE);
        tap(home, R.id.tv_addamt);
        await("the failed payment", () -> "Failed".equals(ShadowToast.getTextOfLatestToast()));

        // With a zero balance, the redeem tap only opens the refusal dialog, and no activity is
        // started.
        await("the redeem notice", () -> texts(home).contains("You don't have enough balance to Redeem"));
        tap(home, R.id.tv_redeem);
        assertEquals("Oops! You don't have enough credits to Reedem", dialogText(R.id.tv_dial_succstitle));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bankAccountsShowTheMembersAccountsOrTheEmptyState() throws Exception {
        JSONObject member = Flow.signedIn();
        // One inactive and one active account: both are listed, only the active one is labelled
        // Default, and without selection_view no row offers Select.
        bank(member, "123456789012", "SBIN0001234", "State Bank of India", "0");
        bank(member, "50100012345678", "HDFC0000240", "HDFC Bank", "1");
        HomeActivity home = home();
        BankAccountsActivity banks = Robolectric.buildActivity(BankAccountsActivity.class, menu(home, R.id.nav_bank_accounts)).setup().get();
        await("the accounts", () -> CatalogueTest.count(banks.findViewById(R.id.recyclerView)) == 2 && banks.findViewById(R.id.ll_yes_result).isShown());
        List<String> shown = texts(banks);
        assertTrue(shown.containsAll(Arrays.asList("123456789012", "50100012345678", "State Bank of India", "HDFC Bank")));
        assertEquals(1, shown.stream().filter("Default"::equals).count());
        assertFalse(shown.contains("Select"));

        // Signing in a second member, who has no bank rows, makes the same menu entry show the
        // empty state and the add-account control.
        Flow.signedIn();
        BankAccountsActivity none = Robolectric.buildActivity(BankAccountsActivity.class, menu(home, R.id.nav_bank_accounts)).setup().get();
        await("the empty state", () -> texts(none).contains("No Record Found"));
        assertTrue(none.findViewById(R.id.ll_newaddress).isShown());
    }

    @Test
    public void addBankAccountFillsTheBankFromItsIfsc() throws Exception {
        JSONObject member = Flow.signedIn();
        HomeActivity home = home();
        BankAccountsActivity banks = Robolectric.buildActivity(BankAccountsActivity.class, menu(home, R.id.nav_bank_accounts)).setup().get();
        await("the empty state", () -> texts(banks).contains("No Record Found"));
        tap(banks, R.id.ll_newaddress);
        AddBankDetailsActivity add = Robolectric.buildActivity(AddBankDetailsActivity.class, next(banks)).setup().get();
        type(add, R.id.et_customername, "Ravi Kumar");
        type(add, R.id.et_acc_nbr, "123456789012");
        // The confirmation differs from the account number in its last digits, so the first submit
        // must be refused.
        type(add, R.id.et_c_acc_nbr, "123456789021");
        type(add, R.id.et_pan, "ABCDE1234F");

        // Typing an IFSC triggers the lookup. An unknown code is expected to show a 404 error and
        // leave the bank name empty.
        type(add, R.id.et_ifsc, "ZZZZ0999999");
        await("the unknown IFSC's error", () -> shows(add, "Error Code: 404"));
        passes(add, "Error Code: 404");
        assertEquals("", ((TextView) add.findViewById(R.id.et_bankname)).getText().toString());

        // A known code fills the bank name, MICR and address from the lookup.
        type(add, R.id.et_ifsc, "SBIN0001234");
        await("the bank of the IFSC", () -> "State Bank of India".equals(((TextView) add.findViewById(R.id.et_bankname)).getText().toString()));
        assertEquals("560002005", ((TextView) add.findViewById(R.id.et_micr)).getText().toString());
        assertEquals("MG Road Branch, Bengaluru, Karnataka 560001", ((TextView) add.findViewById(R.id.et_address)).getText().toString());

        tap(add, R.id.btn_submit);
        await("the mismatch", () -> texts(add).contains("Account Numbers do not match"));
        // The refused submit must store nothing in banks.
        assertTrue(backend.table("banks").where("MemberID", member.getString("id")).isEmpty());

        type(add, R.id.et_c_acc_nbr, "123456789012");
        tap(add, R.id.btn_submit);
        await("the saved account", () -> "Bank Added Successfully".equals(dialogText(R.id.tv_dial_succstitle)));
        // Exactly one row is stored, carrying the looked-up bank name and MICR along with the
        // typed IFSC and account number.
        List<JSONObject> stored = backend.table("banks").where("MemberID", member.getString("id"));
        assertEquals(1, stored.size());
        assertEquals("State Bank of India", stored.get(0).getString("bank_name"));
        assertEquals("560002005", stored.get(0).getString("micrCode"));
        assertEquals("SBIN0001234", stored.get(0).getString("ifsc_code"));
        assertEquals("123456789012", stored.get(0).getString("acconut_number"));
    }

    @Test
    public void redeemThePendingBalanceToABankAccount() throws Exception {
        // A single 2500 purchase gives a pending and lifetime balance of 250, with nothing paid or
        // awaiting.
        JSONObject member = member(2500);
        bank(member, "123456789012", "SBIN0001234", "State Bank of India", "1");
        HomeActivity home = earnings();
        awaitFigures(home, "0", "0", "0", "250", "250");
        tap(home, R.id.tv_redeem);
        Intent opened = next(home);
        // Redeem opens the bank list in selection mode, with selection_view "1", which shows the
        // Select control on each row.
        assertEquals("1", opened.getStringExtra("selection_view"));
        BankAccountsActivity banks = Robolectric.buildActivity(BankAccountsActivity.class, opened).setup().get();
        await("the accounts", () -> CatalogueTest.count(banks.findViewById(R.id.recyclerView)) == 1 && banks.findViewById(R.id.ll_yes_result).isShown());
        RecyclerView list = banks.findViewById(R.id.recyclerView);
        View select = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_select);
        assertTrue(select.isShown());
        select.performClick();
        opened = next(banks);
        assertEquals(ReedemBonusActivity.class.getName(), opened.getComponent().getClassName());
        ReedemBonusActivity redeem = Robolectric.buildActivity(ReedemBonusActivity.class, opened).setup().get();
        // The amount field starts at the whole pending balance.
        assertEquals("250", ((TextView) redeem.findViewById(R.id.et_bonusamount)).getText().toString());

        // The checks run in this order, and each one stops the submit: above the 250 balance,
        // below the 50 minimum, then a lone dot that is not a number. None of them stores a
        // withdrawal.
        type(redeem, R.id.et_bonusamount, "300");
        tap(redeem, R.id.btn_submit);
        await("the refusal above the balance", () -> texts(redeem).contains("Redemption Amount can't be greater than 250"));
        passes(redeem, "Redemption Amount");
        type(redeem, R.id.et_bonusamount, "40");
        tap(redeem, R.id.btn_submit);
        await("the refusal below 50", () -> texts(redeem).contains("Redemption Amount can't be less than 50"));
        passes(redeem, "Redemption Amount");
        type(redeem, R.id.et_bonusamount, ".");
        tap(redeem, R.id.btn_submit);
        await("the refusal of a lone dot", () -> texts(redeem).contains("Enter a valid Redemption Amount"));
        assertTrue(backend.table("withdrawals").where("MemberID", member.getString("id")).isEmpty());

        // 200 passes all the checks. The stored withdrawal takes its account_no and bene_name from
        // the selected bank row.
        type(redeem, R.id.et_bonusamount, "200");
        tap(redeem, R.id.btn_submit);
        await("the transfer", () -> "Payment Transfer Successfully".equals(dialogText(R.id.tv_dial_succstitle)));
        // The loading indicator must be gone once the success dialog shows.
        assertFalse(loading());
        List<JSONObject> stored = backend.table("withdrawals").where("MemberID", member.getString("id"));
        assertEquals(1, stored.size());
        assertEquals("200", stored.get(0).getString("Amount"));
        assertEquals("123456789012", stored.get(0).getString("account_no"));
        assertEquals("Ravi Kumar", stored.get(0).getString("bene_name"));

        // Dismissing the dialog returns to HomeActivity. The unpaid 200 now counts as last
        // redeemed and awaiting, total payout stays 0, and pending drops to 50, which is 250 less
        // 200.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_succsgotit).performClick();
        opened = next(redeem);
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, opened).setup().get();
        tap(again, R.id.btn_earnings);
        awaitFigures(again, "0", "200", "200", "50", "250");
    }

    @Test
    public void payoutHistoryListsThePaidWithdrawals() throws Exception {
        // Only the paid 100 withdrawal is expected in the list; the unpaid 60 is not.
        JSONObject member = member(2500);
        Wallet.pay(backend, withdrawal(member, "100").getString("id"));
        withdrawal(member, "60");
        HomeActivity home = home();
        payout payouts = Robolectric.buildActivity(payout.class, menu(home, R.id.nav_payout)).setup().get();
        await("the payouts", () -> CatalogueTest.count(payouts.findViewById(R.id.rvStudent)) == 1);
        // The row shows the amount, a deduction and the net, 100 less 5 giving 95, with today's
        // date.
        await("the payout row", () -> texts(payouts).containsAll(Arrays.asList("100", "-5", "95", Backend.today())));
    }

    @Test
    public void pointTilesShowTheMembersPoints() throws Exception {
        member(2500, 1000);
        HomeActivity home = earnings();
        // ll_neerpp opens jalpoint, which is expected to list a +100 and a +250 row, one for each
        // sponsored purchase, to name the buyer Asha Nair, and to total them as ₹ 350.
        tap(home, R.id.ll_neerpp);
        Intent opened = next(home);
        assertEquals(jalpoint.class.getName(), opened.getComponent().getClassName());
        jalpoint points = Robolectric.buildActivity(jalpoint.class, opened).setup().get();
        await("the jal points", () -> ticker(points, R.id.tickerView4).equals(" ₹  350") && CatalogueTest.count(points.findViewById(R.id.rvStudent)) == 2);
        await("the point rows", () -> texts(points).containsAll(Arrays.asList("+100", "+250", "Asha Nair")));

        // ll_jalpp opens NeerDhan. Its 332.50 is 350 less five percent, the same ratio as 95 on a
        // 100 payout.
        tap(home, R.id.ll_jalpp);
        opened = next(home);
        assertEquals(NeerDhan.class.getName(), opened.getComponent().getClassName());
        NeerDhan dhan = Robolectric.buildActivity(NeerDhan.class, opened).setup().get();
        await("the neer dhan", () -> ticker(dhan, R.id.tickerView4).equals("350") && ticker(dhan, R.id.tickerView5).equals("332.50"));

        // With the server unreachable, both screens must still show their ll_yes5 panel.
        offline(() -> {
            jalpoint unreached = Robolectric.buildActivity(jalpoint.class, new Intent(home, jalpoint.class)).setup().get();
            await("the jal points panel without the server", () -> unreached.findViewById(R.id.ll_yes5).isShown());
            NeerDhan unreachedDhan = Robolectric.buildActivity(NeerDhan.class, new Intent(home, NeerDhan.class)).setup().get();
            await("the neer dhan panel without the server", () -> unreachedDhan.findViewById(R.id.ll_yes5).isShown());
        });
    }
}
