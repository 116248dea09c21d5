/*
 * Forgot-password screen. onCreate binds the views, reads the device id, themes the submit button
 * and hooks it to ForgotClickListener. submitReset then validates the address, builds a
 * ForgotRequest wired to ForgotResponseListener and ForgotErrorListener, and queues it on the
 * shared AppController queue. onStop cancels whatever request is held, so no answer is delivered
 * after the screen leaves view.
 */
package com.caltano.olanojek.act.auth;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.start.StartActivity;

/**
 * Forgot-password screen: sends the e-mail address (with the device id when known) and shows the
 * server's answer; on success the screen closes.
 */
public class ForgotAct extends StartActivity {

    private static final String TAG = ForgotAct.class.getSimpleName();
    AppPreferences session;
    ForgotViews views;
    /**
     * Stays null unless the permission was already granted and the telephony service returned an
     * id.
     */
    String deviceId;
    /**
     * Latest queued request, kept so onStop can cancel it.
     */
    private StringRequest request;

    static String getTag() {
        return TAG;
    }

    /**
     * The submit button stays disabled while the request is in flight; the listeners enable it
     * again unless the reset succeeded.
     */
    void submitReset() {
        // Trimmed, so an address of only spaces counts as empty.
        String email = views.emailInput.getText().toString().trim();

        if (!email.isEmpty()) {
            // Disabled before queuing so further taps cannot queue a second request.
            views.submitButton.setEnabled(false);

            request = new ForgotRequest(
                    this,
                    Request.Method.POST,
                    AppHelper.FORGOT_PASSWORD_URL,
                    new ForgotResponseListener(this),
                    new ForgotErrorListener(this),
                    email);

            // The tag "reset_password" goes with the request into the app-wide queue.
            AppController.getInstance().addRequest(request, "reset_password");
        } else {
            // Empty input queues nothing and leaves the button enabled.
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.forgot_email_empty), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forgot);
        // Views are bound first because the theme call and the listener below dereference them.
        views = new ForgotViews(findViewById(android.R.id.content));

        session = new AppPreferences(getApplicationContext());

        // the device id is sent only when the phone state permission was given already
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        }

        AppHelper.setBackgroundThemeColor(this, views.submitButton);
        views.submitButton.setOnClickListener(new ForgotClickListener(this));
    }

    @Override
    public void onStop() {
        // Only a queued request is cancelled. Clearing the field makes a second onStop do nothing,
        // and the button is enabled again so the user can retry on return.
        if (request != null) {
            request.cancel();
            request = null;
            views.submitButton.setEnabled(true);
        }

        super.onStop();
    }

    /**
     * Container for forgot-password views.
     */
    static class ForgotViews {

        final EditText emailInput;
        final Button submitButton;

        ForgotViews(View mainView) {
            emailInput = mainView.findViewById(R.id.forgot_email);
            submitButton = mainView.findViewById(R.id.forgot_button);
        }
    }
}
