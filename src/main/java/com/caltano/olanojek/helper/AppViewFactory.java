/*
 * Builds the main content of an app view from an AppInfo description. inflateLayout clears a
 * container, inflates one of several layouts chosen by appViewData.layout, and wires it as tabs
 * with a pager, a side drawer, a list, a grid or a flexible recycler list, with an auto-scrolling
 * slider on some variants. Each setup helper colors its view from the theme and returns the view
 * that holds the items, which inflateLayout passes back. Item selection goes through
 * selectDrawerItem or openItemFragment, both of which record appViewData.sessionIndex before
 * showing a component. Slider layouts size themselves in a global-layout callback, which resizes
 * the slider, scrolls to the top, and starts a timer that stops while the pager is detached.
 */
package com.caltano.olanojek.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import app.cart.SlidePagerAdapter;
import app.adapter.ItemGridAdapter;
import app.adapter.ItemListAdapter;
import app.adapter.ItemPagerAdapter;
import app.adapter.ItemRecyclerAdapter;
import app.adapter.ItemSimpleAdapter;
import c.d.a.discount.menu.DiscountMenuFragment;
import app.model.AppInfo;

import com.caltano.olanojek.R;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.caltano.olanojek.widget.ExpandableHeightGridView;
import com.caltano.olanojek.wdg.tl.AppViewTabLayout;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.Timer;

import me.relex.circleindicator.CircleIndicator;

public class AppViewFactory {

   /**
    * Grid variant: the item layout follows fontType (2 uses the fullscreen layout, 1 uses
    * l_a_v_g_c, any other value the no-font layout), and the column count comes from colNum. The
    * scroll listener lets the swipe refresh layout act only while the grid sits at its top, and
    * the pressed selector is a darker shade of the theme color.
    */
   private static Object setupGridView(Context context, View view, AppInfo appViewData, SwipeRefreshLayout refreshLayout) {
      GridView gridView = (GridView) view.findViewById(R.id.grid_list);
      if (appViewData.fontType == 2) {
         gridView.setAdapter(new ItemGridAdapter(context, R.layout.list_app_view_grid_component_fullscreen, appViewData));
      } else if (appViewData.fontType == 1) {
         gridView.setAdapter(new ItemGridAdapter(context, R.layout.l_a_v_g_c, appViewData));
      } else {
         gridView.setAdapter(new ItemGridAdapter(context, R.layout.list_app_view_grid_component_no_font, appViewData));
      }
      gridView.setNumColumns(appViewData.colNum);
      gridView.setOnItemClickListener(new ListItemClickListener2(context, appViewData));
      gridView.setBackgroundColor(AppHelper.getThemeColor(context));
      gridView.setSelector(new ColorDrawable(AppHelper.darkenColor(AppHelper.getThemeColor(context))));
      gridView.setOnScrollListener(new GridScrollListener(gridView, refreshLayout));
      return gridView;
   }

   /**
    * Drawer variant: only content_frame comes from the inflated view. The drawer, toolbar, header
    * icon, header text and menu list are looked up in the activity, so context must be an Activity
    * whose layout holds those ids. The header shows the app name and an icon loaded by Glide from
    * URL_APP_ICON plus appViewData.icon.
    */
   private static Object setupDrawer(Context context, View view, AppInfo appViewData, StringRequest cancellableRequest) {
      FrameLayout contentFrame = (FrameLayout) view.findViewById(R.id.content_frame);
      DrawerLayout drawerLayout = (DrawerLayout) ((Activity) context).findViewById(R.id.drawer_layout);
      Toolbar toolbar = (Toolbar) ((Activity) context).findViewById(R.id.toolbar);
      ImageView imageView = (ImageView) ((Activity) context).findViewById(R.id.drawer_header_icon);
      TextView textView = (TextView) ((Activity) context).findViewById(R.id.drawer_header_text);

      // setup drawer header details
      textView.setText(appViewData.name);
      String imageUrl = AppHelper.URL_APP_ICON + appViewData.icon;
      RequestBuilder<Drawable> tmp = Glide.with(context).load(imageUrl);
      tmp.apply(AppHelper.getImageOptions());
      tmp.into(imageView);

      // setup drawer toggle
      ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle((Activity) context, drawerLayout,
         toolbar, R.string.app_name, R.string.app_name);
      drawerToggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(context, R.color.colorWhite));
      // syncState matches the toggle icon to the drawer's current open or closed state.
      drawerToggle.syncState();

