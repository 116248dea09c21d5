// Stand-in for Firebase's InstanceIdResult (no Firebase server is here): this install's id and
// push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
