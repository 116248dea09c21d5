package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An extra service a courier item offers (for example a helper or insurance), with its price per
 * unit and how many the buyer takes. A required service starts at one and cannot go below it.
 */
public class CourierService {

    public String id;
    public String name;
    public long price;
    public int quantity;
    public int required;
    public int maxQuantity;

    // types 0 (item form) and 1 (item view) read the same keys
    public CourierService(JSONObject object, int type) {
        if (type == 0 || type == 1) {
            try {
                id = object.getString("id");
                name = object.getString("name");
                price = object.getLong("price");
                required = !object.isNull("required") ? object.getInt("required") : 0;
                maxQuantity = !object.isNull("max_qty") ? object.getInt("max_qty") : 1;
                quantity = required == 1 ? 1 : 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<CourierService> parseFormList(JSONArray array) {
        ArrayList<CourierService> services = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                services.add(new CourierService(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return services;
    }

    public static ArrayList<CourierService> parseList(JSONArray array) {
        ArrayList<CourierService> services = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                services.add(new CourierService(array.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return services;
    }
}
