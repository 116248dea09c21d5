/*
 * Runnable that scrolls the service fragment's scroll view to the saved offset in position[0] as x
 * and position[1] as y.
 */
package app.mylist.ui;

class ServiceScrollRestorer implements Runnable {
    final MyListServiceFragment owner;
    final int[] position;

    ServiceScrollRestorer(MyListServiceFragment owner, int[] position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.views.scrollView.scrollTo(this.position[0], this.position[1]);
    }
}
