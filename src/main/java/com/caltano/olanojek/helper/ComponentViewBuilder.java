/*
 * Builds the view for one content block by its category: plain text, a WebView for a link or
 * inline HTML, a map, a paged item list, or a call-to-action list. Several features and background
 * images only appear when the app's premium flag is set. For item lists it also wires a load-more
 * button and a scroll-end listener. requestListData queues the request for the next page, and
 * appendListItems merges the returned items and rebuilds the adapter. All state is static and
 * shared by every block: currentRequest goes to each adapter built later, listFinished tracks
 * whether more pages remain, and the WebView flags are copied from AppConfig once. Building a
 * second block overwrites what the first one set.
 */
package com.caltano.olanojek.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.MapView;
import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.widget.ExpandableHeightGridView;
import app.cart.CartAdapter;
import app.cart.CartAdapter2;
import app.cart.CompactItemAdapter;
import app.cart.CtaAdapter;
import app.cart.GridItemAdapter;
import app.cart.ItemAdapter;
import app.model.AppInfo;
import app.model.Block;
import app.model.ShopItem;

import java.util.ArrayList;

import org.json.JSONArray;

public class ComponentViewBuilder {
    private static final String TAG = "S";

    /**
     * Rebuilt from the given context on every createComponentView call and shared through this
     * static field.
     */
    static AppPreferences viewHelper;
    /**
     * True once the list has no more pages, and also while a page load is running. Written by
     * updateLoadButton and showLayoutHideButton.
     */
    static boolean listFinished;

    /**
     * Passed to every adapter this class creates. It starts as the caller's request and is
     * replaced by each page load in requestListData.
     */
    private static StringRequest currentRequest;

    /**
     * These flags are copied from AppConfig when the class is initialised, so later changes to
     * AppConfig do not reach them.
     */
    static boolean javaScriptEnabled = AppConfig.javaScriptEnabled;
    static boolean cacheEnabled = AppConfig.cacheEnabled;
    static boolean geolocationEnabled = AppConfig.geolocationEnabled;
    static boolean overviewEnabled = AppConfig.overviewEnabled;
    static boolean mixedContentAllowed = AppConfig.mixedContentAllowed;
    static boolean zoomSupported = AppConfig.zoomSupported;
    static boolean saveFormData = AppConfig.saveFormData;
    static boolean javaScriptOverridden = AppConfig.javaScriptOverridden;
    static boolean fileAccessEnabled = AppConfig.fileAccessEnabled;

