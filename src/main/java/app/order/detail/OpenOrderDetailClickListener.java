package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderDetailActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Does nothing when the fragment is detached. Otherwise it needs order to be loaded before the
 * click.
 */
class OpenOrderDetailClickListener implements View.OnClickListener {
    final GiveReviewFragment fragment;
    OpenOrderDetailClickListener(GiveReviewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
            intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.order.uniqueId);
            fragment.getActivity().startActivity(intent);
        }
    }
}
