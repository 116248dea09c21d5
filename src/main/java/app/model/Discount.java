/*
 * Holds a discount parsed from JSON, where the constructor's type argument decides how many keys
 * are read. parseDiscounts builds only list-form rows, in array order. A JSONException inside the
 * constructor is printed and leaves the unread fields at their defaults.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A partner's discount (voucher). Type 0 is a row of the discount list (id and description),
 * type 1 the whole discount as the edit form shows it. Dates are "yyyy-MM-dd HH:mm:ss".
 */
public class Discount {

    public String id;
    public String description;
    public String code;
    public long value;
    public long minPrice;
    public long maxPrice;
    public int category;
    public int paymentType;
    public int type;
    public int style;
    public String startDate;
    public String endDate;

    /**
     * A type other than 0 or 1 leaves every field null or 0. Optional keys that are absent or JSON
     * null get the defaults shown. Required keys are read in order, so for type 1 without code, id
     * and description are set but value stays 0 and paymentType stays 0, not -1.
     */
    public Discount(JSONObject object, int type) {
        if (type == 0) {
            try {
                id = object.getString("id");
                description = !object.isNull("description") ? object.getString("description") : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            try {
                id = object.getString("id");
                description = !object.isNull("description") ? object.getString("description") : null;
                code = object.getString("code");
                value = object.getLong("value");
                minPrice = !object.isNull("min_price") ? object.getLong("min_price") : 0;
                maxPrice = !object.isNull("max_price") ? object.getLong("max_price") : 0;
                category = !object.isNull("category") ? object.getInt("category") : 0;
                // -1 means any payment type
                paymentType = !object.isNull("payment_type") ? object.getInt("payment_type") : -1;
                // The parameter named type shadows this field, so the this prefix is needed: the
                // parameter picks the form, and the field stores the discount's own type.
                this.type = !object.isNull("type") ? object.getInt("type") : 0;
                style = !object.isNull("style") ? object.getInt("style") : 0;
                startDate = !object.isNull("start_date") ? object.getString("start_date") : null;
                endDate = !object.isNull("end_date") ? object.getString("end_date") : null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static ArrayList<Discount> parseDiscounts(JSONArray array) {
        ArrayList<Discount> discounts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                discounts.add(new Discount(array.getJSONObject(i), 0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return discounts;
    }
}
