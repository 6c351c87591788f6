/*
 * Robolectric tests for the member-facing screens opened from the home menu: referrals,
 * notifications, support chat, account and password, vendor applications, brochures and the
 * privacy policy. Each test seeds the backend, either through Flow.post API calls or by writing
 * table rows directly. It then opens the screen through its menu entry and checks the shown texts,
 * toasts, dialogs and started intents. The helpers open, scrollTo, clipboard and shared capture
 * the steps several tests repeat.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.dialogText;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.home;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.texts;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Community;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /** Opens a screen from the home menu, as a person taps its entry. */
    static <T extends Activity> T open(HomeActivity home, int entry, Class<T> screen) {
        // menu gives the intent that the home menu entry starts, and Flow.open launches the screen
        // from that intent.
        return Flow.open(screen, Flow.menu(home, entry));
    }

    /** Scrolls a list as a person would, to bring a row into view. */
    static void scrollTo(Activity screen, int list, int position) {
        ((RecyclerView) screen.findViewById(list)).scrollToPosition(position);
        // Idling the main looper runs the layout pass and any posted work, so rows brought into
        // view exist before the next check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String clipboard() {
        ClipboardManager clips = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is read from the Robolectric application. getPrimaryClip returns null when
        // nothing was copied, so the chain throws and the test fails.
        return clips.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text shared through a chooser intent. */
    static String shared(Intent chooser) {
        // The action is asserted first, so a plain send intent fails here with a clear message
        // rather than later on a null extra.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void referralCodeIsCopiedAndSharedAndReferredMembersAndTheirBonusesShow() throws Exception {
        JSONObject member = Flow.signedIn();
        String code = member.getString("user_refer_code");
        // Passing the member's code as the last argument registers the friend as a member referred
        // by this one.
        JSONObject friend = backend.accounts.newMember(Flow.newPhone(), "Asha Verma", Flow.newPhone() + "@example.com", "pw", code);
        String friendId = friend.getString("id");
        // The friend buys a purifier in the app and claims a store purchase.
        Flow.post("api/cart", "userid", friendId, "product_id", "2", "is_individual", "0");
        // The address row is written straight into the backend table, and its id is what the
        // checkout and order calls need.
        String address = backend.table("addresses").add(new JSONObject().put("customerid", friendId).put("firstname", "Asha")
                .put("lastname", "Verma").put("emailid", "asha@example.com").put("mobileno", friend.getString("phone"))
                .put("address1", "12 Lake Road").put("address2", "").put("city", "Pune").put("district", "Pune")
                .put("pincode", "411001").put("STATENAME", "Maharashtra").put("country", "India")).getString("id");
        String order = Flow.post("api/checkoutdetail", "userid", friendId, "addressid", address, "u_margin", "0.0")
                .getJSONArray("response").getJSONObject(0).getString("Order_ID");
        Flow.post("api/processorder", "CoUserID", friendId, "CoAddressId", address, "razorpayPaymentID", "COD", "CoOrderID", order,
                "CoOrderStatus", "Pending", "CoPaymentMode", "COD", "coupan", "", "is_indivisual", "0");
        // A separate store purchase claim, which must show as its own bonus row on the second tab.
        Flow.post("api/Product_purchase", "MemberID", friendId, "OrderNumber", "INV-" + friendId, "MerchantID", "1", "InvoiceAmount", "2000",
                "PurchaseDate", "2026-01-10", "product_purchased", "Sediment Filter Pack", "product_cost", "2000",
                "total_quantity", "2", "total_bill_amount", "2000");

        ReferralActivity screen = open(home(member), R.id.nav_referral, ReferralActivity.class);
        assertTrue(texts(screen).contains(code));
        tap(screen, R.id.tv_refer_code);
        assertEquals("Refer Code Copied to Clipboard", ShadowToast.getTextOfLatestToast());
        // The copied text carries the code wrapped in asterisks, as in the share text.
        assertTrue(clipboard().contains("*" + code + "*"));
        tap(screen, R.id.rl_invite);
        assertTrue(shared(next(screen)).contains("*" + code + "*"));

        // The first tab lists referred members by name and phone.
        await("the referred member", () -> texts(screen).contains("Asha Verma") && texts(screen).contains(friend.optString("phone")));
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        await("the purchase's bonus", () -> texts(screen).contains("Alkanir Alka Plus 10L"));
        scrollTo(screen, R.id.recyclerView, 1);
        await("the store claim's bonus", () -> texts(screen).contains("Sediment Filter Pack"));
    }

    @Test
    public void notificationsShow() throws Exception {
        NotificationActivity screen = open(home(Flow.signedIn()), R.id.nav_notifications, NotificationActivity.class);
        await("the notifications", () -> texts(screen).contains("Filter change reminder"));
        assertTrue(texts(screen).contains("Earn a bonus on every purchase your referred members make."));
        assertTrue(texts(screen).contains("Welcome to Alkanir"));
    }

    @Test
    public void supportChatSendsAMessageShowsTheReplyAndOffersContacts() throws Exception {
        JSONObject member = Flow.signedIn();
        ChatSupportActivity chat = open(home(member), R.id.nav_support, ChatSupportActivity.class);
        // Opening the support screen at once starts a view intent for the support number's chat
        // link, so that intent comes first.
        Intent whatsapp = next(chat);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://wa.me/919800012345", whatsapp.getDataString());

        type(chat, R.id.et_add_comment, "My purifier shows a red light");
        tap(chat, R.id.img_send_comment);
        // A send counts only once the input is cleared and the message shows; the message must
        // also be stored under the member's id.
        await("the message in the chat", () -> ((TextView) chat.findViewById(R.id.et_add_comment)).length() == 0
                && texts(chat).contains("My purifier shows a red light"));
        JSONObject message = backend.table("messages").where("user_id", member.getString("id")).get(0);
        assertEquals("My purifier shows a red light", message.getString("message"));

        // The reply is written on the backend side. The screen shows it only on a later poll, so
        // the test waits instead of asserting at once.
        Community.reply(backend, message.getString("id"), "Please replace the sediment filter");
        await("the reply on the next poll", () -> texts(chat).contains("Please replace the sediment filter"));

        // The dots menu opens a dialog with call, email and chat entries. The latest dialog is
        // looked up again before each tap.
        tap(chat, R.id.imgv_dots);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        assertEquals("tel:9800012345", next(chat).getDataString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_email).performClick();
        Intent email = next(chat);
        // The email entry starts a chooser, and the address is the scheme-specific part of the
        // wrapped intent's data.
        assertEquals("support@alkanir.example", ((Intent) email.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whatsapp).performClick();
        assertEquals("https://wa.me/919800012345", next(chat).getDataString());
    }

    @Test
    public void supportChatWithNoMessagesOffersAWayBack() throws Exception {
        ChatSupportActivity chat = open(home(Flow.signedIn()), R.id.nav_support, ChatSupportActivity.class);
        // With no messages, the screen shows a no-record panel whose button finishes the activity.
        await("the no-record panel and its button", () -> texts(chat).contains("No Record Found") && texts(chat).contains("Got It"));
        Flow.tapText(chat, "Got It");
        assertTrue(chat.isFinishing());
    }

    @Test
    public void myAccountShowsTheProfileAndChangesThePassword() throws Exception {
        JSONObject member = Flow.signedIn();
        MyAccountActivity account = open(home(member), R.id.nav_account, MyAccountActivity.class);
        assertTrue(texts(account).contains("Ravi Kumar"));
        assertTrue(texts(account).contains(member.getString("user_email")));
        assertTrue(texts(account).contains(member.getString("phone")));

        ((TabLayout) account.findViewById(R.id.tabs)).getTabAt(1).select();
        // A wrong old password must be refused and leave the password unchanged. The check reads
        // member itself, which therefore has to reflect the backend row.
        type(account, R.id.et_oldpass, "not-my-password");
        type(account, R.id.et_Newpass, "clear-water");
        type(account, R.id.et_c_Newpass, "clear-water");
        tap(account, R.id.tv_update1);
        await("the refusal", () -> texts(account).contains("Password not change."));
        assertEquals("secret1", member.getString("user_password"));

        // Only the old password is typed again, and the two new-password fields keep their earlier
        // values.
        type(account, R.id.et_oldpass, "secret1");
        tap(account, R.id.tv_update1);
        await("the change", () -> dialogText(R.id.tv_dial_succsdesc).equals("Password Change Successfully."));
        assertEquals("clear-water", member.getString("user_password"));

        // A fresh login shows the password step after the phone step, then reaches the home screen
        // with the new password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_signin_phone, member.getString("phone"));
        tap(login, R.id.btn_signin);
        await("the password field", () -> LoginActivity.ly_password.isShown());
        type(login, R.id.et_signin_password, "clear-water");
        tap(login, R.id.btn_verify);
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void vendorApplicationIsStored() throws Exception {
        VendorApplicationActivity screen = open(home(Flow.signedIn()), R.id.nav_vendor, VendorApplicationActivity.class);
        tap(screen, R.id.btn_submit);
        // Submitting the empty form is refused with the server's message, not by a check on the
        // client.
        await("the server's refusal", () -> texts(screen).contains("Name and mobile number are required"));
        Flow.passes(screen, "Name and mobile number are required");
        String mobile = Flow.newPhone();
        type(screen, R.id.vendor_name, "Suresh Patel");
        type(screen, R.id.vendor_shop_firm_name, "Patel Water Works");
        type(screen, R.id.vondor_gstennumber, "24ABCDE1234F1Z5");
        type(screen, R.id.vondor_pannumber, "ABCDE1234F");
        type(screen, R.id.vondor_category, "RO purifiers");
        type(screen, R.id.vendor_product_link, "https://patel.example/ro");
        type(screen, R.id.vondor_mobile, mobile);
        type(screen, R.id.vondor_email, "suresh@patel.example");
        type(screen, R.id.vondor_pincode, "380001");
        type(screen, R.id.vondor_address, "Relief Road, Ahmedabad");
        type(screen, R.id.vondor_enquery, "We want to sell our purifiers");
        // Ticking the bulk box is stored as bulkstatus "Y".
        tap(screen, R.id.checkbulk);
        tap(screen, R.id.btn_submit);
        await("the success dialog", () -> dialogText(R.id.tv_dial_succstitle).equals("Query Submitted Successfully"));
        JSONObject vendor = backend.table("vendors").find("vondor_mobile", mobile);
        assertEquals("Patel Water Works", vendor.getString("vendor_shop_firm_name"));
        assertEquals("Y", vendor.getString("bulkstatus"));
        // The dialog button must start the home screen and finish this one, leaving none of its
        // dialogs showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_succsgotit).performClick();
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getOwnerActivity() == screen && d.isShowing()));
    }

    @Test
    public void brochuresListAndATapOpensTheFile() throws Exception {
        pdfdownload screen = open(home(Flow.signedIn()), R.id.nav_brochures, pdfdownload.class);
        await("the brochures", () -> texts(screen).contains("Filter Care Guide"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvStudent);
        assertEquals(backend.table("brochures").rows.size(), list.getAdapter().getItemCount());
        // Tapping the first brochure row must start a view of that brochure's file link.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newlinelay).performClick();
        Intent view = next(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://purifier-vendor.example/Admin/Products/Slider_alkaline-ro-brochure.pdf", view.getDataString());
    }

    @Test
    public void privacyPolicyShowsItsText() throws Exception {
        privacypolicy screen = open(home(Flow.signedIn()), R.id.nav_privacy, privacypolicy.class);
        assertTrue(texts(screen).contains("Privacy Policy"));
        // The policy sentence sits inside a longer text, so a contains check is used instead of an
        // exact match.
        assertTrue(texts(screen).stream().anyMatch(t -> t.contains("We do not sell your data.")));
    }
}
