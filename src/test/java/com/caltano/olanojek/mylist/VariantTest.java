/*
 * Robolectric test of a product's variants, opened from the update form of the seeded
 * item-product-1. Each variant activity is built from the intent the product form started for a
 * result. The test drives that activity directly and then checks the stub server's stored
 * list_product_variant array. The result is handed back by hand with receiveResult so the product
 * form reloads its list. The steps share stored positions: a new variant is appended at index 3,
 * and edit and delete both act on index 0.
 */
package com.caltano.olanojek.mylist;

import static com.caltano.olanojek.mylist.MyLists.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.act.mylistproductvariant.MyListProductVariantCreateActivity;
import com.caltano.olanojek.act.mylistproductvariant.MyListProductVariantUpdateActivity;
import com.caltano.olanojek.stub.StoreServer;

import app.mylist.ui.MyListProductFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** A product's variants: add one, edit one, delete one; the product form lists them again each time. */
@RunWith(RobolectricTestRunner.class)
public class VariantTest {

    @Test
    public void addsEditsAndDeletesVariants() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        MyListUpdateActivity activity = openUpdate("cmp-gallery", "item-product-1");
        MyListProductFragment form = find(activity, MyListProductFragment.class);
        ListView variants = form.getView().findViewById(R.id.list_use_variant_list);
        // The seeded product starts with three variants.
        assertEquals(3, variants.getAdapter().getCount());

        // add
        form.getView().findViewById(R.id.list_use_variant_button).performClick();
        // The add button starts the create activity for a result. Its intent is replayed through
        // Robolectric.buildActivity so the test can fill that screen.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        MyListProductVariantCreateActivity creating = Robolectric.buildActivity(MyListProductVariantCreateActivity.class, create).setup().get();
        text(creating.getWindow().getDecorView(), R.id.variant_name, "Size XL");
        text(creating.getWindow().getDecorView(), R.id.variant_price, "175000");
        text(creating.getWindow().getDecorView(), R.id.variant_stock, "4");
        // Selecting the check menu item saves the variant.
        creating.onOptionsItemSelected(new RoboMenuItem(R.id.check));
        TestApp.waitForNetwork();
        assertEquals(Activity.RESULT_OK, shadowOf(creating).getResultCode());
        JSONArray stored = item(server, "item-product-1").getJSONArray("list_product_variant");
        // The new variant is appended, so it is the fourth entry, at index 3.
        assertEquals(4, stored.length());
        assertEquals("Size XL", stored.getJSONObject(3).getString("name"));
        // Feeding RESULT_OK back to the product screen makes it reload. The fragment is then
        // looked up again and its list shows four rows.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
        TestApp.waitForNetwork();
        variants = find(activity, MyListProductFragment.class).getView().findViewById(R.id.list_use_variant_list);
        assertEquals(4, variants.getAdapter().getCount());

        // edit the first
        View row = variants.getAdapter().getView(0, null, variants);
        // Row 0's update button opens the edit activity for the first variant.
        row.findViewById(R.id.update_button).performClick();
        Intent update = shadowOf(activity).getNextStartedActivityForResult().intent;
        MyListProductVariantUpdateActivity updating = Robolectric.buildActivity(MyListProductVariantUpdateActivity.class, update).setup().get();
        // The first variant loads as "Size S".
        assertEquals("Size S", ((android.widget.TextView) updating.findViewById(R.id.variant_name)).getText().toString());
        text(updating.getWindow().getDecorView(), R.id.variant_price, "140000");
        updating.onOptionsItemSelected(new RoboMenuItem(R.id.check));
        TestApp.waitForNetwork();
        // The price typed as text is stored as the number 140000.
        assertEquals(140000, item(server, "item-product-1").getJSONArray("list_product_variant").getJSONObject(0).getLong("price"));

        // delete the first
        MyListProductVariantUpdateActivity deleting = Robolectric.buildActivity(MyListProductVariantUpdateActivity.class, update).setup().get();
        deleting.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        confirm();
        TestApp.waitForNetwork();
        JSONArray left = item(server, "item-product-1").getJSONArray("list_product_variant");
        assertEquals(3, left.length());
        // After the delete, the first stored entry is no longer the variant with uid var-batik-s,
        // and three entries remain.
        assertTrue(!left.getJSONObject(0).getString("view_uid").equals("var-batik-s"));
        assertEquals(Activity.RESULT_OK, shadowOf(deleting).getResultCode());
    }
}
