/*
 * Adds tabs from a list of FragmentTab, in list order, each showing a tab_admin_info view whose
 * label is the string resource given by getPosition(). Tabs are only appended, never removed.
 */
package com.caltano.olanojek.wdg.tl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.model.FragmentTab;
import com.caltano.olanojek.R;

import java.util.ArrayList;

public class AdminInfoLayout extends TabLayout {
    public AdminInfoLayout(Context context) {
        super(context);
    }

    public AdminInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdminInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addTab(int position) {
        // Inflated with a null parent; the tab takes ownership of the view through tab.setCustomView(v).
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_admin_info, null);
        TextView textView = (TextView) v.findViewById(R.id.tab_menu_text);
        // The int passed in is resolved with getString, so it has to be a valid string resource id
        // rather than an index.
        textView.setText(getContext().getString(position));

        Tab tab = this.newTab();
        tab.setCustomView(v);

        // Calls TabLayout's addTab(Tab), which appends the tab and selects it only if the layout
        // was empty.
        this.addTab(tab);
    }

    /**
     * The list size is read once before looping; an empty list leaves the layout unchanged and a
     * null list throws.
     */
    public void addTabs(ArrayList<FragmentTab> tabList) {
        int i = 0;
        for (int size = tabList.size(); i < size; i++) {
            addTab(tabList.get(i).getPosition());
        }

    }
}
