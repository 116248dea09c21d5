/*
 * Lists reviews with a circular reviewer photo, name, star rating, comment and, when the review
 * has images, a horizontal pager of them. Photos go through Glide into ReviewImageTarget for
 * rounding. Stars are drawn by the app helper into the row's rating layout. Images are handed to a
 * new ReviewImagePagerAdapter on each bind.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.model.Review;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class ReviewAdapter extends ArrayAdapter<Review> {

    private Context context;

    private int layoutResource;

    private ArrayList<Review> reviews;

    public ReviewAdapter(Context context, int layoutResource, ArrayList<Review> reviews) {

        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.reviews = reviews;
    }

    @Override
    public int getCount() {

        // The row count follows the review list, since nothing is added to the base adapter.
        return reviews.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }

        ReviewHolder holder = new ReviewHolder(view);
        view.setTag(holder);

        Review review = reviews.get(position);

        String imagePath = AppHelper.URL_USER_IMAGE + review.photo;
        ImageView imageView = holder.imageView;
        Glide.with(getContext()).asBitmap().load(imagePath).apply(AppHelper.getImageOptionsCropped()).into(new ReviewImageTarget(this, imageView, imageView));

        holder.nameText.setText(review.name);
        holder.commentText.setText(review.comment);

        // The context is cast to Activity, so this adapter must be created with an Activity
        // context or the cast throws ClassCastException.
        AppHelper.setRatingStars((Activity) getContext(), holder.ratingLayout, review.rating);

        // A review without images hides the pager with GONE so it takes no space, and a recycled
        // row that showed images before is hidden again here.
        if (review.images.size() > 0) {
            holder.imagesPager.setVisibility(View.VISIBLE);
            holder.imagesPager.setAdapter(new ReviewImagePagerAdapter(context, review.images));
            // The page margin comes from a dimension resource and is set on every bind that has
            // images.
            holder.imagesPager.setPageMargin((int) context.getResources().getDimension(R.dimen.review_images_pager_margin));
        } else {
            holder.imagesPager.setVisibility(View.GONE);
        }

        return view;
    }

    public static class ReviewHolder {

        public final ImageView imageView;

        public final TextView nameText;

        public final LinearLayout ratingLayout;

        public final TextView commentText;

        public final ViewPager imagesPager;

        public ReviewHolder(View itemView) {

            imageView = (ImageView) itemView.findViewById(R.id.image);
            nameText = (TextView) itemView.findViewById(R.id.name);
            ratingLayout = (LinearLayout) itemView.findViewById(R.id.rating_layout);
            commentText = (TextView) itemView.findViewById(R.id.comment);
            imagesPager = (ViewPager) itemView.findViewById(R.id.review_images_pager);
        }
    }
}
