/*
 * Creates the single AdManager when the process starts and publishes it through a static field.
 */
package st.liveforexsignals.Ad;

import android.app.Application;

public class Apps extends Application {

    public static AdManager adManager;
    @Override
    public void onCreate() {
        super.onCreate();

        adManager = new AdManager(this);
    }
}
