package com.caltano.olanojek.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltano.olanojek.R;

import app.model.ShopItem;

/**
 * Values kept between launches in one private SharedPreferences file: the login session, the app
 * settings saved from the app definition, the driver settings and the last region chosen for a
 * list.
 */
public class AppPreferences {

    private static final String PREF_NAME = "app_preferences";

    // login session
    private static final String KEY_IS_LOGGED_IN = "is_logged_in";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_BEARER_TOKEN = "bearer_token";
    private static final String KEY_LANGUAGE = "language";

    // app settings
    private static final String KEY_LAYOUT_COLOR = "layout_color";
    private static final String KEY_LAYOUT_COLOR_CUSTOM_FLAG = "layout_color_custom_flag";
    private static final String KEY_LAYOUT_COLOR_CUSTOM = "layout_color_custom";
    private static final String KEY_LAYOUT_COLOR_FONT = "layout_color_font";
    private static final String KEY_LAYOUT_COLOR_ICON = "layout_color_icon";
    private static final String KEY_LAYOUT_PREMIUM = "layout_premium";
    private static final String KEY_LAYOUT_GOLD = "layout_gold";
    private static final String KEY_LAYOUT_PLATINUM = "layout_platinum";
    private static final String KEY_WHITE_LABEL_FLAG = "white_label_flag";
    private static final String KEY_PRIVACY_URL = "privacy_url";
    private static final String KEY_TERMS_URL = "terms_url";
    private static final String KEY_HIDE_ACCOUNT_SHOPPING = "hide_account_shopping";
    private static final String KEY_HIDE_ACCOUNT_DISCUSSION = "hide_account_discussion";
    private static final String KEY_DRIVER_HIDE_MAIN_FLAG = "driver_hide_main_flag";
    private static final String KEY_PARTNER_HIDE_MAIN_FLAG = "partner_hide_main_flag";
    private static final String KEY_BILINGUAL = "bilingual";
    private static final String KEY_APP_UID = "app_uid";

    // driver settings
    private static final String KEY_DRIVER_NOTIFICATION_URI = "driver_notification_uri";
    private static final String KEY_UPDATE_LOCATION_DURATION = "update_location_duration";
    private static final String KEY_UPDATE_LOCATION_ACTIVE = "update_location_active";

    // last region of a list
    private static final String KEY_REGION_PROVINCE_ID = "region_province_id";
    private static final String KEY_REGION_PROVINCE_NAME = "region_province_name";
    private static final String KEY_REGION_CITY_ID = "region_city_id";
    private static final String KEY_REGION_CITY_NAME = "region_city_name";
    private static final String KEY_REGION_DISTRICT_ID = "region_district_id";
    private static final String KEY_REGION_DISTRICT_NAME = "region_district_name";

    /**
     * The language used until one is saved: the app definition's own default is "in" too.
     */
    private static final String DEFAULT_LANGUAGE = "in";

    /**
     * Seconds between two driver location updates until the driver account gives its own value.
     */
    private static final int DEFAULT_UPDATE_LOCATION_DURATION = 10;

    private final Context context;
    private final SharedPreferences pref;

    public AppPreferences(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /*---------------------- login session ---*/

    /**
     * Stores the token the login or register reply gave and marks the user as logged in.
     */
    public void saveLogin(String token) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_IS_LOGGED_IN, true);
        editor.putString(KEY_USER_TOKEN, token);
        editor.apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getUserToken() {
        return pref.getString(KEY_USER_TOKEN, "");
    }

    public String getBearerToken() {
        return pref.getString(KEY_BEARER_TOKEN, null);
    }

    public void setBearerToken(String bearerToken) {
        pref.edit().putString(KEY_BEARER_TOKEN, bearerToken).apply();
    }

