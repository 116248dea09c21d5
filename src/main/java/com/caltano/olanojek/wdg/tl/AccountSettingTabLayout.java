/*
 * Fills a TabLayout with one tab per AppHelper.AccountSettingTab constant, in declaration order.
 * Each tab shows a view inflated from tab_act_stg_menu carrying that constant's label string.
 * Nothing is cleared first, so a second call to addAllTabs appends a duplicate set.
 */
package com.caltano.olanojek.wdg.tl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

public class AccountSettingTabLayout extends TabLayout {
    public AccountSettingTabLayout(Context context) {
        super(context);
    }

    public AccountSettingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountSettingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addTab(int position) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_act_stg_menu, null);
        TextView textView = (TextView) v.findViewById(R.id.tab_menu_text);
        // The argument goes to getString, so despite its name it must be a string resource id; an
        // id that does not exist throws Resources.NotFoundException.
        textView.setText(getContext().getString(position));

        Tab tab = this.newTab();
        tab.setCustomView(v);

        // This resolves to TabLayout's public addTab(Tab), not the private int overload, and
        // appends at the end; the first tab added to an empty layout becomes selected.
        this.addTab(tab);
    }

    public void addAllTabs() {
        for (int i = 0; i < AppHelper.AccountSettingTab.values().length; i++) {
            // Add tab
            addTab(AppHelper.AccountSettingTab.values()[i].getLabelRes());
        }
    }
}
