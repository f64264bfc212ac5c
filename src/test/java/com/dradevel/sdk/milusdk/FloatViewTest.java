/*
 * Checks the floating button that appears over the game once a sub-account is entered: its label,
 * its refresh after an EventBus post, the four screens its menu opens, and its removal. The button
 * is the first child of the game's content view. Each menu item starts a
 * FragmentContainerActivity, whose text texts() gathers for matching against the expected strings.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.net.SPUtils;
import com.dradevel.sdk.milusdk.ui.activity.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest extends SdkTestSupport {
    @Test
    public void floatButtonShowsAliasAndOpensEachScreen() {
        ListView list = signIn("player01", "pass1234").findViewById(id("newListView"));
        // Entering row 0 adds the button, labelled with the sub-account's alias.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ViewGroup content = game.findViewById(android.R.id.content);
        waitFor(() -> content.getChildCount() > 0);
        TextView button = (TextView) content.getChildAt(0);
        assertEquals("主力号", button.getText().toString());

        SPUtils.setSharedStringData(game, "sp_key_string_alias", "新名字");
        // The new alias shows once the string FloatViewImpl is posted on the default EventBus; it
        // is checked right after the post, with no wait.
        EventBus.getDefault().post("FloatViewImpl");
        assertEquals("新名字", button.getText().toString());

        // Giving player01 voucher 302 splits the vouchers between the third and fourth menu pages.
        server.user("player01").add("voucherIds", new com.google.gson.JsonParser().parse("[\"302\"]"));
        String[][] shown = {{"800012345", "400-000-5678"}, {"开服七天乐", "冲级大赛"}, {"全场通用券"}, {"新人专享券"}};
        for (int page = 0; page < shown.length; page++) {
            button.performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(page);
            Activity screen = next(game, FragmentContainerActivity.class);
            View decor = screen.getWindow().getDecorView();
            for (String text : shown[page]) {
                waitFor(() -> texts(decor).contains(text));
            }
            if (page > 1) {
                // On pages 2 and 3, the other voucher page's text must be absent: 5 - page maps 2
                // to 3 and 3 to 2.
                assertFalse(texts(decor).contains(shown[5 - page][0]));
            }
        }

        // cencel detaches the button from the view tree.
        MaiySDKManager.getInstance(game).cencel();
        assertNull(button.getParent());
    }

    private static String texts(View view) {
        // Rows come from the ListView's adapter, so rows not yet laid out are read too.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                all.append(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
