// Stand-in for HMS's in-app purchase client (billing). It answers unpaid: the cashier's result is
// "cancelled" unless a test's own call has set paid; then the product becomes owned, and buying
// an owned product again answers "already owned". A test may also set a store configuration fault
// (60002, 60003) that the cashier then answers.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class IapClient {
    public static final int PAID = 0;
    public static final int CANCELLED = 60000;
    public static final int ALREADY_OWNED = 60051;

    public static boolean paid;
    public static int configFault;
    // The purchase data of each owned product, by product id.
    public static final Map<String, String> owned = new LinkedHashMap<>();

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent("com.huawei.hms.iap.CASHIER")
                .putExtra("productId", req.getProductId())
                .putExtra("developerPayload", req.getDeveloperPayload());
        return new Task<>(new PurchaseIntentResult(new Status(0, cashier)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        String productId = data.getStringExtra("productId");
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", productId);
        purchase.put("developerPayload", data.getStringExtra("developerPayload"));
        int returnCode = configFault != 0 ? configFault : !paid ? CANCELLED : owned.containsKey(productId) ? ALREADY_OWNED : PAID;
        if (returnCode == PAID) {
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", UUID.randomUUID().toString());
            purchase.put("payOrderId", UUID.randomUUID().toString());
        }
        String inAppPurchaseData = new JSONObject(purchase).toString();
        if (returnCode == PAID) {
            owned.put(productId, inAppPurchaseData);
        }
        return new PurchaseResultInfo(returnCode, inAppPurchaseData);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        return new Task<>(new OwnedPurchasesResult(new ArrayList<>(owned.values())), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String productId : req.getProductIds()) {
            products.add(new ProductInfo(productId));
        }
        return new Task<>(new ProductInfoResult(products), null);
    }
}
