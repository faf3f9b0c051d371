/*
 * Runs in-app purchases through the Huawei IAP client for the Unity game and reports results back
 * through the base agent's send callbacks. doPay creates a purchase intent whose developer payload
 * is a JSON object carrying the game's orderId, then starts the checkout page with request code
 * 6666. The lifecycle callback's onActivityResult catches that code, reads the orderId back out of
 * the payload and maps the IAP return code to success, cancel, failure or a restore.
 * getObtainOwnedPurchases serves both history queries and restores, and its way argument picks
 * which message it sends once owned consumables arrive. Product queries add their results to set
 * and echo the requested ids back to the game.
 */
package com.renvitix.sdk.agent;

import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.chillyroomsdk.sdkbridge.LifeCycleCallback;
import com.chillyroomsdk.sdkbridge.pay.BasePayAgent;
import com.chillyroomsdk.sdkbridge.util.LogUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiPayAgent extends BasePayAgent {

    final String TAG = "HuaWeiPayAgent";
    /**
     * Copy of set, rebuilt after every successful product query, so it holds every product seen so
     * far.
     */
    private List<ProductInfo> productInfoList = new ArrayList<>();

    /**
     * Collects product info from all successful product queries; this class adds to it and never
     * clears it.
     */
    HashSet<ProductInfo> set = new HashSet<>();

    /**
     * Tags passed as the way argument of getObtainOwnedPurchases; they decide whether owned
     * purchases go out as a history list or as a restored payment.
     */
    final String HISTORY_ORDER = "history_order";
    final String PURCHASE_RESTORE = "purchase_restore";

    //缓存
    HashMap<String, String> order2PurchaseToken = new HashMap<>();

    /**
     * Reports initialization success at once with an empty payload; payId is not used and no IAP
     * call is made here.
     */
    @Override
    public void init(String payId) {
        LogUtil.Log(TAG,"HuaWeiPayAgentInit");
        sendSdkInitSuccess("");
    }

    /**
     * Only productId and orderId shape the request; the other arguments are only logged. The
     * outcome reaches the game later through onActivityResult in the lifecycle callback, not
     * through this method.
     */
    @Override
    public void doPay(String orderId, String productId, String productName, String price, String currency) {
        LogUtil.Log(TAG, String.format("doPay, orderId:%s; productId:%s; productName:%s; price:%s; extra:%s",
                orderId, productId, productName, price, currency));
        //定义创建内购商品订单请求对象
        PurchaseIntentReq req = new PurchaseIntentReq();
        //商品id
        req.setProductId(productId);
        //商品类型：0：消耗型商品，1：非消耗型商品，2：订阅型商品
        req.setPriceType(0);
        //透传参数，查询购买信息时可获取该参数
        req.setDeveloperPayload(orderId);

        // The payload is stored as JSON because both onActivityResult and getObtainOwnedPurchases
        // parse it with new JSONObject and read the orderId key; orderId A1 becomes
        // {"orderId":"A1"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // This replaces the plain orderId set above, so the payload sent to IAP is the JSON form.
        req.setDeveloperPayload(jsonObject.toString());
        //调用createPurchaseIntent接口创建内购商品订单
        Iap.getIapClient(UnityPlayer.currentActivity).createPurchaseIntent(req)
                .addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // Checkout opens only when the status carries a resolution; otherwise the listener
                // ends with no callback to the game.
                if(status.hasResolution()) {
                    // Request code 6666 must match the check in onActivityResult, or the checkout
                    // result is never handled.
                    try{
                        //拉起华为IAP的结算页面，结果在onActivityResult中处理
                        status.startResolutionForResult(UnityPlayer.currentActivity, 6666);
                    }catch(IntentSender.SendIntentException exp) {
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Always answers true, whatever productId is passed.
     */
    @Override
    public boolean isPayable(String productId) {
        LogUtil.Log(TAG,"isPayable");
        return true;
    }

    /**
     * Only logs; nothing is sent back to the game.
     */
    @Override
    public void onUnPayable(String s) {
        LogUtil.Log(TAG,"onUnPayable");
    }

    /**
     * The param argument is only logged; owned purchases arrive later as a recvHistoryOrders
     * message sent from getObtainOwnedPurchases.
     */
    public void callGetHistoryOrders(String param){
        LogUtil.LogError(TAG, "callGetHistoryOrders" + param);
        getObtainOwnedPurchases(HISTORY_ORDER);
    }

    /**
     * skuList is split on commas, so "a,b,c" gives three product ids; priceType must be a decimal
     * integer, since Integer.parseInt throws NumberFormatException otherwise.
     */
    @Override
    public void callRequestProductInfo(String priceType,String skuList) {
        super.callRequestProductInfo(priceType,skuList);
        //传过来的字符串skuList:*,*,*,*,*,*

        List<String> productIdList = new ArrayList<>(Arrays.asList(skuList.split(",")));


        ProductInfoReq req = new ProductInfoReq();
        //设置商品类型，0：消耗型商品，1：非消耗型商品，2：订阅型商品。
        req.setPriceType(Integer.parseInt(priceType));
        //商品id集合
        req.setProductIds(productIdList);
        //调用obtainProductInfo接口获取商品详细信息
        Iap.getIapClient(UnityPlayer.currentActivity).obtainProductInfo(req)
                .addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                // Merging into the shared set keeps products from earlier queries as well as this
                // one.
                set.addAll(result.getProductInfoList());
                productInfoList = new ArrayList<>(set);

                //向c#返回skus字符串数组
                JSONObject jsonObject = new JSONObject();
                // The reply echoes the requested ids keyed by position, not the returned product
                // details: "a,b" yields {"0":"a","1":"b"}.
                for (int i = 0; i < productIdList.size(); i++) {
                    try {
                        jsonObject.put(String.valueOf(i), productIdList.get(i));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                LogUtil.LogError(TAG,"返回给C#的SKUListJson"+jsonObject);
                sendProductInfoSuccess(jsonObject.toString());
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Queries owned consumable purchases (price type 0) and, in the success listener, builds one
     * JSON entry per purchase; the entries reach the game only through the message that way
     * selects.
     */
    public String getObtainOwnedPurchases(String way) {
        LogUtil.Log(TAG,"进入getObtainOwnedPurchases");

        JSONArray jsonArray = new JSONArray();

        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(UnityPlayer.currentActivity).obtainOwnedPurchases(req);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the execution result.
                if (result == null || result.getInAppPurchaseDataList() == null) {
                    return;
                }

                JSONObject jsonToken = new JSONObject();

                // These keep the ids of the last purchase in state 0; with items A then B both in
                // that state, a restore reports B only, and jsonToken likewise ends up with B's
                // token.
                String orderIdComplete = "";
                String productionIdComplete = "";

                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                    InAppPurchaseData inAppPurchaseDataBean;
                    try {
                        // A purchase string that cannot be parsed reports a payment failure with
                        // empty ids and then stops the whole listener by throwing, so later
                        // entries are not processed.
                        inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                    } catch (JSONException e) {
                        LogUtil.Log(TAG, "inAppPurchaseDataBean parseError, e:" + e);
                        sendPayFail("", "", "");
                        throw new RuntimeException(e);
                    }
                    // Process data based on service requirements.
                    int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                    LogUtil.Log(TAG, "purchaseState = " + purchaseState);
                    // Only state 0 fills the entry; any other state still appends an empty object
                    // {} to jsonArray.
                    if(purchaseState == 0) {
                        try {
                            String productId =  inAppPurchaseDataBean.getProductId();
                            productionIdComplete = productId;
                            String payLoadStr = inAppPurchaseDataBean.getDeveloperPayload();
                            JSONObject payLoadJson = new JSONObject(payLoadStr);
                            LogUtil.Log(TAG, "payLoadJson : " + payLoadJson);
                            // getString throws when the payload lacks orderId, and that is
                            // rethrown below as a RuntimeException.
                            String orderId = payLoadJson.getString("orderId");
                            orderIdComplete = orderId;
                            String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                            jsonToken.put("purchaseToken", purchaseToken);
                            String outTradeNo = inAppPurchaseDataBean.getPayOrderId();
                            jsonObject.put("productId", productId);
                            jsonObject.put("orderId", orderId);
                            jsonObject.put("purchaseToken", purchaseToken);
                            jsonObject.put("channelOrderId", outTradeNo);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    LogUtil.Log(TAG, "设置的Json = "+jsonObject);
                    jsonArray.put(jsonObject);
                }

                // A way other than the two tags builds the list but sends nothing.
                if(HISTORY_ORDER.equals(way)) {
                    sendMessage("recvHistoryOrders", jsonArray.toString());
                } else if(PURCHASE_RESTORE.equals(way)) {
                    // If no purchase had state 0, both ids are empty strings and the extra is {}.
                    sendPaySuccess(orderIdComplete, productionIdComplete, jsonToken.toString());
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Failures are only logged, and only for IapApiException; no message goes to the
                // game.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    LogUtil.LogError(TAG, "getObtainOwnedPurchases OnFailureListener, status:" + status + "; returnCode: " + returnCode);
                }
            }
        });
        return jsonArray.toString();
    }

    /**
     * Supplies the callback through which the base agent receives activity results; checkout
     * outcomes from doPay are turned into pay callbacks here.
     */
    @Override
    protected LifeCycleCallback getLifeCycleCallback(){
        return new LifeCycleCallback(){
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Other request codes go only to the parent implementation.
                if (requestCode == 6666){
                    // A missing result intent is only logged, so the game gets no pay callback for
                    // it.
                    if (data == null) {
                        Log.e("onActivityResult", "data is null");
                        return;
                    }
                    //获取支付响应对象
                    PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(UnityPlayer.currentActivity).parsePurchaseResultInfoFromIntent(data);

                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();

                    // orderId stays empty when the payload is null or empty, and the callbacks
                    // below then carry an empty order id.
                    String orderId = "";
                    JSONObject jsonObject;
                    String purchaseToken;
                    String productId;

                    // Parse errors end the method by throwing before any pay callback is sent.
                    try {
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                        String payLoadStr = inAppPurchaseDataBean.getDeveloperPayload();
                        if(payLoadStr != null && !payLoadStr.isEmpty()){
                            JSONObject payLoadJson = new JSONObject(payLoadStr);
                            LogUtil.Log(TAG, "payLoadJson : " + payLoadJson);
                            orderId = payLoadJson.getString("orderId");
                        }
                        // Only the purchase token goes into this object, which becomes the extra
                        // of sendPaySuccess in case 0.
                        jsonObject = new JSONObject();
                        purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
                        jsonObject.put("purchaseToken", purchaseToken);
                        productId = inAppPurchaseDataBean.getProductId();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    LogUtil.Log(TAG, String.format("支付回调, orderId: %s; purchaseToken: %s; productId: %s",
                            orderId, purchaseToken, productId));

                    // 0 reports success, 60000 a cancel, -1, 1 and 60051 start a restore, and
                    // every other code ends in a failure report.
                    int returnCode = purchaseResultInfo.getReturnCode();
                    switch (returnCode) {
                        case 60000:
                            // 用户取消支付回调
                            sendPayCancel(orderId, productId, "");
                            break;
                        case -1:
                        case 1:
                        // For these codes this intent's purchase data is not reported; the
                        // owned-purchase query instead reports the last purchase in state 0 via
                        // sendPaySuccess, whose orderId can differ from the one parsed here.
                        case 60051:
                            LogUtil.Log(TAG, String.format("需要补单, orderId: %s; purchaseToken: %s; productId: %s",
                                    orderId, purchaseToken, productId));
                            // 查询已购商品并补发
                            getObtainOwnedPurchases(PURCHASE_RESTORE);
                            break;
                        case 0:

                            LogUtil.Log(TAG, String.format("支付成功, orderId: %s; purchaseToken: %s; productId: %s",
                                    orderId, purchaseToken, productId));
                            sendPaySuccess(orderId, productId, jsonObject.toString());
                            break;
                        // 60002 falls through both toasts and then reports failure; 60003 shows
                        // one toast and then reports failure.
                        case 60002:
                            LogUtil.Log(TAG, String.format("支付异常，需要后台检查支付服务是否开启，以及检查是否已配置支付回调, orderId: %s; purchaseToken: %s; productId: %s",
                                    orderId, purchaseToken, productId));
                            toast("后台支付配置异常");
                            // falls through
                        case 60003:
                            LogUtil.Log(TAG, String.format("支付异常，计费点异常,可能需要排查计费点是否生效以及对应的支付类型和计费点ID是否一致 orderId: %s; purchaseToken: %s; productId: %s",
                                    orderId, purchaseToken, productId));
                            toast("计费点配置异常");
                            // falls through
                        default:
                            // Every unlisted code ends here with a failure report and an empty
                            // extra.
                            LogUtil.Log(TAG,"defaultReturnCode"+purchaseResultInfo.getReturnCode());
                            sendPayFail(orderId, productId, "");
                            break;
                    }
                }
            }
        };
    }
}
