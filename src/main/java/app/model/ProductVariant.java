package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One variant of a product (a size, a colour...) from list_product_variant. Type 0 is the my-list
 * form layout, type 1 the item view layout, which also sets how many a buyer may pick.
 */
public class ProductVariant {

    public String id;
    public String name;
    public long price;
    public int stock;
    // picked by the buyer in the variant dialog
    public int quantity;
    public int maxQuantity;

    public ProductVariant(JSONObject object, int type) {
        try {
            id = object.getString("view_uid");
            name = object.getString("name");
            price = !object.isNull("price") ? object.getLong("price") : 0;
            stock = !object.isNull("stock") ? object.getInt("stock") : 0;
            if (type == 1) {
                // a buyer can pick at most what is in stock
                maxQuantity = stock;
                quantity = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static ArrayList<ProductVariant> parse(JSONArray array, int type) {
        ArrayList<ProductVariant> variants = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                variants.add(new ProductVariant(array.getJSONObject(i), type));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return variants;
    }

    public static ArrayList<ProductVariant> parseFormList(JSONArray array) {
        return parse(array, 0);
    }

    public static ArrayList<ProductVariant> fromJsonArray(JSONArray array) {
        return parse(array, 0);
    }

    public static ArrayList<ProductVariant> parseList(JSONArray array) {
        return parse(array, 1);
    }
}
