/*
 * Drives the blog tab (index 2) and the PPOB tab (index 4) of the my-list create and update
 * screens against the in-memory StoreServer. Each test fills the form's views, taps the save or
 * delete menu item, and waits for the network. It then checks the JSON the server holds and the
 * result the activity set. The update tests first insert a seller list with sellerList so the
 * update screen has something to load.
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
import android.widget.CheckBox;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.mylist.MyListCreateActivity;
import com.caltano.olanojek.act.mylist.MyListUpdateActivity;
import com.caltano.olanojek.stub.StoreServer;

import app.mylist.ui.MyListBlogFragment;
import app.mylist.ui.MyListBlogFragment2;
import app.mylist.ui.MyListPpobFragment;
import app.mylist.ui.MyListPpobFragment2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Blog posts and PPOB items: create, update, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlogPpobFormTest {

    /** A list of the seller's in the Products menu, as a create would have stored it. */
    static void sellerList(StoreServer server, String uid, int type, String title) throws Exception {
        // The fields mirror what the blog and PPOB forms read back; partner_view_uid "u-seller" is
        // the same owner the partner page counts as the seller's own.
        JSONObject item = new JSONObject().put("view_uid", uid).put("type", type).put("title", title)
                .put("content", "Some words about " + title).put("purchasable", 1).put("price", 10000).put("currency", "Rp")
                .put("partner_view_uid", "u-seller").put("app_view_uid", APP).put("image", uid + ".png");
        // The item goes at the end of the items array, where newest would find it if no create
        // follows.
        server.store.list("items").put(item);
        // The uid is also put into the Products menu's list_items, so the list sits in that menu
        // as a created one would; menuOf returns null for an unknown menu uid, which would fail
        // here.
        menuOf(server, "cmp-products").getJSONArray("list_items").put(uid);
    }

    @Test
    public void createsABlogPost() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        // Index 2 selects the blog form through both the spinner and the pager.
        MyListBlogFragment form = tab(activity, 2, MyListBlogFragment.class);
        View root = form.getView();
        text(root, R.id.list_name, "Care tips");
        text(root, R.id.list_description, "Wash cotton cold, dry flat.");
        // Slot 0 goes through the full cropper round trip; the check below that image is not null
        // depends on it.
        pickImage(activity, root, 0);

        menu(form, R.id.check);
        // The save request finishes asynchronously, so the store is read only after waiting.
        TestApp.waitForNetwork();

        // newest takes the last element of items, so this relies on the create appending its item
        // to the end.
        JSONObject item = newest(server);
        assertEquals("Care tips", item.getString("title"));
        // The blog tab's index and its stored type happen to match (2 and 2); the PPOB tab at
        // index 4 stores type 5 and the place tab at index 3 stores type 4.
        assertEquals(2, item.getInt("type"));
        assertFalse(item.isNull("image"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aShortBlogTextShowsItsErrorUntilEdited() throws Exception {
        TestApp.serverAs("seller");
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        MyListBlogFragment form = tab(activity, 2, MyListBlogFragment.class);
        View root = form.getView();
        text(root, R.id.list_name, "Care tips");
        // The five-character text is meant to fail the form's description check.
        text(root, R.id.list_description, "Short");

        menu(form, R.id.check);
        // The error appears on the save attempt, without any network wait.
        assertEquals(View.VISIBLE, root.findViewById(R.id.description_error).getVisibility());
        text(root, R.id.list_description, "Wash cotton cold, dry flat.");
        // Replacing the text hides the error again without another save.
        assertEquals(View.GONE, root.findViewById(R.id.description_error).getVisibility());
    }

    @Test
    public void updatesAndDeletesABlogPost() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        sellerList(server, "blog-1", 2, "Care tips");
        MyListUpdateActivity activity = openUpdate("cmp-products", "blog-1");
        // Update screens use the "2" form classes for blog and PPOB.
        MyListBlogFragment2 form = tab(activity, 2, MyListBlogFragment2.class);
        text(form.getView(), R.id.list_description, "Wash cotton cold and dry it flat.");
        menu(form, R.id.check);
        TestApp.waitForNetwork();
        assertEquals("Wash cotton cold and dry it flat.", item(server, "blog-1").getString("content"));
        // A successful save finishes the update screen.
        assertTrue(activity.isFinishing());

        // The delete runs on a freshly opened screen, because the first one is already finishing.
        MyListUpdateActivity again = openUpdate("cmp-products", "blog-1");
        menu(tab(again, 2, MyListBlogFragment2.class), R.id.delete);
        // Delete asks first; confirm taps the positive button of the latest dialog.
        confirm();
        TestApp.waitForNetwork();
        // A deleted list can no longer be found by view_uid, so item returns null.
        assertNull(item(server, "blog-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void createsAPpobItem() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        MyListCreateActivity activity = openCreate("cmp-products", "Products");
        MyListPpobFragment form = tab(activity, 4, MyListPpobFragment.class);
        View root = form.getView();
        text(root, R.id.list_name, "Data 10 GB");
        text(root, R.id.list_description, "Mobile data, 30 days.");
        ((CheckBox) root.findViewById(R.id.list_purchasable)).setChecked(true);
        text(root, R.id.list_price, "55000");
        pickImage(activity, root, 0);

        menu(form, R.id.check);
        TestApp.waitForNetwork();

        JSONObject item = newest(server);
        assertEquals("Data 10 GB", item.getString("title"));
        assertEquals(5, item.getInt("type"));
        // The price is typed as the text "55000" and stored as the number 55000.
        assertEquals(55000, item.getLong("price"));
        assertFalse(item.isNull("image"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void updatesAndDeletesAPpobItem() throws Exception {
        StoreServer server = TestApp.serverAs("seller");
        // Type 5 matches what a PPOB create stores.
        sellerList(server, "ppob-1", 5, "Credit 20,000");
        MyListUpdateActivity activity = openUpdate("cmp-products", "ppob-1");
        MyListPpobFragment2 form = tab(activity, 4, MyListPpobFragment2.class);
        text(form.getView(), R.id.list_price, "21000");
        menu(form, R.id.check);
        TestApp.waitForNetwork();
        // Only the price was edited; the test checks that the new value reached the store.
        assertEquals(21000, item(server, "ppob-1").getLong("price"));

        MyListUpdateActivity again = openUpdate("cmp-products", "ppob-1");
        menu(tab(again, 4, MyListPpobFragment2.class), R.id.delete);
        confirm();
        TestApp.waitForNetwork();
        // The PPOB delete removes the item from the store just as the blog delete does.
        assertNull(item(server, "ppob-1"));
    }
}
