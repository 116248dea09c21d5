/*
 * Click listener that opens a message conversation about ItemDetailFragment2's item. A user who is
 * not logged in is sent to the login screen instead.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import app.item.view.ItemDetailFragment2;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

class MessageClickListener3 implements View.OnClickListener {
    final ItemDetailFragment2 fragment;

    MessageClickListener3(final ItemDetailFragment2 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {

        Intent sendIntent;
        if (fragment.sessionManager.isLoggedIn()){
            // A logged-in user whose item has no appViewUid gets no response at all: no
            // conversation and no login screen.
            if (fragment.item.appViewUid == null) {
                return;
            }

            sendIntent = new Intent(fragment.getContext(), MessageConversationActivity.class);
            sendIntent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            sendIntent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.item.appViewUid);
            sendIntent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
            // The text is prefilled as the title, the share text on the next line, then a blank
            // line.
            sendIntent.putExtra(AppHelper.EXTRA_MESSAGE_TEXT, fragment.item.title + "\n" + fragment.item.share + "\n\n");
        } else {
            sendIntent = new Intent(fragment.getContext(), LoginAct.class);
        }

        fragment.startActivity(sendIntent);

    }
}
