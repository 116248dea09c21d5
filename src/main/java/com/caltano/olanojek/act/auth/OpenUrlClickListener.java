/*
 * On each click, opens the URL given at construction with an ACTION_VIEW intent, so the system
 * chooses which installed app handles it.
 */
package com.caltano.olanojek.act.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final Activity activity;

    final String url;

    OpenUrlClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The URL is fixed for each instance, so every link needs its own listener object.
        final Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(in);
    }
}
