/*
 * Turns downloads started inside WebPageFragment's web view into DownloadManager jobs that save
 * into the public Downloads folder. Each job carries the page's cookies and user agent, so the
 * server sees the same session as the web view did. The job is only enqueued when AppHelper
 * reports storage permission; otherwise a toast says so and nothing is queued.
 */
package app.item.view;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

class FileDownloadListener implements DownloadListener {
    final WebPageFragment fragment;

    FileDownloadListener(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        DownloadManager.Request request;
        try {
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            // Only http and https URLs can be handed to the DownloadManager.
            Toast.makeText(fragment.getContext(), "Download failed", Toast.LENGTH_LONG).show();
            return;
        }
        request.setMimeType(mimeType);
        String cookies = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription(fragment.getString(R.string.dl_downloading));
        // The same guessed name is used for the title and the saved file, e.g. a URL ending in
        // report.pdf with no Content-Disposition gives report.pdf.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
        // getContext() is used without a check, so the fragment must still be attached when a
        // download starts.
        DownloadManager dm = (DownloadManager) fragment.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // The request is fully built before this check; without permission it is simply dropped.
        if (AppHelper.checkStoragePermission(fragment.getContext())) {
            dm.enqueue(request);
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.dl_downloading2), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.list_download_failed_permission), Toast.LENGTH_LONG).show();
        }
    }
}
