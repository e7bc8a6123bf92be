/*
 * Hosts a single MainFragment behind a splash screen. onCreate hides the action bars, loads the
 * layout and builds the fragment; every onResume rebinds it and, 300 ms later, setupFragment
 * restores intent extras, activates it, commits it into fragment_load and waits for a "created"
 * status, after which a further 700 ms delay shows the action bars and swaps the splash view for
 * the fragment container. Activity results, the back key, new intents and destruction are
 * forwarded to the fragment.
 */
package st.liveforexsignals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import st.liveforexsignals.Ad.Apps;

public class Start extends AppCompatActivity {

    /**
     * Holds the most recently created or resumed Start; onCreate and onResume both reassign it,
     * and its onDestroy clears it.
     */
    public static Activity activity;

    /**
     * Set together with activity in onCreate and onResume, and cleared with it in onDestroy.
     */
    public static Context appContext;
    FragmentManager fragmentManager;
    /**
     * Built once in onCreate; the other callbacks check it for null before use.
     */
    MainFragment controller;

    /**
     * Runs after every resume, so the same controller is replaced into fragment_load again and a
     * fresh status listener is set each time.
     */
    private void setupFragment() {
        final FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // The last argument is false here, while onResume passes true.
        this.controller.setHostContext(this, this, false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.controller.restoreState(extras);
        }
        this.controller.setActive(true);
        this.controller.setStatusListener(new MainFragment.StatusListener() {
            @Override
            public void onStatus(String status) {
                // Only the "created" status reveals the fragment; any other status is ignored.
                if (status.equals("created")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Start.this.getActionBar() != null) {
                                Start.this.getActionBar().show();
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Start.this.getSupportActionBar() != null) {
                                Start.this.getSupportActionBar().show();
                            }
                            Start.this.findViewById(R.id.fragment_load).setVisibility(View.VISIBLE);
                            Start.this.findViewById(R.id.splashscreen).setVisibility(View.GONE);
                        }
                    }, 700L);
                }
            }
        });
        // Errors from replace or commit are caught here so they do not escape the posted runnable.
        try {
            transaction.replace(R.id.fragment_load, this.controller);
            transaction.commit();
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            e.getStackTrace();
        }
    }

    /**
     * Each call posts its own runnable, so two resumes within 300 ms run setupFragment twice.
     */
    public void scheduleSetup() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Start.this.setupFragment();
            }
        }, 300L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before onCreate has built the controller, the result is only passed to super.
        try {
            if (this.controller != null) {
                this.controller.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            e.getStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        activity = this;
        appContext = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_start);
        this.controller = new MainFragment();
        this.fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onDestroy() {
        // The controller is released before super.onDestroy, and any exception from release is
        // swallowed so destruction continues.
        try {
            if (this.controller != null) {
                this.controller.release();
            }
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            e.getStackTrace();
        } catch (Exception e) {
            e.getStackTrace();
        }
        super.onDestroy();
        // A newer Start may already own the static fields; for example, if B is created while A is
        // still alive, activity is B and A's destruction leaves it untouched.
        if (activity == this) {
            activity = null;
            appContext = null;
        }
        // The ad manager is notified on every destroy, whether or not the static fields were
        // cleared.
        Apps.adManager.onActivityDestroyed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the controller's return value becomes the result.
        return (this.controller == null || keyCode != KeyEvent.KEYCODE_BACK) ? super.onKeyDown(keyCode, event) : this.controller.handleBackPress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls, such as the one in
        // setupFragment, see the new extras.
        setIntent(intent);
        try {
            if (this.controller != null) {
                this.controller.restoreState(intent.getExtras());
                // After restoring state from the new extras, the fragment reloads its main page.
                this.controller.loadMainPage();
            }
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the foreground, so the static fields point at
        // the visible instance.
        super.onResume();
        activity = this;
        appContext = this;
        if (this.controller != null) {
            // The controller is rebound before setup is scheduled, passing true as its last
            // argument.
            this.controller.setHostContext(this, this, true);
        }
        scheduleSetup();
    }
}
