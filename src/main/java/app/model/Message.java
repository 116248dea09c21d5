/*
 * Reads chat messages from JSON, with an integer type choosing the keys. Types 0 and 2 read all
 * five fields, type 1 reads only content, creation date and role, and any other type reads none.
 * The static methods build a new list from a JSONArray in array order.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message {
    public String content;
    public String creationDate;
    public int role;

    public int type;
    public String viewUid;

    public Message(JSONObject object, int msgType){
        try {
            // Every read is guarded by isNull, so an absent key gives null or 0. A JSONException
            // arises only when a present value cannot be read as the requested type, and then the
            // rest of the branch stays unset.
            if(msgType == 0){
                content = !object.isNull("content") ? object.getString("content") : null;
                creationDate = !object.isNull("creation_date") ? object.getString("creation_date") : null;
                role = !object.isNull("role") ? object.getInt("role") : 0;
                type = !object.isNull("type") ? object.getInt("type") : 0;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
            }
            else if(msgType == 1){
                content = !object.isNull("content") ? object.getString("content") : null;
                creationDate = !object.isNull("creation_date") ? object.getString("creation_date") : null;
                role = !object.isNull("role") ? object.getInt("role") : 0;
            }
            else if(msgType == 2){
                content = !object.isNull("content") ? object.getString("content") : null;
                creationDate = !object.isNull("creation_date") ? object.getString("creation_date") : null;
                role = !object.isNull("role") ? object.getInt("role") : 0;
                type = !object.isNull("type") ? object.getInt("type") : 0;
                viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Message> parseMessagesType0(JSONArray array) {
        ArrayList<Message> messages = new ArrayList<Message>();
        for (int i = 0; i < array.length(); i++) {
            try {
                messages.add(new Message(array.getJSONObject(i),0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    /**
     * This is the same loop as parseMessagesType0 but with type 2, which reads the same keys.
     * Elements that are not JSON objects are skipped.
     */
    public static ArrayList<Message> parseMessagesType2(JSONArray array) {
        ArrayList<Message> messages = new ArrayList<Message>();
        for (int i = 0; i < array.length(); i++) {
            try {
                messages.add(new Message(array.getJSONObject(i), 2));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return messages;
    }

}
