/*
 * Holds a recipient's contact, region and optional bank details read from JSON, with an int Type
 * choosing the key set. Type 0 reads name, address, phone, and the province, city and district ids
 * and names. Type 1 reads the same keys plus the bank account keys and subscribe.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Recipient {

    public String fullName;
    public String address;
    public String phoneNumber;

    /**
     * The -1 start value survives only when Type matches no branch. Types 0 and 1 replace a
     * missing or null id key with 0, so -1 marks an object no branch filled and 0 marks an absent
     * key.
     */
    public int provinceId = -1;
    public int cityId = -1;
    public int districtId = -1;

    public String provinceName;
    public String cityName;
    public String districtName;

    public String bankAccountName;
    public String bankAccountNumber;

    /**
     * Stays 0 unless the Type 1 branch reaches it. There an absent or null key gives 1, so an
     * empty JSON object yields subscribe 1.
     */
    public int subscribe;

    /**
     * A JSONException stops at the failing key: earlier fields keep their values, later ones keep
     * their defaults, and the object is still returned.
     */
    public Recipient(JSONObject Json, int Type) {

        try {

            if (Type == 0) {

                fullName = !Json.isNull("full_name") ? Json.getString("full_name") : null;
                address = !Json.isNull("address") ? Json.getString("address") : null;
                phoneNumber = !Json.isNull("phone_number") ? Json.getString("phone_number") : null;

                // Ids come from the province, city and district keys, while the names come from
                // the matching _name keys.
                provinceId = !Json.isNull("province") ? Json.getInt("province") : 0;
                cityId = !Json.isNull("city") ? Json.getInt("city") : 0;
                districtId = !Json.isNull("district") ? Json.getInt("district") : 0;

                provinceName = !Json.isNull("province_name") ? Json.getString("province_name") : null;
                cityName = !Json.isNull("city_name") ? Json.getString("city_name") : null;
                districtName = !Json.isNull("district_name") ? Json.getString("district_name") : null;

            } else if (Type == 1) {

                fullName = !Json.isNull("full_name") ? Json.getString("full_name") : null;
                address = !Json.isNull("address") ? Json.getString("address") : null;
                phoneNumber = !Json.isNull("phone_number") ? Json.getString("phone_number") : null;

                provinceId = !Json.isNull("province") ? Json.getInt("province") : 0;
                cityId = !Json.isNull("city") ? Json.getInt("city") : 0;
                districtId = !Json.isNull("district") ? Json.getInt("district") : 0;

                provinceName = !Json.isNull("province_name") ? Json.getString("province_name") : null;
                cityName = !Json.isNull("city_name") ? Json.getString("city_name") : null;
                districtName = !Json.isNull("district_name") ? Json.getString("district_name") : null;

                // Read only by Type 1; Type 0 leaves both bank fields null.
                bankAccountName = !Json.isNull("bank_account_name") ? Json.getString("bank_account_name") : null;
                bankAccountNumber = !Json.isNull("bank_account_number") ? Json.getString("bank_account_number") : null;
                subscribe = !Json.isNull("subscribe") ? Json.getInt("subscribe") : 1;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
