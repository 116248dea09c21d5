/*
 * Copies one JSON object into the public fields of an AppInfo, and the constructor's type argument
 * chooses which set of keys is read. Types 0, 5 and 6 read only view_uid, name and icon; types 1
 * to 4 read different medium-sized key sets; type 7 reads the long list of appearance, ad, splash,
 * driver, partner and balance keys; type 17 reads a small subset of those. Any field a branch does
 * not read keeps its Java default, except sessionIndex and selectedIndex, which start at -1. Parse
 * errors are printed and swallowed, so a constructed object may be only partly filled.
 * fromJsonArray builds a list of these objects, always with type 6.
 */
package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public and mutable, and the only code here that writes them is the constructor,
 * so callers read them directly and may overwrite them.
 */
public class AppInfo {

  public String viewUid;
  public String uniqueId;
  public String name;
  public String icon;
  public String codename;
  public int isWeb;
  public int playstoreFlag;
  public int generateFlag;
  public String packageName;
  public int category;
  public String domainSuffix;
  public String domainName;
  public String shortDescription;
  public String description;
  public int layout;
  public int header;
  public int navigation;
  public int template;
  public int templateRaw;
  public int colorChangeFlag;
  public int colorCustom;
  public int colorCustomFlag;
  public ArrayList<Block> components;
  public int numList;
  public int searchBox;
  public String searchHint;
  public int colorFont;
  public int colorIcon;
  public ArrayList<Component> sliders;
  public int sliderInterval;
  public int directUserReview;
  public int needUserArea;
  public int whiteLabelFlag;
  public String urlPrivacy;
  public String urlTerm;
  public String urlForgotPassword;
  public int driverFlag;
  public int driverHideMainFlag;
  public int driverStatus;
  public int balanceShowHeaderFlag;
  public int loginContactFlag;
  public String loginContactNumber;
  public int allowSendFile;
  public String currency;
  public int borderType;
  public int colNum;
  public int fontType;
  public String featureGraphic;
  public String screenshot1;
  public String screenshot2;

  public int hideMessage;
  public int ackContent;
  public int ackUsExportLaws;
  public String demoWeb;

  public int autoOrder;
  public int useQuantity;
  public int useExpedition;
  public int orderTypeId;

  /**
   * Only the type 3 branch sets this flag: it becomes true when the parsed component list is empty
   * and false otherwise.
   */
  public boolean hasNoComponents;
  public int fallbackIndex;

  /**
   * No constructor branch assigns this field, so it stays -1 until other code sets it;
   * selectedIndex below works the same way.
   */
  public int sessionIndex = -1;
  public String web;
  public String email;
  public String phone;
  public int hideLogin;
  public int hideNearMe;
  public int hideAccountShopping;
  public int hideAccountDiscussion;
  public int selectedIndex = -1;
  public int driverType;
  public int partnerHideMainFlag;
  public int partnerFlag;
  public int partnerAllFlag;
  public int partnerStatus;
  public int adminStatus;
  public boolean premiumFlag;
  public boolean silverFlag;
  public boolean goldFlag;
  public boolean platinumFlag;
  public boolean purchasable;
  public int admobFlag;
  public String admobAppId;
  public int admobBannerFlag;
  public String admobAdUnitId;
  public int admobInterstitialFlag;
  public String admobInterstitialAdUnitId;
  public int admobInterstitialDelay;
  public int splashFlag;
  public int splashType;
  public int splashColor;
  public String splashLogo;
  public String headerLogo;
  public String hlDefault;
  public int hlIn;
  public int hlEn;
  public int balanceTotal;
  public int balanceCustomerFlag;




