/*
 * Starts AppViewActivity from the given fragment on each click, with the fragment product's app
 * view uid as the only extra.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the seller's app (the shop) of the product shown by ItemFragment.
 */
class ViewAppFromItemClickListener implements View.OnClickListener {
    final ItemFragment fragment;

    ViewAppFromItemClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), AppViewActivity.class);
        // The product is read at click time, so fragment.product must be set before the view can
        // be clicked.
        intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, fragment.product.appViewUid);
        fragment.startActivity(intent);
    }
}
