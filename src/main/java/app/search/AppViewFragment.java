/*
 * Shows one app page inside a pull-to-refresh container and controls when the pull gesture is
 * allowed. onCreateView inflates the layout, takes the page data from a hosting AppViewActivity
 * and has AppViewFactory build the content. It then restores the page's selected index and, for
 * ViewPager content, attaches a PageChangeListener. onStart and onStop add and remove a
 * ScrollListener on the view tree, and onStop also cancels a pending request. RefreshListener
 * passes a pull on to the activity's forced reload.
 */
package app.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.StringRequest;

import app.model.AppInfo;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.helper.AppViewFactory;

public class AppViewFragment extends Fragment {

    private View rootView;
    private AppPreferences progressDialog;

    SwipeRefreshLayout swipeRefresh;

    /**
     * Page data from the hosting activity, also read by ScrollListener. It stays null under any
     * other host, and then onCreateView builds no content.
     */
    AppInfo appPage;

    /**
     * Kept so onStop can remove the same instance that onStart registered.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private StringRequest request;

    public AppViewFragment() { }

    /**
     * Called by PageChangeListener. The null check covers calls made before initViews has found
     * the refresh layout.
     */
    final void setSwipeEnabled(boolean enabled) {
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(enabled);
        }
    }

    /**
     * Must run before onCreateView tests appPage, because this is where appPage and swipeRefresh
     * are assigned.
     */
    private void initViews() {
        progressDialog = new AppPreferences(getContext());
        if (getActivity() instanceof AppViewActivity) {
            appPage = ((AppViewActivity) getActivity()).getAppData();
        }

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ap_view, container, false);

        FrameLayout root = rootView.findViewById(R.id.app_view);

        /*initialize views*/
        initViews();

        /*setup views*/
        if (appPage != null) {
            Object appView = AppViewFactory.inflateLayout(getContext(), root, appPage, request, swipeRefresh);
            // A negative selectedIndex means there is nothing to restore. Example: selectedIndex 2
            // moves a ViewPager to its third page. On a ListView with layout 2, it simulates a
            // click on row 2 using that row's adapter id.
            if (appPage.selectedIndex >= 0) {
                int n = appPage.selectedIndex;

                if (appView instanceof ViewPager) {
                    ViewPager awesomePager = (ViewPager) appView;
                    awesomePager.setCurrentItem(n);
                } else if (appView instanceof ListView && appPage.layout == 2) {
                    ListView awesomeList = (ListView) appView;
                    awesomeList.performItemClick(awesomeList.getChildAt(n),
                            appPage.selectedIndex,
                            awesomeList.getAdapter().getItemId(appPage.selectedIndex));
                }
            }

            // Only pager content gets the listener that ties pull-to-refresh to the first page.
            if (appView instanceof ViewPager) {
                ((ViewPager) appView).addOnPageChangeListener(new PageChangeListener(this));
            }
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        /*get the observer to observe the scroll event*/
        ViewTreeObserver vto = swipeRefresh.getViewTreeObserver();
        // A fresh listener is made on each start. swipeRefresh is already set because onCreateView
        // runs before onStart.
        scrollListener = new ScrollListener(this);
        vto.addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onStop() {
        /*stop observing scrolls and cancel the ongoing request*/
        ViewTreeObserver vto = swipeRefresh.getViewTreeObserver();
        vto.removeOnScrollChangedListener(scrollListener);
        if (request != null) {
            request.cancel();
        }
        super.onStop();
    }
}
