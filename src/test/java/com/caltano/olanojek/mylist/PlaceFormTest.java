/*
 * Drives the place tab (index 3) of the my-list screens. The create test sets the origin through
 * the place picker's result, one day's opening hours, and an image, then checks the stored place
 * and its Gallery menu entry. The update test loads a seeded place, checks its child lists, adds a
 * child through the + button, opens a child, and deletes the place.
 */
package com.caltano.olanojek.mylist;

import static com.caltano.olanojek.mylist.MyLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.main.PlacePickerAct;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import app.mylist.ui.MyListPlaceFragment;
import app.mylist.ui.MyListPlaceFragment2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Create a place with its location and opening hours; its child lists; delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaceFormTest {

    /** What the place picker returns (PlacePickerFragment.returnResult). */
    static Intent picked(String address, double lat, double lng) {
        // The result carries the address plus latitude and longitude extras.
        return new Intent().putExtra(AppHelper.EXTRA_ADDRESS, address)
                .putExtra(AppHelper.EXTRA_LATITUDE, lat).putExtra(AppHelper.EXTRA_LONGITUDE, lng);
    }

    @Test
    public void createsAPlaceWithItsLocationAndHours() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        MyListCreateActivity activity = openCreate("cmp-gallery", "Gallery");
        // Tab index 3 creates type 4, as the assertion below shows.
        MyListPlaceFragment form = tab(activity, 3, MyListPlaceFragment.class);
        View root = form.getView();
        text(root, R.id.list_name, "Demo pop-up");
        text(root, R.id.list_description, "Weekend pop-up store in Bandung.");
        ((CheckBox) root.findViewById(R.id.list_origin_flag)).setChecked(true);
        root.findViewById(R.id.list_origin_button).performClick();
        // The picker is started for a result, and the test feeds that result back without running
        // PlacePickerAct.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PlacePickerAct.class.getName(), picker.getComponent().getClassName());
        // The coordinates -6.917 and 107.609 go in as doubles; the stored origin_lat is compared
        // within 0.0001.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked("Jl. Braga 12, Bandung", -6.917, 107.609));
        idle();
        // Index 5 set here for 9 to 18 is read back below under the day_6 and day6_start_hour
        // keys.
        ServiceFormTest.setDay(root.findViewById(R.id.list_place_schedule_working_hour_group), 5, 9, 18);
        pickImage(activity, root, 0);

        menu(form, R.id.check);
        TestApp.waitForNetwork();

        JSONObject item = newest(server);
        assertEquals("Demo pop-up", item.getString("title"));
        assertEquals(4, item.getInt("type"));
        assertEquals("Jl. Braga 12, Bandung", item.getString("origin_address"));
        assertEquals(-6.917, item.getDouble("origin_lat"), 0.0001);
        assertEquals(1, item.getInt("day_6"));
        assertEquals(9, item.getInt("day6_start_hour"));
        // A created place joins the list_items of the menu its screen was opened with.
        assertTrue(contains(menuOf(server, "cmp-gallery").getJSONArray("list_items"), item.getString("view_uid")));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void showsChildrenAddsAChildAndDeletesThePlace() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // The place starts with two children, in the order itm-mug, itm-bag.
        server.store.list("items").put(new JSONObject().put("view_uid", "place-s1").put("type", 4).put("title", "Corner shop")
                .put("content", "Our corner shop in Menteng.").put("purchasable", 0).put("price", 0)
                .put("partner_view_uid", "u-seller").put("app_view_uid", APP).put("image", "corner.png")
                .put("list_children", new JSONArray().put("itm-mug").put("itm-bag")));
        // Listing the place in the Gallery menu lets it open there.
        menuOf(server, "cmp-gallery").getJSONArray("list_items").put("place-s1");

        MyListUpdateActivity activity = openUpdate("cmp-gallery", "place-s1");
        MyListPlaceFragment2 form = tab(activity, 3, MyListPlaceFragment2.class);
        ViewGroup frame = form.getView().findViewById(R.id.frame_list);
        // The children's list is the first child view of frame_list.
        ListView children = (ListView) frame.getChildAt(0);
        assertEquals(2, children.getAdapter().getCount());

        // the + button adds a child list under this place
        form.getView().findViewById(R.id.list_fab).performClick();
        // The child create screen is started for a result and told both the menu and the parent
        // place.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("cmp-gallery", create.getStringExtra(AppHelper.EXTRA_COMPONENT_VIEW_UID));
        assertEquals("place-s1", create.getStringExtra(AppHelper.EXTRA_PARENT_VIEW_UID));
        // The test appends itm-cap to the stored children itself before reporting RESULT_OK, so
        // the reload that follows must show three rows.
        server.store.find("items", "view_uid", "place-s1").getJSONArray("list_children").put("itm-cap");
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
        TestApp.waitForNetwork();
        // The list is looked up again after the reload.
        children = (ListView) ((ViewGroup) form.getView().findViewById(R.id.frame_list)).getChildAt(0);
        assertEquals(3, children.getAdapter().getCount());

        // a child opens in the update screen
        clickRow(children, 0);
        // Row 0 is itm-mug, the first uid in list_children.
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("itm-mug", open.getStringExtra(AppHelper.EXTRA_VIEW_UID));

        // Deleting the place runs from the same form, after a confirmation.
        menu(form, R.id.delete);
        confirm();
        TestApp.waitForNetwork();
        assertNull(item(server, "place-s1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
