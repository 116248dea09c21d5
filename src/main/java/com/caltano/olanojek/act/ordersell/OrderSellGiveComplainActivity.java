package com.caltano.olanojek.act.ordersell;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.start.StartActivity;
import app.order.sell.GiveComplainFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Hosts the complaint screen of a sold order (EXTRA_ORDER_ID); it moves on to the submitted screen.
 */
public class OrderSellGiveComplainActivity extends StartActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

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

      // add the fragment only once; it reads the order id from this activity's intent
      if (savedInstanceState == null) {
         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.container, new GiveComplainFragment());
         transaction.commit();
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar home button acts like the system back button.
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

}
