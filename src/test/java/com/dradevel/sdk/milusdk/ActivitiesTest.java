/*
 * Checks the activities list, the gift page and the transfer banner through their screens, after
 * editing the test server's data. The list holds 20 rows per page and fetches more on an upward
 * pull. pull() drives the refresh layout with raw touch events, and list() waits until the adapter
 * holds an exact row count. The gift tests sign in, open AdWebViewActivity for one gift id and
 * read the dialog a claim shows. Each step builds the screen the previous one started, so the
 * steps must run in order.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.ui.activity.AdWebViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.AdWebViewsActivity;
import com.dradevel.sdk.milusdk.ui.activity.FragmentContainerActivity;
import com.dradevel.sdk.milusdk.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends SdkTestSupport {
    /** Opens the activities screen after adding more activities (ids 104 on) to the server's three. */
    private Activity openList(int more) {
        JsonArray all = server.data().getAsJsonArray("activities");
        // With more = 22, i runs from 4 to 25, giving ids 104 to 109 and then 110 to 125, so the
        // server holds 25 activities in all.
        for (int i = 4; i <= 3 + more; i++) {
            JsonObject activity = new JsonObject();
            activity.addProperty("id", "1" + (i < 10 ? "0" : "") + i);
            activity.addProperty("title", "活动" + i);
            all.add(activity);
        }
        FragmentContainerActivity.startAction(game, FragmentContainerActivity.PAGE_ACTIVITIES);
        // startAction uses game as its context, so next() reads the started intent from game.
        return next(game, FragmentContainerActivity.class);
    }

    /** Pulls the refresh layout by dy (down if positive), its list scrolled to that end first. */
    static void pull(Activity screen, float dy) {
        ViewGroup layout = screen.findViewById(id("refreshLayout"));
        // Scrolls the inner list to its bottom for an upward pull or to its top for a downward
        // one, so the layout takes the drag as load-more or refresh rather than as a list scroll.
        layout.getChildAt(0).scrollTo(0, dy < 0 ? 100000 : 0);
        long t = SystemClock.uptimeMillis();
        // All three events share one time stamp; the move to half of dy and the release at the
        // full dy make a single drag from y = 300.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
    }

    static ListView list(Activity screen, int rows) {
        final ListView list = screen.findViewById(id("newListView"));
        // Waits for the exact count, so list(screen, 25) also waits until the second page has
        // arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void activitiesLoadPageByPageAndOneOpens() {
        String content = "<p>登录七天领取好礼，#1名返利100%。</p>";
        server.data().getAsJsonArray("activities").get(0).getAsJsonObject().addProperty("content", content);
        Activity screen = openList(22);
        list(screen, 20);
        // The upward pull loads page two and the downward pull reloads page one, leaving 20 rows
        // with the edited activity in row 0.
        pull(screen, -200);
        pull(screen, 200);
        list(screen, 20).performItemClick(null, 0, 0);
        AdWebViewActivity page = next(screen, AdWebViewActivity.class);
        TextView title = page.findViewById(id("tv_titles"));
        waitFor(() -> "开服七天乐".equals(title.getText().toString()));
        // The content is loaded as HTML data rather than a URL, and reaches the WebView unchanged,
        // # and % included.
        assertEquals(content, shadowOf((WebView) page.findViewById(id("webview"))).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void loadMoreEndsAtTheLastPageAndPageTwoRowsOpenTheirOwnActivity() {
        Activity screen = openList(22);
        list(screen, 20);
        // Port 1 makes this load-more fail. Two seconds of wall time pass before the server URL is
        // restored, so the failed request has finished first.
        Constants.WEBROOT_SDK = "http://127.0.0.1:1/";
        pull(screen, -200);
        long failed = System.nanoTime() + Duration.ofSeconds(2).toNanos();
        waitFor(() -> System.nanoTime() > failed);
        Constants.WEBROOT_SDK = server.baseUrl();
        // The retried page brings the list to 25 rows: the server's three plus the 22 added.
        pull(screen, -200);
        ListView list = list(screen, 25);
        // A third pull finds no further page and shows the all-loaded toast.
        pull(screen, -200);
        assertEquals("数据全部加载完毕", ShadowToast.getTextOfLatestToast());
        // Position 22 holds i = 23, id 123, so a page-two row opens the detail screen with its own
        // id.
        list.performItemClick(null, 22, 22);
        assertEquals("123", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));

        // An empty activities array makes a new list screen show no_data_view.
        server.data().add("activities", new JsonArray());
        Activity empty = openList(0);
        waitFor(() -> empty.findViewById(id("no_data_view")).getVisibility() == View.VISIBLE);
    }

    private AdWebViewActivity openGift(String id) {
        AdWebViewActivity.startAction(game, id, "gift", "礼包", false);
        return next(game, AdWebViewActivity.class);
    }

    /** The text of the code dialog (dialog_fzlbm) once it shows. */
    static String dialogText() {
        // Waits for the title view as well as the dialog, so the text read is the filled-in one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(id("tv_titles")) != null);
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id("tv_titles"))).getText().toString();
    }

    @Test
    public void giftCodeIsClaimedShownAndCopied() {
        signIn("player01", "pass1234");
        AdWebViewActivity gift = openGift("201");
        TextView time = gift.findViewById(id("tv_libaoTime"));
        waitFor(() -> time.length() > 0);
        assertEquals("时效2025-12-01至2025-12-31", time.getText().toString());
        assertEquals("新手礼包", ((TextView) gift.findViewById(id("tv_libaoCenter"))).getText().toString());
        TextView claim = gift.findViewById(id("tv_lingqu"));
        claim.performClick();
        assertEquals("礼包码：NEW-7K2Q-91XA", dialogText());
        // The cancel button leaves the code on the clipboard and switches the claim button to its
        // copy label.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id("btnCancel")).performClick();
        ClipboardManager clipboard = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("NEW-7K2Q-91XA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制礼包", claim.getText().toString());
    }

    @Test
    public void refusedClaimsShowTheServersMessage() {
        signIn("player01", "pass1234");
        openGift("202").findViewById(id("tv_lingqu")).performClick();
        assertEquals("温馨提示：礼包已领完", dialogText());
        // Clearing the latest dialog makes the next dialogText wait for a new dialog instead of
        // reading the old one.
        ShadowAlertDialog.reset();
        openGift("201").findViewById(id("tv_lingqu")).performClick();
        dialogText();
        ShadowAlertDialog.reset();
        // A second claim of gift 201 is refused with the already-claimed message.
        openGift("201").findViewById(id("tv_lingqu")).performClick();
        assertEquals("温馨提示：您已领取过该礼包", dialogText());
    }

    @Test
    public void transferBannerOpensItsPageWithTheSessionHeaders() {
        // Enters sub-account row 1. Signing in again returns to the chooser, where the banner is
        // tapped.
        enterSubAccount(1);
        View banner = signIn("player01", "pass1234").findViewById(id("rl_zhaunjin"));
        // The chooser has just been tapped, so pause lets this tap pass the screens' double-tap
        // guard.
        pause();
        banner.performClick();
        AdWebViewsActivity page = next((Activity) banner.getContext(), AdWebViewsActivity.class);
        WebView web = page.findViewById(id("webview"));
        // The page loads with the session in headers: player01 as username and its row-1
        // sub-account player01_2 as alt-username.
        assertEquals(server.baseUrl() + "page/transfer", shadowOf(web).getLastLoadedUrl());
        assertEquals("player01", shadowOf(web).getLastAdditionalHttpHeaders().get("username"));
        assertEquals("player01_2", shadowOf(web).getLastAdditionalHttpHeaders().get("alt-username"));
        // The JavaScript interface is registered as "maiyou": openUrl starts an ACTION_VIEW intent
        // and closeView finishes the page.
        AdWebViewsActivity.JsToJava js = (AdWebViewsActivity.JsToJava) shadowOf(web).getJavascriptInterface("maiyou");
        js.openUrl("https://example.org/");
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        js.closeView();
        assertTrue(page.isFinishing());
    }
}
