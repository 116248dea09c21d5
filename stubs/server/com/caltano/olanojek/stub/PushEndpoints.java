package com.caltano.olanojek.stub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push part's call: a device's new push token (the app's messaging service sends it from
 * onNewToken), kept on the user the session token names, where the push sender would read it.
 *
 * State: "firebase_token" on the user (users.json), as the login also keeps it.
 */
public final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register(StoreServer server) {
        server.on("/www/api/v3/basic/firebase_refresh_token.php", PushEndpoints::refreshToken);
    }

    /** token, hl, appuid, firebase_token: the user's push token is now firebase_token. */
    static Object refreshToken(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        String pushToken = call.param("firebase_token", "");
        if (pushToken.isEmpty()) {
            return Call.fail("No push token");
        }
        user.put("firebase_token", pushToken);
        return Call.ok("Push token saved");
    }
}
