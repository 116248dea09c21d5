/*
 * Volley error callback for the order location post: it logs the error message under the tracker's
 * tag and changes neither the map nor the markers.
 */
package com.caltano.olanojek.act.main;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.caltano.olanojek.helper.AppHelper;

class OrderErrorListener implements Response.ErrorListener {
	final LocationTrackingAct tracker;

	OrderErrorListener(LocationTrackingAct tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(LocationTrackingAct.getTag(), String.format("[%s][%s] %s", "location_update_order", AppHelper.LOG_ERROR, error.getMessage()));

	}
}
