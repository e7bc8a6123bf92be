/*
 * Binds one row per NotificationItem: a switch that enables the item and eight timeframe
 * checkboxes, each mirrored to a boolean preference. The switch key is "N_" plus the item key, and
 * each checkbox key adds "_" and the checkbox label. For item key EURUSD and a label 1h, that
 * gives N_EURUSD_1h. Toggling the switch also subscribes to or unsubscribes from a messaging topic
 * with that same key. The "hide" and "SKU_subs" preferences decide whether the checkbox box shows
 * and whether the switch can be used.
 */
package st.liveforexsignals.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import st.liveforexsignals.R;
import st.liveforexsignals.SubscriptionHelper;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ItemViewHolder> {
    private Context context;
    private List<NotificationItem> items;
    /**
     * Prefix for every preference key and topic name written by this adapter.
     */
    private String keyPrefix = "N_";
    private SubscriptionHelper prefs;

    public NotificationAdapter(Context _context, List<NotificationItem> _items) {
        items = _items;
        context = _context;
        prefs = new SubscriptionHelper(_context);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        NotificationItem item = items.get(position);

        holder.currencySwitch.setText(item.title);
        holder.currencySwitch.setTag(item.key);

        // Without a subscription SKU, the box shows whenever hide is off, even for switched-off
        // items. With a SKU, it shows only when the item's switch is on and hide is off. Hide on
        // always hides it.
        if (prefs.getAdsPrefString("SKU_subs").isEmpty() && !prefs.getPrefBoolean("hide")) {
            holder.box.setVisibility(View.VISIBLE);
        } else {
            if (prefs.getPrefBoolean(keyPrefix + item.key) && !prefs.getPrefBoolean("hide")) {
                holder.box.setVisibility(View.VISIBLE);
            } else {
                holder.box.setVisibility(View.GONE);
            }
        }

        // Listeners are attached on every bind because rows are recycled. The switch listener
        // reads its key from the tag set above, so a recycled row writes to its current item.
        holder.currencySwitch.setOnClickListener(new ItemSwitchListener(holder));
        // setChecked does not fire click listeners, so restoring the saved state here writes
        // nothing back.
        holder.currencySwitch.setChecked(prefs.getPrefBoolean(keyPrefix + item.key));
        holder.currencySwitch.setEnabled(!prefs.getPrefBoolean("hide"));


        holder.checkBox5m.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox5m.getText()));
        holder.checkBox15m.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox15m.getText()));
        holder.checkBox30m.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox30m.getText()));
        holder.checkBox1h.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox1h.getText()));
        holder.checkBox4h.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox4h.getText()));
        holder.checkBox5h.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox5h.getText()));
        holder.checkBox1d.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox1d.getText()));
        holder.checkBox1w.setChecked(prefs.getPrefBoolean(keyPrefix + item.key + "_" + holder.checkBox1w.getText()));


        // Each checkbox listener captures its full key at bind time, built the same way as the
        // read above so that the read and the write use one key.
        holder.checkBox5m.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox5m.getText()));
        holder.checkBox15m.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox15m.getText()));
        holder.checkBox30m.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox30m.getText()));
        holder.checkBox1h.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox1h.getText()));
        holder.checkBox4h.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox4h.getText()));
        holder.checkBox5h.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox5h.getText()));
        holder.checkBox1d.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox1d.getText()));
        holder.checkBox1w.setOnClickListener(new CheckBoxListener(keyPrefix + item.key + "_" + holder.checkBox1w.getText()));

    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the switch state, then shows or hides this row's box and changes the topic
     * subscription, keeping preference and topic in step on each click.
     */
    public class ItemSwitchListener implements View.OnClickListener {
        private ItemViewHolder holder;

        public ItemSwitchListener(ItemViewHolder holder) {
            this.holder = holder;
        }

        public void onClick(View v) {
            Switch item = (Switch) v;
            String key = keyPrefix + item.getTag().toString();
            prefs.putPrefBoolean(key, item.isChecked());


            if (item.isChecked()) {
                holder.box.setVisibility(View.VISIBLE);
                prefs.subscribeTopic(key);
            } else {
                holder.box.setVisibility(View.GONE);
                prefs.unsubscribeTopic(key);
            }

        }
    }

    public class CheckBoxListener implements View.OnClickListener {

        private String key;

        public CheckBoxListener(String _key) {
            key = _key;
        }

        public void onClick(View v) {
            CheckBox item = (CheckBox) v;
            prefs.putPrefBoolean(key, item.isChecked());
        }
    }

    /**
     * Looks up the row's views once per inflated layout; the checkbox labels from that layout
     * become part of the preference keys.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public Switch currencySwitch;
        public CheckBox checkBox5m;
        public CheckBox checkBox15m;
        public CheckBox checkBox30m;
        public CheckBox checkBox1h;
        public CheckBox checkBox4h;
        public CheckBox checkBox5h;
        public CheckBox checkBox1d;
        public CheckBox checkBox1w;
        ConstraintLayout box;

        public ItemViewHolder(View view) {
            super(view);
            checkBox5m = view.findViewById(R.id.ms);
            checkBox15m = view.findViewById(R.id.m15);
            checkBox30m = view.findViewById(R.id.m30);
            checkBox1h = view.findViewById(R.id.h1);
            checkBox4h = view.findViewById(R.id.h4);
            checkBox5h = view.findViewById(R.id.h5);
            checkBox1d = view.findViewById(R.id.d1);
            checkBox1w = view.findViewById(R.id.w1);
            box = view.findViewById(R.id.box);
            currencySwitch = view.findViewById(R.id.currency_swbt);
        }
    }
}
