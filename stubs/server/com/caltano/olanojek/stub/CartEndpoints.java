package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The cart and checkout calls: add a component list's picks to the cart, the cart by seller (tick,
 * quantity, delete, go on with one seller), one seller's cart with the delivery address, the
 * couriers and their services with costs, the payment types, the voucher check, and placing a
 * product, service (booking), PPOB or courier order, then the placed order's checkout summary. The
 * courier order's map asks for the drivers near the pick-up and for the route.
 *
 * State:
 * - "carts" (ItemEndpoints' cart lines): {cart_unique_id, user_view_uid,
 *   list_view_uid, variant_view_uid, qty, checked, app_view_uid}. A seller is an app (shop) with,
 *   when the item has one, its partner (the selling user): the items' app_view_uid and
 *   partner_view_uid.
 * - "cart_sellers" (cart.json): per seller {app_view_uid, partner_view_uid, name, icon, province,
 *   city, district, province_name, city_name, district_name, parent_view_uid, use_expedition,
 *   use_dropship, discount_flag}; the location is where parcels leave from.
 * - "cart_expeditions": a shop's couriers {app_view_uid, expedition_name, type (0 courier company
 *   with services, 1 the shop's own courier item view_uid, 2 flat cost, e.g. cash on delivery),
 *   view_uid, cost}; "cart_expedition_rates": {code, service, per_kg, etd}.
 * - "cart_payment_types": {id, title, detail}; 0 bank transfer to bank_account, 3 the buyer's
 *   balance ("cart_bank_account" {number, name}).
 * - "discounts" (DiscountEndpoints) for the voucher check.
 * - placed orders go to OrderEndpoints' "orders" in the keys app.model.Order reads. A bank transfer
 *   order waits for the seller (order_status 0) and must be paid within two days; a balance payment
 *   is taken at once (2, paid). A PPOB order has no seller to wait for: 1 waiting for payment, or 2.
 */
public final class CartEndpoints {

    private static final String V3 = "/www/api/v3/";
    private static final int PAY_BANK = 0;
    private static final int PAY_BALANCE = 3;

    private CartEndpoints() {
    }

    static void register(StoreServer server) {
        server.on(V3 + "item/add_bulk_cart.php", CartEndpoints::addBulkCart);
        server.on(V3 + "cart/header.php", CartEndpoints::header);
        server.on(V3 + "cart/delete.php", CartEndpoints::delete);
        server.on(V3 + "cart/checkout.php", CartEndpoints::updateCart);
        server.on(V3 + "cart/view.php", CartEndpoints::view);
        server.on(V3 + "cart/view_address.php", CartEndpoints::viewAddress);
        server.on(V3 + "cart/view_app.php", CartEndpoints::viewApp);
        server.on(V3 + "cart/view_item.php", CartEndpoints::viewItem);
        server.on(V3 + "cart/payment_type.php", CartEndpoints::paymentTypes);
        server.on(V3 + "cart/check_discount.php", CartEndpoints::checkDiscount);
        server.on(V3 + "rajaongkir/get_expedition.php", CartEndpoints::expeditions);
        server.on(V3 + "rajaongkir/get_expedition_type.php", CartEndpoints::expeditionTypes);
        server.on(V3 + "order/checkout.php", CartEndpoints::checkout);
        server.on(V3 + "order/checkout_service.php", CartEndpoints::checkoutService);
        server.on(V3 + "order/checkout_ppob.php", CartEndpoints::checkoutPpob);
        server.on(V3 + "order/checkout_courrier.php", CartEndpoints::checkoutCourier);
        server.on(V3 + "order/view_checkout.php", CartEndpoints::viewCheckout);
        server.on(V3 + "item/view_driver.php", CartEndpoints::drivers);
        server.on(V3 + "item/view_direction.php", CartEndpoints::direction);
    }

    // ---- the cart

    /** token, cart ([{view_uid, qty}]): the picks go into the cart; item: the seller to check out with. */
    static Object addBulkCart(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONArray picks = new JSONArray(call.param("cart", "[]"));
        JSONObject last = null;
        for (int i = 0; i < picks.length(); i++) {
            JSONObject pick = picks.getJSONObject(i);
            JSONObject item = call.store.find("items", "view_uid", pick.optString("view_uid"));
            int qty = pick.optInt("qty");
            if (item == null || item.optInt("purchasable") != 1 || item.optInt("type") != 0 || item.optInt("use_variant") == 1) {
                return Call.fail("This item can not be bought here");
            }
            if (item.optInt("use_quantity") == 1 && qty > item.optInt("quantity")) {
                return Call.fail(item.optString("title") + ": only " + item.optInt("quantity") + " left");
            }
            if (last != null && !sameSeller(last, item)) {
                return Call.fail("Items from another seller can not go in the same cart");
            }
            if (qty > 0) {
                addLine(call.store, user, item, qty);
                last = item;
            }
        }
        if (last == null) {
            return Call.fail("Choose at least one item");
        }
        JSONObject seller = seller(call.store, last.opt("app_view_uid"), last.opt("partner_view_uid"));
        return Call.ok("Added to your cart").put("item", new JSONObject()
                .put("app_view_uid", last.get("app_view_uid"))
                .put("province", seller.opt("province")).put("city", seller.opt("city"))
                .put("district", seller.opt("district")).put("district_name", seller.opt("district_name"))
                .put("parent_view_uid", seller.opt("parent_view_uid"))
                .put("partner_view_uid", last.opt("partner_view_uid")));
    }

