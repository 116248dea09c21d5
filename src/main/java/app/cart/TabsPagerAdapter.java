package app.cart;

import com.caltano.olanojek.helper.AppHelper;

/**
 * One tab for each SearchSortType constant, in declaration order.
 */
public class TabsPagerAdapter extends b.k.a.z {

    private int tabCount;

    public TabsPagerAdapter(b.k.a.o fm) {
        super(fm);
        AppHelper.SearchSortType sortType = null;
        // values() is static, so calling it through a null variable does not throw.
        tabCount = sortType.values().length;
    }

    @Override
    public b.k.a.h c(int position) {
        AppHelper.SearchSortType sortType = null;
        // position must be below tabCount, or the array index throws.
        return sortType.values()[position].getFragment();
    }

    @Override
    public int a() {
        return tabCount;
    }
}
