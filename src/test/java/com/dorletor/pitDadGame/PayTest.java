package com.dorletor.pitDadGame;

import static com.dorletor.pitDadGame.Phone.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import channel.ChannelPay;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.data.OrderIDData;
import rentebex.data.UserData;
import rentebex.handler.DebugHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.utils.SharedObject;

/** Pay, orders, login and exit through the channel's billing and sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private Events events = new Events();

    @BeforeClass
    public static void boot() throws Exception {
        Phone.boot();
    }

    /**
     * The channel stub's flags are static, so each test resets them.
     */
    @After
    public void unpaid() {
        ChannelPay.paid = false;
        ChannelPay.user = null;
        ChannelPay.handlesExit = false;
    }

    /**
     * Waits for the given listener call and returns the newest order id.
     */
    private String pay(int id, String result) {
        KengSDK.getInstance().pay(id);
        Phone.waitFor(() -> events.has(result));
        return PayOrderIDHandler.getOrderIDs().get(PayOrderIDHandler.getOrderIDs().size() - 1).orderId;
    }

    /**
     * Expects exactly one waiting order row.
     */
    private Button exchangeButton() {
        KengSDK.getInstance().openPayOrderIDExchange();
        PayOrderIDExchangeActivity exchange = Phone.open(PayOrderIDExchangeActivity.class, Phone.nextStarted());
        ListView list = exchange.findViewById(R.id.payorder_listview);
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0).findViewById(R.id.payorder_listview_button);
    }

    @Test
    public void unpaidOrderIsReportedAndKeptWaiting() throws Exception {
        Phone.start();
        KengSDKEvents.setPayListener(events);
        String orderId = pay(1, "pay:false:1");
        // An unpaid order stays undelivered on the server and is saved locally under
        // pay_order_id_manager.
        assertEquals(0, server.data.getJSONObject("orders").getJSONObject(orderId).getInt("deliveryState"));
        assertEquals(orderId, PayOrderIDHandler.getOrderIDDataAt(1).orderId);
        assertTrue(SharedObject.getString("pay_order_id_manager").contains(orderId));
    }

    @Test
    public void paidOrderIsVerifiedAndDelivered() throws Exception {
        Phone.start();
        KengSDKEvents.setPayListener(events);
        ChannelPay.paid = true;
        // A paid order is verified, delivered and marked state 1.
        String orderId = pay(2, "pay:true:2");
        assertTrue(server.data.getJSONObject("orders").getJSONObject(orderId).getBoolean("delivered"));
        assertEquals(1, PayOrderIDHandler.getOrderIDDataAt(orderId).state);
    }

    @Test
    public void ordersSurviveARestart() {
        Phone.start();
        KengSDKEvents.setPayListener(events);
        String orderId = pay(1, "pay:false:1");
        // init reloads orders from storage, keeping pay id and product name.
        PayOrderIDHandler.init();
        OrderIDData order = PayOrderIDHandler.getOrderIDDataAt(orderId);
        assertEquals(1, order.payid);
        assertEquals("600金币", order.productName);
    }

    @Test
    public void waitingOrderOpensTheExchangeWhichDeliversOncePaid() throws Exception {
        Phone.start();
        KengSDKEvents.setPayListener(events);
        String orderId = pay(3, "pay:false:3");
        events.calls.clear();
        // A pay id with a waiting order opens the exchange instead of paying again.
        KengSDK.getInstance().pay(3);
        assertEquals(PayOrderIDExchangeActivity.class.getName(), Phone.nextStarted().getComponent().getClassName());

        // Marked paid on the server, the exchange delivers, relabels the button and leaves nothing
        // waiting.
        server.pay(orderId);
        Button button = exchangeButton();
        button.performClick();
        Phone.waitFor(() -> events.has("pay:true:3"));
        assertEquals("已兑换", button.getText().toString());
        assertEquals("订单已发货成功，请进入游戏查看道具发放情况！", Phone.toast());
        assertFalse(PayOrderIDHandler.hasWaiting());
    }

    @Test
    public void exchangeDropsAnOrderTheServerNeverGot() {
        Phone.start();
        // The server never saw this order, so the exchange calls it invalid and drops it.
        PayOrderIDHandler.pushOrderID(PayOrderIDHandler.getOrderID(), 1, 0);
        exchangeButton().performClick();
        Phone.waitFor(() -> "订单无效！".equals(Phone.toast()));
        assertTrue(PayOrderIDHandler.getOrderIDs().isEmpty());
    }

    @Test
    public void exchangeOfAnOrderDeliveredElsewhereOnlyMarksItDelivered() throws Exception {
        Phone.start();
        KengSDKEvents.setPayListener(events);
        String orderId = pay(1, "pay:false:1");
        // Delivered on the server already, so the exchange only marks it state 1 and sends no
        // listener call.
        server.data.getJSONObject("orders").getJSONObject(orderId).put("delivered", true);
        events.calls.clear();
        exchangeButton().performClick();
        Phone.waitFor(() -> "订单已经完成兑换，无法二次发货！".equals(Phone.toast()));
        assertEquals(1, PayOrderIDHandler.getOrderIDDataAt(orderId).state);
        assertTrue(events.calls.isEmpty());
    }

    @Test
    public void exchangeMarksTheClickedRowAndAnOrderDroppedMeanwhileOnlyToasts() {
        Phone.start();
        PayOrderIDHandler.pushOrderID(PayOrderIDHandler.getOrderID(), 1, 0);
        PayOrderIDHandler.pushOrderID(PayOrderIDHandler.getOrderID(), 2, 0);
        KengSDK.getInstance().openPayOrderIDExchange();
        ListView list = Phone.open(PayOrderIDExchangeActivity.class, Phone.nextStarted()).findViewById(R.id.payorder_listview);
        // Rows list the newest order first. Only the clicked row is relabelled.
        Button newer = list.getChildAt(0).findViewById(R.id.payorder_listview_button);
        Button older = list.getChildAt(1).findViewById(R.id.payorder_listview_button);
        newer.performClick();
        Phone.waitFor(() -> "订单无效！".equals(Phone.toast()));
        assertEquals("订单无效", newer.getText().toString());
        assertEquals("兑换", older.getText().toString());

        DebugHandler.showDebugTools();
        Dialog panel = Phone.dialog();
        // The panel button toggles test pay. The second press below switches it off again.
        Phone.click(panel, R.id.pay_btntest);
        exchangeButton().performClick();
        Phone.waitFor(() -> PayOrderIDHandler.getOrderIDs().isEmpty());
        // The older order was dropped meanwhile, so its stale button only toasts.
        older.performClick();
        assertEquals("订单数据异常！", Phone.toast());
        Phone.click(panel, R.id.pay_btntest);
    }

    @Test
    public void withoutWaitingOrdersTheExchangeOnlyLogs() {
        Phone.start();
        KengSDK.getInstance().openPayOrderIDExchange();
        assertTrue(Phone.logged("当前没有未发放道具的订单！"));
        assertNull(Phone.nextStarted());
    }

    @Test
    public void loginReportsTheChannelUser() {
        Phone.start();
        UserData.dataListener = events;
        // login() returns true even without a channel user, and then reports a login error.
        assertTrue(KengSDK.getInstance().login());
        assertEquals(Arrays.asList("loginError"), events.calls);

        ChannelPay.user = new UserData();
        KengSDK.getInstance().login();
        assertTrue(events.has("login"));
        assertNotNull(UserData.userData);
    }

    @Test
    public void exitAsksFirstUnlessTheChannelHandlesIt() {
        MainActivity game = Phone.start();
        // When the channel handles exit, no dialog appears. Otherwise confirming finishes the game
        // and kills the process.
        ChannelPay.handlesExit = true;
        KengSDK.getInstance().exit();
        assertNull(ShadowDialog.getLatestDialog());

        ChannelPay.handlesExit = false;
        KengSDK.getInstance().exit();
        Dialog dialog = Phone.dialog();
        assertEquals("退出游戏", Phone.title(dialog));
        Phone.click(dialog, R.id.btn_pos);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Opens a panel input dialog, types the text and confirms.
     */
    private void panelEdit(Dialog panel, int button, String text) {
        Phone.click(panel, button);
        Dialog edit = Phone.dialog();
        ((EditText) edit.findViewById(R.id.edittxt_msg)).setText(text);
        Phone.click(edit, R.id.btn_pos);
    }

    @Test
    public void debugPanelPayButtons() {
        Phone.start();
        KengSDKEvents.setPayListener(events);
        DebugHandler.showDebugTools();
        Dialog panel = Phone.dialog();
        Phone.click(panel, R.id.pay_btntest);
        assertTrue(KengSDK.getInstance().isTestPay());
        assertEquals("当前为测试支付：购买金额修改为测试金额0.01", Phone.toast());
        Phone.click(panel, R.id.pay_btntest);
        assertFalse(KengSDK.getInstance().isTestPay());

        // pay_moni reports a paid result at once. pay_btn goes through the channel, which stays
        // unpaid. Empty or non-digit input is refused.
        panelEdit(panel, R.id.pay_moni, "3");
        assertTrue(events.has("pay:true:3"));
        panelEdit(panel, R.id.pay_moni, "");
        assertEquals("计费点需为数字！", Phone.toast());
        panelEdit(panel, R.id.pay_btn, "2");
        Phone.waitFor(() -> events.has("pay:false:2"));
        panelEdit(panel, R.id.pay_btn, "二");
        assertEquals("计费点需为数字！", Phone.toast());

        Phone.click(panel, R.id.paycodes);
        Dialog codes = Phone.dialog();
        assertEquals("计费点列表", Phone.title(codes));
        // The server data has three pay codes.
        assertEquals(3, ((ListView) codes.findViewById(R.id.listview_msg)).getAdapter().getCount());
    }
}
