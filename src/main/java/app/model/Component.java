/*
 * Reads Component objects from JSON, where an int Type picks which keys fill the five public
 * string fields. parseComponents always builds with Type 2, so list entries get viewUid, image and
 * componentViewUid, and uniqueId and componentUniqueId stay null. A key that is absent or JSON
 * null leaves its field null.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Component {

    public String viewUid;
    public String uniqueId;
    public String image;
    public String componentViewUid;
    public String componentUniqueId;

    /**
     * Leaves all five fields null.
     */
    public Component() {
    }

    /**
     * A JSONException stops reading at the failing key, so fields set before it keep their values
     * and later ones stay null, and the object is still returned. A Type other than 0, 1 or 2
     * leaves every field null.
     */
    public Component(JSONObject Json, int Type) {

        try {

            if (Type == 0) {

                viewUid = !Json.isNull("view_uid") ? Json.getString("view_uid") : null;
                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                image = !Json.isNull("image") ? Json.getString("image") : null;
                componentUniqueId = !Json.isNull("component_unique_id") ? Json.getString("component_unique_id") : null;

            } else if (Type == 1) {

                // Type 1 reads the same four keys as Type 0.
                viewUid = !Json.isNull("view_uid") ? Json.getString("view_uid") : null;
                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                image = !Json.isNull("image") ? Json.getString("image") : null;
                componentUniqueId = !Json.isNull("component_unique_id") ? Json.getString("component_unique_id") : null;


            } else if (Type == 2) {

                viewUid = !Json.isNull("view_uid") ? Json.getString("view_uid") : null;
                image = !Json.isNull("image") ? Json.getString("image") : null;
                componentViewUid = !Json.isNull("component_view_uid") ? Json.getString("component_view_uid") : null;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static ArrayList<Component> parseComponents(JSONArray Array) {
        ArrayList<Component> Components = new ArrayList<>();
        // An element that is not an object makes getJSONObject throw, so it is skipped and the
        // list can be shorter than the array.
        for (int n = 0; n < Array.length(); n++) {
            try {
                Component Component = new Component(Array.getJSONObject(n), 2);
                Components.add(Component);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Components;
    }

}
