/*
 * Checks the milu1802 pay, init and exit adapters through the QuickSDK notifiers. Each notifier
 * call becomes one line in heard, so a test compares the whole list, message and trace included.
 * The pay tests first enter a sub-account, then read the first order the test server received for
 * player01.
 */
package com.dradevel.sdk.milusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.milu1802.PayAdapter;
import com.quicksdk.apiadapter.milu1802.SdkAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.PayNotifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkTestSupport {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void listen() {
        // Each line joins the call's arguments with spaces, so an empty trace leaves a trailing
        // space, as in "failed cp1 unpaid ".
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onCancel(String cpOrderID) {
                heard.add("cancel " + cpOrderID);
            }

            public void onFailed(String cpOrderID, String message, String trace) {
                heard.add("failed " + cpOrderID + " " + message + " " + trace);
            }

            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                heard.add("success " + sdkOrderID + " " + cpOrderID + " " + extrasParams);
            }
        });
    }

    private static OrderInfo order(String cpOrderID) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderID);
        order.setGoodsName("Gold");
        // The amount 6 reaches the server as "6.0".
        order.setAmount(6);
        order.setExtrasParams("x");
        return order;
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r1");
        role.setServerID("s1");
        return role;
    }

    private JsonObject sentOrder() {
        return server.user("player01").getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    @Test
    public void payAfterSignInEndsUnpaid() {
        enterSubAccount(0);
        PayAdapter.getInstance().pay(game, "sdk1", "ch1", order("cp1"), role());
        // pay answers asynchronously here, so the test waits for the first notifier call.
        waitFor(() -> !heard.isEmpty());

        // Without setPaid the server reports the order unpaid, and pay ends in onFailed with the
        // message unpaid.
        assertEquals(Arrays.asList("failed cp1 unpaid "), heard);
        assertEquals("sdk1", sentOrder().get("orderId").getAsString());
        assertEquals("r1", sentOrder().get("roleId").getAsString());
        assertEquals("s1", sentOrder().get("serverId").getAsString());
        assertEquals("6.0", sentOrder().get("amount").getAsString());
        assertEquals("Gold", sentOrder().get("goodsName").getAsString());
    }

    @Test
    public void paidOrderSucceedsAndWithoutSdkOrderIdSendsTheGameOrderId() {
        enterSubAccount(0);
        server.setPaid(true);
        // With an empty SDK order id the game's cpOrderID is sent instead. The success line gets
        // an empty sdkOrderID, hence the two spaces.
        PayAdapter.getInstance().pay(game, "", "ch1", order("cp1"), role());
        waitFor(() -> !heard.isEmpty());

        assertEquals(Arrays.asList("success  cp1 x"), heard);
        assertEquals("cp1", sentOrder().get("orderId").getAsString());
    }

    @Test
    public void payWithoutRoleOrOrderInfoFails() {
        // With no role, onFailed comes within the pay call itself, so there is no wait.
        PayAdapter.getInstance().pay(game, "sdk1", "ch1", order("cp1"), null);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("failed cp1 "));

        PayAdapter.getInstance().pay(game, "sdk2", "ch2", null, role());
        // With no order, cpOrderID is printed as null, followed by the no-order message and an
        // empty trace.
        assertEquals("failed null 没有订单信息 ", heard.get(1));
    }

    @Test
    public void initAndExitReportSuccess() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onFailed(String message, String trace) {
                heard.add("init failed");
            }

            public void onSuccess() {
                heard.add("init");
            }
        }).setExitNotifier(new ExitNotifier() {
            public void onFailed(String message, String trace) {
                heard.add("exit failed");
            }

            public void onSuccess() {
                heard.add("exit");
            }
        });
        // init and then exit each report success within the call, in call order.
        SdkAdapter.getInstance().init(game);
        SdkAdapter.getInstance().exit(game);
        assertEquals(Arrays.asList("init", "exit"), heard);
    }
}
