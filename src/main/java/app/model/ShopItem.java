/*
 * Holds one shop listing, cart line or order row as a flat set of public fields, filled from a
 * server JSON object by a constructor whose integer argument picks one of seventeen layouts (0 to
 * 16). Each layout reads its own set of keys and leaves all other fields at their declared
 * defaults. The richest layouts, 2 and 6, also turn server category codes into positions in
 * AppHelper.CategoryGroup, read five image slots and seven day schedules through parallel key
 * arrays, and build nested lists of variants, courier prices, courier services and child items.
 * The static parse and append helpers loop over a JSONArray and pass every element through that
 * constructor with a fixed layout number, so the helper a caller picks decides which keys are
 * read. Parsing never throws to the caller: a JSONException stops the current object part-way and
 * is only printed.
 */
package app.model;

import android.net.Uri;

import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and mutable; selected and expanded are never set by any parse layout, so
 * they start false and hold only what callers assign.
 */
public class ShopItem {
    public String name;
    //title
    public String title;
    public String viewUid;
    public String currency;
    public String content;
    /**
     * Five slots, one per IMAGE_KEYS entry; most layouts fill only slot 0 and leave the rest null,
     * while layouts 2 and 6 fill all five by index.
     */
    public String[] images = new String[5];
    /**
     * Parallel to images by slot index; no parse layout writes it, so it stays five nulls unless a
     * caller sets it.
     */
    public Uri[] imageUris = new Uri[5];
    public String expedition;
    public long price;
    public String componentViewUid;
    public String componentName;
    public String parentViewUid;
    public String parentName;
    public boolean purchasable;
    /**
     * The -1 defaults survive only in the default constructor and in layouts that skip these keys;
     * layouts 2 and 6 write 0 when a key is null. For category and sub-category the stored value
     * is a position in AppHelper.CategoryGroup or its subcategories, not the server code.
     */
    public int categoryId = -1;
    public int subCategoryId = -1;
    public int provinceId = -1;
    public int cityId = -1;
    public int districtId = -1;
    public String provinceName;
    public String cityName;
    public String districtName;
    public int useQuantity = 0;
    public int useExpedition = 0;
    /**
     * Item kind from the JSON "type" key, read by layouts 2, 6, 7, 11, 12 and 13; it differs from
     * the constructor's layout argument, which shadows this field inside the constructor, hence
     * the this.type writes there.
     */
    public int type;
    public int quantity;
    public int weight;
    public boolean workingHour;
    public boolean byAppointment;

    /**
     * Seven entries indexed 0 to 6, read from the day_1 to day_7 key groups; only layouts 2 and 6
     * create them, and only layout 6 stores the index in WorkingHour.day.
     */
    public WorkingHour[] daySchedules = new WorkingHour[7];

    //constant of type
    public static int TYPE_SIMPLE = 0;
    public static int TYPE_PURCHASABLE = 1;
    public static int TYPE_PRODUCT = 2;
    /**
     * Layouts 2 and 6 compare this.type with 3 to read the courier lists and with 4 to read paged
     * child items; layout 2 reads product variants only when it is 0.
     */
    public static int TYPE_COURIER = 3;
    public static int TYPE_CATEGORY_LIST = 4;
    public static int TYPE_SHOP_LIST = 5;
    public static int TYPE_CART = 6;
    public static int TYPE_CART_ITEM = 7;
    public static int TYPE_ORDER = 8;
    public long minPrice;
    /**
     * Origin and destination each pair a 1/0 flag with coordinates that default to 0.0 and an
     * address that defaults to null, so a 0.0 coordinate alone does not show the point was unset;
     * check the flag.
     */
    public boolean setOriginFlag;
    public double originLat;
    public double originLng;
    public String originAddress;
    public boolean setExpeditionFlag;
    public boolean setDestinationFlag;
    public double destinationLat;
    public double destinationLng;
    public String destinationAddress;
    /**
     * Filled only by layout 6, which passes a required "reviews" array to Review.parseReviews;
     * every other layout leaves it null.
     */
    public ArrayList<Review> reviews;
    public boolean premiumFlag;
    public boolean courrierShowWarning;
    public int courrierType;
    public boolean priceCustom;
    public boolean addService;
    public boolean useVariant;
    public int maxDistance;
    public int style;
    /**
     * Layout 2 builds these with the parseFormList helpers and layout 6 with parseList, so the
     * same JSON key can produce differently built entries depending on the layout; outside those
     * two layouts all three stay null.
     */
    public ArrayList<ProductVariant> productVariants;
    public ArrayList<CourierPrice> courierPrices;
    public ArrayList<CourierService> courierServices;
    /**
     * Layout 2 sets both to 1 for items whose type is not 4; type 4 items in layouts 2 and 6 read
     * them and fall back to 0 when null.
     */
    public int numPage;
    public int currentPage;
    /**
     * A layout-2 parse that gets this far always leaves a list, empty unless type is 4; layout 6
     * creates it only for type 4, so it can be null there.
     */
    public ArrayList<ShopItem> children;
    /**
     * Layout 2 defaults it to 1 when the key is null, the same value as STATE_ACTIVE below.
     */
    public int status;

