/*
 * Walks the sign-in screens under Robolectric as a person would. login1 leads to LoginActivity,
 * where a phone number decides between the password, sign-up and OTP panels. Each flow ends by
 * checking which activity starts next and what the backend and prefs hold. Flow.fresh runs before
 * every test, and members are created straight in backend.accounts when a test needs an existing
 * one. OTPs come from Flow.sentOtp rather than from the screen, and the panels are checked through
 * static fields of LoginActivity rather than through the screen object.
 */
package com.zalririo.water.purifier.ro.alkanir.alka.nir.login;

import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.await;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.backend;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.next;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.prefs;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.tap;
import static com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalririo.water.purifier.ro.alkanir.alka.nir.Flow;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.ForgotPasswordActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.HomeActivity;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.R;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.login1;
import com.zalririo.water.purifier.ro.alkanir.alka.nir.user_form;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshStart() throws Exception {
        // Resets shared state before each test, so state left by one test does not carry into the
        // next.
        Flow.fresh();
    }

    /** login1's phone button leads to LoginActivity, as a person starts. */
    private LoginActivity phoneScreen() {
        // Starts where a user does, at login1, and builds LoginActivity from the intent its phone
        // button started rather than directly.
        login1 landing = Robolectric.buildActivity(login1.class).setup().get();
        tap(landing, R.id.btn_phone);
        Intent intent = next(landing);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void assertStarted(Class<?> expected, Activity from) {
        // next(from) takes the intent the activity started, and only its target class is compared.
        assertEquals(expected.getName(), next(from).getComponent().getClassName());
    }

    /** Types the phone, then the password that sign-in asks for, and taps through. */
    private void signIn(LoginActivity screen, String phone, String password) {
        type(screen, R.id.et_signin_phone, phone);
        tap(screen, R.id.btn_signin);
        // Waits for the password field before typing, since it only appears once the phone is
        // recognised.
        await("the password field", () -> LoginActivity.ly_password.isShown());
        type(screen, R.id.et_signin_password, password);
        tap(screen, R.id.btn_verify);
    }

    /** An unknown phone leads to sign-up; fills it in and asks for the OTP. */
    private void signUp(LoginActivity screen, String phone) {
        type(screen, R.id.et_signin_phone, phone);
        tap(screen, R.id.btn_signin);
        // An unknown phone opens the sign-up panel instead of the password field.
        await("the sign-up panel for an unknown phone", () -> LoginActivity.ll_signup.isShown());

        type(screen, R.id.et_signup_name, "Meena Das");
        type(screen, R.id.et_signup_phone, phone);
        type(screen, R.id.et_signup_email, phone + "@example.com");
        // ALK1001 is the referral code; the sign-up test expects it to make member 1 the parent.
        type(screen, R.id.et_signup_refer, "ALK1001");
        type(screen, R.id.et_signup_password, "pure2water");
        tap(screen, R.id.btn_signup);
        // The account is not created until the OTP is verified, as wrongOtpIsRefusedByTheServer
        // checks.
        await("the OTP panel", () -> LoginActivity.ll_verify.isShown());
    }

    @Test
    public void signUpWithOtpAndReferralCodeReachesHome() throws Exception {
        LoginActivity screen = phoneScreen();
        String phone = Flow.newPhone();
        signUp(screen, phone);
        // Uses the OTP the backend sent for this phone.
        type(screen, R.id.et_erfify, Flow.sentOtp(phone));
        tap(screen, R.id.btn_veryfy);

        assertStarted(HomeActivity.class, screen);
        // The new member's id must be stored as user_id, and the referral code must set
        // ParentMemberID to 1.
        JSONObject member = backend.accounts.byPhone(phone);
        assertEquals(member.getString("id"), prefs().getString("user_id", null));
        assertEquals("Meena Das", member.getString("user_name"));
        assertEquals("1", member.getString("ParentMemberID"));
    }

    @Test
    public void signInWithPassword() throws Exception {
        // An existing member with a known password, created straight in the backend with no
        // referral.
        JSONObject member = backend.accounts.newMember(Flow.newPhone(), "Kiran", Flow.newPhone() + "@example.com", "right-one", "");
        LoginActivity screen = phoneScreen();
        signIn(screen, member.getString("phone"), "right-one");
        assertStarted(HomeActivity.class, screen);
        assertEquals(member.getString("id"), prefs().getString("user_id", null));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JSONObject member = backend.accounts.newMember(Flow.newPhone(), "Kiran", Flow.newPhone() + "@example.com", "right-one", "");
        LoginActivity screen = phoneScreen();
        signIn(screen, member.getString("phone"), "wrong-one");
        await("the refusal", () -> Flow.texts(screen).contains("Please Check Your Password."));
        // After the refusal, no activity has been started.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithOtpThenSignsIn() throws Exception {
        JSONObject member = backend.accounts.newMember(Flow.newPhone(), "Lata", Flow.newPhone() + "@example.com", "forgotten", "");
        String phone = member.getString("phone");
        LoginActivity screen = phoneScreen();
        tap(screen, R.id.txt_reset);
        Intent intent = next(screen);
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        // Asking for a reset finishes ForgotPasswordActivity, and the OTP step then happens back
        // on the same LoginActivity.
        type(forgot, R.id.et_phone, phone);
        tap(forgot, R.id.btn_send);
        await("the reset to be asked for", forgot::isFinishing);

        type(screen, R.id.et_signin_phone, phone);
        tap(screen, R.id.btn_signin);
        // With a reset pending, the phone leads to the OTP field instead of the password field.
        await("the OTP field", () -> LoginActivity.ly_otp.isShown());
        type(screen, R.id.tv_otp, Flow.sentOtp(phone));
        tap(screen, R.id.btn_verify);
        // A correct OTP opens the change-password panel at once, so no wait is needed here.
        assertTrue(LoginActivity.ll_changepass.isShown());
        type(screen, R.id.new_password, "new-secret");
        type(screen, R.id.tv_new_confirm_pass, "new-secret");
        tap(screen, R.id.btn_confirmpass);
        assertStarted(HomeActivity.class, screen);

        // A fresh LoginActivity signs in with the new password, which shows the reset was stored.
        LoginActivity again = phoneScreen();
        signIn(again, phone, "new-secret");
        assertStarted(HomeActivity.class, again);
    }

    @Test
    public void wrongOtpIsRefusedByTheServer() throws Exception {
        LoginActivity screen = phoneScreen();
        String phone = Flow.newPhone();
        signUp(screen, phone);
        // A wrong OTP refuses the sign-up and creates no account.
        type(screen, R.id.et_erfify, "000000");
        tap(screen, R.id.btn_veryfy);
        await("the refusal", () -> Flow.texts(screen).contains("OTP not matched."));
        assertEquals(null, backend.accounts.byPhone(phone));
        Flow.passes(screen, "OTP not matched.");

        JSONObject member = backend.accounts.newMember(Flow.newPhone(), "Lata", Flow.newPhone() + "@example.com", "forgotten", "");
        // Requests the reset directly through the API instead of through the
        // ForgotPasswordActivity screen.
        Flow.post("api/forgotpassword", "phone", member.getString("phone"));
        LoginActivity reset = phoneScreen();
        type(reset, R.id.et_signin_phone, member.getString("phone"));
        tap(reset, R.id.btn_signin);
        await("the OTP field", () -> LoginActivity.ly_otp.isShown());
        // The wrong OTP is not refused until the new password is confirmed. After that the
        // password stays "forgotten" and nothing is started.
        type(reset, R.id.tv_otp, "000000");
        tap(reset, R.id.btn_verify);
        type(reset, R.id.new_password, "new-secret");
        type(reset, R.id.tv_new_confirm_pass, "new-secret");
        tap(reset, R.id.btn_confirmpass);
        await("the refusal", () -> Flow.texts(reset).contains("Please Re-check & try again"));
        assertEquals("forgotten", member.getString("user_password"));
        assertEquals(null, shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void googleSignUpIsFinishedInUserForm() throws Exception {
        login1 landing = Robolectric.buildActivity(login1.class).setup().get();
        tap(landing, R.id.btn_google);
        // The Google button starts the sign-in intent for a result. The result below carries the
        // account in the authAccount and displayName extras, which GoogleSignIn reads.
        ShadowActivity.IntentForResult signIn = shadowOf(landing).getNextStartedActivityForResult();
        shadowOf(landing).getNextStartedActivity(); // the same request, also kept as started
        String email = Flow.newPhone() + "@gmail.example";
        shadowOf(landing).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("authAccount", email).putExtra("displayName", "Gita Sen"));
        // A successful result leads to user_form, which is expected to show the Google e-mail.
        Intent intent = next(landing);
        assertEquals(user_form.class.getName(), intent.getComponent().getClassName());

        user_form form = Robolectric.buildActivity(user_form.class, intent).setup().get();
        assertTrue(Flow.texts(form).contains(email));
        String phone = Flow.newPhone();
        type(form, R.id.mobileno, phone);
        type(form, R.id.password, "g-secret");
        type(form, R.id.txtrefid, "ALK1001");
        tap(form, R.id.login_button);
        assertStarted(HomeActivity.class, form);
        // The stored account takes its name and e-mail from Google and its phone from the form.
        JSONObject member = backend.accounts.byPhone(phone);
        assertEquals("Gita Sen", member.getString("user_name"));
        assertEquals(email, member.getString("user_email"));
        assertEquals(member.getString("id"), prefs().getString("user_id", null));
    }
}
