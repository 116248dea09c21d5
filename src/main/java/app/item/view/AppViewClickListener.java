package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the seller's app view screen for the item's app view identifier, which may be null.
 */
class AppViewClickListener implements View.OnClickListener {

    final ItemDetailFragment2 fragment;

    AppViewClickListener(ItemDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), AppViewActivity.class);
        intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, fragment.item.appViewUid);
        fragment.startActivity(intent);
    }

}
