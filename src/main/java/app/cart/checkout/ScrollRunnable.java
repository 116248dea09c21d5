package app.cart.checkout;

/**
 * Puts the cart form back at the scroll offsets saved with its state.
 */
class ScrollRunnable implements Runnable {
    final CartFragment owner;
    final int[] position;

    ScrollRunnable(CartFragment owner, int[] position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.views.scrollView.scrollTo(position[0], position[1]);
    }
}
