/*
 * Renders discussion entries as plain rows with a circular avatar, name, comment and date. It
 * reuses DiscussionAdapter's holder but attaches no click handler to its button. Avatars load
 * through Glide into SimpleItemImageTarget, which rounds them before display.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import app.model.Discussion;

import com.bumptech.glide.Glide;
import com.caltano.olanojek.helper.AppHelper;

import java.util.ArrayList;

public class SimpleItemAdapter extends ArrayAdapter<Discussion> {

    private Context context;

    private int layoutResource;

    private ArrayList<Discussion> items;

    public SimpleItemAdapter(Context context, int layoutResource, ArrayList<Discussion> items) {

        super(context, layoutResource);

        this.context = context;
        this.layoutResource = layoutResource;
        this.items = items;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }

        // The layout passed in must provide the image, name, comment and date views the shared
        // holder looks up, since each is written below.
        DiscussionAdapter.DiscussionHolder holder = new DiscussionAdapter.DiscussionHolder(view);
        view.setTag(holder);

        Discussion discussion = items.get(position);

        // Same rule as DiscussionAdapter: type 0 uses the user-image base, and any other type uses
        // the app-icon base.
        String imagePath = (discussion.type == 0 ? AppHelper.URL_USER_IMAGE : AppHelper.URL_APP_ICON) + discussion.imagePath;
        ImageView imageView = holder.imageView;
        Glide.with(getContext()).asBitmap().load(imagePath).apply(AppHelper.getImageOptionsCropped()).into(new SimpleItemImageTarget(this, imageView, imageView));

        holder.nameText.setText(discussion.name);
        holder.commentText.setText(discussion.comment);
        holder.dateText.setText(discussion.date);

        return view;
    }
}
