/*
 * When the user is logged in, opens a conversation with the product's seller app, prefilled with
 * its title and share text; otherwise opens login. ItemFragment sets this on the message button
 * only for sellers without a partner uid.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;

import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.msg.MessageConversationActivity;
import com.caltano.olanojek.helper.AppHelper;

// ItemFragment
class SellerMessageClick implements View.OnClickListener {
    final ItemFragment fragment;

    SellerMessageClick(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (fragment.session.isLoggedIn()) {
            // Returns without starting anything when the product has no seller app uid.
            if (fragment.product.appViewUid == null) return;
            intent = new Intent(fragment.getContext(), MessageConversationActivity.class);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID, fragment.product.appViewUid);
            intent.putExtra(AppHelper.EXTRA_MESSAGE_MODE, 1);
            // The text is the title, a newline, the share text and a blank line.
            intent.putExtra(AppHelper.EXTRA_MESSAGE_TEXT, fragment.product.title + "\n" + fragment.product.share + "\n\n");
        } else {
            intent = new Intent(fragment.getContext(), LoginAct.class);
        }
        fragment.startActivity(intent);
    }
}
