// Stand-in for Play Billing's BillingClient: an in-memory store, no network; purchase flows are cancelled unless a test lets them complete.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All data is static, so every client shares one in-memory store that lasts until reset, while the
 * real client asks the Play service.
 */
public class BillingClient {
    private static final Object LOCK = new Object();
    private static final List<SkuDetails> SKU_DETAILS = new ArrayList<SkuDetails>();
    private static final Map<String, List<Purchase>> PURCHASES = new HashMap<String, List<Purchase>>();
    private static final Map<String, List<PurchaseHistoryRecord>> HISTORY = new HashMap<String, List<PurchaseHistoryRecord>>();
    private static boolean flowsComplete = false;
    private static int orderCounter = 0;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports OK on the main looper without binding to any service.
     */
    public void startConnection(final BillingClientStateListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases;
        synchronized (LOCK) {
            purchases = copyOf(PURCHASES.get(skuType));
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> records;
        synchronized (LOCK) {
            records = copyOf(HISTORY.get(skuType));
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> found = new ArrayList<SkuDetails>();
        synchronized (LOCK) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = findSkuDetails(sku, params.getSkuType());
                if (details != null) {
                    found.add(details);
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
            }
        });
    }

    // Answers OK whether or not a stored purchase has the token.
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        String token = params.getPurchaseToken();
        synchronized (LOCK) {
            for (List<Purchase> purchases : PURCHASES.values()) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseToken().equals(token)) {
                        purchase.markAcknowledged();
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Shows no purchase screen and always returns OK; the actual outcome, a cancel or a made-up
     * purchase, reaches the listener later on the main looper.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        synchronized (LOCK) {
            if (flowsComplete) {
                SkuDetails details = params.getSkuDetails();
                Purchase purchase = newPurchase(details.getSku());
                listOf(PURCHASES, details.getType()).add(purchase);
                result = new BillingResult(BillingResponseCode.OK);
                purchases = new ArrayList<Purchase>(Collections.singletonList(purchase));
            } else {
                result = new BillingResult(BillingResponseCode.USER_CANCELED);
                purchases = null;
            }
        }
        if (purchasesUpdatedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
                }
            });
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    // Test hook: stores a product; one with the same sku and type is replaced.
    public static void addSkuDetails(SkuDetails details) {
        synchronized (LOCK) {
            SkuDetails old = findSkuDetails(details.getSku(), details.getType());
            if (old != null) {
                SKU_DETAILS.set(SKU_DETAILS.indexOf(old), details);
            } else {
                SKU_DETAILS.add(details);
            }
        }
    }

    // Test hook.
    public static void addPurchase(String skuType, Purchase purchase) {
        synchronized (LOCK) {
            listOf(PURCHASES, skuType).add(purchase);
        }
    }

    // Test hook.
    public static void addHistory(String skuType, PurchaseHistoryRecord record) {
        synchronized (LOCK) {
            listOf(HISTORY, skuType).add(record);
        }
    }

    // Test hook: when true, launchBillingFlow buys the product instead of cancelling.
    public static void setFlowsComplete(boolean complete) {
        synchronized (LOCK) {
            flowsComplete = complete;
        }
    }

    // Test hook: empties the store and makes flows cancel again.
    public static void reset() {
        synchronized (LOCK) {
            SKU_DETAILS.clear();
            PURCHASES.clear();
            HISTORY.clear();
            flowsComplete = false;
            orderCounter = 0;
        }
    }

    private static SkuDetails findSkuDetails(String sku, String skuType) {
        for (SkuDetails details : SKU_DETAILS) {
            if (equal(details.getSku(), sku) && equal(details.getType(), skuType)) {
                return details;
            }
        }
        return null;
    }

    private static <T> List<T> listOf(Map<String, List<T>> lists, String skuType) {
        List<T> list = lists.get(skuType);
        if (list == null) {
            list = new ArrayList<T>();
            lists.put(skuType, list);
        }
        return list;
    }

    private static Purchase newPurchase(String sku) {
        orderCounter++;
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("orderId", "GPA.stub-" + orderCounter);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            json.put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener or a call to enablePendingPurchases, where the real
         * builder throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
