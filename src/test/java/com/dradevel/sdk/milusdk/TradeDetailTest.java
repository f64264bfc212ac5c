/*
 * Robolectric tests of the trade detail screen. open first runs MaiySDKManager.init and waits
 * until the general config has an app bundle, then starts the screen for a trade id. shown also
 * waits until the trade view is visible. The tests check how the first server trade is formatted,
 * that the picture grid opens the photo viewer at the tapped index, and that the ensure button
 * either opens a download address or launches the installed box with the trade id. They also check
 * that an unknown id closes the screen.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.PhotosShowActivity;
import com.dradevel.sdk.milusdk.ui.activity.TradeDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TradeDetailTest extends SdkTestSupport {
    private TradeDetailActivity open(String id) {
        MaiySDKManager.init(game);
        // The detail screen is started only after the general config, with its app bundle, has
        // been stored.
        waitFor(() -> DataUtil.getGeneral(game).getAppBundle() != null);
        TradeDetailActivity.startAction(game, id);
        return next(game, TradeDetailActivity.class);
    }

    private TradeDetailActivity shown(String id) {
        TradeDetailActivity detail = open(id);
        waitFor(() -> detail.findViewById(id("trade_view_parent")).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static String text(TradeDetailActivity detail, String name) {
        return ((TextView) detail.findViewById(id(name))).getText().toString();
    }

    private JsonObject trade() {
        return server.data().getAsJsonArray("trades").get(0).getAsJsonObject();
    }

    @Test
    public void tradeDetailShowsTheTradeItsPicturesAndOpensTheBox() {
        TradeDetailActivity detail = shown("501");
        assertEquals("示例传奇", text(detail, "game_name"));
        assertEquals("战神号", text(detail, "trade_xh_text"));
        assertEquals("双线1服", text(detail, "trade_qf_text"));
        assertEquals("（仅适用于安卓端）", text(detail, "trade_device_type_text"));
        // The expected time is built with the same pattern and the JVM's default zone, so the
        // check holds in any time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765497600000L)), text(detail, "trade_time_text"));
        assertEquals("¥128", text(detail, "trade_price_text"));
        // The day count depends on the current date, so for the default trade only the suffix is
        // checked.
        assertTrue(text(detail, "trade_charge_text").endsWith("天，实际累充:648元"));
        assertEquals("满级战士出售", text(detail, "trade_title_text"));
        assertEquals("该卖家很懒，未填写任何描述哦～", text(detail, "trade_content_text"));

        GridView pics = detail.findViewById(id("pic_parent"));
        assertEquals(2, pics.getAdapter().getCount());
        // Tapping index 1 of two pictures opens the viewer at 2/2, with that picture's full server
        // address as its tag.
        pics.performItemClick(null, 1, 1);
        PhotosShowActivity photos = next(detail, PhotosShowActivity.class);
        assertEquals("示例传奇", ((TextView) photos.findViewById(id("title_text"))).getText().toString());
        assertEquals("2/2", ((TextView) photos.findViewById(id("tv_index"))).getText().toString());
        assertEquals(server.baseUrl() + "img/s2.png", photos.findViewById(id("iv_photo")).getTag());

        detail.findViewById(id("ensure_btn")).performClick();
        // With no box installed, the button opens the download address of the box apk.
        assertEquals(server.baseUrl() + "download/gamebox.apk", shadowOf(detail).getNextStartedActivity().getDataString());
        // Once the box is registered with a launcher filter, the same button launches it with type
        // 1, the trade id as value1 and the game name.
        ComponentName box = installBox(detail);
        detail.findViewById(id("ensure_btn")).performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(box, opened.getComponent());
        assertEquals("1", opened.getStringExtra("type"));
        assertEquals("501", opened.getStringExtra("value1"));
        assertEquals("示例传奇", opened.getStringExtra("gameName"));
    }

    private static ComponentName installBox(TradeDetailActivity detail) {
        ComponentName box = new ComponentName("com.example.gamebox", "com.example.gamebox.Main");
        shadowOf(detail.getPackageManager()).addActivityIfNotPresent(box);
        // A MAIN action plus LAUNCHER category is the filter that a launch lookup for the package
        // matches.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(detail.getPackageManager()).addIntentFilterForActivity(box, launcher);
        return box;
    }

    @Test
    public void unknownTradeClosesTheScreenAndOpensNoBox() {
        // Uses open rather than shown, because the view for an unknown id is never expected to
        // become visible.
        TradeDetailActivity detail = open("999");
        installBox(detail);
        detail.findViewById(id("ensure_btn")).performClick();
        waitFor(() -> detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void daysSinceCreationDeviceNoteContentAndNoPictures() {
        // The creation time is in seconds, set to 10 days and one hour before now, which is 867600
        // seconds. It must show as 10天, so whole elapsed days are counted.
        trade().addProperty("altCreateTime", String.valueOf(System.currentTimeMillis() / 1000 - 10 * 86400 - 3600));
        trade().addProperty("os", "ios");
        trade().addProperty("content", "带全套时装");
        // Without an imgs field the grid adapter must exist and be empty.
        trade().remove("imgs");
        TradeDetailActivity detail = shown("501");
        assertEquals("此号已创建10天，实际累充:648元", text(detail, "trade_charge_text"));
        assertEquals("（仅适用于苹果端）", text(detail, "trade_device_type_text"));
        assertEquals("带全套时装", text(detail, "trade_content_text"));
        assertEquals(0, ((GridView) detail.findViewById(id("pic_parent"))).getAdapter().getCount());
    }
}
