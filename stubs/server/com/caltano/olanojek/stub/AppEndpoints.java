package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen's calls: the store app's definition (its layout and components, with the first
 * page of each item list and this user's driver/partner/admin status), further pages of an item
 * list, the app API's notice of an open order, and a driver's location.
 *
 * State: "apps" (app.json) holds each app in the shape AppInfo reads, except that an item-list
 * component names its items by view_uid in "list_items" (rows come from "items", page_size a page)
 * and "admins" lists who administers the app (username, admin_status). An order is open while its
 * order_status is 0..3 (waiting for the supplier up to sent).
 */
public final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StoreServer server) {
        server.on("/www/api/v3/app/view.php", AppEndpoints::view);
        server.on("/www/api/v3/app/view_list.php", AppEndpoints::viewList);
        server.on("/app/api/notifications", AppEndpoints::notifications);
        server.on("/rtd/api/v3/account/driver_update_location_v2.php", AppEndpoints::driverLocation);
    }

    /** appuid (+ token): the app's definition as this user sees it. */
    static Object view(Call call) throws JSONException {
        JSONObject app = call.store.find("apps", "view_uid", call.param("appuid"));
        if (app == null) {
            return Call.fail("No app " + call.param("appuid"));
        }
        JSONObject user = call.user();
        JSONObject answer = new JSONObject(app.toString());
        answer.remove("admins");
        answer.put("driver_status", user == null ? 0 : user.optInt("driver_status"));
        answer.put("partner_status", user == null ? 0 : user.optInt("partner_status"));
        answer.put("balance_total", user == null ? 0 : user.optInt("balance_total"));
        answer.put("admin_status", 0);
        JSONArray admins = app.optJSONArray("admins");
        for (int i = 0; user != null && admins != null && i < admins.length(); i++) {
            if (admins.getJSONObject(i).optString("username").equals(user.optString("username"))) {
                answer.put("admin_status", admins.getJSONObject(i).optInt("admin_status"));
            }
        }
        JSONArray components = answer.getJSONArray("components");
        for (int i = 0; i < components.length(); i++) {
            JSONObject component = components.getJSONObject(i);
            if (component.has("list_items")) {
                JSONObject page = page(call.store, component, 1);
                component.put("list", page.get("list"));
                component.put("currentPage", 1);
                component.put("numPage", page.get("numPage"));
                component.put("list_count", component.getJSONArray("list_items").length());
                component.remove("list_items");
                component.remove("page_size");
            }
        }
        return Call.ok("").put("app", answer);
    }

    /** appuid, component_view_uid, currentPage (the last page the app has): the next page. */
    static Object viewList(Call call) throws JSONException {
        JSONObject app = call.store.find("apps", "view_uid", call.param("appuid"));
        JSONObject component = null;
        JSONArray components = app == null ? new JSONArray() : app.getJSONArray("components");
        for (int i = 0; i < components.length(); i++) {
            if (components.getJSONObject(i).optString("view_uid").equals(call.param("component_view_uid"))) {
                component = components.getJSONObject(i);
            }
        }
        if (component == null || !component.has("list_items")) {
            return Call.fail("No list " + call.param("component_view_uid"));
        }
        JSONObject page = page(call.store, component, call.intParam("currentPage", 0) + 1);
        if (page.getInt("currentPage") > page.getInt("numPage")) {
            return Call.fail("No more items");
        }
        return Call.ok("").put("lists", page);
    }

    /** Bearer: the caller's latest open order as pending_order (null when none). */
    static Object notifications(Call call) throws JSONException {
        JSONObject user = call.bearerUser();
        if (user == null) {
            return Call.refuse(401, "Unauthenticated.");
        }
        JSONObject pending = null;
        JSONArray orders = call.store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            int status = order.optInt("order_status", -9);
            if (order.optString("customer_view_uid").equals(user.optString("view_uid")) && status >= 0 && status <= 3) {
                pending = new JSONObject().put("unique_id", order.getString("unique_id"))
                        .put("order_status", status);
            }
        }
        return Call.success("").put("data", new JSONObject().put("pending_order", pending == null ? JSONObject.NULL : pending));
    }

    /** token, driver_lat, driver_lng: kept on an active driver's account. */
    static Object driverLocation(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        if (user.optInt("driver_status") != 2) {
            return Call.fail("You are not an active driver");
        }
        if (call.param("driver_lat") != null && call.param("driver_lng") != null) {
            user.put("driver_lat", call.param("driver_lat"));
            user.put("driver_lng", call.param("driver_lng"));
        }
        JSONObject account = new JSONObject()
                .put("driver_lat", user.has("driver_lat") ? user.get("driver_lat") : JSONObject.NULL)
                .put("driver_lng", user.has("driver_lng") ? user.get("driver_lng") : JSONObject.NULL);
        return Call.ok("Location updated").put("result", new JSONObject().put("account", account));
    }

    /** Page number (from 1) of a list component: its rows in the shape ShopItem reads for lists. */
    private static JSONObject page(Store store, JSONObject component, int number) throws JSONException {
        JSONArray uids = component.getJSONArray("list_items");
        int size = component.optInt("page_size", 10);
        int pages = Math.max(1, (uids.length() + size - 1) / size);
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i >= 0 && i < Math.min(uids.length(), number * size); i++) {
            JSONObject item = store.find("items", "view_uid", uids.getString(i));
            if (item != null) {
                list.put(row(item));
            }
        }
        return new JSONObject().put("list", list).put("currentPage", number).put("numPage", pages);
    }

    private static JSONObject row(JSONObject item) throws JSONException {
        return new JSONObject()
                .put("view_uid", item.getString("view_uid"))
                .put("title", item.optString("title"))
                .put("image", item.optString("image"))
                .put("currency", item.optString("currency", "Rp"))
                .put("price", item.optLong("price"))
                .put("purchasable", item.optInt("purchasable"))
                .put("type", item.optInt("type"))
                .put("content", item.optString("content"))
                .put("max_qty", item.optInt("quantity"))
                .put("use_quantity", item.optInt("use_quantity"))
                .put("app_view_uid", item.opt("app_view_uid") == null ? JSONObject.NULL : item.get("app_view_uid"))
                .put("use_variant", item.optInt("use_variant"))
                .put("partner_view_uid", item.opt("partner_view_uid") == null ? JSONObject.NULL : item.get("partner_view_uid"))
                .put("style", item.optInt("style"));
    }
}
