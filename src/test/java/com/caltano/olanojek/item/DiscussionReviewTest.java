/*
 * Exercises the item discussion and review screens against the test store server with a buyer
 * logged in. Each flow starts from an item screen or a hand-built intent. It reads the intent that
 * screen started through its Robolectric shadow, then launches that intent with start, which waits
 * for network calls before lists are read. New posts are checked through lastPost, which reads the
 * final row of the server's item_discussions list and so expects a new post to be appended there.
 */
package com.caltano.olanojek.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.item.ItemDiscussionAddActivity;
import com.caltano.olanojek.act.item.ItemDiscussionActivity;
import com.caltano.olanojek.act.item.ItemDiscussionChildActivity;
import com.caltano.olanojek.act.item.ItemDiscussionChildAddActivity;
import com.caltano.olanojek.act.item.ItemReviewActivity;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.stub.StoreServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: an item's discussions (list, thread, new discussion, reply) and its reviews. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionReviewTest {

    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestApp.server();
        context = RuntimeEnvironment.getApplication();
        Items.logInBuyer(context);
    }

    /**
     * setup runs the activity through create, start and resume. The network wait that follows lets
     * the adapters fill before the caller reads their counts or rows.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.waitForNetwork();
        return activity;
    }

    /**
     * The id must name a TextView inside the row, or the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * On an empty list the index is -1 and getJSONObject throws instead of returning null.
     */
    private JSONObject lastPost() throws Exception {
        JSONArray posts = server.store.list("item_discussions");
        return posts.getJSONObject(posts.length() - 1);
    }

    @Test
    public void readAThreadAndReply() throws Exception {
        ItemViewActivity item = Items.open(context, "item-product-1");
        item.findViewById(R.id.discussion_text).performClick();
        Intent toList = shadowOf(item).getNextStartedActivity();
        assertEquals(ItemDiscussionActivity.class.getName(), toList.getComponent().getClassName());

        ItemDiscussionActivity list = start(ItemDiscussionActivity.class, toList);
        ListAdapter discussions = ((ListView) list.findViewById(R.id.discussion_list)).getAdapter();
        // item-product-1 has two top-level discussions. Row 0 holds the newest question and row 1
        // holds dsc-1, so the list runs newest first.
        assertEquals(2, discussions.getCount());
        View newest = discussions.getView(0, null, null);
        assertEquals("Does the colour fade after washing?", text(newest, R.id.comment));
        View first = discussions.getView(1, null, null);
        // The row's own view button, not a click on the whole row, must start the thread screen
        // with the discussion's uid.
        first.findViewById(R.id.view_discussion).performClick();
        Intent toThread = shadowOf(list).getNextStartedActivity();
        assertEquals(ItemDiscussionChildActivity.class.getName(), toThread.getComponent().getClassName());
        assertEquals("dsc-1", toThread.getStringExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID));

        ItemDiscussionChildActivity thread = start(ItemDiscussionChildActivity.class, toThread);
        ListAdapter posts = ((ListView) thread.findViewById(R.id.discussion_child_list)).getAdapter();
        // The thread shows three posts, and the second is shown under the store's name "Demo
        // Store".
        assertEquals(3, posts.getCount());
        assertEquals("Demo Store", text(posts.getView(1, null, null), R.id.name));

        thread.findViewById(R.id.add_discussion_child_fab).performClick();
        // The add button starts the reply screen for a result, so its intent is read with
        // getNextStartedActivityForResult.
        Intent toReply = shadowOf(thread).getNextStartedActivityForResult().intent;
        assertEquals(ItemDiscussionChildAddActivity.class.getName(), toReply.getComponent().getClassName());
        ItemDiscussionChildAddActivity reply = start(ItemDiscussionChildAddActivity.class, toReply);
        ((EditText) reply.findViewById(R.id.comment)).setText("Which colours are there?");
        reply.findViewById(R.id.send_discussion_child).performClick();
        TestApp.waitForNetwork();

        // A sent reply finishes the screen with RESULT_OK. The newest server post then carries the
        // thread's uid as parent and the typed text as comment.
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals("dsc-1", lastPost().getString("parent_view_uid"));
        assertEquals("Which colours are there?", lastPost().getString("comment"));
    }

    @Test
    public void startANewDiscussion() throws Exception {
        Intent toList = new Intent(context, ItemDiscussionActivity.class).putExtra(AppHelper.EXTRA_VIEW_UID, "item-product-2");
        ItemDiscussionActivity list = start(ItemDiscussionActivity.class, toList);
        // item-product-2 has no discussions, so the empty-state view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_discussion).getVisibility());

        list.findViewById(R.id.add_discussion_fab).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ItemDiscussionAddActivity.class.getName(), toAdd.getComponent().getClassName());
        ItemDiscussionAddActivity add = start(ItemDiscussionAddActivity.class, toAdd);
        // nothing typed: nothing sent
        add.findViewById(R.id.send_discussion).performClick();
        // The count stays at the four posts the server starts with, so a click with an empty
        // comment sends nothing.
        assertEquals(4, server.store.list("item_discussions").length());
        ((EditText) add.findViewById(R.id.comment)).setText("Is it decaf?");
        add.findViewById(R.id.send_discussion).performClick();
        TestApp.waitForNetwork();

        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("item-product-2", lastPost().getString("list_view_uid"));
        // A top-level discussion is stored with the item's uid as list_view_uid and a null parent,
        // which tells it apart from a reply.
        assertTrue(lastPost().isNull("parent_view_uid"));
    }

    @Test
    public void aThreadThatIsGoneClosesWithOk() {
        // dsc-removed matches no discussion on the server, so the thread screen finishes at once
        // with RESULT_OK instead of staying open empty.
        Intent toThread = new Intent(context, ItemDiscussionChildActivity.class).putExtra(AppHelper.EXTRA_VIEW_UID, "item-product-1")
                .putExtra(AppHelper.EXTRA_DISCUSSION_VIEW_UID, "dsc-removed");
        ItemDiscussionChildActivity thread = start(ItemDiscussionChildActivity.class, toThread);
        assertTrue(thread.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(thread).getResultCode());
    }

    @Test
    public void reviewsWithTheRatingHistogram() {
        ItemViewActivity item = Items.open(context, "item-product-1");
        item.findViewById(R.id.review_text).performClick();
        Intent toReviews = shadowOf(item).getNextStartedActivity();
        assertEquals(ItemReviewActivity.class.getName(), toReviews.getComponent().getClassName());

        ItemReviewActivity reviews = start(ItemReviewActivity.class, toReviews);
        ListAdapter histogram = ((ListView) reviews.findViewById(R.id.rating_list)).getAdapter();
        // The histogram has five rows, one per rating value. Rows 0, 1 and 4 show the counts 2, 1
        // and 0, and the review list below holds three reviews, newest text first.
        assertEquals(5, histogram.getCount());
        assertEquals("2", text(histogram.getView(0, null, null), R.id.rating_num));
        assertEquals("1", text(histogram.getView(1, null, null), R.id.rating_num));
        assertEquals("0", text(histogram.getView(4, null, null), R.id.rating_num));
        ListAdapter list = ((ListView) reviews.findViewById(R.id.review_list)).getAdapter();
        assertEquals(3, list.getCount());
        assertEquals("Lovely fabric, fits well.", text(list.getView(0, null, null), R.id.comment));
    }
}
