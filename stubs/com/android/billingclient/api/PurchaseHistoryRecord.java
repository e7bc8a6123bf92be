// Stand-in for Play Billing's PurchaseHistoryRecord: fields read from the record JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String sku;
    private final String purchaseToken;

    /**
     * The signature is dropped here, though the public class keeps it for getSignature.
     */
    public PurchaseHistoryRecord(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.originalJson = json;
        this.sku = object.optString("productId");
        this.purchaseToken = object.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + originalJson;
    }
}
