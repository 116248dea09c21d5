package com.caltano.olanojek;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the stand-in server, then the launcher activity as the system would, and shows
 * what the screen holds (printed) and how it looks (target/screenshots/launcher.png).
 * README: mvn -q test -Dtest=ShowAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowAppTest {

    @Test
    public void launcherShowsTheHomeScreen() throws Exception {
        TestApp.server();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // the splash image loads first (Glide's threads), then the app definition
        TestApp.waitFor(() -> activity.findViewById(R.id.splash_layout).getVisibility() == android.view.View.GONE);
        TestApp.waitForNetwork();
        System.out.println(TestApp.tree(activity.getWindow().getDecorView()));
        System.out.println("screenshot: " + TestApp.screenshot(activity, "launcher"));
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(ShowAppTest.class).wasSuccessful() ? 0 : 1);
    }
}
