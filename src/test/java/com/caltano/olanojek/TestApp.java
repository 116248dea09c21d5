package com.caltano.olanojek;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.caltano.olanojek.helper.AppController;
import com.caltano.olanojek.helper.AppPreferences;
import com.caltano.olanojek.stub.StoreServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the tests share: the stand-in server, waiting on the main looper, the screen as text and PNG. */
public final class TestApp {

    private TestApp() {
    }

    private static StoreServer server;

    /**
     * The stand-in server with fresh seed data, on the port the build names in "store.server" (where
     * AppHelper points the app); one server per test sandbox, started on its first call.
     */
    public static StoreServer server() {
        try {
            if (server == null || !server.isCurrent()) {
                // none yet in this sandbox, or another sandbox's server took the port since
                server = StoreServer.startForApp();
            } else {
                server.reset();
            }
            inFlight();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until condition holds (network answers arrive on other threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The stand-in server with fresh seed data and this seed user (buyer, seller or driver) logged in
     * with its session and bearer tokens; null: nobody logged in.
     */
    public static StoreServer serverAs(String user) {
        StoreServer server = server();
        logIn(user);
        return server;
    }

    /** This seed user logged in with its session and bearer tokens, the server's state kept; null: nobody. */
    public static void logIn(String user) {
        AppPreferences session = new AppPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        session.clearSession();
        if (user != null) {
            session.saveLogin(user + "-token");
            session.setBearerToken(user + "-bearer");
        }
    }

    private static final java.util.Map<Object, int[]> inFlight = new java.util.WeakHashMap<>();

    /** Requests queued and not yet finished in the app's queue (counted from the first call on). */
    private static int[] inFlight() {
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        return inFlight.computeIfAbsent(queue, q -> {
            int[] counter = new int[1];
            queue.addRequestEventListener((request, event) -> {
                synchronized (counter) {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        counter[0]++;
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        counter[0]--;
                    }
                }
            });
            return counter;
        });
    }

    /**
     * Runs the main looper until every request the app queued has had its answer delivered (and the
     * requests those answers started too); fails after 10 s.
     */
    public static void waitForNetwork() {
        int[] count = inFlight();
        waitFor(() -> {
            synchronized (count) {
                return count[0] == 0;
            }
        });
    }

    /** Whether the view lies across the screen's width, where it can be tapped. */
    public static boolean withinScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] >= 0 && at[0] + view.getWidth() <= view.getResources().getDisplayMetrics().widthPixels;
    }

    /** The view tree, one line a view: class, id name, text, bounds; invisible views left out. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append("]\n");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
