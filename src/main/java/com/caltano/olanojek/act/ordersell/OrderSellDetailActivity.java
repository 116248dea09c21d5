/*
 * Shows a sell-order detail fragment under a themed toolbar and reloads it whenever an
 * AppHelper.ACTION_ORDER_SELL broadcast arrives while the activity is started. onCreate adds the
 * fragment on a fresh start and registers a RefreshReceiver for it. onStop unregisters the
 * receiver and clears the field, and onStart builds a new one around the fragment in the container
 * whenever the field is null. The receiver field doubles as the registration flag, so each
 * register is matched by one unregister.
 */
package com.caltano.olanojek.act.ordersell;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import app.order.sell.OrderSellDetailFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.main.LocationTrackingAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class OrderSellDetailActivity extends LocationTrackingAct {

   private BroadcastReceiver receiver;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Whichever layout the preference picks must provide the toolbar, toolbar_title and
      // container ids used below.
      int layoutId = new AppPreferences(this).isLayoutColorIconEnabled() ? R.layout.act_def_black : R.layout.act_def;
      setContentView(layoutId);

      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      // enable back button support
      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         setTitle(null);
         AppHelper.setBackgroundThemeColor(this, toolbar);
         AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
      }

      // add order detail fragment only once
      if (savedInstanceState == null) {
         OrderSellDetailFragment detailFragment = new OrderSellDetailFragment();

         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.container, detailFragment);
         transaction.commit();

         // create receiver for refreshing order detail
         receiver = new RefreshReceiver(this, detailFragment);
         registerReceiver(receiver, new IntentFilter(AppHelper.ACTION_ORDER_SELL));
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      // After a recreation or a stop the receiver is made again for the fragment in the container.
      if (receiver == null) {
         // The cast relies on the container holding the OrderSellDetailFragment that onCreate
         // added, which the fragment manager restores after recreation.
         receiver = new RefreshReceiver(this, (OrderSellDetailFragment) getSupportFragmentManager().findFragmentById(R.id.container));
         registerReceiver(receiver, new IntentFilter(AppHelper.ACTION_ORDER_SELL));
      }
   }

   @Override
   protected void onStop() {
      if (receiver != null) {
         unregisterReceiver(receiver);
         receiver = null;
      }
      super.onStop();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            // The toolbar's up arrow behaves like the back key, and returning true marks the item
            // as handled.
            onBackPressed();
            break;
         default:
            return super.onOptionsItemSelected(item);
      }
      return true;
   }

}
