/*
 * Receives push messages, filters them against stored preferences and entitlement state, and posts
 * a system notification for those that pass. onMessageReceived ignores everything while "hide" is
 * set and otherwise hands the message to processMessage. processMessage needs both the symbol and
 * the period in the payload to be switched on. Entitled users then get the notification through
 * showNotification, spending a reward point unless they have a subscription SKU, while other users
 * raise a wasted-message counter. onNewToken stores each new registration token and re-subscribes
 * topics.
 */
package st.liveforexsignals.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import st.liveforexsignals.R;
import st.liveforexsignals.Start;
import st.liveforexsignals.SubscriptionHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Helper for preference reads and writes; onMessageReceived replaces it on each message, and
     * the other entry points create it only when it is absent.
     */
    SubscriptionHelper prefs;

    /**
     * The payload's "symbol" and "time" values are used directly as preference keys, so a message
     * passes only when preferences with exactly those keys are true.
     */
    private void processMessage(RemoteMessage remoteMessage) {
        if (prefs == null) prefs = new SubscriptionHelper(this);

        String message = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String coinsymbol = remoteMessage.getData().get("symbol");
        String period = remoteMessage.getData().get("time");
        String id = remoteMessage.getData().get("id");

        boolean symbol = prefs.getPrefBoolean(coinsymbol);
        boolean time = prefs.getPrefBoolean(period);

        prefs.log("tomas myNoti message " + message);
        prefs.log("tomas myNoti state : " + coinsymbol + " : " + symbol);
        prefs.log("tomas myNoti period : " + period + " : " + time);
        prefs.log("tomas myNoti myNotimylib.get_value_pref " + prefs.getAdsPrefString("SKU_subs"));

        // Counts every message that gets past the hide check, including ones filtered out below.
        int msg_received = prefs.getAdsPrefInt("msg_received");
        msg_received++;

        prefs.putAdsPrefInt("msg_received", msg_received);

        if (symbol && time) {
            int points = prefs.getAdsPrefInt("reward_points");

            // A user is entitled when any one of three holds: reward points above zero, a
            // non-empty subscription SKU, or a non-empty outside-paid marker.
            if (points > 0 || !prefs.getAdsPrefString("SKU_subs").isEmpty() || !prefs.getAdsPrefString("out_side_paid_user").isEmpty()) {
                // Only users without a SKU spend points, one per shown message. With 1 point and
                // no SKU the count drops to 0, the expiry warning is posted, and the signal itself
                // is still shown after it.
                if (points > 0 && prefs.getAdsPrefString("SKU_subs").isEmpty()) {
                    points--;
                    prefs.putAdsPrefInt("reward_points", points);

                    if (points <= 0 && prefs.getAdsPrefString("SKU_subs").isEmpty()) {
                        showNotification("reward", "Notification Points expire", "Your points is 0, Earn more points to get notifications.");
                    }
                }

                // The show counter rises before posting and the success counter after it, so an
                // exception from showNotification leaves the success count behind.
                int msg_received_show = prefs.getAdsPrefInt("msg_received_show");
                msg_received_show++;

                prefs.putAdsPrefInt("msg_received_show", msg_received_show);

                showNotification(id, title, message);

                int msg_received_success = prefs.getAdsPrefInt("msg_received_success");
                msg_received_success++;

                prefs.putAdsPrefInt("msg_received_success", msg_received_success);

                return;
            }


            if (prefs.getAdsPrefString("SKU_subs").isEmpty()) {
                int msg_wasted = prefs.getAdsPrefInt("msg_wasted");
                msg_wasted++;
                prefs.putAdsPrefInt("msg_wasted", msg_wasted);

                prefs.log("tomas msg_wasted msg_wasted " + msg_wasted);

                // Nothing here resets the counter, so once it reaches 25 every later unentitled
                // message calls updateSubscriptions(true) again; the warning fires only on exactly
                // the 18th wasted message.
                if (msg_wasted >= 25) {
                    prefs.updateSubscriptions(true);
                } else if (msg_wasted == 18) {
                    showNotification("reward", "Notification Points expire", "Your points is 0, Earn more points or subscribe to get notifications.");
                }
            }

        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        prefs = new SubscriptionHelper(this);

        if (!prefs.getPrefBoolean("hide")) {
            processMessage(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // The token is saved before resubscribeActive runs, so if re-subscribing throws one of the
        // three caught types, the new token stays stored and the exception is only logged.
        try {
            if (prefs == null) prefs = new SubscriptionHelper(this);

            prefs.log("tomas token test" + token);
            prefs.putAdsPrefString("token", token);

            prefs.resubscribeActive();
            Log.e("QWE", "Notification token test " + token);
        } catch (NullPointerException | IllegalStateException | IllegalArgumentException e) {
            Log.e("QWE", "Exception token test " + e.getMessage());
            e.getStackTrace();
        }
    }

    /**
     * The id must be non-null: it becomes the "cur_id" extra when non-empty, and the value
     * "reward" switches the body to an expandable big-text style.
     */
    public void showNotification(String id, String title, String message) {
        // Both settings count as on when they have never been stored.
        boolean sound = prefs.getPrefBooleanOrDefault("Sound", true);
        boolean vibe = prefs.getPrefBooleanOrDefault("Vibration", true);

        String channelId = this.getString(R.string.default_notification_channel_id);
        String channelName = "";

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);

        Intent intent = new Intent(this, Start.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);


        prefs.log("Tomas cur_id " + id);
        prefs.log("Tomas title " + title);
        if (!id.isEmpty()) intent.putExtra("cur_id", id);


        // Each sound and vibration combination gets its own channel id, because Android fixes a
        // channel's sound and vibration once the channel exists; sound on with vibration off, for
        // example, uses channel "3".
        if (sound && vibe) {
            channelId = "1";
            channelName = "Notification channel 1";
        } else if (!sound && vibe) {
            channelId = "2";
            channelName = "Notification channel 2";
        } else if (sound && !vibe) {
            channelId = "3";
            channelName = "Notification channel 3";
        } else if (!sound && !vibe) {
            channelId = "4";
            channelName = "Notification channel 4";
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels without sound or vibration are created at low importance.
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    sound || vibe ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);


            channel.setDescription("Buy/sell signals notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);

            if (vibe) {
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.enableVibration(true);
            } else {
                channel.enableVibration(false);
            }
            if (sound) {
                channel.setSound(defaultSoundUri, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
            } else {
                channel.setSound(null, null);
            }

            notificationManager.createNotificationChannel(channel);
        }

        // The id is day, hour, minute and second plus a random number from 10 to 99. For example,
        // the 15th at 14:30:45 gives 15143045, plus perhaps 37, giving 15143082. The largest
        // possible value, 31235959 + 99, fits in an int. The id is also the PendingIntent request
        // code, so each notification keeps its own extras.
        Date notificationDate = new Date();
        SimpleDateFormat dtFormat = new SimpleDateFormat("ddHHmmss", Locale.US);
        String notNum = dtFormat.format(notificationDate);
        int value1 = Integer.parseInt(notNum);
        int value2 = new Random().nextInt(90) + 10;
        int notiID = value1 + value2;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, notiID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);

        builder.setLargeIcon(icon);
        builder.setContentIntent(pendingIntent);

        if (id.equals("reward")) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);
            builder.setStyle(style);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.logo_lolipop_not);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);

        }

        // These builder settings apply only before Android O; from O on, the channel's sound and
        // vibration are used.
        if (sound) {
            builder.setSound(defaultSoundUri);
        }

        if (vibe) {
            builder.setDefaults(android.app.Notification.DEFAULT_VIBRATE);
        }

        builder.setLights(Color.YELLOW, 1000, 300);


        notificationManager.notify(notiID, builder.build());
    }

}
