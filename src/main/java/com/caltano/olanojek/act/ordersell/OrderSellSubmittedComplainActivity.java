/*
 * Shows the seller's complaint confirmation without a fragment. onCreate picks the layout from the
 * icon-colour flag and inflates fragment_order_sell_submitted_complain into R.id.container. It
 * then themes the toolbar when it is the action bar, titles it, and gives the finish button a
 * CloseClickListener, so a tap ends this activity.
 */
package com.caltano.olanojek.act.ordersell;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Tells the seller the complaint was sent; its button closes the screen.
 */
public class OrderSellSubmittedComplainActivity extends StartActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      int layoutId = new AppPreferences(this).isLayoutColorIconEnabled() ? R.layout.act_def_black : R.layout.act_def;
      setContentView(layoutId);
      // Inflating first, with attachToRoot true, makes button_finish reachable by the findViewById
      // further down, so this must stay before that lookup.
      getLayoutInflater().inflate(R.layout.fragment_order_sell_submitted_complain, (android.view.ViewGroup) findViewById(R.id.container), true);

      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         setTitle(null);
         AppHelper.setBackgroundThemeColor(this, toolbar);
         AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
      }
      ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.order_sell_give_complain_title));

      Button closeButton = (Button) findViewById(R.id.button_finish);
      AppHelper.setBackgroundThemeColor(this, closeButton);
      closeButton.setOnClickListener(new CloseClickListener(this));
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

}
