package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One discussion post or reply on an item. The item screens use the poster fields; the account's
 * discussion list also shows the item it belongs to (title, image, list_view_uid).
 */
public class Discussion {

    public String uniqueId;
    // 0 = posted by a user (photo from the user photos), otherwise by the shop (its app icon)
    public int type;
    public String imagePath;
    public String name;
    public String comment;
    public String date;
    public String itemId;
    public String title;
    public String imageUrl;

    public Discussion(JSONObject object) {
        try {
            uniqueId = object.getString("view_uid");
            type = !object.isNull("type") ? object.getInt("type") : 0;
            imagePath = !object.isNull("photo") ? object.getString("photo") : null;
            name = object.getString("name");
            comment = !object.isNull("comment") ? object.getString("comment") : null;
            date = !object.isNull("date") ? object.getString("date") : null;
            itemId = !object.isNull("list_view_uid") ? object.getString("list_view_uid") : null;
            title = !object.isNull("title") ? object.getString("title") : null;
            imageUrl = !object.isNull("image") ? object.getString("image") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<Discussion> fromJsonArray(JSONArray array) {
        ArrayList<Discussion> discussions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                discussions.add(new Discussion(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return discussions;
    }
}
