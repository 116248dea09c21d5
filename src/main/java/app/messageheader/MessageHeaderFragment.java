/*
 * Shows the user's conversation list, loaded a page at a time, with an all/unread toggle and a
 * reload button. refresh checks the network and the login, then requestMessages starts one of two
 * request styles chosen by type. Each response listener writes currentPage and lastPage back into
 * the fragment, appends to messages and calls showMessages. Every listener on that path, success
 * or failure, ends in updateReloadButton, which undoes showLoading. The request classes read
 * session, filter and currentPage from this fragment when Volley builds the request, so those
 * fields must stay in step with the request in flight.
 */
package app.messageheader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import java.util.ArrayList;

import app.message.header.HeaderAdapter;
import app.model.Conversation;

public class MessageHeaderFragment extends Fragment {
    /**
     * Log tag shared by every listener in the package that logs for this fragment.
     */
    static final String TAG = "l";

    /**
     * Created in initViews and again on every refresh, so refresh always reads the current login
     * state. removeMessageHeader relies on the instance already set here.
     */
    AppPreferences session;

    /**
     * newInstance sets 1, which picks the paged GET endpoint with a bearer header. Any other
     * value, including the default 0, picks the POST endpoint with token params.
     */
    public int type;
    /**
     * Number of the last page loaded; 0 means nothing has loaded yet. The next request asks for
     * currentPage + 1, so 0 asks for page 1.
     */
    int currentPage;
    /**
     * Page count reported by the server. Together with currentPage it decides whether the reload
     * button is shown.
     */
    int lastPage;
    /**
     * Index of the checked toggle button. 1 means unread only and changes both the URL and the
     * empty-list text.
     */
    int filter;
    Views views;

    /**
     * Grows across pages because the response listeners append to it. Replacing it with a new list
     * is how a reload starts from scratch.
     */
    ArrayList<Conversation> messages;

    /**
     * Holds only the most recently created request. sendRemoveRequest reuses this field, so onStop
     * cancels whichever request was assigned last.
     */
    private StringRequest request;
    private View rootView;
    private Boolean needsReload = true;

    /**
     * Looks up each widget once, so the rest of the fragment reaches them through these fields.
     */
    public static class Views {
        public final RadioGroup toggle;
        public final RadioButton allButton;
        public final ListView messageList;
        public final RelativeLayout loadingView;
        public final TextView emptyView;
        public final Button reloadButton;
        public final ScrollView scrollView;

        public Views(View view, Activity activity) {
            messageList = (ListView) view.findViewById(R.id.message_list);
            emptyView = (TextView) view.findViewById(R.id.no_message);
            scrollView = (ScrollView) view.findViewById(R.id.message_scroll);
            reloadButton = (Button) view.findViewById(R.id.reload_button);
            loadingView = (RelativeLayout) view.findViewById(R.id.reload_loading);
            toggle = (RadioGroup) view.findViewById(R.id.toggle);
            allButton = (RadioButton) view.findViewById(R.id.all);
        }
    }

    public MessageHeaderFragment() {
    }

    /**
     * Must run after views is built, because it wires listeners onto the cached widgets; it then
     * starts loading page 1 right away.
     */
    private void initViews() {
        currentPage = 0;
        messages = new ArrayList<Conversation>();
        session = new AppPreferences(getActivity());
        views.reloadButton.setOnClickListener(new RefreshClickListener(MessageHeaderFragment.this));
        AppHelper.setTextThemeColor(getContext(), views.reloadButton);
        views.toggle.setOnCheckedChangeListener(new ToggleCheckListener(MessageHeaderFragment.this));
        refresh();
    }

    /**
     * Builds a new adapter over the whole accumulated list each time, so the view shows every page
     * loaded so far. A null or empty list shows the empty view instead, with unread-specific text
     * when filter is 1.
     */
    final void showMessages() {
        if (messages != null && messages.size() > 0) {
            views.scrollView.setVisibility(View.VISIBLE);
            views.emptyView.setVisibility(View.GONE);
            views.messageList.setAdapter(
                    new HeaderAdapter(getActivity(), R.layout.list_message_header, messages, MessageHeaderFragment.this));
        } else {
            views.scrollView.setVisibility(View.GONE);
            views.emptyView.setVisibility(View.VISIBLE);
            if (filter == 1)
                views.emptyView.setText(getString(R.string.message_header_no_message_unread));
            else
                views.emptyView.setText(getString(R.string.message_header_no_message));
        }
    }

