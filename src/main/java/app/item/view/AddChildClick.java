/*
 * Opens the reply-adding screen for the current discussion when the user is logged in; otherwise
 * it only shows the not-logged-in toast.
 */
package app.item.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemDiscussionChildAddActivity;
import com.caltano.olanojek.helper.AppHelper;

class AddChildClick implements View.OnClickListener {
    @NonNull final DiscussionFragment2 owner;

    AddChildClick(@NonNull DiscussionFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.progress.isLoggedIn()) {
            Intent intent = new Intent(owner.getContext(), ItemDiscussionChildAddActivity.class);
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, owner.itemUid);
            intent.putExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID, owner.discussionViewUid);
            // Starting for a result with REQUEST_ADD_CHILD lets
            // DiscussionFragment2.onActivityResult reload the thread when the reply screen returns
            // RESULT_OK.
            owner.startActivityForResult(intent, AppHelper.REQUEST_ADD_CHILD);
        } else {
            Toast.makeText(owner.getContext(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
        }
    }
}
