/*
 * Stops WebPageFragment's web view from navigating on its own: every link the page tries to load
 * goes to fragment.openLink and is reported as handled. When a page finishes, the loading view is
 * hidden and the web view shown.
 */
package app.item.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
    final WebPageFragment fragment;

    PageWebViewClient(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.holder.loadingView.setVisibility(View.GONE);
        fragment.holder.webView.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        fragment.openLink(url);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.openLink(url);
        return true;
    }
}