    /** token: the cart, one header a seller with its lines (ShopItem layout 11). */
    static Object header(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONArray headers = new JSONArray();
        JSONArray carts = call.store.list("carts");
        for (int i = 0; i < carts.length(); i++) {
            JSONObject line = carts.getJSONObject(i);
            JSONObject item = call.store.find("items", "view_uid", line.optString("list_view_uid"));
            if (!ownLine(line, user) || item == null) {
                continue;
            }
            JSONObject header = null;
            for (int h = 0; h < headers.length(); h++) {
                JSONObject candidate = headers.getJSONObject(h);
                if (same(candidate.opt("supplier_view_uid"), item.opt("app_view_uid"))
                        && same(candidate.opt("partner_view_uid"), item.opt("partner_view_uid"))) {
                    header = candidate;
                }
            }
            if (header == null) {
                JSONObject seller = seller(call.store, item.opt("app_view_uid"), item.opt("partner_view_uid"));
                header = new JSONObject()
                        .put("supplier_name", seller.opt("name")).put("supplier_icon", seller.opt("icon"))
                        .put("supplier_view_uid", item.opt("app_view_uid"))
                        .put("province", seller.opt("province")).put("city", seller.opt("city"))
                        .put("district", seller.opt("district")).put("province_name", seller.opt("province_name"))
                        .put("city_name", seller.opt("city_name")).put("district_name", seller.opt("district_name"))
                        .put("parent_view_uid", seller.opt("parent_view_uid"))
                        .put("partner_view_uid", item.opt("partner_view_uid"))
                        .put("items", new JSONArray());
                headers.put(header);
            }
            header.getJSONArray("items").put(lineJson(call.store, line, item));
        }
        return Call.ok("").put("cart_headers", headers);
    }

    /** token, unique_id: the line leaves the cart. */
    static Object delete(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject line = call.store.find("carts", "cart_unique_id", call.param("unique_id"));
        if (line == null || !ownLine(line, user)) {
            return Call.fail("This item is not in your cart");
        }
        call.store.remove("carts", "cart_unique_id", call.param("unique_id"));
        return Call.ok("Removed from your cart");
    }

