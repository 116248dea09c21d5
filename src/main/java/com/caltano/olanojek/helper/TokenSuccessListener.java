/*
 * Success listener for the token refresh request. onResponse ignores the body, so a successful
 * refresh has no effect here.
 */
package com.caltano.olanojek.helper;

import com.android.volley.Response;

class TokenSuccessListener implements Response.Listener<String> {

    final FirebaseMessagingService service;

    TokenSuccessListener(FirebaseMessagingService service) {
        this.service = service;
    }

    @Override
    public void onResponse(String response) {

    }
}
