/*
 * Builds cart line items from JSON. parseCartItems walks an array and constructs one CartItem per
 * element with type 0. The constructor copies title, image, currency, price and quantity as
 * required keys, and a set of optional route, distance, category and service keys. Parse errors
 * are printed and swallowed, so the caller always gets a list, though an item in it may be only
 * partly filled.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartItem {

    public String title;
    public String image;
    public String currency;
    public int quantity;
    public long price;
    public int category;
    public String originAddress;
    public String destinationAddress;
    public double originLat;
    public double originLng;
    public double destinationLat;
    public double destinationLng;
    public String distanceText;
    public int distance;
    public String serviceId;

    // only type 0 is parsed; other types leave the fields unset
    public CartItem(JSONObject object, int type) {
        if (type == 0) {
            try {
                // The required keys are read first with getString, getLong and getInt, which throw
                // when a key is absent. The catch then leaves every later field at its default
                // (null or 0), and that includes serviceId, which stays null rather than "-1".
                title = object.getString("title");
                image = object.getString("image");
                currency = object.getString("currency");
                // Read with getLong, so a price beyond the int range is parsed to match the
                // long field.
                price = object.getLong("price");
                quantity = object.getInt("quantity");
                originAddress = !object.isNull("origin_address") ?
                        object.getString("origin_address") : null;
                destinationAddress = !object.isNull("destination_address") ?
                        object.getString("destination_address") : null;
                distanceText = !object.isNull("distance_text") ?
                        object.getString("distance_text") : null;
                distance = !object.isNull("distance") ? object.getInt("distance") : 0;
                originLat = !object.isNull("origin_lat") ? object.getDouble("origin_lat") : 0;
                originLng = !object.isNull("origin_lng") ? object.getDouble("origin_lng") : 0;
                destinationLat = !object.isNull("destination_lat") ?
                        object.getDouble("destination_lat") : 0;
                destinationLng = !object.isNull("destination_lng") ?
                        object.getDouble("destination_lng") : 0;
                category = !object.isNull("category") ? object.getInt("category") : 0;
                // A missing or JSON null service_id becomes the text "-1", unlike the other
                // optional strings, which become null.
                serviceId = !object.isNull("service_id") ? object.getString("service_id") : "-1";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<CartItem> parseCartItems(JSONArray array) {
        ArrayList<CartItem> cartItems = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                // The constructor catches its own parse errors, so only a non-object element at
                // index i is skipped here; a partly parsed item is still added.
                cartItems.add(new CartItem(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return cartItems;
    }
}