      // setup drawer menu list
      ListView listView = (ListView) ((Activity) context).findViewById(R.id.drawer_list);
      listView.setAdapter(new ItemSimpleAdapter(context, R.layout.lst_ap_viw_drw_ment, appViewData));
      DrawerItemClickListener listener = new DrawerItemClickListener(context, drawerLayout,
         contentFrame, appViewData, cancellableRequest);
      // The first component is shown at once, before any menu tap; an empty component list leaves
      // the content frame empty.
      selectDrawerItem(context, drawerLayout, contentFrame, appViewData, 0, cancellableRequest);
      listView.setOnItemClickListener(listener);
      listView.setBackgroundColor(AppHelper.getThemeColor(context));
      listView.setSelector(new ColorDrawable(AppHelper.darkenColor(AppHelper.getThemeColor(context))));
      return listView;
   }

   /**
    * Tab variant used for layouts 0, 1 and any unhandled value: the custom tab layout takes its
    * menu items from appViewData and the pager shows the pages. Syncing runs both ways. Page
    * swipes move the tab through TabLayoutOnPageChangeListener, and tab taps are handled by
    * BrowserTabSelectionListener. Tab 0 is then selected when it exists.
    */
   private static Object setupNavigation(Context context, View view, AppInfo appViewData,
                                          StringRequest cancellableRequest, SwipeRefreshLayout refreshLayout) {

      // setup navigation layout
      AppViewTabLayout tabLayout = (AppViewTabLayout) view.findViewById(R.id.navigation_layout);
      tabLayout.setBackgroundColor(AppHelper.getThemeColor(context));
      tabLayout.addMenuItems(appViewData);

      // setup navigation pager
      ItemPagerAdapter pagerAdapter = new ItemPagerAdapter(context, appViewData, appViewData.header, cancellableRequest);
      ViewPager pager = (ViewPager) view.findViewById(R.id.navigation_pager);
      pager.setAdapter(pagerAdapter);

      // set view pager tab layout synchronization
      pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

      // set selected tab listener
      tabLayout.addOnTabSelectedListener(new BrowserTabSelectionListener(pager, appViewData, context, tabLayout));

      // select first tab
      if (tabLayout.getTabAt(0) != null) tabLayout.getTabAt(0).select();
      updateTabColors(context, pager, tabLayout, appViewData);
      return pager;
   }

   /**
    * Returns the item-holding view built for the chosen layout, typed as Object: a ViewPager,
    * ListView, GridView or RecyclerView. Layout 2 returns the drawer's menu list. Layouts 6 and 7
    * add the slider only when the stored premium preference is on and otherwise fall back to the
    * plain list or grid. Example: layout 3 has no branch of its own and falls through to the final
    * else, giving the same top tab layout as 0.
    */
   public static Object inflateLayout(Context context, FrameLayout containerLayout, AppInfo appViewData, StringRequest cancellableRequest, SwipeRefreshLayout refreshLayout) {
      View inflatedView = null;
      Object inflatedObject = null;
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // Clearing first means each call replaces whatever an earlier call put in the container.
      containerLayout.removeAllViews();

      // inflate the layout matching the layout type and put it inside the given container
      if (appViewData.layout == 0) {
         // Inflating with a null parent and adding afterwards means the container's default layout
         // params apply to each inflated root.
         inflatedView = inflater.inflate(R.layout.ap_v_top, null);
         inflatedObject = setupNavigation(context, inflatedView, appViewData, cancellableRequest, refreshLayout);
      } else if (appViewData.layout == 1) {
         inflatedView = inflater.inflate(R.layout.ap_view_btm, null);
         inflatedObject = setupNavigation(context, inflatedView, appViewData, cancellableRequest, refreshLayout);
      } else if (appViewData.layout == 2) {
         inflatedView = inflater.inflate(R.layout.ap_view_lft, null);
         inflatedObject = setupDrawer(context, inflatedView, appViewData, cancellableRequest);
      } else if (appViewData.layout == 5) {
         inflatedView = inflater.inflate(R.layout.ap_v_grid, null);
         inflatedObject = setupGridView(context, inflatedView, appViewData, refreshLayout);
      } else if (appViewData.layout == 4) {
         inflatedView = inflater.inflate(R.layout.ap_view_lst, null);
         inflatedObject = setupListView(context, inflatedView, appViewData, refreshLayout);
      } else if (appViewData.layout == 6) {
         if (new AppPreferences(context).isLayoutPremium()) {
            inflatedView = inflater.inflate(R.layout.ap_view_lst_slider, null);
            setupSliderLayout(context, inflatedView, appViewData);
         } else {
            inflatedView = inflater.inflate(R.layout.ap_view_lst, null);
         }
         inflatedObject = setupListView(context, inflatedView, appViewData, refreshLayout);
      } else if (appViewData.layout == 7) {
         if (new AppPreferences(context).isLayoutPremium()) {
            inflatedView = inflater.inflate(R.layout.ap_v_grid_slider, null);
            setupSliderLayout(context, inflatedView, appViewData);
            ExpandableHeightGridView gridView = (ExpandableHeightGridView) inflatedView.findViewById(R.id.grid_list);
            gridView.setExpanded(true);
         } else {
            inflatedView = inflater.inflate(R.layout.ap_v_grid, null);
         }
         inflatedObject = setupGridView(context, inflatedView, appViewData, refreshLayout);
      } else if (appViewData.layout == 8) {
         // Layouts 8 and 9 decide from appViewData.premiumFlag rather than the stored preference;
         // without the flag they fall back to the plain grid.
         if (!appViewData.premiumFlag) {
            // build grid view
            inflatedView = inflater.inflate(R.layout.ap_v_grid, null);
            inflatedObject = setupGridView(context, inflatedView, appViewData, refreshLayout);
         } else {
            // build flex list view
            inflatedView = inflater.inflate(R.layout.fragment_app_view_flex, null);
            inflatedObject = setupFlexList(context, inflatedView, appViewData);
         }
      } else if (appViewData.layout == 9) {
         if (!appViewData.premiumFlag) {
            // build grid view
            inflatedView = inflater.inflate(R.layout.ap_v_grid, null);
            inflatedObject = setupGridView(context, inflatedView, appViewData, refreshLayout);
         } else {
            // build flex list view with slider
            inflatedView = inflater.inflate(R.layout.fragment_app_view_flex_slider, null);
            setupSliderLayout(context, inflatedView, appViewData);
            inflatedObject = setupFlexList(context, inflatedView, appViewData);
         }
      } else {
         inflatedView = inflater.inflate(R.layout.ap_v_top, null);
         inflatedObject = setupNavigation(context, inflatedView, appViewData, cancellableRequest, refreshLayout);
      }
      containerLayout.addView(inflatedView);
      return inflatedObject;
   }

   /**
    * Shows the component at position in the drawer's content frame. It closes an open drawer and
    * empties the frame. For a position below the component count, it stores the position as
    * sessionIndex and adds the view built by ComponentViewBuilder. Example: with three components,
    * position 3 leaves the frame empty and sessionIndex unchanged. When context is an
    * AppViewActivity, each shown component is followed by a call to maybeShowInterstitialAd.
    */
   static void selectDrawerItem(Context context, DrawerLayout drawerLayout, FrameLayout contentFrame,
                                        AppInfo appViewData, int position, StringRequest cancellableRequest) {
      if (drawerLayout.isDrawerOpen(Gravity.START)) {
         drawerLayout.closeDrawers();
      }
      contentFrame.removeAllViews();
      if (position < appViewData.components.size()) {
         appViewData.sessionIndex = position;
         View childView = ComponentViewBuilder.createComponentView(context, contentFrame, appViewData.components.get(position),
            appViewData.header, appViewData, cancellableRequest);
         contentFrame.addView(childView);
         if (context instanceof AppViewActivity) {
            AppViewActivity appViewActivity = (AppViewActivity) context;
            appViewActivity.maybeShowInterstitialAd();
         }
      }
   }

   /**
    * List variant: a borderType of 1 draws one-pixel dividers and any other value hides them. The
    * list is found by the drawer_list id inside the inflated view, and the same scroll listener as
    * the grid gates pull-to-refresh.
    */
   private static Object setupListView(Context context, View view, AppInfo appViewData, SwipeRefreshLayout refreshLayout) {
      // create appearance of the list view
      ListView listView = (ListView) view.findViewById(R.id.drawer_list);
      if (appViewData.borderType == 1) {
         listView.setDividerHeight(1);
      } else {
         listView.setDividerHeight(0);
      }

      // add list view data, item and listener
      listView.setAdapter(new ItemListAdapter(context, R.layout.l_a_v_l_c, appViewData));
      listView.setOnItemClickListener(new TabItemClickListener(context, appViewData));
      listView.setBackgroundColor(AppHelper.getThemeColor(context));
      listView.setSelector(new ColorDrawable(AppHelper.darkenColor(AppHelper.getThemeColor(context))));
      listView.setOnScrollListener(new GridScrollListener(listView, refreshLayout));
      return listView;
   }

   /**
    * Gives the tab at the pager's current item a darker theme color and every other tab the plain
    * theme color. It walks one tab per component, so the tab layout must hold at least
    * components.size() tabs; tabs without a custom view are skipped. Example: with current item 1
    * and three components, tab 1 is darkened and tabs 0 and 2 are not.
    */
   static void updateTabColors(Context context, ViewPager viewPager, AppViewTabLayout tabLayout, AppInfo appViewData) {
      int selection = viewPager.getCurrentItem();
      int tabCount = appViewData.components.size();
      for (int i = 0; i < tabCount; i++) {
         View containerView = tabLayout.getTabAt(i).getCustomView();
         if (containerView != null) {
            containerView.setBackgroundColor(selection == i ? AppHelper.darkenColor(AppHelper.getThemeColor(context)) : AppHelper.getThemeColor(context));
         }
      }
   }

   /**
    * Opens the component at position as a DiscountMenuFragment that replaces R.id.container, after
    * recording sessionIndex; context must be an AppCompatActivity. The back stack entry, named
    * after the fragment class, lets the back key return to the previous content. A position at or
    * past the component count does nothing.
    */
   public static void openItemFragment(Context context, AppInfo appViewData, int position) {
      if (position < appViewData.components.size()) {
         appViewData.sessionIndex = position;
         DiscountMenuFragment discountMenuFragment = DiscountMenuFragment.newInstance(appViewData.components.get(position), appViewData.header, appViewData);
         FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
         transaction.replace(R.id.container, discountMenuFragment);
         transaction.addToBackStack(discountMenuFragment.getClass().getName());
         transaction.commit();

         if (context instanceof AppViewActivity) {
            AppViewActivity appViewActivity = (AppViewActivity) context;
            appViewActivity.maybeShowInterstitialAd();
         }
      }
   }

   /**
    * Flexible list variant: a GridLayoutManager with colNum spans, where AppViewSpanLookup lets
    * each item span as many columns as its component size allows, so a row can mix wide and narrow
    * items. The item layout follows fontType the same way as in the grid variant. setHasFixedSize
    * tells RecyclerView that adapter changes will not change its own size, which saves relayouts.
    */
   private static Object setupFlexList(Context context, View view, AppInfo appViewData) {
      RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list);
      recyclerView.setHasFixedSize(true);

      // set up recycler list layout
      GridLayoutManager layoutManager = new GridLayoutManager(context, appViewData.colNum);
      AppViewSpanLookup viewSpanLookup = new AppViewSpanLookup(appViewData);
      layoutManager.setSpanSizeLookup(viewSpanLookup);
      recyclerView.setLayoutManager(layoutManager);

      // set up recycler list adapter
      if (appViewData.fontType == 2) {
         recyclerView.setAdapter(new ItemRecyclerAdapter(context, R.layout.list_app_view_flex_component_fullscreen, appViewData));
      } else if (appViewData.fontType == 1) {
         recyclerView.setAdapter(new ItemRecyclerAdapter(context, R.layout.list_app_view_flex_component, appViewData));
      } else {
         recyclerView.setAdapter(new ItemRecyclerAdapter(context, R.layout.list_app_view_flex_component_no_font, appViewData));
      }
      recyclerView.setBackgroundColor(AppHelper.getThemeColor(context));
      return recyclerView;
   }

   /**
    * Runs the same steps as openItemFragment: it records sessionIndex, replaces the container with
    * a DiscountMenuFragment on the back stack, and calls maybeShowInterstitialAd for an
    * AppViewActivity. Out-of-range positions do nothing.
    */
   public static void openItemFragmentAlt(Context context, AppInfo appViewData, int position) {
      if (position < appViewData.components.size()) {
         appViewData.sessionIndex = position;
         DiscountMenuFragment discountMenuFragment = DiscountMenuFragment.newInstance(appViewData.components.get(position), appViewData.header, appViewData);
         FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
         transaction.replace(R.id.container, discountMenuFragment);
         transaction.addToBackStack(discountMenuFragment.getClass().getName());
         transaction.commit();

         if (context instanceof AppViewActivity) {
            AppViewActivity appViewActivity = (AppViewActivity) context;
            appViewActivity.maybeShowInterstitialAd();
         }
      }
   }

   /**
    * Called from the global-layout callback once the slider has a width. The height is the width
    * times the height ratio, divided by the width ratio. Example: a width of 1080 with ratios of
    * 16 and 9 gives 1080 * 9 / 16 = 607 after integer division. Multiplying first keeps the
    * rounding to a single step.
    */
   static void resizeSlider(ViewTreeObserver.OnGlobalLayoutListener listener, NestedScrollView scrollView,
                                   RelativeLayout sliderLayout, Context context) {
      // resize slider layout
      int sliderWidth = sliderLayout.getWidth();
      int layoutWidthRatio = context.getResources().getInteger(R.integer.app_slider_layout_width_ratio);
      int layoutHeightRatio = context.getResources().getInteger(R.integer.app_slider_layout_height_ratio);
      int sliderHeight = sliderWidth * layoutHeightRatio / layoutWidthRatio;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
         LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight);
      sliderLayout.setLayoutParams(params);
      // Posting the scroll lets it run after the new height is laid out, so the scroll view starts
      // at its top.
      scrollView.post(new ScrollRunnable(scrollView));
      // Removing the listener makes the resize run only once. Below API 16, only the older method
      // name exists.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
         sliderLayout.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
      } else {
         sliderLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
      }
   }

   /**
    * Fills the slider pager with SlidePagerAdapter, links the circle indicator, and starts a Timer
    * that hands AutoScrollTask to a Handler every sliderInterval seconds; the first tick also
    * waits one full period. Example: a sliderInterval of 4 gives a delay and period of 4000 ms.
    */
   static void setupSliderTimer(Context context, View view, AppInfo appViewData) {
      // setup slider pager adapter
      ViewPager sliderPager = (ViewPager) view.findViewById(R.id.slider_pager);
      sliderPager.setAdapter(new SlidePagerAdapter(context, appViewData));
      CircleIndicator sliderIndicator = (CircleIndicator) view.findViewById(R.id.slider_indicator);
      sliderIndicator.setViewPager(sliderPager);

      // auto scroll slider pager
      final int itemNumber = appViewData.sliders.size();
      // The Handler is bound to the looper of the thread running this method, not to the Timer's
      // own background thread.
      final Handler sliderHandler = new Handler();
      // A one-element array lets the listener below swap and clear the timer from inside the
      // anonymous class, which can only capture effectively final locals.
      final Timer[] sliderTimer = { new Timer() };
      final AutoScrollTask runnable = new AutoScrollTask(sliderPager, itemNumber);
      final long sliderPeriod = appViewData.sliderInterval * 1000;
      sliderTimer[0].schedule(new PostToHandlerTask(sliderHandler, runnable),
         sliderPeriod, sliderPeriod);
      // stop auto scrolling while the pager is off screen and start it again when it returns
      sliderPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
         @Override
         public void onViewAttachedToWindow(View v) {
            // On the first attach the timer created above is still set, so a new one is made only
            // after a detach has cleared it. A cancelled Timer cannot be scheduled again, hence
            // the fresh instance.
            if (sliderTimer[0] == null) {
               sliderTimer[0] = new Timer();
               sliderTimer[0].schedule(new PostToHandlerTask(sliderHandler, runnable),
                  sliderPeriod, sliderPeriod);
            }
         }

         @Override
         public void onViewDetachedFromWindow(View v) {
            if (sliderTimer[0] != null) {
               sliderTimer[0].cancel();
               sliderTimer[0] = null;
            }
         }
      });
   }

   /**
    * Sets the scroll view background and defers slider sizing and the timer to a
    * GlobalLayoutListener, because the slider's width is not known until a layout pass has run.
    */
   private static void setupSliderLayout(Context context, View view, AppInfo appViewData) {
      NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
      scrollView.setBackgroundColor(AppHelper.getThemeColor(context));

      // register callback to adjust layout size
      final RelativeLayout sliderLayout = (RelativeLayout) view.findViewById(R.id.slider_layout);
      sliderLayout.getViewTreeObserver().addOnGlobalLayoutListener(
         new GlobalLayoutListener(scrollView, sliderLayout, context, view, appViewData));
   }

}
