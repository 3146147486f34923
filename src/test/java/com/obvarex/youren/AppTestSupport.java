/*
 * Shared test helpers that start one API server lazily for the JVM, point the app at it through a
 * system property, create members through the server's own endpoints, drive the app's login
 * screen, and step Robolectric's main looper until something holds. server() must run before the
 * app reads its base URL, which is why login() and baseUrl() both go through it. waitFor and
 * runFor mix looper idling with real sleeps, because the app's HTTP answers arrive on another
 * thread and are posted back to the main looper. The view helpers walk the visible view tree so
 * tests can match on displayed text.
 */
package com.obvarex.youren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.obvarex.youren.ui.MainActivity;
import com.obvarex.youren.ui.accounts.LoginActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;
import java.util.List;
import java.util.concurrent.Callable;

import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one replacement API server for the whole JVM, the app pointed at it before its config loads,
 * and a wait that runs the main looper while the app's HTTP calls answer on their own thread.
 */
public final class AppTestSupport {

    /**
     * Set once by server() and never cleared, so every test class in the JVM shares one server and
     * all data made on it.
     */
    private static ApiServer server;

    private AppTestSupport() {
    }

    /**
     * Synchronized so two callers cannot start two servers. Port 0 lets the system pick a free
     * port, and the property is set right after, so anything that reads it later sees this
     * server's address.
     */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("youren.base_url", baseUrl());
        }
        return server;
    }

    /** Zeroes the app's new-item counters: static fields that outlive a test in the same class loader. */
    public static void clearCounters() {
        AppConfig.newNoticeCount = 0;
        AppConfig.newFansCount = 0;
        AppConfig.newRequestCount = 0;
        AppConfig.newFriendCount = 0;
    }

    private static final Random RANDOM = new Random();

    /** A phone number no test has used yet. */
    public static String newPhone() {
        // The format pads to eight digits, so nextInt returning 4217 gives the prefix plus
        // 00004217, always eleven characters in all. Values are drawn at random and not recorded.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Makes a member on the server through its own API (SMS code from the server's gateway); returns the phone. */
    public static String newMember(String password) {
        String phone = newPhone();
        // The code request comes first: the server records the code it sends, and lastSmsCode
        // reads it back so the registration below can pass it.
        post("activationsms", "phone=" + phone + "&action=reg");
        post("member", "phone=" + phone + "&password=" + password + "&code=" + server().lastSmsCode(phone));
        return phone;
    }

    /** A plain form POST to the server, outside the app; returns the body. */
    public static String post(String path, String form) {
        // Sent with no cookie, so the call carries no session. Element 0 of the reply is the body
        // and the Set-Cookie header is dropped. A status of 300 or more fails the test inside
        // Member.send.
        return Member.send(null, "POST", path, Member.FORM, form.getBytes(StandardCharsets.UTF_8))[0];
    }

    public static String baseUrl() {
        // Loopback address with whatever port the server picked.
        return "http://127.0.0.1:" + server().port() + "/";
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always available in Java, so this branch does not run in practice; wrapping
            // it keeps callers free of the checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in through the app's own login screen (session, saved user, push alias, chat login) and opens the main
     * screen it starts.
     */
    public static MainActivity login(String phone, String password) {
        // Called first so the base URL property exists before the login screen loads the app's
        // config.
        server();
        // The login screen starts from an empty intent. The intent it fires is replayed to build
        // the main screen, so the main screen gets the same extras the app passes it.
        return launch(MainActivity.class, submitLogin(launch(LoginActivity.class, new Intent()), phone, password));
    }

    /** Fills the login form, taps login and returns the intent of the main screen it starts. */
    public static Intent submitLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pw_et)).setText(password);
        // The click sends the login request, which answers off the main thread.
        login.findViewById(R.id.login_login_btn).performClick();
        // Only idling the looper lets the reply's callbacks run and start the next activity. peek
        // leaves the intent queued for started() to take.
        waitFor("main screen after login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return started(login, MainActivity.class);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        // Wall-clock deadline of ten seconds, not looper time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idling first runs whatever the HTTP thread has posted, so the condition sees its
                // effects.
                shadowOf(Looper.getMainLooper()).idle();
                // Boolean.TRUE.equals treats a null result as false instead of unboxing it.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                // The real sleep gives the server and HTTP threads time between idles.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Rethrown unchanged so the timeout message is not wrapped again by the catch below.
            throw e;
        } catch (Exception e) {
            // Any exception from the condition fails the test, with the description as the
            // message.
            throw new AssertionError(what, e);
        }
    }

    /** Runs the main looper until a visible text under the view is the text. */
    public static void waitForText(View root, String text) {
        waitFor(text, () -> visibleTexts(root).contains(text));
    }

    /** Taps the positive button of the latest alert dialog. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Runs the main looper for a while (timed messages included). */
    public static void runFor(long millis) {
        // Unlike waitFor, each pass moves the looper clock forward by 50 ms so delayed messages
        // fire, but sleeps only 10 ms of real time. runFor(200) makes at most about 20 passes, or
        // up to about a second of looper time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the run early without failing.
                return;
            }
        }
    }

    /** The intent of the activity the activity started next, which must be of the type. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        // get, unlike peek, takes the intent off the queue, so a second call sees the activity
        // started after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " started, was " + next);
        }
        return next;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() runs the activity through create, start, resume and becoming visible, so the
        // returned activity is laid out.
        return controller.setup().get();
    }

    /** The texts of the visible TextViews (buttons and edit fields included) under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops there. Ancestors
        // above the starting view are not checked.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their texts are collected too; empty texts are
        // skipped.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        // Children are visited depth-first in child order, so the texts come back in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