    /**
     * Required key in layouts 2 and 6, each of which reads it as true only for the value 1.
     */
    public boolean hideImageFlag;
    public static int STATE_ACTIVE = 1;
    public static int STATE_INACTIVE = 0;

    public boolean selected;
    public boolean expanded;
    // one flag per image slot, true while that slot's upload is still running (the my-list forms)
    public boolean[] availability;
    // set when the seller picks another menu / sub-menu for an existing list (sent as change_*_view_uid)
    public boolean changeComponentViewUid;
    public boolean changeParentViewUid;

    /**
     * Order fixes slot order: element i is read into images[i], so the array must keep five
     * entries to match the images length.
     */
    private static final String[] IMAGE_KEYS = {"image", "image2", "image3", "image4", "image5"};
    private static final String[] DAY_KEYS = {"day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"};
    /**
     * The five day key arrays are parallel: entry i of each describes day i+1 and fills
     * daySchedules[i], so all of them must keep seven entries in the same order.
     */
    private static final String[] DAY_START_HOUR_KEYS = {"day1_start_hour", "day2_start_hour", "day3_start_hour"
            , "day4_start_hour", "day5_start_hour", "day6_start_hour", "day7_start_hour"};
    private static final String[] DAY_START_MINUTE_KEYS = {"day1_start_minute", "day2_start_minute", "day3_start_minute"
            , "day4_start_minute", "day5_start_minute", "day6_start_minute", "day7_start_minute"};
    private static final String[] DAY_END_HOUR_KEYS = {"day1_end_hour", "day2_end_hour", "day3_end_hour"
            , "day4_end_hour", "day5_end_hour", "day6_end_hour", "day7_end_hour"};
    private static final String[] DAY_END_MINUTE_KEYS = {"day1_end_minute", "day2_end_minute", "day3_end_minute"
            , "day4_end_minute", "day5_end_minute", "day6_end_minute", "day7_end_minute"};

    /**
     * Seller and app details from here are filled only by layout 6, except appViewUid and
     * partnerViewUid, which layouts 12 and 13 also read, and qty and maxQty, which come from the
     * cart layouts 7 and 11 (maxQty also from 12 and 13).
     */
    public String appName;
    public String appViewUid;
    public String appIcon;
    public String userName;
    public String userPhone;
    public String partnerViewUid;
    public int qty;
    public int maxQty;
    public int sold;
    public int seen;
    public int numLike;
    public boolean flagLike;
    public int reviewRating;
    public int reviewCount;
    public int sellerRating;
    public int sellerMessageRate;
    public int sellerDiscussionRate;
    /**
     * Kept as the raw ints from layout 6, 0 when null, rather than turned into booleans.
     */
    public int hideInfoLike;
    public int hideInfo;
    public int hideInfoSeller;
    public int hideInfoProduct;
    public int hideInfoRating;
    public int hideInfoMessage;
    public int hideInfoMenu;
    public int driverFlag;
    public int discountFlag;
    /**
     * Built only by layout 6 and holding just the image keys whose value is non-null, so its
     * positions need not match images slots; with only image and image3 non-null it has two
     * entries at positions 0 and 1, while those values sit in images[0] and images[2].
     */
    public ArrayList<String> imageList;
    public int discussionCount;
    public String share;
    public boolean checked;
    /**
     * cartUniqueId is required by layouts 7 and 11, and uniqueId by layout 9.
     */
    public String cartUniqueId;
    public String uniqueId;
    public int header;
    /**
     * Read only by layout 7, null when the key is absent or null.
     */
    public String variantViewUid;
    // the picked option of a product, when the cart asks for one; no layout reads it from JSON
    public String optionId;
    /**
     * Layout 6 defaults it to 3 when col_num is null; no other layout reads it, so elsewhere it
     * stays 0.
     */
    public int colNum;

