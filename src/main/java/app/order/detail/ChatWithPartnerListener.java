package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Driver view: opens a chat from the user with the order's customer (a user, type 0).
 */
class ChatWithPartnerListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    ChatWithPartnerListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent chatIntent = new Intent(fragment.getActivity(), MessageConversationActivity.class);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.order.customerViewUid);
        fragment.startActivity(chatIntent);
    }
}
