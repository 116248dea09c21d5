/*
 * Builds the account-settings screen as a swipeable pager with a custom tab strip above it.
 * onCreate creates the pager adapter once per fragment instance. Each onCreateView inflates the
 * layout, gathers the views into an AccountViews holder and then sets the toolbar title. It then
 * creates the preferences session, attaches the adapter and tabs, selects the tab at tabIndex and
 * recolors every tab. The adapter must exist before the view is built, which the
 * onCreate-then-onCreateView order ensures.
 */
package app.account;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import app.account.adapters.StatusPagerAdapter;
import com.caltano.olanojek.wdg.tl.AccountSettingTabLayout;

public class AccountSettingFragment extends Fragment {
    private View rootView;
    private StatusPagerAdapter pagerAdapter;
    private AppPreferences session;
    /**
     * Rebuilt on each onCreateView, so it always points at the current view tree.
     */
    AccountViews views;

    /**
     * Never assigned here, so it stays 0 unless package code sets it. It must be below the tab
     * count: TabLayout.getTabAt returns null out of range, and select() then throws.
     */
    int tabIndex;

    /**
     * Holds the screen's views so they are looked up once per view creation.
     */
    public static class AccountViews {
        public final TextView toolbarTitle;
        public final ViewPager pager;
        public final AccountSettingTabLayout tabs;

        public AccountViews(Activity settings, View layout) {
            // The toolbar title belongs to the host activity's layout, not the fragment's, so it
            // is found through the activity, which must already be attached.
            this.toolbarTitle = (TextView) settings.findViewById(R.id.toolbar_title);
            this.pager = (ViewPager) layout.findViewById(R.id.account_setting_pager);
            this.tabs = (AccountSettingTabLayout) layout.findViewById(R.id.account_setting_tab);
        }
    }

    private void initAccountSettings() {
        views.toolbarTitle.setText(getString(R.string.account_setting_toolbar_title));
        session = new AppPreferences(getActivity());
        setupTabs();
    }

    /**
     * attachPager must run first so the tabs exist before getTabAt. updateTabStyles runs last so
     * the colors match the pager's page.
     */
    private void setupTabs() {
        attachPager();
        views.tabs.getTabAt(tabIndex).select();
        updateTabStyles();
    }

    private void attachPager() {
        views.pager.setAdapter(pagerAdapter);
        views.tabs.addAllTabs();
        // Keeps the tab strip's selection in step when the user swipes the pager.
        views.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tabs));
        // Added after addAllTabs, so adding the tabs does not reach this listener.
        views.tabs.addOnTabSelectedListener(new AccountSelectionListener(this));
    }

    /**
     * Loops over the AccountSettingTab enum, so the tab strip must hold at least that many tabs or
     * getTabAt(i) fails.
     */
    final void updateTabStyles() {
        // Compares every tab index with the pager's page, not the selected tab. For example, page
        // 1 gives tab 1 theme colors and every other tab grey text and a grey line.
        final int currentPosition = views.pager.getCurrentItem();
        final int tabLength = AppHelper.AccountSettingTab.values().length;
        for (int i = 0; i < tabLength; i++) {
            final View tab = views.tabs.getTabAt(i).getCustomView();
            final TextView text = (TextView) tab.findViewById(R.id.tab_menu_text);
            View line = tab.findViewById(R.id.tab_menu_line);
            if (currentPosition == i) {
                AppHelper.setTextThemeColor(getContext(), text);
                AppHelper.setBackgroundThemeColor(getContext(), line);
            } else {
                text.setTextColor(ContextCompat.getColor(getContext(), R.color.account_setting_tab_menu_text_inactive));
                // Inactive text also gets an explicit white background, set on each call.
                text.setBackgroundColor(Color.WHITE);
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.account_setting_tab_menu_line_inactive));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child fragment manager makes the page fragments belong to this fragment. The adapter
        // survives view recreation because it is built here and not in onCreateView.
        pagerAdapter = new StatusPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.frg_act_stg, container, false);
        views = new AccountViews(getActivity(), rootView);
        // Lets code that only has the root view reach the holder.
        rootView.setTag(views);
        initAccountSettings();
        return rootView;
    }
}
