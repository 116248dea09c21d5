package app.account.adapters;

import b.k.a.o;
import b.k.a.z;

import app.model.FragmentTab;

import java.util.ArrayList;

/**
 * Pager whose page count is fixed when it is constructed.
 */
public class ReceiptPagerAdapter extends z {

    private ArrayList<FragmentTab> receipts;
    private int count2;

    public ReceiptPagerAdapter(o fm, ArrayList<FragmentTab> receipts) {
        super(fm);
        this.receipts = receipts;
        // Size is captured once: later changes to the receipts list do not change the page count.
        this.count2 = receipts.size();
    }

    @Override
    public int a() {
        return count2;
    }

    @Override
    public b.k.a.h c(int position) {
        return receipts.get(position).getFragment();
    }
}
