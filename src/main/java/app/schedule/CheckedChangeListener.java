/*
 * Forwards any checked-state change on a working-hour row to the adapter's updateDayDetails, with
 * the row holder and position fixed when the listener was made; the new checked value itself is
 * not passed on.
 */
package app.schedule;

import android.widget.CompoundButton;

/**
 * Checked change listener.
 * 
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    WorkingHourAdapter adapter;
    WorkingHourAdapter.ViewHolder holder;
    int position;

    // Constructor.
    CheckedChangeListener(WorkingHourAdapter adapter, WorkingHourAdapter.ViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        adapter.updateDayDetails(holder, position);
    }
}
