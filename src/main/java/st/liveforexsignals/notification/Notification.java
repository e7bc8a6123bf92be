/*
 * Settings screen for signal alerts. It lists the items from getNotificationItems(false) through
 * NotificationAdapter and ties three switches to stored preferences. The hide switch writes
 * "hide", which the messaging service checks before handling any message, and then rebinds the
 * list so each row reflects the new value. The sound and vibration switches store their state
 * under their own label text.
 */
package st.liveforexsignals.notification;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import st.liveforexsignals.R;
import st.liveforexsignals.SubscriptionHelper;

public class Notification extends AppCompatActivity {

    private RecyclerView recyclerView;
    NotificationAdapter adapter;
    private SubscriptionHelper prefs;
    private List<NotificationItem> items;
    TextView loadingText;
    private Switch hideSwitch;
    /**
     * Sound and vibration both use PrefSwitchListener, which takes the switch label as the
     * preference key.
     */
    private Switch vibrationSwitch, soundSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifaction);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle("You'll get alert only from your favorite list.");
        }

        prefs = new SubscriptionHelper(this);

        recyclerView = findViewById(R.id.recyclerview);
        loadingText = findViewById(R.id.loading);
        hideSwitch = findViewById(R.id.hide);

        soundSwitch = findViewById(R.id.sound);
        vibrationSwitch = findViewById(R.id.vibration);

        items = prefs.getNotificationItems(false);

        soundSwitch.setOnClickListener(new PrefSwitchListener());
        vibrationSwitch.setOnClickListener(new PrefSwitchListener());


        hideSwitch.setChecked(prefs.getPrefBoolean("hide"));


        // The service reads the keys "Sound" and "Vibration", so these labels must be exactly
        // those words for the switches to affect notifications; unset keys show as on, matching
        // the service's default.
        soundSwitch.setChecked(prefs.getPrefBooleanOrDefault(soundSwitch.getText().toString(), true));
        vibrationSwitch.setChecked(prefs.getPrefBooleanOrDefault(vibrationSwitch.getText().toString(), true));

        // A null list and an empty list both show the same empty-favourites text and leave the
        // recycler without an adapter.
        if (items != null) {
            if (items.size() <= 0) {
                loadingText.setText("Your favorite list is empty.\nYou can only get notification alert from your fav list.\n\nTo add currency/stock in your fav list, click on 'Heart' ♡ icon, that show on main screen before currency/stock name");
                loadingText.setTextSize(16);
            } else {
                // The loading text disappears after 600 ms, while the adapter is attached after
                // 100 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadingText.setVisibility(View.GONE);
                    }
                }, 600);
                adapter = new NotificationAdapter(this, items);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                recyclerView.addItemDecoration(dividerItemDecoration);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        recyclerView.setAdapter(adapter);
                    }
                }, 100);
            }
        } else {
            loadingText.setText("Your favorite list is empty.\nYou can only get notification alert from your fav list.\n\nTo add currency/stock in your fav list, click on 'Heart' ♡ icon, that show on main screen before currency/stock name");
            loadingText.setTextSize(16);
        }

        hideSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Switch item = (Switch) view;

                prefs.putPrefBoolean("hide", item.isChecked());

                // notifyDataSetChanged makes every row re-read "hide", updating switch enablement
                // and box visibility; adapter stays null when the list was empty.
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        });

        // This upgrade dialog appears every time the screen is created while no subscription SKU
        // is stored.
        if (prefs.getAdsPrefString("SKU_subs").isEmpty()) {
            int reward_points = prefs.getAdsPrefInt("reward_points");

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please Upgrade");
            builder.setCancelable(true);
            builder.setMessage("You didn't subscribe to our notification service. \n\nFor unlimited notifications alert you need to subscribe.\nChoose \"Subscribe\" from menu. \n\nThank you");
            builder.setPositiveButton("Close", null);
            builder.show();
        }


    }

    /**
     * Click listeners fire only on user taps, so the setChecked calls in onCreate write nothing
     * back.
     */
    public class PrefSwitchListener implements View.OnClickListener {
        public void onClick(View v) {
            Switch item = (Switch) v;
            prefs.putPrefBoolean(item.getText().toString(), item.isChecked());
        }
    }

}
