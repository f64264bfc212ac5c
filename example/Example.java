/*
 * Drives the SDK end to end under Robolectric, the way a host game would, and prints each answer
 * the game receives. A local server is started and the SDK's web root is pointed at it. The
 * framework notifiers are registered next, then init, login, role report, pay, logout and exit run
 * in that order on one activity. Every notifier answer bumps a shared counter. waitFor pumps the
 * main looper until the counter, or another condition, reaches the target for that step.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.milu1802.PayAdapter;
import com.quicksdk.apiadapter.milu1802.SdkAdapter;
import com.quicksdk.apiadapter.milu1802.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import server.PlatformServer;

/**
 * The host's part, as a game with its framework does it: register the framework's notifiers
 * (each prints what it receives), then init, login, role report, pay, logout and exit through
 * the channel adapter, against the server stand-in. Where the SDK opens a screen, the player
 * takes the plainest taps: account and password, then the first sub-account.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Counts every notifier answer, whether success, cancel or failure. The waits compare it to
     * running totals, so it is never reset.
     */
    private int answers;

    @Test
    public void run() throws Exception {
        PlatformServer server = PlatformServer.start();
        // Must be set before init, so every request the SDK makes from here on goes to the server
        // started above.
        Constants.WEBROOT_SDK = server.baseUrl();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before init so that the init answer has a receiver and counts toward the
        // first wait.
        registerNotifiers();

        SdkAdapter.getInstance().init(game);

        UserAdapter.getInstance().login(game);
        // Robolectric records the login request's startActivity instead of opening the screen, so
        // the screen is built here from that recorded intent.
        LoginViewActivity login = next(game, LoginViewActivity.class);
        ((EditText) login.findViewById(id(login, "ed_account"))).setText("player01");
        ((EditText) login.findViewById(id(login, "ed_password"))).setText("pass1234");
        login.findViewById(id(login, "btn_login")).performClick();
        // next reads whatever intent has been recorded at that moment, so the login screen must
        // have finished first.
        waitFor(login::isFinishing);
        ChooseTrumpetActivity choose = next(login, ChooseTrumpetActivity.class);
        ListView subAccounts = choose.findViewById(id(choose, "newListView"));
        // The list may still be empty when the screen is built, so row 0 is tapped only once it
        // has at least one entry.
        waitFor(() -> subAccounts.getCount() > 0);
        subAccounts.performItemClick(subAccounts.getChildAt(0), 0, 0);
        // Two answers in total: the one from init and the one from login. Either may be a failure,
        // since the count does not tell them apart.
        waitForAnswers(2);

        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("10001");
        role.setGameRoleName("剑客");
        role.setGameRoleLevel("12");
        role.setServerID("1");
        role.setServerName("双线1服");
        UserAdapter.getInstance().setGameRoleInfo(game, role, false);
        // No notifier answers a role report, so the wait reads the server's record for player01
        // until it holds roles.
        waitFor(() -> server.user("player01").has("roles"));
        System.out.println("[game] role reported, the server keeps: " + server.user("player01").get("roles"));

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-0001");
        order.setGoodsName("元宝");
        order.setGoodsDesc("60元宝");
        order.setAmount(6);
        PayAdapter.getInstance().pay(game, "sdk-0001", "", order, role);
        // The third answer is the pay notifier's, whichever of its three methods it calls.
        waitForAnswers(3);

        UserAdapter.getInstance().logout(game);
        SdkAdapter.getInstance().exit(game);
        server.stop();
    }

    private void registerNotifiers() {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        print("init succeeded");
                    }

                    public void onFailed(String message, String trace) {
                        print("init failed: " + message);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(UserInfo user) {
                        print("login succeeded: uid " + user.getUID() + ", user name " + user.getUserName() + ", token " + user.getToken());
                    }

                    public void onCancel() {
                        print("login cancelled");
                    }

                    public void onFailed(String message, String trace) {
                        print("login failed: " + message);
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        print("pay succeeded: " + sdkOrderID + " / " + cpOrderID);
                    }

                    public void onCancel(String cpOrderID) {
                        print("pay cancelled: " + cpOrderID);
                    }

                    public void onFailed(String cpOrderID, String message, String trace) {
                        print("pay failed: " + cpOrderID + ": " + message);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        print("logout succeeded");
                    }

                    public void onFailed(String message, String trace) {
                        print("logout failed: " + message);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() {
                        print("exit succeeded");
                    }

                    public void onFailed(String message, String trace) {
                        print("exit failed: " + message);
                    }
                });
    }

    private void print(String line) {
        // Counted before printing, so the waits see the answer as soon as the callback has run.
        answers++;
        System.out.println("[game] " + line);
    }

    private void waitForAnswers(int count) throws Exception {
        waitFor(() -> answers >= count);
    }

    private static int id(Activity activity, String name) {
        // The SDK's views are found by resource name at runtime, so lookups go through the same
        // ResourceUtil the SDK's own adapters use.
        return ResourceUtil.getId(activity, name);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // screen that was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the SDK's requests answer: runs the main looper until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Runs at most 2000 rounds. Each round runs the main looper's pending tasks, so callbacks
        // posted to the main thread can run, then sleeps 5 ms to give background work time. The
        // wait therefore gives up only after at least ten seconds of sleeping.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Checked once more after the loop, so a condition met on the final round still passes.
        if (!condition.call()) {
            throw new IllegalStateException("the SDK did not answer");
        }
    }
}