    /**
     * Leaves every declared default in place (ids at -1, five null image slots, seven null day
     * schedules); fields are then set directly.
     */
    public ShopItem() {
    }

    // the given type selects which JSON layout is read
    public ShopItem(JSONObject response, int type) {
        // One try covers every layout, so the first missing key or wrong-typed value ends parsing
        // of this object: fields read before it keep their values and the rest keep their
        // defaults. A layout number outside 0 to 16 matches no branch and reads nothing.
        try {
            // Layouts 0, 3, 4, 5 and 8 read the same summary keys; a null or absent price gives 0
            // because isNull is true in both cases, while view_uid, title, image and currency must
            // be present or parsing stops.
            if (type == 0) {
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
            } else if (type == 1) {
                // Layout 1 is layout 0 plus purchasable, which is true only when the value is
                // exactly 1.
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
                currency = response.getString("currency");
                purchasable = response.getInt("purchasable") == 1;
            } else if (type == 2) {
                // Layout 2 is the full editing form: most optional keys fall back to null or 0,
                // but title, purchasable, type, all five images, the working-hour and day keys,
                // the set_*, price_custom, add_service and use_variant flags and the nested arrays
                // are required, so a response lacking any of them stops parsing there.
                componentViewUid = (!response.isNull("component_view_uid")) ? response.getString("component_view_uid") : null;
                componentName = (!response.isNull("component_name")) ? response.getString("component_name") : null;
                parentViewUid = (!response.isNull("parent_view_uid")) ? response.getString("parent_view_uid") : null;
                parentName = (!response.isNull("parent_name")) ? response.getString("parent_name") : null;

                title = response.getString("title");
                content = (!response.isNull("content")) ? response.getString("content") : null;
                // A null category becomes position 0, but a code that no CategoryGroup constant
                // has becomes -1; a code matching the third constant stores 2.
                categoryId = (!response.isNull("category_id")) ? findCategoryIndex(response.getInt("category_id")) : 0;
                // Must run after categoryId, because it searches the subcategories of the position
                // just found; with categoryId -1 it yields -1, and a null key gives 0.
                subCategoryId = (!response.isNull("sub_category_id")) ? findSubCategoryIndex(this.categoryId, response.getInt("sub_category_id")) : 0;
                purchasable = response.getInt("purchasable") == 1;

                currency = (!response.isNull("currency")) ? response.getString("currency") : null;
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
                quantity = (!response.isNull("quantity")) ? response.getInt("quantity") : 0;
                weight = (!response.isNull("weight")) ? response.getInt("weight") : 0;

                provinceId = (!response.isNull("province")) ? response.getInt("province") : 0;
                cityId = (!response.isNull("city")) ? response.getInt("city") : 0;
                districtId = (!response.isNull("district")) ? response.getInt("district") : 0;
                provinceName = (!response.isNull("province_name")) ? response.getString("province_name") : null;
                cityName = (!response.isNull("city_name")) ? response.getString("city_name") : null;
                districtName = (!response.isNull("district_name")) ? response.getString("district_name") : null;


                useQuantity = (!response.isNull("use_quantity")) ? response.getInt("use_quantity") : 0;
                // The value read here steers the variant, courier and children reads further down,
                // so it must be set before them.
                this.type = response.getInt("type");

                // Each key is read with getString and no presence check, so all five must exist in
                // the response.
                for (int i = 0; i < IMAGE_KEYS.length; i++) {
                    images[i] = response.getString(IMAGE_KEYS[i]);
                }

                workingHour = response.getInt("working_hour") == 1;
                byAppointment = response.getInt("by_appointment") == 1;

                // i runs 0 to 6 over the parallel day key arrays; unlike layout 6 this does not
                // set WorkingHour.day.
                for (int i = 0; i < DAY_KEYS.length; i++) {
                    daySchedules[i] = new WorkingHour();
                    daySchedules[i].enabled = response.getInt(DAY_KEYS[i]) == 1;
                    daySchedules[i].startHour = response.getInt(DAY_START_HOUR_KEYS[i]);
                    daySchedules[i].startMinute = response.getInt(DAY_START_MINUTE_KEYS[i]);
                    daySchedules[i].endHour = response.getInt(DAY_END_HOUR_KEYS[i]);
                    daySchedules[i].endMinute = response.getInt(DAY_END_MINUTE_KEYS[i]);
                }

                minPrice = (!response.isNull("min_price")) ? response.getLong("min_price") : 0;
                setOriginFlag = response.getInt("set_origin_flag") == 1;
                originLat = (!response.isNull("origin_lat")) ? response.getDouble("origin_lat") : 0;
                originLng = (!response.isNull("origin_lng")) ? response.getDouble("origin_lng") : 0;
                originAddress = (!response.isNull("origin_address")) ? response.getString("origin_address") : null;

                setExpeditionFlag = response.getInt("set_expedition_flag") == 1;

                setDestinationFlag = response.getInt("set_destination_flag") == 1;
                destinationLat = (!response.isNull("destination_lat")) ? response.getDouble("destination_lat") : 0;
                destinationLng = (!response.isNull("destination_lng")) ? response.getDouble("destination_lng") : 0;
                destinationAddress = (!response.isNull("destination_address")) ? response.getString("destination_address") : null;

                premiumFlag = (!response.isNull("premium_flag")) && response.getInt("premium_flag") == 1;
                courrierShowWarning = (!response.isNull("courrier_show_warning")) && response.getInt("courrier_show_warning") == 1;
                courrierType = (!response.isNull("courrier_type")) ? response.getInt("courrier_type") : 0;
                priceCustom = response.getInt("price_custom") == 1;
                addService = response.getInt("add_service") == 1;
                useVariant = response.getInt("use_variant") == 1;
                // A null max_distance gives 10000, not 0; layout 6 uses the same fallback.
                maxDistance = (!response.isNull("max_distance")) ? response.getInt("max_distance") : 10000;
                style = (!response.isNull("style")) ? response.getInt("style") : 0;

                // Variants are read only for type 0 items, and list_product_variant is then
                // required.
                if (this.type == 0) {
                    productVariants = ProductVariant.parseFormList(response.getJSONArray("list_product_variant"));
                }

                // For type 3 items both courier lists are required in this layout, unlike layout
                // 6, which skips a null list.
                if (this.type == 3) {
                    courierPrices = CourierPrice.parseFormList(response.getJSONArray("list_courrier_price"));
                }

                if (this.type == 3) {
                    courierServices = CourierService.parseFormList(response.getJSONArray("list_courrier_service"));
                }

                // The (JSONArray, ArrayList) overload of appendItems2 parses children with layout
                // 1, so each child gets only view_uid, title, image, currency, price and
                // purchasable.
                if (this.type == 4) {
                    numPage = (!response.isNull("numPage")) ? response.getInt("numPage") : 0;
                    currentPage = (!response.isNull("currentPage")) ? response.getInt("currentPage") : 0;
                    JSONArray tmpChildren = response.getJSONArray("list_children");
                    children = new ArrayList<>();
                    ShopItem.appendItems2(tmpChildren, children);
                } else {
                    // Items of any other type get an empty list and read as page 1 of 1.
                    children = new ArrayList<>();
                    numPage = 1;
                    currentPage = 1;
                }
                status = !response.isNull("status") ? response.getInt("status") : 1;

                // Read last, so a missing hide_image_flag still leaves every earlier field filled.
                this.hideImageFlag = response.getInt("hide_image_flag") == 1;
            } else if (type == 3) {
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
            } else if (type == 4) {
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
            } else if (type == 5) {
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
            } else if (type == 6) {
                // Layout 6 is the full detail view: unlike layout 2 it requires content and
                // currency, adds seller, app, counter, hide_info and review fields, sets
                // WorkingHour.day, treats the courier lists as optional, and parses type 4
                // children with layout 13.
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                content = response.getString("content");
                currency = response.getString("currency");
                categoryId = (!response.isNull("category_id")) ? findCategoryIndex(response.getInt("category_id")) : 0;
                subCategoryId = (!response.isNull("sub_category_id")) ? findSubCategoryIndex(this.categoryId, response.getInt("sub_category_id")) : 0;
                purchasable = response.getInt("purchasable") == 1;
                price = !response.isNull("price") ? response.getLong("price") : 0;
                quantity = !response.isNull("quantity") ? response.getInt("quantity") : 0;
                weight = !response.isNull("weight") ? response.getInt("weight") : 0;
                provinceId = !response.isNull("province") ? response.getInt("province") : 0;
                cityId = !response.isNull("city") ? response.getInt("city") : 0;
                districtId = !response.isNull("district") ? response.getInt("district") : 0;
                provinceName = !response.isNull("province_name") ? response.getString("province_name") : null;
                cityName = !response.isNull("city_name") ? response.getString("city_name") : null;
                districtName = !response.isNull("district_name") ? response.getString("district_name") : null;
                useQuantity = !response.isNull("use_quantity") ? response.getInt("use_quantity") : 0;
                useExpedition = !response.isNull("use_expedition") ? response.getInt("use_expedition") : 0;
                this.type = response.getInt("type");
                expedition = !response.isNull("expedition") ? response.getString("expedition") : null;
                appName = !response.isNull("app_name") ? response.getString("app_name") : null;
                appIcon = !response.isNull("app_icon") ? response.getString("app_icon") : null;
                sold = !response.isNull("sold") ? response.getInt("sold") : 0;
                seen = !response.isNull("seen") ? response.getInt("seen") : 0;
                numLike = !response.isNull("num_like") ? response.getInt("num_like") : 0;
                // Any positive flag_like counts as liked, unlike the == 1 tests used for the other
                // flags, and the key is required.
                flagLike = response.getInt("flag_like") > 0;
                reviewRating = !response.isNull("review_rating") ? response.getInt("review_rating") : 0;
                reviewCount = !response.isNull("review_count") ? response.getInt("review_count") : 0;
                sellerRating = !response.isNull("seller_rating") ? response.getInt("seller_rating") : 0;
                sellerDiscussionRate = !response.isNull("seller_discussion_rate") ? response.getInt("seller_discussion_rate") : 0;
                sellerMessageRate = !response.isNull("seller_message_rate") ? response.getInt("seller_message_rate") : 0;
                appViewUid = !response.isNull("app_view_uid") ? response.getString("app_view_uid") : null;
                discussionCount = !response.isNull("discussion_count") ? response.getInt("discussion_count") : 0;
                purchasable = response.getInt("purchasable") == 1;
                share = !response.isNull("share") ? response.getString("share") : null;
                imageList = new ArrayList<>();
                // imageList gets only non-null values in order, while images keeps slot positions;
                // each key must still be present for getString to succeed.
                for (int i = 0; i < IMAGE_KEYS.length; i++) {
                    if (!response.isNull(IMAGE_KEYS[i])) {
                        imageList.add(response.getString(IMAGE_KEYS[i]));
                    }
                    images[i] = response.getString(IMAGE_KEYS[i]);
                }
                workingHour = response.getInt("working_hour") == 1;
                byAppointment = response.getInt("by_appointment") == 1;

                for (int i = 0; i < DAY_KEYS.length; i++) {
                    daySchedules[i] = new WorkingHour();
                    // Only this layout records the day position, 0 for the day_1 keys through 6
                    // for day_7.
                    daySchedules[i].day = i;
                    daySchedules[i].enabled = response.getInt(DAY_KEYS[i]) == 1;
                    daySchedules[i].startHour = response.getInt(DAY_START_HOUR_KEYS[i]);
                    daySchedules[i].startMinute = response.getInt(DAY_START_MINUTE_KEYS[i]);
                    daySchedules[i].endHour = response.getInt(DAY_END_HOUR_KEYS[i]);
                    daySchedules[i].endMinute = response.getInt(DAY_END_MINUTE_KEYS[i]);
                }

                minPrice = !response.isNull("min_price") ? response.getLong("min_price") : 0;
                userName = !response.isNull("user_name") ? response.getString("user_name") : null;
                userPhone = !response.isNull("user_phone") ? response.getString("user_phone") : null;
                setOriginFlag = response.getInt("set_origin_flag") == 1;
                originLat = !response.isNull("origin_lat") ? response.getDouble("origin_lat") : 0;
                originLng = !response.isNull("origin_lng") ? response.getDouble("origin_lng") : 0;
                originAddress = !response.isNull("origin_address") ? response.getString("origin_address") : null;
                setDestinationFlag = response.getInt("set_destination_flag") == 1;
                destinationLat = !response.isNull("destination_lat") ? response.getDouble("destination_lat") : 0;
                destinationLng = !response.isNull("destination_lng") ? response.getDouble("destination_lng") : 0;
                destinationAddress = !response.isNull("destination_address") ? response.getString("destination_address") : null;
                reviews = Review.parseReviews(response.getJSONArray("reviews"));
                premiumFlag = !response.isNull("premium_flag") && response.getInt("premium_flag") == 1;
                hideInfoLike = !response.isNull("hide_info_like") ? response.getInt("hide_info_like") : 0;
                hideInfo = !response.isNull("hide_info") ? response.getInt("hide_info") : 0;
                hideInfoSeller = !response.isNull("hide_info_seller") ? response.getInt("hide_info_seller") : 0;
                hideInfoProduct = !response.isNull("hide_info_product") ? response.getInt("hide_info_product") : 0;
                hideInfoRating = !response.isNull("hide_info_rating") ? response.getInt("hide_info_rating") : 0;
                hideInfoMessage = !response.isNull("hide_info_message") ? response.getInt("hide_info_message") : 0;
                hideInfoMenu = !response.isNull("hide_info_menu") ? response.getInt("hide_info_menu") : 0;
                driverFlag = !response.isNull("driver_flag") ? response.getInt("driver_flag") : 0;
                courrierType = !response.isNull("courrier_type") ? response.getInt("courrier_type") : 0;
                priceCustom = response.getInt("price_custom") == 1;
                addService = response.getInt("add_service") == 1;
                maxDistance = !response.isNull("max_distance") ? response.getInt("max_distance") : 10000;
                style = !response.isNull("style") ? response.getInt("style") : 0;
                colNum = !response.isNull("col_num") ? response.getInt("col_num") : 3;
                header = !response.isNull("header") ? response.getInt("header") : 0;

                // A null courier list is skipped here, leaving the field null, instead of stopping
                // the parse.
                if (this.type == 3 && !response.isNull("list_courrier_price")) {
                    courierPrices = CourierPrice.parseList(response.getJSONArray("list_courrier_price"));
                }

                if (this.type == 3 && !response.isNull("list_courrier_service")) {
                    courierServices = CourierService.parseList(response.getJSONArray("list_courrier_service"));
                }

                // Category children go through the (JSONArray, ArrayList) appendItems overload,
                // which uses layout 13, so they carry price, type, content, quantity limits and
                // style; for other types children stays null in this layout.
                if (this.type == 4) {
                    numPage = !response.isNull("numPage") ? response.getInt("numPage") : 0;
                    currentPage = !response.isNull("currentPage") ? response.getInt("currentPage") : 0;
                    JSONArray tmpChildren = response.getJSONArray("list_children");
                    children = new ArrayList<>();
                    ShopItem.appendItems(tmpChildren, children);
                }

                // Read only after the children, so a missing list_children array for a type 4 item
                // leaves this and every later field unset.
                parentViewUid = !response.isNull("parent_view_uid") ? response.getString("parent_view_uid") : null;
                // Variants depend on use_variant being 1 rather than on item type as in layout 2;
                // a missing or null use_variant counts as off.
                useVariant = !response.isNull("use_variant") && response.getInt("use_variant") == 1;
                if (useVariant) {
                    productVariants = ProductVariant.parseList(response.getJSONArray("list_product_variant"));
                }
                partnerViewUid = !response.isNull("partner_view_uid") ? response.getString("partner_view_uid") : null;
                hideImageFlag = response.getInt("hide_image_flag") == 1;
                discountFlag = !response.isNull("discount_flag") ? response.getInt("discount_flag") : 0;
            } else if (type == 7) {
                // Layout 7 reads a cart line: viewUid comes from list_view_uid rather than
                // view_uid, a null type becomes 0, and cart_unique_id, title, image and currency
                // are required.
                this.type = (!response.isNull("type")) ? response.getInt("type") : 0;
                cartUniqueId = response.getString("cart_unique_id");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
                qty = !response.isNull("qty") ? response.getInt("qty") : 0;
                maxQty = !response.isNull("max_qty") ? response.getInt("max_qty") : 0;
                weight = !response.isNull("weight") ? response.getInt("weight") : 0;
                viewUid = !response.isNull("list_view_uid") ? response.getString("list_view_uid") : null;
                useQuantity = !response.isNull("use_quantity") ? response.getInt("use_quantity") : 0;
                variantViewUid = !response.isNull("variant_view_uid") ? response.getString("variant_view_uid") : null;

            } else if (type == 8) {
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
            } else if (type == 9) {
                // Layout 9 is layout 1 with a required unique_id read first, so a row without it
                // keeps no parsed fields at all.
                uniqueId = response.getString("unique_id");
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                if (!response.isNull("price")) {
                    price = response.getLong("price");
                } else {
                    price = 0;
                }
                currency = response.getString("currency");
                purchasable = response.getInt("purchasable") == 1;
            } else if (type == 10) {
                // Layout 10 reads the layout-0 summary keys and nothing more.
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
            } else if (type == 11) {
                // Layout 11 is layout 7 without use_quantity and variant_view_uid but with the
                // checked flag.
                this.type = (!response.isNull("type")) ? response.getInt("type") : 0;
                cartUniqueId = response.getString("cart_unique_id");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
                qty = !response.isNull("qty") ? response.getInt("qty") : 0;
                maxQty = !response.isNull("max_qty") ? response.getInt("max_qty") : 0;
                weight = !response.isNull("weight") ? response.getInt("weight") : 0;
                viewUid = !response.isNull("list_view_uid") ? response.getString("list_view_uid") : null;
                // True when the key is absent or null, otherwise only for 1: checked 0 gives
                // false, while no key gives true.
                checked = response.isNull("checked") || response.getInt("checked") == 1;
            } else if (type == 12) {
                // Layouts 12 and 13 read the same listing keys except that only 12 reads
                // use_variant; both keep the item type from JSON, defaulting to 0.
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
                currency = response.getString("currency");
                purchasable = response.getInt("purchasable") == 1;
                this.type = !response.isNull("type") ? response.getInt("type") : 0;
                content = !response.isNull("content") ? response.getString("content") : null;
                maxQty = !response.isNull("max_qty") ? response.getInt("max_qty") : 0;
                useQuantity = !response.isNull("use_quantity") ? response.getInt("use_quantity") : 0;
                appViewUid = !response.isNull("app_view_uid") ? response.getString("app_view_uid") : null;
                useVariant = !response.isNull("use_variant") && response.getInt("use_variant") == 1;
                partnerViewUid = !response.isNull("partner_view_uid") ? response.getString("partner_view_uid") : null;
                style = !response.isNull("style") ? response.getInt("style") : 0;
            } else if (type == 13) {
                viewUid = response.getString("view_uid");
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
                currency = response.getString("currency");
                purchasable = response.getInt("purchasable") == 1;
                this.type = !response.isNull("type") ? response.getInt("type") : 0;
                content = !response.isNull("content") ? response.getString("content") : null;
                maxQty = !response.isNull("max_qty") ? response.getInt("max_qty") : 0;
                useQuantity = !response.isNull("use_quantity") ? response.getInt("use_quantity") : 0;
                appViewUid = !response.isNull("app_view_uid") ? response.getString("app_view_uid") : null;
                partnerViewUid = !response.isNull("partner_view_uid") ? response.getString("partner_view_uid") : null;
                style = !response.isNull("style") ? response.getInt("style") : 0;
            } else if (type == 14) {
                // Layout 14 keeps only the identifier and title.
                viewUid = response.getString("view_uid");
                title = response.getString("title");
            } else if (type == 15) {
                // Layout 15 reads no view_uid, so viewUid stays null.
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
                content = !response.isNull("content") ? response.getString("content") : null;
            } else if (type == 16) {
                // Layout 16 is a summary that also keeps component_view_uid, null when absent.
                viewUid = response.getString("view_uid");
                componentViewUid = (!response.isNull("component_view_uid")) ? response.getString("component_view_uid") : null;
                title = response.getString("title");
                images[0] = response.getString("image");
                currency = response.getString("currency");
                price = !response.isNull("price") ? response.getLong("price") : 0;
                content = !response.isNull("content") ? response.getString("content") : null;
            }
        } catch (JSONException e) {
            // Only printed; the constructor returns normally, so callers receive a part-filled
            // object rather than an error.
            e.printStackTrace();
        }
    }

