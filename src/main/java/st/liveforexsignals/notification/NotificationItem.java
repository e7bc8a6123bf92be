/*
 * Holds a display title and the key used to build preference keys and topic names.
 */
package st.liveforexsignals.notification;

public class NotificationItem {
    public String title;
    public String key;

    public NotificationItem(String _title, String _key) {
        title = _title;
        key = _key;
    }
}
