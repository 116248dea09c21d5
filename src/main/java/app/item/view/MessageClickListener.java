package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

// ItemFragment, for a product sold by a partner (a user, not the shop itself)
class MessageClickListener implements View.OnClickListener {
    final ItemFragment fragment;

    MessageClickListener(ItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logged-in users open the message screen to the partner (recipient type 0, a user) with the
     * item prefilled; guests go to login.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        if (fragment.session.isLoggedIn()) {
            intent = new Intent(fragment.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.product.partnerViewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TEXT, fragment.product.title + "\n" + fragment.product.share + "\n\n");
        } else {
            intent = new Intent(fragment.getContext(), LoginAct.class);
        }
        fragment.startActivity(intent);
    }
}
