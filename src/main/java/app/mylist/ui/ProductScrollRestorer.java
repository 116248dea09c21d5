/*
 * Runnable that scrolls the product fragment's scroll view to a saved offset stored as x in
 * position[0] and y in position[1].
 */
package app.mylist.ui;

class ProductScrollRestorer implements Runnable {
    final MyListProductFragment fragment;
    final int[] position;

    ProductScrollRestorer(MyListProductFragment fragment, int[] position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        this.fragment.views.scrollView.scrollTo(this.position[0], this.position[1]);
    }
}
