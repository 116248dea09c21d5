/*
 * On each click, builds and shows a new alert dialog from the held activity, with a title, a message
 * and one button, all read from string resources.
 */
package com.caltano.olanojek.act.auth;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.caltano.olanojek.R;

class DisclaimerClickListener2 implements View.OnClickListener {
    final Activity activity;

    DisclaimerClickListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getString(R.string.disclaimer_title));
        alertDialog.setMessage(activity.getString(R.string.disclaimer_content));
        // The neutral button is the only button set, and its listener only dismisses the dialog,
        // so pressing it just closes the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.disclaimer_ok),
                new DisclaimerDismissListener2(this));
        alertDialog.show();
    }
}
