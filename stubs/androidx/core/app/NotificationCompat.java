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
            platformBuilder = new Notification.Builder(context, channelId);
        }

        public Builder k(CharSequence title) {
            platformBuilder.setContentTitle(title);
            return this;
        }

        public Builder j(CharSequence text) {
            platformBuilder.setContentText(text);
            return this;
        }

        public Builder f(boolean autoCancel) {
            platformBuilder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder i(PendingIntent intent) {
            platformBuilder.setContentIntent(intent);
            return this;
        }

        public Builder u(int icon) {
            platformBuilder.setSmallIcon(icon);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder l(int defaults) {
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

        public Notification b() {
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

        public BigTextStyle g(CharSequence text) {
            bigText = text;
            return this;
        }

        @Override
        Notification.Style toPlatformStyle() {
            return new Notification.BigTextStyle().bigText(bigText);
        }
    }
}
