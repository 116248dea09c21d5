/*
 * Opens AppViewActivity for the order's supplier, passing supplierViewUid as the extra that
 * identifies which view to show.
 */
package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenAppViewClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OpenAppViewClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent   = new Intent(fragment.getContext(), AppViewActivity.class);
        // This reads fragment.order directly, so the click must only be possible after the order
        // has loaded, or a NullPointerException follows.
        intent.putExtra(AppHelper.EXTRA_APP_VIEW_UID, fragment.order.supplierViewUid);
        fragment.startActivity(intent);
    }
}
