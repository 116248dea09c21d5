package com.caltano.olanojek.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat between parties: users (type 0, by view_uid) and apps (type 1, by view_uid; the users in
 * the app's "admins" of app.json speak for it). A caller names its own side as from_type /
 * from_view_uid (type 2 is "me", the token's user) and the other side as to_type / to_view_uid.
 * Calls: the conversation list of the app API (GET appMessage, bearer token: the caller's own
 * conversations and those of the apps it administers), load a conversation, send a text, send an
 * image, remove one message, remove a conversation, and open an order named in a message.
 *
 * State: "messages" (messages.json), one record a message: view_uid, from_type, from_view_uid,
 * to_type, to_view_uid, content (the image URL for type 1), type (0 text, 1 image),
 * creation_date, read (by the recipient side) and removed_by (the sides that removed it, as
 * "type:view_uid"). Each answer about a conversation carries it whole, in the keys the chat reads:
 * from_type, from_image, to_type, to_name, to_image and messages (Message type 0 keys; role 1 is
 * a message of the caller's side).
 */
public final class MessageEndpoints {

    static final int PAGE_SIZE = 10;

    private MessageEndpoints() {
    }

    static void register(StoreServer server) {
        server.on("/app/api/appMessage", MessageEndpoints::conversations);
        String v3 = "/www/api/v3/message/";
        server.on(v3 + "get.php", MessageEndpoints::get);
        server.on(v3 + "send.php", MessageEndpoints::send);
        server.on(v3 + "upload_image.php", MessageEndpoints::send);
        server.on(v3 + "remove_message.php", MessageEndpoints::removeMessage);
        server.on(v3 + "remove_message_header.php", MessageEndpoints::removeConversation);
        server.on("/www/api/v3/basic/open_order.php", MessageEndpoints::openOrder);
    }

    /**
     * GET page, unread (1: only conversations with unread messages), bearer: one header per
     * conversation (Conversation type 1 keys), latest first, PAGE_SIZE a page.
     */
    static Object conversations(Call call) throws JSONException {
        JSONObject user = call.bearerUser();
        if (user == null) {
            return Call.refuse(401, "Unauthenticated.");
        }
        List<String> sides = new ArrayList<>();
        sides.add("0:" + user.optString("view_uid"));
        JSONArray apps = call.store.list("apps");
        for (int i = 0; i < apps.length(); i++) {
            if (isAdmin(apps.getJSONObject(i), user)) {
                sides.add("1:" + apps.getJSONObject(i).optString("view_uid"));
            }
        }
        // latest message of each conversation a side of the caller's takes part in
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        Map<String, String[]> pairs = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        JSONArray messages = call.store.list("messages");
        for (int i = messages.length() - 1; i >= 0; i--) {
            JSONObject message = messages.getJSONObject(i);
            String from = side(message.optInt("from_type"), message.optString("from_view_uid"));
            String to = side(message.optInt("to_type"), message.optString("to_view_uid"));
            for (String mine : sides) {
                String other = mine.equals(from) ? to : mine.equals(to) ? from : null;
                if (other == null || removedBy(message, mine)) {
                    continue;
                }
                String key = mine + "|" + other;
                if (!latest.containsKey(key)) {
                    latest.put(key, message);
                    pairs.put(key, new String[] {mine, other});
                    unread.put(key, 0);
                }
                if (mine.equals(to) && message.optInt("read") == 0) {
                    unread.put(key, unread.get(key) + 1);
                }
            }
        }
        List<String> keys = new ArrayList<>(latest.keySet());
        keys.sort((a, b) -> latest.get(b).optString("creation_date").compareTo(latest.get(a).optString("creation_date")));
        if ("1".equals(call.param("unread"))) {
            keys.removeIf(key -> unread.get(key) == 0);
        }
        int page = Math.max(1, call.intParam("page", 1));
        int lastPage = Math.max(1, (keys.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(keys.size(), page * PAGE_SIZE); i++) {
            String key = keys.get(i);
            String[] pair = pairs.get(key);
            JSONObject message = latest.get(key);
            JSONObject header = new JSONObject();
            putSide(call.store, header, "from", pair[0]);
            putSide(call.store, header, "to", pair[1]);
            header.put("unread", unread.get(key));
            header.put("message", new JSONObject()
                    .put("content", message.optInt("type") == 1 ? "[image]" : message.optString("content"))
                    .put("creation_date", message.optString("creation_date"))
                    .put("role", pair[0].equals(side(message.optInt("from_type"), message.optString("from_view_uid"))) ? 1 : 0));
            data.put(header);
        }
        JSONObject body = new JSONObject().put("current_page", page).put("last_page", lastPage).put("data", data);
        return Call.success("").put("data", body);
    }

    /** token, from_type, from_view_uid, to_type, to_view_uid: the conversation; marks it read. */
    static Object get(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        String[] pair = pair(call, user);
        if (pair == null) {
            return Call.fail("Not your conversation");
        }
        JSONArray messages = call.store.list("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (pair[0].equals(side(message.optInt("to_type"), message.optString("to_view_uid")))
                    && pair[1].equals(side(message.optInt("from_type"), message.optString("from_view_uid")))) {
                message.put("read", 1);
            }
        }
        return Call.ok("").put("conversation", conversation(call.store, pair));
    }

    /**
     * Multipart token, from_*, to_*, content and (upload_image) the file part "image": a new
     * message from the caller's side; the answer is the conversation.
     */
    static Object send(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        String[] pair = pair(call, user);
        if (pair == null) {
            return Call.fail("Not your conversation");
        }
        if (pair[1].endsWith(":")) {
            return Call.fail("No recipient");
        }
        byte[] image = call.files.get("image");
        String content = call.param("content", "");
        if (call.path.endsWith("upload_image.php")) {
            if (image == null || image.length == 0) {
                return Call.fail("Image not saved");
            }
            String host = call.headers.getFirst("Host");
            content = "http://" + host + "/www/api/messageimage/msg-" + Store.newUid() + ".jpg";
        } else if (content.trim().isEmpty()) {
            return Call.fail("Write a message");
        }
        String[] from = pair[0].split(":", 2);
        String[] to = pair[1].split(":", 2);
        call.store.add("messages", new JSONObject()
                .put("from_type", Integer.parseInt(from[0]))
                .put("from_view_uid", from[1])
                .put("to_type", Integer.parseInt(to[0]))
                .put("to_view_uid", to[1])
                .put("content", content)
                .put("type", image == null ? 0 : 1)
                .put("creation_date", Store.now())
                .put("read", 0)
                .put("removed_by", new JSONArray()));
        return Call.ok("Message sent").put("conversation", conversation(call.store, pair));
    }

    /** token, view_uid, from_*, to_*: the message is removed for the caller's side. */
    static Object removeMessage(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        String[] pair = pair(call, user);
        if (pair == null) {
            return Call.fail("Not your conversation");
        }
        JSONObject message = call.store.find("messages", "view_uid", call.param("view_uid"));
        if (message == null || !inConversation(message, pair)) {
            return Call.fail("Message not found");
        }
        message.getJSONArray("removed_by").put(pair[0]);
        return Call.ok("Message removed").put("conversation", conversation(call.store, pair));
    }

    /** token, from_*, to_*: every message of the conversation is removed for the caller's side. */
    static Object removeConversation(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        String[] pair = pair(call, user);
        if (pair == null) {
            return Call.fail("Not your conversation");
        }
        int removed = 0;
        JSONArray messages = call.store.list("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (inConversation(message, pair) && !removedBy(message, pair[0])) {
                message.getJSONArray("removed_by").put(pair[0]);
                removed++;
            }
        }
        if (removed == 0) {
            return Call.fail("Conversation not found");
        }
        return Call.ok("Conversation removed");
    }

    /**
     * token, order_no: an order named in a chat. status 0 when the caller bought it, 2 when the
     * caller drives it, 1 (not to be opened here) otherwise; order_status as text.
     */
    static Object openOrder(Call call) throws JSONException {
        JSONObject user = call.user();
        if (user == null) {
            return Call.fail("Please log in");
        }
        JSONObject order = call.store.find("orders", "order_no", call.param("order_no"));
        if (order == null) {
            return Call.fail("Order not found");
        }
        String uid = user.optString("view_uid");
        int status = uid.equals(order.optString("customer_view_uid")) ? 0
                : uid.equals(order.optString("driver_assigned")) ? 2 : 1;
        return Call.ok("").put("order", new JSONObject()
                .put("status", status)
                .put("unique_id", order.getString("unique_id"))
                .put("order_status", String.valueOf(order.optInt("order_status"))));
    }

    /**
     * The caller's side and the other side ("type:view_uid") of the call's from_* / to_*, or null
     * when the user may not speak for the from side.
     */
    private static String[] pair(Call call, JSONObject user) throws JSONException {
        int fromType = call.intParam("from_type", 2);
        String fromUid = call.param("from_view_uid", "");
        if (fromType == 2 || (fromType == 0 && fromUid.isEmpty())) {
            fromType = 0;
            fromUid = user.optString("view_uid");
        } else if (fromType == 0 && !fromUid.equals(user.optString("view_uid"))) {
            return null;
        } else if (fromType == 1 && !isAdmin(call.store.find("apps", "view_uid", fromUid), user)) {
            return null;
        }
        return new String[] {side(fromType, fromUid), side(call.intParam("to_type", 0), call.param("to_view_uid", ""))};
    }

    private static JSONObject conversation(Store store, String[] pair) throws JSONException {
        JSONObject conversation = new JSONObject();
        putSide(store, conversation, "from", pair[0]);
        putSide(store, conversation, "to", pair[1]);
        JSONArray list = new JSONArray();
        JSONArray messages = store.list("messages");
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if (inConversation(message, pair) && !removedBy(message, pair[0])) {
                list.put(new JSONObject()
                        .put("view_uid", message.getString("view_uid"))
                        .put("content", message.optString("content"))
                        .put("creation_date", message.optString("creation_date"))
                        .put("type", message.optInt("type"))
                        .put("role", pair[0].equals(side(message.optInt("from_type"), message.optString("from_view_uid"))) ? 1 : 0));
            }
        }
        return conversation.put("messages", list);
    }

    /** prefix_type, prefix_view_uid, prefix_name, prefix_image of one side (a user or an app). */
    private static void putSide(Store store, JSONObject target, String prefix, String side) throws JSONException {
        String[] parts = side.split(":", 2);
        int type = Integer.parseInt(parts[0]);
        JSONObject who = type == 1 ? store.find("apps", "view_uid", parts[1]) : store.find("users", "view_uid", parts[1]);
        target.put(prefix + "_type", type);
        target.put(prefix + "_view_uid", parts[1]);
        target.put(prefix + "_name", who == null ? parts[1] : who.optString("name"));
        target.put(prefix + "_image", who == null ? "" : who.optString(type == 1 ? "icon" : "photo"));
    }

    private static boolean inConversation(JSONObject message, String[] pair) {
        String from = side(message.optInt("from_type"), message.optString("from_view_uid"));
        String to = side(message.optInt("to_type"), message.optString("to_view_uid"));
        return (from.equals(pair[0]) && to.equals(pair[1])) || (from.equals(pair[1]) && to.equals(pair[0]));
    }

    private static boolean removedBy(JSONObject message, String side) throws JSONException {
        JSONArray removed = message.optJSONArray("removed_by");
        for (int i = 0; removed != null && i < removed.length(); i++) {
            if (side.equals(removed.getString(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAdmin(JSONObject app, JSONObject user) throws JSONException {
        JSONArray admins = app == null ? null : app.optJSONArray("admins");
        for (int i = 0; admins != null && i < admins.length(); i++) {
            if (user.optString("username").equals(admins.getJSONObject(i).optString("username"))) {
                return true;
            }
        }
        return false;
    }

    private static String side(int type, String viewUid) {
        return type + ":" + viewUid;
    }

}
