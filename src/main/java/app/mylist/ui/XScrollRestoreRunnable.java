/*
 * Restores a saved scroll offset on the owner's scroll view, with x at index 0 and y at index 1.
 */
package app.mylist.ui;

class XScrollRestoreRunnable implements Runnable {
    final MyListBlogFragment2 owner;
    final int[] scrollPosition;

    XScrollRestoreRunnable(MyListBlogFragment2 owner, int[] scrollPosition) {
        this.owner = owner;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        owner.views.scrollView.scrollTo(scrollPosition[0], scrollPosition[1]);
    }
}
