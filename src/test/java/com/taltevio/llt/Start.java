package com.taltevio.llt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.taltevio.llt.activity.MainActivity;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start, not a test (its name keeps it out of the default run): runs the launcher activity,
 * MainActivity, against the stub server started in-process and prints what the screen shows.
 * mvn -q -B test -Dtest=Start
 */
public class Start extends AppTestBase {

    @Test
    public void start() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rooms = main.findViewById(R.id.home_room);
        ViewGroup incubators = main.findViewById(R.id.home_incubator);
        await(() -> rooms.getAdapter().getItemCount() > 0 && incubators.getChildCount() > 0 && shows(main, "更多"));
        System.out.println(shadowOf(main.getWindow().getDecorView()).innerText());
    }
}
