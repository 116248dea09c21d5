/*
 * Lists working hours as rows of a day name and a formatted time span. Unlike the other adapters
 * in this package, this one hands the list to ArrayAdapter itself, so the count and getItem come
 * from the base class.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.WorkingHour;

import com.caltano.olanojek.R;

import java.util.ArrayList;
import java.util.Locale;

public class WorkingHourAdapter extends ArrayAdapter<WorkingHour> {

    int layoutResource;
    ArrayList<WorkingHour> workingHours;

    public WorkingHourAdapter(Context context, int layoutResource, ArrayList<WorkingHour> workingHours) {
        super(context, layoutResource, workingHours);
        this.layoutResource = layoutResource;
        this.workingHours = workingHours;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResource, null);
        }

        WorkingHourHolder holder = new WorkingHourHolder(view);
        view.setTag(holder);

        // getItem reads from the list given to the base adapter, the same object stored in
        // workingHours.
        WorkingHour workingHour = getItem(position);

        // The day is an index into the working_hour_days string array; e.g. day 0 picks the
        // array's first entry, and a value past the array's end throws
        // ArrayIndexOutOfBoundsException.
        holder.dayText.setText(getContext().getResources().getStringArray(R.array.working_hour_days)[workingHour.day]);
        // The format string receives four values in this order: start hour, start minute, end
        // hour, end minute.
        holder.timeText.setText(String.format(Locale.getDefault(), getContext().getString(R.string.item_view_service_working_hour_format), workingHour.startHour, workingHour.startMinute, workingHour.endHour, workingHour.endMinute));

        return view;
    }

    public static class WorkingHourHolder {

        public final TextView dayText;

        public final TextView timeText;

        public WorkingHourHolder(View itemView) {

            dayText = (TextView) itemView.findViewById(R.id.day);
            timeText = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
