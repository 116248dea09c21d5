/*
 * A Volley retry policy with a one-hour timeout (3,600,000 ms) that lets a request be retried once
 * before failing.
 */
package com.caltano.olanojek.helper;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

class RetryPolicyOneHour implements RetryPolicy {

    final AppController controller;

    private int retries;

    RetryPolicyOneHour(AppController controller) {
        this.controller = controller;
    }

    @Override
    public int getCurrentTimeout() {
        return 3600000;
    }

    @Override
    public int getCurrentRetryCount() {
        return 1;
    }

    /**
     * Allows one retry and then gives up; the timeout never changes.
     */
    @Override
    public void retry(VolleyError volleyError) throws VolleyError {
        // The count lives on the instance: the first call returns so Volley retries, and the
        // second throws. getCurrentRetryCount reports 1 whatever the count.
        retries++;
        if (retries > 1) {
            throw volleyError;
        }
    }
}
