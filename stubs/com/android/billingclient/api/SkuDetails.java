// Stand-in for Play Billing's SkuDetails: fields read from the product JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final String sku;
    private final String type;
    private final String price;
    private final String priceCurrencyCode;
    private final String subscriptionPeriod;

    /**
     * A missing or empty productId or type is kept here as an empty string, while Play Billing's
     * SkuDetails throws IllegalArgumentException.
     */
    public SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.originalJson = json;
        this.sku = object.optString("productId");
        this.type = object.optString("type");
        this.price = object.optString("price");
        this.priceCurrencyCode = object.optString("price_currency_code");
        this.subscriptionPeriod = object.optString("subscriptionPeriod");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
