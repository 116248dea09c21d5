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
import app.ui.list.DiscussionAdapter;

import java.util.ArrayList;

/**
 * Lists the discussions of one item; each row opens its thread, and a logged-in user can open a
 * new discussion.
 */
public class DiscussionListFragment extends Fragment {
    static final String TAG = "dl";
    static final int REQUEST_ADD_DISCUSSION = 1;

    DiscussionListViews views;
    String itemUid;
    AppPreferences session;
    ArrayList<Discussion> discussions;

    private StringRequest request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_discussion, container, false);
        views = new DiscussionListViews(rootView, getActivity());
        rootView.setTag(views);

        itemUid = getActivity().getIntent().getStringExtra(AppHelper.EXTRA_VIEW_UID);

        session = new AppPreferences(getActivity());
        views.toolbarTitle.setText(getString(R.string.item_discussion_title));
        views.addButton.setOnClickListener(new AddDiscussionClick(this));
        AppHelper.setBackgroundTintThemeColor(getContext(), views.addButton);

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
        if (requestCode == REQUEST_ADD_DISCUSSION && resultCode == Activity.RESULT_OK) {
            refreshDiscussions();
        }
    }

    private void refreshDiscussions() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            request = new DiscussionListRequest(this, Request.Method.POST, AppHelper.ITEM_DISCUSSION_URL,
                    new DiscussionListResponseListener(this), new DiscussionListErrorListener(this));
            AppController.getInstance().addRequest(request, "item_discussion_list");
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty list shows the empty text instead; rows open their thread through the adapter.
     */
    final void showDiscussions() {
        if (discussions.size() > 0) {
            views.listView.setVisibility(View.VISIBLE);
            views.emptyText.setVisibility(View.GONE);
            views.listView.setAdapter(new DiscussionAdapter(getContext(), R.layout.list_item_discussion, discussions, itemUid));
        } else {
            views.listView.setVisibility(View.GONE);
            views.emptyText.setVisibility(View.VISIBLE);
        }
    }

    public static class DiscussionListViews {
        public final TextView toolbarTitle;
        public final ListView listView;
        public final TextView emptyText;
        public final FloatingActionButton addButton;

        public DiscussionListViews(@NonNull final View rootView, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            emptyText = rootView.findViewById(R.id.no_discussion);
            listView = rootView.findViewById(R.id.discussion_list);
            addButton = rootView.findViewById(R.id.add_discussion_fab);
        }
    }
}
