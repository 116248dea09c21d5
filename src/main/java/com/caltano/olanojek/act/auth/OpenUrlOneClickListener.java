/*
 * Opens its fixed URL through an ACTION_VIEW intent whenever the bound view is clicked; the
 * handling app is chosen by the system.
 */
package com.caltano.olanojek.act.auth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlOneClickListener implements View.OnClickListener {
    final LoginAct activity;

    final String url;

    OpenUrlOneClickListener(LoginAct activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The stored string is parsed again on every click, so a changed URL needs a new listener.
        final Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(in);
    }
}
