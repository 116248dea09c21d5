/*
 * Supplies a FragmentPagerAdapter with the fragments held by a list of FragmentTab items.
 */
package app.sell.lists;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.model.FragmentTab;

import java.util.ArrayList;

public class ItemFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<FragmentTab> items;
    /**
     * The size is taken once in the constructor, so items added to or removed from the list later
     * do not change the page count.
     */
    private int count;

    public ItemFragmentPagerAdapter(FragmentManager fm, ArrayList<FragmentTab> items) {
        super(fm);
        count = items.size();
        this.items = items;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }
}
