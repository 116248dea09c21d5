/*
 * Feeds a ViewPager with one image page per slot of a Uri array, each page narrower than the pager
 * so several are visible at once. instantiateItem inflates a page, shows its Uri if present and
 * attaches an ImageClickListener carrying the page position. That listener reaches back through
 * the package-visible context and callback fields. destroyItem removes the very view that
 * instantiateItem returned, and isViewFromObject matches on that view.
 */
package app.sell.images;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.order.sell.GiveComplainFragment;

import com.caltano.olanojek.R;

public class ImagePagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible so ImageClickListener can read resources and reach the fragment.
     */
    Context context;
    private Uri[] uris;
    GiveComplainFragment callback;

    public ImagePagerAdapter(Context context, Uri[] uris, GiveComplainFragment fragment) {
        this.context = context;
        this.uris = uris;
        this.callback = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
       return uris.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.list_order_sell_give_complain_image, view, false);
        ImageHolder holder = new ImageHolder(imageLayout);
        imageLayout.setTag(holder);
        Uri uri = uris[position];
        // A null slot keeps the layout's default image and scale type, but it still gets a click
        // listener below, so an empty slot can be tapped to crop an image into it.
        if (uri !=  null) {
            holder.image.setImageURI(uri);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        holder.image.setOnClickListener(new ImageClickListener(this, position));

        // The inflated view itself is returned as the page key, which destroyItem and
        // isViewFromObject rely on.
        view.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public float getPageWidth (int position) {
        // Each page takes 38% of the pager width, so about two and a half pages show at a time (1
        // / 0.38 ≈ 2.6).
        return 0.38f;
    }

    public static class ImageHolder {
        public final ImageView image;

        public ImageHolder(View v) {

            image = (ImageView) v.findViewById(R.id.image);
        }
    }
}
