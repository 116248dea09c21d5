/*
 * Builds the email verification POST body from the session's user token and language, the app view
 * uid resource and the five code inputs. VerifyEmailActivity creates and queues it; no headers are
 * overridden.
 */
package com.caltano.olanojek.act.auth;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

/** POST user token, language, app uid and verification code in body. */
class VerifyEmailRequest extends StringRequest {

    /** Owning activity for context access. */
    final VerifyEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;

    VerifyEmailRequest(final VerifyEmailActivity activity, final int method, final String url,
                       final Response.Listener<String> listener, final Response.ErrorListener errorListener,
                       final EditText input1, final EditText input2, final EditText input3,
                       final EditText input4, final EditText input5) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.input5 = input5;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put(AppHelper.KEY_TOKEN, activity.session.getUserToken());
        params.put(AppHelper.KEY_LANGUAGE, activity.session.getLanguage());
        params.put(AppHelper.KEY_APP_VIEW_UID, activity.getString(R.string.app_view_uid));
        // Joins the inputs in order with no separator, so "3","8","0","5","2" becomes
        // verification_code "38052". The text is read when the body is built, after the activity
        // has disabled the inputs.
        params.put("verification_code", input1.getText().toString() + input2.getText().toString()
                + input3.getText().toString() + input4.getText().toString() + input5.getText().toString());
        return params;
    }
}
