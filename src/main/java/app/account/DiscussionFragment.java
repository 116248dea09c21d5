/*
 * Lists the user's account discussions. On view creation it sends a POST request, and the response
 * listener stores the parsed list in discussions and calls showDiscussions. The first visible row
 * is saved in scrollPosition across state saves and reapplied through a posted runnable once the
 * adapter is set. A request cancelled in onStop before delivery is sent again in onStart.
 * Returning with the discussion request code also reloads the list.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import app.account.adapters.CommentAdapter;
import app.model.Discussion;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

public class DiscussionFragment extends Fragment {

    private View rootView;
    DiscussionViews views;
    static final String TAG = "k";
    AppPreferences session;
    private StringRequest pendingRequest;
    ArrayList<Discussion> discussions;
    /**
     * Index of the first visible row to restore; zero means no scroll is applied.
     */
    int scrollPosition;

    public static class DiscussionViews {
        public final TextView title;
        public final ListView list;
        public final TextView noDiscussion;

        public DiscussionViews(View rootView, Activity activity) {
            title = activity.findViewById(R.id.toolbar_title);
            list = rootView.findViewById(R.id.discussion_list);
            noDiscussion = rootView.findViewById(R.id.no_discussion);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_discussion, container, false);
        views = new DiscussionViews(rootView, getActivity());
        rootView.setTag(views);
        initSession();
        // Restores the row to scroll back to. The load that follows applies it through
        // showDiscussions once data arrives.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
        loadDiscussions();
        return rootView;
    }

    public static DiscussionFragment newInstance() {
        return new DiscussionFragment();
    }

    private void initSession(){
        session = new AppPreferences(getActivity());
    }

    final void showDiscussions() {
        if (discussions != null && discussions.size() > 0) {
            views.list.setVisibility(View.VISIBLE);
            views.noDiscussion.setVisibility(View.GONE);
            views.list.setAdapter(new CommentAdapter(getActivity(), R.layout.list_account_discussion, discussions, this));

            if (scrollPosition != 0) {
                // Posting runs setSelection after the current layout pass, once the new adapter's
                // rows are in place.
                views.list.post(new DiscussionScrollRunnable(this));
            }
            views.list.setVisibility(View.VISIBLE);
        } else {
            views.list.setVisibility(View.GONE);
            views.noDiscussion.setVisibility(View.VISIBLE);
        }
    }

    private void loadDiscussions(){
        // A logged-out user gets no message here; no request is sent and the list is left as it
        // is.
        if(AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            if (session.isLoggedIn()) {
                requestDiscussions();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void requestDiscussions() {
        // INVISIBLE keeps the list's space while loading; showDiscussions later makes it visible
        // or gone.
        views.list.setVisibility(View.INVISIBLE);
        pendingRequest = new DiscussionRequest(DiscussionFragment.this, Request.Method.POST, AppHelper.URL_ACCOUNT_DISCUSSION, new DiscussionResponseListener(this), new DiscussionErrorListener(this));
        AppController.getInstance().addRequest(pendingRequest, "view_account_discussion");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saving is skipped when the bundle, the holder or the list is missing.
        if(savedInstanceState!=null && views!=null && views.list!=null) {
            savedInstanceState.putInt("SCROLL_POSITION", views.list.getFirstVisiblePosition());
            // Also kept in the field, so a later showDiscussions in this same instance scrolls
            // back to that row.
            scrollPosition = views.list.getFirstVisiblePosition();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads the same key that onCreateView reads, so both paths agree on the row to
            // restore.
            scrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads only when onStop cancelled a request whose response never arrived.
        if (pendingRequest != null && pendingRequest.isCanceled() && !pendingRequest.hasHadResponseDelivered()) {
            loadDiscussions();
        }
    }

    @Override
    public void onStop() {
        if (pendingRequest != null) pendingRequest.cancel();
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the discussion request code triggers a reload. The result code is ignored, so any
        // return from that screen refreshes the list.
        if (requestCode == AppHelper.REQUEST_DISCUSSION) {
            loadDiscussions();
        }
    }
}
