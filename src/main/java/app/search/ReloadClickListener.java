/*
 * Reload button handler that asks SearchProductFragment to send another request using its current
 * page state.
 */
package app.search;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final SearchProductFragment fragment;

    ReloadClickListener(SearchProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage();
    }
}
