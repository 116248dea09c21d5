/*
 * Hosts the place picker fragment under a toolbar that shows an Up arrow and the picker title;
 * pressing Up acts like Back.
 */
package com.caltano.olanojek.act.main;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.messageheader.PlacePickerFragment;
import app.start.StartActivity;

import com.caltano.olanojek.R;

/**
 * Activity hosting the place picker fragment.
 */
public class PlacePickerAct extends StartActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_def);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow and title are set only when the toolbar has become the support action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(getString(R.string.place_picker_title));
        }

        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            PlacePickerFragment placePickerFragment = new PlacePickerFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.container, placePickerFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // Returning true marks the Up press as handled, so it is not passed on to the
            // superclass.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
