package com.caltano.olanojek.search;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.caltano.olanojek.R;

import java.util.ArrayList;
import java.util.List;

/** What the search tests share: the result grid's rows. */
final class Searches {
    private Searches() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the grid shows, one a row (empty while it has no adapter). */
    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            titles.add(((TextView) row(grid, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    static View row(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }
}
