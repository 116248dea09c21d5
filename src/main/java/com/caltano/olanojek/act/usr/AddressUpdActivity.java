/*
 * Shows an address form fragment under a themed toolbar, with the up arrow acting as the back key.
 * The fragment is added only when there is no saved state, because after recreation the fragment
 * manager restores the existing one and another add would place a second form in the container.
 */
package com.caltano.olanojek.act.usr;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import app.start.StartActivity;
import app.address.picker.AddressFormFragment;
import app.model.Recipient;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class AddressUpdActivity extends StartActivity {

   /**
    * Recipient kept on the activity for other code to read or replace; this class never assigns
    * it, so it stays null until setModel is called.
    */
   private Recipient model;

   public Recipient getModel() {
      return model;
   }

   public void setModel(Recipient model) {
      this.model = model;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Either layout must provide the toolbar, toolbar_title and container ids used below.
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

      // add address form fragment only once
      if (savedInstanceState == null) {
         AddressFormFragment detailFragment = new AddressFormFragment();

         FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
         transaction.add(R.id.container, detailFragment);
         transaction.commit();
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            onBackPressed();
            break;
         default:
            return super.onOptionsItemSelected(item);
      }
      return true;
   }

}
