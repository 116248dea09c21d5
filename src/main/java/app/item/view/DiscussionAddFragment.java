/*
 * Shows the form for starting a new discussion on an item and posts its text to the server.
 * onCreateView inflates the layout, reads the item uid from the host activity's intent and wires
 * the send button. Sending checks connectivity before it queues an AddDiscussionRequest. The
 * latest request is kept so that onStop can cancel it.
 */
package app.item.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

public class DiscussionAddFragment extends Fragment {
    static final String TAG = "L";
    /**
     * Comes from the EXTRA_VIEW_UID extra of the host activity's intent, and is null when that
     * extra is absent.
     */
    String itemUid;

    DiscussionAddViews views;
    /**
     * Created in initViews, so it stays null until onCreateView has run.
     */
    AppPreferences progress;

    private View rootView;
    private StringRequest request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_item_discussion_add, container, false);
        views = new DiscussionAddViews(rootView, getActivity());
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        itemUid = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);

        initViews();
        return rootView;
    }

    @Override
    public void onStop() {
        // Cancelling here keeps a reply that arrives after the fragment stops from reaching
        // listeners that hold this fragment.
        if (request != null) request.cancel();
        super.onStop();
    }

    /**
     * When there is no connection it only shows a toast, and no request is built.
     */
    final void addComment(@NonNull String text) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            postComment(text);
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void postComment(@NonNull String text) {
        AddDiscussionRequest request = new AddDiscussionRequest(this, Request.Method.POST,
                AppHelper.ITEM_DISCUSSION_ADD_URL,
                new AddDiscussionResponseListener(this),
                new AddDiscussionErrorListener(this),
                text);
        // Each send replaces the stored request, so onStop cancels only the most recent one.
        this.request = request;

        AppController.getInstance().addRequest(request, "item_discussion_add");
    }

    private void initViews() {
        progress = new AppPreferences(getActivity());
        views.toolbarTitle.setText(getString(R.string.item_discussion_add_title));
        views.sendButton.setOnClickListener(new SubmitClickListener(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.sendButton);
    }

    public static class DiscussionAddViews {
        public final TextView toolbarTitle;
        public final EditText commentInput;
        public final Button sendButton;

        public DiscussionAddViews(@NonNull final View rootView, Activity activity) {
            // The title view is looked up in the activity, not in the inflated layout, because the
            // toolbar belongs to the host activity.
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            commentInput = rootView.findViewById(R.id.comment);
            sendButton = rootView.findViewById(R.id.send_discussion);
        }
    }
}
