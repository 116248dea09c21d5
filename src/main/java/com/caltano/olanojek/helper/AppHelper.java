/*
 * Static helpers and shared constants used across the app's screens: request codes, intent-extra
 * keys, server addresses, enums for tabs, themes and categories, and utility methods for colours,
 * bitmaps, dates, networking and contact actions. Server addresses are built once, while the class
 * loads, from a few base hosts passed through server(), so the system property that server() reads
 * decides every derived address. Theme methods build a new AppPreferences on each call and feed
 * getThemeColor or getThemeTextColor into views. openContactAction sends a BalanceAction to an
 * external intent or an in-app screen, caching the caller's UserProfile in a static field; the
 * balance cases fall back to a profile request through AppController when no profile is cached.
 */
package com.caltano.olanojek.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.main.NearMeAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.wdg.dialogs.BalanceTopupDialog;
import com.caltano.olanojek.wdg.dialogs.BalanceWithdrawDialog;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.request.RequestOptions;
import app.model.BalanceAction;
import app.model.UserProfile;
import app.account.MyUserAddressFragment;
import app.account.PasswordFormFragment;
import app.driver.account.DriverDashboardFragment;
import app.driver.account.DriverHistoryFragment;
import app.driver.account.DriverInfoWaitingFragment;
import app.search.SearchProductFragment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppHelper {

    /**
     * The only field declared final. Every other field here is a plain static, so any caller can
     * reassign the request codes and addresses, and they keep their values only by convention.
     * getTag returns this value.
     */
    public static final String LOG_TAG = "s";
    /**
     * Request codes passed to activity-result and permission calls and compared in the matching
     * callbacks. Each code in this class has its own number, so no callback can mistake one result
     * for another. A new code should take an unused number. REQUEST_CODE is 1, the same number
     * checkStoragePermission passes when it asks for storage access.
     */
    public static int REQUEST_LOGIN = 224;
    public static int REQUEST_LOCATION_PERMISSION = 230;
    public static int REQUEST_UPDATE_LIST = 235;
    public static int REQUEST_ORDER_DETAIL = 236;
    public static int LOCATION_REQUEST_SEARCH = 237;
    public static int PLACE_PICKER_REQUEST = 238;
    public static int REQUEST_ADD_CHILD = 250;
    public static int REQUEST_DISCUSSION = 251;
    public static int REQUEST_FOREGROUND_SERVICE = 255;
    public static int REQUEST_ITEM = 260;
    public static int REQUEST_PHONE_STATE_PERMISSION = 261;
    /**
     * Keys and action names shared by a sender and a receiver. Only the string value is matched,
     * so both ends should refer to the same field rather than repeat the text.
     */
    public static String ACTION_MESSAGE = "message_broadcast";
    public static String KEY_MESSAGE = "message";
    public static String KEY_ERROR = "error";
    public static String KEY_ERROR_MESSAGE = "error_msg";
    public static String KEY_SUCCESS = "success";
    public static String LOG_RESPONSE = "RESPONSE";
    public static String LOG_ERROR = "ERROR";
    public static int REQUEST_CODE = 1;
    public static String KEY_LANGUAGE = "hl";
    public static String EXTRA_ADDRESS = "place_name";
    public static String EXTRA_LONGITUDE = "place_lng";
    public static String EXTRA_LATITUDE = "place_lat";
    public static String KEY_APP_VIEW_UID = "appuid";
    public static String KEY_APP_TYPE = "apptype";
    public static String ACTION_ORDER_UPDATE = "order_detail";
    public static int REQUEST_PLACE_PICKER = 120;
    public static String ACTION_ORDER_SELL = "order_sell_detail";
    public static int REQUEST_PROFILE_UPDATE = 121;
    public static String MESSAGING_TOPIC = "jgjk";
    public static int LOCATION_REQUEST_LOCATE = 127;
    public static String FORMAT_PNG = "png";
    public static int LOCATION_REQUEST_MAP = 130;
    public static String KEY_TOKEN = "token";
    public static String KEY_CROP_IMAGE = "crop_image";
    public static String KEY_TOKEN_SOURCE = "firebase_type";
    public static int REQUEST_ACCOUNT_SETTING = 131;
    public static String KEY_DATA = "data";
    public static String KEY_RESULT = "result";
    /**
     * This is a String, not an int, so a check against it needs equals rather than ==.
     */
    public static String TOKEN_SOURCE_FIREBASE = "1";
    public static int REQUEST_ADDRESS = 140;
    /**
     * Static fields are initialised in the order they appear, so this must stay above the EXTRA_
     * keys that append to it. If it were declared below them, the compiler would reject those
     * initialisers as illegal forward references.
     */
    private static String PACKAGE_NAME = "com.caltano.olanojek";

    public static int REQUEST_CODE_GIVE_REVIEW = 141;

    /**
     * Profile cache read by openContactAction. Each call overwrites it with the caller's
     * UserProfile. The balance cases then read it to choose between opening a dialog at once and
     * first requesting the profile. It is static and package-private, so whatever any screen wrote
     * last is what the next call sees.
     */
    static UserProfile userProfile;
    public static int REQUEST_CODE_RELOAD = 150;

    /**
     * Scales the red, green and blue channels to 80 percent and leaves alpha untouched. Example:
     * opaque (100, 150, 255) becomes (80, 120, 204), because 255 × 0.8 = 204 after rounding.
     * Channels only shrink, so the result is always a valid colour with the same transparency.
     */
    public static int darkenColor(int color) {
        int A = Color.alpha(color);
        float R = Color.red(color) * 0.8f;
        float G = Color.green(color) * 0.8f;
        float B = Color.blue(color) * 0.8f;

        return Color.argb(A, Math.min(Math.round(R), 255), Math.min(Math.round(G), 255), Math.min(Math.round(B), 255));
    }

    /**
     * Picks the colour in one of two ways. If the custom flag is 1 and the layout is premium, the
     * stored custom ARGB value is returned unchanged. In every other case the stored index selects
     * a ThemeColor by its position in values(), and that constant's primary colour resource is
     * resolved. The index must be 0 to 4, the positions of the five constants; any other value
     * throws ArrayIndexOutOfBoundsException. A new AppPreferences is built on each call rather
     * than kept.
     */
    public static int getThemeColor(Context context) {
        AppPreferences session = new AppPreferences(context);
        int colorIndex = session.getLayoutColor();
        int flag = session.getLayoutColorCustomFlag();
        int colorCustom = session.getLayoutColorCustom();
        boolean isPremium = session.isLayoutPremium();

        ThemeColor themeColor;
        // A flag of 1 without premium falls back to the indexed colour, so the stored custom
        // colour has no effect until the layout is premium.
        if (flag == 1) {
            if (isPremium) {
                return colorCustom;
            } else {
                themeColor = ThemeColor.values()[colorIndex];
            }
        } else {
            themeColor = ThemeColor.values()[colorIndex];
        }

        return ContextCompat.getColor(context, themeColor.getPrimaryColorRes());
    }

    /**
     * More request codes; none of them repeats a number from the first block.
     */
    public static int REQUEST_CREATE_LIST = 153;
    public static int REQUEST_CREATE_VARIANT = 154;
    public static int REQUEST_DISCOUNT_UPDATE = 160;
    public static int REQUEST_DRIVER_ORDER_DETAIL = 161;
    public static int REQUEST_FIND_DRIVER = 162;
    public static int REQUEST_MESSAGE = 170;

    /**
     * Wraps the dialog in a DialogButtonColorListener. Hand the result to setOnShowListener before
     * show(), because a show listener set after the dialog is already showing is not called for
     * that showing.
     */
    public static DialogInterface.OnShowListener createOnShowListener(Context context, AlertDialog dialog) {
        return new DialogButtonColorListener(context, dialog);
    }
    public static int REQUEST_MY_LIST_CREATE = 171;
    public static int REQUEST_MY_LIST_UPDATE = 172;
    public static int REQUEST_ORDER_DONE = 180;
    public static int REQUEST_ORDER_SELL_DETAIL = 181;
    public static int REQUEST_ORDER_UPDATE = 200;
    public static int REQUEST_REGISTER = 215;
    public static int REQUEST_SELL_REJECT = 220;
    public static int REQUEST_SELL_WAYBILL = 221;
    public static int REQUEST_UPDATE_VARIANT = 222;
    public static int REQUEST_VERIFY_EMAIL = 223;

    /**
     * Shrinks the bitmap to fit inside wantedWidth × wantedHeight while keeping its aspect ratio,
     * using the smaller of the two ratios. Example: 2000×1000 into 500×500 gives xScale 0.25 and
     * yScale 0.5, so scale is 0.25 and the result is 500×250. A bitmap that already fits (scale ≥
     * 1) is returned as the same object and never enlarged, so a caller that keeps the result must
     * not recycle the input.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        double xScale = ((double) wantedWidth) / (double) bitmapWidth;
        double yScale = ((double) wantedHeight) / (double) bitmapHeight;
        double scale = Math.min(xScale, yScale);

        // The casts truncate, so 333.9 becomes 333 pixels. Wanted sizes must be positive: a zero
        // scale gives a zero width, which createScaledBitmap rejects.
        if (scale < 1) {
            int scaledWidth = (int) ((double) bitmapWidth * scale);
            int scaledHeight = (int) ((double) bitmapHeight * scale);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            return resizedBitmap;
        }

        return bitmap;
    }

    /**
     * Intent-extra keys namespaced under PACKAGE_NAME; for example, EXTRA_ORDER_ID is PACKAGE_NAME
     * followed by .selected_order_id. Sender and receiver match the string value, not the field
     * name. Several values differ from their field names (EXTRA_MESSAGE_MODE ends in
     * selected_message_to_type), so change a value only where every reader and writer uses the
     * field.
     */
    public static String EXTRA_APP_VIEW_UID = PACKAGE_NAME + ".selected_app_view_id";
    public static String EXTRA_DISCUSSION_VIEW_UID = PACKAGE_NAME + ".selected_discussion_view_id";
    public static String EXTRA_FROM_VIEW_UID = PACKAGE_NAME + ".selected_message_from_view_id";
    public static String EXTRA_MESSAGE_TYPE = PACKAGE_NAME + ".selected_message_from_type";
    public static String EXTRA_MESSAGE_TARGET_UID = PACKAGE_NAME + ".selected_message_to_view_id";
    public static String EXTRA_MESSAGE_MODE = PACKAGE_NAME + ".selected_message_to_type";
    public static String EXTRA_ADMIN_FLAG = PACKAGE_NAME + ".selected_message_admin_flag";
    public static String EXTRA_MESSAGE_TEXT = PACKAGE_NAME + ".selected_message_content";
    public static String EXTRA_ORDER_ID = PACKAGE_NAME + ".selected_order_id";
    public static String EXTRA_SELECTED_ORDER_ADMIN_FLAG = PACKAGE_NAME + ".selected_order_admin_flag";
    public static String EXTRA_DURATION = PACKAGE_NAME + ".selected_driver_duration";
    public static String EXTRA_ORDER_VIEW_MODE = PACKAGE_NAME + ".driver_flag";
    public static String EXTRA_PARTNER_FLAG = PACKAGE_NAME + ".partner_flag";
    public static String EXTRA_PROVINCE = PACKAGE_NAME + ".selected_list_origin_province";
    public static String EXTRA_CITY = PACKAGE_NAME + ".selected_list_origin_city";
    public static String EXTRA_DISTRICT = PACKAGE_NAME + ".selected_list_origin_district";
    public static String EXTRA_DISTRICT_NAME = PACKAGE_NAME + ".selected_list_origin_name_district";
    public static String EXTRA_VIEW_UID = PACKAGE_NAME + ".selected_list_view_id";
    public static String EXTRA_PARENT_VIEW_UID = PACKAGE_NAME + ".selected_list_parent_id";
    public static String EXTRA_PARTNER_VIEW_UID = PACKAGE_NAME + ".selected_list_partner_id";
    public static String EXTRA_PARENT_NAME = PACKAGE_NAME + ".selected_list_parent_name";
    public static String EXTRA_MODE = PACKAGE_NAME + ".selected_list_courrier_flag";
    public static String EXTRA_SELECTED_APP_CODENAME = PACKAGE_NAME + ".selected_app_codename";
    public static String EXTRA_SELECTED_LIST_NUMBER_ID = PACKAGE_NAME + ".selected_list_number_id";
    public static String EXTRA_SEARCH_QUERY = PACKAGE_NAME + ".search_query";
    public static String EXTRA_IMAGE_URL = PACKAGE_NAME + ".url";
    public static String EXTRA_COMPONENT_VIEW_UID = PACKAGE_NAME + ".selected_component_id";
    public static String EXTRA_SELECTED_LIST_ID = PACKAGE_NAME + ".selected_list_id";
    public static String EXTRA_COMPONENT_NAME = PACKAGE_NAME + ".selected_component_name";
    public static String EXTRA_USE_QUANTITY = PACKAGE_NAME + ".app_use_quantity";
    public static String EXTRA_SELECTED_LIST_COURRIER_PRICE_ID = PACKAGE_NAME + ".selected_list_courrier_price_id";
    public static String EXTRA_SELECTED_LIST_COURRIER_PRICE_GREATER_THAN = PACKAGE_NAME + ".selected_list_courrier_price_greater_than";
    public static String EXTRA_SELECTED_LIST_COURRIER_PRICE_PRICE = PACKAGE_NAME + ".selected_list_courrier_price_price";
    public static String EXTRA_SELECTED_LIST_COURRIER_SERVICE_ID = PACKAGE_NAME + ".selected_list_courrier_service_id";
    public static String EXTRA_SELECTED_LIST_COURRIER_SERVICE_NAME = PACKAGE_NAME + ".selected_list_courrier_service_name";
    public static String EXTRA_SELECTED_LIST_COURRIER_SERVICE_PRICE = PACKAGE_NAME + ".selected_list_courrier_service_price";
    public static String EXTRA_SELECTED_LIST_COURRIER_SERVICE_REQUIRED = PACKAGE_NAME + ".selected_list_courrier_service_required";
    public static String EXTRA_SELECTED_LIST_COURRIER_SERVICE_MAX_QTY = PACKAGE_NAME + ".selected_list_courrier_service_max_qty";
    public static String EXTRA_VARIANT_ID = PACKAGE_NAME + ".selected_list_product_variant_id";
    public static String EXTRA_VARIANT_NAME = PACKAGE_NAME + ".selected_list_product_variant_name";
    public static String EXTRA_VARIANT_PRICE = PACKAGE_NAME + ".selected_list_product_variant_price";
    public static String EXTRA_VARIANT_STOCK = PACKAGE_NAME + ".selected_list_product_variant_quantity";
    public static String EXTRA_DISCOUNT_ID = PACKAGE_NAME + ".selected_discount_id";
    public static String EXTRA_PRODUCT_NAME = PACKAGE_NAME + ".product_name";
    public static String EXTRA_PRODUCT_PRICE = PACKAGE_NAME + ".product_price";
    public static String EXTRA_PRODUCT_IMAGE = PACKAGE_NAME + ".product_image";
    public static String EXTRA_PRODUCT_STOCK = PACKAGE_NAME + ".product_stock";
    public static String EXTRA_PRODUCT_CATEGORY = PACKAGE_NAME + ".product_category";
    public static String EXTRA_OPTION_ID = PACKAGE_NAME + ".option_id";
    public static String EXTRA_FINISH_AFTER_ACTION = PACKAGE_NAME + ".link_view_open";

    /**
     * Base hosts. Each is passed once through server() while the class loads, and every address
     * built from them below becomes a fixed string after that. The store.server property therefore
     * has to be set before AppHelper is first used. With the property set to S, BASE_URL becomes S
     * plus www/, so API_V3_URL becomes S plus www/api/v3/.
     */
    private static String BASE_URL = server("https://www.storeplatform.example/");
    private static String API_V3_URL = BASE_URL + "api/v3/";
    private static String SHORT_LINK_URL = server("https://shortlink.example/");
    private static String API_URL = BASE_URL + "api/";
    private static String APP_API_URL = server("https://app.storeplatform.example/api/");
    private static String RTD_API_V3_URL = server("https://rtd.storeplatform.example/api/v3/");
    private static String STORAGE_URL = server("https://storage.storeplatform.example/");
    private static String STORAGE_API_URL = STORAGE_URL + "api/";
    private static String STORAGE_API_V3_URL = STORAGE_URL + "api/v3/";

    /**
     * The given address, or, when the system property "store.server" names another server (such as
     * http://127.0.0.1:8080/ for the stand-in server), that server with the host's first label as
     * the first path segment: https://app.storeplatform.example/api/ becomes .../app/api/.
     */
    private static String server(String url) {
        // server() reads the property on every call, but its only callers are static initialisers,
        // so the value present at class load is the one kept.
        String server = System.getProperty("store.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return server + uri.getHost().split("\\.")[0] + uri.getPath();
    }

    public static String PCY_URL = SHORT_LINK_URL + "pcy";
    public static String TRM_URL = SHORT_LINK_URL + "trm";
    /**
     * Image path prefixes ending in a slash, so a file name or id is appended directly.
     * REFERENCE_IMAGE_URL is a complete file address rather than a prefix.
     */
    public static String URL_USER_IMAGE = API_URL + "userphoto/";
    public static String URL_APP_ICON = API_URL + "appicon/";
    public static String APP_IMAGE_URL = API_URL + "appimage/";
    public static String APP_SPLASH_URL = API_URL + "appsplash/";
    public static String SLIDE_IMAGE_PATH = API_URL + "appslider/";
    public static String REFERENCE_IMAGE_URL = API_URL + "reference/platform.png";
    public static String ICON_URL_PREFIX = API_URL + "compicon/";
    public static String COMPONENT_BACKGROUND_URL = API_URL + "compbackground/";
    public static String IMAGE_BASE_URL = API_URL + "listimage/";
    public static String REVIEW_IMAGE_BASE_PATH = API_URL + "reviewimage/";

    /**
     * Endpoints on the API_V3_URL host, grouped by path segment; each is a complete script
     * address. Changing a base host above changes all of them at class load, but nothing here
     * rebuilds them afterwards.
     */
    public static String URL_REGISTER = API_V3_URL + "basic/register.php";
    public static String LOGIN_URL = API_V3_URL + "basic/login.php";
    public static String URL_LOGOUT = API_V3_URL + "basic/logout.php";
    public static String URL_LOGOUT_ALL = API_V3_URL + "basic/logout_all.php";
    public static String FORGOT_PASSWORD_URL = API_V3_URL + "basic/forgot.php";
    public static String VERIFY_EMAIL_URL = API_V3_URL + "basic/verify_email.php";
    public static String VERIFY_EMAIL_VALIDATE_URL = API_V3_URL + "basic/verify_email_validate.php";

    public static String URL_VIEW_PROVINCE = API_V3_URL + "rajaongkir/get_province.php";
    public static String URL_VIEW_CITY = API_V3_URL + "rajaongkir/get_city.php";
    public static String URL_VIEW_DISTRICT = API_V3_URL + "rajaongkir/get_district.php";
    public static String EXPEDITION_URL = API_V3_URL + "rajaongkir/get_expedition.php";
    public static String EXPEDITION_COURRIER_URL = API_V3_URL + "rajaongkir/get_expedition_courrier.php";
    public static String URL_VIEW_EXPEDITION_TYPE = API_V3_URL + "rajaongkir/get_expedition_type.php";

    public static String URL_VIEW_MY_USER_ADDRESS = API_V3_URL + "myuser/view_address.php";
    public static String URL_UPDATE_MY_USER_ADDRESS = API_V3_URL + "myuser/update_address.php";

    public static String ITEM_VIEW_URL = API_V3_URL + "item/view.php";
    public static String ITEM_VIEW_DRIVER_URL = API_V3_URL + "item/view_driver.php";
    public static String ITEM_VIEW_DIRECTION_URL = API_V3_URL + "item/view_direction.php";
    public static String ITEM_CHILDREN_URL = API_V3_URL + "item/view_children.php";
    public static String URL_LIKE_ITEM = API_V3_URL + "item/like.php";
    public static String URL_ADD_CART = API_V3_URL + "item/add_cart.php";
    public static String URL_ADD_CART_VARIANT = API_V3_URL + "item/add_cart_variant.php";
    public static String URL_ADD_BULK_CART = API_V3_URL + "item/add_bulk_cart.php";
    public static String ITEM_REVIEW_URL = API_V3_URL + "item/review.php";
    public static String MESSAGE_SEND_URL = API_V3_URL + "message/send.php";
    public static String MESSAGE_UPLOAD_IMAGE_URL = API_V3_URL + "message/upload_image.php";
    /**
     * These two upload addresses use the storage host instead of API_V3_URL, unlike
     * MESSAGE_UPLOAD_IMAGE_URL just above. When store.server is set, they are redirected under the
     * storage label.
     */
    public static String MESSAGE_UPLOAD_FILE_URL = STORAGE_API_V3_URL + "message/upload_file.php";
    public static String MESSAGE_UPLOAD_FILE_TYPE_URL = STORAGE_API_V3_URL + "message/upload_file_type.php";
    public static String URL_REMOVE_MESSAGE_HEADER = API_V3_URL + "message/remove_message_header.php";
    public static String MESSAGE_REMOVE_URL = API_V3_URL + "message/remove_message.php";

    public static String URL_CART_HEADERS = API_V3_URL + "cart/header.php";
    public static String URL_VIEW_CART = API_V3_URL + "cart/view.php";
    public static String URL_VIEW_CART_APP = API_V3_URL + "cart/view_app.php";
    public static String URL_RELOAD_CART = API_V3_URL + "cart/view_address.php";
    public static String URL_DELETE_CART = API_V3_URL + "cart/delete.php";
    public static String CART_CHECKOUT_URL = API_V3_URL + "cart/checkout.php";
    public static String URL_PAYMENT_TYPE = API_V3_URL + "cart/payment_type.php";
    public static String CART_VIEW_ITEM_URL = API_V3_URL + "cart/view_item.php";
    public static String URL_CHECK_DISCOUNT = API_V3_URL + "cart/check_discount.php";

    public static String APP_VIEW_URL = API_V3_URL + "app/view.php";
    public static String APP_CHECK_REVIEW_URL = API_V3_URL + "app/check_review.php";
    public static String URL_VIEW_APP_DRIVER = API_V3_URL + "app/view_driver.php";
    public static String LIST_URL = API_V3_URL + "app/view_list.php";
    public static String ORDER_CHECKOUT_URL = API_V3_URL + "order/checkout.php";
    public static String ORDER_DRIVER_FIND_URL = API_V3_URL + "order/driver_find.php";
    public static String ITEM_DISCUSSION_URL = API_V3_URL + "item/discussion.php";
    public static String ITEM_DISCUSSION_ADD_URL = API_V3_URL + "item/discussion_add.php";
    public static String ITEM_DISCUSSION_CHILD_URL = API_V3_URL + "item/discussion_child.php";
    public static String ITEM_DISCUSSION_CHILD_ADD_URL = API_V3_URL + "item/discussion_child_add.php";
    public static String MESSAGE_GET_URL = API_V3_URL + "message/get.php";
    public static String URL_CHECKOUT_SERVICE = API_V3_URL + "order/checkout_service.php";
    public static String ORDER_CHECKOUT_PPOB_URL = API_V3_URL + "order/checkout_ppob.php";
    public static String URL_VIEW_CHECKOUT = API_V3_URL + "order/view_checkout.php";
    public static String ORDER_VIEW_CHECK_PAYMENT_URL = API_V3_URL + "order/view_check_payment.php";
    public static String ORDER_VIEW_ACCEPTED_PAYMENT_URL = API_V3_URL + "order/view_accepted_payment.php";
    public static String URL_ORDER_DETAIL = API_V3_URL + "order/view_detail.php";
    public static String URL_DRIVER_ORDER_DETAIL = API_V3_URL + "order/view_detail_driver.php";
    public static String URL_CONFIRM_PAYMENT = API_V3_URL + "order/confirm_payment.php";
    public static String ORDER_VIEW_DETAIL_PAYMENT_URL = API_V3_URL + "order/view_detail_payment.php";
    public static String ORDER_VIEW_TRACK_URL = API_V3_URL + "order/view_track.php";
    public static String URL_RECEIVE_ORDER = API_V3_URL + "order/receive.php";
    public static String URL_CANCEL_ORDER = API_V3_URL + "order/cancel.php";
    public static String URL_CONFIRM_DRIVER = API_V3_URL + "order/confirm_driver.php";
    public static String URL_CANCEL_DRIVER = API_V3_URL + "order/driver_cancel.php";
    public static String URL_DONE_DRIVER = API_V3_URL + "order/driver_done.php";
    public static String URL_PROCESS_DRIVER = API_V3_URL + "order/driver_process.php";
    public static String ORDER_GIVE_REVIEW_URL = API_V3_URL + "order/give_review.php";
    public static String COMPLAIN_URL = API_V3_URL + "order/give_complain.php";
    public static String ORDER_UPLOAD_REVIEW_IMAGE_URL = API_V3_URL + "order/upload_review_image.php";
    public static String ORDER_UPLOAD_COMPLAIN_IMAGE_URL = API_V3_URL + "order/upload_complain_image.php";
    public static String ORDER_CHECKOUT_COURRIER_URL = API_V3_URL + "order/checkout_courrier.php";
    public static String ORDER_CHECKOUT_TOPUP_URL = API_V3_URL + "order/checkout_topup.php";
    public static String ORDER_CHECKOUT_WITHDRAW_URL = API_V3_URL + "order/checkout_withdraw.php";

    public static String ACCOUNT_PROFILE_URL = API_V3_URL + "account/profile.php";
    public static String ACCOUNT_PROFILE_VIEW_URL = API_V3_URL + "account/profile_view.php";
    public static String ACCOUNT_PROFILE_UPDATE_URL = API_V3_URL + "account/profile_update.php";
    public static String URL_UPDATE_MY_USER_PASSWORD = API_V3_URL + "account/password_update.php";
    public static String URL_ACCOUNT_SHOPPING = API_V3_URL + "account/shopping_view.php";
    public static String URL_ACCOUNT_BALANCE = API_V3_URL + "account/balance_view.php";
    public static String ACCOUNT_UPLOAD_PHOTO_URL = API_V3_URL + "account/upload_photo.php";
    public static String ACCOUNT_SHIPMENT_VIEW_URL = API_V3_URL + "account/shipment_view.php";
    public static String ACCOUNT_SHIPMENT_UPDATE_URL = API_V3_URL + "account/shipment_update.php";
    public static String URL_VIEW_MY_USER_PASSWORD = API_V3_URL + "account/password_view.php";
    public static String URL_ACCOUNT_DISCUSSION = API_V3_URL + "account/discussion_view.php";
    public static String URL_UPDATE_DRIVER = API_V3_URL + "account/driver_update.php";
    public static String URL_CANCEL_ACCOUNT_DRIVER = API_V3_URL + "account/driver_cancel.php";
    public static String URL_UPDATE_DRIVER_ORDER = API_V3_URL + "account/driver_update_order.php";
    /**
     * Driver location and driver view go to the RTD host instead of the main one.
     * URL_LOCATION_UPDATE_ORDER further down does the same.
     */
    public static String URL_UPDATE_DRIVER_LOCATION = RTD_API_V3_URL + "account/driver_update_location_v2.php";
    public static String URL_VIEW_DRIVER = RTD_API_V3_URL + "account/driver_view.php";
    public static String ACCOUNT_DRIVER_WAITING_VIEW_URL = API_V3_URL + "account/driver_waiting_view.php";
    public static String VIEW_DRIVER_HISTORY_URL = API_V3_URL + "account/driver_history_view.php";
    public static String ACCOUNT_PARTNER_VIEW_URL = API_V3_URL + "account/partner_view.php";
    public static String URL_UPDATE_ACCOUNT_PARTNER = API_V3_URL + "account/partner_update.php";
    public static String URL_CANCEL_ACCOUNT_PARTNER = API_V3_URL + "account/partner_cancel.php";
    public static String ACCOUNT_PARTNER_UPDATE_ORDER_URL = API_V3_URL + "account/partner_update_order.php";

    public static String PARTNER_VIEW_PRODUCT_URL = API_V3_URL + "partner/view_product.php";
    public static String URL_VIEW_MY_LIST = API_V3_URL + "partner/view.php";
    public static String URL_VIEW_CHILDREN = API_V3_URL + "partner/view_children.php";
    public static String PARTNER_VIEW_COMPONENT_PRODUCT_URL = API_V3_URL + "partner/view_component_product.php";
    public static String URL_LIST_SUBMENU = API_V3_URL + "partner/view_component_submenu.php";
    public static String PARTNER_VIEW_SALES_URL = API_V3_URL + "partner/view_sales.php";
    public static String URL_DELETE_IMAGE = API_V3_URL + "partner/image_delete.php";
    public static String PRODUCT_INFO_URL = API_V3_URL + "partner/view_info.php";
    public static String URL_DELETE_LIST = API_V3_URL + "partner/delete.php";
    public static String SAVE_IMAGE_URL = API_V3_URL + "partner/upload_image.php";

    public static String CREATE_PRODUCT_URL = API_V3_URL + "partner/create_product.php";
    public static String CREATE_SERVICE_URL = API_V3_URL + "partner/create_service.php";
    public static String PARTNER_CREATE_BLOG_URL = API_V3_URL + "partner/create_blog.php";
    public static String CREATE_PLACE_URL = API_V3_URL + "partner/create_place.php";
    public static String API_CREATE_MY_LIST_PPOB = API_V3_URL + "partner/create_ppob.php";

    public static String URL_UPDATE_MY_LIST_PRODUCT = API_V3_URL + "partner/update_product.php";
    public static String URL_UPDATE_LIST_SERVICE = API_V3_URL + "partner/update_service.php";
    public static String URL_UPDATE_MY_LIST_BLOG = API_V3_URL + "partner/update_blog.php";
    public static String URL_UPDATE_PLACE = API_V3_URL + "partner/update_place.php";
    public static String UPDATE_LIST_URL = API_V3_URL + "partner/update_ppob.php";

    public static String PARTNER_PRODUCT_VARIANT_CREATE_URL = API_V3_URL + "partner/product_variant_create.php";
    public static String PARTNER_PRODUCT_VARIANT_UPDATE_URL = API_V3_URL + "partner/product_variant_update.php";
    public static String PARTNER_PRODUCT_VARIANT_DELETE_URL = API_V3_URL + "partner/product_variant_delete.php";

    public static String ACCOUNT_SALES_ADMIN_VIEW_URL = API_V3_URL + "account/sales_admin_view.php";

    public static String SELL_VIEW_DETAIL_URL = API_V3_URL + "ordersell/partner_view_detail.php";
    public static String URL_VIEW_ORDER_SELL_DETAIL_PAYMENT = API_V3_URL + "ordersell/partner_view_detail_payment.php";
    public static String URL_ORDER_SELL_GIVE_COMPLAIN = API_V3_URL + "ordersell/partner_give_complain.php";
    public static String ORDERSELL_PARTNER_UPLOAD_COMPLAIN_IMAGE_URL = API_V3_URL + "ordersell/partner_upload_complain_image.php";
    public static String URL_ORDER_SELL_REJECT = API_V3_URL + "ordersell/partner_reject.php";
    public static String SELL_ACCEPT_ORDER_URL = API_V3_URL + "ordersell/partner_accept_order.php";
    public static String SELL_CONFIRM_PAYMENT_URL = API_V3_URL + "ordersell/partner_confirm_payment_order.php";
    public static String ORDERSELL_PARTNER_SUBMIT_WAYBILL_URL = API_V3_URL + "ordersell/partner_submit_waybill.php";
    public static String ORDERSELL_PARTNER_VIEW_TRACK_URL = API_V3_URL + "ordersell/partner_view_track.php";
    public static String URL_ORDER_SELL_DONE = API_V3_URL + "ordersell/partner_done.php";

    public static String URL_REFRESH_TOKEN = API_V3_URL + "basic/firebase_refresh_token.php";
    public static String URL_MESSAGE_HEADER = API_V3_URL + "basic/get_message_header.php";
    public static String URL_MESSAGE_HEADER_UNREAD = API_V3_URL + "basic/get_message_header_unread.php";

    public static String FGT_URL = SHORT_LINK_URL + "fgt/";

    public static String URL_SEARCH_PRODUCT = API_V3_URL + "search/product_app.php";
    public static String URL_SEARCH_NEAR_ME = API_V3_URL + "search/near_me_app.php";

    public static String URL_OPEN_ORDER = API_V3_URL + "basic/open_order.php";
    public static String URL_LOCATION_UPDATE_ORDER = RTD_API_V3_URL + "basic/location_update_order.php";
    /**
     * APP_API_URL routes have no .php suffix and use a different host from the API_V3_URL scripts.
     * LOGIN_TOKEN_URL is the address that loadBearerToken gives to its AccessTokenRequest.
     */
    public static String CHANGE_EMAIL_URL = APP_API_URL + "changeEmail";
    public static String LOGIN_TOKEN_URL = APP_API_URL + "loginToken";
    public static String URL_VERIFY_CHANGE_EMAIL = APP_API_URL + "verifyToken";
    public static String NOTIFICATIONS_URL = APP_API_URL + "notifications";
    public static String DISCOUNTS_URL = APP_API_URL + "partner/discount";
    public static String URL_MESSAGES = APP_API_URL + "appMessage";
    public static String ADMIN_MESSAGE_URL = APP_API_URL + "adminMessage";
    public static String SEND_MESSAGE_ADMIN_URL = APP_API_URL + "sendMessageAdmin";
    public static String SEND_PICTURES_ADMIN_URL = APP_API_URL + "sendPicturesAdmin";
    /**
     * A String.format pattern with four %s slots, filled in order: origin latitude, origin
     * longitude, destination latitude, destination longitude. Example: 1.5, 2.5, 3.5, 4.5 gives
     * origin=1.5,2.5&destination=3.5,4.5. It is a literal, so store.server does not change it.
     */
    public static String ROUTE_MAP_URL_FORMAT = "https://www.google.com/maps/dir/?api=1&origin=%s,%s&destination=%s,%s";
    /**
     * A regular expression for a whole-string match: the letters JJ followed by seven or more
     * digits. JJ1234567 matches and JJ123456 does not. The backslash is doubled because of Java
     * string escaping.
     */
    public static String ORDER_NUMBER_PATTERN = "JJ\\d{7,}";
    /**
     * Written as a literal rather than built from SHORT_LINK_URL through server(), so it keeps
     * this host even when store.server redirects the other addresses.
     */
    public static String ITEM_URL_PREFIX = "https://shortlink.example/p/";

    static String getTag() {
        return LOG_TAG;
    }

    /**
     * Maps a status code to its localized string. Codes -4 to 4 each pick their own resource, and
     * any other value picks the null resource, so an unknown code never throws.
     * getOrderSellStatusHeader, getOrderSellStatusTitle and the four getOrderStatus methods use
     * the same scheme, each with its own resource set. Each test is an exact equality, so the
     * order of the branches does not affect the result.
     */
    public static String getOrderSellStatusDetail(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_sell_status_detail_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_sell_status_detail_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_sell_status_detail_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_sell_status_detail_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_sell_status_detail_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_sell_status_detail_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_sell_status_detail_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_sell_status_detail_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_sell_status_detail_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_sell_status_detail_null);
        }

        return output;
    }

    /**
     * Asks the Geocoder for at most one result and returns that result's first address line. It
     * returns null when the lookup finds nothing or throws IOException; in the IOException case
     * the exception message is also shown as a toast. getFromLocation runs synchronously, so the
     * calling thread waits for the lookup. Callers must handle a null result.
     */
    public static String getAddressFromLocation(Activity activity, double latitude, double longitude) {
        String output = null;

        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());

        try {
            List<Address> listAddresses = geocoder.getFromLocation(latitude,
                    longitude, 1);
            if (null != listAddresses && listAddresses.size() > 0) {
                output = listAddresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return output;
    }

    /**
     * Compresses the bitmap at quality 100 into memory and Base64-encodes the bytes. Only the
     * exact lowercase string png selects PNG; jpg, PNG or an empty string all give JPEG, and a
     * null type throws because equals is called on it. Base64.DEFAULT breaks the output into
     * 76-character lines, so the returned string contains newline characters.
     */
    public static String bitmapToBase64(Bitmap bitmap, String type) {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();

        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if(type.equals(FORMAT_PNG)) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }

        bitmap.compress(compressFormat, 100, byteArrayOutputStream);

        byte[] byteArray = byteArrayOutputStream .toByteArray();

        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Turns a server time string in yyyy-MM-dd HH:mm:ss form into yyyy-MM-dd HH:mm on the device's
     * clock, using convertToLocalTime; the output pattern drops the seconds. Input that does not
     * parse is logged and returned unchanged, so callers always get text back. A null input makes
     * parse throw NullPointerException rather than ParseException.
     */
    public static String formatDateTime(String sourceDate) {
        // Parsing and formatting both use the device's default zone, so the printed time is the
        // input wall-clock time plus the shift from convertToLocalTime. Example: 10:15:30 on a
        // UTC+9 device prints as 12:15.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsed = null;
        try {
            parsed = sdf.parse(sourceDate);
        } catch (ParseException e) {
            Log.e("DateTime", "Parsing ISO8601 datetime failed", e);
            return sourceDate;
        }

        Date convertedDate = convertToLocalTime(parsed);

        String result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(convertedDate);

        return result;
    }

    // Shifts a UTC+7 time to the device's raw time zone offset
    public static Date convertToLocalTime(Date date) {
        // getRawOffset is in milliseconds, and TimeUnit converts it to minutes. On a UTC+9 device,
        // 32,400,000 ms is 540 minutes, so the shift is 540 − 420 = +120 minutes and 23:30 becomes
        // 01:30 the next day. A UTC+7 device gets a shift of 0 and keeps the time; a UTC device
        // gets −420. The raw offset leaves out any daylight-saving part.
        int timeZone = TimeZone.getDefault().getRawOffset();
        long minutes = TimeUnit.MINUTES.convert(timeZone, TimeUnit.MILLISECONDS);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MINUTE adds an exact span here, so the date rolls over correctly
        // when the shift crosses midnight.
        cal.add(Calendar.MINUTE, (int) minutes - 7 * 60);
        return cal.getTime();
    }

    /**
     * Hiding the keyboard needs a focused view for its window token. With nothing focused, the
     * keyboard is left as it is.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rebuilds the star row from scratch. It removes every child, then adds five ImageViews:
     * filled for positions 1 to rating and hollow after that. Example: rating 3 gives three filled
     * stars and two hollow ones. Rating 0 or below gives five hollow stars, and 6 or more gives
     * five filled. All five views share one LayoutParams sized from dimension resources, with an
     * end margin on each star.
     */
    public static void setRatingStars(Activity activity, LinearLayout layoutStars, int rating) {
        layoutStars.removeAllViews();
        final int starWidth = activity.getResources().getDimensionPixelSize(R.dimen.item_view_rating_star_width);
        int starHeight = activity.getResources().getDimensionPixelSize(R.dimen.item_view_rating_star_height);
        int starMarginEnd = activity.getResources().getDimensionPixelSize(R.dimen.item_view_rating_star_margin_end);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(starWidth, starHeight);
        params.setMargins(0, 0, starMarginEnd, 0);

        ImageView imageView;
        for(int x=1; x<=5; x++) {
            imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(params);
            if(x <= rating) {
                imageView.setImageResource(R.drawable.star);
            } else {
                imageView.setImageResource(R.drawable.star_transparant);
            }
            layoutStars.addView(imageView);
        }
    }

    /**
     * Sends the token request only when isNetworkConnected(Activity) reports a connection.
     * Offline, the call does nothing and gives no feedback, so the caller must not wait for a
     * response in that case. type and isFinishing are passed on to the response listener
     * unchanged.
     */
    public static void loadBearerTokenIfOnline(Activity activity, AppPreferences appPreferences,
                                               StringRequest myRequest, String type, boolean isFinishing) {
        if(isNetworkConnected(activity)) {
            loadBearerToken(activity, appPreferences, myRequest, type, isFinishing);
        }
    }

    private static void loadBearerToken(Activity activity, AppPreferences appPreferences,
                                        StringRequest myRequest, String type, boolean isFinishing) {
        // The request is queued on AppController under the tag load_bearer_token. Responses go to
        // BearerTokenResponseListener, which receives the type, preferences, finishing flag and
        // activity. Errors go to BearerTokenErrorListener, which receives only the type.
        AccessTokenRequest request = new AccessTokenRequest(1, LOGIN_TOKEN_URL,
                new BearerTokenResponseListener(type, appPreferences, isFinishing, activity), new BearerTokenErrorListener(type), appPreferences);
        AppController.getInstance().addRequest(request, "load_bearer_token");
    }

    /**
     * Saves the bitmap into a folder under the public Pictures directory. The folder name comes
     * from the app-name string with whitespace runs replaced by underscores and letters
     * upper-cased, so My Shop becomes MY_SHOP. The steps are: check permission, create the folder
     * if needed, write the file, then ask the media scanner to index it. Each failure stops the
     * chain and picks its own message, and exactly one toast is shown at the end.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        String saveTitle = context.getString(R.string.app_name).replaceAll("\\s+", "_").toUpperCase();
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + saveTitle);
        Boolean success = true;
        String message;
        // checkStoragePermission starts the permission request when access is missing but returns
        // false at once. This call therefore ends with the permission toast, and the user has to
        // save again after granting access.
        if(checkStoragePermission(context)) {
            // Create the storage directory if it does not exist
            if (!directory.exists()) {
                success = directory.mkdirs();
            }

            if (success) {
                // Create a name for the saved image
                File file = new File(directory, fileName.replaceAll("/", "-"));

                String filePath = file.getAbsolutePath();
                // try-with-resources closes the stream before the scan below, so the scanner sees
                // the finished file. Any exception while opening or writing marks the save as
                // failed.
                try (FileOutputStream stream = new FileOutputStream(file)) {

                    Bitmap.CompressFormat fileType = Bitmap.CompressFormat.JPEG;

                    // The format comes from the last extension of the original file name, and only
                    // an exact lowercase png selects PNG. photo.PNG, photo.jpg and a name with no
                    // dot are all written as JPEG. Because of index > 0, a name whose only dot is
                    // at the start, such as .png, counts as having no extension.
                    int index = fileName.lastIndexOf('.');
                    String ext = (index > 0) ? fileName.substring(index + 1) : "";
                    if(ext.equals(FORMAT_PNG)) {
                        fileType = Bitmap.CompressFormat.PNG;
                    }

                    bitmap.compress(fileType, 100, stream);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }

                if (success) {
                    // Add the image to the system gallery
                    scanMediaFile(context, filePath);

                    message = context.getString(R.string.list_download_success);
                } else {
                    message = context.getString(R.string.list_download_failed);
                }
            } else {
                message = context.getString(R.string.list_download_failed);
            }
        } else {
            message = context.getString(R.string.list_download_failed_permission);
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Paints the background with the theme colour. For text views, when the icon-colour preference
     * is on, it also sets the text to the theme text colour so the text stays readable on the
     * coloured fill. Other views get only the background.
     */
    public static void setBackgroundThemeColor(Context context, View view) {
        view.setBackgroundColor(AppHelper.getThemeColor(context));

        if((view instanceof TextView) || (view instanceof Button)) {
            AppPreferences appPreferences = new AppPreferences(context);
            if(appPreferences.isLayoutColorIconEnabled()) {
                setTextColorFromTheme(context, (TextView) view);
            }
        }
    }

    /**
     * Sets the button drawable's tint per state. The state list is checked in order and the first
     * match wins: -state_enabled means not enabled, so a disabled button gets black and an enabled
     * one gets the theme colour. The colour is read once here, so a later theme change needs
     * another call. Below API 21 nothing changes.
     */
    public static void tintCompoundButton(Context context, CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compoundButton.setButtonTintList(new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled}, // Disabled
                            new int[]{android.R.attr.state_enabled} // Enabled
                    },
                    new int[]{
                            Color.BLACK, // disabled
                            AppHelper.getThemeColor(context)// enabled
                    }
            ));

            compoundButton.invalidate();
        }
    }

    /**
     * The reverse pairing of setBackgroundThemeColor: the text takes the theme colour and, when
     * the icon-colour preference is on, the background takes the theme text colour. It works on
     * any TextView without a type check.
     */
    public static void setTextThemeColor(Context context, TextView textView) {
        textView.setTextColor(AppHelper.getThemeColor(context));

        if(new AppPreferences(context).isLayoutColorIconEnabled()) {
            setBackgroundTextColor(context, textView);
        }
    }

    /**
     * The two style steps one at a time: applyPrimaryStyle then applySecondaryStyle on a TextView
     * does what setTextThemeColor does, and on a View then a TextView what
     * setBackgroundThemeColor does. The declared type of the argument picks the overload.
     */
    public static void applyPrimaryStyle(Context context, TextView textView) {
        textView.setTextColor(AppHelper.getThemeColor(context));
    }

    /**
     * Example: a TextView held in a variable declared as View reaches this overload, so its
     * background is coloured instead of its text.
     */
    public static void applyPrimaryStyle(Context context, View view) {
        view.setBackgroundColor(AppHelper.getThemeColor(context));
    }

    /**
     * With the preference on, fills the background with the theme text colour. With it off,
     * nothing changes, so a view styled earlier keeps its look.
     */
    public static void applySecondaryStyle(Context context, View view) {
        if(new AppPreferences(context).isLayoutColorIconEnabled()) {
            setBackgroundTextColor(context, view);
        }
    }

    /**
     * With the preference on, sets the text to the theme text colour. Like the View overload, it
     * builds a new AppPreferences on each call.
     */
    public static void applySecondaryStyle(Context context, TextView textView) {
        if(new AppPreferences(context).isLayoutColorIconEnabled()) {
            setTextColorFromTheme(context, textView);
        }
    }

    /**
     * Acts on item.type. Types 0 to 7 open an outside app or page built from item.value, 8 and 9
     * open balance dialogs, 10 to 12 open in-app screens, and any other type does nothing. myUser
     * is stored in the static userProfile first, so passing null clears the cache and sends the
     * balance cases to the profile request instead of a dialog.
     */
    public static void openContactAction(Context context, BalanceAction item, AppPreferences session, StringRequest requester, UserProfile myUser) {
        AppHelper.userProfile = myUser;
        switch (item.type) {
            // item.value is appended to the URL unencoded, so its characters land in the query
            // exactly as given. The intent is pinned to one package; if resolveActivity returns
            // null, that app is not installed and the toast is shown instead.
            case 0: // WhatsApp
                try {
                    String phoneNumber = item.value;
                    PackageManager pm = context.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String url = "https://api.whatsapp.com/send?phone=" + phoneNumber;
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse(url));
                    if (intent.resolveActivity(pm) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Kamu belum memiliki WhatsApp", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Kamu belum memiliki WhatsApp", Toast.LENGTH_LONG).show();
                }
                break;
            // Intent.parseUri with URI_INTENT_SCHEME turns a string without the intent: prefix
            // into a view intent for that URI. intent is declared here at switch level, and all
            // cases share one scope, so cases 2, 5 and 6 assign this same variable rather than
            // declaring it again.
            case 1: // LINE
                String line = "line://ti/p/~" + item.value;
                Intent intent = null;
                try {
                    intent = Intent.parseUri(line, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
                break;
            // ACTION_DIAL only fills the dialler with tel: plus item.value. The user still places
            // the call, so no call permission is needed.
            case 2: // Phone
                intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + item.value));
                context.startActivity(intent);
                break;
            // The address and subject are each URI-encoded before going into the mailto URI, so a
            // space or & in the subject cannot break the query. createChooser lets the user pick a
            // mail app; if none is installed, the toast is shown.
            case 3: // E-mail
                Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
                intentEmail.setData(Uri.parse("mailto:" + Uri.encode(item.value) + "?subject=" + Uri.encode(item.subject)));
                try {
                    context.startActivity(Intent.createChooser(intentEmail,
                            context.getString(R.string.my_component_cta_email_chooser)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Belum ada aplikasi untuk kirim E-mail.", Toast.LENGTH_SHORT).show();
                }
                break;
            // The app's facewebmodal link wrapping the web address is used only when the package
            // is installed and enabled. A disabled app keeps the plain web URI. A missing app
            // throws NameNotFoundException, which also falls back to the web URI.
            case 4: // Facebook
                String urlFacebook = "https://www.facebook.com/" + item.value;
                Intent facebookIntent;
                try {
                    Uri facebookUri = Uri.parse(urlFacebook);
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    if (info.enabled) {
                        facebookUri = Uri.parse("fb://facewebmodal/f?href=" + urlFacebook);
                    }
                    facebookIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                } catch (PackageManager.NameNotFoundException e) {
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFacebook));
                }
                context.startActivity(facebookIntent);
                break;
            // getPackageInfo serves only as an installed check. It throws when the package is
            // absent, and the catch switches to the web profile address. The NEW_TASK flag is set
            // only on the app intent.
            case 5: // Twitter
                String username = item.value;
                try {
                    context.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + username));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + username));
                }
                context.startActivity(intent);
                break;
            // Tries the app first by pinning the intent to its package. If no activity in that
            // package handles it, the catch opens the plain web profile with no package set, so
            // any browser can take it.
            case 6: // Instagram
                String user = item.value;
                Uri uri = Uri.parse("http://instagram.com/_u/" + user);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.instagram.android");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + user)));
                }
                break;
            // Only values matching Patterns.WEB_URL are opened; anything else, including null,
            // gets the wrong-format toast. The pattern also accepts addresses without a scheme,
            // such as example.com, and these are handed to Uri.parse as they are.
            case 7: // Web link
                String url = item.value;

                if(AppHelper.isValidUrl(url)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(context, context.getString(R.string.wrong_url_format), Toast.LENGTH_SHORT).show();
                }
                break;
            // There are three outcomes. Not logged in shows the login toast. Logged in with a
            // cached profile opens the top-up dialog with the profile, request, session and
            // context. Logged in with no cached profile only starts a profile request, which needs
            // a network, and opens nothing during this call.
            case 8: // Balance top-up
                if(session.isLoggedIn()) {
                    if(userProfile != null) {
                        BalanceTopupDialog dialog = new BalanceTopupDialog();
                        dialog.setItem(userProfile);
                        dialog.setRequest(requester);
                        dialog.setSession(session);
                        dialog.setContext(context);

                        // A Context that is not an AppCompatActivity has no support fragment
                        // manager to show the dialog in. In that case the dialog is built and
                        // configured but never shown.
                        if (context instanceof AppCompatActivity) {
                            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "balance_topup");
                        }
                    } else {
                        loadAccountProfileIfConnected(context, session, requester, item);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.need_login_view), Toast.LENGTH_SHORT).show();
                }
                break;
            // Same flow as case 8, with the withdraw dialog shown under the fragment tag
            // balance_withdraw.
            case 9: // Balance withdraw
                if(session.isLoggedIn()) {
                    if(userProfile != null) {
                        BalanceWithdrawDialog dialog = new BalanceWithdrawDialog();
                        dialog.setItem(userProfile);
                        dialog.setRequest(requester);
                        dialog.setSession(session);
                        dialog.setContext(context);

                        if (context instanceof AppCompatActivity) {
                            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "balance_withdraw");
                        }
                    } else {
                        loadAccountProfileIfConnected(context, session, requester, item);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.need_login_view), Toast.LENGTH_SHORT).show();
                }
                break;
            // Requires login, then opens the conversation screen with message type 2, mode 1, and
            // the target id read from the app_view_uid string resource, passed under the
            // EXTRA_MESSAGE_ keys.
            case 10: // Message to the app admin
                if(session.isLoggedIn()) {
                    Intent messageIntent = new Intent(context, MessageConversationActivity.class);
                    messageIntent.putExtra(EXTRA_MESSAGE_TYPE, 2);
                    messageIntent.putExtra(EXTRA_MESSAGE_MODE, 1);
                    messageIntent.putExtra(EXTRA_MESSAGE_TARGET_UID, context.getString(R.string.app_view_uid));
                    context.startActivity(messageIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.need_login_view), Toast.LENGTH_SHORT).show();
                }
                break;
            // Takes the text after the last tilde as the item id, so abc~123 gives 123. A value
            // with no tilde gives lastIndexOf −1, so substring(0) keeps the whole value. This
            // messageIntent is a new switch-level variable; the one in case 10 exists only inside
            // its if block.
            case 11: // List item view
                Intent messageIntent = new Intent(context, ItemViewActivity.class);
                String lastQuery = item.value.substring(item.value.lastIndexOf("~") + 1);
                messageIntent.putExtra(EXTRA_VIEW_UID, lastQuery);
                context.startActivity(messageIntent);
                break;
            // Opens NearMeAct with no extras; it needs neither login nor item.value.
            case 12: // Near me
                Intent nearMeIntent = new Intent(context, NearMeAct.class);
                context.startActivity(nearMeIntent);
                break;
        }
    }

    /**
     * Queues a ProfileRequest to ACCOUNT_PROFILE_URL under the tag load_account_profile.
     * ProfileResponseListener receives the item, myRequest, session and context, and errors go to
     * ProfileErrorListener.
     */
    private static void loadAccountProfile(Context context, AppPreferences session,
                                           StringRequest myRequest, StringRequest mRequest,
                                           BalanceAction item) {
        ProfileRequest request = new ProfileRequest(1, AppHelper.ACCOUNT_PROFILE_URL,
                new ProfileResponseListener(item, myRequest, session, context), new ProfileErrorListener(), session, context);
        AppController.getInstance().addRequest(request, "load_account_profile");
    }

    /**
     * Guards the profile request: it is sent only with a connected network and a logged-in
     * session. Otherwise nothing happens, and the balance action is dropped without a message. The
     * same request object is passed for both request parameters.
     */
    private static void loadAccountProfileIfConnected(Context context, AppPreferences session, StringRequest request, BalanceAction item) {
        if(isNetworkConnected(context) && session.isLoggedIn()) {
            loadAccountProfile(context, session, request, request, item);
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI so the gallery indexes the new
     * image. saveImageToGallery calls it only after the file stream has been closed.
     */
    private static void scanMediaFile(Context context, String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Biases, but does not restrict, place suggestions toward a square reaching 0.15 degrees on
     * each side of the current point, 0.3 degrees across. Example: (10.0, 20.0) gives south-west
     * (9.85, 19.85) and north-east (10.15, 20.15). One degree of latitude is about 111 km, so 0.15
     * is roughly 17 km north and south; the east-west distance shrinks as latitude grows.
     */
    public static void setPlaceSearchBias(AutocompleteSupportFragment autocompleteFragment, LatLng currentLatLng) {
        double offset = 0.15;
        LatLng southWestLatLng = new LatLng(currentLatLng.latitude - offset, currentLatLng.longitude - offset);
        LatLng northEastLatLng = new LatLng(currentLatLng.latitude + offset, currentLatLng.longitude + offset);

        RectangularBounds bounds = RectangularBounds.newInstance(southWestLatLng, northEastLatLng);
        autocompleteFragment.setLocationBias(bounds);
    }

    /**
     * Writes one text part of a multipart/form-data body in this order: boundaryLine as given, the
     * Content-Disposition header naming the field, a blank line, the value, then lineEnd.
     * boundaryLine must therefore carry its own line ending, for example two hyphens, the boundary
     * and CRLF, with lineEnd also CRLF. An IOException is printed and swallowed, which can leave a
     * partly written part in the stream.
     */
    public static void writeMultipartField(DataOutputStream dataOutputStream, String lineEnd, String boundaryLine, String parameterName, String parameterValue) {
        try {
            dataOutputStream.writeBytes(boundaryLine);
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd);
            dataOutputStream.writeBytes(lineEnd);
            dataOutputStream.writeBytes(parameterValue);
            dataOutputStream.writeBytes(lineEnd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Scans the running-service list and compares class names exactly, returning true at the first
     * match. getRunningServices is deprecated, and from API 26 it lists only the calling app's own
     * services.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null gives false. Otherwise the whole sequence must match Patterns.WEB_URL, because
     * matches() rejects any extra text around an address. Example: example.com passes, while
     * example.com followed by more words fails.
     */
    public static final boolean isValidUrl(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return android.util.Patterns.WEB_URL.matcher(target).matches();
        }
    }

    /**
     * Integer arithmetic that multiplies before dividing: 50 gives 12750 / 100 = 127, and 100
     * gives 255. Dividing first would give 0 for every value under 100. There is no clamping, so
     * 120 gives 306, outside the 0 to 255 alpha range.
     */
    public static int percentToAlpha(int percent) {
        return percent * 255 / 100;
    }

    /**
     * Premium layouts get the stored font colour and all others get white. Unlike getThemeColor,
     * it does not check the custom-colour flag, so a premium font colour applies even when the
     * background uses an indexed theme colour.
     */
    public static int getThemeTextColor(Context context) {
        AppPreferences session = new AppPreferences(context);

        int color = Color.WHITE;
        int colorCustom = session.getLayoutColorFont();
        boolean isPremium = session.isLayoutPremium();

        if(isPremium) {
            return colorCustom;
        } else {
            return color;
        }
    }

    /**
     * When either side is over its limit, the bitmap is scaled to exactly maxWidth × maxHeight, so
     * the aspect ratio is not kept: 1000×500 with limits 800×800 becomes 800×800. A bitmap within
     * both limits is returned as the same object. scaleBitmap keeps the ratio instead.
     */
    public static Bitmap resizeBitmapIfLarger(Bitmap myBitmap, int maxWidth, int maxHeight) {
        Bitmap output = myBitmap;
        int width = myBitmap.getWidth();
        int height = myBitmap.getHeight();

        if(width > maxWidth || height > maxHeight) {
            output = Bitmap.createScaledBitmap(myBitmap, maxWidth, maxHeight, true);
        }

        return output;
    }

    /**
     * Same −4 to 4 mapping as getOrderSellStatusDetail, using the header resources; unknown codes
     * get the header null string.
     */
    public static String getOrderSellStatusHeader(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_sell_status_header_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_sell_status_header_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_sell_status_header_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_sell_status_header_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_sell_status_header_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_sell_status_header_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_sell_status_header_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_sell_status_header_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_sell_status_header_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_sell_status_header_null);
        }

        return output;
    }

    /**
     * Shows only the time when the converted moment falls on today's date, and only the month and
     * day otherwise. Both dates are reduced to yyyyMMdd strings in the default zone and compared
     * as text, so the test is by calendar day, not by a 24-hour window: 23:50 yesterday shows as
     * month and day even ten minutes later. As in formatDateTime, input that does not parse is
     * returned unchanged.
     */
    public static String formatTimeOrDate(String sourceDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsed = null;
        try {
            parsed = sdf.parse(sourceDate);
        } catch (ParseException e) {
            Log.e("DateTime", "Parsing ISO8601 datetime failed", e);
            return sourceDate;
        }

        Date convertedDate = convertToLocalTime(parsed);

        long result = convertedDate.getTime();
        long millisecond = System.currentTimeMillis();
        Date currDate = new Date(millisecond);

        SimpleDateFormat formatterOut = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat formatterOutTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat formatterOutDate = new SimpleDateFormat("MM/dd", Locale.getDefault());

        String dateText;
        if(formatterOut.format(currDate).equals(formatterOut.format(convertedDate))) {
            // format receives the millisecond value; SimpleDateFormat accepts a Number through
            // Format.format and produces the same text as it would for the Date.
            dateText = formatterOutTime.format(result);
        } else {
            dateText = formatterOutDate.format(result);
        }

        return dateText;
    }

    /**
     * Fills the background with the theme text colour. setTextThemeColor and applySecondaryStyle
     * call it alongside theme-coloured text.
     */
    public static void setBackgroundTextColor(Context context, View view) {
        view.setBackgroundColor(getThemeTextColor(context));
    }

    /**
     * Sets the text to the theme text colour. setBackgroundThemeColor and applySecondaryStyle use
     * it over a theme-coloured background.
     */
    public static void setTextColorFromTheme(Context context, TextView textView) {
        textView.setTextColor(getThemeTextColor(context));
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; no active
     * network gives null and therefore false. It checks the link state only, not whether the
     * servers answer. Calls with an Activity choose this overload.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Glide options built new on each call: centre-crop to fill the target, the loading drawable
     * while the request runs, and the not_found drawable on failure. Because each call returns a
     * new object, a caller can add options without affecting other callers.
     */
    public static RequestOptions getImageOptionsCropped() {
        return new RequestOptions().centerCrop()
                .placeholder(R.drawable.loading)
                .error(R.drawable.not_found);
    }

    /**
     * Same −4 to 4 mapping as the other sell methods, using the title resources.
     */
    public static String getOrderSellStatusTitle(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_sell_status_title_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_sell_status_title_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_sell_status_title_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_sell_status_title_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_sell_status_title_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_sell_status_title_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_sell_status_title_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_sell_status_title_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_sell_status_title_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_sell_status_title_null);
        }

        return output;
    }

    /**
     * The tint list has a single entry, for the enabled state, which enabled views match to take
     * the theme colour. The colour is read once at call time. Below API 21 nothing changes.
     */
    public static void setBackgroundTintThemeColor(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled} // Enabled
                    },
                    new int[]{
                            AppHelper.getThemeColor(context)// enabled
                    }
            ));

            view.invalidate();
        }
    }

    /**
     * Same test for any Context. A call made with an Activity resolves to the Activity overload at
     * compile time.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Returns true only for text that Integer.parseInt accepts: an optional sign followed by
     * decimal digits within the int range. Example: -42 and +7 pass. 4.5, 12a, a space-padded 5,
     * the empty string, 2147483648 (one past the int maximum) and null all give false.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
        } catch(NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Same placeholder and error drawables as getImageOptionsCropped but with no crop, so the
     * target view's own scale type decides how the image fits.
     */
    public static RequestOptions getImageOptions() {
        return new RequestOptions().placeholder(R.drawable.loading)
                .error(R.drawable.not_found);
    }

    /**
     * Before API 23, permissions are granted at install time, so it returns true. From API 23 on,
     * it returns true if the permission is already granted. Otherwise it starts the request with
     * code 1 and returns false immediately, before the user answers. On that path the context is
     * cast to Activity, so a non-Activity context throws ClassCastException.
     */
    public static boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return true;
            }

            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }

        return true;
    }

    /**
     * Same −4 to 4 codes as the sell mappings, using the order_status string set.
     */
    public static String getOrderStatus(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_status_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_status_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_status_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_status_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_status_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_status_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_status_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_status_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_status_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_status_null);
        }

        return output;
    }

    /**
     * Same −4 to 4 codes, using the order_status_detail string set.
     */
    public static String getOrderStatusDetail(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_status_detail_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_status_detail_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_status_detail_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_status_detail_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_status_detail_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_status_detail_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_status_detail_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_status_detail_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_status_detail_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_status_detail_null);
        }

        return output;
    }

    /**
     * Uses its own 0 to 3 scale rather than the −4 to 4 order scale. Negative codes and anything
     * above 3 fall to order_status_header_null, the same string getOrderStatusHeader returns for
     * unknown codes.
     */
    public static String getOrderDetailDriverStatus(int status, Context _context) {
        String output;
        if (status == 0) { // Going to origin
            output = _context.getResources().getString(R.string.order_detail_driver_go_to_origin);
        } else if (status == 1) { // Reaching origin
            output = _context.getResources().getString(R.string.order_detail_driver_reach_origin);
        } else if (status == 2) { // Going to destination
            output = _context.getResources().getString(R.string.order_detail_driver_send);
        } else if (status == 3) { // Reaching destination
            output = _context.getResources().getString(R.string.order_detail_driver_done);
        } else { // Null
            output = _context.getResources().getString(R.string.order_status_header_null);
        }

        return output;
    }

    /**
     * Same −4 to 4 codes, using the order_status_header string set.
     */
    public static String getOrderStatusHeader(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_status_header_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_status_header_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_status_header_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_status_header_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_status_header_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_status_header_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_status_header_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_status_header_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_status_header_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_status_header_null);
        }

        return output;
    }

    /**
     * Same −4 to 4 codes, using the order_status_title string set.
     */
    public static String getOrderStatusTitle(int status, Context _context) {
        String output;
        if (status == -4) { // Customer not received
            output = _context.getResources().getString(R.string.order_status_title_customer_not_received);
        } else if (status == -3) { // Supplier canceled
            output = _context.getResources().getString(R.string.order_status_title_supplier_canceled);
        } else if (status == -2) { // Customer canceled
            output = _context.getResources().getString(R.string.order_status_title_customer_canceled);
        } else if (status == -1) { // Supplier rejected
            output = _context.getResources().getString(R.string.order_status_title_supplier_rejected);
        } else if (status == 0) { // Waiting supplier confirm
            output = _context.getResources().getString(R.string.order_status_title_waiting_supplier_confirmation);
        } else if (status == 1) { // Supplier confirmed
            output = _context.getResources().getString(R.string.order_status_title_supplier_confirm);
        } else if (status == 2) { // Customer confirmed
            output = _context.getResources().getString(R.string.order_status_title_customer_confirm);
        } else if (status == 3) { // Supplier sent
            output = _context.getResources().getString(R.string.order_status_title_supplier_send);
        } else if (status == 4) { // Customer received
            output = _context.getResources().getString(R.string.order_status_title_customer_received);
        } else { // Null
            output = _context.getResources().getString(R.string.order_status_title_null);
        }

        return output;
    }

    /**
     * Palette that getThemeColor selects by stored index, looking constants up by position in
     * values(). Each index argument equals its constant's position (RED 0 through PURPLE 4), so
     * adding or reordering constants changes which colour a saved index selects.
     */
    public enum ThemeColor {
        RED(0, R.color.app_red, R.color.app_red_selected),
        BLUE(1, R.color.app_blue, R.color.app_blue_selected),
        GREEN(2, R.color.app_green, R.color.app_green_selected),
        YELLOW(3, R.color.app_yellow, R.color.app_yellow_selected),
        PURPLE(4, R.color.app_purple, R.color.app_purple_selected);

        private int primaryColorRes;
        private int selectedColorRes;
        private int index;

        ThemeColor(int index, int primaryColorRes, int selectedColorRes) {
            this.index = index;
            this.primaryColorRes = primaryColorRes;
            this.selectedColorRes = selectedColorRes;
        }

        public int getPrimaryColorRes() {
            return this.primaryColorRes;
        }
    }

    /**
     * Each constant creates its fragment once, when the enum class first loads, with sort argument
     * 0 to 3 in declaration order. getFragment returns that same instance on every call for the
     * life of the process, so every screen that asks for it shares one fragment.
     */
    public enum SearchSortType {
        POPULAR(R.string.menu_tab_search_popular, SearchProductFragment.newInstance(0)),
        LATEST(R.string.menu_tab_search_latest, SearchProductFragment.newInstance(1)),
        CHEAPEST(R.string.menu_tab_search_cheapest, SearchProductFragment.newInstance(2)),
        MOST_EXPENSIVE(R.string.menu_tab_search_most_expensive, SearchProductFragment.newInstance(3));

        private int labelRes;
        private Fragment fragment;

        SearchSortType(int labelRes, Fragment fragment) {
            this.labelRes = labelRes;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return this.fragment;
        }

        public int getLabelRes() {
            return this.labelRes;
        }
    }

    /**
     * As with SearchSortType, each tab's fragment is created once at enum load and shared by every
     * caller of getFragment.
     */
    public enum DriverInfoTab {
        REGISTER(R.string.driver_info_tab_information, DriverDashboardFragment.newInstance()),
        WAITING(R.string.driver_info_tab_waiting, DriverInfoWaitingFragment.newInstance()),
        HISTORY(R.string.driver_info_tab_history, DriverHistoryFragment.newInstance());

        private int labelRes;
        private Fragment fragment;

        DriverInfoTab(int labelRes, Fragment fragment) {
            this.labelRes = labelRes;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return this.fragment;
        }

        public int getLabelRes() {
            return this.labelRes;
        }
    }

    /**
     * Labels only, in declaration order. With no code field, a constant's position is its only
     * index, so reordering the constants changes what that position refers to.
     */
    public enum ListTabType {
        PRODUCT(R.string.menu_tab_my_list_product),
        SERVICE(R.string.menu_tab_my_list_service),
        BLOG(R.string.menu_tab_my_list_blog),
        PLACE(R.string.menu_tab_my_list_place),
        PPOB(R.string.menu_tab_my_list_ppob);

        private int labelRes;

        ListTabType(int labelRes) {
            this.labelRes = labelRes;
        }

        public int getLabelRes() {
            return this.labelRes;
        }
    }

    /**
     * Each settings tab holds one fragment created at enum load; getFragment always returns that
     * shared instance.
     */
    public enum AccountSettingTab {
        SHIPMENT(R.string.menu_tab_account_setting_shipment, MyUserAddressFragment.newInstance()),
        PASSWORD(R.string.menu_tab_account_setting_password, PasswordFormFragment.newInstance());

        private int labelRes;
        private Fragment fragment;

        AccountSettingTab(int labelRes, Fragment fragment) {
            this.labelRes = labelRes;
            this.fragment = fragment;
        }

        public Fragment getFragment() {
            return this.fragment;
        }

        public int getLabelRes() {
            return this.labelRes;
        }
    }

    /**
     * Sixteen groups with codes 39 to 54 in an unbroken run, each listing its CategoryType members
     * in display order. The code is the stable number to send or store, because ordinal() changes
     * when constants move.
     */
    public enum CategoryGroup {
        FASHION_WOMEN(R.string.ca_fashion_women, 39, new CategoryType[]{
                CategoryType.FASHION_WOMEN_TOPS,
                CategoryType.FASHION_WOMEN_PANTS,
                CategoryType.FASHION_WOMEN_DRESS,
                CategoryType.FASHION_WOMEN_OVERALL,
                CategoryType.FASHION_WOMEN_BAG,
                CategoryType.FASHION_WOMEN_SHOES,
                CategoryType.FASHION_WOMEN_WATCHES,
                CategoryType.FASHION_WOMEN_GLASSES,
                CategoryType.FASHION_WOMEN_ACCESSORIES,
                CategoryType.FASHION_WOMEN_BATIK,
                CategoryType.FASHION_WOMEN_MUSLIM,
                CategoryType.FASHION_WOMEN_MATERNITY,
                CategoryType.FASHION_WOMEN_SPORTS,
                CategoryType.FASHION_WOMEN_UNDERWEAR
        }),
        FASHION_MEN(R.string.ca_fashion_men, 40, new CategoryType[]{
                CategoryType.FASHION_MEN_TOPS,
                CategoryType.FASHION_MEN_PANTS,
                CategoryType.FASHION_MEN_FORMAL,
                CategoryType.FASHION_MEN_BAG,
                CategoryType.FASHION_MEN_SHOES,
                CategoryType.FASHION_MEN_WATCHES,
                CategoryType.FASHION_MEN_GLASSES,
                CategoryType.FASHION_MEN_ACCESSORIES,
                CategoryType.FASHION_MEN_BATIK,
                CategoryType.FASHION_MEN_MUSLIM,
                CategoryType.FASHION_MEN_SPORTS,
                CategoryType.FASHION_MEN_UNDERWEAR
        }),
        BEAUTY(R.string.ca_beauty, 41, new CategoryType[]{
                CategoryType.BEAUTY_MAKE_UP,
                CategoryType.BEAUTY_FACIAL_CARE,
                CategoryType.BEAUTY_BODY_CARE,
                CategoryType.BEAUTY_HAIR_CARE,
                CategoryType.BEAUTY_NAIL_CARE,
                CategoryType.BEAUTY_MEN_CARE,
                CategoryType.BEAUTY_PERFUME
        }),
        HEALTH(R.string.ca_health, 42, new CategoryType[]{
                CategoryType.HEALTH_MEDICINE,
                CategoryType.HEALTH_VITAMIN,
                CategoryType.HEALTH_DIET,
                CategoryType.HEALTH_MEDICAL,
                CategoryType.HEALTH_OTHER
        }),
        HANDPHONE(R.string.ca_handphone, 43, new CategoryType[]{
                CategoryType.HANDPHONE_SMARTPHONE,
                CategoryType.HANDPHONE_PHONE,
                CategoryType.HANDPHONE_ACCESSORIES,
                CategoryType.HANDPHONE_TABLET,
                CategoryType.HANDPHONE_BATTERIES,
                CategoryType.HANDPHONE_CHARGER,
                CategoryType.HANDPHONE_POWER_BANK
        }),
        COMPUTER(R.string.ca_computer, 44, new CategoryType[]{
                CategoryType.COMPUTER_COMPUTER,
                CategoryType.COMPUTER_LAPTOP,
                CategoryType.COMPUTER_COMPONENT,
                CategoryType.COMPUTER_ACCESSORIES,
                CategoryType.COMPUTER_NETWORK,
                CategoryType.COMPUTER_PRINTER,
                CategoryType.COMPUTER_PRINTER_INK,
                CategoryType.COMPUTER_FAX,
                CategoryType.COMPUTER_PROJECTOR,
                CategoryType.COMPUTER_MODEM,
                CategoryType.COMPUTER_HARDISK,
                CategoryType.COMPUTER_SOFTWARE
        }),
        CAMERA(R.string.ca_camera, 45, new CategoryType[]{
                CategoryType.CAMERA_ANALOG,
                CategoryType.CAMERA_DIGITAL,
                CategoryType.CAMERA_INSTANT,
                CategoryType.CAMERA_VIDEO,
                CategoryType.CAMERA_LENS,
                CategoryType.CAMERA_FLASH,
                CategoryType.CAMERA_BATTERIES,
                CategoryType.CAMERA_ACCESSORIES,
                CategoryType.CAMERA_BAG
        }),
        ELECTRONICS(R.string.ca_electronics, 46, new CategoryType[]{
                CategoryType.ELECTRONICS_TV,
                CategoryType.ELECTRONICS_AUDIO_VIDEO,
                CategoryType.ELECTRONICS_LAUNDRY,
                CategoryType.ELECTRONICS_FREEZER,
                CategoryType.ELECTRONICS_AC,
                CategoryType.ELECTRONICS_KITCHEN,
                CategoryType.ELECTRONICS_OTHER
        }),
        BABY_AND_KIDS(R.string.ca_baby_and_kids, 47, new CategoryType[]{
                CategoryType.BABY_AND_KIDS_BOY_CLOTHES,
                CategoryType.BABY_AND_KIDS_GIRL_CLOTHES,
                CategoryType.BABY_AND_KIDS_BABY_CLOTHES,
                CategoryType.BABY_AND_KIDS_BOY_SHOES,
                CategoryType.BABY_AND_KIDS_GIRL_SHOES,
                CategoryType.BABY_AND_KIDS_BABY_SHOES,
                CategoryType.BABY_AND_KIDS_BOY_ACCESSORIES,
                CategoryType.BABY_AND_KIDS_GIRL_ACCESSORIES,
                CategoryType.BABY_AND_KIDS_TOOLS,
                CategoryType.BABY_AND_KIDS_BABY_CARE,
                CategoryType.BABY_AND_KIDS_TOYS,
                CategoryType.BABY_AND_KIDS_DIAPER
        }),
        FOOD_AND_DRINK(R.string.ca_food_and_drink, 48, new CategoryType[]{
                CategoryType.FOOD_AND_DRINK_FAST_FOOD,
                CategoryType.FOOD_AND_DRINK_CANNED,
                CategoryType.FOOD_AND_DRINK_SNACK,
                CategoryType.FOOD_AND_DRINK_DRINK,
                CategoryType.FOOD_AND_DRINK_ADULT_MILK,
                CategoryType.FOOD_AND_DRINK_CHILDREN_MILK,
                CategoryType.FOOD_AND_DRINK_COFFE_TEA,
                CategoryType.FOOD_AND_DRINK_FAST_DRINK,
                CategoryType.FOOD_AND_DRINK_INGREDIENTS,
                CategoryType.FOOD_AND_DRINK_SEASONING,
                CategoryType.FOOD_AND_DRINK_COMPLEMENTARY
        }),
        HOME(R.string.ca_home, 49, new CategoryType[]{
                CategoryType.HOME_FURNITURE,
                CategoryType.HOME_HOME_CARE,
                CategoryType.HOME_TOOLS,
                CategoryType.HOME_BED,
                CategoryType.HOME_BATH,
                CategoryType.HOME_KITCHEN,
                CategoryType.HOME_DINING,
                CategoryType.HOME_GARDEN,
                CategoryType.HOME_DECORATION
        }),
        SPORT(R.string.ca_sport, 50, new CategoryType[]{
                CategoryType.SPORT_FITNESS,
                CategoryType.SPORT_TOOLS,
                CategoryType.SPORT_ACCESSORIES
        }),
        AUTOMOTIVE(R.string.ca_automotive, 51, new CategoryType[]{
                CategoryType.AUTOMOTIVE_CAR,
                CategoryType.AUTOMOTIVE_MOTORCYCLE,
                CategoryType.AUTOMOTIVE_OIL,
                CategoryType.AUTOMOTIVE_MAINTENANCE,
                CategoryType.AUTOMOTIVE_CAR_ACCESSORIES,
                CategoryType.AUTOMOTIVE_MOTORCYCLE_ACCESSORIES,
                CategoryType.AUTOMOTIVE_WHEEL
        }),
        OFFICE_AND_STATIONARY(R.string.ca_office_and_stationary, 52, new CategoryType[]{
                CategoryType.OFFICE_AND_STATIONARY_STATIONARY,
                CategoryType.OFFICE_AND_STATIONARY_DRAWING,
                CategoryType.OFFICE_AND_STATIONARY_PAPER,
                CategoryType.OFFICE_AND_STATIONARY_MAILING,
                CategoryType.OFFICE_AND_STATIONARY_MAP,
                CategoryType.OFFICE_AND_STATIONARY_OFFICE
        }),
        HOBBY(R.string.ca_hobby, 53, new CategoryType[]{
                CategoryType.HOBBY_BOOK,
                CategoryType.HOBBY_MUSIC,
                CategoryType.HOBBY_GAME,
                CategoryType.HOBBY_COLLECTION,
                CategoryType.HOBBY_TOYS,
                CategoryType.HOBBY_PET,
                CategoryType.HOBBY_OTHER
        }),
        SERVICE(R.string.ca_service, 54, new CategoryType[]{
                CategoryType.SERVICE_RESTAURANT,
                CategoryType.SERVICE_HOTEL,
                CategoryType.SERVICE_REPAIR,
                CategoryType.SERVICE_WASH,
                CategoryType.SERVICE_SPA,
                CategoryType.SERVICE_SALON_MUA,
                CategoryType.SERVICE_KARAOKE,
                CategoryType.SERVICE_HEALTH,
                CategoryType.SERVICE_CLEANING,
                CategoryType.SERVICE_COURSE,
                CategoryType.SERVICE_PHOTOGRAPHY,
                CategoryType.SERVICE_FREELANCER,
                CategoryType.SERVICE_OTHER
        });

        private int labelRes;
        private int code;
        private CategoryType[] subcategories;

        CategoryGroup(int labelRes, int code, CategoryType[] subcategories) {
            this.labelRes = labelRes;
            this.code = code;
            this.subcategories = subcategories;
        }

        public int getCode() {
            return this.code;
        }

        public CategoryType[] getSubcategories() {
            return this.subcategories;
        }
    }

    /**
     * Subcategory codes run from 55 to 197 in declaration order with two gaps, 92 and 160, which
     * belong to no constant. Finding a constant from a code means searching by getCode, not
     * computing an offset from 55.
     */
    public enum CategoryType {
        FASHION_WOMEN_TOPS(R.string.ca_fashion_women_tops, 55),
        FASHION_WOMEN_PANTS(R.string.ca_fashion_women_pants, 56),
        FASHION_WOMEN_DRESS(R.string.ca_fashion_women_dress, 57),
        FASHION_WOMEN_OVERALL(R.string.ca_fashion_women_overall, 58),
        FASHION_WOMEN_BAG(R.string.ca_fashion_women_bag, 59),
        FASHION_WOMEN_SHOES(R.string.ca_fashion_women_shoes, 60),
        FASHION_WOMEN_WATCHES(R.string.ca_fashion_women_watches, 61),
        FASHION_WOMEN_GLASSES(R.string.ca_fashion_women_glasses, 62),
        FASHION_WOMEN_ACCESSORIES(R.string.ca_fashion_women_accessories, 63),
        FASHION_WOMEN_BATIK(R.string.ca_fashion_women_batik, 64),
        FASHION_WOMEN_MUSLIM(R.string.ca_fashion_women_muslim, 65),
        FASHION_WOMEN_MATERNITY(R.string.ca_fashion_women_maternity, 66),
        FASHION_WOMEN_SPORTS(R.string.ca_fashion_women_sports, 67),
        FASHION_WOMEN_UNDERWEAR(R.string.ca_fashion_women_underwear, 68),
        FASHION_MEN_TOPS(R.string.ca_fashion_men_tops, 69),
        FASHION_MEN_PANTS(R.string.ca_fashion_men_pants, 70),
        FASHION_MEN_FORMAL(R.string.ca_fashion_men_formal, 71),
        FASHION_MEN_BAG(R.string.ca_fashion_men_bag, 72),
        FASHION_MEN_SHOES(R.string.ca_fashion_men_shoes, 73),
        FASHION_MEN_WATCHES(R.string.ca_fashion_men_watches, 74),
        FASHION_MEN_GLASSES(R.string.ca_fashion_men_glasses, 75),
        FASHION_MEN_ACCESSORIES(R.string.ca_fashion_men_accessories, 76),
        FASHION_MEN_BATIK(R.string.ca_fashion_men_batik, 77),
        FASHION_MEN_MUSLIM(R.string.ca_fashion_men_muslim, 78),
        FASHION_MEN_SPORTS(R.string.ca_fashion_men_sports, 79),
        FASHION_MEN_UNDERWEAR(R.string.ca_fashion_men_underwear, 80),
        BEAUTY_MAKE_UP(R.string.ca_beauty_make_up, 81),
        BEAUTY_FACIAL_CARE(R.string.ca_beauty_facial_care, 82),
        BEAUTY_BODY_CARE(R.string.ca_beauty_body_care, 83),
        BEAUTY_HAIR_CARE(R.string.ca_beauty_hair_care, 84),
        BEAUTY_NAIL_CARE(R.string.ca_beauty_nail_care, 85),
        BEAUTY_MEN_CARE(R.string.ca_beauty_men_care, 86),
        BEAUTY_PERFUME(R.string.ca_beauty_perfume, 87),
        HEALTH_MEDICINE(R.string.ca_health_medicine, 88),
        HEALTH_VITAMIN(R.string.ca_health_vitamin, 89),
        HEALTH_DIET(R.string.ca_health_diet, 90),
        HEALTH_MEDICAL(R.string.ca_health_medical, 91),
        HEALTH_OTHER(R.string.ca_health_other, 93),
        HANDPHONE_SMARTPHONE(R.string.ca_handphone_smartphone, 94),
        HANDPHONE_PHONE(R.string.ca_handphone_phone, 95),
        HANDPHONE_ACCESSORIES(R.string.ca_handphone_accessories, 96),
        HANDPHONE_TABLET(R.string.ca_handphone_tablet, 97),
        HANDPHONE_BATTERIES(R.string.ca_handphone_batteries, 98),
        HANDPHONE_CHARGER(R.string.ca_handphone_charger, 99),
        HANDPHONE_POWER_BANK(R.string.ca_handphone_power_bank, 100),
        COMPUTER_COMPUTER(R.string.ca_computer_computer, 101),
        COMPUTER_LAPTOP(R.string.ca_computer_laptop, 102),
        COMPUTER_COMPONENT(R.string.ca_computer_component, 103),
        COMPUTER_ACCESSORIES(R.string.ca_computer_accessories, 104),
        COMPUTER_NETWORK(R.string.ca_computer_network, 105),
        COMPUTER_PRINTER(R.string.ca_computer_printer, 106),
        COMPUTER_PRINTER_INK(R.string.ca_computer_printer_ink, 107),
        COMPUTER_FAX(R.string.ca_computer_fax, 108),
        COMPUTER_PROJECTOR(R.string.ca_computer_projector, 109),
        COMPUTER_MODEM(R.string.ca_computer_modem, 110),
        COMPUTER_HARDISK(R.string.ca_computer_hardisk, 111),
        COMPUTER_SOFTWARE(R.string.ca_computer_software, 112),
        CAMERA_ANALOG(R.string.ca_camera_analog, 113),
        CAMERA_DIGITAL(R.string.ca_camera_digital, 114),
        CAMERA_INSTANT(R.string.ca_camera_instant, 115),
        CAMERA_VIDEO(R.string.ca_camera_video, 116),
        CAMERA_LENS(R.string.ca_camera_lens, 117),
        CAMERA_FLASH(R.string.ca_camera_flash, 118),
        CAMERA_BATTERIES(R.string.ca_camera_batteries, 119),
        CAMERA_ACCESSORIES(R.string.ca_camera_accessories, 120),
        CAMERA_BAG(R.string.ca_camera_bag, 121),
        ELECTRONICS_TV(R.string.ca_electronics_tv, 122),
        ELECTRONICS_AUDIO_VIDEO(R.string.ca_electronics_audio_video, 123),
        ELECTRONICS_LAUNDRY(R.string.ca_electronics_laundry, 124),
        ELECTRONICS_FREEZER(R.string.ca_electronics_freezer, 125),
        ELECTRONICS_AC(R.string.ca_electronics_ac, 126),
        ELECTRONICS_KITCHEN(R.string.ca_electronics_kitchen, 127),
        ELECTRONICS_OTHER(R.string.ca_electronics_other, 128),
        BABY_AND_KIDS_BOY_CLOTHES(R.string.ca_baby_and_kids_boy_clothes, 129),
        BABY_AND_KIDS_GIRL_CLOTHES(R.string.ca_baby_and_kids_girl_clothes, 130),
        BABY_AND_KIDS_BABY_CLOTHES(R.string.ca_baby_and_kids_baby_clothes, 131),
        BABY_AND_KIDS_BOY_SHOES(R.string.ca_baby_and_kids_boy_shoes, 132),
        BABY_AND_KIDS_GIRL_SHOES(R.string.ca_baby_and_kids_girl_shoes, 133),
        BABY_AND_KIDS_BABY_SHOES(R.string.ca_baby_and_kids_baby_shoes, 134),
        BABY_AND_KIDS_BOY_ACCESSORIES(R.string.ca_baby_and_kids_boy_accessories, 135),
        BABY_AND_KIDS_GIRL_ACCESSORIES(R.string.ca_baby_and_kids_girl_accessories, 136),
        BABY_AND_KIDS_TOOLS(R.string.ca_baby_and_kids_tools, 137),
        BABY_AND_KIDS_BABY_CARE(R.string.ca_baby_and_kids_baby_care, 138),
        BABY_AND_KIDS_TOYS(R.string.ca_baby_and_kids_toys, 139),
        BABY_AND_KIDS_DIAPER(R.string.ca_baby_and_kids_diaper, 140),
        FOOD_AND_DRINK_FAST_FOOD(R.string.ca_food_and_drink_fast_food, 141),
        FOOD_AND_DRINK_CANNED(R.string.ca_food_and_drink_canned, 142),
        FOOD_AND_DRINK_SNACK(R.string.ca_food_and_drink_snack, 143),
        FOOD_AND_DRINK_DRINK(R.string.ca_food_and_drink_drink, 144),
        FOOD_AND_DRINK_ADULT_MILK(R.string.ca_food_and_drink_adult_milk, 145),
        FOOD_AND_DRINK_CHILDREN_MILK(R.string.ca_food_and_drink_children_milk, 146),
        FOOD_AND_DRINK_COFFE_TEA(R.string.ca_food_and_drink_coffe_tea, 147),
        FOOD_AND_DRINK_FAST_DRINK(R.string.ca_food_and_drink_fast_drink, 148),
        FOOD_AND_DRINK_INGREDIENTS(R.string.ca_food_and_drink_ingredients, 149),
        FOOD_AND_DRINK_SEASONING(R.string.ca_food_and_drink_seasoning, 150),
        FOOD_AND_DRINK_COMPLEMENTARY(R.string.ca_food_and_drink_complementary, 151),
        HOME_FURNITURE(R.string.ca_home_furniture, 152),
        HOME_HOME_CARE(R.string.ca_home_home_care, 153),
        HOME_TOOLS(R.string.ca_home_tools, 154),
        HOME_BED(R.string.ca_home_bed, 155),
        HOME_BATH(R.string.ca_home_bath, 156),
        HOME_KITCHEN(R.string.ca_home_kitchen, 157),
        HOME_DINING(R.string.ca_home_dining, 158),
        HOME_GARDEN(R.string.ca_home_garden, 159),
        HOME_DECORATION(R.string.ca_home_decoration, 161),
        SPORT_FITNESS(R.string.ca_sport_fitness, 162),
        SPORT_TOOLS(R.string.ca_sport_tools, 163),
        SPORT_ACCESSORIES(R.string.ca_sport_accessories, 164),
        AUTOMOTIVE_CAR(R.string.ca_automotive_car, 165),
        AUTOMOTIVE_MOTORCYCLE(R.string.ca_automotive_motorcycle, 166),
        AUTOMOTIVE_OIL(R.string.ca_automotive_oil, 167),
        AUTOMOTIVE_MAINTENANCE(R.string.ca_automotive_maintenance, 168),
        AUTOMOTIVE_CAR_ACCESSORIES(R.string.ca_automotive_car_accessories, 169),
        AUTOMOTIVE_MOTORCYCLE_ACCESSORIES(R.string.ca_automotive_motorcycle_accessories, 170),
        AUTOMOTIVE_WHEEL(R.string.ca_automotive_wheel, 171),
        OFFICE_AND_STATIONARY_STATIONARY(R.string.ca_office_and_stationary_stationary, 172),
        OFFICE_AND_STATIONARY_DRAWING(R.string.ca_office_and_stationary_drawing, 173),
        OFFICE_AND_STATIONARY_PAPER(R.string.ca_office_and_stationary_paper, 174),
        OFFICE_AND_STATIONARY_MAILING(R.string.ca_office_and_stationary_mailing, 175),
        OFFICE_AND_STATIONARY_MAP(R.string.ca_office_and_stationary_map, 176),
        OFFICE_AND_STATIONARY_OFFICE(R.string.ca_office_and_stationary_office, 177),
        HOBBY_BOOK(R.string.ca_hobby_book, 178),
        HOBBY_MUSIC(R.string.ca_hobby_music, 179),
        HOBBY_GAME(R.string.ca_hobby_game, 180),
        HOBBY_COLLECTION(R.string.ca_hobby_collection, 181),
        HOBBY_TOYS(R.string.ca_hobby_toys, 182),
        HOBBY_PET(R.string.ca_hobby_pet, 183),
        HOBBY_OTHER(R.string.ca_hobby_other, 184),
        SERVICE_RESTAURANT(R.string.ca_service_restaurant, 185),
        SERVICE_HOTEL(R.string.ca_service_hotel, 186),
        SERVICE_REPAIR(R.string.ca_service_repair, 187),
        SERVICE_WASH(R.string.ca_service_wash, 188),
        SERVICE_SPA(R.string.ca_service_spa, 189),
        SERVICE_SALON_MUA(R.string.ca_service_salon_mua, 190),
        SERVICE_KARAOKE(R.string.ca_service_karaoke, 191),
        SERVICE_HEALTH(R.string.ca_service_health, 192),
        SERVICE_CLEANING(R.string.ca_service_cleaning, 193),
        SERVICE_COURSE(R.string.ca_service_course, 194),
        SERVICE_PHOTOGRAPHY(R.string.ca_service_photography, 195),
        SERVICE_FREELANCER(R.string.ca_service_freelancer, 196),
        SERVICE_OTHER(R.string.ca_service_other, 197);

        private int labelRes;
        private int code;

        CategoryType(int labelRes, int code) {
            this.labelRes = labelRes;
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * List display styles. Each carries only its label resource, so a style is identified by its
     * constant or its position.
     */
    public enum ListStyle {
        LIST(R.string.my_component_list_style_list),
        GRID(R.string.my_component_list_style_grid),
        GRID_INFO(R.string.my_component_list_style_grid_info),
        GRID_SPACE(R.string.my_component_list_style_grid_space),
        LIST_DETAIL(R.string.my_component_list_style_list_detail);

        private int labelRes;

        ListStyle(int labelRes) {
            this.labelRes = labelRes;
        }

        public int getLabelRes() {
            return this.labelRes;
        }
    }

}
