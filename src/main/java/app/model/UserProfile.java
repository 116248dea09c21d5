/*
 * Copies user, driver and partner fields from a JSON object into public fields, and the type
 * argument chooses which key set is read; a type of 3, or any value outside 0 to 2 and 4 to 7,
 * reads nothing. Every key is read behind an isNull check with a null or zero fallback, so missing
 * keys never throw. A JSONException can come only from a value its getter cannot convert, and it
 * is printed and swallowed, leaving earlier fields set. Type 0 nests a list of AppInfo objects
 * through AppInfo.fromJsonArray, and type 2 nests an Order built from the "order" object.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

  public static int TYPE_USER = 1;
  public static int TYPE_DRIVER = 2;

  public String photoUrl;
  public String username;
  public String name;
  public String email;
  public String bio;
  public ArrayList<AppInfo> apps;
  public int balanceFlag;
  public long balanceTotal;
  public String appName;
  public String currency;
  public int verifiedEmail;
  public int needVerifiedEmail;
  public int driverStatus;
  public int driverOrderFinish;
  public double driverRating;
  public int driverPointsFlag;
  public int driverPoints;
  public String phone;
  public int changeUsername;
  public int subscribe;
  public String viewUid;
  public String driverLicensePlate;
  public String driverModel;
  public int driverType;
  public Order order;
  public int driverOrder;
  public int partnerStatus;
  public int partnerOrder;

  /**
   * Leaves every field at its Java default: strings, apps and order are null, and every number is
   * 0, so callers can fill the object by hand.
   */
  public UserProfile() {

  }

  /**
   * Types 4, 5 and 7 read the same seven keys, so they give identical objects for the same JSON.
   * Type 6 reads only the two partner numbers, and type 2 only the driver fields plus the nested
   * order.
   */
  public UserProfile(JSONObject object, int type) {

    try {

      // Type 0 is the widest read: profile strings, the nested app list, the balance, email
      // verification flags and driver statistics.
      if (type == 0) {
        this.photoUrl = !object.isNull("photo") ? object.getString("photo") : null;
        this.username = !object.isNull("username") ? object.getString("username") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.email = !object.isNull("email") ? object.getString("email") : null;
        this.bio = !object.isNull("bio") ? object.getString("bio") : null;
        // Like the keys around it, "apps" is read behind an isNull guard, so a missing or null
        // "apps" gives a null list.
        this.apps = !object.isNull("apps") ? AppInfo.fromJsonArray(object.getJSONArray("apps")) : null;
        this.balanceFlag = !object.isNull("balance_flag") ? object.getInt("balance_flag") : 0;
        // The value is read with getLong, so a balance outside the int range is read in full
        // into the long field.
        this.balanceTotal = !object.isNull("balance_total") ? object.getLong("balance_total") : 0;
        this.appName = !object.isNull("app_name") ? object.getString("app_name") : null;
        this.currency = !object.isNull("currency") ? object.getString("currency") : null;
        this.verifiedEmail = !object.isNull("verified_email") ? object.getInt("verified_email") : 0;
        this.needVerifiedEmail = !object.isNull("need_verified_email") ? object.getInt("need_verified_email") : 0;
        this.driverStatus = !object.isNull("driver_status") ? object.getInt("driver_status") : 0;
        this.driverOrderFinish = !object.isNull("driver_order_finish") ? object.getInt("driver_order_finish") : 0;
        // The rating is read with getDouble and stored as a double, so fractional ratings are
        // kept, and an absent rating gives 0.0.
        this.driverRating = !object.isNull("driver_rating") ? object.getDouble("driver_rating") : 0;
        this.driverPointsFlag = !object.isNull("driver_points_flag") ? object.getInt("driver_points_flag") : 0;
        this.driverPoints = !object.isNull("driver_points") ? object.getInt("driver_points") : 0;
      } else if (type == 1) {
        this.photoUrl = !object.isNull("photo") ? object.getString("photo") : null;
        this.username = !object.isNull("username") ? object.getString("username") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.bio = !object.isNull("bio") ? object.getString("bio") : null;
        this.email = !object.isNull("email") ? object.getString("email") : null;
        this.phone = !object.isNull("phone") ? object.getString("phone") : null;
        // In type 1, changeUsername and subscribe fall back to 0 when their keys are absent or
        // null.
        this.changeUsername = !object.isNull("change_username") ? object.getInt("change_username") : 0;
        this.subscribe = !object.isNull("subscribe") ? object.getInt("subscribe") : 0;
      } else if (type ==  2) {
        this.driverStatus = !object.isNull("driver_status") ? object.getInt("driver_status") : 0;
        this.driverLicensePlate = !object.isNull("driver_license_plate") ? object.getString("driver_license_plate") : null;
        this.driverModel = !object.isNull("driver_model") ? object.getString("driver_model") : null;
        this.driverType = !object.isNull("driver_type") ? object.getInt("driver_type") : 0;

        // Reading the driver_order count does not depend on the "order" object below; either one
        // can be present without the other.
        this.driverOrder = !object.isNull("driver_order") ? object.getInt("driver_order") : 0;
        // The order is built only when "order" is present and not JSON null, and it is passed to
        // Order with the fixed code 10. Otherwise the field is set to null, so anyone reading a
        // type 2 profile has to check it before use.
        if (!object.isNull("order")) {
          JSONObject orderObject = object.getJSONObject("order");
          this.order = new Order(orderObject, 10);
        } else {
          this.order = null;
        }
      } else if (type == 4) {
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.photoUrl = !object.isNull("photo") ? object.getString("photo") : null;
        this.phone = !object.isNull("phone") ? object.getString("phone") : null;
        this.driverLicensePlate = !object.isNull("driver_license_plate") ? object.getString("driver_license_plate") : null;
        this.driverModel = !object.isNull("driver_model") ? object.getString("driver_model") : null;
        this.driverType = !object.isNull("driver_type") ? object.getInt("driver_type") : 0;
      } else if (type == 5) {
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.photoUrl = !object.isNull("photo") ? object.getString("photo") : null;
        this.phone = !object.isNull("phone") ? object.getString("phone") : null;
        this.driverLicensePlate = !object.isNull("driver_license_plate") ? object.getString("driver_license_plate") : null;
        this.driverModel = !object.isNull("driver_model") ? object.getString("driver_model") : null;
        this.driverType = !object.isNull("driver_type") ? object.getInt("driver_type") : 0;
      } else if (type ==  6) {
        // Type 6 fills only partnerStatus and partnerOrder, both defaulting to 0; every other
        // field stays null or 0.
        this.partnerStatus = !object.isNull("partner_status") ? object.getInt("partner_status") : 0;

        this.partnerOrder = !object.isNull("partner_order") ? object.getInt("partner_order") : 0;
      } else if (type ==  7) {
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.photoUrl = !object.isNull("photo") ? object.getString("photo") : null;
        this.phone = !object.isNull("phone") ? object.getString("phone") : null;
        this.driverLicensePlate = !object.isNull("driver_license_plate") ? object.getString("driver_license_plate") : null;
        this.driverModel = !object.isNull("driver_model") ? object.getString("driver_model") : null;
        this.driverType = !object.isNull("driver_type") ? object.getInt("driver_type") : 0;
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

}
