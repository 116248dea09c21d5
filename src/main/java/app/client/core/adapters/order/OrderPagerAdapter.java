/*
 * Pages through one fragment per AppHelper.DriverInfoTab constant, in declaration order.
 */
package app.client.core.adapters.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltano.olanojek.helper.AppHelper;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Computed once per adapter. getItem indexes values() by position, so the tab order is the
     * enum's declaration order.
     */
    private int count = AppHelper.DriverInfoTab.values().length;

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return AppHelper.DriverInfoTab.values()[position].getFragment();
    }
}
