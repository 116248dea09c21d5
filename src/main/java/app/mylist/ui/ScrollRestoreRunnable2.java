/*
 * Scrolls the place fragment's scroll view to a saved x and y taken from the position array, which
 * must hold at least two entries.
 */
package app.mylist.ui;

import android.widget.ScrollView;

class ScrollRestoreRunnable2 implements Runnable {
    ScrollRestoreRunnable2(MyListPlaceFragment fragment, int[] scrollPosition) {
        this.f = fragment;
        this.position = scrollPosition;
    }

    @Override
    public void run() {
        ScrollView scrollView = f.views.scrollView;
        scrollView.scrollTo(position[0], position[1]);
    }

    final MyListPlaceFragment f;
    final int[]               position;
}
