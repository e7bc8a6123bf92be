/*
 * Tracks whether the user holds one of two subscription products, keeps the result in preferences
 * and reports changes to a listener. The constructor reads a stored "upgrade" flag and starts a
 * billing connection. When setup succeeds, it checks cached purchases and falls back to purchase
 * history, where a counter in prefs allows a limited number of history-based grants before the
 * state is cleared. subscribe() fetches product details for a picker dialog, the picker's Buy
 * button starts checkout through launchPurchaseFlow, and onPurchasesUpdated saves and acknowledges
 * the result. The flags subscribed and subscriptionActive are shared by all these callbacks and
 * gate repeat purchases.
 */
package st.liveforexsignals;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself both as the purchase-update listener and as the connection-state listener, so
 * every billing event comes back into this object's overridden methods.
 */
public class SubscriptionManager implements PurchasesUpdatedListener, BillingClientStateListener {


    private SubscriptionHelper prefs;
    /**
     * Prefix for messages passed to prefs.log.
     */
    private String tag = "BillingMassy";
    private BillingClient billingClient;
    /**
     * Set true by the stored upgrade flag or by saveSubscription, and false by clearPurchaseState;
     * subscriptionActive, not this flag, is what subscribe() checks before allowing a purchase.
     */
    boolean subscribed = false;
    /**
     * Filled only in showSubscriptionDialog, from positions 0 and 1 of the returned details list.
     */
    private SkuDetails yearlySub, monthlySub;
    /**
     * Order matters: index 0 is treated as the monthly product and index 1 as the yearly one. Both
     * ids go into every details query and are the only SKUs onPurchasesUpdated accepts.
     */
    private String[] subscriptionIds = {"subs_monthly", "subs_yearly"};
    Activity activity;
    public PurchaseStateListener listener;
    /**
     * True only after a save during this session; while it is true, clearPurchaseState does
     * nothing.
     */
    private boolean subscriptionActive = false;

    public SubscriptionManager(Activity activity, PurchaseStateListener listener) {

        this.activity = activity;
        prefs = new SubscriptionHelper(activity);
        this.listener = listener;

        // A stored "yes" marks the user as subscribed before any billing answer arrives;
        // subscriptionActive stays false until billing confirms.
        if (prefs.getAdsPrefString("upgrade").equals("yes")) {
            subscribed = true;
        }

        BillingClient.Builder builder = BillingClient.newBuilder(activity.getApplicationContext());
        builder.setListener(this);
        // The billing library refuses to build a client unless pending purchases are enabled.
        builder.enablePendingPurchases();
        billingClient = builder.build();
        // The result arrives in onBillingSetupFinished, and the purchase check starts only from
        // there.
        billingClient.startConnection(this);
    }

