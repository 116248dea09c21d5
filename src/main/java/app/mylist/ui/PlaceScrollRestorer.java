/*
 * Runnable that scrolls the place fragment's scroll view to a saved offset, x in position[0] and y
 * in position[1].
 */
package app.mylist.ui;

class PlaceScrollRestorer implements Runnable {
    final MyListPlaceFragment2 owner;
    final int[] position;

    PlaceScrollRestorer(MyListPlaceFragment2 owner, int[] position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.holder.scrollView.scrollTo(this.position[0], this.position[1]);
    }
}
