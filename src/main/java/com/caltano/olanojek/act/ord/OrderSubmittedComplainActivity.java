/*
 * Shows a fixed confirmation after a complaint, without a fragment. onCreate sets up the themed
 * toolbar the same way as the other order screens and gives it a title. It then inflates
 * fg_ord_sub_com straight into R.id.container and wires its finish button to a
 * SubmittedCloseListener, which ends this activity.
 */
package com.caltano.olanojek.act.ord;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.start.StartActivity;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

/**
 * "Complaint submitted": shown after the buyer's complaint and its images were sent; the button
 * closes it.
 */
public class OrderSubmittedComplainActivity extends StartActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences prefs = new AppPreferences(this);
        setContentView(prefs.isLayoutColorIconEnabled() ? R.layout.act_def_black : R.layout.act_def);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.order_submitted_complain_title);

        // attachToRoot true puts the views into the container at once, and the button_finish
        // lookup below relies on that; without it, that lookup would return null.
        getLayoutInflater().inflate(R.layout.fg_ord_sub_com, (ViewGroup) findViewById(R.id.container), true);
        Button closeButton = findViewById(R.id.button_finish);
        closeButton.setOnClickListener(new SubmittedCloseListener(this));
        AppHelper.setBackgroundThemeColor(this, closeButton);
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
