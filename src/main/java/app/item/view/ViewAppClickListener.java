/*
 * Starts AppViewActivity from the host fragment on each click, passing the host item's app view
 * uid as its extra.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the seller's app view screen of the item shown by ItemViewFragment2.
 */
class ViewAppClickListener implements View.OnClickListener {
    final ItemViewFragment2 host;

    ViewAppClickListener(ItemViewFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getContext(), AppViewActivity.class);
        // The item is read at click time, so host.item must be set before any click.
        intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, host.item.appViewUid);
        host.startActivity(intent);
    }
}
