// Stand-in for Play Billing's Purchase: fields read from the purchase JSON; acknowledgement can be set by the stand-in store.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final int purchaseState;
    private volatile boolean acknowledged;

    /**
     * The signature is dropped here, though the public Purchase keeps it for getSignature.
     */
    public Purchase(String json, String signature) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.originalJson = json;
        this.sku = object.optString("productId");
        this.orderId = object.optString("orderId");
        this.purchaseToken = object.optString("purchaseToken");
        // A missing "purchaseState" reads as UNSPECIFIED_STATE.
        this.purchaseState = object.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
        this.acknowledged = object.optBoolean("acknowledged", false);
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * The public Purchase offers no way to change acknowledgement once built; here the store sets
     * it in place, and toString then adds a marker.
     */
    void markAcknowledged() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson + (acknowledged ? " (acknowledged)" : "");
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }
    }
}
