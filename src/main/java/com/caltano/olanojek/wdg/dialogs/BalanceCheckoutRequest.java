package com.caltano.olanojek.wdg.dialogs;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders a balance top-up or withdrawal: the amount, and for a withdrawal the note naming the bank
 * account, with the session token, language and app uid.
 */
class BalanceCheckoutRequest extends StringRequest {
    final AppPreferences session;
    final String appViewUid;
    final long amount;
    final String note;

    BalanceCheckoutRequest(AppPreferences session, String appViewUid, int method, String url,
                           Response.Listener<String> listener, Response.ErrorListener errorListener, long amount, String note) {
        super(method, url, listener, errorListener);
        this.session = session;
        this.appViewUid = appViewUid;
        this.amount = amount;
        this.note = note;
    }

    /**
     * The typed amount, or 0 when the field is empty or not a whole number.
     */
    static long readAmount(EditText input) {
        try {
            return Long.parseLong(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, appViewUid);
        params.put("amount", String.valueOf(amount));
        if (note != null) {
            params.put("note", note);
        }
        return params;
    }
}
