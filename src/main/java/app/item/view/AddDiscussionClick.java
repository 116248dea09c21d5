package app.item.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemDiscussionAddActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens the screen for a new discussion on the item, or shows a toast when no user is logged in.
 */
class AddDiscussionClick implements View.OnClickListener {
    @NonNull final DiscussionListFragment owner;

    AddDiscussionClick(@NonNull DiscussionListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.session.isLoggedIn()) {
            Intent intent = new Intent(owner.getContext(), ItemDiscussionAddActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, owner.itemUid);
            // for a result, so that a posted discussion reloads the list
            owner.startActivityForResult(intent, DiscussionListFragment.REQUEST_ADD_DISCUSSION);
        } else {
            Toast.makeText(owner.getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        }
    }
}
