/*
 * Shows a review's images as pager pages, loading each from the review image base path plus the
 * stored name. Pages are added and removed when the pager asks, and each is identified by the page
 * view itself. Page width is shrunk so several images fit on screen at once.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class ReviewImagePagerAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<String> imagePaths;

    private LayoutInflater inflater;

    public ReviewImagePagerAdapter(Context context, ArrayList<String> imagePaths) {

        this.context = context;
        this.imagePaths = imagePaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = inflater.inflate(R.layout.lirik, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        String imagePath = AppHelper.REVIEW_IMAGE_BASE_PATH + imagePaths.get(position);
        Glide.with(context).load(imagePath).apply(AppHelper.getImageOptions()).into(imageView);

        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view.equals(object);
    }

    // show up to three images side by side
    @Override
    public float getPageWidth(int position) {

        // With more than three images each page takes 0.3 of the width, so three pages fill 0.9
        // and part of a fourth shows; with two images each takes 0.5, and one image takes the full
        // width.
        if (getCount() > 3) {
            return 0.3f;
        }
        return 1f / (float) getCount();
    }
}
