/*
 * Exercises the main activity's subscription and in-app purchase flows against a BillingClient
 * whose SKUs, purchases, history and flow outcome are set through static calls before the app
 * starts. Each test checks the resulting paid state through assertSubscribed, which compares the
 * bridge, two menu items and three preference values. Outcomes are read from the most recent alert
 * dialog. Purchases are built from the PAID JSON prefix, which leaves purchaseState for the caller
 * to finish.
 */
package st.liveforexsignals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import st.liveforexsignals.Ad.Apps;

public class PurchaseTest extends AppTestSupport {
    /**
     * The string ends right after purchaseState, so callers append the state and the closing
     * brace, for example PAID + "1}".
     */
    private static final String PAID = "{\"productId\":\"subs_monthly\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"tok\",\"purchaseState\":";

    /**
     * Builds the SkuDetails JSON from its parts with USD as the currency; in-app products pass an
     * empty period.
     */
    private static void sku(String id, String type, String period, String price) throws Exception {
        BillingClient.addSkuDetails(new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"" + type
                + "\",\"price\":\"" + price + "\",\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"" + period + "\"}"));
    }

    private boolean visible(int id) {
        return shadowOf(start).getOptionsMenu().findItem(id).isVisible();
    }

    /**
     * Invokes the item found in the options menu. The 500 ms idle lets billing callbacks show
     * their dialog before the test reads it.
     */
    private void select(int id) {
        start.onOptionsItemSelected(shadowOf(start).getOptionsMenu().findItem(id));
        idle(500);
    }

    /**
     * Returns only the most recently shown dialog, so after several dialogs the assertions see the
     * last one.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    private static String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    /**
     * Paid means the bridge reports it, the subscribe item is hidden, the cancel item is shown,
     * upgrade is "yes" and subs_expire is "no". Unpaid means each of these is reversed.
     */
    private void assertSubscribed(boolean paid) {
        assertEquals(paid, bridge().isPaidUser());
        assertEquals(!paid, visible(R.id.action_subs_notification));
        assertEquals(paid, visible(R.id.Subs_Cancel));
        assertEquals(paid ? "yes" : "no", prefs().getAdsPrefString("upgrade"));
        assertEquals(paid, prefs().getAdsPrefString("subs_expire").equals("no"));
    }

    @Test
    public void unpaidStartOffersSubscriptionAndLoadsAds() {
        // With no purchase on record, a stored "no" is expected to be reset to "yes" at start, and
        // an interstitial ad is expected to be loaded.
        prefs().putAdsPrefString("subs_expire", "no");
        startApp();
        assertSubscribed(false);
        assertEquals("yes", prefs().getAdsPrefString("subs_expire"));
        assertTrue(Apps.adManager.isInterstitialLoaded());
    }

    @Test
    public void storedPurchaseIsRestoredAtStart() throws Exception {
        // Saving favourite 7 lets the test see that restoring the purchase also subscribes that
        // favourite's topic.
        RuntimeEnvironment.getApplication().getSharedPreferences("list_save", Context.MODE_PRIVATE)
                .edit().putString("list_7", "EURUSD").commit();
        BillingClient.addPurchase("subs", new Purchase(PAID + "1}", ""));
        startApp();
        assertSubscribed(true);
        assertEquals("subs_monthly", prefs().getAdsPrefString("SKU_subs"));
        assertEquals("GPA.1", prefs().getAdsPrefString("orderId_subs"));
        assertTrue(prefs().getPrefBoolean("Acknowledge"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("N_7"));

        // Asking to subscribe again while the plan is owned shows the already-purchased message
        // instead of the plan dialog.
        select(R.id.action_subs_notification);
        assertEquals("This item is already Purchased", message());
    }

    @Test
    public void historyRestoresUntilTheFifthStart() throws Exception {
        // A history record without an orderId restores the yearly plan when count is 4 before
        // start, and the start raises count to 5.
        BillingClient.addHistory("subs", new PurchaseHistoryRecord("{\"productId\":\"subs_yearly\",\"purchaseToken\":\"t\"}", ""));
        prefs().putAdsPrefInt("count", 4);
        startApp();
        assertSubscribed(true);
        assertEquals("subs_yearly", prefs().getAdsPrefString("SKU_subs"));
        assertEquals(5, prefs().getAdsPrefInt("count"));

        // After a full teardown and restart with the same history, the plan is no longer restored:
        // the test expects the unpaid state, subs_expire "yes" and SKU_subs cleared to empty.
        controller.pause().stop().destroy();
        startApp();
        assertSubscribed(false);
        assertEquals("yes", prefs().getAdsPrefString("subs_expire"));
        assertEquals("", prefs().getAdsPrefString("SKU_subs"));
    }

    @Test
    public void subscriptionDialogBuysTheCheckedPlan() throws Exception {
        // Two subscription SKUs make both plan rows visible, with monthly checked first. Clicking
        // a row checks its radio button and rewrites the description with that plan's price.
        sku("subs_monthly", "subs", "P1M", "4.99");
        sku("subs_yearly", "subs", "P1Y", "39.99");
        startApp();
        select(R.id.action_subs_notification);
        AlertDialog plans = dialog();
        assertEquals(View.VISIBLE, plans.findViewById(R.id.test1).getVisibility());
        assertEquals(View.VISIBLE, plans.findViewById(R.id.test2).getVisibility());
        assertTrue(text(plans, R.id.Rs).startsWith("4.99 USD Billed Monthly"));
        assertTrue(text(plans, R.id.Rs1).startsWith("39.99 USD Billed Yearly"));
        assertTrue(((RadioButton) plans.findViewById(R.id.Test1)).isChecked());
        assertTrue(text(plans, R.id.description).contains("monthly 4.99 USD"));
        plans.findViewById(R.id.test2).performClick();
        assertTrue(((RadioButton) plans.findViewById(R.id.Test2)).isChecked());
        assertTrue(text(plans, R.id.description).contains("Yearly 39.99 USD"));
        plans.findViewById(R.id.test1).performClick();
        assertTrue(((RadioButton) plans.findViewById(R.id.Test1)).isChecked());
        assertTrue(text(plans, R.id.description).contains("monthly 4.99 USD"));
        // Before setFlowsComplete(true), buying is expected to end as a user cancellation and
        // leave the user unpaid.
        buy(plans);
        assertEquals("User canceled Purchase", message());
        assertSubscribed(false);

        // Once flows complete, the yearly plan is bought and stored with the billing stub's order
        // id and an acknowledgement flag. Confirming the success dialog finishes Start and
        // launches it again.
        BillingClient.setFlowsComplete(true);
        select(R.id.action_subs_notification);
        plans = dialog();
        plans.findViewById(R.id.test2).performClick();
        buy(plans);
        assertEquals("Purchased Successfully", title());
        assertSubscribed(true);
        assertEquals("subs_yearly", prefs().getAdsPrefString("SKU_subs"));
        assertEquals("GPA.stub-1", prefs().getAdsPrefString("orderId_subs"));
        assertTrue(prefs().getPrefBoolean("Acknowledge"));
        buy(dialog());
        assertTrue(start.isFinishing());
        Intent restart = shadowOf(start).getNextStartedActivity();
        assertEquals(Start.class.getName(), restart.getComponent().getClassName());
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void buy(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
    }

    @Test
    public void removeAdsBuysEachInAppProduct() throws Exception {
        startApp();
        select(R.id.action_subs_notification);
        // No SKUs are registered yet, so the subscription menu reports Not Found.
        assertEquals("Not Found", title());

        // Both ids exist as in-app products, and monthly also exists as a subscription. Remove-ads
        // is expected to show two dialogs ending in a cancellation, and purchase_app(1) two more.
        sku("subs_monthly", "inapp", "", "1.99");
        sku("subs_yearly", "inapp", "", "9.99");
        sku("subs_monthly", "subs", "P1M", "4.99");
        int shown = ShadowDialog.getShownDialogs().size();
        select(R.id.action_removeAds);
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        assertEquals("User canceled Purchase", message());
        bridge().purchase_app(1);
        idle(500);
        assertEquals(shown + 4, ShadowDialog.getShownDialogs().size());

        // Once upgrade is "yes", purchase_app shows a single already-purchased dialog instead of
        // starting a flow.
        prefs().putAdsPrefString("upgrade", "yes");
        bridge().purchase_app(1);
        idle(500);
        assertEquals(shown + 5, ShadowDialog.getShownDialogs().size());
        assertEquals("This item is already Purchased", message());
    }

    @Test
    public void purchaseUpdatesShowTheirDialogs() throws Exception {
        startApp();
        // Reads the private adManager field of the main fragment held by Start through reflection,
        // so that onPurchasesUpdated can be called directly. This breaks if the field is renamed
        // or holds another type.
        Field field = MainFragment.class.getDeclaredField("adManager");
        field.setAccessible(true);
        SubscriptionManager manager = (SubscriptionManager) field.get(start.controller);
        // Codes and expected messages are paired by index. The last code, 5, also sets the title
        // that is checked after the loop.
        int[] codes = {2, 3, 7, 5};
        String[] messages = {"Sorry Network connection is down",
                "Billing API version is not supported for the type requested",
                "This item is already Purchased",
                "Error: Some thing wrong, Please try again, Or contact to your provider"};
        for (int i = 0; i < codes.length; i++) {
            manager.onPurchasesUpdated(new BillingResult(codes[i]), null);
            assertEquals(messages[i], message());
        }
        assertEquals("Massage 5", title());
        // A success code with a null purchase list is expected to show the generic error message.
        manager.onPurchasesUpdated(new BillingResult(0), null);
        assertEquals("Some thing wrong, please contact to your provider", message());

        int shown = ShadowDialog.getShownDialogs().size();
        // A PAID purchase with state 2 and a paid purchase of an unknown product are expected to
        // show no dialog and leave the user unpaid.
        manager.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(new Purchase(PAID + "2}", "")));
        manager.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(
                new Purchase("{\"productId\":\"other\",\"orderId\":\"o\",\"purchaseToken\":\"x\",\"purchaseState\":1}", "")));
        idle(500);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertSubscribed(false);
    }
}
