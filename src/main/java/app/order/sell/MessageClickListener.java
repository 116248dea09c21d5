package app.order.sell;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens a chat between the order's partner and the assigned driver, both users (type 0).
 */
class MessageClickListener implements View.OnClickListener {
    final OrderSellDetailFragment fragment;

    MessageClickListener(OrderSellDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(fragment.getActivity(), MessageConversationActivity.class);
        nextIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 0);
        nextIntent.putExtra(AppHelper.EXTRA_FROM_VIEW_UID, fragment.order.partnerViewUid);
        nextIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
        nextIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.order.driver.viewUid);
        fragment.startActivity(nextIntent);
    }
}
