/*
 * Runnable that scrolls the owning MyListPpobFragment's scroll view to a saved position, with
 * index 0 as x and index 1 as y. The array is read when the runnable runs, not when it is built.
 */
package app.mylist.ui;

class ScrollRestoreRunnable implements Runnable {
    final MyListPpobFragment owner;
    final int[] scrollPosition;

    ScrollRestoreRunnable(MyListPpobFragment owner, int[] scrollPosition) {
        this.owner = owner;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        owner.views.scrollView.scrollTo(
                scrollPosition[0],
                scrollPosition[1]
        );
    }
}
