/*
 * Click handler for a comment row's discussion button. It opens ItemDiscussionChildActivity for
 * the comment's item and discussion ids, started from the adapter's fragment under
 * REQUEST_DISCUSSION so the result returns to that fragment.
 */
package app.account.adapters;

import android.content.Intent;
import android.view.View;

import app.model.Discussion;

import com.caltano.olanojek.act.item.ItemDiscussionChildActivity;
import com.caltano.olanojek.helper.AppHelper;

    class DiscussionClickListener implements View.OnClickListener {

        final CommentAdapter adapter;

        final Discussion item;

        DiscussionClickListener(CommentAdapter adapter, Discussion item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(adapter.getContext(), ItemDiscussionChildActivity.class);
            // The item id and the discussion's own uniqueId are both sent, under separate extra
            // keys.
            intent.putExtra(AppHelper.EXTRA_VIEW_UID, item.itemId);
            intent.putExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID, item.uniqueId);
            adapter.discussionCallback.startActivityForResult(intent, AppHelper.REQUEST_DISCUSSION);
        }
    }
