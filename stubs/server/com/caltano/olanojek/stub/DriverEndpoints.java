package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's calls: the driver account (status, vehicle, whether taking orders, active order),
 * applying as a driver or changing the vehicle, switching order taking on and off, giving the
 * driver account up, and the lists of orders waiting for a driver and of delivered orders. The
 * driver's position (driver_update_location_v2) is kept by AppEndpoints.
 *
 * State: on the user, driver_status (0 none, 1 applied, 2 active), driver_license_plate,
 * driver_model, driver_type (index into the app's vehicle types), driver_order (1 taking orders),
 * driver_lat / driver_lng. "driver_settings" (account.json): update_location_duration (seconds)
 * and guide_link. Orders ("orders") with driver_flag 1 need a driver: driver_assigned names the
 * driver who took one, driver_offer the one it is offered to, and driver_done 3 means delivered.
 */
public final class DriverEndpoints {

    private DriverEndpoints() {
    }

    static void register(StoreServer server) {
        String v3 = "/www/api/v3/account/";
        server.on("/rtd/api/v3/account/driver_view.php", DriverEndpoints::view);
        server.on(v3 + "driver_update.php", DriverEndpoints::update);
        server.on(v3 + "driver_update_order.php", DriverEndpoints::updateOrder);
        server.on(v3 + "driver_cancel.php", DriverEndpoints::cancel);
        server.on(v3 + "driver_waiting_view.php", DriverEndpoints::waiting);
        server.on(v3 + "driver_history_view.php", DriverEndpoints::history);
    }

    /** token: the driver account (UserProfile type 2) with the order the driver is delivering. */
    static Object view(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONObject active = null;
        JSONArray orders = call.store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (user.optString("view_uid").equals(order.optString("driver_assigned")) && order.optInt("driver_done") < 3
                    && order.optInt("order_status") >= 0) {
                active = new JSONObject().put("unique_id", order.get("unique_id")).put("order_no", order.get("order_no"));
            }
        }
        JSONObject settings = call.store.data.optJSONObject("driver_settings");
        JSONObject account = new JSONObject()
                .put("driver_status", user.optInt("driver_status"))
                .put("driver_license_plate", user.opt("driver_license_plate"))
                .put("driver_model", user.opt("driver_model"))
                .put("driver_type", user.optInt("driver_type"))
                .put("driver_order", user.optInt("driver_order"))
                .put("order", active == null ? JSONObject.NULL : active);
        return Call.ok("").put("account", account)
                .put("update_location_duration", settings == null ? 10 : settings.optInt("update_location_duration", 10))
                .put("guide_link", settings == null ? JSONObject.NULL : settings.opt("guide_link"));
    }

    /**
     * token, driver_license_plate, driver_model, driver_type, driver_status (1: apply), driver_lat,
     * driver_lng: applies with the vehicle, or changes an active driver's vehicle.
     */
    static Object update(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        String plate = call.param("driver_license_plate", "").trim();
        String model = call.param("driver_model", "").trim();
        if (plate.isEmpty() || model.isEmpty()) {
            return Call.fail("The licence plate and the model are required");
        }
        int status = call.intParam("driver_status", 0);
        if (status == 1 && user.optInt("driver_status") != 0) {
            return Call.fail("You have applied already");
        }
        if (status != 1 && user.optInt("driver_status") != 2) {
            return Call.fail("You are not an active driver");
        }
        user.put("driver_license_plate", plate).put("driver_model", model)
                .put("driver_type", call.intParam("driver_type", 0));
        keepPosition(call, user);
        if (status == 1) {
            user.put("driver_status", 1).put("driver_order", 0);
            return Call.ok("Thank you, the store will look at your request");
        }
        return Call.ok("Your vehicle was saved");
    }

    /** token, driver_order ("1" or "0"), driver_lat, driver_lng: an active driver takes orders or stops. */
    static Object updateOrder(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (user.optInt("driver_status") != 2) {
            return Call.fail("You are not an active driver");
        }
        int flag = call.intParam("driver_order", 0) == 1 ? 1 : 0;
        user.put("driver_order", flag);
        keepPosition(call, user);
        JSONObject account = new JSONObject()
                .put("driver_order", flag)
                .put("driver_lat", user.has("driver_lat") ? user.get("driver_lat") : JSONObject.NULL)
                .put("driver_lng", user.has("driver_lng") ? user.get("driver_lng") : JSONObject.NULL);
        return Call.ok(flag == 1 ? "You are taking orders" : "You are not taking orders")
                .put("result", new JSONObject().put("account", account));
    }

    /** token: the user is no longer a driver (an order being delivered must be finished first). */
    static Object cancel(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (user.optInt("driver_status") == 0) {
            return Call.fail("You are not a driver");
        }
        JSONArray orders = call.store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (user.optString("view_uid").equals(order.optString("driver_assigned")) && order.optInt("driver_done") < 3
                    && order.optInt("order_status") >= 0) {
                return Call.fail("Finish order " + order.optString("order_no") + " first");
            }
        }
        user.put("driver_status", 0).put("driver_order", 0);
        return Call.ok("You are no longer a driver");
    }

    /** token: orders no driver has taken yet, offered to this driver or to nobody (Order type 11). */
    static Object waiting(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONArray list = new JSONArray();
        if (user.optInt("driver_status") == 2) {
            JSONArray orders = call.store.list("orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (offeredTo(order, user)) {
                    list.put(order);
                }
            }
        }
        return Call.ok("").put("order", list);
    }

    /** A courier order no driver has taken yet, offered to this driver or to nobody. */
    static boolean offeredTo(JSONObject order, JSONObject user) {
        return order.optInt("driver_flag") == 1 && order.isNull("driver_assigned") && order.optInt("order_status") == 0
                && (order.isNull("driver_offer") || user.optString("view_uid").equals(order.optString("driver_offer")));
    }

    /** token: the orders this driver delivered, newest first (Order type 12). */
    static Object history(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONArray list = new JSONArray();
        JSONArray orders = call.store.list("orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (user.optString("view_uid").equals(order.optString("driver_assigned")) && order.optInt("driver_done") == 3) {
                list.put(order);
            }
        }
        return Call.ok("").put("order", list);
    }

    private static void keepPosition(Call call, JSONObject user) throws JSONException {
        if (call.param("driver_lat") != null && call.param("driver_lng") != null) {
            user.put("driver_lat", call.param("driver_lat"));
            user.put("driver_lng", call.param("driver_lng"));
        }
    }
}
