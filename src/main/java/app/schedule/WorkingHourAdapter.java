/*
 * Shows one row per WorkingHour, each with a day checkbox and start and end time fields. The day
 * labels come from a string array resource indexed by position. The checkbox enables the day and
 * toggles the time fields, and tapping a time opens a picker through StartTimeClickListener or
 * EndTimeClickListener. Those listeners, and the check-change listener, are handed the same
 * WorkingHour objects held in items, so edits land in the array passed to the constructor.
 */
package app.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.model.WorkingHour;

import com.caltano.olanojek.R;

import java.util.Locale;

public class WorkingHourAdapter extends ArrayAdapter<WorkingHour> {

    int resourceId;
    WorkingHour[] items;

    public WorkingHourAdapter(Context context, int resourceId, WorkingHour[] items) {
        // Passing items to the base class makes getItem return the same objects that the array
        // holds.
        super(context, resourceId, items);
        this.resourceId = resourceId;
        this.items = items;
    }

    /**
     * Copies the checkbox state into the item, and hides the time fields of unchecked days while
     * keeping their space.
     */
    final void updateDayDetails(ViewHolder holder, int position) {
        items[position].enabled = holder.dayCheck.isChecked();
        holder.timeLayout.setVisibility(holder.dayCheck.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(resourceId, null);
        }

        holder = new ViewHolder(row);
        row.setTag(holder);

        // The string array needs at least as many entries as there are items, or the lookup by
        // position throws.
        String[] workingHourDays = getContext().getResources().getStringArray(R.array.working_hour_days);
        holder.dayCheck.setText(workingHourDays[position]);

        WorkingHour workingHour = getItem(position);
        // setChecked runs the listener only when the state changes, so the time layout's
        // visibility is applied here as well.
        holder.dayCheck.setOnCheckedChangeListener(new CheckedChangeListener(this, holder, position));
        holder.dayCheck.setChecked(workingHour.enabled);
        updateDayDetails(holder, position);

        // Negative values mean no time is set, so the field's text is left as it is.
        if (workingHour.startHour >= 0 && workingHour.startMinute >= 0) {
            holder.startTime.setText(String.format(Locale.getDefault(), "%02d:%02d", workingHour.startHour, workingHour.startMinute));
        }

        if (workingHour.endHour >= 0 && workingHour.endMinute >= 0) {
            holder.endTime.setText(String.format(Locale.getDefault(), "%02d:%02d", workingHour.endHour, workingHour.endMinute));
        }

        // Listeners are replaced on every bind so that a recycled row edits the WorkingHour now at
        // this position.
        holder.startTime.setOnClickListener(new StartTimeClickListener(this, workingHour, holder));

        holder.endTime.setOnClickListener(new EndTimeClickListener(this, workingHour, holder));

        return row;
    }

    public static class ViewHolder {
        public final CheckBox dayCheck;
        public final EditText startTime;
        public final EditText endTime;
        public final LinearLayout timeLayout;

        public ViewHolder(View v) {
            dayCheck = (CheckBox) v.findViewById(R.id.day_check);
            startTime = (EditText) v.findViewById(R.id.start_time);
            endTime = (EditText) v.findViewById(R.id.end_time);
            timeLayout = (LinearLayout) v.findViewById(R.id.time_layout);
        }
    }
}
