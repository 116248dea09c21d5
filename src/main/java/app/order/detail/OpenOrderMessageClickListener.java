package app.order.detail;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens a chat carrying both the customer and supplier view ids, with role 1 and message type 2.
 */
class OpenOrderMessageClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;
    OpenOrderMessageClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Intent chatIntent = new Intent(fragment.getActivity(), MessageConversationActivity.class);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
        chatIntent.putExtra(AppHelper.EXTRA_FROM_VIEW_UID, fragment.order.customerViewUid);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
        chatIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.order.supplierViewUid);
        fragment.startActivity(chatIntent);
    }
}