    /**
     * Reversed by updateReloadButton, which every list listener calls when it finishes.
     */
    private void showLoading() {
        views.reloadButton.setVisibility(View.INVISIBLE);
        views.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the reload button only while more pages remain. For example, currentPage 2 with
     * lastPage 5 shows it, and 5 with 5 hides it. The loading view is hidden in both cases.
     */
    final void updateReloadButton() {
        if (currentPage < lastPage) {
            views.reloadButton.setVisibility(View.VISIBLE);
        } else {
            views.reloadButton.setVisibility(View.INVISIBLE);
        }
        views.loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * On no network or no login it only shows a toast. The loading view is then never shown, so
     * the button state stays as it was.
     */
    final void refresh() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            session = new AppPreferences(getActivity());
            if (session.isLoggedIn()) {
                requestMessages();
            } else {
                Toast.makeText(getActivity(),getString(R.string.not_login_error),Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(),getString(R.string.no_connection_error),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows loading before the request is built, because every listener path ends by hiding it
     * again.
     */
    private void requestMessages() {
        showLoading();
        // Paged path: currentPage 0 gives page=1, and after page 1 loads, a tap on reload asks for
        // page=2. The unread filter only adds unread=1.
        if (type == 1) {
            final String url;
            if (filter == 1)
                url =  AppHelper.URL_MESSAGES+"?unread=1&page=" + (currentPage + 1);
            else
                url =  AppHelper.URL_MESSAGES+"?page=" + (currentPage + 1);
            request = new MessageListRequest(MessageHeaderFragment.this, Request.Method.GET, url,
                    new MessageListResponseListener(MessageHeaderFragment.this),
                    new ErrorResponseLogListener(MessageHeaderFragment.this));
        } else {
            // POST path: the page number is not in the URL. MessageHeaderRequest sends currentPage
            // as a body param unless filter is 1.
            final String url;
            if (filter == 1)
                url =  AppHelper.URL_MESSAGE_HEADER_UNREAD;
            else
                url = AppHelper.URL_MESSAGE_HEADER;
            request = new MessageHeaderRequest(MessageHeaderFragment.this, Request.Method.POST, url,
                    new MessageHeaderResponseListener(MessageHeaderFragment.this),
                    new MessageHeaderErrorListener(MessageHeaderFragment.this));
        }
        AppController.getInstance().addRequest(request, "view_message");
    }

    /**
     * Called with the index of the checked toggle button. When the filter changes, the old adapter
     * is dropped first, so rows from the previous filter vanish before new data arrives.
     */
    public void setFilter(int filter) {
        // clear adapter
        if (this.filter != filter) {
            views.messageList.setAdapter(null);
        }

        // Same-filter calls reload only when currentPage is 1. For example, rechecking the same
        // button after two pages loaded (currentPage 2) changes nothing.
        if (this.filter != filter || currentPage == 1) {
            this.filter = filter;
            // Repopulate list using new messages
            this.currentPage = 0;
            this.messages = new ArrayList<Conversation>();
            refresh();
        }
    }

    /**
     * Shows a toast for no network or no login, and sends nothing while the host activity is
     * finishing. getContext is cast to Activity, so the fragment must be attached to one.
     */
    public void removeMessageHeader(int fromType, String fromViewUid, int toType, String toViewUid, TextView textView) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                if (!((Activity) getContext()).isFinishing()){
                sendRemoveRequest(fromType, fromViewUid, toType, toViewUid, textView);}
            } else {
                Toast.makeText(getContext(),R.string.not_login_error,Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(),R.string.no_connection_error,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The TextView goes to the success listener, which clears its text once the server confirms.
     */
    private void sendRemoveRequest(int fromType, String fromViewUid, int toType, String toViewUid, TextView textView) {
        request = new RemoveMessageHeaderRequest(MessageHeaderFragment.this, Request.Method.POST, AppHelper.URL_REMOVE_MESSAGE_HEADER,
                new RemoveHeaderResponseListener(MessageHeaderFragment.this, textView),
                new RemoveHeaderErrorListener(MessageHeaderFragment.this),
                fromType, fromViewUid, toType, toViewUid);
        AppController.getInstance().addRequest(request, "remove_message_header");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After REQUEST_MESSAGE the list is reset only under the unread filter or when a single
        // page is loaded. In either case control falls through to refresh below.
        if (requestCode == AppHelper.REQUEST_MESSAGE) {
            if (filter == 1 || currentPage == 1) {
                // clear adapter
                views.messageList.setAdapter(null);
                // Repopulate list using new messages
                this.currentPage = 0;
                this.messages = new ArrayList<Conversation>();
            }
        } else if (requestCode != AppHelper.REQUEST_CODE_RELOAD || resultCode != Activity.RESULT_OK) {
            return;
        }
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must exist before initViews, because initViews attaches listeners and starts
        // the first request.
        rootView = inflater.inflate(R.layout.fragment_message_header, container, false);
        views = new Views(rootView, getActivity());
        rootView.setTag(views);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.needsReload = true;
    }

    @Override
    public void onStop() {
        // Cancels the pending request so its listeners do not touch this fragment's views after it
        // stops.
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    // MESSAGE HEADER STATIC START

    public static MessageHeaderFragment newInstance() {
        MessageHeaderFragment fragment = new MessageHeaderFragment();
        // type 1 sends this instance down the paged GET path in requestMessages.
        fragment.type = 1;
        return fragment;
    }

    // MESSAGE HEADER STATIC FINISH
}
