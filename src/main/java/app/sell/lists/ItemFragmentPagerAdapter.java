package app.sell.lists;

import b.k.a.h;
import b.k.a.o;
import b.k.a.z;

import app.model.FragmentTab;

import java.util.ArrayList;

/**
 * Serves one fragment per tab from a fixed list.
 */
public class ItemFragmentPagerAdapter extends z {
    private ArrayList<FragmentTab> items;
    private int count;

    public ItemFragmentPagerAdapter(o fm, ArrayList<FragmentTab> items) {
        super(fm);
        // The count is taken once; later changes to the list's size are not reflected.
        count = items.size();
        this.items = items;
    }

    @Override
    public int a() {
        return count;
    }

    @Override
    public h c(int position) {
        return items.get(position).getFragment();
    }
}
