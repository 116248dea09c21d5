/*
 * Shows the replies in one discussion and lets a logged-in user add another. onCreateView reads
 * the item and discussion uids from the host activity's intent, wires the add button to
 * AddChildClick and loads the thread at once. The load posts a DiscussionRequest2, and its
 * DiscussionResponseListener fills discussions and calls showDiscussions. The thread loads again
 * when the reply screen returns RESULT_OK, and onStop cancels the latest pending load.
 */
package app.item.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.model.Discussion;
import app.ui.list.SimpleItemAdapter;

import java.util.ArrayList;

public class DiscussionFragment2 extends Fragment {
    static final String TAG = "W";
    private DiscussionViews views;
    /**
     * Read by DiscussionRequest2 and AddChildClick; it is null when the intent lacks the extra.
     */
    String itemUid;
    String discussionViewUid;

    AppPreferences progress;
    /**
     * Stays null until the first successful load; DiscussionResponseListener sets it and
     * showDiscussions reads it.
     */
    ArrayList<Discussion> discussions;

    private View rootView;
    private StringRequest request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_disc_cid, container, false);
        views = new DiscussionViews(rootView, getActivity());
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        itemUid = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);
        discussionViewUid = intent.getStringExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID);

        setupViews();
        // The load starts on every view creation, so a rebuilt view fetches the thread again.
        refreshDiscussions();

        return rootView;
    }

    @Override
    public void onStop() {
        if (request != null) request.cancel();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply screen's RESULT_OK reloads the list; a cancelled reply leaves it
        // unchanged.
        if (requestCode == AppHelper.REQUEST_ADD_CHILD) {
            if (resultCode == Activity.RESULT_OK) {
                refreshDiscussions();
            }
        }
    }

    private void refreshDiscussions() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            // progress is set here as well as in setupViews, so it exists before
            // DiscussionRequest2 reads it.
            progress = new AppPreferences(getActivity());
            requestDiscussions();
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDiscussions() {
        DiscussionRequest2 request = new DiscussionRequest2(this, Request.Method.POST,
                AppHelper.ITEM_DISCUSSION_CHILD_URL,
                new DiscussionResponseListener(this),
                new DiscussionErrorListener2(this)
        );
        // Only the newest request is kept, so onStop cancels just that one.
        this.request = request;

        AppController.getInstance().addRequest(request, "item_discussion");
    }

    private void setupViews() {
        progress = new AppPreferences(getActivity());
        views.toolbarTitle.setText(getString(R.string.item_discussion_child_title));
        views.addButton.setOnClickListener(new AddChildClick(this));
        AppHelper.setBackgroundTintThemeColor(getContext(), views.addButton);

        // With this preference on, the add button uses the black plus drawable instead of the icon
        // from the layout.
        if (progress.isLayoutColorIconEnabled()) {
            views.addButton.setImageResource(R.drawable.plus_black);
        }
    }

    final void showDiscussions() {
        // An empty list hides the list view and shows the empty-state text. A non-empty list gets
        // a new SimpleItemAdapter on each call, which replaces the previous one.
        if (discussions.size() > 0) {
            views.listView.setVisibility(View.VISIBLE);
            views.emptyText.setVisibility(View.GONE);
            SimpleItemAdapter adapter = new SimpleItemAdapter(getContext(), R.layout.liidc, discussions);
            views.listView.setAdapter(adapter);
        } else {
            views.listView.setVisibility(View.GONE);
            views.emptyText.setVisibility(View.VISIBLE);
        }
    }

    public static class DiscussionViews {
        public final TextView toolbarTitle;
        public final ListView listView;
        public final TextView emptyText;
        public final FloatingActionButton addButton;

        public DiscussionViews(@NonNull final View rootView, Activity activity) {
            // The title view comes from the host activity, not from this fragment's layout.
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            emptyText = rootView.findViewById(R.id.no_discussion_child_text);
            listView = rootView.findViewById(R.id.discussion_child_list);
            addButton = rootView.findViewById(R.id.add_discussion_child_fab);
        }
    }
}
