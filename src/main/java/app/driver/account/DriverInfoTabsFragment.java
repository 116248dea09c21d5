package app.driver.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import app.client.core.adapters.order.OrderPagerAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.wdg.tl.DriverInfoLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Fragment dengan tab untuk info akun driver.
 */
public class DriverInfoTabsFragment extends Fragment {

    private OrderPagerAdapter pagerAdapter;
    private View rootView;
    TabViews views;

    int selectedTab;
    private AppPreferences prefs;

    // Kelas untuk View Holder untuk mengakses View di layout activity
    public static class TabViews {
        public final TextView toolbarTitle;
        public final DriverInfoLayout tabLayout;
        public final ViewPager pager;

        public TabViews(View view, Activity activity) {
            this.toolbarTitle = activity.findViewById(R.id.toolbar_title);
            this.pager = view.findViewById(R.id.driver_info_pager);
            this.tabLayout = view.findViewById(R.id.driver_info_tab);
        }
    }

    /**
     * Order matters: prefs and the pager must be set up before the tab at selectedTab is selected
     * and the colours are painted.
     */
    private void setupTabs() {
        // update toolbar title
        if (getResources().getInteger(R.integer.app_type) == 1) {
            views.toolbarTitle.setText(getString(R.string.app_name));
        } else {
            views.toolbarTitle.setText(getString(R.string.account_driver_update_toolbar_title));
        }
        prefs = new AppPreferences(getActivity());
        configurePager();

        // selectedTab survives view recreation within the same instance, so the previously chosen
        // tab is selected again.
        TabLayout.Tab tab = views.tabLayout.getTabAt(selectedTab);
        tab.select();

        updateTabColors();
    }

    /**
     * Links the pager and tab layout in both directions: swipes update the tabs, and tab clicks
     * move the pager through TabChangeListener.
     */
    private void configurePager() {
        views.pager.setAdapter(pagerAdapter);
        views.tabLayout.addAllTabs();
        views.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tabLayout));
        views.tabLayout.addOnTabSelectedListener(new TabChangeListener(this));
    }

    /**
     * Paints the current pager page in the theme colour and every other tab in the inactive
     * colours. It expects at least as many tabs as there are DriverInfoTab values, each with the
     * custom tab_menu views.
     */
    final void updateTabColors() {
        int currentTab = views.pager.getCurrentItem();

        int tabCount = AppHelper.DriverInfoTab.values().length;

        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = views.tabLayout.getTabAt(i);
            View wrapper = tab.getCustomView();
            TextView tabText = wrapper.findViewById(R.id.tab_menu_text);
            View tabLine = wrapper.findViewById(R.id.tab_menu_line);

            if (currentTab == i) {
                AppHelper.setTextThemeColor(getContext(), tabText);
                AppHelper.setBackgroundThemeColor(getContext(), tabLine);
            } else {
                tabText.setTextColor(ContextCompat.getColor(getContext(), R.color.driver_info_tab_menu_text_inactive));
                tabText.setBackgroundColor(Color.WHITE);
                tabLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.driver_info_tab_menu_line_inactive));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance and uses the child fragment manager,
        // so its pages belong to this fragment.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_driver_info, container, false);
        views = new TabViews(rootView, getActivity());

        rootView.setTag(views);
        setupTabs();
        return rootView;
    }
}
