package app.account.adapters;

import b.k.a.o;
import b.k.a.z;

import com.caltano.olanojek.helper.AppHelper;

public class StatusPagerAdapter extends z {

    /**
     * One page per AccountSettingTab constant, in declaration order.
     */
    private int count = AppHelper.AccountSettingTab.values().length;

    public StatusPagerAdapter(o fm) {
        super(fm);
    }

    @Override
    public int a() {
        return count;
    }

    @Override
    public b.k.a.h c(int position) {
        // Position indexes enum order, so reordering the constants reorders the pages.
        return AppHelper.AccountSettingTab.values()[position].getFragment();
    }
}
