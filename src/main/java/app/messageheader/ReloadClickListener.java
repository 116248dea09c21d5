/*
 * Makes a tap on the nearby search's reload button request the location again, which restarts the
 * search.
 */
package app.messageheader;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final SearchNearMeFragment fragment;

    ReloadClickListener(SearchNearMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestLocation();
    }
}
