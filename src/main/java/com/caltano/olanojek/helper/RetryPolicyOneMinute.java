package com.caltano.olanojek.helper;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Gives a fixed 60000 ms timeout, that is one minute, and reports one retry.
 */
class RetryPolicyOneMinute implements RetryPolicy {
    final AppController controller;

    RetryPolicyOneMinute(AppController controller) {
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
     * The policy never changes and the error is rethrown; no further retry happens.
     */
    @Override
    public void retry(VolleyError volleyError) throws VolleyError {
        throw volleyError;
    }
}
