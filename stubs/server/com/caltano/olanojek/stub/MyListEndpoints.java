/*
 * Serves the seller's list-editor calls from the shared JSON store, checking the session and
 * ownership and then editing items, menus and sub-menus in memory. upload_image only checks that
 * the base64 text decodes, then throws the bytes away and records a generated file name in the
 * slot, so no image file is ever kept.
 */
package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seller's list editor ("my list"): the seller's products page, one list to edit (ShopItem
 * layout 2), its children, the menus (components) and sub-menus a list can be placed in, create /
 * update / delete of products, services, blogs, places and PPOB items, their five image slots,
 * product variants, and the RajaOngkir region lists the product form picks its origin from.
 *
 * State:
 * - "items" (items.json): a list the seller makes is an item with partner_view_uid = the seller's
 *   view_uid, app_view_uid, type (0 product, 1 service, 2 blog, 4 place, 5 PPOB), the form's fields
 *   under the keys the forms send, image..image5 (file names; null when empty), a product's
 *   "list_product_variant" [{view_uid, name, price, stock}] and a place's "list_children" (view_uids).
 *   Which menu holds an item is the app component whose "list_items" names it (app.json); which
 *   sub-menu, the place item whose "list_children" names it (and the item's parent_view_uid).
 * - "apps" (app.json): an app's components of category 1 are the menus a list can be put in.
 * - "rajaongkir_provinces" {province_id, province}, "rajaongkir_cities" {city_id, province_id, type,
 *   city_name}, "rajaongkir_districts" {subdistrict_id, city_id, subdistrict_name} (mylist.json).
 *
 * Every call carries the seller's session token ("token"); a user that is not an active partner
 * (partner_status 2) gets {"error": true}. Replies are v3 style: {"error": false, "message": ...}.
 */
public final class MyListEndpoints {

    private MyListEndpoints() {
    }

    private static final String V3 = "/www/api/v3/partner/";
    private static final String[] IMAGE_KEYS = {"image", "image2", "image3", "image4", "image5"};
    private static final int TYPE_PRODUCT = 0, TYPE_SERVICE = 1, TYPE_BLOG = 2, TYPE_PLACE = 4, TYPE_PPOB = 5;

    static void register(StoreServer server) {
        server.on(V3 + "view_product.php", MyListEndpoints::viewProduct);
        server.on(V3 + "view.php", MyListEndpoints::view);
        server.on(V3 + "view_children.php", MyListEndpoints::viewChildren);
        server.on(V3 + "view_info.php", MyListEndpoints::viewInfo);
        server.on(V3 + "view_component_product.php", MyListEndpoints::viewComponents);
        server.on(V3 + "view_component_submenu.php", MyListEndpoints::viewSubmenus);
        server.on(V3 + "create_product.php", call -> create(call, TYPE_PRODUCT));
        server.on(V3 + "create_service.php", call -> create(call, TYPE_SERVICE));
        server.on(V3 + "create_blog.php", call -> create(call, TYPE_BLOG));
        server.on(V3 + "create_place.php", call -> create(call, TYPE_PLACE));
        server.on(V3 + "create_ppob.php", call -> create(call, TYPE_PPOB));
        server.on(V3 + "update_product.php", call -> update(call, TYPE_PRODUCT));
        server.on(V3 + "update_service.php", call -> update(call, TYPE_SERVICE));
        server.on(V3 + "update_blog.php", call -> update(call, TYPE_BLOG));
        server.on(V3 + "update_place.php", call -> update(call, TYPE_PLACE));
        server.on(V3 + "update_ppob.php", call -> update(call, TYPE_PPOB));
        server.on(V3 + "delete.php", MyListEndpoints::delete);
        server.on(V3 + "upload_image.php", MyListEndpoints::uploadImage);
        server.on(V3 + "image_delete.php", MyListEndpoints::deleteImage);
        server.on(V3 + "product_variant_create.php", MyListEndpoints::createVariant);
        server.on(V3 + "product_variant_update.php", MyListEndpoints::updateVariant);
        server.on(V3 + "product_variant_delete.php", MyListEndpoints::deleteVariant);
        server.on("/www/api/v3/rajaongkir/get_province.php", MyListEndpoints::provinces);
        server.on("/www/api/v3/rajaongkir/get_city.php", MyListEndpoints::cities);
        server.on("/www/api/v3/rajaongkir/get_district.php", MyListEndpoints::districts);
    }

    // ---------------------------------------------------------------- who may call

    /** The calling seller, or null when the token is unknown or the user is no active partner. */
    private static JSONObject seller(Call call) throws JSONException {
        JSONObject user = call.user();
        return user != null && user.optInt("partner_status") == 2 ? user : null;
    }

    private static JSONObject notSeller() throws JSONException {
        return Call.fail("Only a partner can manage lists");
    }

    /** The seller's own item named by "view_uid", or null. */
    private static JSONObject ownItem(Call call, JSONObject seller, String uid) throws JSONException {
        JSONObject item = call.store.find("items", "view_uid", uid);
        if (item == null || item.isNull("partner_view_uid")
                || !item.getString("partner_view_uid").equals(seller.getString("view_uid"))) {
            return null;
        }
        return item;
    }

    // ---------------------------------------------------------------- menus and sub-menus

    private static JSONObject app(Call call) throws JSONException {
        return call.store.find("apps", "view_uid", call.param("appuid"));
    }

    /** The app's menus a list can go in: its components of category 1. */
    private static JSONArray menus(JSONObject app) throws JSONException {
        JSONArray menus = new JSONArray();
        JSONArray components = app == null ? new JSONArray() : app.optJSONArray("components");
        for (int i = 0; components != null && i < components.length(); i++) {
            JSONObject component = components.getJSONObject(i);
            if (component.optInt("category") == 1) {
                menus.put(component);
            }
        }
        return menus;
    }

    private static JSONObject menu(JSONObject app, String uid) throws JSONException {
        JSONArray menus = menus(app);
        for (int i = 0; i < menus.length(); i++) {
            if (menus.getJSONObject(i).getString("view_uid").equals(uid)) {
                return menus.getJSONObject(i);
            }
        }
        return null;
    }

    /** The menu whose list_items names uid, or null. */
    private static JSONObject menuOf(JSONObject app, String uid) throws JSONException {
        JSONArray menus = menus(app);
        for (int i = 0; i < menus.length(); i++) {
            if (indexOf(menus.getJSONObject(i).optJSONArray("list_items"), uid) >= 0) {
                return menus.getJSONObject(i);
            }
        }
        return null;
    }

    private static int indexOf(JSONArray uids, String uid) throws JSONException {
        for (int i = 0; uids != null && i < uids.length(); i++) {
            if (uids.getString(i).equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    private static void addUid(JSONObject holder, String key, String uid) throws JSONException {
        if (holder == null) {
            return;
        }
        JSONArray uids = holder.optJSONArray(key);
        if (uids == null) {
            uids = new JSONArray();
            holder.put(key, uids);
        }
        if (indexOf(uids, uid) < 0) {
            uids.put(uid);
        }
    }

    private static void removeUid(JSONObject holder, String key, String uid) throws JSONException {
        JSONArray uids = holder == null ? null : holder.optJSONArray(key);
        int index = indexOf(uids, uid);
        if (index >= 0) {
            uids.remove(index);
        }
    }

    /** seller's menus as {view_uid, name} (app.model.Block type 6). */
    private static JSONArray menuNames(JSONObject app) throws JSONException {
        JSONArray names = new JSONArray();
        JSONArray menus = menus(app);
        for (int i = 0; i < menus.length(); i++) {
            names.put(new JSONObject().put("view_uid", menus.getJSONObject(i).getString("view_uid"))
                    .put("name", menus.getJSONObject(i).optString("name")));
        }
        return names;
    }

    /** components: the menus; list: the seller's lists (ShopItem layout 16). */
    static Object viewProduct(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject app = app(call);
        JSONArray list = new JSONArray();
        JSONArray items = call.store.list("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!item.isNull("partner_view_uid") && item.optString("partner_view_uid").equals(seller.getString("view_uid"))
                    && (app == null || app.getString("view_uid").equals(item.optString("app_view_uid")))) {
                JSONObject menu = menuOf(app, item.getString("view_uid"));
                list.put(new JSONObject()
                        .put("view_uid", item.getString("view_uid"))
                        .put("component_view_uid", menu == null ? JSONObject.NULL : menu.getString("view_uid"))
                        .put("title", item.optString("title"))
                        .put("image", item.isNull("image") ? "" : item.optString("image"))
                        .put("currency", item.optString("currency", "Rp"))
                        .put("price", item.optLong("price"))
                        .put("content", item.optString("content")));
            }
        }
        return Call.ok("").put("components", menuNames(app)).put("list", list);
    }

    /** The menus a list can be moved to. */
    static Object viewComponents(Call call) throws JSONException {
        if (seller(call) == null) {
            return notSeller();
        }
        return Call.ok("").put("components", menuNames(app(call)));
    }

    /** component_view_uid (+ view_uid, left out): the place lists of that menu (ShopItem layout 13). */
    static Object viewSubmenus(Call call) throws JSONException {
        if (seller(call) == null) {
            return notSeller();
        }
        JSONObject menu = menu(app(call), call.param("component_view_uid"));
        JSONArray uids = menu == null ? null : menu.optJSONArray("list_items");
        JSONArray submenus = new JSONArray();
        for (int i = 0; uids != null && i < uids.length(); i++) {
            JSONObject item = call.store.find("items", "view_uid", uids.getString(i));
            if (item != null && item.optInt("type") == TYPE_PLACE && !item.getString("view_uid").equals(call.param("view_uid"))) {
                submenus.put(shortJson(item));
            }
        }
        return Call.ok("").put("items", submenus);
    }

    /** An item in ShopItem layout 13's (and layout 1's) shape. */
    private static JSONObject shortJson(JSONObject item) throws JSONException {
        return new JSONObject()
                .put("view_uid", item.getString("view_uid"))
                .put("title", item.optString("title"))
                .put("image", item.isNull("image") ? "" : item.optString("image"))
                .put("currency", item.optString("currency", "Rp"))
                .put("price", item.optLong("price"))
                .put("purchasable", item.optInt("purchasable"))
                .put("type", item.optInt("type"))
                .put("content", item.optString("content"))
                .put("max_qty", item.optInt("quantity"))
                .put("use_quantity", item.optInt("use_quantity"))
                .put("app_view_uid", item.isNull("app_view_uid") ? JSONObject.NULL : item.get("app_view_uid"))
                .put("partner_view_uid", item.isNull("partner_view_uid") ? JSONObject.NULL : item.get("partner_view_uid"))
                .put("style", item.optInt("style"));
    }

    /** component_view_uid: whether lists of that menu keep a stock ("use_quantity"). */
    static Object viewInfo(Call call) throws JSONException {
        if (seller(call) == null) {
            return notSeller();
        }
        JSONObject app = app(call);
        JSONObject menu = menu(app, call.param("component_view_uid"));
        int useQuantity = menu != null && menu.has("use_quantity") ? menu.optInt("use_quantity")
                : app != null ? app.optInt("use_quantity", 1) : 1;
        return Call.ok("").put("list", new JSONObject().put("use_quantity", useQuantity));
    }

    // ---------------------------------------------------------------- one list

    /** component_view_uid, view_uid: the list in ShopItem layout 2's shape, with its first children. */
    static Object view(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        if (item == null) {
            return Call.fail("This list is not yours or no longer exists");
        }
        JSONObject json = ItemEndpoints.itemJson(call.store, item, seller);
        JSONObject app = app(call);
        JSONObject menu = menuOf(app, item.getString("view_uid"));
        json.put("component_view_uid", menu == null ? JSONObject.NULL : menu.getString("view_uid"));
        json.put("component_name", menu == null ? JSONObject.NULL : menu.optString("name"));
        JSONObject parent = item.isNull("parent_view_uid") ? null : call.store.find("items", "view_uid", item.get("parent_view_uid"));
        json.put("parent_view_uid", parent == null ? JSONObject.NULL : parent.getString("view_uid"));
        json.put("parent_name", parent == null ? JSONObject.NULL : parent.optString("title"));
        if (!json.has("set_expedition_flag")) {
            json.put("set_expedition_flag", 0);
        }
        if (item.optInt("type") == TYPE_PRODUCT && !json.has("list_product_variant")) {
            json.put("list_product_variant", new JSONArray());
        }
        if (item.optInt("type") == TYPE_PLACE) {
            JSONObject page = childrenPage(call.store, item, 1);
            json.put("list_children", page.get("list_children"));
            json.put("currentPage", 1);
            json.put("numPage", page.get("numPage"));
        }
        return Call.ok("").put("list", json);
    }

    /** view_uid, currentPage (the pages the app has): the next page of a place's children. */
    static Object viewChildren(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        if (item == null) {
            return Call.fail("This list is not yours or no longer exists");
        }
        JSONObject page = childrenPage(call.store, item, call.intParam("currentPage", 0) + 1);
        return Call.ok("").put("list_children", page.get("list_children")).put("currentPage", page.get("currentPage"))
                .put("numPage", page.get("numPage"));
    }

    private static JSONObject childrenPage(Store store, JSONObject item, int number) throws JSONException {
        JSONArray uids = item.optJSONArray("list_children");
        if (uids == null) {
            uids = new JSONArray();
        }
        int size = item.optInt("page_size", 10);
        int pages = Math.max(1, (uids.length() + size - 1) / size);
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i >= 0 && i < Math.min(uids.length(), number * size); i++) {
            JSONObject child = store.find("items", "view_uid", uids.getString(i));
            if (child != null) {
                list.put(shortJson(child));
            }
        }
        return new JSONObject().put("list_children", list).put("currentPage", number).put("numPage", pages);
    }

    // ---------------------------------------------------------------- create, update, delete

    static Object create(Call call, int type) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject app = app(call);
        JSONObject menu = menu(app, call.param("component_view_uid"));
        if (menu == null) {
            return Call.fail("Choose a menu for this list");
        }
        String error = missing(call, type);
        if (error != null) {
            return Call.fail(error);
        }
        JSONObject item = new JSONObject()
                .put("type", type)
                .put("app_view_uid", app.getString("view_uid"))
                .put("partner_view_uid", seller.getString("view_uid"))
                .put("currency", app.optString("currency", "Rp"))
                .put("parent_view_uid", JSONObject.NULL);
        for (String key : IMAGE_KEYS) {
            item.put(key, JSONObject.NULL);
        }
        fill(call, item, type);
        call.store.add("items", item);
        String uid = item.getString("view_uid");
        addUid(menu, "list_items", uid);
        if (call.param("parent_view_uid") != null) {
            JSONObject parent = ownItem(call, seller, call.param("parent_view_uid"));
            if (parent != null) {
                item.put("parent_view_uid", parent.getString("view_uid"));
                addUid(parent, "list_children", uid);
            }
        }
        return Call.ok("The list is saved").put("list", new JSONObject().put("view_uid", uid).put("title", item.getString("title")));
    }

    static Object update(Call call, int type) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        if (item == null) {
            return Call.fail("This list is not yours or no longer exists");
        }
        String error = missing(call, type);
        if (error != null) {
            return Call.fail(error);
        }
        JSONObject app = app(call);
        String uid = item.getString("view_uid");
        if ("1".equals(call.param("change_component_view_uid"))) {
            JSONObject target = menu(app, call.param("component_view_uid"));
            if (target == null) {
                return Call.fail("Choose a menu for this list");
            }
            removeUid(menuOf(app, uid), "list_items", uid);
            addUid(target, "list_items", uid);
        }
        if ("1".equals(call.param("change_parent_view_uid"))) {
            if (!item.isNull("parent_view_uid")) {
                removeUid(call.store.find("items", "view_uid", item.get("parent_view_uid")), "list_children", uid);
            }
            JSONObject parent = call.param("parent_view_uid") == null ? null : ownItem(call, seller, call.param("parent_view_uid"));
            item.put("parent_view_uid", parent == null ? JSONObject.NULL : parent.getString("view_uid"));
            addUid(parent, "list_children", uid);
        }
        item.put("type", type);
        fill(call, item, type);
        return Call.ok("The list is saved").put("list", new JSONObject().put("view_uid", uid).put("title", item.getString("title")));
    }

    /** The first field a form of this type must send and did not, as a message; null when all are there. */
    private static String missing(Call call, int type) {
        if (isBlank(call.param("title"))) {
            return "The title is required";
        }
        if (isBlank(call.param("content"))) {
            return "The description is required";
        }
        if (type != TYPE_BLOG && "1".equals(call.param("purchasable")) && isBlank(call.param("price"))) {
            return "The price is required";
        }
        if (type == TYPE_PLACE && "1".equals(call.param("set_origin_flag")) && isBlank(call.param("origin_address"))) {
            return "The location is required";
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** Copies the form's fields into the item under the keys ShopItem reads. */
    private static void fill(Call call, JSONObject item, int type) throws JSONException {
        item.put("title", call.param("title"));
        item.put("content", call.param("content"));
        if (type == TYPE_BLOG) {
            item.put("purchasable", 0).put("price", 0);
            return;
        }
        item.put("purchasable", call.intParam("purchasable", 0));
        item.put("price", Long.parseLong(call.param("price", "0").isEmpty() ? "0" : call.param("price", "0")));
        if (type == TYPE_PRODUCT) {
            item.put("weight", call.intParam("weight", 0));
            item.put("quantity", call.intParam("quantity", 0));
            item.put("use_variant", call.intParam("use_variant", 0));
            item.put("use_quantity", item.optInt("use_quantity", 1));
            item.put("province", regionId(call.param("province")));
            item.put("city", regionId(call.param("city")));
            item.put("district", regionId(call.param("district")));
            item.put("province_name", regionName(call.store, item, "province_name", "rajaongkir_provinces", "province_id", call.param("province"), "province"));
            item.put("city_name", regionName(call.store, item, "city_name", "rajaongkir_cities", "city_id", call.param("city"), "city_name"));
            item.put("district_name", regionName(call.store, item, "district_name", "rajaongkir_districts", "subdistrict_id", call.param("district"), "subdistrict_name"));
            if (!item.has("list_product_variant")) {
                item.put("list_product_variant", new JSONArray());
            }
        }
        if (type == TYPE_SERVICE || type == TYPE_PLACE) {
            item.put("working_hour", call.intParam("working_hour", 0));
            item.put("by_appointment", call.intParam("by_appointment", 0));
            for (int day = 1; day <= 7; day++) {
                // the place forms send the days only with a location (set_origin_flag 1)
                if (call.param("day_" + day) == null) {
                    continue;
                }
                item.put("day_" + day, call.intParam("day_" + day, 0));
                for (String part : new String[] {"_start_hour", "_start_minute", "_end_hour", "_end_minute"}) {
                    item.put("day" + day + part, call.intParam("day" + day + part, 0));
                }
            }
        }
        if (type == TYPE_PLACE) {
            item.put("style", call.intParam("style", 0));
            item.put("hide_image_flag", call.intParam("hide_image_flag", 0));
            item.put("set_origin_flag", call.intParam("set_origin_flag", 0));
            if ("1".equals(call.param("set_origin_flag"))) {
                item.put("origin_address", call.param("origin_address"));
                item.put("origin_lat", Double.parseDouble(call.param("origin_lat", "0")));
                item.put("origin_lng", Double.parseDouble(call.param("origin_lng", "0")));
            }
            if (!item.has("list_children")) {
                item.put("list_children", new JSONArray());
            }
        }
    }

    private static Object regionId(String value) {
        return value == null || value.equals("-1") || value.isEmpty() ? JSONObject.NULL : (Object) Integer.parseInt(value);
    }

    /** The region's name from the RajaOngkir list; an id the list does not know keeps the item's own name. */
    private static Object regionName(Store store, JSONObject item, String itemField, String key, String idField, String id,
                                     String nameField) throws JSONException {
        JSONObject region = id == null ? null : store.find(key, idField, id);
        if (region == null) {
            return item.has(itemField) ? item.get(itemField) : JSONObject.NULL;
        }
        return region.optString(nameField);
    }

    /** component_view_uid, view_uid: removes the list from the items, its menu and its sub-menu. */
    static Object delete(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        if (item == null) {
            return Call.fail("This list is not yours or no longer exists");
        }
        String uid = item.getString("view_uid");
        JSONArray menus = menus(app(call));
        for (int i = 0; i < menus.length(); i++) {
            removeUid(menus.getJSONObject(i), "list_items", uid);
        }
        JSONArray items = call.store.list("items");
        for (int i = 0; i < items.length(); i++) {
            removeUid(items.getJSONObject(i), "list_children", uid);
        }
        call.store.remove("items", "view_uid", uid);
        return Call.ok("The list is deleted");
    }

    // ---------------------------------------------------------------- images

    /** view_uid, position (0..4), image (base64), image_type: stores the image in that slot. */
    static Object uploadImage(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        int position = call.intParam("position", -1);
        if (item == null || position < 0 || position >= IMAGE_KEYS.length) {
            return Call.fail("This list is not yours or no longer exists");
        }
        String data = call.param("image");
        if (isBlank(data)) {
            return Call.fail("The image is empty");
        }
        try {
            java.util.Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return Call.fail("The image cannot be read");
        }
        String type = isBlank(call.param("image_type")) ? "jpg" : call.param("image_type");
        String name = item.getString("view_uid") + "-" + (position + 1) + "-" + Store.newUid() + "." + type;
        item.put(IMAGE_KEYS[position], name);
        return Call.ok("The image is saved").put("image", name);
    }

    /** view_uid, position: empties that image slot. */
    static Object deleteImage(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        int position = call.intParam("position", -1);
        if (item == null || position < 0 || position >= IMAGE_KEYS.length) {
            return Call.fail("This list is not yours or no longer exists");
        }
        item.put(IMAGE_KEYS[position], JSONObject.NULL);
        return Call.ok("The image is deleted");
    }

    // ---------------------------------------------------------------- variants

    private static JSONArray variants(JSONObject item) throws JSONException {
        JSONArray variants = item.optJSONArray("list_product_variant");
        if (variants == null) {
            variants = new JSONArray();
            item.put("list_product_variant", variants);
        }
        return variants;
    }

    private static int variantIndex(JSONArray variants, String uid) throws JSONException {
        for (int i = 0; i < variants.length(); i++) {
            if (variants.getJSONObject(i).getString("view_uid").equals(uid)) {
                return i;
            }
        }
        return -1;
    }

    private static String variantError(Call call) {
        if (isBlank(call.param("name"))) {
            return "The variant name is required";
        }
        if (isBlank(call.param("price"))) {
            return "The variant price is required";
        }
        return null;
    }

    /** view_uid (the product), name, price, stock: adds a variant. */
    static Object createVariant(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        if (item == null || item.optInt("type") != TYPE_PRODUCT) {
            return Call.fail("This product is not yours or no longer exists");
        }
        String error = variantError(call);
        if (error != null) {
            return Call.fail(error);
        }
        JSONObject variant = new JSONObject().put("view_uid", "var-" + Store.newUid()).put("name", call.param("name"))
                .put("price", Long.parseLong(call.param("price"))).put("stock", call.intParam("stock", 0));
        variants(item).put(variant);
        return Call.ok("The variant is saved").put("variant", variant);
    }

    /** view_uid, variant_view_uid, name, price, stock. */
    static Object updateVariant(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        int index = item == null ? -1 : variantIndex(variants(item), call.param("variant_view_uid"));
        if (index < 0) {
            return Call.fail("This variant no longer exists");
        }
        String error = variantError(call);
        if (error != null) {
            return Call.fail(error);
        }
        variants(item).getJSONObject(index).put("name", call.param("name"))
                .put("price", Long.parseLong(call.param("price"))).put("stock", call.intParam("stock", 0));
        return Call.ok("The variant is saved");
    }

    /** view_uid, variant_view_uid. */
    static Object deleteVariant(Call call) throws JSONException {
        JSONObject seller = seller(call);
        if (seller == null) {
            return notSeller();
        }
        JSONObject item = ownItem(call, seller, call.param("view_uid"));
        int index = item == null ? -1 : variantIndex(variants(item), call.param("variant_view_uid"));
        if (index < 0) {
            return Call.fail("This variant no longer exists");
        }
        variants(item).remove(index);
        return Call.ok("The variant is deleted");
    }

    // ---------------------------------------------------------------- regions (RajaOngkir)

    static Object provinces(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in again");
        }
        return Call.ok("").put("province", call.store.list("rajaongkir_provinces"));
    }

    /** province: its cities. */
    static Object cities(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in again");
        }
        return Call.ok("").put("city", select(call.store.list("rajaongkir_cities"), "province_id", call.param("province")));
    }

    /** city: its districts. */
    static Object districts(Call call) throws JSONException {
        if (call.user() == null) {
            return Call.fail("Please log in again");
        }
        return Call.ok("").put("district", select(call.store.list("rajaongkir_districts"), "city_id", call.param("city")));
    }

    private static JSONArray select(JSONArray rows, String field, String value) throws JSONException {
        JSONArray selected = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(rows.getJSONObject(i).opt(field)).equals(value)) {
                selected.put(rows.getJSONObject(i));
            }
        }
        return selected;
    }
}
