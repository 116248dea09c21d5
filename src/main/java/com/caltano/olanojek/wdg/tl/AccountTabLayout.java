/*
 * Builds one tab per FragmentTab in a caller-supplied list, keeping list order, with a custom view
 * from tab_ant_menu whose text is the string resource returned by getPosition().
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

public class AccountTabLayout extends TabLayout {
    public AccountTabLayout(Context context) {
        super(context);
    }

    public AccountTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void addTab(int position) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tab_ant_menu, null);
        TextView textView = (TextView) v.findViewById(R.id.tab_menu_text);
        // The value passed in is used as a string resource id, so getPosition() must return one.
        textView.setText(getContext().getString(position));

        Tab tab = this.newTab();
        tab.setCustomView(v);

        this.addTab(tab);
    }

    /**
     * An empty list adds no tabs, and a null list throws at size(). Existing tabs are kept, so
     * repeated calls append.
     */
    public void addTabs(ArrayList<FragmentTab> tabList) {
        int i = 0;
        for (int size = tabList.size(); i < size; i++) {
            addTab(tabList.get(i).getPosition());
        }
    }
}
