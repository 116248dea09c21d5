/*
 * Hosts the account area as a tab pager. onCreate builds the tab list, always starting with the
 * profile tab and, for app type 0, adding the shopping and discussion tabs unless the session
 * hides them. refreshVisibility shows exactly one of three layouts: the pager when online and
 * logged in, a login prompt when online but logged out, or a no-connection panel when offline. Tab
 * taps and pager swipes are kept in step by two listeners, and updateTabStyles repaints each tab
 * after a change. A successful login result runs the visibility check again.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.model.FragmentTab;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.wdg.tl.AccountTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ProfileFragment extends Fragment {

    private View rootView;
    ProfileViews views;
    private AppPreferences session;
    /**
     * Built once in onCreate. Its size decides whether the tab bar is shown and bounds the loop in
     * updateTabStyles.
     */
    private ArrayList<FragmentTab> tabs;
    private app.account.adapters.ReceiptPagerAdapter tabAdapter;
    /**
     * Position of the chosen tab, written by TabSelectListener and selected again whenever the
     * pager is set up. It starts at zero, the profile tab.
     */
    int selectedTab;

    public static class ProfileViews {
        public final TextView title;
        public final ViewPager pager;
        public final AccountTabLayout tab;

        public final RelativeLayout mainLayout;

        public final RelativeLayout noConnectionLayout;
        public final Button noConnectionButton;

        public final RelativeLayout needLoginLayout;
        public final Button needLoginButton;

        public ProfileViews(View rootView, Activity activity) {
            title = activity.findViewById(R.id.toolbar_title);
            pager = rootView.findViewById(R.id.account_pager);
            tab = rootView.findViewById(R.id.account_tab);
            mainLayout = rootView.findViewById(R.id.main_layout);
            noConnectionLayout = rootView.findViewById(R.id.no_connection_layout);
            noConnectionButton = rootView.findViewById(R.id.no_connection_button);
            needLoginLayout = rootView.findViewById(R.id.need_login_layout);
            needLoginButton = rootView.findViewById(R.id.need_login_button);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new AppPreferences(getActivity());
        tabs = new ArrayList<>();
        tabs.add(new FragmentTab(R.string.menu_tab_account_profile, ProfileFragment2.newInstance()));

        // Example: app type 0 with both hide flags at 0 gives three tabs. With both flags
        // non-zero, only the profile tab remains.
        if(getResources().getInteger(R.integer.app_type) == 0){
            if(session.getHideAccountShopping() ==0){
                tabs.add(new FragmentTab(R.string.menu_tab_account_shopping, OrderFragment.newInstance()));
            }
            if(session.getHideAccountDiscussion() == 0){
                tabs.add(new FragmentTab(R.string.menu_tab_account_discussion, DiscussionFragment.newInstance()));
            }
        }
        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        tabAdapter = new app.account.adapters.ReceiptPagerAdapter(getChildFragmentManager(), tabs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_act, container, false);
        views = new ProfileViews(rootView, getActivity());
        rootView.setTag(views);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        views.title.setText(getString(R.string.account_toolbar_title));

        views.needLoginButton.setOnClickListener(new LoginClickListener(this));
        views.noConnectionButton.setOnClickListener(new RefreshClickListener(this));

        // The tab bar is hidden for app types 1 and 2 or when there is only one tab
        if (getResources().getInteger(R.integer.app_type) == 1 || getResources().getInteger(R.integer.app_type) == 2  || tabs.size() <= 1) {
            views.tab.setVisibility(View.GONE);
        }

        refreshVisibility();
    }

    final void refreshVisibility() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            if (session.isLoggedIn()) {
                views.mainLayout.setVisibility(View.VISIBLE);
                views.noConnectionLayout.setVisibility(View.GONE);
                views.needLoginLayout.setVisibility(View.GONE);

                // The pager is set up only in this branch, so tabs exist only when online and
                // logged in. The select and restyle calls below rely on them.
                setupPager();
                // selectedTab only ever holds zero or a position reported by a real tab, so a tab
                // exists at that index.
                views.tab.getTabAt(selectedTab).select();
                updateTabStyles();
            } else {
                views.mainLayout.setVisibility(View.GONE);
                views.noConnectionLayout.setVisibility(View.GONE);
                views.needLoginLayout.setVisibility(View.VISIBLE);
            }
        } else {
            views.mainLayout.setVisibility(View.GONE);
            views.noConnectionLayout.setVisibility(View.VISIBLE);
            views.needLoginLayout.setVisibility(View.GONE);
        }
    }

    private void setupPager() {
        views.pager.setAdapter(tabAdapter);
        views.tab.addTabs(tabs);
        views.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tab));
        views.tab.addOnTabSelectedListener(new TabSelectListener(this));
    }

    final void updateTabStyles() {
        // Reads the selection from the pager rather than selectedTab, so styling follows both
        // swipes and taps.
        int selected = views.pager.getCurrentItem(), size = tabs.size();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tabItem = views.tab.getTabAt(i);
            // Relies on every tab having a custom view that contains the text and line ids below.
            View tabView = tabItem.getCustomView();
            TextView textView = tabView.findViewById(R.id.tab_menu_text);
            View viewLine = tabView.findViewById(R.id.tab_menu_line);
            if (selected == i) {

                AppHelper.setTextThemeColor(getContext(), textView);
                AppHelper.setBackgroundThemeColor(getContext(), viewLine);
            } else {
                // Inactive tabs use fixed resource colors, while the active tab takes the theme
                // color through AppHelper.
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.account_tab_menu_text_inactive));
                textView.setBackgroundColor(Color.WHITE);
                viewLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.account_tab_menu_line_inactive));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login redraws; a cancelled login leaves the login prompt showing.
        if (requestCode == AppHelper.REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                refreshVisibility();
            }
        }
    }
}
