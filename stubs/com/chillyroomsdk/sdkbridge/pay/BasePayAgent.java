// Stand-in for the SDK bridge's pay agent base: the game's pay calls and the answers that go to
// Unity, an order's fields as one JSON object.
package com.chillyroomsdk.sdkbridge.pay;

import com.chillyroomsdk.sdkbridge.BaseAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BasePayAgent extends BaseAgent {
    public abstract void doPay(String orderId, String productId, String productName, String price, String currency);

    public abstract boolean isPayable(String productId);

    public abstract void onUnPayable(String productId);

    public void callRequestProductInfo(String priceType, String skuList) {
        LogUtil.Log("BasePayAgent", "callRequestProductInfo " + priceType + " " + skuList);
    }

    public void sendPaySuccess(String orderId, String productId, String extra) {
        sendOrder("recvPaySuccess", orderId, productId, extra);
    }

    public void sendPayCancel(String orderId, String productId, String extra) {
        sendOrder("recvPayCancel", orderId, productId, extra);
    }

    public void sendPayFail(String orderId, String productId, String extra) {
        sendOrder("recvPayFail", orderId, productId, extra);
    }

    public void sendProductInfoSuccess(String skuList) {
        sendMessage("recvProductInfoSuccess", skuList);
    }

    private void sendOrder(String method, String orderId, String productId, String extra) {
        Map<String, String> order = new HashMap<>();
        order.put("orderId", orderId);
        order.put("productId", productId);
        order.put("extra", extra);
        sendMessage(method, new JSONObject(order).toString());
    }
}
