/*
 * Hosts a tabbed pager inside the activity. When the view is created it sets the toolbar title.
 * Only if the host is AppViewActivity, it also builds the tab list from the activity's app data,
 * wraps it in an ItemPagerAdapter and wires the pager and the AdminInfoLayout tab strip to each
 * other. Pager swipes update the tab strip. Tab taps go through AdminTabListener, which moves the
 * pager, stores the position in selectedTab and calls updateTabStyles. The ViewHolder must exist
 * before refresh runs, because every later step reads it.
 */
package app.admin;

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

import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import app.pager.ItemPagerAdapter;
import app.messageheader.MessageHeaderFragment;
import app.model.AppInfo;
import app.model.FragmentTab;
import app.model.UserProfile;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.wdg.tl.AdminInfoLayout;

import java.util.ArrayList;

public class AdminInfoFragment extends Fragment {
    private boolean ready = false;
    /**
     * Index of the tab to select when tabs are built. It starts at 0 and is written by
     * AdminTabListener, so it outlives a recreated view while this fragment instance lives.
     */
    int selectedTab;
    private View rootView;
    ViewHolder views;

    private AppPreferences progressHelper;
    private StringRequest pendingTask;

    /**
     * List of tabs
     */
    private ArrayList<FragmentTab> tabs;
    private ItemPagerAdapter pagerAdapter;

    /**
     * ViewHolder class
     */
    public static class ViewHolder {
        public final TextView toolbarTitle;
        public final AdminInfoLayout tabLayout;
        public final ViewPager pager;
        public ViewHolder(View v, Activity act) {
            // The title view is looked up in the activity's hierarchy, not in the inflated
            // fragment layout, because the toolbar belongs to the host activity.
            toolbarTitle = (TextView)act.findViewById(R.id.toolbar_title);
            pager = (ViewPager)v.findViewById(R.id.admin_info_pager);
            tabLayout = (AdminInfoLayout)v.findViewById(R.id.admin_info_tab);
        }
    }

    @Override
    public void onCreate(Bundle b) {
        // Call parent
        super.onCreate(b);

        // Create preference helper
        this.progressHelper = new AppPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle b) {
        // Inflate layout
        rootView = inflater.inflate(R.layout.fragment_admin_info, parent, false);

        // Get views holder
        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        // Refresh views
        refresh();

        // Return view
        return rootView;
    }

    @Override
    public void onStop() {
        // Cancel task
        if (pendingTask != null) {
            pendingTask.cancel();
        }

        // Parent handler
        super.onStop();
    }

    private void refresh() {
        // Mark as not ready
        this.ready = false;

        // Set toolbar title
        views.toolbarTitle.setText(getString(R.string.app_name));

        // Setup content
        setupTabs();
    }

    /**
     * Setup content layout
     */
    private void setupTabs() {
        // Get data and add tabs for fragment
        if (getActivity() instanceof AppViewActivity) {
            AppInfo apiData = ((AppViewActivity)getActivity()).getAppData();

            this.tabs = new ArrayList<>();
            // Only user and driver admin statuses get the message tab; any other status leaves the
            // list empty, so the pager has no pages.
            if (apiData.adminStatus == UserProfile.TYPE_USER || apiData.adminStatus == UserProfile.TYPE_DRIVER) {
                this.tabs.add(new FragmentTab(R.string.admin_info_tab_message, MessageHeaderFragment.newInstance()));
            }

            // The child fragment manager nests the tab fragments under this fragment rather than
            // under the activity.
            this.pagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), this.tabs);

            // Setup pager with the tabs
            setupPager();

            // Switch to selected tab
            views.tabLayout.getTabAt(selectedTab).select();

            // Render style for tab
            updateTabStyles();

            // Hide tabs when there is at most one
            views.tabLayout.setVisibility(this.tabs.size() <= 1 ? View.GONE : View.VISIBLE);
        }

        // Mark as ready
        this.ready = true;
    }

    /**
     * Setup pager and tabs
     */
    private void setupPager() {
        // Attach adapter
        views.pager.setAdapter(this.pagerAdapter);

        // Hook up pager with tab, and also rendering style for tabs
        views.tabLayout.addTabs(this.tabs);
        // Swipes on the pager select the matching tab, while the listener added next moves the
        // pager on tab taps, so the two stay in step.
        views.pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(views.tabLayout));
        views.tabLayout.addOnTabSelectedListener(new AdminTabListener(this));
    }

    /**
     * Render the tab menu layout
     */
    final void updateTabStyles() {
        // Reads the pager's current page rather than the selectedTab field, so the pager must
        // already have moved when this runs.
        int selectedTab = views.pager.getCurrentItem();
        int count = this.tabs.size();

        for (int i = 0; i < count; i++) {
            // Each tab is expected to carry a custom view holding the tab_menu_text and
            // tab_menu_line views.
            View tab = views.tabLayout.getTabAt(i).getCustomView();
            TextView text = (TextView) tab.findViewById(R.id.tab_menu_text);
            View line = tab.findViewById(R.id.tab_menu_line);

            // Example: with the pager on page 0 of two tabs, tab 0 gets the theme colors and tab 1
            // gets the inactive text and line colors on a white background.
            if (selectedTab == i) {
                // is selected tab
                AppHelper.setTextThemeColor(getContext(), text);
                AppHelper.setBackgroundThemeColor(getContext(), line);
            } else {
                // is not selected tab
                text.setTextColor(ContextCompat.getColor(getContext(), R.color.admin_info_tab_menu_text_inactive));
                text.setBackgroundColor(Color.WHITE);
                line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.admin_info_tab_menu_line_inactive));
            }
        }
    }
}
