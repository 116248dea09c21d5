package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The buyer's and the driver's calls on an order: its detail (buyer or driver view), payment
 * breakdown, what to transfer, the payment confirmation and the accepted payment, cancel, receive,
 * shipment tracking, review and complaint (with their images), the driver search, and the driver's
 * take / progress / finish / give back, plus the live location exchange of a tracked order.
 *
 * State: "orders" (orders.json; the checkout adds to it) holds each order flat, in the keys every
 * app.model.Order type reads (unique_id, order_no, order_status, category, lines[] as CartItem
 * reads them, totals, payment_type, bca_account_*, reject_*, address, expedition, service,
 * waybill, tracks[] as Track reads them, driver_flag, driver_assigned with the driver object ...),
 * plus customer_view_uid (the buyer), partner_view_uid (the selling user), driver_offer (the driver
 * a waiting job is offered to), courrier_type and driver_/customer_ lat and lng (tracking).
 * Order statuses: -4 not received, -3 / -2 cancelled by seller / buyer, -1 rejected, 0 waiting for
 * the seller, 1 waiting for payment, 2 paid, 3 sent, 4 received. A driver's driver_done: 0 going
 * to the origin, 1 at the origin, 2 going to the destination, 3 done.
 * Reviews go to "reviews" (one record per order line, in the keys Review reads, with
 * item_view_uid and order_unique_id), complaints to "complains".
 */
public final class OrderEndpoints {

    private static final String[] REVIEW_IMAGE_KEYS = {"image", "image2", "image3", "image4", "image5"};

    private OrderEndpoints() {
    }

    static void register(StoreServer server) {
        String v3 = "/www/api/v3/order/";
        server.on(v3 + "view_detail.php", OrderEndpoints::viewDetail);
        server.on(v3 + "view_detail_driver.php", OrderEndpoints::viewDetailDriver);
        server.on(v3 + "view_detail_payment.php", OrderEndpoints::viewBuyerOrder);
        server.on(v3 + "view_check_payment.php", OrderEndpoints::viewCheckPayment);
        server.on(v3 + "view_accepted_payment.php", OrderEndpoints::viewBuyerOrder);
        server.on(v3 + "confirm_payment.php", OrderEndpoints::confirmPayment);
        server.on(v3 + "cancel.php", OrderEndpoints::cancel);
        server.on(v3 + "receive.php", OrderEndpoints::receive);
        server.on(v3 + "view_track.php", OrderEndpoints::viewTrack);
        server.on(v3 + "give_review.php", OrderEndpoints::giveReview);
        server.on(v3 + "upload_review_image.php", OrderEndpoints::uploadReviewImage);
        server.on(v3 + "give_complain.php", OrderEndpoints::giveComplain);
        server.on(v3 + "upload_complain_image.php", OrderEndpoints::uploadComplainImage);
        server.on(v3 + "driver_find.php", OrderEndpoints::findDriver);
        server.on(v3 + "confirm_driver.php", OrderEndpoints::confirmDriver);
        server.on(v3 + "driver_process.php", OrderEndpoints::processDriver);
        server.on(v3 + "driver_done.php", OrderEndpoints::doneDriver);
        server.on(v3 + "driver_cancel.php", OrderEndpoints::cancelDriver);
        server.on("/rtd/api/v3/basic/location_update_order.php", OrderEndpoints::locationUpdate);
    }

    /** token, unique_id: the buyer's own order. */
    static Object viewDetail(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        return Call.ok("").put("order", order);
    }

    /**
     * token, unique_id: the order a driver drives, or the job offered to them while no driver has
     * taken it; null once another driver has it (the app then says so and closes).
     */
    static Object viewDetailDriver(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        if (user.optInt("driver_status") != 2) {
            return Call.fail("You are not an active driver");
        }
        JSONObject order = call.store.find("orders", "unique_id", call.param("unique_id"));
        if (order == null) {
            return Call.fail("Order not found");
        }
        boolean mine = isDriver(order, user);
        return Call.ok("").put("order", mine || DriverEndpoints.offeredTo(order, user) ? order : JSONObject.NULL);
    }

