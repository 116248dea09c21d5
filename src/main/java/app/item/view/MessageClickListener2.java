package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens a conversation prefilled with the item title and share text, or the login screen when
 * logged out.
 */
class MessageClickListener2 implements View.OnClickListener {

    final ItemDetailFragment fragment;

    MessageClickListener2(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (fragment.utils.isLoggedIn()) {
            // Logged in but without an app view identifier, the click is ignored and no screen
            // opens.
            if (fragment.item.appViewUid == null) return;
            intent = new Intent(fragment.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.item.appViewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
            intent.putExtra(
                    AppHelper.EXTRA_MESSAGE_TEXT,
                    fragment.item.title
                            + "\n"
                            + fragment.item.share
                            + "\n\n"
            );
        } else {
            intent = new Intent(fragment.getContext(), LoginAct.class);
        }
        fragment.startActivity(intent);
    }

}