    /**
     * Returns the inflated view for the block without attaching it to parent. Side effects: it
     * overwrites the static currentRequest, and it clears component.webView and component.layout
     * and may set them again.
     */
    public static View createComponentView(Context context, ViewGroup parent, final Block component, int defaultColorIndex, AppInfo app, StringRequest viewRequest) {
        viewHelper = new AppPreferences(context);

        currentRequest = viewRequest;
        View componentView;
        final LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null block or a missing inflater gives an empty placeholder View instead of an
        // exception.
        if (component == null || vi == null) {
            componentView = new View(context);
            return componentView;
        }
        // Cleared first so a block that is not a web block never keeps references from an earlier
        // build. Only the link and inline HTML branch sets them again.
        component.webView = null;
        component.layout = null;

        // 0: text, 3: web link, 5: inline HTML, 2: map, 1: item list, 4: call-to-action list
        if (component.category == 0) {
            componentView = vi.inflate(R.layout.ap_view_menu_txt, parent, false);
            TextView contentTitleTextView = componentView.findViewById(R.id.component_title);
            TextView contentInfoTextView = componentView.findViewById(R.id.component_content);
            contentTitleTextView.setText(component.name);
            contentInfoTextView.setText(component.attrPrimary);
            // The background loads only for premium apps. Its URL is the base URL with the block's
            // file name appended, so "hero.jpg" becomes the base followed by "hero.jpg". Glide
            // loads it asynchronously into the scroll frame.
            if (component.background != null && app.premiumFlag) {
                NestedScrollView frameLayout = componentView.findViewById(R.id.component_frame);
                String imageUrl = AppHelper.COMPONENT_BACKGROUND_URL + component.background;
                Glide.with(context)
                        .load(imageUrl)
                        .apply(AppHelper.getImageOptions())
                        .into(new NestedScrollDrawableTarget(frameLayout, component));
            }
        } else if (component.category == 3 || (component.category == 5 && app.premiumFlag)) {
            // Category 3 always gets a WebView. Category 5 gets one only for premium apps;
            // otherwise it falls through to the text layout at the end.
            componentView = vi.inflate(R.layout.ap_view_menu_lnk, parent, false);
            final WebView webView = componentView.findViewById(R.id.web_view);
            final RelativeLayout layout = componentView.findViewById(R.id.loading);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Third-party cookies are accepted for this WebView from Lollipop on, where this
                // method exists.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            // attrSecondary carries the zoom setting, and the spinner layout goes to the page
            // client.
            configureWebView(context, webView, layout, component.attrSecondary);
            if (component.category == 5) {
                // The inline HTML is wrapped in a page with a device-width viewport, a remote
                // stylesheet, the bundled asset font on every element, and images capped at the
                // page width. attrPrimary becomes the raw body markup.
                String cta = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><link rel=\"stylesheet\" href=\"https://www.w3schools.com/w3css/4/w3pro.css\"></head><body><style type=\"text/css\">@font-face {font-family: MyFont;src: " +
                        "url(\"file:///android_asset/CustomFont-Regular.ttf\")}" +
                        "body,* {font-family: MyFont; font-size: large;}" +
                        "img{display: inline;height: auto;max-width: 100% !important;}" +
                        "</style>" + component.attrPrimary + "</body></html>";
                // This content is loaded as data, not fetched, so it skips the connectivity and
                // URL checks that the link branch goes through.
                webView.loadDataWithBaseURL("", cta, "text/html", "UTF-8", "");
            } else {
                // The cast requires parent's context to be an Activity. For an item link,
                // loadWebContent opens ItemViewActivity instead of loading the page.
                loadWebContent((Activity) parent.getContext(), webView, layout, component.attrPrimary);
            }
            // Stored on the block so other code can reach the live WebView and its spinner.
            component.webView = webView;
            component.layout = layout;
        } else if (component.category == 2) {
            componentView = vi.inflate(R.layout.ap_view_menu_map, parent, false);
            final MapView listView = componentView.findViewById(R.id.map_view);
            // A MapView needs its lifecycle calls. onCreate with a fresh Bundle followed at once
            // by onResume starts it here, and MarkerMapReadyCallback sets up the map
            // asynchronously.
            listView.onCreate(new Bundle());
            listView.onResume();
            listView.getMapAsync(new MarkerMapReadyCallback(component, context));
        } else if (component.category == 1) {
            componentView = vi.inflate(R.layout.ap_view_menu_lst, parent, false);
            // A block with no items keeps the bare layout: no list, button handler or scroll
            // listener is attached.
            if (component.items.size() > 0) {
                final FrameLayout frameLayout = componentView.findViewById(R.id.frame_list);
                final RelativeLayout layout = componentView.findViewById(R.id.reload_loading);
                final Button button = componentView.findViewById(R.id.reload_button);
                final RelativeLayout summaryLayout = componentView.findViewById(R.id.cart_summary_layout);
                AppHelper.setBackgroundThemeColor(context, summaryLayout);
                // attrPrimary chooses the list style, and the returned view is what later page
                // loads re-adapt.
                final AbsListView listView = createListView(context, frameLayout, component, defaultColorIndex, summaryLayout, app);
                // The button and scroll-end listeners get the same list, summary and block, so
                // either one loads the next page into the same view.
                button.setOnClickListener(new ListItemClickListener(context, layout, button, component, listView, defaultColorIndex, summaryLayout, app));

                // The load-more button shows only while pages remain, for example currentPage 1 of
                // pageCount 3.
                updateLoadButton(layout, button, component);
                // Set again after updateLoadButton, so a list that is already on its last page is
                // marked finished here.
                listFinished = component.currentPage >= component.pageCount;
                NestedScrollView nestedScrollView = componentView.findViewById(R.id.component_frame);
                nestedScrollView.setOnScrollChangeListener(new NestedScrollEndListener(context, layout, button, component, listView, defaultColorIndex, summaryLayout, app));
            }
            // The background is applied whether or not the list has items.
            if (component.background != null && app.premiumFlag) {
                NestedScrollView frameLayout = componentView.findViewById(R.id.component_frame);
                String imageUrl = AppHelper.COMPONENT_BACKGROUND_URL + component.background;
                Glide.with(context)
                        .load(imageUrl)
                        .apply(AppHelper.getImageOptions())
                        .into(new NestedScrollBackgroundTarget(frameLayout, component));
            }
        } else if (component.category == 4 && app.premiumFlag) {
            // Non-premium apps send category 4 to the text fallback instead of this layout.
            componentView = vi.inflate(R.layout.app_view_component_cta, parent, false);
            TextView contentTitleTextView = componentView.findViewById(R.id.component_title);
            TextView contentInfoTextView = componentView.findViewById(R.id.component_content);
            contentTitleTextView.setText(component.name);
            contentInfoTextView.setText(component.attrPrimary);
            if (component.background != null && app.premiumFlag) {
                NestedScrollView frameLayout = componentView.findViewById(R.id.component_frame);
                String imageUrl = AppHelper.COMPONENT_BACKGROUND_URL + component.background;
                Glide.with(context)
                        .load(imageUrl)
                        .apply(AppHelper.getImageOptions())
                        .into(new NestedScrollBackgroundTargetAlt(frameLayout, component));
            }

            FrameLayout frameLayout = componentView.findViewById(R.id.frame_list);
            // With no call-to-action entries the frame stays empty.
            if (component.ctas.size() > 0) {
                populateCtaList(context, frameLayout, component, app);
            }
        } else {
            // Fallback for unknown categories and for premium-only categories in non-premium apps.
            // It matches the text branch exactly.
            componentView = vi.inflate(R.layout.ap_view_menu_txt, parent, false);
            TextView contentTitleTextView = componentView.findViewById(R.id.component_title);
            TextView contentInfoTextView = componentView.findViewById(R.id.component_content);
            contentTitleTextView.setText(component.name);
            contentInfoTextView.setText(component.attrPrimary);
            if (component.background != null && app.premiumFlag) {
                NestedScrollView frameLayout = componentView.findViewById(R.id.component_frame);
                String imageUrl = AppHelper.COMPONENT_BACKGROUND_URL + component.background;
                Glide.with(context)
                        .load(imageUrl)
                        .apply(AppHelper.getImageOptions())
                        .into(new NestedScrollDrawableTarget(frameLayout, component));
            }
        }
        return componentView;
    }

