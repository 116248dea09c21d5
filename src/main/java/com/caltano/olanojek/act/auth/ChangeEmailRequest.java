/*
 * Builds the change-email verification POST. It sends the session's bearer token and language as
 * headers, and puts the five code inputs, joined in order, into a single token form field.
 * VerifyChangeEmailActivity creates it with its listeners and queues it.
 */
package com.caltano.olanojek.act.auth;

import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/** POST token in body. */
class ChangeEmailRequest extends StringRequest {

    /** Owning activity for context access. */
    final VerifyChangeEmailActivity activity;
    /** Code input row. */
    final EditText input1, input2, input3, input4, input5;

    ChangeEmailRequest(final VerifyChangeEmailActivity activity, final int method, final String url,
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
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // Reads the token from the activity's session each time headers are built, so the
        // session's current value is sent.
        headers.put("Authorization", String.format("Bearer %s", activity.session.getBearerToken()));
        headers.put("Accept-Language", activity.session.getLanguage());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Joins the five inputs left to right with no separator, so inputs "4","1","7","0","9"
        // give token "41709". The text is read when the body is built, and the activity disables
        // the inputs before queuing.
        params.put("token", input1.getText().toString() + input2.getText().toString()
                + input3.getText().toString() + input4.getText().toString() + input5.getText().toString());
        return params;
    }
}
