/*
 * Shows the form for replying inside an existing discussion and posts the reply. onCreateView
 * inflates the layout, reads the item and discussion uids from the host activity's intent and
 * wires CommentSendClick to the send button. That click calls addChildComment, which checks
 * connectivity and then queues a ChildAddRequest; on success its response listener finishes the
 * activity. ChildAddRequest reads itemUid, discussionViewUid and progress from this fragment, so
 * all three must be set before a send.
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

public class DiscussionChildAddFragment extends Fragment {
    static final String TAG = "Q";
    String itemUid;
    /**
     * Comes from the EXTRA_DISCUSSION_VIEW_UID extra, and is null when that extra is absent.
     */
    String discussionViewUid;

    ChildAddViews views;
    AppPreferences progress;

    private View rootView;
    private StringRequest request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_disc_chd_ad, container, false);
        views = new ChildAddViews(rootView, getActivity());
        rootView.setTag(views);

        Intent intent = getActivity().getIntent();
        itemUid = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);
        discussionViewUid = intent.getStringExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID);

        initViews();
        return rootView;
    }

    @Override
    public void onStop() {
        // Cancelling here keeps a late reply from reaching ChildAddResponseListener, which would
        // otherwise finish the activity.
        if (request != null) request.cancel();
        super.onStop();
    }

    /**
     * When there is no connection it only shows a toast, and the typed text stays in the field.
     */
    final void addChildComment(@NonNull String text) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            postChildComment(text);
        } else {
            Toast.makeText(getContext(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void postChildComment(@NonNull String text) {
        ChildAddRequest request = new ChildAddRequest(this, Request.Method.POST,
                AppHelper.ITEM_DISCUSSION_CHILD_ADD_URL,
                new ChildAddResponseListener(this),
                new ChildAddErrorListener(this),
                text);
        // Only the latest request is remembered, so onStop cancels just that one.
        this.request = request;

        AppController.getInstance().addRequest(request, "item_discussion_child_add");
    }

    private void initViews() {
        progress = new AppPreferences(getActivity());
        views.toolbarTitle.setText(getString(R.string.item_discussion_child_add_title));
        views.sendButton.setOnClickListener(new CommentSendClick(this));
        AppHelper.setBackgroundThemeColor(getContext(), views.sendButton);
    }

    public static class ChildAddViews {
        public final TextView toolbarTitle;
        public final EditText commentInput;
        public final Button sendButton;

        public ChildAddViews(@NonNull final View rootView, Activity activity) {
            // Looked up on the activity because the toolbar sits outside this fragment's layout.
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            commentInput = rootView.findViewById(R.id.comment);
            sendButton = rootView.findViewById(R.id.send_discussion_child);
        }
    }
}
