/*
 * Volley success callback for the app-view request. The body is parsed as JSON, and when its error
 * flag is false the "app" object becomes an AppInfo. Each of its settings is then copied into the
 * owning activity's AppPreferences, and only after that is showApp called. When the flag is true,
 * the server's message is logged and toasted instead. Any JSONException, including one for a
 * missing key, stops processing at that point and is only printed.
 */
package com.caltano.olanojek.act.appview;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import app.model.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app definition, keeps its settings (colours, tier, links, flags) in the preferences
 * that the other screens read, and shows it.
 */
class AppViewResponseListener implements Response.Listener<String> {

    /**
     * Owner whose session receives the settings and whose showApp builds the screen.
     */
    final AppViewActivity activity;

    AppViewResponseListener(AppViewActivity appViewActivity) {
        this.activity = appViewActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.d(AppViewActivity.getTag(), String.format("[%s][%s] %s",
                "load_app_view", AppHelper.LOG_RESPONSE, response));
        try {
            JSONObject responseObject = new JSONObject(response);
            // getBoolean throws when the error key is absent, which lands in the catch with no
            // toast shown.
            if (!responseObject.getBoolean(AppHelper.KEY_ERROR)) {
                AppInfo app = new AppInfo(responseObject.getJSONObject("app"), 7);

                AppPreferences session = activity.session;
                session.setAppUid(app.viewUid);
                session.setLayoutColor(app.header);
                session.setLayoutColorCustomFlag(app.colorCustomFlag);
                session.setLayoutColorCustom(app.colorCustom);
                session.setLayoutColorFont(app.colorFont);
                // The icon colour is enabled only when the value is exactly 1; 0 or 2 both store
                // false.
                session.setLayoutColorIconEnabled(app.colorIcon == 1);
                session.setLayoutPremium(app.premiumFlag);
                session.setLayoutGold(app.goldFlag);
                session.setLayoutPlatinum(app.platinumFlag);
                session.setWhiteLabelFlag(app.whiteLabelFlag);
                session.setPrivacyUrl(app.urlPrivacy);
                session.setTermsUrl(app.urlTerm);
                session.setHideAccountShopping(app.hideAccountShopping);
                session.setHideAccountDiscussion(app.hideAccountDiscussion);
                session.setDriverHideMainFlag(app.driverHideMainFlag);
                session.setPartnerHideMainFlag(app.partnerHideMainFlag);
                // Bilingual needs both language flags at 1: hlIn 1 with hlEn 0 stores false.
                session.setBilingual(app.hlIn == 1 && app.hlEn == 1);

                // Called after every setter above, so the session already holds this app's values
                // when showApp runs.
                activity.showApp(app);
            } else {
                String errorMessage = responseObject.getString(AppHelper.KEY_MESSAGE);
                Log.e(AppViewActivity.getTag(), String.format("[%s][%s] %s",
                        "load_app_view", AppHelper.LOG_ERROR, errorMessage));
                Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; the user sees no message and the screen is not
            // shown.
            e.printStackTrace();
        }
    }
}
