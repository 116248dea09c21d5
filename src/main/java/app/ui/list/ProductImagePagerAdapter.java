/*
 * Pages through a product's images, one full page per path, each loaded by Glide from the image
 * base URL plus the stored path. Pages are inflated when the pager asks for them and removed when
 * it destroys them. The page view itself is the key object the pager tracks.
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

public class ProductImagePagerAdapter extends PagerAdapter {

    private Context context;

    private ArrayList<String> imagePaths;

    private LayoutInflater inflater;

    public ProductImagePagerAdapter(Context context, ArrayList<String> imagePaths) {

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

        View view = inflater.inflate(R.layout.liigs, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        // Paths are stored relative; a path "a.jpg" becomes IMAGE_BASE_URL immediately followed by
        // "a.jpg".
        String imagePath = AppHelper.IMAGE_BASE_URL + imagePaths.get(position);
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
        // This works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }
}
