/*
 * Shows one shop item: an image slider, its description, its origin and open days, a message
 * button and a paged list of its children. The item comes from the hosting ItemViewActivity. Each
 * tap on reload sends ItemChildrenRequest, and ItemChildrenResponse appends the returned children
 * and calls setupChildList and updatePaging. The fragment shares its item, views, utils and latest
 * request with those request classes, and the static isLastPage flag records whether more pages
 * can be loaded. The options menu shares the item's text or saves the slider's current image
 * through DownloadTarget.
 */
package app.item.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;

import app.cart.CartAdapter;
import app.cart.CartAdapter2;
import app.cart.CompactItemAdapter;
import app.cart.GridItemAdapter;
import app.cart.ItemAdapter;
import app.model.ShopItem;
import app.model.WorkingHour;
import app.ui.list.ProductImagePagerAdapter;
import app.ui.list.WorkingHourAdapter;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.widget.ExpandableHeightGridView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class ItemDetailFragment extends Fragment {

    final static String logTag = "u";
    private String itemId;
    /**
     * Static, so every instance shares one flag. showLoading sets it true while a request is in
     * flight. Otherwise updatePaging sets it false only when currentPage is below numPage.
     */
    static boolean isLastPage;
    private View rootView;
    /**
     * The latest children request. setupChildList passes its value at that moment to each adapter,
     * which is null before the first reload. onStop cancels it.
     */
    private StringRequest request;
    /**
     * Makes onCreateView fetch the item only once per instance. onDestroy sets it back so a new
     * instance fetches again.
     */
    private Boolean needsSetup = true;
    /**
     * Set from ItemViewActivity on the first onCreateView. It stays null if the fragment is hosted
     * by any other activity.
     */
    ShopItem item;
    ViewHolder views;
    /**
     * Created in setupViews. ItemChildrenRequest reads the token and language from it.
     */
    AppPreferences utils;

    public ItemDetailFragment() {
        // Without this call, the system never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    public static class ViewHolder {
        public final TextView toolbarTitle;
        public final RelativeLayout sliderLayout;
        public final ViewPager sliderPager;

        public final TextView title;
        public final TextView description;
        public final Button messageButton;

        public final TextView originLabel;
        public final TextView origin;
        public final TextView workingHourLabel;
        public final ListView workingHourList;

        public final FrameLayout frameList;
        public final RelativeLayout reloadLoading;
        public final Button reloadButton;
        public final RelativeLayout cartSummaryLayout;

        public ViewHolder(View v, Activity activity) {

            // The toolbar title belongs to the activity's layout, not the fragment's, so it is
            // looked up through the activity.
            toolbarTitle = activity.findViewById(R.id.toolbar_title);

            sliderLayout = v.findViewById(R.id.slider_layout);
            sliderPager = v.findViewById(R.id.slider_pager);

            title = v.findViewById(R.id.title);
            description = v.findViewById(R.id.place_info_description);
            messageButton = v.findViewById(R.id.button_message);

            originLabel = v.findViewById(R.id.place_info_origin_label);
            origin = v.findViewById(R.id.place_info_origin);
            workingHourLabel = v.findViewById(R.id.place_info_working_hour_label);
            workingHourList = v.findViewById(R.id.place_info_working_hour);

            frameList = v.findViewById(R.id.frame_list);
            reloadLoading = v.findViewById(R.id.item_view_place_reload_loading);
            reloadButton = v.findViewById(R.id.item_view_place_reload_button);
            cartSummaryLayout = v.findViewById(R.id.cart_summary_layout);

        }
    }

    /**
     * Must run before any request, because ItemChildrenRequest reads utils.
     */
    private void setupViews() {
        utils = new AppPreferences(getContext());
        setupSliderHeight();
        views.reloadButton.setOnClickListener(new ReloadClickListener2(this));
        AppHelper.setBackgroundThemeColor(getContext(), (View) views.reloadButton);
        AppHelper.setBackgroundThemeColor(getContext(), views.cartSummaryLayout);
    }

    /**
     * Reads item fields directly, so item must be set before this is called.
     */
    private void bindItem() {

        views.toolbarTitle.setText(item.title);

        if (item.hideImageFlag) {
            views.sliderLayout.setVisibility(View.GONE);
        } else {
            views.sliderLayout.setVisibility(View.VISIBLE);
            setupSlider();
        }
        views.title.setText(item.title);
        views.description.setText(item.content);

        if (item.setOriginFlag) {

            views.origin.setVisibility(View.VISIBLE);
            views.originLabel.setVisibility(View.VISIBLE);
            views.workingHourLabel.setVisibility(View.VISIBLE);
            views.workingHourList.setVisibility(View.VISIBLE);

            views.origin.setText(item.originAddress);
            // Only enabled day schedules are shown. For example, five enabled entries out of seven
            // give a five-row list.
            ArrayList<WorkingHour> onlyOpenHourList = new ArrayList<>();
            int jsonLen = item.daySchedules.length;
            for (int i = 0; i < jsonLen; i++) {
                if (item.daySchedules[i].enabled) {
                    onlyOpenHourList.add(item.daySchedules[i]);
                }
            }
            WorkingHourAdapter workingHourAdapter = new WorkingHourAdapter(getActivity(), R.layout.fr_work_hr, onlyOpenHourList);
            views.workingHourList.setAdapter(workingHourAdapter);

        } else {
            views.origin.setVisibility(View.GONE);
            views.originLabel.setVisibility(View.GONE);
            views.workingHourLabel.setVisibility(View.GONE);
            views.workingHourList.setVisibility(View.GONE);
        }

        views.messageButton.setOnClickListener(new MessageClickListener2(this));
        // A hideInfoMessage of 1 hides the button, and any other value shows it. The click
        // listener is attached in both cases.
        if (item.hideInfoMessage == 1) {
            views.messageButton.setVisibility(View.GONE);
        } else {
            views.messageButton.setVisibility(View.VISIBLE);
        }

        // The list is built first, then updatePaging decides from the item's page counts whether
        // the reload button is visible.
        setupChildList();
        updatePaging();

        ((NestedScrollView) rootView.findViewById(R.id.scroll_view)).setOnScrollChangeListener(new ScrollEndListener(this));
    }

    /**
     * Rebuilds the child list from scratch. removeAllViews stops layouts from stacking when this
     * runs again after each page. Styles 1 to 3 build grids with colNum columns, each with a
     * different layout and adapter. Style 4 builds a detailed CartAdapter list, and any other
     * value builds a CartAdapter2 list. All of them are given the item's full children list and
     * premiumFlag.
     */
    final void setupChildList() {
        ExpandableHeightGridView gridView;
        ArrayAdapter<ShopItem> aa;
        View layout;
        ListView listView;

        views.frameList.removeAllViews();

        if (item.style == 1) {
            layout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ap_li_st_gr, null);
            views.frameList.addView(layout);
            gridView = layout.findViewById(R.id.list_grid);

            gridView.setExpanded(true);
            gridView.setNumColumns(item.colNum);
            aa = new GridItemAdapter(getContext(), R.layout.l_a_l_g, item.children, request, item.premiumFlag);
            gridView.setAdapter(aa);

        } else if (item.style == 2) {
            layout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ap_li_st_gr_in, null);
            views.frameList.addView(layout);
            gridView = layout.findViewById(R.id.list_grid_info);

            gridView.setExpanded(true);
            gridView.setNumColumns(item.colNum);
            aa = new CompactItemAdapter(getContext(), R.layout.l_a_l_g_i, item.children, request, item.premiumFlag);
            gridView.setAdapter(aa);

        } else if (item.style == 3) {
            layout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ap_li_st_gr_sp, null);
            views.frameList.addView(layout);
            gridView = layout.findViewById(R.id.list_grid_space);

            gridView.setExpanded(true);
            gridView.setNumColumns(item.colNum);
            aa = new ItemAdapter(getContext(), R.layout.l_a_l_g_s, item.children, request, item.premiumFlag);
            gridView.setAdapter(aa);
        } else if (item.style == 4) {
            layout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ap_li_st_li_de, null);
            views.frameList.addView(layout);
            listView = layout.findViewById(R.id.list);

            CartAdapter cartAdapter = new CartAdapter(getContext(), R.layout.lst_ap_lt_lt_detail, item.children, item.header, views.cartSummaryLayout, request, item.premiumFlag);
            listView.setAdapter(cartAdapter);
        } else {
            layout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ap_li_st_li, null);
            views.frameList.addView(layout);
            listView = layout.findViewById(R.id.list);

            CartAdapter2 cartAdapter2 = new CartAdapter2(getContext(), R.layout.lst_ap_lt_lt, item.children, item.header, views.cartSummaryLayout, request, item.premiumFlag);
            listView.setAdapter(cartAdapter2);
        }

    }

    /**
     * Swaps the reload button for the spinner while a page request is in flight.
     */
    private void showLoading() {
        views.reloadButton.setVisibility(View.INVISIBLE);
        views.reloadLoading.setVisibility(View.VISIBLE);
        // Stays true until updatePaging runs on the reply, on the error or in onStop.
        isLastPage = true;
    }

    /**
     * A null item counts as the last page. For example, currentPage 1 with numPage 3 shows the
     * button and sets isLastPage to false, while currentPage 3 with numPage 3 hides both views and
     * sets it to true.
     */
    final void updatePaging() {
        if (item == null || item.currentPage >= item.numPage) {
            views.reloadButton.setVisibility(View.INVISIBLE);
            views.reloadLoading.setVisibility(View.INVISIBLE);
            isLastPage = true;
        } else {
            views.reloadButton.setVisibility(View.VISIBLE);
            views.reloadLoading.setVisibility(View.INVISIBLE);
            isLastPage = false;
        }
    }

    /**
     * The indicator is bound only when there is more than one image, and a single image hides it.
     * A null imageList leaves the pager without an adapter.
     */
    private void setupSlider() {
        if (item != null && item.imageList != null) {
            views.sliderPager.setAdapter(new ProductImagePagerAdapter(getActivity(), item.imageList));
            CircleIndicator indicator = rootView.findViewById(R.id.slider_indicator);
            if (item.imageList.size() > 1) {
                indicator.setViewPager(views.sliderPager);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The slider's height is the screen width times a ratio read from a dimension resource. For
     * example, a width of 1080 px with a ratio of 0.5 gives 540 px. The variable named width is
     * reused to hold that height.
     */
    private void setupSliderHeight() {
        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.item_slider_height_from_width_ratio, outValue, true);
        float heightFromWidthRatio = outValue.getFloat();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels; // Full width of screen
        width = (int) (width * heightFromWidthRatio);

        RelativeLayout.LayoutParams sliderLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
        views.sliderLayout.setLayoutParams(sliderLayoutParams);
    }

    /**
     * When there is no network, it only shows a toast and leaves the paging state unchanged.
     */
    final void reload() {
        if (AppHelper.isNetworkConnected(getActivity())) {
            requestItemChildren();
        } else {
            Toast.makeText(getActivity(), R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    // request for content list
    private void requestItemChildren() {
        // Called before the request is queued, so isLastPage is already true while the request is
        // in flight. The request field is replaced so that onStop cancels the newest request.
        showLoading();
        // method 1 is a POST request
        request = new ItemChildrenRequest(this, Request.Method.POST, AppHelper.ITEM_CHILDREN_URL, new ItemChildrenResponse(this), new ItemChildrenError(this));
        AppController.getInstance().addRequest(request, "view_item_children");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The menu is added only when hideInfoMenu is 0. This reads the item, so item must already
        // be set.
        if (item.hideInfoMenu == 0) {
            inflater.inflate(R.menu.list, menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters: the view holder first, then setupViews, then the item, and bindItem
        // last, because bindItem uses all three.
        rootView = inflater.inflate(R.layout.fragment_item_view_place, container, false);
        views = new ViewHolder(rootView, getActivity());
        rootView.setTag(views);

        // Get list id
        Intent intent = getActivity().getIntent();
        itemId = intent.getStringExtra(AppHelper.EXTRA_VIEW_UID);

        setupViews();

        // The item is taken from the activity only on the first view creation of an instance.
        // Later view creations reuse the field, so children appended by earlier pages are kept.
        if (needsSetup) {
            needsSetup = false;
            // Get list object
            if (getActivity() instanceof ItemViewActivity) {
                ItemViewActivity act = (ItemViewActivity) getActivity();
                this.item = act.getItem();
            }
        }
        this.bindItem();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        needsSetup = true;
    }

    /**
     * The MenuItem parameter is also named item and hides the field, so the ShopItem is reached
     * through this.item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case R.id.share:

                // let user share this page
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own task document
                // instead of on top of this task.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                sendIntent.putExtra(Intent.EXTRA_TEXT, this.item.share);
                startActivity(Intent.createChooser(sendIntent, getString(R.string.list_share_chooser)));
                break;


            case R.id.download:

                // Uses the slider's current page and appends the stored path to IMAGE_BASE_URL.
                // Does nothing when there are no images.
                if (this.item.imageList == null || this.item.imageList.isEmpty()) {
                    break;
                }
                String url = AppHelper.IMAGE_BASE_URL + this.item.imageList.get(views.sliderPager.getCurrentItem());
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getContext()).asBitmap();
                requestBuilder.load(url);
                // DownloadTarget saves the bitmap once Glide has loaded it.
                requestBuilder.into(new DownloadTarget(this));

                break;


            default:
                break;
        }

        // The super result is returned even for the handled share and download actions.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {

        // A cancelled Volley request delivers neither its response nor its error. updatePaging
        // therefore runs here so that the spinner and isLastPage do not stay stuck in the loading
        // state.
        if (request != null) {
            request.cancel();
            updatePaging();
        }

        super.onStop();

    }

}
