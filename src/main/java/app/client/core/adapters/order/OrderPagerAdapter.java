package app.client.core.adapters.order;

import b.k.a.h;
import b.k.a.o;
import b.k.a.z;

import com.caltano.olanojek.helper.AppHelper;

/**
 * One page per DriverInfoTab constant.
 */
public class OrderPagerAdapter extends z {

    private int count = AppHelper.DriverInfoTab.values().length;

    public OrderPagerAdapter(o fm) {
        super(fm);
    }

    @Override
    public int a() {
        return count;
    }

    @Override
    public h c(int position) {
        // Position follows enum declaration order.
        return AppHelper.DriverInfoTab.values()[position].getFragment();
    }
}
