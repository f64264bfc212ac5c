/*
 * Checks the customer-service screen in both its forms: ServiceActivity built directly, and page 0
 * of FragmentContainerActivity. Each check runs once per form. open() sets host and the FAQ list,
 * then waits for the list adapter, which appears once the service data has arrived; the view
 * helpers all read from host. Contacts come from the kefu_info object in the server data, which
 * some tests edit before opening.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.ui.activity.FragmentContainerActivity;
import com.dradevel.sdk.milusdk.ui.activity.IssueslistActivity;
import com.dradevel.sdk.milusdk.ui.activity.ServiceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends SdkTestSupport {
    private Activity host;
    private ExpandableListView list;

    /** Opens customer service as ServiceActivity or as ServiceFragment in its host; waits for the data. */
    private void open(boolean fragment) {
        if (fragment) {
            FragmentContainerActivity.startAction(game, 0);
            host = next(game, FragmentContainerActivity.class);
        } else {
            host = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        }
        // The FAQ list has the id viewPage in both forms.
        list = host.findViewById(id("viewPage"));
        waitFor(() -> list.getExpandableListAdapter() != null);
    }

    private View view(String name) {
        return host.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private void tap(String name) {
        view(name).performClick();
    }

    private Intent started() {
        return shadowOf(host).getNextStartedActivity();
    }

    private String clip() {
        return ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private JsonObject info() {
        return server.data().getAsJsonObject("kefu").getAsJsonObject("kefu_info");
    }

    @Test
    public void customerServiceShowsTheContactsAndFaq() {
        for (boolean fragment : new boolean[]{false, true}) {
            open(fragment);
            assertEquals("在线时间：09:00-23:00", text("tv_kefu_time"));
            assertEquals("800012345", text("tv_qq"));
            assertEquals("示例游戏服务号", text("tv_weixin"));
            assertEquals("400-000-1234", text("tv_phone"));
            assertEquals("service@game.example", text("tv_email"));
            assertEquals("gameservice", text("tv_line"));
            assertEquals("12345678", text("tv_qq_group"));
            assertEquals("400-000-5678（仅处理投诉问题）", text("tv_tsdh"));
            assertEquals(View.GONE, view("rl_facebook").getVisibility());
            // The default data yields two FAQ groups.
            assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        }
    }

    @Test
    public void qqAndWechatRowsNeedTheirApp() {
        for (boolean fragment : new boolean[]{false, true}) {
            open(fragment);
            tap("ll_xsrw");
            // Without QQ or WeChat installed, each row shows an install toast and starts no
            // activity.
            assertEquals("请先安装腾讯QQ客户端后重试", ShadowToast.getTextOfLatestToast());
            tap("ll_mrrw");
            assertEquals("请先安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
            assertNull(started());
        }
        // An installed com.tencent.tim counts as QQ, and com.tencent.mm as WeChat.
        for (String app : new String[]{"com.tencent.tim", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(game.getPackageManager()).installPackage(info);
        }
        for (boolean fragment : new boolean[]{false, true}) {
            open(fragment);
            tap("ll_xsrw");
            assertEquals("客服QQ已复制到剪切板", ShadowToast.getTextOfLatestToast());
            assertEquals("800012345", clip());
            assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1&src_type=web&web_src=oicqzone.com",
                    started().getDataString());
            tap("ll_mrrw");
            assertEquals("微信公众号已复制到剪切板", ShadowToast.getTextOfLatestToast());
            assertEquals("示例游戏服务号", clip());
            assertEquals("weixin://", started().getDataString());
        }
    }

    @Test
    public void emptyOrMissingContactsHideTheirRows() {
        // A missing key, an empty string and a JSON null each hide their row; a Facebook link and
        // name make that row visible.
        info().remove("tel");
        info().addProperty("email", "");
        info().addProperty("facebook_link", "https://facebook.example/game");
        info().addProperty("facebook_name", "GameFans");
        info().add("line_name", null);
        info().addProperty("qq_group", "");
        for (boolean fragment : new boolean[]{false, true}) {
            open(fragment);
            for (String row : new String[]{"rl_phone", "rl_emal", "rl_line", "rl_qqq"}) {
                assertEquals(row, View.GONE, view(row).getVisibility());
            }
            assertEquals(View.VISIBLE, view("rl_facebook").getVisibility());
            assertEquals("GameFans", text("tv_facebook"));
            tap("rl_face_guanzhu");
            assertEquals("https://facebook.example/game", started().getDataString());
        }
    }

    @Test
    public void oneFaqGroupOpensAtATimeAndAQuestionOpensItsGroup() {
        for (boolean fragment : new boolean[]{false, true}) {
            open(fragment);
            list.expandGroup(0);
            // Expanding group 1 collapses group 0, so only one group is open at a time.
            list.expandGroup(1);
            assertTrue(!list.isGroupExpanded(0) && list.isGroupExpanded(1));
            // Group 0's header is at 0 and group 1's header at 1, so group 1's first question sits
            // at flat position 2.
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
            list.performItemClick(null, flat, 0);
            // The question opens IssueslistActivity with its group's title and that group's single
            // question and answer.
            IssueslistActivity issues = next(host, IssueslistActivity.class);
            assertEquals("充值问题", ((TextView) issues.findViewById(id("title_text"))).getText().toString());
            ListView rows = issues.findViewById(id("lv_issues"));
            assertEquals(1, rows.getAdapter().getCount());
            View row = rows.getAdapter().getView(0, null, rows);
            assertEquals("充值未到账？", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            assertEquals("请提供订单号联系客服。", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        }
    }

    @Test
    public void contactRowsDialCopyJoinAndGoBack() {
        for (boolean fragment : new boolean[]{false, true}) {
            open(fragment);
            // The phone rows start ACTION_DIAL intents with tel: numbers.
            tap("rl_call_kefu");
            Intent dial = started();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:400-000-1234", dial.getDataString());
            tap("rl_call_tousu");
            assertEquals("tel:400-000-5678", started().getDataString());
            tap("rl_email_fuzhi");
            assertEquals("service@game.example", clip());
            tap("rl_line_fuzhi");
            assertEquals("gameservice", clip());
            // The QQ group row copies the group number and also starts a view whose data ends with
            // the URL-encoded group key.
            tap("rl_qq_group");
            assertEquals("12345678", clip());
            assertEquals("QQ群已复制到剪切板", ShadowToast.getTextOfLatestToast());
            assertTrue(started().getDataString().endsWith("k%3Dk9Xq2mPz"));
            // back_img finishes the host in both forms.
            tap("back_img");
            assertTrue(host.isFinishing());
        }
    }
}
