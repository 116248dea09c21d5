/*
 * Supplies one page per Block in an AppInfo's component list to a ViewPager. Each page view is
 * built by ComponentViewBuilder from the block, the layout id, the config and the StringRequest
 * passed in. The view is added to the container and returned as the page's key object.
 * isViewFromObject matches that key by equals, and destroyItem removes the same view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.StringRequest;

import com.caltano.olanojek.helper.ComponentViewBuilder;

import app.model.AppInfo;
import app.model.Block;

import java.util.ArrayList;

public class ItemPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private int layoutId;
    private Context context;
    private AppInfo config;
    private ArrayList<Block> items;
    private StringRequest listener;

    public ItemPagerAdapter(Context context, AppInfo config, int layoutId, StringRequest listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = config.components;
        this.config = config;
        this.layoutId = layoutId;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        Block component = items.get(position);
        View componentView = ComponentViewBuilder.createComponentView(
                this.context, container, component, this.layoutId, this.config, this.listener);
        container.addView(componentView, 0);

        // The view itself is returned as the key, which is why destroyItem can cast the object
        // back to View.
        return componentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }


}
