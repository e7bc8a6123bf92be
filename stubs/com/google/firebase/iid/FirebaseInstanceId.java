// Stand-in for Firebase's FirebaseInstanceId a random device token kept in memory until deleted, no network.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // The device token, made on first use.
    public Task<InstanceIdResult> getInstanceId() {
        final String current;
        synchronized (this) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":stub";
            }
            current = token;
        }
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String getToken() {
                return current;
            }
        });
    }

    // Deletes the token so the next getInstanceId() makes a new one.
    public void deleteInstanceId() throws IOException {
        synchronized (this) {
            token = null;
        }
    }
}