  /**
   * Picks one branch by type, and a value other than 0 to 7 or 17 reads nothing. Optional keys are
   * read behind isNull, which in org.json is true both for a missing key and for an explicit JSON
   * null, and they fall back to null or a fixed default. Keys read with a bare getInt or
   * getJSONArray are required. If a required key is missing, the JSONException is caught at the
   * end of the constructor, so the rest of that branch is skipped while fields assigned before the
   * failure keep their values.
   */
  public AppInfo(JSONObject object, int type) {

    try {

      // Every read in this branch is guarded, so a missing key cannot make it fail; each absent
      // string just stays null.
      if (type == 0) {
        viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
      } else if (type == 1) {
        this.uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;
        // is_web, playstore_flag, generate_flag, ack_content and ack_us_export_laws are required.
        // Without playstore_flag, for example, uniqueId through domainSuffix are filled, but
        // generateFlag and every later field stay 0 or null.
        this.isWeb = object.getInt("is_web");
        this.domainName = !object.isNull("domain_name") ? object.getString("domain_name") : null;
        this.domainSuffix = !object.isNull("domain_suffix") ? object.getString("domain_suffix") : null;
        this.playstoreFlag = object.getInt("playstore_flag");
        this.generateFlag = object.getInt("generate_flag");
        this.demoWeb = !object.isNull("demo_web") ? object.getString("demo_web") : null;
        this.codename = !object.isNull("codename") ? object.getString("codename") : null;
        this.packageName = !object.isNull("package_name") ? object.getString("package_name") : null;
        this.ackContent = object.getInt("ack_content");
        this.ackUsExportLaws = object.getInt("ack_us_export_laws");
        this.featureGraphic = !object.isNull("feature_graphic") ? object.getString("feature_graphic") : null;
        this.screenshot1 = !object.isNull("screenshot_1") ? object.getString("screenshot_1") : null;
        this.screenshot2 = !object.isNull("screenshot_2") ? object.getString("screenshot_2") : null;
      } else if (type == 2) {
        this.uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.codename = !object.isNull("codename") ? object.getString("codename") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;
        // category is required, so if it is missing, shortDescription and description stay null
        // even when the JSON contains them.
        this.category = object.getInt("category");
        this.shortDescription = !object.isNull("short_description") ? object.getString("short_description") : null;
        this.description = !object.isNull("description") ? object.getString("description") : null;
      } else if (type == 3) {
        this.uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;
        this.layout = object.getInt("layout");
        this.header = object.getInt("header");
        this.navigation = object.getInt("navigation");
        // The template key is read twice, into template and templateRaw, so both fields start with
        // the same number.
        this.template = object.getInt("template");
        this.templateRaw = object.getInt("template");
        this.colorChangeFlag = object.getInt("color_change_flag");
        // components is a required array that goes to Block.parseBlocksType0, and the size check
        // below runs on whatever list that returns.
        this.components = Block.parseBlocksType0(object.getJSONArray("components"));
        // An empty list sets hasNoComponents and puts fallbackIndex at 0. A non-empty list only
        // clears the flag and leaves fallbackIndex untouched.
        if (components.size() == 0) {
          hasNoComponents = true;
          fallbackIndex = 0;
        } else {
          hasNoComponents = false;
        }
      } else if (type == 4) {
        this.uniqueId = !object.isNull("unique_id") ? object.getString("unique_id") : null;
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.web = !object.isNull("web") ? object.getString("web") : null;
        this.email = !object.isNull("email") ? object.getString("email") : null;
        this.phone = !object.isNull("phone") ? object.getString("phone") : null;

        // The contact strings above are optional, but ack_content, ack_us_export_laws and the four
        // order keys further down are required. A missing auto_order, for example, leaves
        // useQuantity, useExpedition and orderTypeId at 0.
        this.ackContent = object.getInt("ack_content");
        this.ackUsExportLaws = object.getInt("ack_us_export_laws");
        this.featureGraphic = !object.isNull("feature_graphic") ? object.getString("feature_graphic") : null;
        this.screenshot1 = !object.isNull("screenshot_1") ? object.getString("screenshot_1") : null;
        this.screenshot2 = !object.isNull("screenshot_2") ? object.getString("screenshot_2") : null;
        this.autoOrder = object.getInt("auto_order");
        this.useQuantity = object.getInt("use_quantity");
        this.useExpedition = object.getInt("use_expedition");
        this.orderTypeId = object.getInt("order_type_id");
      } else if (type == 5) {
        // Types 5 and 6 read exactly the same three keys as type 0, and fromJsonArray relies on
        // type 6.
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;
      } else if (type == 6) {
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;
      } else if (type == 7) {
        this.viewUid = !object.isNull("view_uid") ? object.getString("view_uid") : null;
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.icon = !object.isNull("icon") ? object.getString("icon") : null;

        this.layout = object.getInt("layout");
        this.header = object.getInt("header");
        this.navigation = object.getInt("navigation");
        // In this branch layout, header and navigation are required, and so are the components and
        // slider arrays; every other key is optional and has the default shown on its line.
        this.colorCustom = !object.isNull("color_custom") ? object.getInt("color_custom") : 0;
        this.colorCustomFlag = !object.isNull("color_custom_flag") ? object.getInt("color_custom_flag") : 0;
        this.components = Block.parseBlocksType5(object.getJSONArray("components"));
        // Each tier flag becomes true only when the JSON number is exactly 1, so 0, 2 or a missing
        // key all give false.
        this.premiumFlag = !object.isNull("premium_flag") && object.getInt("premium_flag") == 1;
        this.silverFlag = !object.isNull("silver_flag") && object.getInt("silver_flag") == 1;
        this.goldFlag = !object.isNull("gold_flag") && object.getInt("gold_flag") == 1;
        this.platinumFlag = !object.isNull("platinum_flag") && object.getInt("platinum_flag") == 1;
        // Unlike the 1/0 numeric flags above, purchasable is read with getBoolean, so the JSON has
        // to hold a boolean, or a string org.json accepts as one, or the branch stops here.
        this.purchasable = !object.isNull("purchasable") && object.getBoolean("purchasable");
        this.admobFlag = !object.isNull("admob_flag") ? object.getInt("admob_flag") : 0;
        this.admobAppId = !object.isNull("admob_app_id") ? object.getString("admob_app_id") : null;
        this.admobBannerFlag = !object.isNull("admob_banner_flag") ? object.getInt("admob_banner_flag") : 0;
        this.admobAdUnitId = !object.isNull("admob_ad_unit_id") ? object.getString("admob_ad_unit_id") : null;
        this.admobInterstitialFlag = !object.isNull("admob_interstitial_flag") ? object.getInt("admob_interstitial_flag") : 0;
        this.admobInterstitialAdUnitId = !object.isNull("admob_interstitial_ad_unit_id") ? object.getString("admob_interstitial_ad_unit_id") : null;
        // A missing delay defaults to 1 and an explicit 0 is replaced by 1 just below, so after a
        // successful parse the field is never 0. For example, 0 becomes 1 and 3 stays 3, while
        // negative values are kept as given.
        this.admobInterstitialDelay = !object.isNull("admob_interstitial_delay") ? object.getInt("admob_interstitial_delay") : 1;
        if (admobInterstitialDelay == 0) {
          admobInterstitialDelay = 1;
        }
        this.splashFlag = !object.isNull("splash_flag") ? object.getInt("splash_flag") : 0;
        this.splashColor = !object.isNull("splash_color") ? object.getInt("splash_color") : 0;
        this.splashLogo = !object.isNull("splash_logo") ? object.getString("splash_logo") : null;
        this.splashType = !object.isNull("splash_type") ? object.getInt("splash_type") : 0;
        this.searchBox = !object.isNull("search_box") ? object.getInt("search_box") : 0;
        this.numList = !object.isNull("num_list") ? object.getInt("num_list") : 0;
        // The default here is -1 rather than 0, so an absent font color can be told apart from a
        // stored 0.
        this.colorFont = !object.isNull("color_font") ? object.getInt("color_font") : -1;
        // slider is required. If it is missing, the exception ends the branch here, so the later
        // fields never get their defaults: sliderInterval stays 0 instead of 5, hideNearMe 0
        // instead of 1, colNum 0 instead of 4, and hlDefault null instead of "in".
        this.sliders = Component.parseComponents(object.getJSONArray("slider"));
        this.sliderInterval = !object.isNull("slider_interval") ? object.getInt("slider_interval") : 5;
        this.hideLogin = !object.isNull("hide_login") ? object.getInt("hide_login") : 0;
        this.searchHint = !object.isNull("search_hint") ? object.getString("search_hint") : null;
        this.colorIcon = !object.isNull("color_icon") ? object.getInt("color_icon") : 0;
        this.hideMessage = !object.isNull("hide_message") ? object.getInt("hide_message") : 0;
        // Unlike the other hide flags, which default to 0, hideNearMe defaults to 1 when the key
        // is absent.
        this.hideNearMe = !object.isNull("hide_near_me") ? object.getInt("hide_near_me") : 1;
        this.hideAccountShopping = !object.isNull("hide_account_shopping") ? object.getInt("hide_account_shopping") : 0;
        this.hideAccountDiscussion = !object.isNull("hide_account_discussion") ? object.getInt("hide_account_discussion") : 0;
        this.driverFlag = !object.isNull("driver_flag") ? object.getInt("driver_flag") : 0;
        this.driverStatus = !object.isNull("driver_status") ? object.getInt("driver_status") : 0;
        this.driverType = !object.isNull("driver_type") ? object.getInt("driver_type") : 0;
        this.directUserReview = !object.isNull("direct_user_review") ? object.getInt("direct_user_review") : 0;
        this.needUserArea = !object.isNull("need_user_area") ? object.getInt("need_user_area") : 0;
        this.whiteLabelFlag = !object.isNull("white_label_flag") ? object.getInt("white_label_flag") : 0;
        this.urlPrivacy = !object.isNull("url_privacy") ? object.getString("url_privacy") : null;
        this.urlTerm = !object.isNull("url_term") ? object.getString("url_term") : null;
        this.urlForgotPassword = !object.isNull("url_forgot_password") ? object.getString("url_forgot_password") : null;
        this.driverHideMainFlag = !object.isNull("driver_hide_main_flag") ? object.getInt("driver_hide_main_flag") : 0;
        this.loginContactFlag = !object.isNull("login_contact_flag") ? object.getInt("login_contact_flag") : 0;
        this.loginContactNumber = !object.isNull("login_contact_number") ? object.getString("login_contact_number") : null;
        this.allowSendFile = !object.isNull("allow_send_file") ? object.getInt("allow_send_file") : 0;
        // These three layout numbers have non-zero defaults (1, 4 and 1), so an absent key is not
        // the same as a stored 0.
        this.borderType = !object.isNull("border_type") ? object.getInt("border_type") : 1;
        this.colNum = !object.isNull("col_num") ? object.getInt("col_num") : 4;
        this.fontType = !object.isNull("font_type") ? object.getInt("font_type") : 1;
        this.partnerHideMainFlag = !object.isNull("partner_hide_main_flag") ? object.getInt("partner_hide_main_flag") : 0;
        this.partnerFlag = !object.isNull("partner_flag") ? object.getInt("partner_flag") : 0;
        this.partnerAllFlag = !object.isNull("partner_all_flag") ? object.getInt("partner_all_flag") : 0;
        this.partnerStatus = !object.isNull("partner_status") ? object.getInt("partner_status") : 0;
        this.adminStatus = !object.isNull("admin_status") ? object.getInt("admin_status") : 0;
        this.headerLogo = !object.isNull("header_logo") ? object.getString("header_logo") : null;
        // A missing hl_default falls back to the string "in", and the two numeric flags that
        // follow default to 1 and 0.
        this.hlDefault = !object.isNull("hl_default") ? object.getString("hl_default") : "in";
        this.hlIn = !object.isNull("hl_in") ? object.getInt("hl_in") : 1;
        this.hlEn = !object.isNull("hl_en") ? object.getInt("hl_en") : 0;
        this.balanceShowHeaderFlag = !object.isNull("balance_show_header_flag") ? object.getInt("balance_show_header_flag") : 0;
        // The balance is read with getInt into an int here, whereas UserProfile reads
        // balance_total with getLong into a long field.
        this.balanceTotal = !object.isNull("balance_total") ? object.getInt("balance_total") : 0;
        this.balanceCustomerFlag = !object.isNull("balance_customer_flag") ? object.getInt("balance_customer_flag") : 0;
        this.currency = !object.isNull("currency") ? object.getString("currency") : null;
      } else if (type == 17) {
        // Every read in type 17 is guarded, so missing keys never stop it. Header defaults to 0,
        // even though type 7 requires it, and colorFont again defaults to -1.
        this.name = !object.isNull("name") ? object.getString("name") : null;
        this.header = !object.isNull("header") ? object.getInt("header") : 0;
        this.premiumFlag = !object.isNull("premium_flag") && object.getInt("premium_flag") == 1;
        this.colorCustom = !object.isNull("color_custom") ? object.getInt("color_custom") : 0;
        this.colorCustomFlag = !object.isNull("color_custom_flag") ? object.getInt("color_custom_flag") : 0;
        this.colorFont = !object.isNull("color_font") ? object.getInt("color_font") : -1;
        this.allowSendFile = !object.isNull("allow_send_file") ? object.getInt("allow_send_file") : 0;
      }

    } catch (JSONException e) {
      // The exception is only printed: the constructor returns normally with whatever fields were
      // set before the failure, and callers get no signal that parsing stopped.
      e.printStackTrace();
    }

  }

  /**
   * Builds each element with type 6, so each resulting AppInfo holds only viewUid, name and icon.
   * An element that is not a JSON object makes getJSONObject throw, and that element is skipped
   * with a printed trace, so the list can be shorter than the array and positions may not line up.
   * An empty array gives an empty list.
   */
  public static ArrayList<AppInfo> fromJsonArray(JSONArray jsonObjects) {
    ArrayList<AppInfo> users = new ArrayList<AppInfo>();
    for (int x = 0; x < jsonObjects.length(); x++) {
      try {
        users.add(new AppInfo(jsonObjects.getJSONObject(x), 6));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return users;
  }

}
