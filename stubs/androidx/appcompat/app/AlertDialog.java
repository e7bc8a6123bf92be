// Stand-in for androidx.appcompat.app.AlertDialog: only its Builder, which builds a platform android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {
    private AlertDialog() {
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder platformBuilder;

        public Builder(Context context) {
            platformBuilder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            platformBuilder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            platformBuilder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            platformBuilder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            platformBuilder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setView(View view) {
            platformBuilder.setView(view);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            platformBuilder.setCancelable(cancelable);
            return this;
        }

        /**
         * create and show here return the platform android.app.AlertDialog, whereas the real
         * builder returns the androidx AlertDialog.
         */
        public android.app.AlertDialog create() {
            return platformBuilder.create();
        }

        public android.app.AlertDialog show() {
            return platformBuilder.show();
        }
    }
}
