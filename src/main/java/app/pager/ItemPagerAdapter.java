/*
 * Serves one page per FragmentTab, taking each page's fragment from the tab at that position.
 */
package app.pager;

import app.model.FragmentTab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ItemPagerAdapter extends FragmentPagerAdapter {
    private int count;
    private ArrayList<FragmentTab> items;

    public ItemPagerAdapter(FragmentManager fm, ArrayList<FragmentTab> items) {
        super(fm);
        // The page count is fixed here, so tabs added to or removed from the list later do not
        // change what getCount returns.
        count = items.size();
        this.items = items;

    }

    // Number of pages
    @Override
    public int getCount() {
        return count;
    }

    // Fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

}