    /**
     * Linear search of the AppHelper.CategoryGroup constants by getCode(); returns the position of
     * the first match, or -1 when no constant has that code, and that position is what categoryId
     * stores.
     */
    private int findCategoryIndex(int categoryId) {
        int result = -1;
        AppHelper.CategoryGroup[] values = AppHelper.CategoryGroup.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getCode() == categoryId) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Searches the subcategories of the constant at position categoryId and returns the position
     * of the first code match, or -1; categoryId must be -1 or a valid position, which holds when
     * it comes from findCategoryIndex.
     */
    private int findSubCategoryIndex(int categoryId, int subCategoryId) {
        int result = -1;
        if (categoryId >= 0) {
            AppHelper.CategoryGroup[] values = AppHelper.CategoryGroup.values();
            AppHelper.CategoryType[] subcategories = values[categoryId].getSubcategories();
            for (int i = 0; i < subcategories.length; i++) {
                if (subcategories[i].getCode() == subCategoryId) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Appends one layout-13 item per element to the given list and returns that same list; an
     * element that is not a JSON object is printed and skipped, while an object with missing keys
     * is still added part-filled because the constructor catches its own errors. A null objs fails
     * at objs.length().
     */
    public static ArrayList<ShopItem> appendItems(ArrayList<ShopItem> items, JSONArray objs) {
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 13));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
    /**
     * Builds a new list with layout 12; an empty array gives an empty list.
     */
    public static ArrayList<ShopItem> parseItems(JSONArray objs) {
        ArrayList<ShopItem> items = new ArrayList<>();
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 12));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Same as the (ArrayList, JSONArray) overload above, also layout 13; layout 6 uses this one
     * for category children.
     */
    public static ArrayList<ShopItem> appendItems(JSONArray objs, ArrayList<ShopItem> items) {
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 13));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Argument order picks the layout: this (ArrayList, JSONArray) overload uses layout 16, while
     * the (JSONArray, ArrayList) overload below uses layout 1.
     */
    public static ArrayList<ShopItem> appendItems2(ArrayList<ShopItem> items, JSONArray objs) {
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 16));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Builds a new list of cart lines with layout 11, so each checked flag defaults to true.
     */
    public static ArrayList<ShopItem> parseItems2(JSONArray objs) {
        ArrayList<ShopItem> items = new ArrayList<>();
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 11));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Layout 1, the one layout 2 uses for category children; entries go after any already in the
     * list, so a list of 3 and an array of 2 gives 5.
     */
    public static ArrayList<ShopItem> appendItems2(JSONArray objs, ArrayList<ShopItem> items) {
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Layout 10 for this (ArrayList, JSONArray) order; the reversed overload below uses layout 14.
     */
    public static ArrayList<ShopItem> appendItems3(ArrayList<ShopItem> items, JSONArray objs) {
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 10));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Builds a new list of cart lines with layout 7, keeping variant_view_uid and use_quantity.
     */
    public static ArrayList<ShopItem> parseItems3(JSONArray objs) {
        ArrayList<ShopItem> items = new ArrayList<>();
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 7));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Layout 14, so each appended item carries only view_uid and title.
     */
    public static ArrayList<ShopItem> appendItems3(JSONArray objs, ArrayList<ShopItem> items) {
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 14));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Builds a new list with layout 9, where each element needs unique_id before anything else is
     * kept.
     */
    public static ArrayList<ShopItem> parseItems4(JSONArray objs) {
        ArrayList<ShopItem> items = new ArrayList<>();
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 9));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /**
     * Layout 1 into a new list, giving the same entries as the (JSONArray, ArrayList) appendItems2
     * overload applied to an empty list.
     */
    public static ArrayList<ShopItem> parseItems5(JSONArray objs) {
        ArrayList<ShopItem> items = new ArrayList<>();
        for (int i = 0; i < objs.length(); i++) {
            try {
                items.add(new ShopItem(objs.getJSONObject(i), 1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

}
