package app.model;

/**
 * Pairs a tab position with the fragment shown for it; both are fixed once the object is built.
 */
public class FragmentTab {

    private int position;
    private b.k.a.h fragment;

    /**
     * The fragment is stored as given with no null check.
     */
    public FragmentTab(int aPosition, b.k.a.h aFragment) {
        position = aPosition;
        fragment = aFragment;
    }

    public b.k.a.h getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }
}
