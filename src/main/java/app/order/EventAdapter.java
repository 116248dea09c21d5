/*
 * Renders Track events as rows with a description and a reformatted date. The date and time fields
 * are joined with a space and parsed first with a pattern that includes seconds, then with one
 * that omits them. The result is shown as day, full month name, year and 24-hour time. If neither
 * pattern parses, the joined raw text is shown. Row count and data come from the list passed to
 * the constructor, which is not handed to ArrayAdapter.
 */
package app.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Track;

import com.caltano.olanojek.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class EventAdapter extends ArrayAdapter<Track> {
    private int layoutResId;
    private Context context;
    private ArrayList<Track> items;
    /**
     * These formats take the default locale, so the displayed month name follows the device
     * language.
     */
    private SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat fallbackParseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat displayFormat = new SimpleDateFormat("d MMMM yyyy HH:mm");

    /**
     * Hold view elements
     */
    public static class ViewHolder {
        public final TextView description;
        public final TextView date;

        public ViewHolder(View view) {
            description = (TextView)view.findViewById(R.id.description);
            date = (TextView)view.findViewById(R.id.date);
        }
    }

    /**
     * Constructor
     */
    public EventAdapter(Context context, int layoutResId, ArrayList<Track> items) {
        super(context, layoutResId);

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get item
        Track result = this.items.get(position);

        // Inflate the view
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(this.layoutResId, parent, false);
        }

        // Get view elements holder object
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        // Render data
        holder.description.setText(result.description);
        try {
            // A time with seconds, such as 14:30:05, matches here; a time such as 14:30 lacks the
            // seconds field and throws, which falls through to the next pattern.
            Date date = parseFormat.parse(String.format(Locale.getDefault(), "%s %s", result.date, result.time));
            holder.date.setText(displayFormat.format(date));
        } catch (ParseException e) {
            // Print stack trace
            e.printStackTrace();

            // Try another parse
            try {
                // Handles times without seconds; if this also fails, the joined raw text is shown,
                // and a null field appears there as the word null.
                Date date = fallbackParseFormat.parse(String.format(Locale.getDefault(), "%s %s", result.date, result.time));
                holder.date.setText(displayFormat.format(date));
            } catch (ParseException ex) {
                // Print stack trace
                ex.printStackTrace();

                // Just set the raw info
                holder.date.setText(String.format(Locale.getDefault(), "%s %s", result.date, result.time));
            }
        }

        // Result
        return view;
    }
}
