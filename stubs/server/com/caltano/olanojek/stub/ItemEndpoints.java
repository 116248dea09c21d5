/*
 * Each handler is bound to a path by register; it reads its parameters from Call, looks rows up by
 * view_uid in the Store's JSON lists, changes them in place and answers with Call.ok or Call.fail.
 * itemJson copies an item's stored keys over the defaults() template, drops the paging keys and
 * adds counts of likes, reviews and top-level discussions. childrenPage splits list_children by
 * page_size (10 when absent), so 23 children give 3 pages. viewChildren asks for the page after
 * currentPage and fails once that page passes numPage. addToCart merges repeats of one user, item
 * and variant into one line.
 */
package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * The item screens' calls: one item (read by the app with ShopItem layout 6), the next page of a
 * list item's children, like/unlike, add to cart (plain or by variants), the discussions of an item
 * (list, one thread with its replies, new discussion, new reply) and its reviews with the rating
 * histogram.
 *
 * State (items.json):
 * - "items": each item in the shape ShopItem layout 6 reads; keys it leaves out take the defaults
 *   below. A list item (type 4) names its children by view_uid in "list_children" (page_size a page).
 *   Item types: 0 product, 1 service, 2 web page (content = the page address), 3 courier, 4 place or
 *   list with children, 5 PPOB.
 * - "item_likes": {user_view_uid, item_view_uid}.
 * - "item_discussions": {view_uid, list_view_uid, parent_view_uid (null for a discussion, else the
 *   discussion a reply belongs to), user_view_uid or app_view_uid (who wrote it), comment, date}.
 * - "item_reviews": {view_uid, list_view_uid, user_view_uid, rating 1..5, comment, image..image5}.
 * - "carts": one row a cart line, {cart_unique_id, user_view_uid, list_view_uid, variant_view_uid,
 *   qty, checked, app_view_uid}; adding the same item (and variant) again raises qty.
 */
public final class ItemEndpoints {

    private ItemEndpoints() {
    }

    private static final String V3 = "/www/api/v3/item/";
    private static final String[] IMAGE_KEYS = {"image", "image2", "image3", "image4", "image5"};
    static final String SHARE_PREFIX = "https://shortlink.example/p/";

    static void register(StoreServer server) {
        server.on(V3 + "view.php", ItemEndpoints::view);
        server.on(V3 + "view_children.php", ItemEndpoints::viewChildren);
        server.on(V3 + "like.php", ItemEndpoints::like);
        server.on(V3 + "add_cart.php", ItemEndpoints::addCart);
        server.on(V3 + "add_cart_variant.php", ItemEndpoints::addCartVariant);
        server.on(V3 + "discussion.php", ItemEndpoints::discussions);
        server.on(V3 + "discussion_child.php", ItemEndpoints::discussionThread);
        server.on(V3 + "discussion_add.php", ItemEndpoints::addDiscussion);
        server.on(V3 + "discussion_child_add.php", ItemEndpoints::addReply);
        server.on(V3 + "review.php", ItemEndpoints::reviews);
    }

    /** view_uid (+ token): the item as "list", with this user's like and the item's counts. */
    static Object view(Call call) throws JSONException {
        JSONObject item = call.store.find("items", "view_uid", call.param("view_uid"));
        if (item == null) {
            return Call.fail("This item is no longer available");
        }
        return Call.ok("").put("list", itemJson(call.store, item, call.user()));
    }

    /** view_uid, currentPage (the last page the app has): the next page of the list's children. */
    static Object viewChildren(Call call) throws JSONException {
        JSONObject item = call.store.find("items", "view_uid", call.param("view_uid"));
        if (item == null || !item.has("list_children")) {
            return Call.fail("No list " + call.param("view_uid"));
        }
        JSONObject page = childrenPage(call.store, item, call.intParam("currentPage", 0) + 1);
        if (page.getInt("currentPage") > page.getInt("numPage")) {
            return Call.fail("No more items");
        }
        return Call.ok("").put("list_children", page.get("list_children"))
                .put("currentPage", page.get("currentPage")).put("numPage", page.get("numPage"));
    }

