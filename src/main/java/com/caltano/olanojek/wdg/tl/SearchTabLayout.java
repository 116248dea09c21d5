/*
 * Populates a TabLayout with one tab per AppHelper.SearchSortType constant, in declaration order,
 * so tab index i matches the constant at ordinal i. Each tab is a tab_search_menu view showing the
 * constant's label string.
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

public class SearchTabLayout extends TabLayout {
    public SearchTabLayout(Context context) {
        super(context);
    }

    public SearchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addTab(int position) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_search_menu, null);
        TextView textView = (TextView) v.findViewById(R.id.tab_menu_text);
        // The value is a string resource id from getLabelRes(), resolved with getString; an
        // invalid id throws Resources.NotFoundException.
        textView.setText(getContext().getString(position));

        Tab tab = this.newTab();
        tab.setCustomView(v);

        // Appends through TabLayout's addTab(Tab); on an empty layout the first tab becomes
        // selected, and repeat calls to addAllTabs duplicate the tabs.
        this.addTab(tab);
    }

    public void addAllTabs() {
        for (int i = 0; i < AppHelper.SearchSortType.values().length; i++) {
            // Add tab
            addTab(AppHelper.SearchSortType.values()[i].getLabelRes());
        }
    }
}
