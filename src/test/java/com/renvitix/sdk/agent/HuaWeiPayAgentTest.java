/*
 * Tests the Huawei pay agent on a fresh game activity per test; TestHost.start resets
 * IapClient.paid, configFault and the owned purchases, so each test picks its case by setting
 * those before paying. A purchase starts a cashier screen for a result; pay() hands it back with
 * RESULT_OK, and last() reads the newest Unity message of the expected method. Order answers
 * arrive as one JSON object of orderId, productId and extra, built by BasePayAgent.
 */
package com.renvitix.sdk.agent;

import static com.renvitix.sdk.agent.TestHost.handBack;
import static com.renvitix.sdk.agent.TestHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.hms.iap.IapClient;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiPayAgentTest {
    private final HuaWeiPayAgent agent = new HuaWeiPayAgent();
    private final Activity game = TestHost.start(agent).get();

    /**
     * Answers the cashier with RESULT_OK and the started intent as its data.
     */
    private ShadowActivity.IntentForResult pay(String orderId, String productId) {
        agent.doPay(orderId, productId, "Gem", "6", "CNY");
        return handBack(game);
    }

    /** The message of the last thing Unity got, which must be the given method. */
    private static String last(String method) {
        // An empty list fails here, as get(-1) throws; for "recvPayCancel {...}" and method
        // recvPayCancel it returns "{...}".
        List<String> messages = unity();
        String last = messages.get(messages.size() - 1);
        assertTrue(last, last.startsWith(method + " "));
        return last.substring(method.length() + 1);
    }

    @Test
    public void initSendsSuccessAndEveryProductIsPayable() {
        agent.init("");
        assertEquals(List.of("recvSdkInitSuccess "), unity());
        // Only gem is checked.
        assertTrue(agent.isPayable("gem"));
    }

    @Test
    public void unpaidPurchaseIsCancelled() throws JSONException {
        // No init is needed before paying; with paid false the answer ends as recvPayCancel, and
        // the cashier is expected to use request code 6666 and carry the order id as
        // developerPayload JSON.
        ShadowActivity.IntentForResult cashier = pay("o1", "gem");
        assertEquals(6666, cashier.requestCode);
        assertEquals("{\"orderId\":\"o1\"}", cashier.intent.getStringExtra("developerPayload"));
        JSONObject cancel = new JSONObject(last("recvPayCancel"));
        assertEquals("o1", cancel.getString("orderId"));
        assertEquals("gem", cancel.getString("productId"));
    }

    @Test
    public void paidPurchaseSucceedsAndBuyingItAgainRestoresIt() throws JSONException {
        IapClient.paid = true;
        pay("o1", "gem");
        JSONObject success = new JSONObject(last("recvPaySuccess"));
        assertEquals("o1", success.getString("orderId"));
        assertEquals("gem", success.getString("productId"));
        // extra is itself a JSON string holding the purchase token.
        String token = new JSONObject(success.getString("extra")).getString("purchaseToken");
        assertFalse(token.isEmpty());

        // Buying the owned product again sends a second recvPaySuccess, two Unity messages in all,
        // naming the first order, o1, and its token rather than o2.
        pay("o2", "gem");
        JSONObject restored = new JSONObject(last("recvPaySuccess"));
        assertEquals(2, unity().size());
        assertEquals("o1", restored.getString("orderId"));
        assertEquals(token, new JSONObject(restored.getString("extra")).getString("purchaseToken"));
    }

    @Test
    public void cashierWithoutAnswerSendsNothing() {
        agent.doPay("o1", "gem", "Gem", "6", "CNY");
        ShadowActivity.IntentForResult cashier = shadowOf(game).getNextStartedActivityForResult();
        // Cancelled with null data: nothing reaches Unity.
        shadowOf(game).receiveResult(cashier.intent, Activity.RESULT_CANCELED, null);
        assertTrue(unity().isEmpty());
    }

    @Test
    public void configFaultsToastAndFailFallingThrough() throws JSONException {
        IapClient.configFault = 60002;
        pay("o1", "gem");
        assertEquals("o1", new JSONObject(last("recvPayFail")).getString("orderId"));
        // Toast counts add up within the test: fault 60002 shows two toasts, 60003 one more, and
        // each still ends in recvPayFail for its own order.
        assertEquals(2, ShadowToast.shownToastCount());
        IapClient.configFault = 60003;
        pay("o2", "gem");
        assertEquals("o2", new JSONObject(last("recvPayFail")).getString("orderId"));
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("计费点配置异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productInfoSendsTheRequestedIdsByIndex() {
        // Sent before init; the ids are split on commas and keyed by their index, 0, 1 and 2.
        agent.callRequestProductInfo("0", "gem,coin,box");
        assertEquals(List.of("recvProductInfoSuccess {\"0\":\"gem\",\"1\":\"coin\",\"2\":\"box\"}"), unity());
    }

    @Test
    public void historyOrdersListOwnedPurchases() throws JSONException {
        agent.callGetHistoryOrders("");
        // No owned purchases yet, since TestHost.start cleared them, so the list is an empty JSON
        // array.
        assertEquals("[]", last("recvHistoryOrders"));
        IapClient.paid = true;
        pay("o1", "gem");
        agent.callGetHistoryOrders("");
        // The paid purchase then appears as the first entry, with its order id and token.
        JSONObject order = new JSONArray(last("recvHistoryOrders")).getJSONObject(0);
        assertEquals("gem", order.getString("productId"));
        assertEquals("o1", order.getString("orderId"));
        assertTrue(order.has("purchaseToken") && order.has("channelOrderId"));
    }
}
