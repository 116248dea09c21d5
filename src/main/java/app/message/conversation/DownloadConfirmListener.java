package app.message.conversation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.StrictMode;

import com.caltano.olanojek.R;

/**
 * Runs when the download is confirmed. It shows a progress dialog and then starts a DownloadTask
 * for the URL.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final MessageAdapter conversation;
    final String url;

    DownloadConfirmListener(MessageAdapter conversation, String url) {
        this.conversation = conversation;
        this.url          = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This replaces the calling thread's StrictMode policy with one that permits everything.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        conversation.progressDialog = new ProgressDialog(conversation.getContext());
        conversation.progressDialog.setMessage(conversation.context.getString(R.string.message_conversation_attach_download_loading));
        conversation.progressDialog.setIndeterminate(false);
        // The maximum is 100, so DownloadTask should report progress as a percentage from 0 to
        // 100.
        conversation.progressDialog.setMax(100);
        conversation.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog can be closed with back, but that alone does not stop the download task.
        conversation.progressDialog.setCancelable(true);
        conversation.progressDialog.show();

        // The task is an inner class, so it is created through the adapter instance it belongs to.
        MessageAdapter.DownloadTask downloadTask = conversation.new DownloadTask();
        downloadTask.execute(url);
    }
}
