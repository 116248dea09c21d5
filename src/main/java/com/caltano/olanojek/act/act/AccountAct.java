package com.caltano.olanojek.act.act;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.start.StartActivity;
import app.account.ProfileFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * Hosts the account home (profile, shopping and discussion tabs).
 */
public class AccountAct extends StartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences preferences = new AppPreferences(this);
        if (preferences.isLayoutColorIconEnabled()) {
            setContentView(R.layout.act_def_black);
        } else {
            setContentView(R.layout.act_def);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);

            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            ProfileFragment fragment = new ProfileFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
