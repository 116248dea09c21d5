package app.message.conversation2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.message.conversation.MessageAdapter;
import app.model.ConversationUser;
import app.model.Message;

/**
 * The chat screen of one conversation. The host's intent names both sides: the sender side
 * (EXTRA_MESSAGE_TYPE: 2 the logged-in user, 0 a user, 1 an app, with EXTRA_FROM_VIEW_UID when it
 * is not the logged-in user) and the other side (EXTRA_MESSAGE_MODE: 0 a user, 1 an app, with
 * EXTRA_MESSAGE_TARGET_UID). Messages are loaded and removed with Volley; a text or an attached
 * image is sent as multipart on a background thread, and each answer carries the whole
 * conversation again.
 */
public class MessageConversationFragment extends Fragment {
    static final String TAG = "mc";
    static final int REQUEST_ATTACH = 301;

    AppPreferences prefs;
    ConversationViewHolder viewHolder;
    View rootView;

    int fromType;
    String fromViewUid;
    int toType;
    String toViewUid;

    /**
     * True while the soft keyboard is judged open (KeyboardLayoutListener).
     */
    boolean busy;
    int maxFileSizeMb = 2;

    private ArrayList<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private StringRequest request;
    private Uri attachment;

    public static class ConversationViewHolder {
        public final TextView toolbarTitle;
        public final ListView messageList;
        public final EditText messageInput;
        public final ImageButton sendButton;
        public final ImageButton attachButton;

        public ConversationViewHolder(View view, Activity activity) {
            toolbarTitle = activity.findViewById(R.id.toolbar_title);
            messageList = view.findViewById(R.id.message_list);
            messageInput = view.findViewById(R.id.message_input);
            sendButton = view.findViewById(R.id.send_button);
            attachButton = view.findViewById(R.id.attach_button);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_conversation, container, false);
        viewHolder = new ConversationViewHolder(rootView, getActivity());
        rootView.setTag(viewHolder);

        prefs = new AppPreferences(getActivity());

        // Both sides of the conversation come from the host activity's intent.
        Intent intent = getActivity().getIntent();
        fromType = intent.getIntExtra(AppHelper.EXTRA_MESSAGE_TYPE, 2);
        fromViewUid = intent.getStringExtra(AppHelper.EXTRA_FROM_VIEW_UID);
        if (fromViewUid == null) fromViewUid = "";
        toType = intent.getIntExtra(AppHelper.EXTRA_MESSAGE_MODE, 0);
        toViewUid = intent.getStringExtra(AppHelper.EXTRA_MESSAGE_TARGET_UID);
        // A prefilled text (an item to ask about) is only put in the input, not sent.
        if (savedInstanceState == null && intent.getStringExtra(AppHelper.EXTRA_MESSAGE_TEXT) != null) {
            viewHolder.messageInput.setText(intent.getStringExtra(AppHelper.EXTRA_MESSAGE_TEXT));
        }

        viewHolder.sendButton.setOnClickListener(new SendClickListener(this));
        viewHolder.attachButton.setOnClickListener(new AttachClickListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        reloadMessages();
        return rootView;
    }

