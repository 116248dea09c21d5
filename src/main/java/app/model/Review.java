/*
 * Turns JSON review objects into Review instances holding the reviewer's photo and name, an
 * optional comment and rating, and up to five image strings. parseReviews builds with type 1 and
 * parseLegacyReviews with type 0, and both branches read identical keys. Parse errors are printed
 * and swallowed rather than passed to the caller.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Review {

    public String photo;
    public String name;
    public String comment;
    public int rating;
    public ArrayList<String> images;
    /**
     * Keys are probed in this order, and the loop reads imageKeys[i] for i below 5, so that bound
     * must match this array's length.
     */
    private static final String[] imageKeys = {"image", "image2", "image3", "image4", "image5"};

    // types 0 and 1 read the same fields
    public Review(JSONObject object, int type) {
        if (type == 0) {
            try {
                photo = object.getString("photo");
                name = object.getString("name");
                comment = !object.isNull("comment") ? object.getString("comment") : null;
                rating = !object.isNull("rating") ? object.getInt("rating") : 0;
                // images is created only after photo and name are read, so a missing photo or name
                // key throws before this line and leaves images null.
                images = new ArrayList<>();
                // Absent or null keys are skipped rather than stored, so the gaps close up: with
                // only image and image3 present, the list holds two entries.
                for (int i = 0; i < 5; i++)
                    if (!object.isNull(imageKeys[i]))
                        images.add(object.getString(imageKeys[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            try {
                photo = object.getString("photo");
                name = object.getString("name");
                comment = !object.isNull("comment") ? object.getString("comment") : null;
                rating = !object.isNull("rating") ? object.getInt("rating") : 0;
                images = new ArrayList<>();
                for (int i = 0; i < 5; i++)
                    if (!object.isNull(imageKeys[i]))
                        images.add(object.getString(imageKeys[i]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<Review> parseReviews(JSONArray array) {
        ArrayList<Review> reviews = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                reviews.add(new Review(array.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return reviews;
    }

    public static ArrayList<Review> parseLegacyReviews(JSONArray array) {
        ArrayList<Review> reviews = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                reviews.add(new Review(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return reviews;
    }
}
