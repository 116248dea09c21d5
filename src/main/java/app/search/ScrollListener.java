/*
 * On each scroll change in the view tree, enables pull-to-refresh only while the WebView of the
 * page's session component is at the top (scrollY 0). With no page, a sessionIndex of -1 or no
 * WebView, the enabled state is left unchanged.
 */
package app.search;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final AppViewFragment owner;

    ScrollListener(AppViewFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollChanged() {
        WebView webView = null;
        if (owner.appPage != null && owner.appPage.sessionIndex != -1) {
            webView = owner.appPage.components.get(owner.appPage.sessionIndex)
                    .webView;
        }

        if (webView != null) {
            owner.swipeRefresh.setEnabled(webView.getScrollY() == 0);
        }
    }
}
