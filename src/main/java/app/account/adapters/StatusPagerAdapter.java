/*
 * Pages through one fragment per AppHelper.AccountSettingTab constant, in declaration order.
 */
package app.account.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.caltano.olanojek.helper.AppHelper;

public class StatusPagerAdapter extends FragmentPagerAdapter {

    /**
     * Read once per adapter. getItem indexes values() by position, so positions 0 to count-1 map
     * to the constants in order.
     */
    private int count = AppHelper.AccountSettingTab.values().length;

    public StatusPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        return AppHelper.AccountSettingTab.values()[position].getFragment();
    }
}
