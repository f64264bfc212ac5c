/*
 * Robolectric tests of the voucher pages shown in FragmentContainerActivity after signing in as
 * player01. rows reads voucher names from the list adapter, skipping position 0, until they match
 * the expected names. claim taps the receive button on a laid-out row. The tests check that a
 * claimed voucher leaves the available list and appears under my vouchers, that paging needs a
 * pull to show vouchers past the twentieth, and that a refused claim reloads the list.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.ui.activity.FragmentContainerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VouchersTest extends SdkTestSupport {
    private Activity open(int page) {
        FragmentContainerActivity.startAction(game, page);
        return next(game, FragmentContainerActivity.class);
    }

    /** Waits until the list (below its month-card header) shows the vouchers of these names. */
    private static ListView rows(Activity screen, String... names) {
        final ListView list = screen.findViewById(id("newListView"));
        waitFor(() -> {
            List<String> shown = new ArrayList<>();
            // Starts at position 1 because position 0 is the month-card header. A null adapter
            // yields an empty name list, so the wait goes on.
            for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                shown.add(((VouchersInfo.Voucher) list.getAdapter().getItem(i)).getName());
            }
            return shown.equals(Arrays.asList(names));
        });
        return list;
    }

    private static void claim(ListView list, int row) {
        // getChildAt counts laid-out children, so row 1 is the first voucher only while the header
        // is the first visible child.
        list.getChildAt(row).findViewById(id("tv_receive")).performClick();
    }

    @Test
    public void aClaimedVoucherMovesToTheClaimedList() {
        signIn("player01", "pass1234");
        Activity vouchers = open(FragmentContainerActivity.PAGE_VOUCHERS);
        // Claiming row 1, 全场通用券, must leave only 新人专享券 available.
        claim(rows(vouchers, "全场通用券", "新人专享券"), 1);
        rows(vouchers, "新人专享券");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        ListView claimed = rows(open(FragmentContainerActivity.PAGE_MY_VOUCHERS), "全场通用券");
        // In my vouchers, a claimed voucher has no receive button.
        assertEquals(View.GONE, claimed.getChildAt(1).findViewById(id("tv_receive")).getVisibility());
    }

    @Test
    public void loadMoreShowsTheNextPage() {
        signIn("player01", "pass1234");
        List<String> names = new ArrayList<>(Arrays.asList("全场通用券", "新人专享券"));
        // Adds vouchers 券3 to 券22, so there are 22 in all. The first load shows 20, and the pull
        // shows the other two.
        for (int i = 3; i <= 22; i++) {
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", String.valueOf(300 + i));
            voucher.addProperty("name", "券" + i);
            voucher.addProperty("amount", "1");
            voucher.addProperty("meetAmount", "10");
            server.data().getAsJsonArray("vouchers").add(voucher);
            names.add("券" + i);
        }
        Activity vouchers = open(FragmentContainerActivity.PAGE_VOUCHERS);
        ListView list = rows(vouchers, names.subList(0, 20).toArray(new String[0]));
        ActivitiesTest.pull(vouchers, -200);
        rows(vouchers, names.toArray(new String[0]));
        claim(list, 1);
        // After claiming the first voucher the list is reloaded and shows the 20 names from 新人专享券
        // to 券21, one page again.
        rows(vouchers, names.subList(1, 21).toArray(new String[0]));
    }

    @Test
    public void aRefusedClaimReloadsAndAnEmptyListHidesTheEnd() {
        signIn("player01", "pass1234");
        Activity vouchers = open(FragmentContainerActivity.PAGE_VOUCHERS);
        ListView list = rows(vouchers, "全场通用券", "新人专享券");
        JsonArray claimedElsewhere = new JsonArray();
        claimedElsewhere.add("301");
        // Marks voucher id 301 as already claimed in player01's record, so the server refuses the
        // claim made from this screen.
        server.user("player01").add("voucherIds", claimedElsewhere);
        claim(list, 1);
        rows(vouchers, "新人专享券");
        assertEquals("您已领取过该代金券", ShadowToast.getTextOfLatestToast());

        ActivitiesTest.pull(vouchers, -200);
        // After the pull on a one-voucher list the end footer is visible. Claiming the last
        // voucher must show the empty view and hide the footer.
        View end = vouchers.findViewById(id("ll_bottom"));
        assertEquals(View.VISIBLE, end.getVisibility());
        claim(list, 1);
        waitFor(() -> vouchers.findViewById(id("no_data_view")).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, end.getVisibility());
    }
}
