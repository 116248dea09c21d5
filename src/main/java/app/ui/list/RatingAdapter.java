/*
 * Draws a rating breakdown, one row per entry in the counts array, each with a star label, a count
 * and a bar whose width is scaled from that count. Row order is fixed by position, with five stars
 * at the top. The counts come from the array and the bar scale from maxRating.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

public class RatingAdapter extends ArrayAdapter<Integer> {

    private Context context;

    private int layoutResource;

    /**
     * Position 0 holds the five-star count, position 1 the four-star count, and so on down.
     */
    private int[] ratings;

    /**
     * Divisor for bar widths: a count equal to it fills the full line width.
     */
    private int maxRating;

    public RatingAdapter(Context context, int layoutResource, int[] ratings, int maxRating) {

        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.ratings = ratings;
        this.maxRating = maxRating;
    }

    @Override
    public int getCount() {

        return ratings.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }

        RatingHolder holder = new RatingHolder(view);
        view.setTag(holder);

        int rating = ratings[position];

        // rows run from five stars down to one
        holder.ratingNameText.setText(String.format(context.getString(R.string.item_review_rating_name), 5 - position));
        holder.ratingNumText.setText(String.valueOf(rating));

        int actualWidth = getContext().getResources().getDimensionPixelSize(R.dimen.item_review_rating_line_width);
        // Example: with a line width of 200 px, a count of 30 and maxRating 120, the bar is 200 ×
        // 0.25 = 50 px; the float casts keep 30/120 from being truncated to zero before the
        // multiply.
        int width = (int) (actualWidth * ((float) rating / (float) maxRating));
        holder.ratingLine.getLayoutParams().width = width;
        AppHelper.setBackgroundThemeColor(getContext(), holder.ratingLine);

        return view;
    }

    public static class RatingHolder {

        public final TextView ratingNameText;

        public final TextView ratingNumText;

        public final View ratingLine;

        public RatingHolder(View itemView) {

            ratingNameText = (TextView) itemView.findViewById(R.id.rating_name);
            ratingNumText = (TextView) itemView.findViewById(R.id.rating_num);
            ratingLine = itemView.findViewById(R.id.rating_line);
        }
    }
}
