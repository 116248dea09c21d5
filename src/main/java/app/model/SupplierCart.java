/*
 * Models one supplier's share of a cart or order. It is filled from JSON in one of three shapes
 * chosen by the type argument, or built empty and set field by field. parseSupplierCarts reads an
 * array using the supplier-with-items shape, and fillAddress later overwrites just the recipient
 * address fields of an existing instance. Every parse error is printed and swallowed, so an
 * instance can come back partly filled. Item lists go to ShopItem, with a different parser for
 * each of the two shapes that carry items.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierCart {
    /**
     * expedition, shippingCode, warehouseName, orderCode, orderStatus, weight, volume and
     * statusCode are not assigned by any constructor branch or by fillAddress, so they keep their
     * defaults unless set directly.
     */
    public Expedition expedition;
    public String shippingCode;
    public String warehouseName;
    public String orderCode;
    public String orderStatus;
    public int weight;
    public int volume;
    public int statusCode;
    public String fullName;
    public String address;
    public String phoneNumber;
    public String provinceName;
    public String cityName;
    public String districtName;
    public int provinceId;
    public int cityId;
    public int districtId;
    public ArrayList<ShopItem> items;
    public String currency;
    public String supplierName;
    public String supplierIcon;
    public int useExpedition;
    public int useDropship;
    public String supplierViewUid;
    public int discountFlag;
    public int totalItem;
    public long totalPrice;
    public String parentViewUid;
    public String partnerViewUid;

    /**
     * Leaves every field at its default (null or 0) for callers that fill the fields themselves.
     */
    public SupplierCart() {
    }

    // type 0: delivery details with items, 1: supplier with items, 2: cart totals
    public SupplierCart(JSONObject object, int type) {
        // One try wraps all branches, so the first failing required read ends parsing: fields
        // assigned earlier keep their values and later ones keep defaults. A type other than 0, 1
        // or 2 assigns nothing.
        try {
            if (type == 0) {
                fullName = !object.isNull("full_name") ?
                        object.getString("full_name") : null;
                address = !object.isNull("address") ?
                        object.getString("address") : null;
                phoneNumber = !object.isNull("phone_number") ?
                        object.getString("phone_number") : null;
                provinceName = !object.isNull("province_name") ?
                        object.getString("province_name") : null;
                cityName = !object.isNull("city_name") ?
                        object.getString("city_name") : null;
                districtName = !object.isNull("district_name") ?
                        object.getString("district_name") : null;
                // The JSON keys province, city and district hold numeric ids, while the matching
                // *_name keys hold the display names.
                provinceId = !object.isNull("province") ? object.getInt("province") : 0;
                cityId = !object.isNull("city") ? object.getInt("city") : 0;
                districtId = !object.isNull("district") ? object.getInt("district") : 0;
                // getJSONArray throws when items is missing or null; the catch then skips
                // currency, the use flags, the supplier uid and the discount flag.
                items = ShopItem.parseItems3(object.getJSONArray("items"));
                currency = !object.isNull("currency") ?
                        object.getString("currency") : null;
                useExpedition = !object.isNull("use_expedition") ? object.getInt("use_expedition") : 0;
                useDropship = !object.isNull("use_dropship") ? object.getInt("use_dropship") : 0;
                supplierViewUid = !object.isNull("supplier_view_uid") ?
                        object.getString("supplier_view_uid") : null;
                discountFlag = !object.isNull("discount_flag") ? object.getInt("discount_flag") : 0;
            } else if (type == 1) {
                supplierName = !object.isNull("supplier_name") ?
                        object.getString("supplier_name") : null;
                provinceName = !object.isNull("province_name") ?
                        object.getString("province_name") : null;
                cityName = !object.isNull("city_name") ?
                        object.getString("city_name") : null;
                districtName = !object.isNull("district_name") ?
                        object.getString("district_name") : null;
                provinceId = !object.isNull("province") ? object.getInt("province") : 0;
                cityId = !object.isNull("city") ? object.getInt("city") : 0;
                districtId = !object.isNull("district") ? object.getInt("district") : 0;
                supplierIcon = !object.isNull("supplier_icon") ?
                        object.getString("supplier_icon") : null;
                supplierViewUid = !object.isNull("supplier_view_uid") ?
                        object.getString("supplier_view_uid") : null;
                // A missing items array here leaves parentViewUid and partnerViewUid null, even
                // when they are present in the object.
                items = ShopItem.parseItems2(object.getJSONArray("items"));
                parentViewUid = !object.isNull("parent_view_uid") ?
                        object.getString("parent_view_uid") : null;
                partnerViewUid = !object.isNull("partner_view_uid") ?
                        object.getString("partner_view_uid") : null;
            } else if (type == 2) {
                discountFlag = !object.isNull("discount_flag") ? object.getInt("discount_flag") : 0;
                totalItem = !object.isNull("total_item") ? object.getInt("total_item") : 0;
                // Read as a long to match totalPrice, so a total beyond the int range parses
                // intact.
                totalPrice = !object.isNull("total_price") ? object.getLong("total_price") : 0;
                partnerViewUid = !object.isNull("partner_view_uid") ?
                        object.getString("partner_view_uid") : null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<SupplierCart> parseSupplierCarts(JSONArray array) {
        ArrayList<SupplierCart> carts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            try {
                // Only getJSONObject can throw here; constructor failures are caught inside the
                // constructor, so partly parsed carts are still added.
                carts.add(new SupplierCart(array.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        return carts;
    }

    /**
     * Repeats the address reads of type 0 on an existing instance. Nothing is reset first, so a
     * read that throws leaves that field and the ones after it with their previous values, not
     * defaults.
     */
    public void fillAddress(JSONObject object) {
        try {
            fullName = !object.isNull("full_name") ?
                    object.getString("full_name") : null;
            address = !object.isNull("address") ?
                    object.getString("address") : null;
            phoneNumber = !object.isNull("phone_number") ?
                    object.getString("phone_number") : null;
            provinceName = !object.isNull("province_name") ?
                    object.getString("province_name") : null;
            cityName = !object.isNull("city_name") ?
                    object.getString("city_name") : null;
            districtName = !object.isNull("district_name") ?
                    object.getString("district_name") : null;
            provinceId = !object.isNull("province") ? object.getInt("province") : 0;
            cityId = !object.isNull("city") ? object.getInt("city") : 0;
            districtId = !object.isNull("district") ? object.getInt("district") : 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
