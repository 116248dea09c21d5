package com.caltano.olanojek.helper;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Same as RetryPolicyOneMinute: fixed 60000 ms timeout and one retry reported.
 */
class RetryPolicyOneMinuteAlt implements RetryPolicy {
    final AppController controller;

    RetryPolicyOneMinuteAlt(AppController controller) {
        this.controller = controller;
    }

    @Override
    public int getCurrentTimeout() {
        return 60000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 1;
    }

    /**
     * Ends the request with the error, so the values never change between attempts.
     */
    @Override
    public void retry(VolleyError volleyError) throws VolleyError {
        throw volleyError;
    }
}
