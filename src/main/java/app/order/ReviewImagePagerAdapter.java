/*
 * Shows one narrow pager page per entry in the Uri array. Each page is an image slot that opens
 * the cropper for its own position when tapped. The context and callback fields are
 * package-private so that ReviewImageClickListener can reach them.
 */
package app.order;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.order.detail.GiveReviewFragment;

import com.caltano.olanojek.R;

public class ReviewImagePagerAdapter extends PagerAdapter {
    /**
     * Layout inflater
     */
    private LayoutInflater inflater;

    /**
     * Hold view elements
     */
    public static class ViewHolder {
        public final ImageView image;

        public ViewHolder(View view) {
            image = (ImageView)view.findViewById(R.id.image);
        }
    }

    Context context;

    /**
     * The images
     */
    private Uri[] uris;

    /**
     * The callback
     */
    GiveReviewFragment callback;

    /**
     * Constructor
     */
    public ReviewImagePagerAdapter(Context context, Uri[] uris, GiveReviewFragment callback) {
        this.context = context;
        this.uris = uris;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return uris.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate the view
        View view = inflater.inflate(R.layout.lirdgrim, container, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Get uri
        Uri uri = uris[position];
        // A null entry keeps the image view as inflated. The click listener is still attached, so
        // an empty slot can be filled.
        if (uri != null) {
            holder.image.setImageURI(uri);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Detect on click listener for image crop screen
        holder.image.setOnClickListener(new ReviewImageClickListener(this, position));

        // Attach view for pager
        container.addView(view, 0);

        // The view added at child index 0 is also the item key; ViewPager lays pages out by item
        // position, not by child index.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View)view);
    }

    @Override
    public boolean isViewFromObject (View view, Object object) {
        // The page view itself is returned as the item key, so equality with the view is enough.
        return view.equals(object);
    }

    @Override
    public float getPageWidth (int position) {
        // Taking 0.38 of the pager width per page leaves roughly 2.6 pages visible at once.
        return 0.38f;
    }
}