    /** token, cart ([{cart_unique_id, qty, checked}]): the seller's lines as the buyer left them. */
    static Object updateCart(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONArray lines = new JSONArray(call.param("cart", "[]"));
        int checked = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject update = lines.getJSONObject(i);
            JSONObject line = call.store.find("carts", "cart_unique_id", update.optString("cart_unique_id"));
            if (line == null || !ownLine(line, user)) {
                return Call.fail("Your cart has changed, please open it again");
            }
            JSONObject item = call.store.find("items", "view_uid", line.optString("list_view_uid"));
            int qty = update.optInt("qty");
            if (qty < 1) {
                return Call.fail(item.optString("title") + ": the quantity must be at least 1");
            }
            if (item.optInt("use_quantity") == 1 && qty > maxQty(item, line)) {
                return Call.fail(item.optString("title") + ": only " + maxQty(item, line) + " left");
            }
            line.put("qty", qty);
            line.put("checked", "1".equals(update.optString("checked")) ? 1 : 0);
            checked += line.getInt("checked");
        }
        if (checked == 0) {
            return Call.fail("Tick at least one item");
        }
        return Call.ok("");
    }

    /**
     * token, app_view_uid, partner_view_uid: the ticked lines of that seller (ShopItem layout 7)
     * with the buyer's delivery address and what the seller offers (couriers, dropship, vouchers).
     */
    static Object view(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        String app = call.param("app_view_uid");
        String partner = call.param("partner_view_uid");
        JSONArray items = new JSONArray();
        JSONArray carts = call.store.list("carts");
        String currency = null;
        for (int i = 0; i < carts.length(); i++) {
            JSONObject line = carts.getJSONObject(i);
            JSONObject item = call.store.find("items", "view_uid", line.optString("list_view_uid"));
            if (ownLine(line, user) && line.optInt("checked") == 1 && item != null && ofSeller(item, app, partner)) {
                items.put(lineJson(call.store, line, item));
                currency = item.optString("currency");
            }
        }
        if (items.length() == 0) {
            return Call.fail("Your cart for this seller is empty");
        }
        JSONObject seller = seller(call.store, app, partner);
        JSONObject cart = address(user)
                .put("items", items).put("currency", currency)
                .put("use_expedition", seller.optInt("use_expedition")).put("use_dropship", seller.optInt("use_dropship"))
                .put("discount_flag", seller.optInt("discount_flag")).put("supplier_view_uid", app);
        return Call.ok("").put("cart", cart);
    }

    /** token: the buyer's delivery address again (after it was changed). */
    static Object viewAddress(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        return Call.ok("").put("address", address(user));
    }

    /** token, item_view_uid: the one-item cart of a service or PPOB product (SupplierCart type 2). */
    static Object viewApp(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("item_view_uid"));
        if (item == null || item.optInt("purchasable") != 1 || (item.optInt("type") != 1 && item.optInt("type") != 5)) {
            return Call.fail("This item can not be bought");
        }
        JSONObject seller = seller(call.store, item.opt("app_view_uid"), item.opt("partner_view_uid"));
        return Call.ok("").put("cart", new JSONObject()
                .put("discount_flag", seller.optInt("discount_flag"))
                .put("total_item", item.optLong("price")).put("total_price", item.optLong("price"))
                .put("partner_view_uid", item.opt("partner_view_uid")));
    }

    /** token, item_view_uid: the PPOB product (ShopItem layout 15). */
    static Object viewItem(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("item_view_uid"));
        if (item == null || item.optInt("type") != 5) {
            return Call.ok("").put("item", JSONObject.NULL);
        }
        return Call.ok("").put("item", new JSONObject().put("title", item.get("title")).put("image", item.get("image"))
                .put("currency", item.get("currency")).put("price", item.optLong("price")).put("content", item.opt("content")));
    }

    /** token, app_view_uid: how the buyer can pay. */
    static Object paymentTypes(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in");
        }
        return Call.ok("").put("payment_type", call.store.list("cart_payment_types"));
    }

    /**
     * token, voucher_code, subtotal, total, category, payment_type, partner_view_uid: the voucher
     * as it applies to this order (discount.voucher_code, voucher_note, voucher_value).
     */
    static Object checkDiscount(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in");
        }
        Object result = voucher(call.store, call.param("voucher_code", ""), call.param("partner_view_uid"),
                call.intParam("category", 0), call.intParam("payment_type", -1), Long.parseLong(call.param("subtotal", "0")));
        if (result instanceof String) {
            return Call.fail((String) result);
        }
        return Call.ok("").put("discount", result);
    }

    // ---- couriers

    /** token, app_view_uid: the shop's couriers. */
    static Object expeditions(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in");
        }
        JSONArray list = new JSONArray();
        JSONArray all = call.store.list("cart_expeditions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject expedition = all.getJSONObject(i);
            if (expedition.optString("app_view_uid").equals(call.param("app_view_uid"))) {
                list.put(new JSONObject().put("expedition_name", expedition.get("expedition_name"))
                        .put("type", expedition.getInt("type")).put("view_uid", expedition.opt("view_uid"))
                        .put("cost", expedition.opt("cost")));
            }
        }
        return Call.ok("").put("expedition", list);
    }

    /** token, courier, weight (g), origin, destination (district ids): the courier's services and costs. */
    static Object expeditionTypes(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in");
        }
        if (call.intParam("destination", 0) == 0) {
            return Call.fail("Choose a shipping address first");
        }
        String code = call.param("courier", "").toLowerCase(Locale.US);
        JSONArray costs = new JSONArray();
        JSONArray rates = call.store.list("cart_expedition_rates");
        for (int i = 0; i < rates.length(); i++) {
            JSONObject rate = rates.getJSONObject(i);
            if (rate.getString("code").equals(code)) {
                // Only the courier code and the weight set the cost here: per_kg times the started
                // kilograms from the local rate table. The origin is never read, and the
                // destination is checked only for being non-zero, so any two districts cost the
                // same for a parcel, unlike a courier rate lookup, which prices by both ends.
                costs.put(new JSONObject().put("service", rate.getString("service"))
                        .put("cost", new JSONArray().put(new JSONObject()
                                .put("value", freight(rate, call.intParam("weight", 0))).put("etd", rate.getString("etd")))));
            }
        }
        if (costs.length() == 0) {
            return Call.fail("No services for " + call.param("courier"));
        }
        return Call.ok("").put("expedition_type", new JSONArray().put(new JSONObject().put("code", code).put("costs", costs)));
    }

    // ---- placing orders

    /**
     * token, app_view_uid, partner_view_uid, courier, service, payment_type, use_dropship,
     * dropship_name, dropship_phone, voucher_code: the seller's ticked lines become an order and
     * leave the cart; the freight is worked out here from the courier and the parcel's weight.
     */
    static Object checkout(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        String app = call.param("app_view_uid");
        String partner = call.param("partner_view_uid");
        JSONObject seller = seller(call.store, app, partner);
        JSONArray lines = new JSONArray();
        JSONArray ordered = new JSONArray();
        long subtotal = 0;
        int weight = 0;
        JSONArray carts = call.store.list("carts");
        for (int i = 0; i < carts.length(); i++) {
            JSONObject line = carts.getJSONObject(i);
            JSONObject item = call.store.find("items", "view_uid", line.optString("list_view_uid"));
            if (ownLine(line, user) && line.optInt("checked") == 1 && item != null && ofSeller(item, app, partner)) {
                long price = linePrice(item, line);
                lines.put(new JSONObject().put("item_view_uid", item.getString("view_uid")).put("title", lineTitle(item, line))
                        .put("image", item.opt("image")).put("currency", item.opt("currency")).put("price", price)
                        .put("quantity", line.getInt("qty")).put("category", 0));
                subtotal += price * line.getInt("qty");
                weight += item.optInt("weight") * line.getInt("qty");
                ordered.put(line.getString("cart_unique_id"));
            }
        }
        if (lines.length() == 0) {
            return Call.fail("Your cart for this seller is empty");
        }
        JSONObject address = address(user);
        if (address.isNull("district")) {
            return Call.fail("Choose a shipping address first");
        }
        long freight = 0;
        String courier = null;
        String service = null;
        if (seller.optInt("use_expedition") == 1) {
            JSONObject expedition = null;
            JSONArray all = call.store.list("cart_expeditions");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("app_view_uid").equals(app)
                        && all.getJSONObject(i).getString("expedition_name").equals(call.param("courier"))) {
                    expedition = all.getJSONObject(i);
                }
            }
            if (expedition == null) {
                return Call.fail("Choose a courier first");
            }
            courier = expedition.getString("expedition_name");
            if (expedition.getInt("type") == 0) {
                JSONObject rate = null;
                JSONArray rates = call.store.list("cart_expedition_rates");
                for (int i = 0; i < rates.length(); i++) {
                    if (rates.getJSONObject(i).getString("code").equals(courier.toLowerCase(Locale.US))
                            && rates.getJSONObject(i).getString("service").equals(call.param("service"))) {
                        rate = rates.getJSONObject(i);
                    }
                }
                if (rate == null) {
                    return Call.fail("Choose a courier service first");
                }
                service = rate.getString("service");
                freight = freight(rate, weight);
            } else if (expedition.getInt("type") == 2) {
                freight = expedition.optLong("cost");
            }
        }
        boolean dropship = "1".equals(call.param("use_dropship"));
        if (dropship && (call.param("dropship_name", "").trim().isEmpty() || call.param("dropship_phone", "").trim().isEmpty())) {
            return Call.fail("Fill in the dropshipper's name and phone");
        }
        JSONObject order = newOrder(call, user, 0, subtotal, freight, partner);
        if (order.has("error")) {
            return order;
        }
        order.put("supplier_view_uid", app).put("supplier_name", seller.opt("name")).put("supplier_icon", seller.opt("icon"))
                .put("lines", lines).put("total_item", subtotal)
                .put("use_expedition", seller.optInt("use_expedition")).put("expedition", courier).put("service", service)
                .put("use_dropship_flag", dropship ? 1 : 0)
                .put("dropship_name", dropship ? call.param("dropship_name") : JSONObject.NULL)
                .put("dropship_phone", dropship ? call.param("dropship_phone") : JSONObject.NULL)
                .put("full_name", address.opt("full_name")).put("phone_number", address.opt("phone_number"))
                .put("address", address.opt("address")).put("district_name", address.opt("district_name"))
                .put("city_name", address.opt("city_name")).put("province_name", address.opt("province_name"));
        for (int i = 0; i < ordered.length(); i++) {
            call.store.remove("carts", "cart_unique_id", ordered.getString(i));
        }
        return placed(call, user, order);
    }

    /** token, item_view_uid, date, hour, minute, phone, note, payment_type, voucher_code: a booking. */
    static Object checkoutService(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("item_view_uid"));
        if (item == null || item.optInt("purchasable") != 1 || item.optInt("type") != 1) {
            return Call.fail("This service can not be booked");
        }
        try {
            new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(call.param("date", ""));
        } catch (ParseException e) {
            return Call.fail("Choose the date");
        }
        if (call.intParam("hour", -1) < 0 || call.intParam("minute", -1) < 0) {
            return Call.fail("Choose the time");
        }
        JSONObject order = newOrder(call, user, 1, item.optLong("price"), 0, item.opt("partner_view_uid"));
        if (order.has("error")) {
            return order;
        }
        supplier(call.store, order, item).put("lines", new JSONArray().put(itemLine(item, 1))).put("total_item", item.optLong("price"))
                .put("book_date", call.param("date")).put("hour", call.intParam("hour", 0)).put("minute", call.intParam("minute", 0))
                .put("phone_number", call.param("phone", "")).put("note", call.param("note", ""));
        return placed(call, user, order);
    }

    /**
     * token, item_view_uid, note (the customer number), payment_type, voucher_code: a PPOB order;
     * order.status and unique_id tell the app which screen follows.
     */
    static Object checkoutPpob(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("item_view_uid"));
        if (item == null || item.optInt("purchasable") != 1 || item.optInt("type") != 5) {
            return Call.fail("This product can not be bought");
        }
        if (!call.param("note", "").matches("[0-9]{6,16}")) {
            return Call.fail("The customer number is not valid");
        }
        JSONObject order = newOrder(call, user, 6, item.optLong("price"), 0, item.opt("partner_view_uid"));
        if (order.has("error")) {
            return order;
        }
        // nothing for a seller to accept: a transfer is awaited at once
        if (order.getInt("order_status") == 0) {
            order.put("order_status", 1);
        }
        supplier(call.store, order, item).put("lines", new JSONArray().put(itemLine(item, 6))).put("total_item", item.optLong("price"))
                .put("note", call.param("note"));
        call.store.list("orders").put(order);
        return Call.ok("Order placed").put("order", new JSONObject()
                .put("status", order.getInt("order_status")).put("unique_id", order.getString("unique_id")));
    }

    /**
     * token, item_view_uid, origin_/destination_lat, _lng, _address, distance (m), services
     * ([{id, qty}]), payment_type, voucher_code: a courier order, priced here as the app prices it.
     */
    static Object checkoutCourier(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("item_view_uid"));
        if (item == null || item.optInt("purchasable") != 1 || item.optInt("type") != 3) {
            return Call.fail("This courier can not be ordered");
        }
        int distance = call.intParam("distance", 0);
        if (distance <= 0) {
            return Call.fail("Choose the pick-up and the drop-off first");
        }
        long fare = courierFare(item, distance);
        long extras = 0;
        double[] ends = {
                Double.parseDouble(call.param("origin_lat")), Double.parseDouble(call.param("origin_lng")),
                Double.parseDouble(call.param("destination_lat")), Double.parseDouble(call.param("destination_lng"))};
        // the route stands on the courier's line, as the order screens read it
        JSONArray lines = new JSONArray().put(itemLine(item, 2).put("price", fare)
                .put("origin_address", call.param("origin_address")).put("destination_address", call.param("destination_address"))
                .put("origin_lat", ends[0]).put("origin_lng", ends[1]).put("destination_lat", ends[2]).put("destination_lng", ends[3])
                .put("distance", distance).put("distance_text", km(distance)));
        JSONArray picked = new JSONArray(call.param("services", "[]"));
        JSONArray offered = item.optJSONArray("list_courrier_service");
        for (int i = 0; i < picked.length(); i++) {
            JSONObject service = null;
            for (int j = 0; offered != null && j < offered.length(); j++) {
                if (offered.getJSONObject(j).optString("id").equals(picked.getJSONObject(i).optString("id"))) {
                    service = offered.getJSONObject(j);
                }
            }
            int qty = picked.getJSONObject(i).optInt("qty");
            if (service == null || qty > service.optInt("max_qty", 1)) {
                return Call.fail("That extra service is not offered");
            }
            extras += service.optLong("price") * qty;
            lines.put(new JSONObject().put("title", service.get("name")).put("image", item.opt("image"))
                    .put("currency", item.opt("currency")).put("price", service.optLong("price")).put("quantity", qty).put("category", 2));
        }
        JSONObject order = newOrder(call, user, 2, fare + extras, 0, item.opt("partner_view_uid"));
        if (order.has("error")) {
            return order;
        }
        // a courier order waits for a driver whatever the payment
        order.put("order_status", 0);
        supplier(call.store, order, item).put("lines", lines).put("total_item", fare + extras)
                .put("driver_flag", 1).put("driver_assigned", JSONObject.NULL).put("driver_done", 0)
                .put("courrier_type", item.optInt("courrier_type")).put("directions", route(ends).toString())
                .put("customer_lat", ends[0]).put("customer_lng", ends[1])
                .put("full_name", user.opt("name")).put("phone_number", user.opt("phone"));
        return placed(call, user, order);
    }

    /** token, unique_id: the buyer's placed order, as the checkout result shows it. */
    static Object viewCheckout(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = call.store.find("orders", "unique_id", call.param("unique_id"));
        if (order == null || !order.optString("customer_view_uid").equals(user.getString("view_uid"))) {
            return Call.fail("Order not found");
        }
        return Call.ok("").put("order", order);
    }

    // ---- the courier map

    /** token, item_view_uid, driver_lat, driver_lng: the active drivers within 10 km. */
    static Object drivers(Call call) throws JSONException {
        JSONObject item = call.store.find("items", "view_uid", call.param("item_view_uid"));
        if (item == null) {
            return Call.fail("This courier can not be ordered");
        }
        double lat = Double.parseDouble(call.param("driver_lat", "0"));
        double lng = Double.parseDouble(call.param("driver_lng", "0"));
        JSONArray drivers = new JSONArray();
        JSONArray users = call.store.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject driver = users.getJSONObject(i);
            if (driver.optInt("driver_status") == 2 && driver.has("driver_lat")
                    && metres(lat, lng, driver.getDouble("driver_lat"), driver.getDouble("driver_lng")) <= 10000) {
                drivers.put(new JSONObject().put("driver_lat", driver.getDouble("driver_lat")).put("driver_lng", driver.getDouble("driver_lng"))
                        .put("view_uid", driver.get("view_uid")).put("name", driver.opt("name")).put("photo", driver.opt("photo"))
                        .put("phone", driver.opt("phone")).put("driver_license_plate", driver.opt("driver_license_plate"))
                        .put("driver_model", driver.opt("driver_model")).put("driver_type", driver.optInt("driver_type")));
            }
        }
        return Call.ok("").put("driver", drivers).put("driver_customer_information_flag", 1);
    }

    /**
     * token, origin_lat/lng, destination_lat/lng, item_view_uid: the route (a directions document
     * as text: routes[0].legs[0].distance and overview_polyline, a straight line here) and the
     * payment types.
     */
    static Object direction(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in");
        }
        double[] ends = {
                Double.parseDouble(call.param("origin_lat", "0")), Double.parseDouble(call.param("origin_lng", "0")),
                Double.parseDouble(call.param("destination_lat", "0")), Double.parseDouble(call.param("destination_lng", "0"))};
        return Call.ok("").put("result", new JSONObject()
                .put("direction", route(ends).toString()).put("payment_type", call.store.list("cart_payment_types")));
    }

    /** The distance as the route and the courier's line write it ("3.4 km"). */
    private static String km(int metres) {
        return String.format(Locale.US, "%.1f km", metres / 1000.0);
    }

    /** The directions document of the route between the ends (origin lat, lng, destination lat, lng). */
    private static JSONObject route(double[] ends) throws JSONException {
        // the road is taken as 1.3 times the straight line
        int metres = (int) Math.round(metres(ends[0], ends[1], ends[2], ends[3]) * 1.3);
        // The polyline holds only the two ends, so a map draws a single straight segment between
        // pick-up and drop-off, whereas a directions service's line follows the roads through many
        // points.
        JSONObject line = new JSONObject().put("points", encode(ends));
        // The one leg carries only a distance and a single step. A directions service's leg would
        // also give a duration and the start and end addresses, and a step for each turn.
        JSONObject route = new JSONObject()
                .put("legs", new JSONArray().put(new JSONObject()
                        .put("distance", new JSONObject().put("value", metres).put("text", km(metres)))
                        .put("steps", new JSONArray().put(new JSONObject().put("polyline", line)))))
                .put("overview_polyline", line);
        // Every pair of ends gets status "OK" with exactly one route, even when both ends are the
        // same point (0 m, "0.0 km"). A directions service can answer other statuses, such as no
        // route found, or several routes.
        return new JSONObject().put("routes", new JSONArray().put(route)).put("status", "OK");
    }

    // ---- helpers

    /** A new order of this buyer with the voucher and the payment applied, not stored yet; or a failure. */
    private static JSONObject newOrder(Call call, JSONObject user, int category, long subtotal, long freight, Object partner)
            throws JSONException {
        int paymentType = call.intParam("payment_type", -1);
        JSONObject payment = call.store.find("cart_payment_types", "id", paymentType);
        if (payment == null) {
            return Call.fail("Choose a payment type first");
        }
        long discount = 0;
        long cashback = 0;
        String code = call.param("voucher_code");
        if (code != null && !code.isEmpty()) {
            Object voucher = voucher(call.store, code, partner == null ? null : String.valueOf(partner), category, paymentType, subtotal);
            if (voucher instanceof String) {
                return Call.fail((String) voucher);
            }
            discount = ((JSONObject) voucher).getLong("voucher_value");
            cashback = ((JSONObject) voucher).optLong("cashback");
            code = ((JSONObject) voucher).getString("voucher_code");
        } else {
            code = null;
        }
        long total = Math.max(0, subtotal + freight - discount);
        int status = 0;
        if (paymentType == PAY_BALANCE) {
            if (user.optLong("balance_total") < total) {
                return Call.fail("Your balance is not enough");
            }
            user.put("balance_total", user.optLong("balance_total") - total);
            status = 2;
        }
        int number = call.store.list("orders").length() + 1001;
        Date now = new Date();
        JSONObject bank = call.store.data.optJSONObject("cart_bank_account");
        return new JSONObject()
                .put("unique_id", "ord-" + Store.newUid()).put("order_no", String.format(Locale.US, "JJ%07d", number))
                .put("order_status", status).put("category", category).put("currency", "Rp")
                .put("creation_date", Store.time(now))
                .put("subtotal", subtotal).put("freight_charge", freight).put("total_price", total)
                .put("payment_type", paymentType).put("use_confirmation_code", paymentType == PAY_BANK ? 1 : 0)
                .put("confirmation_code", number % 1000)
                .put("discount", discount).put("discount_cashback", cashback).put("discount_code", code == null ? JSONObject.NULL : code)
                .put("bca_account_number", bank == null ? JSONObject.NULL : bank.get("number"))
                .put("bca_account_name", bank == null ? JSONObject.NULL : bank.get("name"))
                .put("reject_day", 2).put("reject_date", Store.time(new Date(now.getTime() + 2L * 24 * 3600 * 1000)))
                .put("review_flag", 0).put("driver_flag", 0).put("driver_assigned", JSONObject.NULL).put("hide_order_message", 0)
                .put("tracks", new JSONArray()).put("note", "")
                .put("customer_view_uid", user.get("view_uid")).put("customer_name", user.opt("name"))
                .put("customer_image", user.opt("photo")).put("customer_username", user.opt("username"))
                .put("partner_view_uid", partner == null ? JSONObject.NULL : partner);
    }

    private static Object placed(Call call, JSONObject user, JSONObject order) throws JSONException {
        call.store.list("orders").put(order);
        return Call.ok("Order placed").put("order", new JSONObject()
                .put("unique_id", order.getString("unique_id")).put("status", order.getInt("order_status")));
    }

    /**
     * The voucher as it applies, {voucher_code, voucher_note, voucher_value, cashback}, or why it
     * does not (a String). A partner's code applies to that partner's goods only; type 0 takes
     * value off, type 1 value percent (up to max_price when set); style 1 is a cashback, paid
     * later, so nothing comes off the total.
     */
    static Object voucher(Store store, String code, String partner, int category, int paymentType, long subtotal)
            throws JSONException {
        JSONObject discount = null;
        JSONArray all = store.list("discounts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("code").equalsIgnoreCase(code.trim())) {
                discount = all.getJSONObject(i);
            }
        }
        if (discount == null || (partner != null && !"null".equals(partner) && !partner.equals(discount.optString("partner_view_uid")))) {
            return "The voucher " + code + " does not exist";
        }
        String now = Store.now();
        if (now.compareTo(discount.getString("start_date")) < 0 || now.compareTo(discount.getString("end_date")) > 0) {
            return "The voucher " + discount.getString("code") + " is not valid now";
        }
        if (discount.getInt("category") != category) {
            return "The voucher " + discount.getString("code") + " is not for this kind of order";
        }
        if (discount.getInt("payment_type") != -1 && discount.getInt("payment_type") != paymentType) {
            return "The voucher " + discount.getString("code") + " is not for this payment type";
        }
        if (subtotal < discount.getLong("min_price")) {
            return "The voucher " + discount.getString("code") + " needs a purchase of at least Rp " + discount.getLong("min_price");
        }
        long value = discount.getInt("type") == 1 ? subtotal * discount.getLong("value") / 100 : discount.getLong("value");
        if (discount.getInt("type") == 1 && discount.getLong("max_price") > 0) {
            value = Math.min(value, discount.getLong("max_price"));
        }
        value = Math.min(value, subtotal);
        boolean cashback = discount.getInt("style") == 1;
        return new JSONObject().put("voucher_code", discount.getString("code"))
                .put("voucher_note", (cashback ? "Cashback Rp " : "You save Rp ") + value)
                .put("voucher_value", cashback ? 0 : value).put("cashback", cashback ? value : 0);
    }

    private static JSONObject address(JSONObject user) throws JSONException {
        JSONObject saved = user.optJSONObject("user_address");
        JSONObject address = new JSONObject();
        for (String key : new String[]{"full_name", "address", "phone_number", "province", "city", "district",
                "province_name", "city_name", "district_name"}) {
            address.put(key, saved != null && saved.has(key) ? saved.get(key) : JSONObject.NULL);
        }
        return address;
    }

    private static void addLine(Store store, JSONObject user, JSONObject item, int qty) throws JSONException {
        JSONArray carts = store.list("carts");
        for (int i = 0; i < carts.length(); i++) {
            JSONObject line = carts.getJSONObject(i);
            if (ownLine(line, user) && line.optString("list_view_uid").equals(item.getString("view_uid")) && line.isNull("variant_view_uid")) {
                line.put("qty", line.optInt("qty") + qty).put("checked", 1);
                return;
            }
        }
        carts.put(new JSONObject().put("cart_unique_id", "cart-" + Store.newUid())
                .put("user_view_uid", user.getString("view_uid")).put("list_view_uid", item.getString("view_uid"))
                .put("variant_view_uid", JSONObject.NULL).put("qty", qty).put("checked", 1)
                .put("app_view_uid", item.isNull("app_view_uid") ? JSONObject.NULL : item.get("app_view_uid")));
    }

    /** A cart line as ShopItem layouts 7 and 11 read it. */
    private static JSONObject lineJson(Store store, JSONObject line, JSONObject item) throws JSONException {
        return new JSONObject().put("type", item.optInt("type")).put("cart_unique_id", line.getString("cart_unique_id"))
                .put("title", lineTitle(item, line)).put("image", item.opt("image")).put("currency", item.opt("currency"))
                .put("price", linePrice(item, line)).put("qty", line.optInt("qty")).put("max_qty", maxQty(item, line))
                .put("weight", item.optInt("weight")).put("list_view_uid", item.get("view_uid"))
                .put("use_quantity", item.optInt("use_quantity")).put("variant_view_uid", line.opt("variant_view_uid"))
                .put("checked", line.optInt("checked", 1));
    }

    private static JSONObject itemLine(JSONObject item, int category) throws JSONException {
        return new JSONObject().put("item_view_uid", item.getString("view_uid")).put("title", item.get("title"))
                .put("image", item.opt("image")).put("currency", item.opt("currency")).put("price", item.optLong("price"))
                .put("quantity", 1).put("category", category);
    }

    private static JSONObject variant(JSONObject item, JSONObject line) throws JSONException {
        JSONArray variants = item.optJSONArray("list_product_variant");
        for (int i = 0; variants != null && !line.isNull("variant_view_uid") && i < variants.length(); i++) {
            if (variants.getJSONObject(i).optString("view_uid").equals(line.getString("variant_view_uid"))) {
                return variants.getJSONObject(i);
            }
        }
        return null;
    }

    private static long linePrice(JSONObject item, JSONObject line) throws JSONException {
        JSONObject variant = variant(item, line);
        return variant != null ? variant.optLong("price") : item.optLong("price");
    }

    private static String lineTitle(JSONObject item, JSONObject line) throws JSONException {
        JSONObject variant = variant(item, line);
        return variant != null ? item.getString("title") + " (" + variant.optString("name") + ")" : item.getString("title");
    }

    private static int maxQty(JSONObject item, JSONObject line) throws JSONException {
        JSONObject variant = variant(item, line);
        return variant != null ? variant.optInt("stock") : item.optInt("quantity");
    }

    /** A seller's row in cart_sellers, or its name and icon from the partner or the shop. */
    private static JSONObject seller(Store store, Object app, Object partner) throws JSONException {
        JSONArray sellers = store.list("cart_sellers");
        for (int i = 0; i < sellers.length(); i++) {
            JSONObject seller = sellers.getJSONObject(i);
            if (same(seller.opt("app_view_uid"), app) && same(seller.opt("partner_view_uid"), partner)) {
                return seller;
            }
        }
        JSONObject owner = partner == null || JSONObject.NULL.equals(partner) ? store.find("apps", "view_uid", app)
                : store.find("users", "view_uid", partner);
        return new JSONObject().put("name", owner == null ? JSONObject.NULL : owner.opt("name"))
                .put("icon", owner == null ? JSONObject.NULL : owner.has("icon") ? owner.get("icon") : owner.opt("photo"));
    }

    /** The order's supplier_view_uid, supplier_name and supplier_icon: the seller of the item. */
    private static JSONObject supplier(Store store, JSONObject order, JSONObject item) throws JSONException {
        JSONObject seller = seller(store, item.opt("app_view_uid"), item.opt("partner_view_uid"));
        return order.put("supplier_view_uid", item.opt("app_view_uid"))
                .put("supplier_name", seller.opt("name")).put("supplier_icon", seller.opt("icon"));
    }

    private static boolean ofSeller(JSONObject item, String app, String partner) throws JSONException {
        return same(item.opt("app_view_uid"), app) && same(item.opt("partner_view_uid"), partner);
    }

    private static boolean sameSeller(JSONObject a, JSONObject b) throws JSONException {
        return same(a.opt("app_view_uid"), b.opt("app_view_uid")) && same(a.opt("partner_view_uid"), b.opt("partner_view_uid"));
    }

    /** Equal as text, with JSON null, a missing value and the text "null" all the same (no value). */
    private static boolean same(Object a, Object b) {
        String x = a == null || JSONObject.NULL.equals(a) || "null".equals(a) || "".equals(a) ? null : String.valueOf(a);
        String y = b == null || JSONObject.NULL.equals(b) || "null".equals(b) || "".equals(b) ? null : String.valueOf(b);
        return x == null ? y == null : x.equals(y);
    }

    private static boolean ownLine(JSONObject line, JSONObject user) throws JSONException {
        return line.optString("user_view_uid").equals(user.getString("view_uid"));
    }

    /** per_kg for every started kilogram, one at least. */
    private static long freight(JSONObject rate, int grams) throws JSONException {
        return rate.getLong("per_kg") * Math.max(1, (grams + 999) / 1000);
    }

    /** As the app prices it: whole kilometres (rounded up) times the price of the last step passed. */
    static long courierFare(JSONObject item, int metres) throws JSONException {
        int km = (metres + 999) / 1000;
        long perKm = item.optLong("price");
        JSONArray steps = item.optJSONArray("list_courrier_price");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            if (km > steps.getJSONObject(i).getInt("greater_than")) {
                perKm = steps.getJSONObject(i).getLong("price");
            }
        }
        return km * perKm;
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The encoded polyline of the points (lat, lng pairs), as directions documents write lines. */
    private static String encode(double[] points) {
        StringBuilder out = new StringBuilder();
        long previousLat = 0;
        long previousLng = 0;
        for (int i = 0; i < points.length; i += 2) {
            long lat = Math.round(points[i] * 1e5);
            long lng = Math.round(points[i + 1] * 1e5);
            encodeValue(lat - previousLat, out);
            encodeValue(lng - previousLng, out);
            previousLat = lat;
            previousLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
