/*
 * Base fragment type whose subclasses each accept an int mode through setMode.
 */
package app.mylist.ui;

import androidx.fragment.app.Fragment;

public abstract class SelectableFragment extends Fragment {

    public abstract void setMode(int mode);

}
