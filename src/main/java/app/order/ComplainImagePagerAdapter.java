/*
 * Shows one pager page per entry in the Uri array. Each page is a narrow image slot that opens the
 * cropper for its own position when tapped, so several slots are visible at once. The context and
 * listener fields are package-private so that ComplainImageClickListener can read them.
 */
package app.order;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.order.detail.GiveComplainFragment;

import com.caltano.olanojek.R;

public class ComplainImagePagerAdapter extends PagerAdapter {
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
     * The listener
     */
    GiveComplainFragment listener;

    /**
     * Constructor
     */
    public ComplainImagePagerAdapter(Context context, Uri[] uris, GiveComplainFragment listener) {
        this.context = context;
        this.uris = uris;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return uris.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate the view
        View view = inflater.inflate(R.layout.liogci, container, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Get uri
        Uri uri = uris[position];
        // A null entry keeps the image view as inflated from the layout. The click listener is
        // still attached, so an empty slot can be filled.
        if (uri != null) {
            holder.image.setImageURI(uri);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // Detect on click listener for image crop screen
        holder.image.setOnClickListener(new ComplainImageClickListener(this, position));

        // Attach view for pager
        container.addView(view, 0);

        // The view added at child index 0 also serves as the item key; child order does not set
        // page order, because ViewPager places pages by item position.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View)view);
    }

    @Override
    public boolean isViewFromObject (View view, Object object) {
        // instantiateItem returns the page view itself as the key, so the key and the view are the
        // same object.
        return view.equals(object);
    }

    @Override
    public float getPageWidth (int position) {
        // Each page takes 0.38 of the pager width, so about 2.6 pages (1 / 0.38) are visible at
        // once.
        return 0.38f;
    }
}
