/*
 * When the bound view is clicked, sends an ACTION_VIEW intent for the URL given at construction to
 * whatever app can show it.
 */
package com.caltano.olanojek.act.auth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenUrlTwoClickListener implements View.OnClickListener {
    final LoginAct activity;

    final String url;

    OpenUrlTwoClickListener(LoginAct activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Its onClick is the same as OpenUrlClickListener's; only the URL given to each instance
        // differs.
        final Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(in);
    }
}
