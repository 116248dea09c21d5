/*
 * Covers the like button on product, service and ppob items, checking the server's item_likes list
 * after each tap. like finds the buyer's like row for an item. tapLike clicks the button, waits
 * for the request and asserts the button is enabled again. This way each test also proves the
 * button comes back usable, whether the server accepted or refused.
 */
package com.caltano.olanojek.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.auth.LoginAct;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: like and unlike an item, on each kind of item screen that offers it. */
@RunWith(RobolectricTestRunner.class)
public class LikeItemTest {

    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first row whose user is u-buyer and whose item matches, or null if there is
     * none. getString throws if a row lacks either key.
     */
    private JSONObject like(String itemUid) throws Exception {
        JSONArray likes = server.store.list("item_likes");
        for (int i = 0; i < likes.length(); i++) {
            JSONObject like = likes.getJSONObject(i);
            if (like.getString("user_view_uid").equals("u-buyer") && like.getString("item_view_uid").equals(itemUid)) {
                return like;
            }
        }
        return null;
    }

    private void tapLike(ItemViewActivity activity) {
        activity.findViewById(R.id.like_fab).performClick();
        TestApp.waitForNetwork();
        assertTrue(activity.findViewById(R.id.like_fab).isEnabled());
    }

    @Test
    public void likeThenUnlikeAProduct() throws Exception {
        Items.logInBuyer(context);
        ItemViewActivity activity = Items.open(context, "item-product-2");
        tapLike(activity);
        assertNotNull(like("item-product-2"));
        // A second tap on a liked item deletes the row, so the button toggles rather than adding a
        // duplicate.
        tapLike(activity);
        assertNull(like("item-product-2"));
    }

    @Test
    public void likeAServiceAndAPpobItem() throws Exception {
        Items.logInBuyer(context);
        tapLike(Items.open(context, "item-service-1"));
        assertNotNull(like("item-service-1"));

        ItemViewActivity ppob = Items.open(context, "item-ppob-1");
        tapLike(ppob);
        assertNotNull(like("item-ppob-1"));
        // The ppob screen has its own like counter, which reads 1 after this single like.
        assertEquals("1", ((TextView) ppob.findViewById(R.id.ppob_like)).getText().toString());
    }

    @Test
    public void aRefusedLikeEnablesTheButtonAgain() throws Exception {
        Items.logInBuyer(context);
        ItemViewActivity activity = Items.open(context, "item-service-1");
        // The item is removed after its screen loaded, so the server refuses the like. No row may
        // be stored, and tapLike still requires the button to be enabled again.
        server.store.remove("items", "view_uid", "item-service-1");
        tapLike(activity);
        assertNull(like("item-service-1"));
    }

    @Test
    public void guestIsSentToLogin() {
        // There is no logInBuyer call here, so the tap must start the login screen instead of
        // sending a like.
        ItemViewActivity activity = Items.open(context, "item-product-2");
        activity.findViewById(R.id.like_fab).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
