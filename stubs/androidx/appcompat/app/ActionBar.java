// Stand-in for androidx.appcompat.app.ActionBar: the support action bar, here a wrapper over the platform android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar platformBar;

    ActionBar(android.app.ActionBar platformBar) {
        this.platformBar = platformBar;
    }

    android.app.ActionBar platform() {
        return platformBar;
    }

    public void show() {
        platformBar.show();
    }

    public void hide() {
        platformBar.hide();
    }

    public void setSubtitle(CharSequence subtitle) {
        platformBar.setSubtitle(subtitle);
    }
}