    /** token, view_uid, flag_like ("1" like, "0" unlike): the new state and count. */
    static Object like(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("view_uid"));
        if (item == null) {
            return Call.fail("This item is no longer available");
        }
        String userUid = user.getString("view_uid");
        String itemUid = item.getString("view_uid");
        boolean liked = likedBy(call.store, itemUid, userUid);
        if ("1".equals(call.param("flag_like")) && !liked) {
            call.store.list("item_likes").put(new JSONObject().put("user_view_uid", userUid).put("item_view_uid", itemUid));
        } else if ("0".equals(call.param("flag_like")) && liked) {
            JSONArray kept = new JSONArray();
            JSONArray likes = call.store.list("item_likes");
            for (int i = 0; i < likes.length(); i++) {
                JSONObject like = likes.getJSONObject(i);
                if (!(like.optString("user_view_uid").equals(userUid) && like.optString("item_view_uid").equals(itemUid))) {
                    kept.put(like);
                }
            }
            call.store.data.put("item_likes", kept);
        }
        boolean now = likedBy(call.store, itemUid, userUid);
        return Call.ok(now ? "You like this item" : "You no longer like this item")
                .put("flag_like", now ? 1 : 0).put("num_like", countLikes(call.store, itemUid));
    }

    /** token, view_uid: one more of a purchasable item in the user's cart. */
    static Object addCart(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("view_uid"));
        if (item == null || item.optInt("purchasable") != 1) {
            return Call.fail("This item can not be bought");
        }
        if (item.optInt("use_variant") == 1) {
            return Call.fail("Please pick a variant");
        }
        addToCart(call.store, user, item, null, 1);
        return Call.ok(item.getString("title") + " is in your cart");
    }

    /** token, view_uid, list_variant ([{view_uid, qty}]): the picked variants into the cart. */
    static Object addCartVariant(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject item = call.store.find("items", "view_uid", call.param("view_uid"));
        if (item == null || item.optInt("purchasable") != 1) {
            return Call.fail("This item can not be bought");
        }
        JSONArray picked = new JSONArray(call.param("list_variant", "[]"));
        JSONArray variants = item.optJSONArray("list_product_variant");
        int added = 0;
        for (int i = 0; i < picked.length(); i++) {
            JSONObject pick = picked.getJSONObject(i);
            JSONObject variant = null;
            for (int j = 0; variants != null && j < variants.length(); j++) {
                if (variants.getJSONObject(j).optString("view_uid").equals(pick.optString("view_uid"))) {
                    variant = variants.getJSONObject(j);
                }
            }
            if (variant == null) {
                return Call.fail("No variant " + pick.optString("view_uid"));
            }
            if (item.optInt("use_quantity") == 1 && pick.optInt("qty") > variant.optInt("stock")) {
                return Call.fail(variant.optString("name") + ": only " + variant.optInt("stock") + " left");
            }
            if (pick.optInt("qty") > 0) {
                addToCart(call.store, user, item, variant.getString("view_uid"), pick.optInt("qty"));
                added++;
            }
        }
        if (added == 0) {
            return Call.fail("Please pick at least one variant");
        }
        return Call.ok(item.getString("title") + " is in your cart");
    }

    /** view_uid: the item's discussions, newest first. */
    static Object discussions(Call call) throws JSONException {
        String itemUid = call.param("view_uid");
        if (call.store.find("items", "view_uid", itemUid) == null) {
            return Call.fail("This item is no longer available");
        }
        JSONArray list = new JSONArray();
        JSONArray all = call.store.list("item_discussions");
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject discussion = all.getJSONObject(i);
            if (discussion.optString("list_view_uid").equals(itemUid) && discussion.isNull("parent_view_uid")) {
                list.put(discussionJson(call.store, discussion));
            }
        }
        return Call.ok("").put("discussions", list);
    }

    /** view_uid, discussion_view_uid: the discussion with "discussions" = it and its replies, oldest first. */
    static Object discussionThread(Call call) throws JSONException {
        JSONObject discussion = call.store.find("item_discussions", "view_uid", call.param("discussion_view_uid"));
        if (discussion == null || !discussion.optString("list_view_uid").equals(call.param("view_uid"))) {
            // the app closes the thread screen when the discussion is gone
            return Call.ok("").put("discussion", JSONObject.NULL);
        }
        JSONObject answer = discussionJson(call.store, discussion);
        JSONArray thread = new JSONArray().put(discussionJson(call.store, discussion));
        JSONArray all = call.store.list("item_discussions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("parent_view_uid").equals(discussion.getString("view_uid"))) {
                thread.put(discussionJson(call.store, all.getJSONObject(i)));
            }
        }
        answer.put("discussions", thread);
        return Call.ok("").put("discussion", answer);
    }

    /** token, view_uid, comment: a new discussion on the item. */
    static Object addDiscussion(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        if (call.store.find("items", "view_uid", call.param("view_uid")) == null) {
            return Call.fail("This item is no longer available");
        }
        if (call.param("comment", "").trim().isEmpty()) {
            return Call.fail("Please write something");
        }
        call.store.add("item_discussions", post(call, user, null));
        return Call.ok("Your discussion is posted");
    }

    /** token, view_uid, discussion_view_uid, comment: a reply to the discussion. */
    static Object addReply(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject discussion = call.store.find("item_discussions", "view_uid", call.param("discussion_view_uid"));
        if (discussion == null || !discussion.isNull("parent_view_uid")
                || !discussion.optString("list_view_uid").equals(call.param("view_uid"))) {
            return Call.fail("This discussion is no longer available");
        }
        if (call.param("comment", "").trim().isEmpty()) {
            return Call.fail("Please write something");
        }
        call.store.add("item_discussions", post(call, user, discussion.getString("view_uid")));
        return Call.ok("Your reply is posted");
    }

    /** view_uid: the average rating, the count per star (5 first) and every review. */
    static Object reviews(Call call) throws JSONException {
        String itemUid = call.param("view_uid");
        if (call.store.find("items", "view_uid", itemUid) == null) {
            return Call.fail("This item is no longer available");
        }
        JSONArray reviews = reviewsOf(call.store, itemUid);
        int[] counts = new int[5];
        for (int i = 0; i < reviews.length(); i++) {
            int rating = reviews.getJSONObject(i).getInt("rating");
            if (rating >= 1 && rating <= 5) {
                counts[5 - rating]++;
            }
        }
        JSONArray histogram = new JSONArray();
        for (int count : counts) {
            histogram.put(count);
        }
        return Call.ok("").put("review_rating", averageRating(reviews)).put("review_count", reviews.length())
                .put("rating", histogram).put("reviews", reviews);
    }

    // ---- shapes

    /** The item in ShopItem layout 6's shape, as this user (or a guest, null) sees it. */
    static JSONObject itemJson(Store store, JSONObject item, JSONObject user) throws JSONException {
        JSONObject json = defaults();
        for (java.util.Iterator<String> keys = item.keys(); keys.hasNext(); ) {
            String key = keys.next();
            json.put(key, item.get(key));
        }
        String uid = item.getString("view_uid");
        json.remove("list_children");
        json.remove("page_size");
        // who sells it: a partner (a user) or the shop (the app)
        JSONObject partner = item.isNull("partner_view_uid") ? null : store.find("users", "view_uid", item.get("partner_view_uid"));
        JSONObject app = store.find("apps", "view_uid", item.opt("app_view_uid"));
        if (partner != null) {
            json.put("app_name", partner.optString("name"));
            json.put("app_icon", partner.optString("photo"));
        } else if (app != null) {
            json.put("app_name", app.optString("name"));
            json.put("app_icon", app.optString("icon"));
        }
        JSONArray reviews = reviewsOf(store, uid);
        JSONArray firstReviews = new JSONArray();
        for (int i = 0; i < Math.min(3, reviews.length()); i++) {
            firstReviews.put(reviews.get(i));
        }
        json.put("reviews", firstReviews);
        json.put("review_count", reviews.length());
        json.put("review_rating", averageRating(reviews));
        json.put("num_like", countLikes(store, uid));
        json.put("flag_like", user != null && likedBy(store, uid, user.getString("view_uid")) ? 1 : 0);
        int discussionCount = 0;
        JSONArray discussions = store.list("item_discussions");
        for (int i = 0; i < discussions.length(); i++) {
            JSONObject discussion = discussions.getJSONObject(i);
            if (discussion.optString("list_view_uid").equals(uid) && discussion.isNull("parent_view_uid")) {
                discussionCount++;
            }
        }
        json.put("discussion_count", discussionCount);
        json.put("share", item.optString("title") + " " + SHARE_PREFIX + uid);
        if (item.optInt("type") == 4 && item.has("list_children")) {
            JSONObject page = childrenPage(store, item, 1);
            json.put("list_children", page.get("list_children"));
            json.put("currentPage", 1);
            json.put("numPage", page.get("numPage"));
        }
        if (item.optInt("use_variant") == 1 && !item.has("list_product_variant")) {
            json.put("list_product_variant", new JSONArray());
        }
        return json;
    }

    /** Every key layout 6 reads without a null check, and the others it reads, at their plain values. */
    private static JSONObject defaults() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", "").put("currency", "Rp").put("category_id", JSONObject.NULL).put("sub_category_id", JSONObject.NULL)
                .put("purchasable", 0).put("price", 0).put("quantity", 0).put("weight", 0)
                .put("province", JSONObject.NULL).put("city", JSONObject.NULL).put("district", JSONObject.NULL)
                .put("province_name", JSONObject.NULL).put("city_name", JSONObject.NULL).put("district_name", JSONObject.NULL)
                .put("use_quantity", 0).put("use_expedition", 0).put("type", 0).put("expedition", JSONObject.NULL)
                .put("sold", 0).put("seen", 0).put("seller_rating", 0).put("seller_discussion_rate", 0).put("seller_message_rate", 0)
                .put("app_view_uid", JSONObject.NULL).put("app_name", JSONObject.NULL).put("app_icon", JSONObject.NULL)
                .put("working_hour", 0).put("by_appointment", 0).put("min_price", 0)
                .put("user_name", JSONObject.NULL).put("user_phone", JSONObject.NULL)
                .put("set_origin_flag", 0).put("origin_lat", JSONObject.NULL).put("origin_lng", JSONObject.NULL).put("origin_address", JSONObject.NULL)
                .put("set_destination_flag", 0).put("destination_lat", JSONObject.NULL).put("destination_lng", JSONObject.NULL)
                .put("destination_address", JSONObject.NULL)
                .put("premium_flag", 0).put("hide_info_like", 0).put("hide_info", 0).put("hide_info_seller", 0)
                .put("hide_info_product", 0).put("hide_info_rating", 0).put("hide_info_message", 0).put("hide_info_menu", 0)
                .put("driver_flag", 0).put("courrier_type", 0).put("price_custom", 0).put("add_service", 0)
                .put("max_distance", JSONObject.NULL).put("style", 0).put("col_num", JSONObject.NULL).put("header", 0)
                .put("parent_view_uid", JSONObject.NULL).put("use_variant", 0).put("partner_view_uid", JSONObject.NULL)
                .put("hide_image_flag", 0).put("discount_flag", 0);
        for (String key : IMAGE_KEYS) {
            json.put(key, JSONObject.NULL);
        }
        for (int day = 1; day <= 7; day++) {
            json.put("day_" + day, 0).put("day" + day + "_start_hour", 0).put("day" + day + "_start_minute", 0)
                    .put("day" + day + "_end_hour", 0).put("day" + day + "_end_minute", 0);
        }
        return json;
    }

    /** Page number (from 1) of a list item's children, each in ShopItem layout 13's shape. */
    private static JSONObject childrenPage(Store store, JSONObject item, int number) throws JSONException {
        JSONArray uids = item.getJSONArray("list_children");
        int size = item.optInt("page_size", 10);
        int pages = Math.max(1, (uids.length() + size - 1) / size);
        JSONArray list = new JSONArray();
        for (int i = (number - 1) * size; i >= 0 && i < Math.min(uids.length(), number * size); i++) {
            JSONObject child = store.find("items", "view_uid", uids.getString(i));
            if (child != null) {
                list.put(new JSONObject()
                        .put("view_uid", child.getString("view_uid"))
                        .put("title", child.optString("title"))
                        .put("image", child.optString("image"))
                        .put("currency", child.optString("currency", "Rp"))
                        .put("price", child.optLong("price"))
                        .put("purchasable", child.optInt("purchasable"))
                        .put("type", child.optInt("type"))
                        .put("content", child.optString("content"))
                        .put("max_qty", child.optInt("quantity"))
                        .put("use_quantity", child.optInt("use_quantity"))
                        .put("app_view_uid", child.isNull("app_view_uid") ? JSONObject.NULL : child.get("app_view_uid"))
                        .put("partner_view_uid", child.isNull("partner_view_uid") ? JSONObject.NULL : child.get("partner_view_uid"))
                        .put("style", child.optInt("style")));
            }
        }
        return new JSONObject().put("list_children", list).put("currentPage", number).put("numPage", pages);
    }

    /** A discussion in the shape app.model.Discussion reads. */
    private static JSONObject discussionJson(Store store, JSONObject discussion) throws JSONException {
        JSONObject json = new JSONObject()
                .put("view_uid", discussion.getString("view_uid"))
                .put("comment", discussion.optString("comment"))
                .put("date", discussion.optString("date"))
                .put("list_view_uid", discussion.optString("list_view_uid"));
        if (discussion.has("app_view_uid")) {
            JSONObject app = store.find("apps", "view_uid", discussion.get("app_view_uid"));
            json.put("type", 1).put("name", app == null ? "" : app.optString("name")).put("photo", app == null ? "" : app.optString("icon"));
        } else {
            JSONObject user = store.find("users", "view_uid", discussion.opt("user_view_uid"));
            json.put("type", 0).put("name", user == null ? "" : user.optString("name")).put("photo", user == null ? "" : user.optString("photo"));
        }
        JSONObject item = store.find("items", "view_uid", discussion.optString("list_view_uid"));
        if (item != null) {
            json.put("title", item.optString("title")).put("image", item.optString("image"));
        }
        return json;
    }

    /** The item's reviews in the shape app.model.Review reads. */
    private static JSONArray reviewsOf(Store store, String itemUid) throws JSONException {
        JSONArray reviews = new JSONArray();
        JSONArray all = store.list("item_reviews");
        for (int i = 0; i < all.length(); i++) {
            JSONObject review = all.getJSONObject(i);
            if (!review.optString("list_view_uid").equals(itemUid)) {
                continue;
            }
            JSONObject user = store.find("users", "view_uid", review.opt("user_view_uid"));
            JSONObject json = new JSONObject()
                    .put("photo", user == null ? "" : user.optString("photo"))
                    .put("name", user == null ? "" : user.optString("name"))
                    .put("comment", review.isNull("comment") ? JSONObject.NULL : review.get("comment"))
                    .put("rating", review.optInt("rating"));
            for (String key : IMAGE_KEYS) {
                json.put(key, review.isNull(key) ? JSONObject.NULL : review.get(key));
            }
            reviews.put(json);
        }
        return reviews;
    }

    private static int averageRating(JSONArray reviews) throws JSONException {
        if (reviews.length() == 0) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < reviews.length(); i++) {
            sum += reviews.getJSONObject(i).getInt("rating");
        }
        return Math.round((float) sum / reviews.length());
    }

    private static boolean likedBy(Store store, String itemUid, String userUid) throws JSONException {
        JSONArray likes = store.list("item_likes");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.getJSONObject(i);
            if (like.optString("user_view_uid").equals(userUid) && like.optString("item_view_uid").equals(itemUid)) {
                return true;
            }
        }
        return false;
    }

    private static int countLikes(Store store, String itemUid) throws JSONException {
        int count = 0;
        JSONArray likes = store.list("item_likes");
        for (int i = 0; i < likes.length(); i++) {
            if (likes.getJSONObject(i).optString("item_view_uid").equals(itemUid)) {
                count++;
            }
        }
        return count;
    }

    private static void addToCart(Store store, JSONObject user, JSONObject item, String variantUid, int qty) throws JSONException {
        JSONArray carts = store.list("carts");
        for (int i = 0; i < carts.length(); i++) {
            JSONObject line = carts.getJSONObject(i);
            if (line.optString("user_view_uid").equals(user.getString("view_uid"))
                    && line.optString("list_view_uid").equals(item.getString("view_uid"))
                    && String.valueOf(line.opt("variant_view_uid")).equals(String.valueOf(variantUid == null ? JSONObject.NULL : variantUid))) {
                line.put("qty", line.optInt("qty") + qty);
                return;
            }
        }
        carts.put(new JSONObject().put("cart_unique_id", "cart-" + Store.newUid())
                .put("user_view_uid", user.getString("view_uid"))
                .put("list_view_uid", item.getString("view_uid"))
                .put("variant_view_uid", variantUid == null ? JSONObject.NULL : variantUid)
                .put("qty", qty).put("checked", 1)
                .put("app_view_uid", item.isNull("app_view_uid") ? JSONObject.NULL : item.get("app_view_uid")));
    }

    private static JSONObject post(Call call, JSONObject user, String parentUid) throws JSONException {
        return new JSONObject()
                .put("view_uid", "dsc-" + Store.newUid())
                .put("list_view_uid", call.param("view_uid"))
                .put("parent_view_uid", parentUid == null ? JSONObject.NULL : parentUid)
                .put("user_view_uid", user.getString("view_uid"))
                .put("comment", call.param("comment").trim())
                .put("date", Store.now());
    }
}