    /**
     * Fills parent with a grid or list for component.items. A numeric attrPrimary selects the
     * style; a non-numeric value counts as 0 and gives the plain list, so "2" picks the grid with
     * info and "x" picks the plain list. numeralPosition and summaryLayout reach only the list
     * adapters. appendListItems must map list types to adapters the same way.
     */
    public static AbsListView createListView(Context context, FrameLayout parent, Block component, int numeralPosition, RelativeLayout summaryLayout, AppInfo app) {
        // Clearing first lets this run again on the same frame without stacking views.
        parent.removeAllViews();
        AbsListView listView;
        // 1: grid, 2: grid with info, 3: spaced grid, 4: detailed list, otherwise plain list
        int listType = AppHelper.isNumeric(component.attrPrimary) ? Integer.parseInt(component.attrPrimary) : 0;
        if (listType == 1) {
            final LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = vi.inflate(R.layout.ap_li_st_gr, null);
            parent.addView(convertView);
            ExpandableHeightGridView expandableGridView = convertView.findViewById(R.id.list_grid);
            expandableGridView.setExpanded(true);
            // The column count comes from attrTertiary and defaults to 3 when it is null or not
            // numeric. "2" gives two columns, "abc" gives three.
            int columns = component.attrTertiary != null && AppHelper.isNumeric(component.attrTertiary) ?
                    Integer.parseInt(component.attrTertiary) : 3;
            expandableGridView.setNumColumns(columns);
            expandableGridView.setAdapter(new GridItemAdapter(context, R.layout.l_a_l_g, component.items, currentRequest, app.premiumFlag));
            listView = expandableGridView;
        } else if (listType == 2) {
            final LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = vi.inflate(R.layout.ap_li_st_gr_in, null);
            parent.addView(convertView);
            ExpandableHeightGridView expandableGridView = convertView.findViewById(R.id.list_grid_info);
            expandableGridView.setExpanded(true);
            int columns = component.attrTertiary != null && AppHelper.isNumeric(component.attrTertiary) ?
                    Integer.parseInt(component.attrTertiary) : 3;
            expandableGridView.setNumColumns(columns);
            expandableGridView.setAdapter(new CompactItemAdapter(context, R.layout.l_a_l_g_i, component.items, currentRequest, app.premiumFlag));
            listView = expandableGridView;
        } else if (listType == 3) {
            final LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = vi.inflate(R.layout.ap_li_st_gr_sp, null);
            parent.addView(convertView);

            ExpandableHeightGridView expandableGridView = convertView.findViewById(R.id.list_grid_space);
            expandableGridView.setExpanded(true);
            int columns = component.attrTertiary != null && AppHelper.isNumeric(component.attrTertiary) ?
                    Integer.parseInt(component.attrTertiary) : 3;
            expandableGridView.setNumColumns(columns);
            expandableGridView.setAdapter(new ItemAdapter(context, R.layout.l_a_l_g_s, component.items, currentRequest, app.premiumFlag));
            listView = expandableGridView;
        } else if (listType == 4) {
            final LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = vi.inflate(R.layout.ap_li_st_li_de, null);
            parent.addView(convertView);
            ListView detailedListView = convertView.findViewById(R.id.list);
            // Types 4 and default pass the numeral position and summary layout, which the grid
            // adapters never receive.
            detailedListView.setAdapter(new CartAdapter(context, R.layout.lst_ap_lt_lt_detail, component.items, numeralPosition, summaryLayout, currentRequest, app.premiumFlag));
            listView = detailedListView;
        } else {
            final LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = vi.inflate(R.layout.ap_li_st_li, null);
            parent.addView(convertView);
            ListView defaultListView = convertView.findViewById(R.id.list);
            defaultListView.setAdapter(new CartAdapter2(context, R.layout.lst_ap_lt_lt, component.items, numeralPosition, summaryLayout, currentRequest, app.premiumFlag));
            listView = defaultListView;
        }
        return listView;
    }

