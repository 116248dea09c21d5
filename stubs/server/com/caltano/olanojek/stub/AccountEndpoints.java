package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;

/**
 * The account's calls: the profile and its editor (photo, e-mail change), log out here or
 * everywhere, the delivery address with the province / city / district lists, language and
 * newsletter, the password, the balance with its top-up and withdraw orders, the buyer's orders
 * and discussions, and becoming (or no longer being) a partner.
 *
 * State:
 * - on each user (users.json): profile fields (name, username, email, phone, photo, bio,
 *   change_username, subscribe, language), balance_flag / balance_total / currency, driver_status
 *   and partner_status (0 none, 1 applied, 2 active), "user_address" {full_name, address,
 *   phone_number, province, city, district, province_name, city_name, district_name,
 *   bank_account_name, bank_account_number}; an uploaded photo lands in "photo" (file name) and
 *   "photo_data" (the image as sent, Base64).
 * - the regions an address names: "rajaongkir_provinces", "rajaongkir_cities",
 *   "rajaongkir_districts" (mylist.json; MyListEndpoints answers the region lists).
 * - "balances": the balance history, {user_view_uid, date, note, currency, amount} (account.json).
 * - top-up (category 4) and withdraw (category 5) orders are added to "orders".
 * - a user's discussions come from "item_discussions", their orders from "orders"
 *   (customer_view_uid).
 */
