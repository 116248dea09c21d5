/*
 * Robolectric tests that run the service-item forms end to end against the stub server that
 * TestApp.serverAs returns. Each test fills fields with the MyLists helpers and ticks working-hour
 * days through setDay and pickTime. It then submits with the check menu item and waits for the
 * network. Finally it reads the item back from the server's store and checks the screen's outcome
 * as well. setDay must run on a row whose times are still hidden, and pickTime relies on the click
 * having made the time picker the latest dialog.
 */
package com.caltano.olanojek.mylist;

import static com.caltano.olanojek.mylist.MyLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.stub.StoreServer;

import app.mylist.ui.MyListServiceFragment;
import app.mylist.ui.MyListServiceFragment2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Create a service with its working hours; update it; delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServiceFormTest {

    /** Ticks a day of the working-hour list and sets its start or end time with the time picker. */
    static void setDay(ListView days, int day, int startHour, int endHour) {
        // The row index is the day index. The tests below map index 0 to the day_1 keys and index
        // 6 to the day_7 keys.
        View row = days.getAdapter().getView(day, null, days);
        // a day not worked shows no times
        assertEquals(View.INVISIBLE, row.findViewById(R.id.time_layout).getVisibility());
        ((CheckBox) row.findViewById(R.id.day_check)).setChecked(true);
        // The start time is picked before the end time. Each call opens and confirms its own
        // picker dialog.
        pickTime(row.findViewById(R.id.start_time), startHour);
        pickTime(row.findViewById(R.id.end_time), endHour);
    }

    static void pickTime(View field, int hour) {
        // Clicking the field is expected to open a TimePickerDialog. If the latest dialog is of
        // another kind, the cast throws and the test fails there.
        field.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The minute is always 30, so setDay(…, 8, 16) yields 8:30 to 16:30, which the create test
        // checks through day1_end_minute.
        dialog.updateTime(hour, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pending main-thread work runs before returning, so the first picker's result is handled
        // before the end-time field is clicked.
        idle();
    }

    @Test
    public void createsAServiceWithWorkingHours() throws Exception {
        // The returned stub server is the same one the assertions read from after submitting.
        StoreServer server = TestApp.serverAs("seller");
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        // Tab 1 of the create activity holds the service form.
        MyListServiceFragment2 form = tab(activity, 1, MyListServiceFragment2.class);
        View root = form.getView();
        text(root, R.id.list_name, "Garden care");
        text(root, R.id.list_description, "Lawn mowing and hedge trimming.");
        ((CheckBox) root.findViewById(R.id.list_purchasable)).setChecked(true);
        text(root, R.id.list_price, "200000");
        ((CheckBox) root.findViewById(R.id.list_service_schedule_working_hour)).setChecked(true);
        // Ticking the working-hour box must reveal the list of days before any day can be set.
        assertEquals(View.VISIBLE, root.findViewById(R.id.list_service_schedule_working_hour_group).getVisibility());
        setDay(root.findViewById(R.id.list_service_schedule_working_hour_group), 0, 8, 16);
        // An image is picked here and in the refusal test, so a missing image is not what makes
        // that test fail.
        pickImage(activity, root, 0);

        // The check menu item submits the form. The wait lets the request reach the stub before
        // the store is read.
        menu(form, R.id.check);
        TestApp.waitForNetwork();

        JSONObject item = newest(server);
        assertEquals("Garden care", item.getString("title"));
        // Type 1 marks the stored item as a service.
        assertEquals(1, item.getInt("type"));
        assertEquals(1, item.getInt("working_hour"));
        // Row 0 became day_1 with start hour 8. Day 2 was never ticked, so its flag stays 0.
        assertEquals(1, item.getInt("day_1"));
        assertEquals(8, item.getInt("day1_start_hour"));
        assertEquals(30, item.getInt("day1_end_minute"));
        assertEquals(0, item.getInt("day_2"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aTickedDayWithoutTimesIsRefusedNamingTheStartTime() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // The item count is taken first, so the test can show that a refused form stores nothing.
        int before = server.store.list("items").length();
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        MyListServiceFragment2 form = tab(activity, 1, MyListServiceFragment2.class);
        View root = form.getView();
        text(root, R.id.list_name, "Garden care");
        text(root, R.id.list_description, "Lawn mowing and hedge trimming.");
        ListView days = root.findViewById(R.id.list_service_schedule_working_hour_group);
        ((CheckBox) days.getAdapter().getView(2, null, days).findViewById(R.id.day_check)).setChecked(true);
        pickImage(activity, root, 0);

        menu(form, R.id.check);
        TestApp.waitForNetwork();

        // The expected toast is built from the same day name (array index 2) as the ticked row. It
        // names the start time, the first missing field.
        String day = activity.getResources().getStringArray(R.array.working_hour_days)[2];
        assertEquals(activity.getString(R.string.my_list_service_time_error,
                activity.getString(R.string.my_list_form_schedule_working_hour_start_time), day), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.list("items").length());
    }

    @Test
    public void updatesAndDeletesAService() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // This opens the seeded item item-service-1 in the update activity.
        MyListUpdateActivity activity = openUpdate("cmp-gallery", "item-service-1");
        MyListServiceFragment form = tab(activity, 1, MyListServiceFragment.class);
        View root = form.getView();
        assertEquals("Home cleaning (2 hours)", ((android.widget.TextView) root.findViewById(R.id.list_name)).getText().toString());
        ListView days = root.findViewById(R.id.list_service_schedule_working_hour_group);
        assertEquals(true, ((CheckBox) days.getAdapter().getView(0, null, days).findViewById(R.id.day_check)).isChecked());
        ((CheckBox) root.findViewById(R.id.list_service_schedule_by_appointment)).setChecked(false);
        // setDay first asserts that the row's times are hidden, so day index 6 must be unworked in
        // the seed data.
        setDay(days, 6, 10, 14);

        menu(form, R.id.check);
        TestApp.waitForNetwork();
        JSONObject item = item(server, "item-service-1");
        assertEquals(0, item.getInt("by_appointment"));
        assertEquals(1, item.getInt("day_7"));
        assertEquals(10, item.getInt("day7_start_hour"));
        // day_1 keeps its seeded value, which shows the update changed only day 7.
        assertEquals(1, item.getInt("day_1"));

        // A fresh update activity is opened for the delete, separate from the one that saved.
        MyListUpdateActivity again = openUpdate("cmp-gallery", "item-service-1");
        menu(tab(again, 1, MyListServiceFragment.class), R.id.delete);
        // The deletion is accepted in the confirmation dialog.
        confirm();
        TestApp.waitForNetwork();
        assertNull(item(server, "item-service-1"));
        // The double negative asserts that the activity is finishing after the delete.
        assertFalse(!again.isFinishing());
    }
}
