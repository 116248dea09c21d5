/*
 * Supplies one fragment tab per constant of AppHelper.SearchSortType, in declaration order.
 */
package app.cart;

import com.caltano.olanojek.helper.AppHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    private int tabCount;

    public TabsPagerAdapter(FragmentManager fm) {
        super(fm);
        AppHelper.SearchSortType sortType = null;
        // values() is a static enum method, so calling it through the null variable never
        // dereferences it; the tab count is the number of constants.
        tabCount = sortType.values().length;
    }

    @Override
    public Fragment getItem(int position) {
        AppHelper.SearchSortType sortType = null;
        return sortType.values()[position].getFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
