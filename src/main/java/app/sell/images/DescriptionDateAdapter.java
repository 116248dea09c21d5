/*
 * Shows Track entries as rows with a description and a readable date built from each track's
 * separate date and time strings. For each row, getView joins date and time with a space and tries
 * the seconds pattern first, then the minutes pattern. If neither pattern parses, the row shows
 * the raw joined text. The row count comes from the list handed to the constructor, not from
 * ArrayAdapter's own storage.
 */
package app.sell.images;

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

public class DescriptionDateAdapter extends ArrayAdapter<Track> {

    private Context context;
    private int layoutRes;
    private ArrayList<Track> entries;
    /**
     * Input patterns are tried in this order, seconds before minutes. displayFormat renders any
     * parsed value as day number, full month name, year and time, using the default locale because
     * none is given.
     */
    private SimpleDateFormat secondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat minutesFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat displayFormat = new SimpleDateFormat("d MMMM yyyy HH:mm");

    public DescriptionDateAdapter(Context context, int resource, ArrayList<Track> entries) {
        super(context, resource);
        this.context = context;
        layoutRes = resource;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // The super constructor got no items, so ArrayAdapter's internal store stays empty and the
        // size must come from this list.
        return entries.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Track location = entries.get(position);
        if (view == null)
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        // A fresh holder is built and set as the tag on every call, recycled views included.
        DescriptionHolder holder = new DescriptionHolder(view);
        view.setTag(holder);

        holder.description.setText(location.description);

        // The joined text is both the parse input and the fallback shown when both patterns fail.
        String dateDisplay = String.format(Locale.getDefault(), "%s %s", location.date, location.time);
        Date date;
        try {
            // A time without a seconds part makes this parse throw, which sends control to the
            // minutes pattern below.
            date = secondsFormat.parse(dateDisplay);
            holder.date.setText(displayFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            try {
                date = minutesFormat.parse(dateDisplay);
                holder.date.setText(displayFormat.format(date));
            } catch (ParseException e2) {
                e2.printStackTrace();
                // Last resort: the unparsed text is shown as it came from the track.
                holder.date.setText(dateDisplay);
            }
        }

        return view;
    }

    public static class DescriptionHolder {
        public final TextView description;
        public final TextView date;

        public DescriptionHolder(View view) {
            description = (TextView) view.findViewById(R.id.description);
            date = (TextView) view.findViewById(R.id.date);
        }
    }
}
