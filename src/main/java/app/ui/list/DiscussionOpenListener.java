/*
 * Click handler created for each discussion row; it reads the adapter's basePath and context at
 * tap time, not at construction.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;

import app.model.Discussion;

import com.caltano.olanojek.act.item.ItemDiscussionChildActivity;
import com.caltano.olanojek.helper.AppHelper;

/**
 * Opens ItemDiscussionChildActivity for one discussion, passing the base path and the discussion id.
 */
class DiscussionOpenListener implements View.OnClickListener {

    final DiscussionAdapter adapter;

    final Discussion discussion;

    DiscussionOpenListener(DiscussionAdapter adapter, Discussion discussion) {
        this.adapter = adapter;
        this.discussion = discussion;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getContext(), ItemDiscussionChildActivity.class);
        intent.putExtra(AppHelper.EXTRA_VIEW_UID, adapter.basePath);
        intent.putExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID, discussion.uniqueId);
        // The activity is started from the adapter's stored context, the same context given to the
        // base adapter and used above to build the intent.
        adapter.context.startActivity(intent);
    }
}
