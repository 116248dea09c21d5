package app.pager;

import app.model.FragmentTab;

import b.k.a.h;
import b.k.a.o;
import b.k.a.z;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of tabs; each page is the fragment held by one FragmentTab.
 */
public class ItemPagerAdapter extends z {
    private int count;
    private ArrayList<FragmentTab> items;

    public ItemPagerAdapter(o fm, ArrayList<FragmentTab> items) {
        super(fm);
        // Count is captured once here, so items added to or removed from the list later are not
        // reflected in the page count.
        count = items.size();
        this.items = items;

    }

    // Number of pages
    @Override
    public int a() {
        return count;
    }

    // Fragment shown at the given page
    @Override
    public h c(int position) {
        return items.get(position).getFragment();
    }

}
