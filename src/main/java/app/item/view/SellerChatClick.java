/*
 * When the user is logged in, opens a conversation with the item's seller app, prefilled with the
 * item title and share text; otherwise opens the login screen.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

// ItemViewFragment2
class SellerChatClick implements View.OnClickListener {
    final ItemViewFragment2 host;

    SellerChatClick(ItemViewFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (host.session.isLoggedIn()) {
            // A logged-in user gets no response to the tap when appViewUid is null, because the
            // method returns before any activity starts.
            if (host.item.appViewUid == null) return;
            intent = new Intent(host.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, host.item.appViewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
            // The text is the title, a newline, the share text and a blank line, e.g.
            // "Shoes\nlink\n\n".
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TEXT, host.item.title + "\n" + host.item.share + "\n\n");
        } else {
            intent = new Intent(host.getContext(), LoginAct.class);
        }
        host.startActivity(intent);
    }
}
