/*
 * For a logged-in user, opens a chat about the item prefilled with its title and share text; a
 * logged-out user is sent to the login screen instead.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

class OpenChatClick implements View.OnClickListener {
    @NonNull final ItemViewFragment2 owner;

    OpenChatClick(@NonNull ItemViewFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        if (owner.session.isLoggedIn()) {
            // With no appViewUid there is no target to pass to the chat, so the click does
            // nothing.
            if (owner.item.appViewUid == null) return;

            intent = new Intent(owner.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, owner.item.appViewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
            // With title T and share S, the prefilled text is T, a newline, S and two newlines.
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TEXT, owner.item.title + "\n" +
                    owner.item.share + "\n\n");
        } else {
            intent = new Intent(owner.getContext(), LoginAct.class);
        }
        owner.startActivity(intent);
    }
}
