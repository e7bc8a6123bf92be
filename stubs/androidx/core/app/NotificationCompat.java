// Stand-in for androidx.core.app.NotificationCompat: its Builder and styles, which build a platform android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder platformBuilder;
        private Style style;

        public Builder(Context context, String channelId) {
            // Uses the platform builder that takes a channel id, so this needs API 26 or later,
            // while the real builder also works on older levels.
            platformBuilder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence title) {
            platformBuilder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            platformBuilder.setContentText(text);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            platformBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            platformBuilder.setContentIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            platformBuilder.setSmallIcon(icon);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) {
            platformBuilder.setDefaults(defaults);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            platformBuilder.setLargeIcon(icon);
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            platformBuilder.setSound(sound);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setLights(int argb, int onMs, int offMs) {
            platformBuilder.setLights(argb, onMs, offMs);
            return this;
        }

        public Notification build() {
            platformBuilder.setStyle(style == null ? null : style.toPlatformStyle());
            return platformBuilder.build();
        }
    }

    public abstract static class Style {
        Notification.Style toPlatformStyle() {
            return null;
        }
    }

    public static class BigTextStyle extends Style {
        private CharSequence bigText;

        public BigTextStyle() {
        }

        public BigTextStyle bigText(CharSequence text) {
            bigText = text;
            return this;
        }

        @Override
        Notification.Style toPlatformStyle() {
            return new Notification.BigTextStyle().bigText(bigText);
        }
    }
}
