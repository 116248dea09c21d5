/*
 * Drives the product form: create with price, stock, image and a province, city and district
 * picked on separate screens. It also covers the validation that blocks a purchasable product with
 * no price, region or image. A further test checks that the edit form survives recreation while a
 * picker is showing, and the last one updates one product and deletes another. Creates use
 * MyListProductFragment2 and updates use MyListProductFragment.
 */
package com.caltano.olanojek.mylist;

import static com.caltano.olanojek.mylist.MyLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.stub.StoreServer;
import com.google.android.material.textfield.TextInputLayout;

import app.mylist.ui.CitySelectFragment;
import app.mylist.ui.DistrictFragment;
import app.mylist.ui.MyListProductFragment;
import app.mylist.ui.MyListProductFragment2;
import app.mylist.ui.ProvinceFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Create a product with its origin region and image; update it; delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductFormTest {

    @Test
    public void createsAProductWithRegionStockAndImage() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        // openCreate only idles the main looper, so the network is waited on here before the form
        // is read.
        TestApp.waitForNetwork();
        View form = find(activity, MyListProductFragment2.class).getView();

        text(form, R.id.list_name, "Linen scarf");
        text(form, R.id.list_description, "A light linen scarf, 180 cm.");
        ((android.widget.CheckBox) form.findViewById(R.id.list_purchasable)).setChecked(true);
        text(form, R.id.list_price, "99000");
        text(form, R.id.list_weight, "120");
        text(form, R.id.list_quantity, "7");
        // The image is picked before the region because the pickers replace the screen afterwards.
        pickImage(activity, form, 0);

        // province -> city -> district, each picker a screen of its own
        form.findViewById(R.id.list_province_button).performClick();
        idle();
        TestApp.waitForNetwork();
        // Province row 0 leads to DKI Jakarta, and city and district row 0 to Menteng, as the
        // stored names below show.
        clickRow(find(activity, ProvinceFragment.class).getView().findViewById(R.id.list), 0);
        // The form view is fetched again after each picker closes, instead of reusing the earlier
        // one.
        form = find(activity, MyListProductFragment2.class).getView();
        form.findViewById(R.id.list_city_button).performClick();
        idle();
        TestApp.waitForNetwork();
        clickRow(find(activity, CitySelectFragment.class).getView().findViewById(R.id.list), 0);
        form = find(activity, MyListProductFragment2.class).getView();
        form.findViewById(R.id.list_district_button).performClick();
        idle();
        TestApp.waitForNetwork();
        clickRow(find(activity, DistrictFragment.class).getView().findViewById(R.id.list), 0);
        form = find(activity, MyListProductFragment2.class).getView();
        assertEquals("Menteng", ((android.widget.TextView) form.findViewById(R.id.list_district)).getText().toString());

        // The save goes to a freshly found fragment for the same reason.
        menu(find(activity, MyListProductFragment2.class), R.id.check);
        TestApp.waitForNetwork();

        JSONObject item = newest(server);
        assertEquals("Linen scarf", item.getString("title"));
        // The typed texts "99000" and "7" are stored as numbers.
        assertEquals(99000, item.getLong("price"));
        assertEquals(7, item.getInt("quantity"));
        assertEquals("DKI Jakarta", item.getString("province_name"));
        assertEquals("Menteng", item.getString("district_name"));
        assertEquals("u-seller", item.getString("partner_view_uid"));
        assertFalse(item.isNull("image"));
        // A created product joins the list_items of the Products menu.
        assertTrue(contains(menuOf(server, "cmp-products").getJSONArray("list_items"), item.getString("view_uid")));
        // Success both finishes the screen and sets RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void purchasableProductNeedsPriceAndRegionBeforeAnythingIsSent() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // The item count is taken first, so the end of the test can prove no create reached the
        // server.
        int before = server.store.list("items").length();
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        TestApp.waitForNetwork();
        View form = find(activity, MyListProductFragment2.class).getView();
        text(form, R.id.list_name, "Linen scarf");
        text(form, R.id.list_description, "A light linen scarf, 180 cm.");
        ((android.widget.CheckBox) form.findViewById(R.id.list_purchasable)).setChecked(true);

        menu(find(activity, MyListProductFragment2.class), R.id.check);
        TestApp.waitForNetwork();

        // The price error is the empty-field message formatted with the price field's label.
        assertEquals(activity.getString(R.string.form_error_empty, activity.getString(R.string.my_list_form_product_price)),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.list_price_layout)).getError()));
        assertTrue(((TextInputLayout) form.findViewById(R.id.list_province_layout)).getError() != null);
        // No image was picked, so the image error shows as well.
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_error).getVisibility());
        assertEquals(before, server.store.list("items").length());
        // The screen stays open so the user can fix the errors.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theEditFormComesBackWhenTheScreenIsRecreatedOnThePicker() throws Exception {
        TestApp.serverAs("seller");
        // The controller is kept so the activity can be recreated later.
        org.robolectric.android.controller.ActivityController<MyListUpdateActivity> edit = org.robolectric.Robolectric
                .buildActivity(MyListUpdateActivity.class, updateIntent("cmp-products", "item-product-1")).setup();
        TestApp.waitForNetwork();
        idle();
        // The province picker is opened, then the activity is recreated while it shows.
        find(edit.get(), MyListProductFragment.class).getView().findViewById(R.id.list_province_button).performClick();
        idle();
        TestApp.waitForNetwork();
        edit.recreate();
        TestApp.waitForNetwork();
        idle();
        // The name loaded from the seeded item is back in the form after recreation.
        assertEquals("Batik shirt", ((android.widget.TextView) find(edit.get(), MyListProductFragment.class).getView()
                .findViewById(R.id.list_name)).getText().toString());
        // No picker entry remains on the back stack after recreation.
        assertEquals(0, edit.get().getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void updatesAndDeletesAProduct() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // item-product-1 is a seeded product whose title is "Batik shirt".
        MyListUpdateActivity activity = openUpdate("cmp-products", "item-product-1");
        MyListProductFragment form = find(activity, MyListProductFragment.class);
        assertEquals("Batik shirt", ((android.widget.TextView) form.getView().findViewById(R.id.list_name)).getText().toString());

        text(form.getView(), R.id.list_price, "79000");
        menu(form, R.id.check);
        TestApp.waitForNetwork();
        assertEquals(79000, item(server, "item-product-1").getLong("price"));
        // Editing only the price leaves the stored region as it was.
        assertEquals("DKI Jakarta", item(server, "item-product-1").getString("province_name"));
        assertTrue(activity.isFinishing());

        // The delete uses another seeded product on a new screen, because the first one is
        // finishing.
        MyListUpdateActivity again = openUpdate("cmp-products", "itm-tee");
        assertEquals("Cotton T-shirt", ((android.widget.TextView) find(again, MyListProductFragment.class).getView()
                .findViewById(R.id.list_name)).getText().toString());
        menu(find(again, MyListProductFragment.class), R.id.delete);
        confirm();
        TestApp.waitForNetwork();
        assertNull(item(server, "itm-tee"));
        // The delete removes the item and also its uid from the menu.
        assertFalse(contains(menuOf(server, "cmp-products").getJSONArray("list_items"), "itm-tee"));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
