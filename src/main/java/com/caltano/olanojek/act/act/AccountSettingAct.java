/*
 * Screen that shows the account settings fragment under a themed toolbar with an up button. It
 * keeps a Recipient profile that other code can read or replace through getProfile and setProfile.
 */
package com.caltano.olanojek.act.act;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.model.Recipient;
import app.start.StartActivity;
import app.account.AccountSettingFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class AccountSettingAct extends StartActivity {

    private Recipient profile;

    public Recipient getProfile() {
        return profile;
    }

    public void setProfile(Recipient profile) {
        this.profile = profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences preferences = new AppPreferences(this);
        // The layout resource depends on the color-icon preference, which is read only at
        // creation, so a change takes effect when the activity is next created.
        setContentView(preferences.isLayoutColorIconEnabled()
                ? R.layout.act_def_black : R.layout.act_def);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);

            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }
        // After recreation the fragment manager restores the fragment into R.id.container by
        // itself, so adding it only on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            AccountSettingFragment fragment = new AccountSettingFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the toolbar's up button is handled here, by acting like the back button; any other
        // item goes to the superclass.
        if (itemId != android.R.id.home)
            return super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }
}
