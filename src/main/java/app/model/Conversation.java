/*
 * Builds conversation summaries from JSON in two layouts, chosen by an integer type, and appends
 * them to a list the caller supplies. Type 0 reads flat keys, including the last content and date.
 * Type 1 reads view-uid keys and takes the last content, date and role from a nested message
 * object, which it parses as a Message of type 1. Any other type value leaves every field at its
 * default.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation {
    public String toId;
    public int toType;
    public String toName;
    public String toImage;

    public String fromId;
    public int fromType;
    public String fromName;
    public String fromImage;

    public String lastContent;
    public String lastDate;
    public int unreadCount;
    public int role;
    public AppInfo app;
    public int isAdmin;

    public Conversation(JSONObject object, int conType){
        try {
            if (conType == 0){
                toId = !object.isNull("to_id") ? object.getString("to_id"): null;
                toType = !object.isNull("to_type") ? object.getInt("to_type"): 0;
                toName = !object.isNull("to_name") ? object.getString("to_name"): null;
                toImage = !object.isNull("to_image") ? object.getString("to_image"): null;

                lastDate = !object.isNull("last_date") ? object.getString("last_date") : null;
                lastContent = !object.isNull("last_content") ? object.getString("last_content") : null;

                fromId = !object.isNull("from_id") ? object.getString("from_id"): null;
                fromType = !object.isNull("from_type") ? object.getInt("from_type"): 0;
                fromName = !object.isNull("from_name") ? object.getString("from_name"): null;
                fromImage = !object.isNull("from_image") ? object.getString("from_image"): null;

                unreadCount = !object.isNull("unread") ? object.getInt("unread") : 0;
                role = !object.isNull("role") ? object.getInt("role") : 0;
                isAdmin = !object.isNull("is_admin") ? object.getInt("is_admin") : 0;

                // app is parsed only when fromType is 1 and "app" is present and non-null, with 17
                // passed as the AppInfo type; otherwise app stays null.
                if(fromType == 1 && !object.isNull("app"))
                    app = new AppInfo(object.getJSONObject("app"), 17);
            }
            else if(conType == 1){
                // In this layout toId and fromId come from to_view_uid and from_view_uid, not from
                // to_id and from_id.
                toId = !object.isNull("to_view_uid") ? object.getString("to_view_uid"): null;
                toType = !object.isNull("to_type") ? object.getInt("to_type"): 0;
                toName = !object.isNull("to_name") ? object.getString("to_name"): null;
                toImage = !object.isNull("to_image") ? object.getString("to_image"): null;

                fromId = !object.isNull("from_view_uid") ? object.getString("from_view_uid"): null;
                fromType = !object.isNull("from_type") ? object.getInt("from_type"): 0;
                fromName = !object.isNull("from_name") ? object.getString("from_name"): null;
                fromImage = !object.isNull("from_image") ? object.getString("from_image"): null;

                unreadCount = !object.isNull("unread") ? object.getInt("unread") : 0;

                // "message" is read without an isNull guard. If it is missing, the exception skips
                // the three copies below, leaving lastContent and lastDate null and role 0, while
                // the fields above stay set.
                Message msg = new Message(object.getJSONObject("message"), 1);
                lastContent = msg.content;
                lastDate = msg.creationDate;
                role = msg.role;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to and returns the same list it receives, so the caller's list grows in place. Each
     * element uses the type 0 layout, and elements that are not JSON objects are skipped.
     */
    public static ArrayList<Conversation> appendThreads(ArrayList<Conversation> threads, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                threads.add(new Conversation(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return threads;
    }

    /**
     * Works the same way as appendThreads but uses the type 1 layout.
     */
    public static ArrayList<Conversation> appendMessageThreads(ArrayList<Conversation> threads, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                threads.add(new Conversation(array.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return threads;
    }
}
