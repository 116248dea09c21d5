/*
 * Opens a message conversation between the order's partner and customer when tapped, passing their
 * view UIDs plus message type and mode extras that are both set to 0.
 */
package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenChatListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    OpenChatListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reads fragment.order, so it depends on the order that SellDetailResponseListener stores
        // after a successful detail load.
        Intent nextIntent = new Intent(fragment.getActivity(), MessageConversationActivity.class);
        nextIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 0);
        nextIntent.putExtra(AppHelper.EXTRA_FROM_VIEW_UID, fragment.order.partnerViewUid);
        nextIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
        nextIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.order.customerViewUid);
        fragment.startActivity(nextIntent);
    }
}
