/*
 * Scrolls the product form's scroll view to x = offset[0] and y = offset[1] when run; the array is
 * held by reference, so its contents at run time decide the target.
 */
package app.mylist.ui;

class ListInfoScrollRunnable implements Runnable {
    final MyListProductFragment2 fragment;
    final int[] offset;

    ListInfoScrollRunnable(MyListProductFragment2 fragment, int[] offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.views.scrollView.scrollTo(offset[0], offset[1]);
    }
}
