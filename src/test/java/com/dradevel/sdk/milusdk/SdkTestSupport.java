package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.quicksdk.apiadapter.milu1802.UserAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.PlatformServer;

/**
 * Each test gets a fresh server stand-in that the SDK points at, and a game activity.
 */
public abstract class SdkTestSupport {
    protected PlatformServer server;
    protected Activity game;

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
        // Static and shared: every test points it at its own server, which also undoes tests that
        // change it.
        Constants.WEBROOT_SDK = server.baseUrl();
        // The host activity the SDK screens are started from.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        try {
            // The condition is checked before idling, so one already true costs no wait.
            while (!condition.call()) {
                if (System.nanoTime() > end) {
                    fail("timed out waiting");
                }
                // Runs posted main-thread work; the sleep gives background threads time to answer.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets a second tap through the screens' 1.5 s double-tap guard. The guard reads the wall clock
     * (Calendar), which Robolectric does not fake, so this really waits.
     */
    public static void pause() {
        // Advances the looper's own clock for delayed posts; the sleep then carries the wall clock
        // past 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        try {
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static int id(String name) {
        return ResourceUtil.getId(RuntimeEnvironment.getApplication(), name);
    }

    /** Builds and shows the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the queue, so each started activity can be built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, String field, String text) {
        ((EditText) activity.findViewById(id(field))).setText(text);
    }

    /** Signs in through UserAdapter.login and the login screen; returns the sub-account screen. */
    protected ChooseTrumpetActivity signIn(String username, String password) {
        UserAdapter.getInstance().login(game);
        final LoginViewActivity login = next(game, LoginViewActivity.class);
        type(login, "ed_account", username);
        type(login, "ed_password", password);
        login.findViewById(id("btn_login")).performClick();
        // Waits for the login screen to finish; the sub-account screen has been started by then.
        waitFor(() -> login.isFinishing());
        final ChooseTrumpetActivity choose = next(login, ChooseTrumpetActivity.class);
        final View list = choose.findViewById(id("newListView"));
        // Waits for at least one sub-account row from the server.
        waitFor(() -> ((android.widget.ListView) list).getAdapter().getCount() > 0);
        return choose;
    }

    /** Signs in as player01 and enters the sub-account in the given row. */
    protected void enterSubAccount(int row) {
        ChooseTrumpetActivity choose = signIn("player01", "pass1234");
        ListView list = choose.findViewById(id("newListView"));
        list.performItemClick(list.getChildAt(row), row, row);
        // The chooser finishes once a sub-account is entered.
        waitFor(() -> choose.isFinishing());
    }
}
