/*
 * Checks that the bearer user is a seller, then routes by HTTP method. POST and PUT pass the form
 * through fill, which validates it and writes the fields into the record. PUT works on a copy and
 * merges it back only when the copy is valid, so a rejected edit leaves the stored discount
 * unchanged. Each discount sent back is a copy with a generated description, so the stored record
 * never holds one.
 */
package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app API's partner discounts (Authorization: Bearer): the seller's list (GET
 * /app/api/partner/discount), create (POST there), and one discount by id (GET, PUT, DELETE
 * /app/api/partner/discount/{id}). Answers are {"success": true, "data": ...}; a refusal is
 * {"success": false, "message": ..., "error": ...}.
 *
 * State: "discounts" (cart.json) {id, partner_view_uid (the seller), code, value, min_price,
 * max_price, category, payment_type (-1 any), style (0 price cut, 1 cashback), type (0 amount,
 * 1 percent), start_date, end_date ("yyyy-MM-dd HH:mm:ss")}; CartEndpoints checks vouchers
 * against it.
 */
public final class DiscountEndpoints {

    private static final String PATH = "/app/api/partner/discount";
    private static final String[] CATEGORIES = {"products", "services", "courier", "products with courier",
            "top-up", "withdrawal", "bill payment"};

    private DiscountEndpoints() {
    }

    static void register(StoreServer server) {
        server.on(PATH, DiscountEndpoints::list);
        server.on(PATH + "/*", DiscountEndpoints::one);
    }

    /** GET: the seller's discounts; POST: a new one from the form fields. */
    static Object list(Call call) throws JSONException {
        JSONObject user = call.bearerUser();
        if (user == null || user.optInt("partner_status") == 0) {
            return Call.refuse(401, "Please log in as a seller");
        }
        if ("POST".equals(call.method)) {
            JSONObject discount = new JSONObject().put("id", "dsc-" + Store.newUid()).put("partner_view_uid", user.get("view_uid"));
            String problem = fill(call, user, discount);
            if (problem != null) {
                return refusal(problem);
            }
            call.store.list("discounts").put(discount);
            return Call.success("Discount created").put("data", withDescription(discount));
        }
        JSONArray mine = new JSONArray();
        JSONArray all = call.store.list("discounts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("partner_view_uid").equals(user.getString("view_uid"))) {
                mine.put(withDescription(all.getJSONObject(i)));
            }
        }
        return Call.success("").put("data", mine);
    }

    /** GET, PUT (the form fields) or DELETE one of the seller's discounts. */
    static Object one(Call call) throws JSONException {
        JSONObject user = call.bearerUser();
        if (user == null || user.optInt("partner_status") == 0) {
            return Call.refuse(401, "Please log in as a seller");
        }
        String id = call.path.substring(call.path.lastIndexOf('/') + 1);
        JSONObject discount = call.store.find("discounts", "id", id);
        if (discount == null || !discount.optString("partner_view_uid").equals(user.getString("view_uid"))) {
            return refusal("Discount not found");
        }
        if ("PUT".equals(call.method)) {
            JSONObject changed = new JSONObject(discount.toString());
            String problem = fill(call, user, changed);
            if (problem != null) {
                return refusal(problem);
            }
            for (java.util.Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
                String key = keys.next();
                discount.put(key, changed.get(key));
            }
            return Call.success("Discount saved").put("data", withDescription(discount));
        }
        if ("DELETE".equals(call.method)) {
            call.store.remove("discounts", "id", id);
            return Call.success("Discount deleted");
        }
        return Call.success("").put("data", withDescription(discount));
    }

    /** Takes the form into discount; returns what is wrong with it, or null. */
    private static String fill(Call call, JSONObject user, JSONObject discount) throws JSONException {
        String code = call.param("code", "").trim().toUpperCase(Locale.US);
        if (!code.matches("[A-Z0-9]{3,20}")) {
            return "The code must be 3 to 20 letters or digits";
        }
        JSONArray all = call.store.list("discounts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject other = all.getJSONObject(i);
            if (other.getString("code").equals(code) && !other.getString("id").equals(discount.getString("id"))) {
                return "The code " + code + " is already used";
            }
        }
        long value;
        long minPrice;
        long maxPrice;
        try {
            value = Long.parseLong(call.param("value", ""));
            minPrice = Long.parseLong(call.param("min_price", ""));
            maxPrice = Long.parseLong(call.param("max_price", "0"));
        } catch (NumberFormatException e) {
            return "The value and the prices must be numbers";
        }
        int type = call.intParam("type", 0);
        if (value <= 0 || (type == 1 && value > 100)) {
            return type == 1 ? "A percent must be from 1 to 100" : "The value must be more than 0";
        }
        int category = call.intParam("category", 0);
        if (category < 0 || category >= CATEGORIES.length) {
            return "Unknown category";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setLenient(false);
        try {
            if (!format.parse(call.param("end_date", "")).after(format.parse(call.param("start_date", "")))) {
                return "The discount must end after it starts";
            }
        } catch (ParseException e) {
            return "Choose the start and the end";
        }
        discount.put("code", code).put("value", value).put("min_price", minPrice).put("max_price", maxPrice)
                .put("category", category).put("payment_type", call.intParam("payment_type", -1))
                .put("style", call.intParam("style", 0)).put("type", type)
                .put("start_date", call.param("start_date")).put("end_date", call.param("end_date"));
        return null;
    }

    /** The discount with its one-line description, e.g. "HEMAT10: 10% off products, until ...". */
    private static JSONObject withDescription(JSONObject discount) throws JSONException {
        NumberFormat number = NumberFormat.getNumberInstance(Locale.US);
        String amount = discount.getInt("type") == 1 ? discount.getLong("value") + "%"
                : "Rp " + number.format(discount.getLong("value"));
        String text = discount.getString("code") + ": " + amount
                + (discount.getInt("style") == 1 ? " cashback on " : " off ") + CATEGORIES[discount.getInt("category")]
                + (discount.getLong("min_price") > 0 ? " from Rp " + number.format(discount.getLong("min_price")) : "")
                + ", until " + discount.getString("end_date");
        return new JSONObject(discount.toString()).put("description", text);
    }

    private static JSONObject refusal(String message) throws JSONException {
        return new JSONObject().put("success", false).put("message", message).put("error", message);
    }
}
