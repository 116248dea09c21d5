package com.caltano.olanojek.home;

import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The launcher started as the system starts it, and the store app's definition on the server. */
final class Home {

    private Home() {
    }

    /** Starts the launcher and waits for its home screen (the splash image loads first, then the definition). */
    static AppViewActivity start() {
        AppViewActivity activity = Robolectric.buildActivity(AppViewActivity.class).setup().get();
        TestApp.waitFor(() -> activity.getAppData() != null);
        TestApp.waitForNetwork();
        return activity;
    }

    /** The store app's definition as the server keeps it (change it before start()). */
    static JSONObject app(StoreServer server) throws JSONException {
        return server.store.find("apps", "view_uid", "store-app-1");
    }

    /** The component with this view_uid in the server's definition. */
    static JSONObject component(StoreServer server, String viewUid) throws JSONException {
        org.json.JSONArray components = app(server).getJSONArray("components");
        for (int i = 0; i < components.length(); i++) {
            if (components.getJSONObject(i).getString("view_uid").equals(viewUid)) {
                return components.getJSONObject(i);
            }
        }
        throw new AssertionError("no component " + viewUid);
    }
}
