/*
 * Hands file downloads started in a WebView to the system DownloadManager, carrying the page's
 * cookies and user agent so the download uses the same session. The request is fully built first
 * and is enqueued only when AppHelper reports storage permission; in every path a toast tells the
 * user the outcome.
 */
package com.caltano.olanojek.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.caltano.olanojek.R;

final class FileDownloadListener implements DownloadListener {
    final Context context;

    FileDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            // Only http and https URLs can be handed to the DownloadManager.
            Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
            return;
        }

        request.setMimeType(mimetype);
        // Cookies for this URL are copied from the WebView's cookie store, so files that need the
        // logged-in session can still be fetched by the DownloadManager, which runs outside the
        // WebView.
        String cookies = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription(context.getString(R.string.dl_downloading));
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is guessed from the URL, Content-Disposition and MIME type in the same way
        // as the title, and the file is saved in the public Downloads folder.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        String msg;
        // Without storage permission the built request is dropped, nothing is downloaded and only
        // the failure toast is shown.
        if(AppHelper.checkStoragePermission(context)) {
            downloadManager.enqueue(request);
            msg = context.getString(R.string.dl_downloading2);
        }
        else {
            msg = context.getString(R.string.list_download_failed_permission);
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
