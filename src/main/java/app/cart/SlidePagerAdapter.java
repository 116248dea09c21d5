/*
 * Pages through AppInfo.sliders, inflating one image page per slide and loading its image with
 * Glide from AppHelper.SLIDE_IMAGE_PATH followed by the slide's image. Each page gets a
 * SlideClickListener, which reads this adapter's context and data.
 */
package app.cart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.AppInfo;
import app.model.Component;

import java.util.ArrayList;

public class SlidePagerAdapter extends PagerAdapter {

    Context context;
    AppInfo data;
    private LayoutInflater inflater;
    private ArrayList<Component> slides;

    public SlidePagerAdapter(Context context, AppInfo data) {
        this.context = context;
        this.data = data;
        // The sliders list is held by reference, so changes to it need notifyDataSetChanged before
        // the pager sees them.
        slides = data.sliders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches only when the
        // view and the key are the same object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Component slide = slides.get(position);
        View itemView = inflater.inflate(R.layout.list_app_slide, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        String imageUrl = AppHelper.SLIDE_IMAGE_PATH + slide.image;
        RequestBuilder<Drawable> request = Glide.with(context).load(imageUrl);
        request.apply(AppHelper.getImageOptions());
        request.into(imageView);
        // PagerAdapter expects instantiateItem to add the page to the container; index 0 places it
        // first among the container's children.
        container.addView(itemView, 0);
        itemView.setOnClickListener(new SlideClickListener(this, slide));
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the key, so each add is paired with
        // one remove.
        container.removeView((View) object);
    }
}
