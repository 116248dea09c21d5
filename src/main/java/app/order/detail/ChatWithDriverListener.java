package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Customer view: opens a chat from the user with the order's driver (a user, type 0).
 */
class ChatWithDriverListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    ChatWithDriverListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent chatIntent = new Intent(fragment.getActivity(), MessageConversationActivity.class);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.order.driver.viewUid);
        fragment.startActivity(chatIntent);
    }
}
