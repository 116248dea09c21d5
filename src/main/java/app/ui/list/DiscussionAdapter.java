/*
 * Renders discussion entries as list rows with a circular avatar, name, comment, date and a button
 * that opens the discussion thread. Glide loads each avatar as a bitmap into
 * DiscussionImageTarget, which rounds it. The button gets a DiscussionOpenListener that uses the
 * adapter's context and basePath, both kept package-visible for that listener.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Discussion;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class DiscussionAdapter extends ArrayAdapter<Discussion> {

    Context context;

    private int layoutResource;

    private ArrayList<Discussion> items;

    /**
     * Passed unchanged as an extra to the discussion screen when a row's button is tapped.
     */
    String basePath;

    public DiscussionAdapter(Context context, int layoutResource, ArrayList<Discussion> items, String basePath) {

        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;
        this.basePath = basePath;
    }

    @Override
    public int getCount() {

        // The base adapter holds no items, so the row count comes from the list given at
        // construction.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }

        DiscussionHolder holder = new DiscussionHolder(view);
        view.setTag(holder);

        Discussion discussion = items.get(position);

        // Type 0 takes the image from the user-image URL base and every other type from the
        // app-icon base; the stored imagePath is appended as is.
        String imagePath = (discussion.type == 0 ? AppHelper.URL_USER_IMAGE : AppHelper.URL_APP_ICON) + discussion.imagePath;
        ImageView imageView = holder.imageView;
        // The same ImageView is passed twice: once as the Glide target's view and once as the view
        // the rounded drawable is set on.
        Glide.with(getContext()).asBitmap().load(imagePath).apply(AppHelper.getImageOptionsCropped()).into(new DiscussionImageTarget(this, imageView, imageView));

        holder.nameText.setText(discussion.name);
        holder.commentText.setText(discussion.comment);
        holder.dateText.setText(discussion.date);

        holder.discussionButton.setOnClickListener(new DiscussionOpenListener(this, discussion));

        AppHelper.setBackgroundThemeColor(context, holder.discussionButton);

        return view;
    }

    public static class DiscussionHolder {

        public final ImageView imageView;

        public final TextView nameText;

        public final TextView commentText;

        public final TextView dateText;

        public final Button discussionButton;

        public DiscussionHolder(View itemView) {

            imageView = (ImageView) itemView.findViewById(R.id.image);
            nameText = (TextView) itemView.findViewById(R.id.name);
            commentText = (TextView) itemView.findViewById(R.id.comment);
            dateText = (TextView) itemView.findViewById(R.id.date);
            discussionButton = (Button) itemView.findViewById(R.id.view_discussion);
        }
    }
}
