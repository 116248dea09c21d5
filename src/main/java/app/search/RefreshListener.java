/*
 * Answers a pull-to-refresh gesture by stopping the spinner at once and, when the host is an
 * AppViewActivity, asking it for a forced reload. Under any other host only the spinner stops.
 */
package app.search;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caltano.olanojek.act.appview.AppViewActivity;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AppViewFragment owner;

    RefreshListener(AppViewFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.swipeRefresh.setRefreshing(false);

        if (owner.getActivity() instanceof AppViewActivity) {
            ((AppViewActivity) owner.getActivity()).reloadAppForced();
        }
    }
}
