/*
 * Exercises two changes made on the product update screen for seeded seller items. The first moves
 * "itm-socks" from the Products menu into the Gallery menu under a place, using the menu and
 * sub-menu picker dialogs, then checks every place on the server that records the move. The second
 * deletes the second image of "itm-tee" and checks that the first image stays.
 */
package com.caltano.olanojek.mylist;

import static com.caltano.olanojek.mylist.MyLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.stub.StoreServer;
import com.caltano.olanojek.wdg.dialogs.SelectComponentDialog;
import com.caltano.olanojek.wdg.dialogs.SubmenuDialogFragment;

import app.mylist.ui.MyListProductFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moving a list to another menu and sub-menu; deleting one of its images. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndImageTest {

    @Test
    public void movesAListToAnotherMenuAndSubmenu() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // The place starts with an empty list_children, so the move's effect on it can be checked
        // below.
        server.store.list("items").put(new JSONObject().put("view_uid", "place-s1").put("type", 4).put("title", "Corner shop")
                .put("content", "Our corner shop.").put("partner_view_uid", "u-seller").put("app_view_uid", APP)
                .put("list_children", new JSONArray()));
        // Listing the place in the Gallery menu makes it a sub-menu choice once Gallery is picked.
        menuOf(server, "cmp-gallery").getJSONArray("list_items").put("place-s1");
        // The product's region is written to the store before the screen opens, so the form loads
        // with a province, city and district already set.
        item(server, "itm-socks").put("province", 6).put("province_name", "DKI Jakarta").put("city", 152)
                .put("city_name", "Jakarta Pusat").put("district", 2103).put("district_name", "Menteng");
        MyListUpdateActivity activity = openUpdate("cmp-products", "itm-socks");
        // The screen opens in the menu given by its intent.
        assertEquals("Products", ((TextView) activity.findViewById(R.id.position_menu_text)).getText().toString());

        // The menu dialog loads its rows over the network, so the looper and the network are both
        // settled before the dialog is read.
        activity.findViewById(R.id.position_menu_layout).performClick();
        idle();
        TestApp.waitForNetwork();
        SelectComponentDialog menus = find(activity, SelectComponentDialog.class);
        ListView menuRows = menus.getView().findViewById(R.id.component_list);
        // The seller has two menus; the partner page test shows the same count.
        assertEquals(2, menuRows.getAdapter().getCount());
        // Row 1 is Gallery, as the label check right after confirms.
        clickRow(menuRows, 1);
        assertEquals("Gallery", ((TextView) activity.findViewById(R.id.position_menu_text)).getText().toString());

        activity.findViewById(R.id.position_submenu_layout).performClick();
        idle();
        TestApp.waitForNetwork();
        SubmenuDialogFragment submenus = find(activity, SubmenuDialogFragment.class);
        ListView submenuRows = submenus.getView().findViewById(R.id.submenu_list);
        // Two rows are offered, and row 1 is the place seeded above.
        assertEquals(2, submenuRows.getAdapter().getCount());
        clickRow(submenuRows, 1);
        assertEquals("Corner shop", ((TextView) activity.findViewById(R.id.position_submenu_text)).getText().toString());

        // Picking the menu and sub-menu only changes the screen; nothing reaches the server until
        // this save.
        menu(find(activity, MyListProductFragment.class), R.id.check);
        TestApp.waitForNetwork();
        // One save updates four records: the old menu loses the uid, the new menu gains it, the
        // place lists it as a child, and the item points to the place.
        assertFalse(contains(menuOf(server, "cmp-products").getJSONArray("list_items"), "itm-socks"));
        assertTrue(contains(menuOf(server, "cmp-gallery").getJSONArray("list_items"), "itm-socks"));
        assertTrue(contains(item(server, "place-s1").getJSONArray("list_children"), "itm-socks"));
        assertEquals("place-s1", item(server, "itm-socks").getString("parent_view_uid"));
    }

    @Test
    public void deletesASecondImageOfAList() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // The seeded tee gets a second image next to its existing tee.png.
        item(server, "itm-tee").put("image2", "tee-back.png");
        MyListUpdateActivity activity = openUpdate("cmp-products", "itm-tee");
        View form = find(activity, MyListProductFragment.class).getView();
        ViewPager pager = form.findViewById(R.id.image_pager);
        // Page 1 of the pager is the second image slot.
        View slot = (View) pager.getAdapter().instantiateItem(pager, 1);
        // The delete button shows only on a slot that holds an image.
        assertEquals(View.VISIBLE, slot.findViewById(R.id.delete).getVisibility());

        slot.findViewById(R.id.delete).performClick();
        confirm();
        TestApp.waitForNetwork();

        // Only image2 is cleared; the first image keeps its value.
        assertTrue(item(server, "itm-tee").isNull("image2"));
        assertEquals("tee.png", item(server, "itm-tee").getString("image"));
        // The same slot view hides its delete button once its image is gone.
        assertEquals(View.GONE, slot.findViewById(R.id.delete).getVisibility());
    }
}
