/*
 * Pairs a Fragment with an int position. Both are fixed at construction, and the class exposes
 * them only through getters.
 */
package app.model;

import androidx.fragment.app.Fragment;

public class FragmentTab {

    private int position;
    private Fragment fragment;

    public FragmentTab(int aPosition, Fragment aFragment) {
        position = aPosition;
        fragment = aFragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getPosition() {
        return position;
    }
}
