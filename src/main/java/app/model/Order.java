/*
 * Holds one order as a flat set of public fields and fills them from JSON. The caller's int Type
 * picks which keys are read. Every key guarded by isNull falls back to null for strings and 0 for
 * numbers when absent or JSON null. Types 4 and 6 read the fullest set, including cart lines
 * through CartItem.parseCartItems and, when a driver is assigned, a nested UserProfile. Type 5
 * reads only shipment and track data. The four static parseOrdersByType methods turn a JSONArray
 * into a list by building every element with one fixed Type.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order {

    /**
     * Read by every Type except 5.
     */
    public String uniqueId;
    public String bcaAccountNumber;
    public String bcaAccountName;
    public String rejectDate;
    /**
     * totalPrice and subtotal are long, read with getLong; freightCharge, discount and
     * discountCashback are int, read with getInt.
     */
    public long totalPrice;
    /**
     * Read only by Types 0, 1 and 2.
     */
    public int confirmationCode;
    public int rejectDay;
    public String currency;
    public int category;
    public int totalItem;
    public int freightCharge;
    public int paymentType;
    /**
     * Read only by Type 1.
     */
    public int useConfirmationCode;
    public int discount;
    public int discountCashback;
    public String discountCode;
    public String paymentSellerNote;
    public String orderNo;
    /**
     * Read by Types 0, 4, 6, 7, 8, 11 and 12; 0 for the others.
     */
    public int orderStatus;
    public String supplierIcon;
    public String supplierName;
    public String supplierViewUid;
    public long subtotal;
    public String customerViewUid;
    /**
     * Filled only by Types 4 and 6; null for every other Type, so readers must check before
     * iterating.
     */
    public ArrayList<CartItem> lines;
    public String note;
    public String waybill;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String phoneNumber;
    public String fullName;
    public String service;
    public String expedition;
    public String address;
    /**
     * Read only by Type 4; Type 6 reads withdrawalFlag at the same point instead.
     */
    public int reviewFlag;
    public String rejectNote;
    public String bookDate;
    public int hour;
    public int minute;
    public int useExpedition;
    public int useDropshipFlag;
    public String dropshipName;
    public String dropshipPhone;
    /**
     * Set only by Types 4 and 6, and only when driver_assigned is non-null; otherwise null.
     */
    public UserProfile driver;
    /**
     * Read only by Type 4, and only together with the driver.
     */
    public String driverEmergencyNumber;
    public int driverFlag;
    public String driverAssigned;
    public String customerUsername;
    public int driverDriverCancel;
    public int driverCustomerCancel;
    /**
     * Set only by Type 5, in the reverse of the JSON array's order.
     */
    public ArrayList<Track> tracks;
    /**
     * Read by Types 4 and 8; Type 8 uses it where Type 7 uses supplierName.
     */
    public String customerName;
    public String customerImage;
    public int hideOrderMessage;
    /**
     * Read only by Types 4 and 6.
     */
    public String directions;
    public String partnerViewUid;
    public int driverDone;
    /**
     * Read only by Type 6.
     */
    public int withdrawalFlag;
    /**
     * Read only by Types 7, 8, 11 and 12.
     */
    public String creationDate;

    /**
     * Each branch assigns only its own keys, so fields it does not name keep Java defaults (null
     * or 0). A Type with no branch, such as 9, returns an object with every field at its default.
     * A JSONException ends the branch at the failing key: fields set before it keep their values,
     * later ones keep their defaults, and the partly filled object is still returned because the
     * exception is only printed.
     */
    public Order(JSONObject Json, int Type) {

        try {

            // Types 0 and 2 share the account, reject and price keys. Type 0 adds category and
            // order_status, and Type 2 adds payment_type and payment_seller_note.
            if (Type == 0) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                bcaAccountNumber = !Json.isNull("bca_account_number") ? Json.getString("bca_account_number") : null;
                bcaAccountName = !Json.isNull("bca_account_name") ? Json.getString("bca_account_name") : null;
                rejectDate = !Json.isNull("reject_date") ? Json.getString("reject_date") : null;
                // totalPrice is a long and is read with getLong, as in Types 11 and 12, so totals
                // beyond the int range stay intact.
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                // Like every isNull-guarded int below, a missing or null key gives 0, so 0 cannot
                // be told apart from an absent key.
                confirmationCode = !Json.isNull("confirmation_code") ? Json.getInt("confirmation_code") : 0;
                rejectDay = !Json.isNull("reject_day") ? Json.getInt("reject_day") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;
                category = !Json.isNull("category") ? Json.getInt("category") : 0;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;

            } else if (Type == 1) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                confirmationCode = !Json.isNull("confirmation_code") ? Json.getInt("confirmation_code") : 0;
                totalItem = !Json.isNull("total_item") ? Json.getInt("total_item") : 0;
                freightCharge = !Json.isNull("freight_charge") ? Json.getInt("freight_charge") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;
                paymentType = !Json.isNull("payment_type") ? Json.getInt("payment_type") : 0;
                useConfirmationCode = !Json.isNull("use_confirmation_code") ? Json.getInt("use_confirmation_code") : 0;
                discount = !Json.isNull("discount") ? Json.getInt("discount") : 0;
                discountCashback = !Json.isNull("discount_cashback") ? Json.getInt("discount_cashback") : 0;
                discountCode = !Json.isNull("discount_code") ? Json.getString("discount_code") : null;

            } else if (Type == 2) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                bcaAccountNumber = !Json.isNull("bca_account_number") ? Json.getString("bca_account_number") : null;
                bcaAccountName = !Json.isNull("bca_account_name") ? Json.getString("bca_account_name") : null;
                rejectDate = !Json.isNull("reject_date") ? Json.getString("reject_date") : null;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                confirmationCode = !Json.isNull("confirmation_code") ? Json.getInt("confirmation_code") : 0;
                rejectDay = !Json.isNull("reject_day") ? Json.getInt("reject_day") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;
                paymentType = !Json.isNull("payment_type") ? Json.getInt("payment_type") : 0;
                paymentSellerNote = !Json.isNull("payment_seller_note") ? Json.getString("payment_seller_note") : null;

            } else if (Type == 3) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;

            } else if (Type == 4) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                subtotal = !Json.isNull("subtotal") ? Json.getLong("subtotal") : 0;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;
                supplierIcon = !Json.isNull("supplier_icon") ? Json.getString("supplier_icon") : null;
                supplierName = !Json.isNull("supplier_name") ? Json.getString("supplier_name") : null;
                supplierViewUid = !Json.isNull("supplier_view_uid") ? Json.getString("supplier_view_uid") : null;
                customerViewUid = !Json.isNull("customer_view_uid") ? Json.getString("customer_view_uid") : null;
                // getJSONArray is not guarded by isNull and throws when lines is absent or null.
                // lines then stays null, and every field read after this line stays at its
                // default.
                lines = CartItem.parseCartItems(Json.getJSONArray("lines"));
                note = !Json.isNull("note") ? Json.getString("note") : null;
                waybill = !Json.isNull("waybill") ? Json.getString("waybill") : null;
                provinceName = !Json.isNull("province_name") ? Json.getString("province_name") : null;
                cityName = !Json.isNull("city_name") ? Json.getString("city_name") : null;
                districtName = !Json.isNull("district_name") ? Json.getString("district_name") : null;
                phoneNumber = !Json.isNull("phone_number") ? Json.getString("phone_number") : null;
                fullName = !Json.isNull("full_name") ? Json.getString("full_name") : null;
                service = !Json.isNull("service") ? Json.getString("service") : null;
                expedition = !Json.isNull("expedition") ? Json.getString("expedition") : null;
                address = !Json.isNull("address") ? Json.getString("address") : null;
                reviewFlag = !Json.isNull("review_flag") ? Json.getInt("review_flag") : 0;
                rejectNote = !Json.isNull("reject_note") ? Json.getString("reject_note") : null;
                bookDate = !Json.isNull("book_date") ? Json.getString("book_date") : null;
                hour = !Json.isNull("hour") ? Json.getInt("hour") : 0;
                minute = !Json.isNull("minute") ? Json.getInt("minute") : 0;
                category = !Json.isNull("category") ? Json.getInt("category") : 0;
                useExpedition = !Json.isNull("use_expedition") ? Json.getInt("use_expedition") : 0;
                useDropshipFlag = !Json.isNull("use_dropship_flag") ? Json.getInt("use_dropship_flag") : 0;
                dropshipName = !Json.isNull("dropship_name") ? Json.getString("dropship_name") : null;
                dropshipPhone = !Json.isNull("dropship_phone") ? Json.getString("dropship_phone") : null;
                paymentType = !Json.isNull("payment_type") ? Json.getInt("payment_type") : 0;
                freightCharge = !Json.isNull("freight_charge") ? Json.getInt("freight_charge") : 0;
                driverFlag = !Json.isNull("driver_flag") ? Json.getInt("driver_flag") : 0;
                driverAssigned = !Json.isNull("driver_assigned") ? Json.getString("driver_assigned") : null;
                customerUsername = !Json.isNull("customer_username") ? Json.getString("customer_username") : null;
                driverDriverCancel = !Json.isNull("driver_driver_cancel") ? Json.getInt("driver_driver_cancel") : 0;
                driverCustomerCancel = !Json.isNull("driver_customer_cancel") ? Json.getInt("driver_customer_cancel") : 0;

                // The driver profile is read only when driver_assigned is non-null. The driver key
                // must then hold an object, or getJSONObject throws and every field below stays at
                // its default, including the customer and directions fields.
                if (driverAssigned != null) {
                    // Type 4 builds the driver with UserProfile Type 5, while Type 6 uses Type 4.
                    driver = new UserProfile(Json.getJSONObject("driver"), 5);
                    // Read only inside this driver block, so it stays null whenever no driver is
                    // assigned.
                    driverEmergencyNumber = !Json.isNull("driver_emergency_number") ? Json.getString("driver_emergency_number") : null;

                }

                customerName = !Json.isNull("customer_name") ? Json.getString("customer_name") : null;
                customerImage = !Json.isNull("customer_image") ? Json.getString("customer_image") : null;
                hideOrderMessage = !Json.isNull("hide_order_message") ? Json.getInt("hide_order_message") : 0;
                directions = !Json.isNull("directions") ? Json.getString("directions") : null;
                partnerViewUid = !Json.isNull("partner_view_uid") ? Json.getString("partner_view_uid") : null;
                driverDone = !Json.isNull("driver_done") ? Json.getInt("driver_done") : 0;

            } else if (Type == 5) {

                waybill = !Json.isNull("waybill") ? Json.getString("waybill") : null;
                service = !Json.isNull("service") ? Json.getString("service") : null;
                expedition = !Json.isNull("expedition") ? Json.getString("expedition") : null;
                // Not guarded by isNull: an absent or null tracks key throws here, leaving tracks
                // null rather than an empty list.
                tracks = Track.parseTracks(Json.getJSONArray("tracks"));
                // Reverses the parsed list in place: a JSON array [a, b, c] yields tracks [c, b,
                // a].
                Collections.reverse(tracks);

            } else if (Type == 6) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                subtotal = !Json.isNull("subtotal") ? Json.getLong("subtotal") : 0;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;
                supplierIcon = !Json.isNull("supplier_icon") ? Json.getString("supplier_icon") : null;
                supplierName = !Json.isNull("supplier_name") ? Json.getString("supplier_name") : null;
                supplierViewUid = !Json.isNull("supplier_view_uid") ? Json.getString("supplier_view_uid") : null;
                customerViewUid = !Json.isNull("customer_view_uid") ? Json.getString("customer_view_uid") : null;
                // As in Type 4, a missing lines array throws here and leaves all later fields at
                // their defaults.
                lines = CartItem.parseCartItems(Json.getJSONArray("lines"));
                note = !Json.isNull("note") ? Json.getString("note") : null;
                waybill = !Json.isNull("waybill") ? Json.getString("waybill") : null;
                provinceName = !Json.isNull("province_name") ? Json.getString("province_name") : null;
                cityName = !Json.isNull("city_name") ? Json.getString("city_name") : null;
                districtName = !Json.isNull("district_name") ? Json.getString("district_name") : null;
                phoneNumber = !Json.isNull("phone_number") ? Json.getString("phone_number") : null;
                fullName = !Json.isNull("full_name") ? Json.getString("full_name") : null;
                service = !Json.isNull("service") ? Json.getString("service") : null;
                expedition = !Json.isNull("expedition") ? Json.getString("expedition") : null;
                address = !Json.isNull("address") ? Json.getString("address") : null;
                withdrawalFlag = !Json.isNull("withdrawal_flag") ? Json.getInt("withdrawal_flag") : 0;
                rejectNote = !Json.isNull("reject_note") ? Json.getString("reject_note") : null;
                bookDate = !Json.isNull("book_date") ? Json.getString("book_date") : null;
                hour = !Json.isNull("hour") ? Json.getInt("hour") : 0;
                minute = !Json.isNull("minute") ? Json.getInt("minute") : 0;
                category = !Json.isNull("category") ? Json.getInt("category") : 0;
                useExpedition = !Json.isNull("use_expedition") ? Json.getInt("use_expedition") : 0;
                useDropshipFlag = !Json.isNull("use_dropship_flag") ? Json.getInt("use_dropship_flag") : 0;
                dropshipName = !Json.isNull("dropship_name") ? Json.getString("dropship_name") : null;
                dropshipPhone = !Json.isNull("dropship_phone") ? Json.getString("dropship_phone") : null;
                paymentType = !Json.isNull("payment_type") ? Json.getInt("payment_type") : 0;
                freightCharge = !Json.isNull("freight_charge") ? Json.getInt("freight_charge") : 0;
                driverFlag = !Json.isNull("driver_flag") ? Json.getInt("driver_flag") : 0;
                driverAssigned = !Json.isNull("driver_assigned") ? Json.getString("driver_assigned") : null;
                customerUsername = !Json.isNull("customer_username") ? Json.getString("customer_username") : null;

                // Unlike Type 4, no emergency number is read with the driver, and a missing driver
                // object skips partnerViewUid, directions and driverDone.
                if (driverAssigned != null) {
                    driver = new UserProfile(Json.getJSONObject("driver"), 4);

                }

                partnerViewUid = !Json.isNull("partner_view_uid") ? Json.getString("partner_view_uid") : null;
                directions = !Json.isNull("directions") ? Json.getString("directions") : null;
                driverDone = !Json.isNull("driver_done") ? Json.getInt("driver_done") : 0;

            } else if (Type == 7) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                creationDate = !Json.isNull("creation_date") ? Json.getString("creation_date") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;
                supplierIcon = !Json.isNull("supplier_icon") ? Json.getString("supplier_icon") : null;
                supplierName = !Json.isNull("supplier_name") ? Json.getString("supplier_name") : null;
                category = !Json.isNull("category") ? Json.getInt("category") : 0;

            } else if (Type == 8) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                creationDate = !Json.isNull("creation_date") ? Json.getString("creation_date") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;
                supplierIcon = !Json.isNull("supplier_icon") ? Json.getString("supplier_icon") : null;
                customerName = !Json.isNull("customer_name") ? Json.getString("customer_name") : null;
                category = !Json.isNull("category") ? Json.getInt("category") : 0;

            } else if (Type == 10) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;

            } else if (Type == 11) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                creationDate = !Json.isNull("creation_date") ? Json.getString("creation_date") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;
                supplierIcon = !Json.isNull("supplier_icon") ? Json.getString("supplier_icon") : null;
                supplierName = !Json.isNull("supplier_name") ? Json.getString("supplier_name") : null;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;

            } else if (Type == 12) {

                uniqueId = !Json.isNull("unique_id") ? Json.getString("unique_id") : null;
                creationDate = !Json.isNull("creation_date") ? Json.getString("creation_date") : null;
                orderNo = !Json.isNull("order_no") ? Json.getString("order_no") : null;
                orderStatus = !Json.isNull("order_status") ? Json.getInt("order_status") : 0;
                supplierIcon = !Json.isNull("supplier_icon") ? Json.getString("supplier_icon") : null;
                supplierName = !Json.isNull("supplier_name") ? Json.getString("supplier_name") : null;
                totalPrice = !Json.isNull("total_price") ? Json.getLong("total_price") : 0;
                currency = !Json.isNull("currency") ? Json.getString("currency") : null;

            }

        } catch (JSONException e) {
            // The exception is only printed, so the constructor returns normally and callers
            // cannot tell a partial parse from a full one.
            e.printStackTrace();
        }

    }

    /**
     * Builds one Type 8 Order per array element, in array order; an empty array gives an empty
     * list. The constructor handles its own JSONException, so this catch fires only when
     * getJSONObject(n) meets an element that is not an object. That element is skipped: an array
     * of three whose second element is a string yields a list of two.
     */
    public static ArrayList<Order> parseOrdersByType8(JSONArray Array) {
        ArrayList<Order> Orders = new ArrayList<>();
        for (int n = 0; n < Array.length(); n++) {
            try {
                Order Order = new Order(Array.getJSONObject(n), 8);
                Orders.add(Order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Orders;
    }

    /**
     * Same loop as parseOrdersByType8 but with Type 7, so entries carry supplierName and category;
     * non-object elements are skipped.
     */
    public static ArrayList<Order> parseOrdersByType7(JSONArray Array) {
        ArrayList<Order> Orders = new ArrayList<>();
        for (int n = 0; n < Array.length(); n++) {
            try {
                Order Order = new Order(Array.getJSONObject(n), 7);
                Orders.add(Order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Orders;
    }

    /**
     * Same loop with Type 12; non-object elements are skipped and the order of the array is kept.
     */
    public static ArrayList<Order> parseOrdersByType12(JSONArray Array) {
        ArrayList<Order> Orders = new ArrayList<>();
        for (int n = 0; n < Array.length(); n++) {
            try {
                Order Order = new Order(Array.getJSONObject(n), 12);
                Orders.add(Order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Orders;
    }

    /**
     * Same loop with Type 11, which reads the same keys as Type 12; non-object elements are
     * skipped.
     */
    public static ArrayList<Order> parseOrdersByType11(JSONArray Array) {
        ArrayList<Order> Orders = new ArrayList<>();
        for (int n = 0; n < Array.length(); n++) {
            try {
                Order Order = new Order(Array.getJSONObject(n), 11);
                Orders.add(Order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Orders;
    }

}