    /**
     * Loads the whole conversation again; also run on each message broadcast.
     */
    public void reloadMessages() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (prefs.isLoggedIn()) {
                request = new ConversationRequest(this, Request.Method.POST, AppHelper.MESSAGE_GET_URL,
                        new ConversationResponseListener(this), new ConversationErrorListener(this), "");
                AppController.getInstance().addRequest(request, "message_get");
            } else {
                Toast.makeText(getActivity(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a conversation answer: both sides' pictures, the other side's name and the messages.
     */
    void bindConversation(JSONObject conversation) throws JSONException {
        ConversationUser ownUser = new ConversationUser(conversation.getInt("from_type"), conversation.optString("from_image"));
        ConversationUser otherUser = new ConversationUser(conversation.getInt("to_type"), conversation.optString("to_image"));
        viewHolder.toolbarTitle.setText(conversation.optString("to_name"));

        messages = Message.parseMessagesType0(conversation.getJSONArray("messages"));
        adapter = new MessageAdapter(getActivity(), R.layout.limer, messages, otherUser, ownUser, prefs, request, this);
        viewHolder.messageList.setAdapter(adapter);
        scrollToBottom(busy);
    }

    void scrollToBottom(boolean smooth) {
        if (adapter == null || adapter.getCount() == 0) return;
        if (smooth) {
            viewHolder.messageList.smoothScrollToPosition(adapter.getCount() - 1);
        } else {
            viewHolder.messageList.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Sends the text (with the picked attachment, if any) on a background thread; the input is
     * emptied at once.
     */
    void sendMessageIfOnline(String text) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (prefs.isLoggedIn()) {
                viewHolder.messageInput.setText(null);
                new Thread(new SendMessageRunnable(this, text)).start();
            } else {
                Toast.makeText(getActivity(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a background thread: posts the message as multipart form data, to the image upload
     * when an image is attached and to the text send otherwise, and posts the answer back to the
     * UI thread. Only images up to maxFileSizeMb can be attached.
     */
    void uploadFile(String text) {
        Activity activity = getActivity();
        Uri file = attachment;
        attachment = null;
        try {
            byte[] fileData = null;
            String mimeType = null;
            if (file != null) {
                mimeType = activity.getContentResolver().getType(file);
                if (mimeType == null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.toString()));
                }
                if (mimeType == null || !mimeType.startsWith("image/")) {
                    activity.runOnUiThread(new AttachNotSupportedRunnable(this));
                    return;
                }
                fileData = readAll(activity.getContentResolver().openInputStream(file));
                if (fileData.length > maxFileSizeMb * 1024 * 1024) {
                    activity.runOnUiThread(new MaxSizeToastRunnable(this));
                    return;
                }
            }

            String lineEnd = "\r\n";
            String boundary = "*****" + System.currentTimeMillis() + "*****";
            String boundaryLine = "--" + boundary + lineEnd;
            String url = fileData == null ? AppHelper.MESSAGE_SEND_URL : AppHelper.MESSAGE_UPLOAD_IMAGE_URL;

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, AppHelper.KEY_TOKEN, prefs.getUserToken());
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, AppHelper.KEY_LANGUAGE, prefs.getLanguage());
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, "from_type", String.valueOf(fromType));
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, "from_view_uid", fromViewUid);
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, "to_type", String.valueOf(toType));
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, "to_view_uid", toViewUid);
            // writeBytes keeps the low byte of each char, so the text goes in as its UTF-8 bytes.
            AppHelper.writeMultipartField(out, lineEnd, boundaryLine, "content",
                    new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
            if (fileData != null) {
                out.writeBytes(boundaryLine);
                out.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getLastPathSegment() + "\"" + lineEnd);
                out.writeBytes("Content-Type: " + mimeType + lineEnd);
                out.writeBytes(lineEnd);
                out.write(fileData);
                out.writeBytes(lineEnd);
            }
            out.writeBytes("--" + boundary + "--" + lineEnd);
            out.flush();
            out.close();

            int status = connection.getResponseCode();
            // An error answer without a body has no error stream; getInputStream then throws.
            String response = new String(readAll(status < 400 || connection.getErrorStream() == null ? connection.getInputStream() : connection.getErrorStream()), StandardCharsets.UTF_8);
            connection.disconnect();
            Log.d(TAG, String.format("[%s][%s] %s", "message_send", AppHelper.LOG_RESPONSE, response));

            JSONObject responseJson = new JSONObject(response);
            if (!responseJson.getBoolean(AppHelper.KEY_ERROR)) {
                activity.runOnUiThread(new HandleMessageRunnable(this, responseJson.getJSONObject("conversation")));
            } else {
                activity.runOnUiThread(new ShowToastRunnable(this, responseJson.getString(AppHelper.KEY_ERROR_MESSAGE)));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, String.format("[%s][%s] %s", "message_send", AppHelper.LOG_ERROR, e.getMessage()));
            activity.runOnUiThread(new ShowToastRunnable(this, activity.getString(R.string.message_conversation_send_error)));
        }
    }

    /**
     * Asked by a message row after the user confirmed; the answer is the conversation without it.
     */
    public void deleteMessage(String viewUid) {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (prefs.isLoggedIn()) {
                request = new ConversationRequest(this, Request.Method.POST, AppHelper.MESSAGE_REMOVE_URL,
                        new ConversationResponseListener(this), new ConversationErrorListener(this), viewUid);
                AppController.getInstance().addRequest(request, "message_remove");
            } else {
                Toast.makeText(getActivity(), R.string.not_login_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lets the user pick a file to send.
     */
    void pickAttachment() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("*/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, REQUEST_ATTACH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked file is sent at once, with whatever text is in the input.
        if (requestCode == REQUEST_ATTACH && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            attachment = data.getData();
            sendMessageIfOnline(viewHolder.messageInput.getText().toString());
        }
    }

    @Override
    public void onStop() {
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
