/*
 * Runs after the order list's layout and selects the row saved in the fragment's scrollPosition.
 */
package app.account;

class OrderScrollRunnable implements Runnable {
    final OrderFragment fragment;

    OrderScrollRunnable(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    @Override
    public void run() {
        fragment.views.list.setSelection(fragment.scrollPosition);
    }
}