public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(StoreServer server) {
        String v3 = "/www/api/v3/";
        server.on(v3 + "account/profile.php", AccountEndpoints::profile);
        server.on(v3 + "basic/logout.php", AccountEndpoints::logout);
        server.on(v3 + "basic/logout_all.php", AccountEndpoints::logoutAll);
        server.on(v3 + "account/profile_view.php", AccountEndpoints::profileView);
        server.on(v3 + "account/profile_update.php", AccountEndpoints::profileUpdate);
        server.on(v3 + "account/upload_photo.php", AccountEndpoints::uploadPhoto);
        server.on("/app/api/changeEmail", AccountEndpoints::changeEmail);
        server.on(v3 + "myuser/view_address.php", AccountEndpoints::viewAddress);
        server.on(v3 + "myuser/update_address.php", AccountEndpoints::updateAddress);
        server.on(v3 + "account/password_view.php", AccountEndpoints::passwordView);
        server.on(v3 + "account/password_update.php", AccountEndpoints::passwordUpdate);
        server.on(v3 + "app/view_driver.php", AccountEndpoints::viewAppDriver);
        server.on(v3 + "account/partner_update.php", AccountEndpoints::partnerUpdate);
        server.on(v3 + "account/partner_cancel.php", AccountEndpoints::partnerCancel);
        server.on(v3 + "account/balance_view.php", AccountEndpoints::balanceView);
        server.on(v3 + "order/checkout_topup.php", AccountEndpoints::checkoutTopup);
        server.on(v3 + "order/checkout_withdraw.php", AccountEndpoints::checkoutWithdraw);
        server.on(v3 + "account/shopping_view.php", AccountEndpoints::shoppingView);
        server.on(v3 + "account/discussion_view.php", AccountEndpoints::discussionView);
    }

    /** token, appuid: the profile tab (UserProfile type 0). */
    static Object profile(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        return Call.ok("").put("profile", profileJson(call, user));
    }

    /** token (+ firebase_token): ends this session; the push token of this device is dropped. */
    static Object logout(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (call.param("firebase_token") != null && call.param("firebase_token").equals(user.optString("firebase_token"))) {
            user.remove("firebase_token");
        }
        user.put("token", Store.newToken());
        return Call.ok("You are logged out");
    }

    /** token: ends every session of the user, the app API's included, and forgets the push token. */
    static Object logoutAll(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        user.remove("firebase_token");
        user.put("token", Store.newToken());
        user.put("bearer", Store.newToken());
        return Call.ok("You are logged out of all devices");
    }

    /** token: the profile editor's fields (UserProfile type 1). */
    static Object profileView(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        return Call.ok("").put("account", new JSONObject()
                .put("view_uid", user.opt("view_uid")).put("photo", user.opt("photo"))
                .put("username", user.opt("username")).put("name", user.opt("name"))
                .put("bio", user.opt("bio")).put("email", user.opt("email")).put("phone", user.opt("phone"))
                .put("change_username", user.optInt("change_username", 1)).put("subscribe", user.optInt("subscribe")));
    }

    /**
     * token, name, username, phone (email goes through changeEmail): the username only when the
     * account may change it and nobody else has it.
     */
    static Object profileUpdate(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        String name = call.param("name", "").trim();
        String username = call.param("username", "").trim();
        if (name.isEmpty() || username.isEmpty()) {
            return Call.fail("Name and username are required");
        }
        if (!username.equals(user.optString("username"))) {
            if (user.optInt("change_username", 1) != 1) {
                return Call.fail("The username cannot be changed");
            }
            if (call.store.find("users", "username", username) != null) {
                return Call.fail("The username " + username + " is taken");
            }
            user.put("username", username);
        }
        user.put("name", name);
        user.put("phone", call.param("phone", ""));
        return Call.ok("Your profile was saved").put("account", new JSONObject()
                .put("view_uid", user.get("view_uid")).put("name", name));
    }

    /** token, view_uid (the account's), image (Base64), image_type: the new profile photo. */
    static Object uploadPhoto(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null || !user.optString("view_uid").equals(call.param("view_uid"))) {
            return Call.fail("Please log in again");
        }
        String image = call.param("image", "");
        try {
            if (Base64.getMimeDecoder().decode(image).length == 0) {
                return Call.fail("No image was sent");
            }
        } catch (IllegalArgumentException e) {
            return Call.fail("The image could not be read");
        }
        user.put("photo", user.getString("view_uid") + "." + call.param("image_type", "jpg"));
        user.put("photo_data", image);
        return Call.ok("Your photo was saved");
    }

    /**
     * App API (bearer), email: a new address waits for the code mailed to it (verifyToken); the
     * result's is_verified 1 tells the app to ask for that code.
     */
    static Object changeEmail(Call call) throws JSONException {
        JSONObject user = call.bearerUser();
        if (user == null) {
            return Call.refuse(401, "Unauthenticated.");
        }
        String email = call.param("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new JSONObject().put("success", false).put("result", "The e-mail address is not valid");
        }
        JSONObject other = call.store.find("users", "email", email);
        if (other != null && other != user) {
            return new JSONObject().put("success", false).put("result", "The e-mail address is used by another account");
        }
        AuthEndpoints.startEmailChange(user, email);
        return Call.success("A code was sent to " + email).put("result", new JSONObject().put("is_verified", 1));
    }

    /** token: the delivery address (Recipient type 0/1), with the newsletter flag. */
    static Object viewAddress(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONObject address = new JSONObject(user.optJSONObject("user_address") == null ? "{}" : user.getJSONObject("user_address").toString());
        address.put("subscribe", user.optInt("subscribe"));
        return Call.ok("").put("user_address", address);
    }

    /**
     * token, full_name, phone_number, address, province, city, district (+ subscribe, and hl as the
     * language chosen, from the settings): the region ids must belong together.
     */
    static Object updateAddress(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONObject province = call.store.find("rajaongkir_provinces", "province_id", call.param("province"));
        JSONObject city = call.store.find("rajaongkir_cities", "city_id", call.param("city"));
        JSONObject district = call.store.find("rajaongkir_districts", "subdistrict_id", call.param("district"));
        if (province == null || city == null || district == null
                || city.getInt("province_id") != province.getInt("province_id")
                || district.getInt("city_id") != city.getInt("city_id")) {
            return Call.fail("Choose the province, city and district again");
        }
        if (call.param("full_name", "").trim().isEmpty() || call.param("address", "").trim().isEmpty()
                || call.param("phone_number", "").trim().isEmpty()) {
            return Call.fail("Name, address and phone number are required");
        }
        JSONObject old = user.optJSONObject("user_address");
        user.put("user_address", new JSONObject()
                .put("full_name", call.param("full_name")).put("phone_number", call.param("phone_number"))
                .put("address", call.param("address"))
                .put("province", province.getInt("province_id")).put("province_name", province.getString("province"))
                .put("city", city.getInt("city_id")).put("city_name", city.getString("type") + " " + city.getString("city_name"))
                .put("district", district.getInt("subdistrict_id")).put("district_name", district.getString("subdistrict_name"))
                .put("bank_account_name", old == null ? JSONObject.NULL : old.opt("bank_account_name"))
                .put("bank_account_number", old == null ? JSONObject.NULL : old.opt("bank_account_number")));
        if (call.param("subscribe") != null) {
            user.put("subscribe", call.intParam("subscribe", 0));
            user.put("language", call.param("hl", "in"));
        }
        return Call.ok("Your address was saved");
    }

    /** token: old_password_mode 1 when the account has a password, which a change must give first. */
    static Object passwordView(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        return Call.ok("").put("old_password_mode", user.optString("password").isEmpty() ? 0 : 1);
    }

    /** token, old_password, new_password (at least 6 characters). */
    static Object passwordUpdate(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (!user.optString("password").isEmpty() && !user.getString("password").equals(call.param("old_password"))) {
            return Call.fail("The old password is wrong");
        }
        String password = call.param("new_password", "");
        if (password.length() < 6) {
            return Call.fail("The new password needs at least 6 characters");
        }
        user.put("password", password);
        return Call.ok("Your password was changed");
    }

    /** token, appuid: whether the app takes drivers and partners, and this user's status in each. */
    static Object viewAppDriver(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONObject app = call.store.find("apps", "view_uid", call.param("appuid"));
        if (app == null) {
            return Call.ok("").put("app", JSONObject.NULL);
        }
        return Call.ok("").put("app", new JSONObject()
                .put("driver_flag", app.optInt("driver_flag")).put("driver_status", user.optInt("driver_status"))
                .put("partner_flag", app.optInt("partner_flag")).put("partner_all_flag", app.optInt("partner_all_flag"))
                .put("partner_status", user.optInt("partner_status")));
    }

    /** token, partner_status (1: apply): a request to become a partner, waiting for the store. */
    static Object partnerUpdate(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (call.intParam("partner_status", 0) != 1 || user.optInt("partner_status") != 0) {
            return Call.fail("You are a partner already or have applied");
        }
        user.put("partner_status", 1);
        return Call.ok("Thank you, the store will look at your request");
    }

    /** token: the user is no longer a partner. */
    static Object partnerCancel(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        if (user.optInt("partner_status") == 0) {
            return Call.fail("You are not a partner");
        }
        user.put("partner_status", 0);
        return Call.ok("You are no longer a partner");
    }

    /** token, appuid: the balance history, newest first, and the balance (UserProfile type 0). */
    static Object balanceView(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONArray history = new JSONArray();
        JSONArray all = call.store.list("balances");
        for (int i = all.length() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).optString("user_view_uid").equals(user.optString("view_uid"))) {
                history.put(all.getJSONObject(i));
            }
        }
        return Call.ok("").put("balance", history).put("profile", profileJson(call, user));
    }

    /** token, appuid, amount: a top-up order (category 4) waiting for payment. */
    static Object checkoutTopup(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        long amount = call.intParam("amount", 0);
        if (amount <= 0) {
            return Call.fail("Enter an amount above zero");
        }
        JSONObject order = balanceOrder(call, user, 4, amount, null, 1);
        return Call.ok("Pay the top-up to add it to your balance").put("order", order);
    }

    /** token, appuid, amount, note (the bank account): taken from the balance at once. */
    static Object checkoutWithdraw(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        long amount = call.intParam("amount", 0);
        if (amount <= 0 || amount > user.optLong("balance_total")) {
            return Call.fail("The amount must be above zero and at most your balance");
        }
        if (call.param("note", "").trim().isEmpty()) {
            return Call.fail("Name the bank account to pay to");
        }
        JSONObject order = balanceOrder(call, user, 5, amount, call.param("note"), 2);
        user.put("balance_total", user.optLong("balance_total") - amount);
        call.store.list("balances").put(new JSONObject().put("user_view_uid", user.get("view_uid")).put("date", Store.now())
                .put("note", "Withdraw " + order.getString("order_no")).put("currency", user.optString("currency", "Rp"))
                .put("amount", -amount));
        return Call.ok("Your withdrawal will be transferred soon").put("order", order);
    }

    /** token: the user's orders, newest first (Order type 7). */
    static Object shoppingView(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONArray list = new JSONArray();
        JSONArray orders = call.store.list("orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (order.optString("customer_view_uid").equals(user.optString("view_uid"))) {
                list.put(order);
            }
        }
        return Call.ok("").put("order", list);
    }

    /** token: the user's own discussion posts, with the item each is on (Discussion). */
    static Object discussionView(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in again");
        }
        JSONArray list = new JSONArray();
        JSONArray all = call.store.list("item_discussions");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject discussion = all.getJSONObject(i);
            if (discussion.isNull("parent_view_uid") && discussion.optString("user_view_uid").equals(user.optString("view_uid"))) {
                JSONObject item = call.store.find("items", "view_uid", discussion.optString("list_view_uid"));
                list.put(new JSONObject().put("view_uid", discussion.get("view_uid")).put("type", 0)
                        .put("photo", user.opt("photo")).put("name", user.opt("name"))
                        .put("comment", discussion.opt("comment")).put("date", discussion.opt("date"))
                        .put("list_view_uid", discussion.opt("list_view_uid"))
                        .put("title", item == null ? JSONObject.NULL : item.opt("title"))
                        .put("image", item == null ? JSONObject.NULL : item.opt("image")));
            }
        }
        return Call.ok("").put("discussion", list);
    }

    /** The profile tab's and the balance screen's profile (UserProfile type 0). */
    static JSONObject profileJson(Call call, JSONObject user) throws JSONException {
        JSONObject app = call.store.find("apps", "view_uid", call.param("appuid"));
        JSONObject profile = new JSONObject();
        for (String key : new String[]{"photo", "username", "name", "email", "bio", "balance_flag", "currency",
                "verified_email", "need_verified_email", "driver_status"}) {
            profile.put(key, user.opt(key));
        }
        profile.put("apps", new JSONArray());
        profile.put("balance_total", user.optLong("balance_total"));
        profile.put("app_name", app == null ? JSONObject.NULL : app.opt("name"));
        int finished = 0;
        double ratings = 0;
        int rated = 0;
        JSONArray orders = call.store.list("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (user.optString("view_uid").equals(order.optString("driver_assigned")) && order.optInt("driver_done") == 3) {
                finished++;
                if (order.has("driver_rating")) {
                    ratings += order.getDouble("driver_rating");
                    rated++;
                }
            }
        }
        profile.put("driver_order_finish", finished);
        profile.put("driver_rating", rated == 0 ? 0 : ratings / rated);
        profile.put("driver_points_flag", user.has("driver_points") ? 1 : 0);
        profile.put("driver_points", user.optInt("driver_points"));
        return profile;
    }

    /** Adds a top-up or withdraw order of the user, in the keys the order screens read. */
    private static JSONObject balanceOrder(Call call, JSONObject user, int category, long amount, String note, int status) throws JSONException {
        JSONObject app = call.store.find("apps", "view_uid", call.param("appuid"));
        JSONObject order = new JSONObject()
                .put("unique_id", "bal-" + Store.newUid())
                .put("order_no", "BL" + System.currentTimeMillis() % 10000000)
                .put("order_status", status).put("category", category)
                .put("currency", user.optString("currency", "Rp"))
                .put("creation_date", Store.now())
                .put("lines", new JSONArray())
                .put("total_item", amount).put("subtotal", amount).put("total_price", amount)
                .put("freight_charge", 0).put("payment_type", 0).put("use_expedition", 0).put("driver_flag", 0)
                .put("driver_assigned", JSONObject.NULL).put("tracks", new JSONArray())
                .put("note", note == null ? JSONObject.NULL : note)
                .put("customer_view_uid", user.get("view_uid")).put("customer_name", user.opt("name"))
                .put("customer_username", user.opt("username")).put("customer_image", user.opt("photo"))
                .put("supplier_view_uid", app == null ? JSONObject.NULL : app.get("view_uid"))
                .put("supplier_name", app == null ? JSONObject.NULL : app.opt("name"))
                .put("supplier_icon", app == null ? JSONObject.NULL : app.opt("icon"));
        call.store.list("orders").put(order);
        return order;
    }

}
