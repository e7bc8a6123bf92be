/*
 * Records the install referrer carried in a broadcast's "referrer" extra and, the first time it
 * runs, grants 40 reward points and flags the user as old.
 */
package st.liveforexsignals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Get_url_Reference extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String referrerUrl = intent.getStringExtra("referrer");
        SubscriptionHelper subscriptionHelper = new SubscriptionHelper(context);
        if (referrerUrl != null && !referrerUrl.isEmpty()) {
            subscriptionHelper.putAdsPrefString("original_ref_url", referrerUrl);
            // These are plain substring tests, so a referrer containing "organic" or "not"
            // anywhere is kept only as original_ref_url.
            if (!referrerUrl.contains("organic") && !referrerUrl.contains("not")) {
                subscriptionHelper.putAdsPrefString("ref_url", referrerUrl);
            }
        }
        // This first-run grant runs even when the broadcast has no referrer.
        if (!subscriptionHelper.getPrefBoolean("is_old_user")) {
            subscriptionHelper.putAdsPrefInt("reward_points", 40);
            subscriptionHelper.putPrefBoolean("is_old_user", true);
        }
    }
}
