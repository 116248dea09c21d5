package app.message.header;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.messageheader.MessageHeaderFragment;
import app.model.Conversation;

import com.caltano.olanojek.R;
import com.caltano.olanojek.helper.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

/**
 * Shows one row per conversation header from the list passed in. That list, not the ArrayAdapter's
 * own storage, decides the count and the items.
 */
public class HeaderAdapter extends ArrayAdapter<Conversation> {
    Context context;
    private int layoutRes;
    private ArrayList<Conversation> headers;
    MessageHeaderFragment remover;

    public HeaderAdapter(Context context, int layoutResource, ArrayList<Conversation> headers, MessageHeaderFragment remover) {
        super(context, layoutResource);
        this.context  = context;
        this.layoutRes = layoutResource;
        this.headers  = headers;
        this.remover  = remover;
    }

    @Override
    public int getCount() {
        // This is the size of the caller's list, so changes to that list show only after the
        // caller notifies the adapter.
        return headers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Conversation header = headers.get(position);

        // A recycled row is reused as is. Every field set below is reset on each call so no state
        // carries over from an earlier conversation.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(this.layoutRes, parent, false);
        }

        HeaderAdapter.ViewHolder holder = new HeaderAdapter.ViewHolder(convertView);
        convertView.setTag(holder);

        holder.title.setText(header.toName);

        // When toType is 0 the image path is prefixed with PREFIX_TO_IMAGE. Any other value uses
        // PREFIX_FROM_IMAGE.
        String imageUrl = (header.toType == 0? AppHelper.URL_USER_IMAGE: AppHelper.URL_APP_ICON) + header.toImage;
        ImageView icon = holder.icon;
        RequestBuilder<Bitmap> request = Glide.with(getContext()).asBitmap();
        request.load(imageUrl);
        request.apply(AppHelper.getImageOptions());
        // The same icon is passed twice, as the target's base view and as the view that gets the
        // drawable.
        request.into(new RoundedAvatarTarget(this, icon, icon));

        // Only a positive unread count gets bold text and a badge. A count of zero or less gets
        // normal text and a hidden badge.
        if (header.unreadCount > 0) {
            holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
            holder.numMessages.setText(String.valueOf(header.unreadCount));

            holder.numMessages.setVisibility(View.VISIBLE);

            AppHelper.setBackgroundThemeColor(context, holder.numMessages);
        } else {
            holder.title.setTypeface(holder.title.getTypeface(), Typeface.NORMAL);
            // INVISIBLE keeps the badge's space, so the row layout does not shift when the count
            // drops to zero.
            holder.numMessages.setVisibility(View.INVISIBLE);
        }

        holder.content.setText(header.lastContent);
        // Only isAdmin equal to 1 shows the admin label. Any other value removes it from the
        // layout with GONE.
        if (header.isAdmin == 1) {
            holder.admin.setVisibility(View.VISIBLE);
        } else {
            holder.admin.setVisibility(View.GONE);
        }

        String date = header.lastDate;
        holder.time.setText(AppHelper.formatTimeOrDate(date));

        // Listeners are made new on every bind so they hold this row's header, not one left over
        // from a recycled view.
        convertView.setOnClickListener(new HeaderClickListener(this, header));
        convertView.setOnLongClickListener(new HeaderLongClickListener(this, header, holder));

        // appText is always hidden in this list.
        holder.appText.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Looks up the row's views by id once. Each id must exist in the row layout or that field is
     * null.
     */
    public static class ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView content;
        public final TextView admin;
        public final TextView time;
        public final TextView numMessages;
        public final TextView appText;

        public ViewHolder(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title_text);
            content = (TextView) itemView.findViewById(R.id.content_text);
            admin = (TextView) itemView.findViewById(R.id.admin_text);
            time = (TextView) itemView.findViewById(R.id.time_text);
            numMessages = (TextView) itemView.findViewById(R.id.num_messages);
            appText = (TextView) itemView.findViewById(R.id.app_text);
        }
    }
}
