package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One step of a courier item's tariff: the price per kilometre that applies once the distance is
 * greater than greaterThan kilometres.
 */
public class CourierPrice {

    public String id;
    public int greaterThan;
    public long price;

    // types 0 (item form) and 1 (item view) read the same keys
    public CourierPrice(JSONObject object, int type) {
        if (type == 0 || type == 1) {
            try {
                id = object.getString("id");
                greaterThan = object.getInt("greater_than");
                price = object.getLong("price");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<CourierPrice> parseFormList(JSONArray array) {
        ArrayList<CourierPrice> prices = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                prices.add(new CourierPrice(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return prices;
    }

    public static ArrayList<CourierPrice> parseList(JSONArray array) {
        ArrayList<CourierPrice> prices = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                prices.add(new CourierPrice(array.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return prices;
    }
}
