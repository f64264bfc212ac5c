/*
 * Robolectric tests of the sub-account chooser screen, reached through signIn. They cover adding
 * and renaming sub-accounts through a name dialog, edit mode, entering a row, the test-member
 * entry and logout, the game info dialogs, opening notices, the eight-character name limit, the
 * cap of ten sub-accounts and the banner. The helpers find views by resource name through id, read
 * the most recent AlertDialog from Robolectric's shadow, and read the server JSON for player01 or
 * the general config. Tests steer the screen by changing that JSON before signIn or before
 * MaiySDKManager.init. They call pause between taps that open a new dialog.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewsActivity;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quicksdk.apiadapter.milu1802.UserAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import rx.plugins.RxJavaHooks;

@RunWith(RobolectricTestRunner.class)
public class SubAccountScreenTest extends SdkTestSupport {
    /**
     * Each test assigns this from signIn, or from a freshly built activity, before tap, list or
     * row are used. Those helpers dereference it and would throw NullPointerException while it is
     * null.
     */
    private ChooseTrumpetActivity choose;

    private void tap(String name) {
        choose.findViewById(id(name)).performClick();
    }

    /**
     * Returns the most recent alert dialog, so every helper acts on whichever dialog the last tap
     * opened. A tap that opens none leaves the earlier one in place, which some tests rely on
     * through assertSame.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(Object root, String name) {
        // A dialog is searched through its window's decor view. Any other root must be a View, or
        // the cast throws ClassCastException.
        View view = root instanceof AlertDialog ? ((AlertDialog) root).getWindow().getDecorView() : (View) root;
        return ((TextView) view.findViewById(id(name))).getText().toString();
    }

    /** Types the name into the latest dialog and confirms it. */
    private static AlertDialog confirm(String name) {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(id("ed_xhname"))).setText(name);
        dialog.findViewById(id("btnConfirm")).performClick();
        return dialog;
    }

    private ListView list() {
        return choose.findViewById(id("newListView"));
    }

    private View row(int position) {
        // Asks the adapter for a new row view instead of using getChildAt. This reflects the
        // adapter's current data whether or not the row is laid out.
        return list().getAdapter().getView(position, null, list());
    }

    private JsonArray alts() {
        return server.user("player01").getAsJsonArray("alts");
    }

    private JsonObject general() {
        return server.data().getAsJsonObject("general");
    }

    @Test
    public void addsAndRenamesSubAccounts() {
        // player01 starts with two alts, so one addition makes three rows and the new username is
        // player01_3.
        choose = signIn("player01", "pass1234");
        tap("tv_addxh");
        assertEquals("添加新小号", text(dialog(), "tv_titles"));
        AlertDialog add = confirm("新号");
        waitFor(() -> list().getCount() == 3);
        assertFalse(add.isShowing());
        assertEquals("player01_3", text(row(2), "tv_alt_username"));
        assertEquals("新号", text(row(2), "tv_alias"));

        pause();
        tap("tv_bianji");
        // In edit mode a row tap opens the rename dialog, prefilled with the current alias,
        // instead of entering the account.
        list().performItemClick(null, 0, 0);
        assertEquals("修改小号", text(dialog(), "tv_titles"));
        assertEquals("主力号", text(dialog(), "ed_xhname"));
        confirm("大号");
        waitFor(() -> "大号".equals(text(row(0), "tv_alias")));
        assertEquals("大号", alts().get(0).getAsJsonObject().get("alias").getAsString());
        // A confirmed rename also leaves edit mode: the button text returns to 编辑 and the row's
        // edit mark is hidden.
        assertEquals("编辑", text(choose.getWindow().getDecorView(), "tv_bianji"));
        assertEquals(View.GONE, row(0).findViewById(id("tv_edit")).getVisibility());

        // A full back-key press, down then up, must not close the chooser.
        choose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        choose.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(choose.isFinishing());
    }

    @Test
    public void aRefusedEnterKeepsTheScreenForAnotherRow() {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Collects any error that reaches RxJavaHooks, so a crash in the refused enter shows up as
        // a non-null value. The reset below restores default handling for other tests.
        RxJavaHooks.setOnError(crash::set);
        choose = signIn("player01", "pass1234");
        // The server record changes after the list has loaded. The first row still shows its old
        // name, but the server no longer knows it, so entering row 0 is refused.
        alts().get(0).getAsJsonObject().addProperty("altUsername", "gone");
        list().performItemClick(list().getChildAt(0), 0, 0);
        // The second tap must still work after the refusal, and it closes the screen with
        // player01_2 signed in.
        list().performItemClick(list().getChildAt(1), 1, 1);
        waitFor(() -> choose.isFinishing());
        RxJavaHooks.reset();
        assertNull(crash.get());
        assertEquals("player01_2", UserAdapter.getInstance().getUserInfo(game).getUID());
    }

    @Test
    public void testMemberEntersAnySubAccountAndSwitchesLogin() {
        choose = signIn("tester", "test1234");
        // After signing in as tester, the latest dialog has no tv_title view, unlike the notice
        // dialog player01 sees.
        assertNull(dialog().findViewById(id("tv_title")));
        // The tv_cs entry, hidden for player01, lets the test member type another user's
        // sub-account name and enter it directly.
        tap("tv_cs");
        confirm("player01_2");
        waitFor(() -> choose.isFinishing());
        assertEquals("player01_2", UserAdapter.getInstance().getUserInfo(game).getUID());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());

        // A chooser built straight from Robolectric is enough for logout. The tv_zhux tap removes
        // the view added to the game's content, clears the token, starts the login screen and
        // finishes.
        choose = Robolectric.buildActivity(ChooseTrumpetActivity.class).setup().get();
        tap("tv_zhux");
        assertEquals(0, content.getChildCount());
        assertEquals("", DataUtil.getToken(choose));
        next(choose, LoginViewActivity.class);
        assertTrue(choose.isFinishing());
    }

    @Test
    public void gameDialogsShowTheServersData() {
        // The dialog title is expected to be only 冬季狂欢, while the web view must receive the whole
        // HTML string unchanged.
        String content = "<p>冬季狂欢 #1：充值返利100%</p>";
        server.data().getAsJsonObject("topActivity").addProperty("content", content);
        choose = signIn("player01", "pass1234");
        assertEquals(View.GONE, choose.findViewById(id("tv_cs")).getVisibility());
        tap("tv_activity");
        waitFor(() -> dialog().findViewById(id("tvTitle")) != null);
        assertEquals("冬季狂欢", text(dialog(), "tvTitle"));
        WebView web = dialog().findViewById(id("webview"));
        assertEquals(content, shadowOf(web).getLastLoadDataWithBaseURL().data);
        pause();
        tap("tv_fanli");
        waitFor(() -> dialog().findViewById(id("tv_neirong")) != null);
        // The rebate dialog text is the gameInfo rebate value from the server, shown as is.
        assertEquals(server.data().getAsJsonObject("gameInfo").get("rebate").getAsString(), text(dialog(), "tv_neirong"));
        pause();
        tap("tv_kf");
        waitFor(() -> dialog().findViewById(id("ll_quxiao")) != null);
        ListView servers = dialog().findViewById(id("newListView"));
        // Row 1 of the open-server list must show the second entry's name, 双线2服.
        assertEquals("双线2服", text(servers.getAdapter().getView(1, null, servers), "tv_server_name"));

        // With the rebate emptied and the server list empty, neither tap may open a new dialog.
        // The open-server tap only toasts 暂无开服信息, and the latest dialog is still this one.
        AlertDialog shown = dialog();
        server.data().getAsJsonObject("gameInfo").addProperty("rebate", "");
        server.data().add("openServices", new JsonArray());
        pause();
        tap("tv_fanli");
        pause();
        tap("tv_kf");
        waitFor(() -> "暂无开服信息".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(shown, dialog());
    }

    @Test
    public void noticesOnOpening() {
        general().addProperty("altNotice", "小号可在游戏内切换");
        general().getAsJsonObject("realNameNotice").addProperty("title", "请实名");
        choose = signIn("player01", "pass1234");
        assertEquals("温馨提示", text(dialog(), "tv_title"));
        assertEquals("小号可在游戏内切换", text(dialog(), "tv_titles"));
        // The real-name notice opens before the alt notice, so it is second to last among the
        // shown dialogs.
        AlertDialog realName = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(ShadowAlertDialog.getShownDialogs().size() - 2);
        assertEquals("请实名", text(realName, "tv_title"));
        assertEquals(general().getAsJsonObject("realNameNotice").get("content").getAsString(), text(realName, "tv_titles"));
        tap("tv_tishi");
        assertEquals("关于小号", text(dialog(), "tv_title"));

        general().remove("realNameNotice");
        general().addProperty("altNotice", "");
        // Fetches the general config again. The waitFor confirms the stored copy has lost
        // realNameNotice before a new chooser is built from it.
        MaiySDKManager.init(choose);
        waitFor(() -> DataUtil.getGeneral(choose).getRealNameNotice() == null);
        choose = Robolectric.buildActivity(ChooseTrumpetActivity.class).setup().get();
        // With no realNameNotice and an empty altNotice, the new screen is expected to show a
        // default real-name prompt with this fixed title.
        assertEquals("实名认证提示", text(dialog(), "tv_title"));
        assertTrue(text(dialog(), "tv_titles").contains("游戏用户需进行实名认证"));
    }

    @Test
    public void namesOfMoreThanEightCharactersAreRefused() {
        choose = signIn("player01", "pass1234");
        tap("tv_addxh");
        // Nine characters are refused with a toast and the dialog stays open. The next confirm
        // reuses the same dialog with exactly eight characters, which is accepted.
        AlertDialog add = confirm("123456789");
        assertEquals("新小号不能超过8个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        confirm("12345678");
        waitFor(() -> list().getCount() == 3);
        assertEquals("12345678", alts().get(2).getAsJsonObject().get("alias").getAsString());

        pause();
        tap("tv_bianji");
        list().performItemClick(null, 0, 0);
        // A rename of nine Chinese characters, String length 9, is refused with its own message,
        // and the server alias keeps 主力号.
        confirm("一二三四五六七八九");
        assertEquals("新小号的名称不能超过8个字符", ShadowToast.getTextOfLatestToast());
        assertEquals("主力号", alts().get(0).getAsJsonObject().get("alias").getAsString());
    }

    @Test
    public void tenSubAccountsAtMost() {
        // Adds player01_3 to player01_9. With the two existing alts this makes nine, one below the
        // cap of ten.
        for (int i = 3; i <= 9; i++) {
            JsonObject alt = new JsonObject();
            alt.addProperty("altUsername", "player01_" + i);
            alt.addProperty("alias", "号" + i);
            alts().add(alt);
        }
        choose = signIn("player01", "pass1234");
        View add = choose.findViewById(id("tv_addxh"));
        // Below the cap the add button uses botton_yuan_haung. Reaching ten switches it to
        // botton_yuan_huide, and a further tap only toasts without opening a dialog.
        assertEquals(ResourceUtil.getDrawableId(choose, "botton_yuan_haung"), shadowOf(add.getBackground()).getCreatedFromResId());
        tap("tv_addxh");
        AlertDialog shown = confirm("十号");
        waitFor(() -> list().getCount() == 10);
        assertEquals(ResourceUtil.getDrawableId(choose, "botton_yuan_huide"), shadowOf(add.getBackground()).getCreatedFromResId());
        pause();
        tap("tv_addxh");
        assertEquals("一个账号最多可以添加10个小号", ShadowToast.getTextOfLatestToast());
        assertSame(shown, dialog());
    }

    @Test
    public void editModeTogglesWhatARowTapDoes() {
        choose = signIn("player01", "pass1234");
        TextView edit = choose.findViewById(id("tv_bianji"));
        tap("tv_bianji");
        assertEquals("完成", edit.getText().toString());
        // Edit mode shows 完成 in light_orange and makes each row's edit mark visible. Leaving it
        // restores 编辑 in darkgrey.
        assertEquals(choose.getResources().getColor(ResourceUtil.getColorId(choose, "light_orange")), edit.getCurrentTextColor());
        assertEquals(View.VISIBLE, row(1).findViewById(id("tv_edit")).getVisibility());
        list().performItemClick(null, 1, 1);
        assertEquals("练级号", text(dialog(), "ed_xhname"));
        // Cancelling the rename dialog keeps edit mode on until tv_bianji is tapped again.
        dialog().findViewById(id("btnCance")).performClick();

        pause();
        tap("tv_bianji");
        assertEquals("编辑", edit.getText().toString());
        assertEquals(choose.getResources().getColor(ResourceUtil.getColorId(choose, "darkgrey")), edit.getCurrentTextColor());
        assertEquals(View.GONE, row(1).findViewById(id("tv_edit")).getVisibility());
        list().performItemClick(null, 1, 1);
        waitFor(() -> choose.isFinishing());
        assertEquals("player01_2", UserAdapter.getInstance().getUserInfo(game).getUID());
    }

    /** Points the banner elsewhere, lets the screen fetch the general config again, and taps it. */
    private Intent tapBanner(String type, int isJump, final String url) {
        JsonObject banner = general().getAsJsonObject("xhBanner");
        banner.addProperty("type", type);
        banner.addProperty("isJump", isJump);
        banner.addProperty("jumpUrl", url);
        MaiySDKManager.init(choose);
        // Waiting on the new jumpUrl makes sure the tap reads the changed banner and not the one
        // loaded at sign-in.
        waitFor(() -> url.equals(DataUtil.getGeneral(choose).getXhBanner().getJumpUrl()));
        pause();
        tap("rl_zhaunjin");
        // Returns null when the tap started nothing.
        return shadowOf(choose).getNextStartedActivity();
    }

    @Test
    public void bannerActsByItsTypeOnlyWhenItJumps() {
        choose = signIn("player01", "pass1234");
        // The banner view's tag is expected to be the banner imageUrl.
        assertEquals(general().getAsJsonObject("xhBanner").get("imageUrl").getAsString(), choose.findViewById(id("rl_zhaunjin")).getTag());
        tap("rl_zhaunjin");
        Intent inner = shadowOf(choose).getNextStartedActivity();
        assertEquals(AdWebViewsActivity.class.getName(), inner.getComponent().getClassName());
        // The default banner opens the in-app web screen with the server's page/transfer address.
        assertEquals(server.baseUrl() + "page/transfer", inner.getStringExtra("url"));

        // Type out with isJump 1 starts an intent whose data is the jumpUrl itself.
        assertEquals("https://game.example/zj", tapBanner("out", 1, "https://game.example/zj").getDataString());

        ComponentName box = new ComponentName("com.example.gamebox", "com.example.gamebox.ZjActivity");
        // Registers the target activity with the shadow package manager so it can be resolved.
        shadowOf(choose.getPackageManager()).addActivityIfNotPresent(box);
        // For type box, the jumpUrl has the form class=value. The class before = becomes the
        // component, and the intent carries milusdk=main_zj.
        Intent opened = tapBanner("box", 1, "com.example.gamebox.ZjActivity=12");
        assertEquals(box, opened.getComponent());
        assertEquals("main_zj", opened.getStringExtra("milusdk"));

        // With isJump 0 no activity starts, whatever the type.
        assertNull(tapBanner("inner", 0, server.baseUrl() + "page/other"));
    }
}
