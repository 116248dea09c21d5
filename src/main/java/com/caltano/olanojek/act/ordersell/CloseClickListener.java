/*
 * Finishes the stored activity on any click of the view it is attached to;
 * OrderSellSubmittedComplainActivity attaches it to its close button.
 */
package com.caltano.olanojek.act.ordersell;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was built with.
 */
class CloseClickListener implements View.OnClickListener {

   final Activity activity;

   CloseClickListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
