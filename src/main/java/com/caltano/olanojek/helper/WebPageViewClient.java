/*
 * WebView client that hides a loading layout and shows the WebView when a page finishes, and sends
 * every link navigation back through ComponentViewBuilder.loadWebContent instead of letting the
 * WebView follow it.
 */
package com.caltano.olanojek.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

final class WebPageViewClient extends WebViewClient {
    final WebView webView;
    final RelativeLayout layout;

    WebPageViewClient(WebView webView, RelativeLayout layout) {
        this.webView = webView;
        this.layout = layout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs for each finished page, so the loading layout is hidden and the WebView shown after
        // every load.
        layout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        // Used on API 24 and later; the String variant below handles older versions in the same
        // way.
        String url = request.getUrl().toString();
        // The WebView's context is cast to Activity, so the WebView must have been created with an
        // Activity.
        ComponentViewBuilder.loadWebContent((Activity) view.getContext(), webView, layout, url);

        // Returning true stops the WebView from loading the URL itself; loadWebContent does the
        // loading.
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        ComponentViewBuilder.loadWebContent((Activity) view.getContext(), webView, layout, url);

        return true;
    }
}