    /**
     * Skips purchases that are already acknowledged. Otherwise it sends the purchase token and
     * stores the outcome under "Acknowledge": true for response code 0 and false for any other
     * code. The billing service refunds purchases left unacknowledged.
     */
    private void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = builder.build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        prefs.putPrefBoolean("Acknowledge", true);
                    } else {
                        prefs.putPrefBoolean("Acknowledge", false);
                    }
                }
            });
        }
    }

    /**
     * Uses the library's synchronous cached query and looks only at the first purchase. A
     * purchased entry is saved with its order id. A pending entry is only logged and leaves the
     * state unchanged. A null or empty list hands off to queryPurchaseHistory.
     */
    private void queryExistingPurchases() {

        List<Purchase> purchasesList = billingClient.queryPurchases("subs").getPurchasesList();

        if (purchasesList != null && purchasesList.size() > 0) {

            if (purchasesList.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                saveSubscription(purchasesList.get(0).getSku(), purchasesList.get(0).getOrderId());
                // Resetting the counter to 1 restores the history allowance. For example, if the
                // cache later comes back empty, history grants raise the count to 2, 3, 4 and 5,
                // and the next history check after that clears the state.
                prefs.putAdsPrefInt("count", 1);

                acknowledgePurchase(purchasesList.get(0));
                prefs.log("QWE -- Purchase Find Form Catch");
            } else {
                prefs.log("QWE -- Purchase Pending");
            }
        } else {
            prefs.log("QWE -- Purchase Find Form History");
            queryPurchaseHistory();
        }
    }


    /**
     * Purchase history can still list a subscription that has lapsed, so the stored "count" limits
     * how many times it grants access. For example, with count 3 the count becomes 4 and the SKU
     * is saved with order id "empty"; with count 5 the state is cleared.
     */
    private void queryPurchaseHistory() {

        billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                if (billingResult.getResponseCode() == 0) {
                    if (list.size() > 0) {

                        int count =prefs.getAdsPrefInt("count");

                        prefs.log("QWE Name  " + list.toString());

                        if (count < 5) {
                            count = count + 1;
                            prefs.log("QWE Count if " + count);
                            prefs.putAdsPrefInt("count", count);

                            saveSubscription(list.get(0).getSku(), "empty");

                        } else {
                            // This must be reset before the call, because clearPurchaseState
                            // ignores the request while subscriptionActive is true.
                            subscriptionActive = false;
                            clearPurchaseState();
                        }

                    } else {
                        prefs.log("QWE History Else");
                        // An empty history means no subscription was ever bought, so the state is
                        // cleared whatever the counter holds.
                        subscribed = false;
                        subscriptionActive = false;
                        clearPurchaseState();
                    }

                } else {
                    // A non-zero code leaves all stored state as it was.
                    prefs.log("QWE Connection Error please ");
                }
            }
        });
    }

    /**
     * Writes the SKU and order id and sets "subs_expire" to "no" and "upgrade" to "yes". Together
     * with subscriptionActive, these are the values subscribe() and queryInAppPurchases test. The
     * listener is told true on every save, including a repeated one.
     */
    private void saveSubscription(String sku, String orderId) {
        subscribed = true;
        subscriptionActive = true;

        prefs.putAdsPrefString("SKU_subs", sku);
        prefs.putAdsPrefString("orderId_subs", orderId);

        prefs.putAdsPrefString("subs_expire", "no");
        prefs.putAdsPrefString("upgrade", "yes");
        prefs.log("QWE Subscription Success");
        if (listener != null) {
            listener.onPurchaseStateChanged(true);
        }
    }

    /**
     * Only the first purchase in the list is examined, and only when it is PURCHASED and matches
     * one of the two ids. A successful result that fails these checks shows nothing. Known failure
     * codes (1 canceled, 2 network, 3 unsupported, 7 already owned) each get a message, and any
     * other code appears in the dialog title.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        if (billingResult.getResponseCode() == 0) {
            if (list != null && list.size() > 0) {

                if (list.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && (list.get(0).getSku().equals(subscriptionIds[0]) || list.get(0).getSku().equals(subscriptionIds[1]))) {

                    // The state is saved before acknowledging, so it is stored even if the
                    // acknowledgment fails.
                    saveSubscription(list.get(0).getSku(), list.get(0).getOrderId());

                    acknowledgePurchase(list.get(0));

                    try {
                        prefs.showDialog("Thank you for purchase our service.\n\nApp features will work properly after Restart.", "Purchased Successfully", "Restart", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The launch intent for this package is started with clear-top and
                                // new-task flags after finishing the current activity, which
                                // restarts the app.
                                Intent restart = activity.getApplicationContext().getPackageManager().getLaunchIntentForPackage(activity.getApplicationContext().getPackageName());
                                if (restart != null) {
                                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                activity.finish();
                                activity.startActivity(restart);
                            }
                        });

                    } catch (Exception e) {
                        e.getStackTrace();
                        // If prefs.showDialog throws, a plain dialog here asks the user to restart
                        // instead.
                        showDialog("Massage", "Purchase Successfully, Please Restart your app.");
                    }

                }
            } else {
                showDialog("Massage", "Some thing wrong, please contact to your provider");
            }

        } else if (billingResult.getResponseCode() == 1) {
            showDialog("Massage", "User canceled Purchase");

        } else if (billingResult.getResponseCode() == 2) {
            showDialog("Massage", "Sorry Network connection is down");

        } else if (billingResult.getResponseCode() == 3) {
            showDialog("Massage", "Billing API version is not supported for the type requested");

        } else if (billingResult.getResponseCode() == 7) {
            prefs.log(tag + " Return on status ");
            // Nothing is saved for an already-owned item; the owned purchase is picked up by
            // queryExistingPurchases after the next successful setup.
            showDialog("Massage", "This item is already Purchased");

        } else {
            showDialog("Massage " + billingResult.getResponseCode(), "Error: Some thing wrong, Please try again, Or contact to your provider");
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only a successful setup triggers the purchase check; a failed setup is only logged.
        if (billingResult.getResponseCode() == 0) {
            // The billing client is ready. You can query purchases here.
            logBilling("onBillingSetupFinished success with code " + billingResult.getResponseCode());
            queryExistingPurchases();

        } else {
            logBilling("onBillingSetupFinished with error code " + billingResult.getResponseCode());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * A purchase is blocked only when "subs_expire" is "no" and subscriptionActive is true. A
     * stored "no" from an earlier session is not enough on its own. Otherwise it queries details
     * for both ids as the "subs" type and opens the picker.
     */
    public void subscribe() {

        if (prefs.getAdsPrefString("subs_expire").equals("no") && subscriptionActive) {
            showDialog("Massage", "This item is already Purchased");
            logBilling("Alredy Purchase");

        } else {
            logBilling("Subcribe Processing");

            try {

                List<String> skuList1 = new ArrayList<>();
                skuList1.add(subscriptionIds[0]);
                skuList1.add(subscriptionIds[1]);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList1);
                params.setType("subs");
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        // Any non-zero code or an empty list ends in the "Not Found" dialog
                        // instead of the picker.
                        if (billingResult.getResponseCode() == 0 && skuDetailsList.size() > 0) {
                            showSubscriptionDialog(skuDetailsList);
                        } else {
                            showDialog("Not Found", "No Any Item To Subscribe Please Contact to Provider");
                        }
                        prefs.log(tag + " purchase find response code = " + billingResult.getResponseCode() + " Sku =" + skuDetailsList.toString());
                    }
                });
            } catch (IllegalArgumentException | NullPointerException | IllegalStateException e) {
                e.getStackTrace();
                logBilling("IllegalStateException " + e.getMessage());
            } catch (RuntimeException e) {
                e.getStackTrace();
                logBilling("RuntimeException " + e.getMessage());
            }
        }
    }

    /**
     * Shows a dialog whose single Ok button only closes it. Exceptions thrown while building or
     * showing it are caught and dropped.
     */
    public void showDialog(String title, String text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            builder.setMessage(text);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.create().show();
        } catch (IllegalArgumentException | NullPointerException | IllegalStateException e) {
            e.getStackTrace();
        } catch (RuntimeException e) {
            e.getStackTrace();
        }
    }

    /**
     * The checkout result is not returned here; it arrives later in onPurchasesUpdated. Exceptions
     * raised while building or launching the flow are only logged.
     */
    public void launchPurchaseFlow(SkuDetails skuDetails) {

        try {

            BillingFlowParams.Builder params = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .b("");
            BillingFlowParams flowParams = params.build();
            billingClient.launchBillingFlow(activity, flowParams);

        } catch (IllegalArgumentException | NullPointerException | IllegalStateException e) {
            e.getStackTrace();
            logBilling("PurchaseFlow IllegalStateException " + e.getMessage());

        } catch (RuntimeException e) {
            e.getStackTrace();
            logBilling("PurchaseFlow RuntimeException " + e.getMessage());
        }
    }

    /**
     * Does nothing while subscriptionActive is true. Otherwise it reports false to the listener,
     * blanks the purchase keys, sets "upgrade" to "no" and changes "subs_expire" from "no" to
     * "yes". Any other "subs_expire" value is left as it is.
     */
    public void clearPurchaseState() {
        if (!subscriptionActive) {
            subscribed = false;
            if (listener != null) {
                listener.onPurchaseStateChanged(false);
            }

            prefs.putAdsPrefString("SKU", "");
            prefs.putAdsPrefString("orderId", "");
            prefs.putAdsPrefString("upgrade", "no");
            prefs.putAdsPrefString("purchase_time", "");
            prefs.putAdsPrefString("SKU_subs", "");
            prefs.putAdsPrefString("orderId_subs", "");
            prefs.putAdsPrefString("upgrade_subs", "");
            prefs.log(tag + " can`t find any Purchase");

            String expire = prefs.getAdsPrefString("subs_expire");
            if (expire.equals("no")) {
                prefs.putAdsPrefString("subs_expire", "yes");
            }

        }
    }

    /**
     * Relies on the list order: position 0 fills monthlySub and position 1 fills yearlySub. Each
     * row becomes visible only if its subscription period matches "P1M" or "P1Y", the period codes
     * the library returns. Both description strings read monthlySub and yearlySub.
     */
    @SuppressLint("SetTextI18n")

    public void showSubscriptionDialog(List<SkuDetails> skus) {
        logBilling("Sub Item Size- " + skus.size() + "SKU:-" + skus.toString());

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.subcription_layout, null);

        final TextView price = view.findViewById(R.id.Rs);
        final TextView title = view.findViewById(R.id.title);
        final TextView price1 = view.findViewById(R.id.Rs1);
        final TextView title1 = view.findViewById(R.id.title1);

        final TextView description = view.findViewById(R.id.description);

        RadioGroup radioGroup = view.findViewById(R.id.Product_id);
        RadioButton radioButton1 = view.findViewById(R.id.Test1);
        RadioButton radioButton2 = view.findViewById(R.id.Test2);

        // Monthly is preselected, which matches the description set further down.
        radioGroup.check(radioButton1.getId());

        ConstraintLayout layout1 = view.findViewById(R.id.test1);
        ConstraintLayout layout2 = view.findViewById(R.id.test2);

        if (skus.size() > 0) {
            monthlySub = skus.get(0);
            if (monthlySub.getSubscriptionPeriod().equals("P1M")) {
                layout1.setVisibility(View.VISIBLE);

                price.setText(monthlySub.getPrice() + " " + monthlySub.getPriceCurrencyCode() + " Billed Monthly \nCancel at any time ");

            }
        }
        if (skus.size() > 1) {
            yearlySub = skus.get(1);
            if (yearlySub.getSubscriptionPeriod().equals("P1Y")) {
                layout2.setVisibility(View.VISIBLE);

                price1.setText(yearlySub.getPrice() + " " + monthlySub.getPriceCurrencyCode() + " Billed Yearly \nCancel at any time ");

            }
        }

        String yearly = "This Yearly subscription give you unlimited notification entire Year. You will charge Yearly "+ yearlySub.getPrice() + " " + yearlySub.getPriceCurrencyCode() + ". Subscription that will renew automatically. \nCancel at any time.\n\nFeatures:\n\tRemove Ads\n\tUnlimited notifications on all time frames\n\tBuy/Sell change alert\n\tSupport priority\n\t3 days free trail period";

        String monthly = "This monthly subscription give you unlimited notification entire month.You will charge monthly " + monthlySub.getPrice() + " " + monthlySub.getPriceCurrencyCode() + ". Subscription that will renew automatically. \nCancel at any time.\n\nFeatures:\n\tRemove Ads\n\tUnlimited notifications on all time frames\n\tBuy/Sell change alert\n\tSupport priority\n\t3 days free trail period";

        description.setText(monthly);


        // Tapping either row checks its radio button and swaps the description. Any view other
        // than layout1 counts as the yearly row.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.getId() == layout1.getId()) {
                    radioGroup.check(radioButton1.getId());
                    description.setText(monthly);
                } else {
                    radioGroup.check(radioButton2.getId());
                    description.setText(yearly);
                }
            }
        };

        layout1.setOnClickListener(onClickListener);
        layout2.setOnClickListener(onClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle("Subscription");
        // Because the dialog cannot be cancelled, only Buy or Cancel closes it.
        builder.setCancelable(false);
        builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Buy starts checkout for whichever radio button is checked. If neither is
                // checked, nothing is launched.
                if (skus.size() > 0) {

                    if (radioButton1.isChecked()) {

                        launchPurchaseFlow(monthlySub);

                    } else if (radioButton2.isChecked()) {

                        launchPurchaseFlow(yearlySub);
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling shows a confirmation dialog and changes no billing state.
                showDialog("Subscription", "User Cancel Subscription Order");
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Logs at error level under the "QA" tag with a "Billing-" prefix.
     */
    public void logBilling(String msg) {

        Log.e("QA", "Billing- " + msg);
    }

    /**
     * Called with true from saveSubscription and with false from clearPurchaseState.
     */
    public interface PurchaseStateListener {
        void onPurchaseStateChanged(boolean isSubscribed);
    }

    /**
     * Runs only when the stored "upgrade" is not "yes" and no subscription is active this session.
     * It queries the same two ids as the "inapp" type and launches a purchase flow for every
     * detail returned, one after another. Otherwise it shows the already-purchased dialog.
     */
    public void queryInAppPurchases() {

        if (!prefs.getAdsPrefString("upgrade").equals("yes") && !subscriptionActive) {
            try {

                List<String> skuList = new ArrayList<>();
                skuList.add(subscriptionIds[0]);
                skuList.add(subscriptionIds[1]);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList);
                params.setType("inapp");
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {

                            for (SkuDetails skuDetails : skuDetailsList) {
                                launchPurchaseFlow(skuDetails);
                            }
                        } else {
                            prefs.log(tag + " purchase error " + billingResult.getResponseCode());
                        }
                    }
                });
            } catch (RuntimeException e) {
                e.getStackTrace();
            }
        } else {
            showDialog("Massage", "This item is already Purchased");
        }
    }
}
