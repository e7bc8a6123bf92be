// Stand-in for Firebase's FirebaseInstanceId (shrunk names): a random device token kept in memory until deleted, no network.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    // The instance (getInstance).
    public static FirebaseInstanceId l() {
        return INSTANCE;
    }

    // The device token, made on first use (getInstanceId).
    public Task<InstanceIdResult> m() {
        final String current;
        synchronized (this) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "") + ":stub";
            }
            current = token;
        }
        return new Task<InstanceIdResult>(new InstanceIdResult() {
            @Override
            public String a() {
                return current;
            }
        });
    }

    // Deletes the token so the next m() makes a new one (deleteInstanceId).
    public void g() throws IOException {
        synchronized (this) {
            token = null;
        }
    }
}
