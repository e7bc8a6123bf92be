// Stand-in for Firebase's InstanceIdResult (shrunk names): holds the device token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    // The device token.
    String a();
}
