package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The seller's (partner's) calls on the orders sold through them: the sold-order list, an order's
 * detail and payment breakdown, accept, confirm a direct payment, reject with a note, mark done,
 * send the waybill, the waybill's tracking, and a complaint with its images.
 *
 * State: the same "orders" the buyer's calls use (see OrderEndpoints); an order is the seller's
 * when its partner_view_uid is the caller's view_uid. Statuses: 0 waiting for the seller, 1
 * accepted (waiting for payment), 2 paid, 3 sent, 4 received, -1 rejected. payment_type 2 is a
 * direct payment, which the seller confirms. Complaints go to "complains" with role "partner".
 */
public final class SellerOrderEndpoints {

    /** The courier answers error_code 23 for a waybill number it does not know. */
    static final int ERROR_INVALID_WAYBILL = 23;

    private SellerOrderEndpoints() {
    }

    static void register(StoreServer server) {
        server.on("/www/api/v3/partner/view_sales.php", SellerOrderEndpoints::viewSales);
        String v3 = "/www/api/v3/ordersell/";
        server.on(v3 + "partner_view_detail.php", SellerOrderEndpoints::viewDetail);
        server.on(v3 + "partner_view_detail_payment.php", SellerOrderEndpoints::viewDetailPayment);
        server.on(v3 + "partner_accept_order.php", SellerOrderEndpoints::accept);
        server.on(v3 + "partner_confirm_payment_order.php", SellerOrderEndpoints::confirmPayment);
        server.on(v3 + "partner_reject.php", SellerOrderEndpoints::reject);
        server.on(v3 + "partner_done.php", SellerOrderEndpoints::done);
        server.on(v3 + "partner_submit_waybill.php", SellerOrderEndpoints::submitWaybill);
        server.on(v3 + "partner_view_track.php", SellerOrderEndpoints::viewTrack);
        server.on(v3 + "partner_give_complain.php", SellerOrderEndpoints::giveComplain);
        server.on(v3 + "partner_upload_complain_image.php", OrderEndpoints::uploadComplainImage);
    }

    /** token: the caller's sold orders, newest first, in the keys Order type 8 reads. */
    static Object viewSales(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONArray orders = call.store.list("orders");
        JSONArray sold = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (user.optString("view_uid").equals(order.optString("partner_view_uid"))) {
                sold.put(new JSONObject()
                        .put("unique_id", order.get("unique_id"))
                        .put("creation_date", order.opt("creation_date"))
                        .put("order_no", order.opt("order_no"))
                        .put("order_status", order.optInt("order_status"))
                        .put("supplier_icon", order.opt("supplier_icon"))
                        .put("customer_name", order.opt("customer_name"))
                        .put("category", order.optInt("category")));
            }
        }
        return Call.ok("").put("order", sold);
    }

    /** token, unique_id: the sold order, flat as Order type 6 reads it. */
    static Object viewDetail(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        return Call.ok("").put("order", order);
    }

    /** token, unique_id: the payment breakdown (Order type 1). */
    static Object viewDetailPayment(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        JSONObject payment = new JSONObject();
        for (String key : new String[] {"unique_id", "total_price", "confirmation_code", "total_item", "freight_charge",
                "currency", "payment_type", "use_confirmation_code", "discount", "discount_cashback", "discount_code"}) {
            payment.put(key, order.has(key) ? order.get(key) : JSONObject.NULL);
        }
        return Call.ok("").put("order", payment);
    }

    /** token, unique_id: a new order (status 0, no driver order) is accepted and waits for payment. */
    static Object accept(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 0 || order.optInt("driver_flag") == 1) {
            return Call.fail("This order cannot be accepted");
        }
        order.put("order_status", 1);
        return Call.ok("Order accepted").put("order", order);
    }

    /** token, unique_id: the direct payment of an accepted order was received; the order is paid. */
    static Object confirmPayment(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 1 || order.optInt("payment_type") != 2) {
            return Call.fail("This order is not waiting for a direct payment");
        }
        order.put("order_status", 2);
        return Call.ok("Payment confirmed").put("order", order);
    }

    /** token, unique_id, note: an order not sent yet is rejected; the buyer sees the note. */
    static Object reject(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        String note = call.param("note", "").trim();
        if (note.isEmpty()) {
            return Call.fail("Please give a reason");
        }
        int status = order.optInt("order_status");
        if (status < 0 || status > 2) {
            return Call.fail("This order can no longer be rejected");
        }
        order.put("order_status", -1);
        order.put("reject_note", note);
        order.put("reject_date", Store.now());
        return Call.ok("Order rejected");
    }

    /** token, unique_id: a paid order without a waybill to send (none or cash on delivery) is sent. */
    static Object done(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 2) {
            return Call.fail("This order is not paid yet");
        }
        if (needsWaybill(order)) {
            return Call.fail("Send the waybill of this order");
        }
        order.put("order_status", 3);
        return Call.ok("Order done");
    }

    /**
     * token, unique_id, note (the waybill number): a paid expedition order is sent with it. The
     * courier knows waybills of 8 to 20 letters and digits only (else error_code 23).
     */
    static Object submitWaybill(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        if (order.optInt("order_status") != 2 || !needsWaybill(order)) {
            return Call.fail("This order does not wait for a waybill");
        }
        String waybill = call.param("note", "").trim().toUpperCase();
        if (!waybill.matches("[A-Z0-9]{8,20}")) {
            return Call.fail("Unknown waybill number").put("error_code", ERROR_INVALID_WAYBILL);
        }
        String[] date = Store.now().split(" ");
        JSONArray tracks = new JSONArray().put(new JSONObject()
                .put("manifest_description", "Received by " + order.optString("expedition").toUpperCase() + " " + order.optString("service"))
                .put("manifest_date", date[0])
                .put("manifest_time", date[1]));
        order.put("waybill", waybill);
        order.put("tracks", tracks);
        order.put("order_status", 3);
        return Call.ok("Waybill sent");
    }

    /** token, unique_id: the courier's tracking of the sold order's waybill (Order type 5). */
    static Object viewTrack(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        return OrderEndpoints.track(order);
    }

    /** token, unique_id, note: the seller's complaint about a sold order; its view_uid names it. */
    static Object giveComplain(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = soldOrder(call, user);
        if (order == null) {
            return Call.fail("Order not found");
        }
        return OrderEndpoints.complain(call, user, order, "partner");
    }

    /** The order unique_id names, when the caller sold it; else null. */
    private static JSONObject soldOrder(Call call, JSONObject user) throws JSONException {
        JSONObject order = call.store.find("orders", "unique_id", call.param("unique_id"));
        if (order == null || !user.optString("view_uid").equals(order.optString("partner_view_uid"))) {
            return null;
        }
        return order;
    }

    /** A courier expedition other than cash on delivery needs a waybill before the order is sent. */
    private static boolean needsWaybill(JSONObject order) {
        return order.optInt("use_expedition") == 1 && !"cod".equals(order.optString("expedition"));
    }

}