    /**
     * Forgets the logged-in user: the login flag, the user token and the bearer token. The
     * language and the app settings stay.
     */
    public void clearSession() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(KEY_IS_LOGGED_IN);
        editor.remove(KEY_USER_TOKEN);
        editor.remove(KEY_BEARER_TOKEN);
        editor.apply();
    }

    /**
     * The language code sent as "hl" and used for the app's locale: "in" or "en".
     */
    public String getLanguage() {
        return pref.getString(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    public void setLanguage(String language) {
        pref.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /*---------------------- app settings ---*/

    /**
     * Index into AppHelper.ThemeColor (the app's header value).
     */
    public int getLayoutColor() {
        return pref.getInt(KEY_LAYOUT_COLOR, 0);
    }

    public void setLayoutColor(int layoutColor) {
        pref.edit().putInt(KEY_LAYOUT_COLOR, layoutColor).apply();
    }

    public int getLayoutColorCustomFlag() {
        return pref.getInt(KEY_LAYOUT_COLOR_CUSTOM_FLAG, 0);
    }

    public void setLayoutColorCustomFlag(int layoutColorCustomFlag) {
        pref.edit().putInt(KEY_LAYOUT_COLOR_CUSTOM_FLAG, layoutColorCustomFlag).apply();
    }

    public int getLayoutColorCustom() {
        return pref.getInt(KEY_LAYOUT_COLOR_CUSTOM, 0);
    }

    public void setLayoutColorCustom(int layoutColorCustom) {
        pref.edit().putInt(KEY_LAYOUT_COLOR_CUSTOM, layoutColorCustom).apply();
    }

    /**
     * The default -1 is white, the same fallback the app definition uses for color_font.
     */
    public int getLayoutColorFont() {
        return pref.getInt(KEY_LAYOUT_COLOR_FONT, -1);
    }

    public void setLayoutColorFont(int layoutColorFont) {
        pref.edit().putInt(KEY_LAYOUT_COLOR_FONT, layoutColorFont).apply();
    }

    /**
     * True when the app asks for dark icons on its coloured bars (color_icon), which selects the
     * black menus and drawables.
     */
    public boolean isLayoutColorIconEnabled() {
        return pref.getBoolean(KEY_LAYOUT_COLOR_ICON, false);
    }

    public void setLayoutColorIconEnabled(boolean layoutColorIconEnabled) {
        pref.edit().putBoolean(KEY_LAYOUT_COLOR_ICON, layoutColorIconEnabled).apply();
    }

    public boolean isLayoutPremium() {
        return pref.getBoolean(KEY_LAYOUT_PREMIUM, false);
    }

    public void setLayoutPremium(boolean layoutPremium) {
        pref.edit().putBoolean(KEY_LAYOUT_PREMIUM, layoutPremium).apply();
    }

    public boolean isLayoutGold() {
        return pref.getBoolean(KEY_LAYOUT_GOLD, false);
    }

    public void setLayoutGold(boolean layoutGold) {
        pref.edit().putBoolean(KEY_LAYOUT_GOLD, layoutGold).apply();
    }

    public boolean isLayoutPlatinum() {
        return pref.getBoolean(KEY_LAYOUT_PLATINUM, false);
    }

    public void setLayoutPlatinum(boolean layoutPlatinum) {
        pref.edit().putBoolean(KEY_LAYOUT_PLATINUM, layoutPlatinum).apply();
    }

    public int getWhiteLabelFlag() {
        return pref.getInt(KEY_WHITE_LABEL_FLAG, 0);
    }

    public void setWhiteLabelFlag(int whiteLabelFlag) {
        pref.edit().putInt(KEY_WHITE_LABEL_FLAG, whiteLabelFlag).apply();
    }

    public String getPrivacyUrl() {
        return pref.getString(KEY_PRIVACY_URL, null);
    }

    public void setPrivacyUrl(String privacyUrl) {
        pref.edit().putString(KEY_PRIVACY_URL, privacyUrl).apply();
    }

    public String getTermsUrl() {
        return pref.getString(KEY_TERMS_URL, null);
    }

    public void setTermsUrl(String termsUrl) {
        pref.edit().putString(KEY_TERMS_URL, termsUrl).apply();
    }

    public int getHideAccountShopping() {
        return pref.getInt(KEY_HIDE_ACCOUNT_SHOPPING, 0);
    }

    public void setHideAccountShopping(int hideAccountShopping) {
        pref.edit().putInt(KEY_HIDE_ACCOUNT_SHOPPING, hideAccountShopping).apply();
    }

    public int getHideAccountDiscussion() {
        return pref.getInt(KEY_HIDE_ACCOUNT_DISCUSSION, 0);
    }

    public void setHideAccountDiscussion(int hideAccountDiscussion) {
        pref.edit().putInt(KEY_HIDE_ACCOUNT_DISCUSSION, hideAccountDiscussion).apply();
    }

    public int getDriverHideMainFlag() {
        return pref.getInt(KEY_DRIVER_HIDE_MAIN_FLAG, 0);
    }

    public void setDriverHideMainFlag(int driverHideMainFlag) {
        pref.edit().putInt(KEY_DRIVER_HIDE_MAIN_FLAG, driverHideMainFlag).apply();
    }

    public int getPartnerHideMainFlag() {
        return pref.getInt(KEY_PARTNER_HIDE_MAIN_FLAG, 0);
    }

    public void setPartnerHideMainFlag(int partnerHideMainFlag) {
        pref.edit().putInt(KEY_PARTNER_HIDE_MAIN_FLAG, partnerHideMainFlag).apply();
    }

    /**
     * True when the app offers both languages, so the user may pick one.
     */
    public boolean isBilingual() {
        return pref.getBoolean(KEY_BILINGUAL, false);
    }

    public void setBilingual(boolean bilingual) {
        pref.edit().putBoolean(KEY_BILINGUAL, bilingual).apply();
    }

    /**
     * The app's view uid; until one is saved it is the one built into the app.
     */
    public String getAppUid() {
        return pref.getString(KEY_APP_UID, context.getString(R.string.app_view_uid));
    }

    public void setAppUid(String appUid) {
        pref.edit().putString(KEY_APP_UID, appUid).apply();
    }

    /*---------------------- driver settings ---*/

    /**
     * The ringtone the driver picked for order notifications, or null for the default sound.
     */
    public String getDriverNotificationUri() {
        return pref.getString(KEY_DRIVER_NOTIFICATION_URI, null);
    }

    public void setDriverNotificationUri(String driverNotificationUri) {
        pref.edit().putString(KEY_DRIVER_NOTIFICATION_URI, driverNotificationUri).apply();
    }

    /**
     * Seconds between two driver location updates.
     */
    public int getUpdateLocationDuration() {
        return pref.getInt(KEY_UPDATE_LOCATION_DURATION, DEFAULT_UPDATE_LOCATION_DURATION);
    }

    public void setUpdateLocationDuration(int updateLocationDuration) {
        pref.edit().putInt(KEY_UPDATE_LOCATION_DURATION, updateLocationDuration).apply();
    }

    /**
     * True while an order screen tracks the driver's location itself.
     */
    public boolean isUpdateLocationActive() {
        return pref.getBoolean(KEY_UPDATE_LOCATION_ACTIVE, false);
    }

    public void setUpdateLocationActive(boolean updateLocationActive) {
        pref.edit().putBoolean(KEY_UPDATE_LOCATION_ACTIVE, updateLocationActive).apply();
    }

    /*---------------------- last region of a list ---*/

    /**
     * Remembers the province, city and district of the item for the next list form.
     */
    public void saveRegion(ShopItem item) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_REGION_PROVINCE_ID, item.provinceId);
        editor.putString(KEY_REGION_PROVINCE_NAME, item.provinceName);
        editor.putInt(KEY_REGION_CITY_ID, item.cityId);
        editor.putString(KEY_REGION_CITY_NAME, item.cityName);
        editor.putInt(KEY_REGION_DISTRICT_ID, item.districtId);
        editor.putString(KEY_REGION_DISTRICT_NAME, item.districtName);
        editor.apply();
    }

    /**
     * Fills the item's province, city and district with the remembered ones; with none saved they
     * get ShopItem's own defaults (-1 and null).
     */
    public void loadRegion(ShopItem item) {
        item.provinceId = pref.getInt(KEY_REGION_PROVINCE_ID, -1);
        item.provinceName = pref.getString(KEY_REGION_PROVINCE_NAME, null);
        item.cityId = pref.getInt(KEY_REGION_CITY_ID, -1);
        item.cityName = pref.getString(KEY_REGION_CITY_NAME, null);
        item.districtId = pref.getInt(KEY_REGION_DISTRICT_ID, -1);
        item.districtName = pref.getString(KEY_REGION_DISTRICT_NAME, null);
    }
}
