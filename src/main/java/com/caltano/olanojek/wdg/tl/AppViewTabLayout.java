/*
 * Turns each Block in appInfo.components into a tab, skipping null entries. When fontType is 1 the
 * tab shows an icon with a name and an optional count; any other value gives an icon-only view.
 * Each icon is fetched through Glide from AppHelper.ICON_URL_PREFIX plus the block's icon, so the
 * image arrives after the tab is already added.
 */
package com.caltano.olanojek.wdg.tl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.tabs.TabLayout;

import app.model.AppInfo;
import app.model.Block;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.Locale;

public class AppViewTabLayout extends TabLayout {
    /**
     * Kept from construction and used both for the Glide request and for the count format string.
     */
    private Context context;

    public AppViewTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AppViewTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AppViewTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void addMenuItem(AppInfo appInfo, int position) {
        Block block = appInfo.components.get(position);
        // Null entries add no tab, so tab indexes shift from component indexes: components [A,
        // null, C] give two tabs, with C at tab index 1.
        if (block == null) return;

        View v = null;
        if (appInfo.fontType == 1) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.ap_view_menu_icn, null);

            TextView textView = (TextView) v.findViewById(R.id.tab_menu_text);
            textView.setText(block.name);

            TextView textViewNum = (TextView) v.findViewById(R.id.tab_menu_text_num);
            // The count appears only when numList and the block's category are both 1; otherwise
            // it is set to GONE, so it takes up no space in the tab.
            if (appInfo.numList == 1 && block.category == 1) {
                textViewNum.setVisibility(View.VISIBLE);
                // The list_count resource is used as a format pattern under the default locale,
                // with listCount as its argument.
                textViewNum.setText(String.format(Locale.getDefault(), context.getString(R.string.list_count), block.listCount));
            } else {
                textViewNum.setVisibility(View.GONE);
            }

            // A custom color is applied to both texts only for premium apps whose colorFont is not
            // -1; otherwise the layout's own colors stay.
            if (appInfo.premiumFlag && appInfo.colorFont != -1) {
                textView.setTextColor(appInfo.colorFont);
                textViewNum.setTextColor(appInfo.colorFont);
            }
        } else {
            v = LayoutInflater.from(getContext()).inflate(R.layout.ap_view_menu_icn_no_text, null);
        }

        ImageView imageView = (ImageView) v.findViewById(R.id.tab_menu_icon);
        String imageUrl = AppHelper.ICON_URL_PREFIX + block.icon;
        RequestBuilder<Drawable> reg;
        // Glide.with(context) ties the load to that context's lifecycle, and into() sets the image
        // asynchronously, with the options from AppHelper.getImageOptions().
        reg = Glide.with(context).load(imageUrl);
        reg.apply(AppHelper.getImageOptions());
        reg.into(imageView);

        Tab tab = this.newTab();
        tab.setCustomView(v);

        this.addTab(tab);
    }

    public void addMenuItems(AppInfo appInfo) {
        int i = 0;
        // Iterates by index over the size read once at the start, handing the whole AppInfo to
        // addMenuItem so it can read the shared flags as well as the block.
        for (int size = appInfo.components.size(); i < size; i++) {
            addMenuItem(appInfo, i);
        }
    }
}
