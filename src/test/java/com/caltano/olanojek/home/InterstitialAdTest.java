/*
 * Checks that the home screen's interstitial ad stays loaded after the first menu item is opened,
 * and is shown and then reloaded after the second. setUp edits the server's app definition before
 * Home.start builds the activity. The test reads the ad from the activity's private field.
 */
package com.caltano.olanojek.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.caltano.olanojek.R;
import com.caltano.olanojek.TestApp;
import com.caltano.olanojek.act.appview.AppViewActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The definition's interstitial ad, shown on every admob_interstitial_delay-th menu opened (2 here). */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    @Before
    public void setUp() throws Exception {
        // This must run before Home.start so the activity reads layout 4 from the definition.
        Home.app(TestApp.server()).put("layout", 4);
    }

    @Test
    public void everySecondMenuShowsTheAdAndAFreshOneIsLoaded() {
        AppViewActivity activity = Home.start();
        InterstitialAd ad = ReflectionHelpers.getField(activity, "interstitialAd");
        TestApp.waitFor(ad::isLoaded);
        ListView menu = activity.findViewById(R.id.drawer_list);

        // The ad is still loaded after this first click, which means it was not shown. The back
        // press returns to the home screen before the second click.
        menu.performItemClick(null, 0, 0);
        assertTrue("the first menu shows no ad", ad.isLoaded());
        TestApp.waitForNetwork();
        activity.getOnBackPressedDispatcher().onBackPressed();
        TestApp.waitForNetwork();

        menu.performItemClick(null, 1, 1);
        // isLoaded turning false is how the test sees the ad was shown. The wait after it needs a
        // fresh ad to finish loading.
        assertFalse("the second menu shows the ad", ad.isLoaded());
        TestApp.waitFor(ad::isLoaded);
    }
}
