/*
 * Drives DataRequestUtil's account calls directly against the test server, bypassing the login
 * screens: password change, real-name check and phone binding, the general config with its icon
 * and update info, role reports, and where the SDK puts its folders. Nearly every step ends with
 * sync(), which sends getRandUsername and waits for its answer. Requests are answered in order, so
 * by then every earlier callback has run. login() copies the token into SPUtils under
 * DataUtil.KEY_TOKEN, as the login screen does, and the calls after it need that token.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.bean.LoginInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.VersionInfo;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.util.Configuration;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.widget.SpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest extends SdkTestSupport {
    private DataRequestUtil util() {
        return DataRequestUtil.getInstance(game);
    }

    /** Waits until the requests sent before are answered (they run in order); returns a free name. */
    private String sync() {
        AtomicReference<MemberInfo> free = new AtomicReference<>();
        // getRandUsername serves as a marker request here; waitFor keeps idling the main looper so
        // the queued callbacks are delivered.
        util().getRandUsername(free::set);
        waitFor(() -> free.get() != null);
        return free.get().getUsername();
    }

    /** Logs in and keeps the token as the login screen does; false when refused. */
    private boolean login(String username, String password) {
        // Fetches the MaiySDKManager singleton for the game activity before the request goes out.
        MaiySDKManager.getInstance(game);
        AtomicReference<LoginInfo> info = new AtomicReference<>();
        // A refused login never calls back, so info stays null and the method returns false.
        util().login("", username, password, info::set);
        sync();
        if (info.get() != null) {
            // Later calls send this stored token as the session; without it, the role report below
            // gets the please-login answer.
            SPUtils.setSharedStringData(game, DataUtil.KEY_TOKEN, info.get().getToken());
        }
        return info.get() != null;
    }

    @Test
    public void passwordChangesOnlyWithTheOldOne() {
        assertTrue(login("player01", "pass1234"));
        AtomicInteger changed = new AtomicInteger();
        // A wrong old password brings a toast and no callback, so the counter stays at 0.
        util().setPassword("pass9999", "newpass1", changed::incrementAndGet);
        sync();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, changed.get());

        util().setPassword("pass1234", "newpass1", changed::incrementAndGet);
        sync();
        assertEquals(1, changed.get());
        // The old password is now refused and the new one accepted, so the server kept the change.
        assertFalse(login("player01", "pass1234"));
        assertTrue(login("player01", "newpass1"));
        // The free name starts with "mi" and belongs to no user on the server yet.
        String free = sync();
        assertTrue(free.startsWith("mi") && server.user(free) == null);
    }

    @Test
    public void realNameAndPhone() {
        login("player01", "pass1234");
        AtomicReference<MemberInfo> member = new AtomicReference<>();
        util().certification("张三", "110101199001011234", member::set);
        sync();
        // The certification reply and a fresh getMemberInfo both report the account as adult.
        assertTrue(member.get().getRealNameAuthentication().isAdult());
        // Cleared so the assertions below can only pass on getMemberInfo's own answer.
        member.set(null);
        util().getMemberInfo(member::set);
        sync();
        assertEquals("player01", member.get().getUsername());
        assertTrue(member.get().getRealNameAuthentication().isAdult());

        // The user's live JSON on the server, so later reads of "phone" see each change.
        JsonObject user = server.user("player01");
        AtomicInteger done = new AtomicInteger();
        // Appending a digit spoils the code: the phone stays empty and done is not counted. Only
        // the bind and the unbind, each with a fresh code, count, which gives 2.
        util().setPhone("13800000000", server.sendCode("13800000000") + "1", done::incrementAndGet);
        sync();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.get("phone").getAsString());
        util().setPhone("13800000000", server.sendCode("13800000000"), done::incrementAndGet);
        sync();
        assertEquals("13800000000", user.get("phone").getAsString());
        util().unsetPhone("13800000000", server.sendCode("13800000000"), done::incrementAndGet);
        sync();
        assertEquals("", user.get("phone").getAsString());
        assertEquals(2, done.get());
    }

    @Test
    public void generalConfigIconAndUpdate() {
        // Clears the cached bitmap so the wait below only ends once getGeneral has downloaded the
        // icon.
        SpUtil.setBitmap(null);
        // getGeneral takes no callback; its result shows up in SpUtil's bitmap and in
        // DataUtil.getGeneral.
        util().getGeneral();
        waitFor(() -> SpUtil.getBitmap() != null);
        assertEquals(server.baseUrl() + "img/icon.png", DataUtil.getGeneral(game).getIcon());
        AtomicReference<String> speed = new AtomicReference<>();
        util().getGeneralS(speed::set);
        AtomicReference<VersionInfo> version = new AtomicReference<>();
        util().updateApp(version::set);
        // getGeneralS and updateApp were both queued before this sync, so both answers are in when
        // it returns.
        sync();
        assertEquals("0", speed.get());
        assertEquals("3.0.4", version.get().getVersion());
        assertEquals(server.baseUrl() + "download/sdk-3.0.4.apk", version.get().getUrl());

        // An icon URL on port 1, where the download fails: the config still stores that URL, but
        // the bitmap goes back to null.
        server.data().getAsJsonObject("general").addProperty("icon", "http://127.0.0.1:1/icon.png");
        util().getGeneral();
        waitFor(() -> SpUtil.getBitmap() == null);
        assertEquals("http://127.0.0.1:1/icon.png", DataUtil.getGeneral(game).getIcon());
    }

    @Test
    public void roleReportNeedsTheSession() {
        MaiySDKManager.getInstance(game);
        AtomicReference<String> result = new AtomicReference<>();
        // With no token stored yet, the report comes back with the please-login text instead of
        // success.
        util().getReport("r1", "战士", "10", "z1", "双线1服", result::set);
        sync();
        assertEquals("请先登录", result.get());
        login("player01", "pass1234");
        util().getReport("r1", "战士", "10", "z1", "双线1服", result::set);
        sync();
        assertEquals("上报成功", result.get());
        assertEquals("战士", server.user("player01").getAsJsonArray("roles").get(0).getAsJsonObject().get("roleName").getAsString());
    }

    @Test
    public void foldersOnTheSdCardElseInTheAppFiles() throws Exception {
        // With storage mounted, the root is 985GAME under external storage, holding app and image
        // folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Configuration.initDirectoryPath(game);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/985GAME/";
        assertEquals(root, Configuration.getRootPath(game));
        assertTrue(new File(root + "app").isDirectory() && new File(root + "image").isDirectory());

        // With storage removed, the folders go under the app's files directory instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Configuration.initDirectoryPath(game);
        root = game.getFilesDir().getAbsolutePath() + "/";
        assertEquals(root + "app/", Configuration.getInstallDirectoryPath(game));
        assertEquals(root + "image/", Configuration.getUserImageDirectoryPath(game));
        assertTrue(new File(root + "app").isDirectory() && new File(root + "image").isDirectory());

        // A plain file stands where external storage should be; the root path is still built under
        // it, even though no folder can be made there.
        File notAFolder = new File(game.getCacheDir(), "sdcard");
        assertTrue(notAFolder.createNewFile());
        ShadowEnvironment.setExternalStorageDirectory(notAFolder.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Configuration.initDirectoryPath(game);
        assertEquals(notAFolder.getAbsolutePath() + "/985GAME/", Configuration.getRootPath(game));
    }
}
