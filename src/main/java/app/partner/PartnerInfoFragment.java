package app.partner;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.discount.list.DiscountListFragment;
import app.model.FragmentTab;
import app.sell.lists.ItemFragmentPagerAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.wdg.tl.PartnerInfoLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The seller's page: a products tab (PartnerProductFragment) and a sales tab
 * (PartnerSalesFragment) and a discounts tab (DiscountListFragment) in the partner tab strip.
 */
public class PartnerInfoFragment extends Fragment {
    ViewHolder views;
    private ArrayList<FragmentTab> tabs;
    private ItemFragmentPagerAdapter pagerAdapter;

    public static class ViewHolder {
        public final TextView toolbarTitle;
        public final PartnerInfoLayout tabLayout;
        public final ViewPager pager;

        public ViewHolder(View v, Activity act) {
            toolbarTitle = act.findViewById(R.id.toolbar_title);
            pager = v.findViewById(R.id.partner_info_pager);
            tabLayout = v.findViewById(R.id.partner_info_tab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabs = new ArrayList<>();
        tabs.add(new FragmentTab(R.string.partner_info_tab_product, PartnerProductFragment.newInstance()));
        tabs.add(new FragmentTab(R.string.partner_info_tab_sales, PartnerSalesFragment.newInstance()));
        tabs.add(new FragmentTab(R.string.partner_info_tab_discount, DiscountListFragment.newInstance()));
        pagerAdapter = new ItemFragmentPagerAdapter(getChildFragmentManager(), tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_partner_info, container, false);
        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        if (views.toolbarTitle != null) {
            views.toolbarTitle.setText(getString(R.string.partner_info_title));
        }
        views.pager.setAdapter(pagerAdapter);
        views.tabLayout.addTabs(tabs);
        views.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tabLayout));
        views.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(views.pager));
        return rootView;
    }
}
