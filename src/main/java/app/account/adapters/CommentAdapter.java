/*
 * Renders discussion comments as list rows with a title, a remote icon, a date, an author name and
 * the comment text, and wires two click paths on each row. The button opens the thread through
 * DiscussionClickListener, which starts it from the owning DiscussionFragment so the result
 * returns there. Tapping the title or the icon opens the item page through ItemViewClickListener.
 * Both listeners read the package-visible context and discussionCallback fields directly.
 */
package app.account.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.account.DiscussionFragment;
import app.model.Discussion;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class CommentAdapter extends ArrayAdapter<Discussion> {

    Context context;
    private int layoutResId;
    private ArrayList<Discussion> items;

    /**
     * The fragment that DiscussionClickListener starts the thread screen from, so the result
     * arrives in that fragment's onActivityResult.
     */
    DiscussionFragment discussionCallback;

    public CommentAdapter(Context context, int layoutResourceId,
                          ArrayList<Discussion> items, DiscussionFragment actdiscF) {
        // Items are not passed to the superclass, so getCount is overridden to size the list from
        // items.
        super(context, layoutResourceId);
        this.context = context;
        this.layoutResId = layoutResourceId;
        this.items = items;
        this.discussionCallback = actdiscF;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public static class ViewHolder {
        public final Button discussionButton;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView nameView;
        public final TextView commentView;
        public final TextView dateView;

        public ViewHolder(View root) {
            iconView = root.findViewById(R.id.icon);
            titleView = root.findViewById(R.id.title_text);
            nameView = root.findViewById(R.id.name);
            commentView = root.findViewById(R.id.comment);
            dateView = root.findViewById(R.id.date);
            discussionButton = root.findViewById(R.id.view_discussion);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Discussion item = items.get(position);

        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(layoutResId, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // set theme colors programmatically
        AppHelper.setBackgroundThemeColor(getContext(), holder.discussionButton);
        AppHelper.setTextThemeColor(getContext(), holder.titleView);

        holder.titleView.setText(item.title);

        // The item's image path is appended to AppHelper.IMAGE_BASE_URL and handed to Glide, which
        // loads it into iconView off the main thread and cancels any earlier load for that view.
        String imageUrl = AppHelper.IMAGE_BASE_URL + item.imageUrl;
        RequestBuilder<Drawable> builder = Glide.with(context).load(imageUrl);
        builder.apply(AppHelper.getImageOptions());
        builder.into(holder.iconView);

        holder.dateView.setText(item.date);

        holder.nameView.setText(item.name);
        holder.commentView.setText(item.comment);

        // New listeners are attached on every call and replace those left on a reused row, so each
        // click acts on the item now at this position.
        holder.discussionButton.setOnClickListener(new DiscussionClickListener(this, item));

        ItemViewClickListener clickListener = new ItemViewClickListener(this, item);

        holder.titleView.setOnClickListener(clickListener);
        holder.iconView.setOnClickListener(clickListener);

        return view;
    }
}
