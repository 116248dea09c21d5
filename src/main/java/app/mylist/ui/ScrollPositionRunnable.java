/*
 * Scrolls the blog form's scroll view to x = offset[0] and y = offset[1] when run; the array is
 * held by reference, so its contents at run time decide the target.
 */
package app.mylist.ui;

class ScrollPositionRunnable implements Runnable {
    final MyListBlogFragment fragment;
    final int[] offset;

    ScrollPositionRunnable(MyListBlogFragment fragment, int[] offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.views.scrollView.scrollTo(offset[0], offset[1]);
    }
}
