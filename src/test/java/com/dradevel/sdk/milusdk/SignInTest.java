/*
 * Robolectric tests of the sign-in path through the channel adapter. The first test registers a
 * login notifier on the QuickSDK singleton, signs in as player01, taps a row on the sub-account
 * chooser and checks that the notifier, the adapter and the server's user record all hold that
 * sub-account. The second test checks that the login screen prefills stored credentials and
 * refuses an empty account or a wrong password without leaving. The third test checks that the
 * adult and age flags are read from Connect on each login or switch, and that logout clears the
 * user. Each check that needs a server reply comes after a waitFor on the state it needs.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.Constants;
import com.google.gson.JsonObject;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.milu1802.CheckGameRoleInfo;
import com.quicksdk.apiadapter.milu1802.ExtendAdapter;
import com.quicksdk.apiadapter.milu1802.UserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SdkTestSupport {
    @Test
    public void loginEntersTheChosenSubAccount() {
        // A final AtomicReference gives the anonymous notifier and the waitFor lambda one shared
        // mutable slot, since locals they capture must be effectively final.
        final AtomicReference<UserInfo> signedIn = new AtomicReference<>();
        // Only onSuccess fills the reference. A cancel or a failure leaves it null, so the waitFor
        // condition below stays false.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onCancel() {
            }

            public void onFailed(String message, String trace) {
            }

            public void onSuccess(UserInfo userInfo) {
                signedIn.set(userInfo);
            }
        });
        ChooseTrumpetActivity choose = signIn("player01", "pass1234");
        ListView list = choose.findViewById(id("newListView"));
        // Position 1 is the second row, so every expectation below uses the second alt: username
        // player01_2 and index 1 of the alts array.
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> signedIn.get() != null);

        assertEquals("player01_2", signedIn.get().getUID());
        assertEquals("player01_2", signedIn.get().getUserName());
        // The token handed to the game must be the sign field of that same second alt in the
        // server record.
        assertEquals(server.user("player01").getAsJsonArray("alts").get(1).getAsJsonObject().get("sign").getAsString(),
                signedIn.get().getToken());
        assertEquals("player01_2", UserAdapter.getInstance().getUserInfo(game).getUID());
        // After entering, the game's content frame is expected to hold exactly one child view.
        assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());

        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setServerID("s1");
        // The adapter must keep the very object passed in, so assertSame is used rather than a
        // field comparison. The role is also expected on the server with serverID stored as
        // zoneId.
        UserAdapter.getInstance().setGameRoleInfo(game, role, true);
        assertSame(role, CheckGameRoleInfo.getGameRoleInfo());
        // The roles entry appears only after the upload reply, so the test waits before reading
        // index 0.
        waitFor(() -> server.user("player01").has("roles"));
        JsonObject kept = server.user("player01").getAsJsonArray("roles").get(0).getAsJsonObject();
        assertEquals("r1", kept.get("roleId").getAsString());
        assertEquals("s1", kept.get("zoneId").getAsString());
    }

    @Test
    public void loginScreenRefusesAnEmptyFieldAndAWrongPassword() {
        // The stored username and password must come back as the prefilled field texts, including
        // a wrong password.
        SPUtils.setSharedStringData(game, Constants.LOGIN_USER_USERNAME, "player01");
        SPUtils.setSharedStringData(game, Constants.LOGIN_USER_PWD, "wrong");
        UserAdapter.getInstance().login(game);
        LoginViewActivity login = next(game, LoginViewActivity.class);
        assertEquals("player01", ((EditText) login.findViewById(id("ed_account"))).getText().toString());
        assertEquals("wrong", ((EditText) login.findViewById(id("ed_password"))).getText().toString());

        // Clearing only the account field is enough to trigger the empty-field toast.
        type(login, "ed_account", "");
        login.findViewById(id("btn_login")).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // Any request opens a loading dialog, so the null latest dialog shows that no request was
        // sent for the empty field.
        assertNull("a request shows the loading dialog", ShadowDialog.getLatestDialog());

        type(login, "ed_account", "player01");
        login.findViewById(id("btn_login")).performClick();
        // The dialog captured here belongs to the second click. Its closing marks the end of the
        // wrong-password request, and only then are the stay-on-screen checks meaningful.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login must not store a token: it stays the empty string.
        assertEquals("", DataUtil.getToken(login));
    }

    @Test
    public void adultAndAgeFlagsComeFromConnectThenSwitchAndLogout() {
        // The holder is typed Object because the switch notifier stores a UserInfo and the logout
        // notifier stores the string logout. The assertions read whichever callback ran last.
        final AtomicReference<Object> heard = new AtomicReference<>();
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            public void onCancel() {
            }

            public void onFailed(String message, String trace) {
            }

            public void onSuccess(UserInfo userInfo) {
                heard.set(userInfo);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onFailed(String message, String trace) {
            }

            public void onSuccess() {
                heard.set("logout");
            }
        });
        UserAdapter user = UserAdapter.getInstance();
        // Connect is a singleton, so the flags are set only around loginSuccessed and reset in
        // finally. Later calls and tests then see null even if the login throws.
        Connect.getInstance().setRealName("1");
        Connect.getInstance().setAge("1");
        try {
            user.loginSuccessed(game, "u1", "u1", "t1");
        } finally {
            Connect.getInstance().setRealName(null);
            Connect.getInstance().setAge(null);
        }
        // Realname "1" makes the channel adult, and age "1" becomes 18 both in ExtendAdapter and
        // as the text "18" in UserInfo.
        assertTrue(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(18, ExtendAdapter.getInstance().getAgeChannel());
        assertEquals("18", user.getUserInfo(game).getAge());

        // The flags are null by now, so the switch resets adult to false and age to 0. This shows
        // the flags are read again on every success call.
        user.switchAccountSuccessed(game, "u2", "u2", "t2");
        assertEquals("u2", ((UserInfo) heard.get()).getUID());
        assertFalse(ExtendAdapter.getInstance().isAdultChannel());
        assertEquals(0, ExtendAdapter.getInstance().getAgeChannel());

        // Logout must reach the logout notifier and leave the adapter with no user.
        user.logout(game);
        assertEquals("logout", heard.get());
        assertNull(user.getUserInfo(game));
    }
}
