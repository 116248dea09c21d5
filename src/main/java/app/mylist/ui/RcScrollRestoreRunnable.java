/*
 * Scrolls the owner's scroll view to a saved position, taking x from scrollPosition[0] and y from
 * scrollPosition[1].
 */
package app.mylist.ui;

class RcScrollRestoreRunnable implements Runnable {
    final MyListServiceFragment2 owner;
    final int[] scrollPosition;

    RcScrollRestoreRunnable(MyListServiceFragment2 owner, int[] scrollPosition) {
        this.owner = owner;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        owner.views.scrollView.scrollTo(scrollPosition[0], scrollPosition[1]);
    }
}
