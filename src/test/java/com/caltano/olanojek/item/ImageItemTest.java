/*
 * Checks the full-screen image viewer's fit and pinch zoom, and saving an image from the item
 * screen. The zoom test loads an image into ImageAct and lays the TouchImageView out at 1080 by
 * 1920. It reads the starting scale from the image matrix, feeds in a two-finger gesture built by
 * pinch, and expects the scale to stop at four times the fitted one. The save test grants the
 * storage permission, taps the download menu item and waits for the file under the pictures
 * folder.
 */
package com.caltano.olanojek.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.item.ItemViewActivity;
import com.caltano.olanojek.act.main.ImageAct;
import com.caltano.olanojek.helper.AppHelper;
import com.caltano.olanojek.widget.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Job 7: an image full screen, zoomed with two fingers up to four times; an item image saved. */
@RunWith(RobolectricTestRunner.class)
public class ImageItemTest {

    private Context context;

    @Before
    public void setUp() {
        TestApp.server();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Only the x scale is read from the matrix's nine values, and it is what both tests compare.
     */
    private static float scaleOf(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Both pointers sit on the line y = 960, spread pixels either side of x = 540, which is the
     * middle of the 1080 by 1920 layout, so they are 2 * spread apart. Every event shares the same
     * down time, so they form one gesture.
     */
    private static MotionEvent pinch(long down, int action, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 540 + (i == 0 ? -spread : spread);
            coords[i].y = 960;
        }
        // After coords come meta state 0, button state 0, x and y precision 1, then device id,
        // edge flags, source and flags, all 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void imageIsFittedAndZoomsUpToFourTimes() {
        // as the order and message screens open it
        Intent intent = new Intent(context, ImageAct.class);
        intent.putExtra(AppHelper.EXTRA_IMAGE_URL, AppHelper.IMAGE_BASE_URL + "batik-1.png");
        ImageAct activity = Robolectric.buildActivity(ImageAct.class, intent).setup().get();
        TouchImageView image = activity.findViewById(R.id.image);
        // until the loaded image replaces the 48 px placeholder
        TestApp.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && image.getDrawable().getIntrinsicWidth() != 48);
        // Measuring and laying out at a known 1080 by 1920 gives the view the size that the
        // expected fit below is computed from.
        image.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 1080, 1920);
        float fitted = scaleOf(image);
        // The fitted scale is the smaller of the width and height ratios, so the whole image
        // shows. For example, a 540 by 540 image gives min(2, 3.56) = 2.
        assertEquals(Math.min(1080f / image.getDrawable().getIntrinsicWidth(), 1920f / image.getDrawable().getIntrinsicHeight()), fitted, 0.01f);

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 50));
        // The second pointer's down carries pointer index 1 in the action's index bits.
        image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
        // The spread grows from 90 to 850, so the gap goes from 180 to 1700 px. That is 17 times
        // the starting 100 px gap, far past four, so the final scale shows the cap rather than the
        // gesture's size.
        for (int step = 1; step <= 20; step++) {
            image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 50 + step * 40));
        }
        assertEquals(4 * fitted, scaleOf(image), 0.01f);
    }

    @Test
    public void saveTheShownProductImage() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ItemViewActivity activity = Items.open(context, "item-product-1");
        shadowOf(activity).clickMenuItem(R.id.download);
        // The expected path is the pictures folder, then the app name with each run of whitespace
        // turned into an underscore and the whole name upper-cased, then the image's file name.
        // For example, "My Shop" gives MY_SHOP/batik-1.png.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name).replaceAll("\\s+", "_").toUpperCase() + "/batik-1.png");
        TestApp.waitFor(saved::exists);
        assertTrue(saved.length() > 0);
        // The success toast appears once the file is written.
        assertEquals(context.getString(R.string.list_download_success), ShadowToast.getTextOfLatestToast());
    }
}
