// Stand-in for Firebase's RemoteMessage (shrunk names): a push message made from its data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    // The data payload (getData).
    public Map<String, String> h() {
        return data;
    }
}