    /** token, unique_id: the buyer's order (payment breakdown, accepted payment). */
    static Object viewBuyerOrder(Call call) throws JSONException {
        return viewDetail(call);
    }

    /** token, unique_id: what to transfer, while the order waits for payment. */
    static Object viewCheckPayment(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 1) {
            return Call.fail("This order is not waiting for payment");
        }
        return Call.ok("").put("order", order);
    }

    /** token, unique_id: the buyer says they paid; the order waits for the payment check (2). */
    static Object confirmPayment(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 1) {
            return Call.fail("This order is not waiting for payment");
        }
        order.put("order_status", 2);
        order.put("payment_confirm_date", Store.now());
        return Call.ok("Thank you, your payment confirmation was sent").put("order", order);
    }

    /**
     * token, unique_id: the buyer cancels an order still waiting for the seller (0); one with a
     * driver only where the driver lets customers cancel.
     */
    static Object cancel(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 0
                || (!order.isNull("driver_assigned") && order.optInt("driver_customer_cancel") != 1)) {
            return Call.fail("This order can no longer be cancelled");
        }
        order.put("order_status", -2);
        order.remove("driver_offer");
        return Call.ok("Your order was cancelled").put("order", order);
    }

    /** token, unique_id: the buyer received a sent order (3); it may be reviewed now. */
    static Object receive(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 3) {
            return Call.fail("This order has not been sent yet");
        }
        order.put("order_status", 4);
        order.put("review_flag", 1);
        return Call.ok("Thank you for confirming").put("order", order);
    }

    /** token, unique_id: the courier's tracking of the order's waybill. */
    static Object viewTrack(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        return track(order);
    }

    /** The courier's tracking of an order's waybill, as the buyer's and the seller's track screens read it. */
    static Object track(JSONObject order) throws JSONException {
        if (order.isNull("waybill")) {
            return Call.fail("This order has no waybill yet");
        }
        JSONObject track = new JSONObject()
                .put("waybill", order.get("waybill"))
                .put("service", order.opt("service"))
                .put("expedition", order.opt("expedition"))
                .put("tracks", order.optJSONArray("tracks") == null ? new JSONArray() : order.getJSONArray("tracks"));
        return Call.ok("").put("order", track);
    }

    /** token, unique_id, rating (1-5), review: one review of each item of a received order. */
    static Object giveReview(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("review_flag") != 1) {
            return Call.fail("This order cannot be reviewed");
        }
        int rating = call.intParam("rating", 0);
        if (rating < 1 || rating > 5) {
            return Call.fail("Please give one to five stars");
        }
        JSONArray lines = order.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            call.store.add("reviews", new JSONObject()
                    .put("order_unique_id", order.getString("unique_id"))
                    .put("item_view_uid", line.opt("item_view_uid") == null ? JSONObject.NULL : line.get("item_view_uid"))
                    .put("user_view_uid", user.optString("view_uid"))
                    .put("name", user.optString("name"))
                    .put("photo", user.optString("photo"))
                    .put("rating", rating)
                    .put("comment", call.param("review", ""))
                    .put("creation_date", Store.now()));
        }
        order.put("review_flag", 0);
        return Call.ok("Thank you for your review");
    }

    /** token, unique_id, image (base64), image_type, position (0-4): a photo of the order's review. */
    static Object uploadReviewImage(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        int position = call.intParam("position", -1);
        if (order == null || position < 0 || position > 4 || call.param("image", "").isEmpty()) {
            return Call.fail("Image not saved");
        }
        String name = "review-" + order.getString("unique_id") + "-" + position + "." + call.param("image_type", "jpg");
        JSONArray reviews = call.store.list("reviews");
        int saved = 0;
        for (int i = 0; i < reviews.length(); i++) {
            JSONObject review = reviews.getJSONObject(i);
            if (order.getString("unique_id").equals(review.optString("order_unique_id"))) {
                review.put(REVIEW_IMAGE_KEYS[position], name);
                saved++;
            }
        }
        if (saved == 0) {
            return Call.fail("Give the review first");
        }
        return Call.ok("Image saved").put("image", name);
    }

    /** token, unique_id, note: a complaint about the buyer's order; its view_uid names it. */
    static Object giveComplain(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        return complain(call, user, order, "customer");
    }

    /** note: a complaint by user (role customer or partner) about order; its view_uid names it. */
    static Object complain(Call call, JSONObject user, JSONObject order, String role) throws JSONException {
        String note = call.param("note", "").trim();
        if (note.isEmpty()) {
            return Call.fail("Please tell us what went wrong");
        }
        JSONObject complain = call.store.add("complains", new JSONObject()
                .put("order_unique_id", order.getString("unique_id"))
                .put("user_view_uid", user.optString("view_uid"))
                .put("role", role)
                .put("note", note)
                .put("images", new JSONArray())
                .put("creation_date", Store.now()));
        return Call.ok("Your complaint was sent").put("view_uid", complain.getString("view_uid"));
    }

    /** token, unique_id, view_uid (the complaint), image (base64), image_type, position: one photo of it. */
    static Object uploadComplainImage(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject complain = call.store.find("complains", "view_uid", call.param("view_uid"));
        if (complain == null || !user.optString("view_uid").equals(complain.optString("user_view_uid"))
                || !complain.optString("order_unique_id").equals(call.param("unique_id"))) {
            return Call.fail("Complaint not found");
        }
        if (call.param("image", "").isEmpty()) {
            return Call.fail("Image not saved");
        }
        String name = "complain-" + complain.getString("view_uid") + "-" + call.param("position", "0") + "." + call.param("image_type", "jpg");
        complain.getJSONArray("images").put(name);
        return Call.ok("Image saved").put("image", name);
    }

    /**
     * token, unique_id: offers the buyer's driver order, while no driver has it, to an active
     * driver (the push that tells the driver is not sent here).
     */
    static Object findDriver(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = buyerOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("driver_flag") != 1 || order.optInt("order_status") != 0 || !order.isNull("driver_assigned")) {
            return Call.fail("This order needs no driver");
        }
        JSONArray users = call.store.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject driver = users.getJSONObject(i);
            if (driver.optInt("driver_status") == 2 && !driver.optString("view_uid").equals(user.optString("view_uid"))) {
                order.put("driver_offer", driver.getString("view_uid"));
                order.put("offer_duration", 30);
                return Call.ok("Your order was offered to a driver nearby");
            }
        }
        return Call.fail("No driver is available right now");
    }

    /** token, unique_id: the driver takes the job offered to them. */
    static Object confirmDriver(Call call) throws JSONException {
        JSONObject user = call.user();
        JSONObject order = call.store.find("orders", "unique_id", call.param("unique_id"));
        if (user == null || user.optInt("driver_status") != 2) {
            return Call.fail("You are not an active driver");
        }
        if (order == null || order.optInt("order_status") != 0) {
            return Call.fail("Order not found");
        }
        if (!order.isNull("driver_assigned")) {
            return Call.fail("Another driver has taken this order");
        }
        if (!DriverEndpoints.offeredTo(order, user)) {
            return Call.fail("This order was not offered to you");
        }
        order.remove("driver_offer");
        order.put("driver_assigned", user.getString("view_uid"));
        order.put("driver_done", 0);
        order.put("driver", new JSONObject()
                .put("view_uid", user.getString("view_uid"))
                .put("name", user.optString("name"))
                .put("photo", user.optString("photo"))
                .put("phone", user.optString("phone"))
                .put("driver_license_plate", user.optString("driver_license_plate"))
                .put("driver_model", user.optString("driver_model"))
                .put("driver_type", user.optInt("driver_type")));
        return Call.ok("The order is yours").put("order", order);
    }

    /** token, unique_id: the driver reached the origin (0 to 1) or left for the destination (1 to 2). */
    static Object processDriver(Call call) throws JSONException {
        JSONObject order = driverOrder(call);
        if (order == null) {
            return Call.fail("Order not found");
        }
        int done = order.optInt("driver_done");
        if (done >= 2) {
            return Call.fail("Finish the order instead");
        }
        order.put("driver_done", done + 1);
        return Call.ok("").put("order", order);
    }

    /** token, unique_id: the driver delivered (2 to 3); the order is received. */
    static Object doneDriver(Call call) throws JSONException {
        JSONObject order = driverOrder(call);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("driver_done") != 2) {
            return Call.fail("The order is not on its way to the destination yet");
        }
        order.put("driver_done", 3);
        order.put("order_status", 4);
        order.put("review_flag", 1);
        return Call.ok("Order finished").put("order", order);
    }

    /** token, unique_id: the driver gives the order back; it waits for a driver again. */
    static Object cancelDriver(Call call) throws JSONException {
        JSONObject order = driverOrder(call);
        if (order == null) {
            return Call.fail("Order not found");
        }
        order.put("driver_assigned", JSONObject.NULL);
        order.remove("driver");
        order.remove("driver_emergency_number");
        order.put("driver_done", 0);
        order.put("driver_driver_cancel", order.optInt("driver_driver_cancel") + 1);
        return Call.ok("You gave the order back").put("order", JSONObject.NULL);
    }

    /**
     * token, appuid, lat, lng, order_unique_id: the caller's position on the order (the driver's
     * or the buyer's); answers both positions and the courier type, for the markers.
     */
    static Object locationUpdate(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = call.store.find("orders", "unique_id", call.param("order_unique_id"));
        if (order == null) {
            return Call.fail("Order not found");
        }
        boolean driver = isDriver(order, user);
        boolean buyer = user.optString("view_uid").equals(order.optString("customer_view_uid"));
        if (!driver && !buyer) {
            return Call.fail("Order not found");
        }
        if (call.param("lat") != null && call.param("lng") != null) {
            String prefix = driver ? "driver_" : "customer_";
            order.put(prefix + "lat", Double.parseDouble(call.param("lat")));
            order.put(prefix + "lng", Double.parseDouble(call.param("lng")));
        }
        JSONObject position = new JSONObject()
                .put("driver_lat", order.has("driver_lat") ? order.get("driver_lat") : JSONObject.NULL)
                .put("driver_lng", order.has("driver_lng") ? order.get("driver_lng") : JSONObject.NULL)
                .put("courrier_type", order.optInt("courrier_type"))
                .put("customer_lat", order.has("customer_lat") ? order.get("customer_lat") : JSONObject.NULL)
                .put("customer_lng", order.has("customer_lng") ? order.get("customer_lng") : JSONObject.NULL);
        return Call.ok("").put("order", position);
    }

    /** The order unique_id names, when the caller bought it; else null. */
    private static JSONObject buyerOrder(Call call, JSONObject user) throws JSONException {
        JSONObject order = call.store.find("orders", "unique_id", call.param("unique_id"));
        if (order == null || !user.optString("view_uid").equals(order.optString("customer_view_uid"))) {
            return null;
        }
        return order;
    }

    /** The order unique_id names, when the caller (token) drives it and it is under way; else null. */
    private static JSONObject driverOrder(Call call) throws JSONException {
        JSONObject user = call.user();
        JSONObject order = call.store.find("orders", "unique_id", call.param("unique_id"));
        if (user == null || order == null || !isDriver(order, user) || order.optInt("order_status") != 0) {
            return null;
        }
        return order;
    }

    private static boolean isDriver(JSONObject order, JSONObject user) {
        return !order.isNull("driver_assigned") && user.optString("view_uid").equals(order.optString("driver_assigned"));
    }

}
