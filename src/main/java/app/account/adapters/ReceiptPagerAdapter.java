/*
 * Pages through a list of FragmentTab entries and shows the fragment each entry supplies at its
 * position.
 */
package app.account.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.model.FragmentTab;

import java.util.ArrayList;

public class ReceiptPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<FragmentTab> receipts;
    private int count2;

    public ReceiptPagerAdapter(FragmentManager fm, ArrayList<FragmentTab> receipts) {
        super(fm);
        this.receipts = receipts;
        // The count is fixed here, so entries added to or removed from receipts later are not
        // reflected in getCount.
        this.count2 = receipts.size();
    }

    @Override
    public int getCount() {
        return count2;
    }

    @Override
    public Fragment getItem(int position) {
        return receipts.get(position).getFragment();
    }
}
