/*
 * Makes a tap on the message list's reload button run the fragment's refresh, which loads the next
 * page.
 */
package app.messageheader;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MessageHeaderFragment fragment;

    RefreshClickListener(MessageHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
