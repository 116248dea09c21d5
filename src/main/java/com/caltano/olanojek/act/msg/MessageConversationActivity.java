/*
 * Hosts a conversation fragment and, while the screen is started, listens for the
 * AppHelper.ACTION_MESSAGE broadcast so that each broadcast makes the fragment reload its
 * messages. The receiver field doubles as the registration flag, where non-null means registered.
 * onCreate or onStart registers it, and onStop unregisters it and clears it, so each visible
 * period has one registration.
 */
package com.caltano.olanojek.act.msg;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.start.StartActivity;
import app.message.conversation2.MessageConversationFragment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class MessageConversationActivity extends StartActivity {

    /**
     * Null whenever nothing is registered; onStart and onStop check it so the receiver is never
     * registered twice or unregistered twice.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences prefs = new AppPreferences(this);
        // The black layout variant is used when the color-icon preference is on.
        setContentView(prefs.isLayoutColorIconEnabled() ? R.layout.act_def_ctr_black : R.layout.act_def_ctr);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle(null);
            AppHelper.setBackgroundThemeColor(this, toolbar);
            AppHelper.setTextColorFromTheme(this, (TextView) toolbar.findViewById(R.id.toolbar_title));
        }

        // On a fresh start the receiver is made here; onStart makes it after a recreation.
        if (savedInstanceState == null) {
            MessageConversationFragment fragment = new MessageConversationFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commit();

            receiver = new MessageReceiver(this, fragment);
            registerReceiver(receiver, new IntentFilter(AppHelper.ACTION_MESSAGE));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Right after a fresh onCreate the field is already set, so this runs only after a
        // recreation or a stop, and it finds the fragment the fragment manager put back in the
        // container.
        if (receiver == null) {
            receiver = new MessageReceiver(this, (MessageConversationFragment) getSupportFragmentManager().findFragmentById(R.id.container));
            registerReceiver(receiver, new IntentFilter(AppHelper.ACTION_MESSAGE));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        // Refreshes stop once hidden; onStart registers again on restart.
        super.onStop();
    }
}
