package app.item.view;

import android.content.Intent;
import android.view.View;

import app.item.view.ItemViewFragment3;
import com.caltano.olanojek.act.auth.LgnAct;
import com.caltano.olanojek.act.msg.msgcvnac;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens a conversation about the item for a logged-in user. Without a session it opens the login
 * screen instead.
 */
class MessageClickListener3 implements View.OnClickListener {
    final ItemViewFragment3 fragment;

    MessageClickListener3(final ItemViewFragment3 f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {

        Intent sendIntent;
        if (fragment.sessionManager.isLoggedIn()){
            // With no uid there is no recipient, so a logged-in user's click does nothing.
            if (fragment.item.appViewUid == null) {
                return;
            }

            sendIntent = new Intent(fragment.getContext(), msgcvnac.class);
            sendIntent.putExtra(AppHelper.TO_TYPE_TAG, 2);
            sendIntent.putExtra(AppHelper.TO_UID_TAG, fragment.item.appViewUid);
            sendIntent.putExtra(AppHelper.TO_IMG_TAG, 1);
            // Pre-filled text is the title, the share text, then a blank line, e.g.
            // "Shoes\n<share>\n\n".
            sendIntent.putExtra(AppHelper.ORDER_TAG, fragment.item.title + "\n" + fragment.item.share + "\n\n");
        } else {
            sendIntent = new Intent(fragment.getContext(), LgnAct.class);
        }

        fragment.startActivity(sendIntent);

    }
}