    private static void configureWebView(Context context, WebView webView, RelativeLayout layout, String zoomConfig) {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        // For example, "1" turns zoom off entirely, while "0" or a non-numeric value turns on the
        // built-in controls, with zoom support following zoomSupported.
        if (AppHelper.isNumeric(zoomConfig) && Integer.parseInt(zoomConfig) > 0) {
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
        } else {
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(zoomSupported);
        }
        // When javaScriptOverridden is set, the JavaScript setting is left as the WebView already
        // had it.
        if (!javaScriptOverridden) {
            settings.setJavaScriptEnabled(javaScriptEnabled);
        }
        settings.setSaveFormData(saveFormData);
        settings.setGeolocationEnabled(geolocationEnabled);
        settings.setAllowFileAccess(fileAccessEnabled);
        // File URLs may never read other file URLs or other origins, whatever fileAccessEnabled
        // says.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Every request from this WebView sends the fixed user agent "customapp" instead of the
        // platform default.
        settings.setUserAgentString("customapp");

        webView.setDownloadListener(new FileDownloadListener(context));

        // From KitKat on the view uses a hardware layer. The mixed content mode exists only from
        // Lollipop, so older versions keep the platform behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setMixedContentMode(mixedContentAllowed
                    ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    : WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebPageViewClient(webView, layout));
        // A chrome client is set only when the context is an AppViewActivity; otherwise none is
        // set.
        if (context instanceof AppViewActivity) {
            webView.setWebChromeClient(((AppViewActivity) context).getWebChromeClient());
        }
    }

    /**
     * Replaces the frame's content with one list of the block's call-to-action entries. The
     * adapter gets currentRequest as it stands at this call.
     */
    public static void populateCtaList(Context context, FrameLayout parent, Block component, AppInfo app) {
        parent.removeAllViews();
        final LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = vi.inflate(R.layout.app_cta_list, null);
        parent.addView(convertView);
        ListView listView = convertView.findViewById(R.id.list);
        CtaAdapter adapter = new CtaAdapter(context, R.layout.list_app_cta_list,
                component.ctas, app, currentRequest);
        listView.setAdapter(adapter);
    }

    private static void showLayoutHideButton(RelativeLayout layout, Button button) {
        button.setVisibility(View.INVISIBLE);
        layout.setVisibility(View.VISIBLE);
        // listFinished stays true until updateLoadButton sets it again.
        listFinished = true;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Item links open ItemViewActivity with the rest of the URL as the view UID; any other valid URL
     * loads in the WebView with a spinner shown in its place.
     */
    static void loadWebContent(Activity context, WebView webView, RelativeLayout layout, String attrPrimary) {
        // Offline, the user sees a toast and neither view changes.
        if (AppHelper.isNetworkConnected(context)) {
            if (!AppHelper.isValidUrl(attrPrimary)) {
                // An invalid URL is only logged at debug level, and the spinner and WebView stay
                // as they were.
                Log.d("web_view", context.getString(R.string.wrong_url_format));
                return;
            }
            if (attrPrimary.startsWith(AppHelper.ITEM_URL_PREFIX)) {
                // For example, ITEM_URL_PREFIX followed by "42" gives the view UID "42". The
                // WebView is left untouched on this path.
                String itemViewUid = attrPrimary.substring(AppHelper.ITEM_URL_PREFIX.length());
                Intent intent = new Intent(context, ItemViewActivity.class);
                intent.putExtra(AppHelper.EXTRA_VIEW_UID, itemViewUid);
                intent.putExtra(AppHelper.EXTRA_FINISH_AFTER_ACTION, true);
                context.startActivity(intent);
            } else {
                // The spinner is shown and the WebView hidden before the load starts.
                layout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(attrPrimary);
            }
        } else {
            Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    static void reloadListIfConnected(Context context, RelativeLayout layout, Button button, Block component, final AbsListView listView, final int defaultColorIndex, final RelativeLayout summaryLayout, AppInfo app) {
        // The cast requires an Activity context. Offline, the user sees a toast and no request is
        // made.
        if (AppHelper.isNetworkConnected((Activity) context)) {
            requestListData(context, layout, button, component, listView, defaultColorIndex, summaryLayout, app);
        } else {
            Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the parsed response items to component.items, then sets a new adapter of the kind
     * createListView chose, so the list redraws with old and new items together. A GridView maps
     * type 2 and type 3 to their adapters and any other type to GridItemAdapter. Any other list
     * maps type 4 to CartAdapter and the rest to CartAdapter2.
     */
    static void appendListItems(Context context, Block component, JSONArray response, AbsListView listView, int defaultColorIndex, RelativeLayout summaryLayout, AppInfo app) {
        ArrayList<ShopItem> items = component.items;
        ShopItem.appendItems(items, response);
        component.items = items;
        if (listView instanceof GridView) {
            int listType = AppHelper.isNumeric(component.attrPrimary) ? Integer.parseInt(component.attrPrimary) : 0;
            if (listType == 2) {
                CompactItemAdapter listAdapter = new CompactItemAdapter(context, R.layout.l_a_l_g_i, component.items, currentRequest, app.premiumFlag);
                listView.setAdapter(listAdapter);
            } else if (listType == 3) {
                ItemAdapter listAdapter = new ItemAdapter(context, R.layout.l_a_l_g_s, component.items, currentRequest, app.premiumFlag);
                listView.setAdapter(listAdapter);
            } else {
                GridItemAdapter listAdapter = new GridItemAdapter(context, R.layout.l_a_l_g, component.items, currentRequest, app.premiumFlag);
                listView.setAdapter(listAdapter);
            }
        } else {
            int listType = AppHelper.isNumeric(component.attrPrimary) ? Integer.parseInt(component.attrPrimary) : 0;
            if (listType == 4) {
                CartAdapter listAdapter = new CartAdapter(context, R.layout.lst_ap_lt_lt_detail, component.items, defaultColorIndex, summaryLayout, currentRequest, app.premiumFlag);
                listView.setAdapter(listAdapter);
            } else {
                CartAdapter2 listAdapter = new CartAdapter2(context, R.layout.lst_ap_lt_lt, component.items, defaultColorIndex, summaryLayout, currentRequest, app.premiumFlag);
                listView.setAdapter(listAdapter);
            }
        }
    }

    /**
     * For example, currentPage 2 of 5 shows the button and clears listFinished. currentPage 5 of 5
     * hides both views and sets listFinished.
     */
    static void updateLoadButton(RelativeLayout layout, Button button, Block component) {
        if (component.currentPage < component.pageCount) {
            button.setVisibility(View.VISIBLE);
            layout.setVisibility(View.INVISIBLE);
            listFinished = false;
        } else {
            button.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.INVISIBLE);
            listFinished = true;
        }
    }

    /**
     * The spinner is shown and the button hidden first. Then a POST to LIST_URL replaces
     * currentRequest and is queued under the tag "load_list", with the success and error listeners
     * getting the same layout and button. Adapters built after this point receive the new request.
     */
    private static void requestListData(Context context, RelativeLayout layout, Button button, Block component, final AbsListView listView, final int defaultColorIndex, final RelativeLayout summaryLayout, AppInfo app) {
        showLayoutHideButton(layout, button);

        currentRequest = new ComponentPageRequest(Request.Method.POST, AppHelper.LIST_URL,
                new LoadListResponseListener(context, component, listView, defaultColorIndex, summaryLayout, app, layout, button),
                new LoadErrorListener(layout, button, component), component);
        AppController.getInstance().addRequest(currentRequest, "load_list");
    }
}
