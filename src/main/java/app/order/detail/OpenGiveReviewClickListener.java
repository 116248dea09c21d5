/*
 * Opens the review screen for the current order by passing orderId in the intent and starting it
 * for a result.
 */
package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.ord.OrderGiveReviewActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenGiveReviewClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OpenGiveReviewClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent   = new Intent(fragment.getContext(), OrderGiveReviewActivity.class);
        intent.putExtra(AppHelper.EXTRA_ORDER_ID, fragment.orderId);
        // Starting for a result with REQUEST_CODE_GIVE_REVIEW sends the outcome back to the
        // fragment's onActivityResult under that code, so the fragment can tell it apart from
        // other results.
        fragment.startActivityForResult(intent, AppHelper.REQUEST_CODE_GIVE_REVIEW);
    }
}
