package app.driver.account;

/**
 * Posted so that the selection is applied after the adapter has laid out the list.
 */
class ScrollToPositionTask2 implements Runnable {
    final DriverHistoryFragment fragment;

    ScrollToPositionTask2(DriverHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.views.orderList.setSelection(fragment.scrollPosition);
    }
}
