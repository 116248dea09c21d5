package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The search screens' calls: the shop's items found by a query, in the order of the tab the app
 * shows (searchCode), and the items near the device (location_lat, location_lng), nearest first.
 * Both answer a page after the one the app has (currentPage, 0 at first) as
 * {products: {item: [...], currentPage, numPage}}, the items in the shape ShopItem layout 10 reads
 * (view_uid, title, image, currency, price).
 *
 * State (read only): ItemEndpoints' "items" of the app (appuid). A query matches an item whose
 * title or content holds it (any case). An item is somewhere when it has origin_lat and origin_lng;
 * it is near within NEAR_KM of the device.
 */
public final class SearchEndpoints {

    private static final String V3 = "/www/api/v3/search/";
    static final int PAGE_SIZE = 10;
    static final double NEAR_KM = 25.0;

    /** searchCode: 0 popular (most sold, then most seen), 1 latest, 2 cheapest, 3 most expensive. */
    static final int POPULAR = 0, LATEST = 1, CHEAPEST = 2, MOST_EXPENSIVE = 3;

    private SearchEndpoints() {
    }

    static void register(StoreServer server) {
        server.on(V3 + "product_app.php", SearchEndpoints::products);
        server.on(V3 + "near_me_app.php", SearchEndpoints::nearMe);
    }

    /** token (may be empty), appuid, currentPage, searchQuery (optional), searchCode. */
    static Object products(Call call) throws JSONException {
        if (badToken(call)) {
            return Call.fail("Your session has ended, please log in again");
        }
        List<JSONObject> found = matching(call);
        final int code = call.intParam("searchCode", POPULAR);
        if (code == LATEST) {
            // the store keeps items in the order they came; the newest is the last
            java.util.Collections.reverse(found);
        } else if (code == CHEAPEST || code == MOST_EXPENSIVE) {
            Comparator<JSONObject> byPrice = Comparator.comparingLong(item -> item.optLong("price"));
            found.sort(code == CHEAPEST ? byPrice : byPrice.reversed());
        } else {
            found.sort(Comparator.<JSONObject>comparingInt(item -> item.optInt("sold"))
                    .thenComparingInt(item -> item.optInt("seen")).reversed());
        }
        return page(found, call.intParam("currentPage", 0) + 1);
    }

    /** token (may be empty), appuid, currentPage, location_lat, location_lng, searchQuery (optional). */
    static Object nearMe(Call call) throws JSONException {
        if (badToken(call)) {
            return Call.fail("Your session has ended, please log in again");
        }
        if (call.param("location_lat") == null || call.param("location_lng") == null) {
            return Call.fail("Your location is not known");
        }
        final double lat = Double.parseDouble(call.param("location_lat"));
        final double lng = Double.parseDouble(call.param("location_lng"));
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject item : matching(call)) {
            if (!item.isNull("origin_lat") && !item.isNull("origin_lng")
                    && km(lat, lng, item.getDouble("origin_lat"), item.getDouble("origin_lng")) <= NEAR_KM) {
                near.add(item);
            }
        }
        near.sort(Comparator.comparingDouble(item ->
                km(lat, lng, item.optDouble("origin_lat"), item.optDouble("origin_lng"))));
        return page(near, call.intParam("currentPage", 0) + 1);
    }

    /** A token that names no user; an empty one is a guest. */
    private static boolean badToken(Call call) throws JSONException {
        return call.param("token") != null && !call.param("token").isEmpty() && call.user() == null;
    }

    /** The app's items that hold the query (every item of the app without one). */
    private static List<JSONObject> matching(Call call) throws JSONException {
        String app = call.param("appuid");
        String query = call.param("searchQuery", "").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        JSONArray items = call.store.list("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (app != null && !app.equals(item.optString("app_view_uid"))) {
                continue;
            }
            if (query.isEmpty() || item.optString("title").toLowerCase(Locale.ROOT).contains(query)
                    || item.optString("content").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JSONObject page(List<JSONObject> items, int number) throws JSONException {
        JSONArray rows = new JSONArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(items.size(), number * PAGE_SIZE); i++) {
            JSONObject item = items.get(i);
            rows.put(new JSONObject()
                    .put("view_uid", item.getString("view_uid"))
                    .put("title", item.optString("title"))
                    .put("image", item.isNull("image") ? "" : item.optString("image"))
                    .put("currency", item.optString("currency", "Rp"))
                    .put("price", item.optLong("price")));
        }
        int pages = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return Call.ok("").put("products", new JSONObject().put("item", rows)
                .put("currentPage", number).put("numPage", pages));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
