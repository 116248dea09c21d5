package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens a chat with the order's partner, with role 0 and message type 2. Needs order to be loaded.
 */
class OpenDriverMessageClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    OpenDriverMessageClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent chatIntent = new Intent(fragment.getActivity(), MessageConversationActivity.class);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.order.partnerViewUid);
        fragment.startActivity(chatIntent);
    }
}
