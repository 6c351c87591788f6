package com.zalririo.water.purifier.ro.alkanir.alka.nir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.material.navigation.NavigationView;

import backend.Backend;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the backend stand-in, started once and named by the app's setting, and
 * the moves of a person on the screen (type, tap, wait for the reply).
 */
public final class Flow {
    /**
     * Built once, when the class loads, and shared by every test in the run. Every test reaches it
     * through this field.
     */
    public static final Backend backend = start();
    private static final AtomicInteger phones = new AtomicInteger();

    private static Backend start() {
        try {
            // Port 0 lets the system pick a free port, so two runs at once do not clash.
            Backend b = new Backend(0);
            // The screens build their request URLs from this property. Paths are appended to it,
            // so the URL ends with "/", as the one offline sets does.
            System.setProperty("alkanir.server", b.url());
            System.setProperty("alkanir.ifsc", b.url() + "ifsc/");
            return b;
        } catch (Exception e) {
            // A failure here shows as ExceptionInInitializerError on the first use of Flow, and as
            // NoClassDefFoundError on every use after it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh start for a test: replies still on their way to an earlier test's screens arrive and
     * run now, what they started is forgotten, and so is a snackbar left showing.
     */
    public static void fresh() throws Exception {
        // Wall time for replies still travelling on other threads to be posted to the main looper,
        // so the idle below runs them now rather than inside this test.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Otherwise next() could return an intent an earlier test's screen started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        forgetSnackbars();
    }

    /**
     * Forgets a snackbar an earlier test left showing: Material keeps one queue for the run, and
     * a snackbar whose timeout was dropped with that test's looper would hold back every later one.
     */
    private static void forgetSnackbars() throws Exception {
        // If the class or field is not found, every test that calls fresh fails here.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        // The field is static, hence the null receiver.
        manager.set(null, null);
    }

    /** A phone number no member has yet. */
    public static String newPhone() {
        // The remainder is 0 to 999999, scaled by 1000 and offset by the counter. With a remainder
        // of 123456 and the third call, that gives 7000000000 + 123456000 + 3 = 7123456003. Within
        // one run two numbers clash only once 1000 have been drawn. A negative nanoTime makes the
        // number start with 6.
        return String.valueOf(7000000000L + System.nanoTime() % 1000000 * 1000 + phones.incrementAndGet());
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on it), at most 30 s; each
     * round also lets 100 ms of the looper's clock pass, for what the screens post delayed (a
     * snackbar waits its turn behind the one shown, about 3 s).
     */
    public static void await(String what, BooleanSupplier done) {
        // The deadline is measured in wall time, because idleFor moves only the looper's own
        // clock.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            // Checked after the condition, so a condition that comes true on the last round still
            // passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                // Lets the threads doing real HTTP get some work done before the next round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    public static Intent next(Activity activity) {
        // A one-slot array, because the lambda may capture only effectively final locals.
        Intent[] found = new Intent[1];
        await("an activity started from " + activity.getLocalClassName(), () -> {
            // Each call takes the intent off the queue. A dropped permission prompt is therefore
            // not seen again, and the next round looks at what lies under it.
            found[0] = shadowOf(activity).getNextStartedActivity();
            // A permission prompt is the system's, not a screen; it may lie under the one awaited.
            if (found[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(found[0].getAction())) found[0] = null;
            return found[0] != null;
        });
        return found[0];
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        // isShown needs the view and all its parents visible, so a tap on a control a person could
        // not see fails here.
        assertTrue("view is not shown: " + activity.getResources().getResourceEntryName(id), view.isShown());
        view.performClick();
        // Runs what the click posted at once. Delayed tasks wait for await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The last OTP the server sent to a phone (its SMS outbox). */
    public static String sentOtp(String phone) {
        List<JSONObject> sent = backend.table("sms").where("phone", phone);
        // The newest entry, so after a resend it is the resent code. With no SMS to the phone, the
        // index is -1 and this throws.
        return sent.get(sent.size() - 1).optString("text");
    }

    /**
     * A member stored on the server as sign-up would, signed in on the app as sign-in does, at a
     * fresh start.
     */
    public static JSONObject signedIn() throws Exception {
        fresh();
        // Two separate numbers, so the email never repeats the phone.
        JSONObject member = backend.accounts.newMember(newPhone(), "Ravi Kumar", newPhone() + "@example.com", "secret1", "ALK1001");
        // commit returns once the write is done, so a screen built next reads the id.
        prefs().edit().putString("user_id", member.getString("id")).commit();
        return member;
    }

    /** A signed-in member's home screen, once the member's details from the server reached the prefs. */
    public static HomeActivity home(JSONObject member) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The apikey shows up only once the server's reply was stored, so the other details can be
        // checked after it.
        await("the member's details", () -> member.optString("apikey").equals(prefs().getString("apikey", null)));
        return home;
    }

    /** Taps an entry of the home menu and returns the intent of the screen it starts. */
    public static Intent menu(HomeActivity home, int entry) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        return next(home);
    }

    /** Starts the screen an intent names, after checking it is that screen. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // An intent without a component fails here with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the shown view labelled with the text (controls without an id). */
    public static void tapText(Activity activity, String text) {
        View found = withText(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, found != null);
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
    private static View withText(View view, String text) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) return null;
        // Only an exact match of the whole text counts. The first match in depth-first child order
        // wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The text of a view in the dialog shown last, or "" when none is showing. */
    public static String dialogText(int id) {
        // Only the newest dialog is looked at. One still showing under it is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** A form POST straight to the server, as another member's app sends it; returns the reply. */
    public static JSONObject post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        // Fields come as name, value pairs, and an odd count throws. Only values are encoded: a
        // space becomes "+", which form decoding reads back as a space.
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        // path is appended to the base URL, so it takes no leading slash.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status, so an error reply fails the test instead
        // of being parsed.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Makes the moves with the phone offline: the app's server setting names a closed local port meanwhile. */
    public static void offline(Runnable moves) throws Exception {
        String server = System.getProperty("alkanir.server");
        // The port is free while bound and closed when the try ends, so a connection to it is
        // refused rather than left hanging.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("alkanir.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            moves.run();
        } finally {
            // Restored even when the moves throw. server is never null here, because start set it.
            System.setProperty("alkanir.server", server);
        }
    }

    /** Whether the app's own loader dialog ("dialog_loader", with its tv_loading text) is showing. */
    public static boolean loading() {
        // getShownDialogs also keeps dialogs already dismissed, hence the isShowing check.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_loading) != null);
    }

    /** Whether a progress dialog ("Loading...") is showing. */
    public static boolean spinning() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /**
     * Waits for a message that starts with the text to leave the screen, as a person reads it
     * before acting again: Material holds a snackbar made while another shows by a weak reference
     * only, so a collection at that moment loses it unseen.
     */
    public static void passes(Activity activity, String text) {
        await(text + " to pass", () -> !shows(activity, text));
    }

    /** Whether a shown text starts with the prefix. */
    public static boolean shows(Activity activity, String prefix) {
        return texts(activity).stream().anyMatch(t -> t.startsWith(prefix));
    }

    /** Every text shown in the window, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }
    private static void collect(View view, List<String> found) {
        if (!view.isShown()) return;
        // Empty texts are left out. A view's own text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
    }
}
