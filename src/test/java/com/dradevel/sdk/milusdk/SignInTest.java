package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.milu1802.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends SdkTestSupport {
    @Test
    public void loginEntersTheChosenSubAccount() {
        final AtomicReference<UserInfo> signedIn = new AtomicReference<>();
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
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitFor(() -> signedIn.get() != null);

        assertEquals("player01_2", signedIn.get().getUID());
        assertEquals("player01_2", signedIn.get().getUserName());
        assertEquals(server.user("player01").getAsJsonArray("alts").get(1).getAsJsonObject().get("sign").getAsString(),
                signedIn.get().getToken());
        assertEquals("player01_2", UserAdapter.getInstance().getUserInfo(game).getUID());
    }
}
