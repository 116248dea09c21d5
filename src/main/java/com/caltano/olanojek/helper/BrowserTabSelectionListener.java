package com.caltano.olanojek.helper;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.wdg.tl.AppViewTabLayout;
import com.google.android.material.tabs.TabLayout;

import app.model.AppInfo;

/**
 * Moves the navigation pager to the chosen tab and restyles the tab bar.
 */
final class BrowserTabSelectionListener implements TabLayout.OnTabSelectedListener {
    final ViewPager pager;
    final AppInfo appViewData;
    final Context context;
    final AppViewTabLayout tabLayout;

    BrowserTabSelectionListener(ViewPager pager, AppInfo appViewData, Context context, AppViewTabLayout tabLayout) {
        this.pager = pager;
        this.appViewData = appViewData;
        this.context = context;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition(), false);
        AppViewFactory.updateTabColors(context, pager, tabLayout, appViewData);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
