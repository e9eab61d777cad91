/*
 * Checks that each entry of the more-services grid starts its expected screen. The test opens the
 * home page and taps its eighth hot-service entry to reach the grid. It then clicks each grid
 * position in turn; for the first seven it compares the intent started with the one the home
 * page's matching entry starts. Two entries are also opened to check their titles.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreHotServiceActivityTest extends AppTestBase {

    /** The screens of the server's entries, in order: the categories 1 to 4, then the string ids. */
    private static final Class<?>[] SCREENS = {HotServicePackageActivity.class, HotServicePackageActivity.class,
            HotServicePackageActivity.class, HotServicePackageActivity.class, PropertyActivity.class,
            MeetingRentActivity.class, RoomInforActivity.class, IncubatorEnterpriseActivity.class,
            IncubatorIllustrationActivity.class, CommonServieActivity.class, CommonServieActivity.class,
            CommonServieActivity.class};

    /**
     * Compares extras by key set only, as a string; a missing bundle gives "null", so two intents
     * without extras still match.
     */
    private static String keys(Intent intent) {
        return String.valueOf(intent.getExtras() == null ? null : intent.getExtras().keySet());
    }

    /**
     * Builds the screen from the captured intent and fails if the screen finishes itself during
     * setup.
     */
    private static String title(Class<? extends Activity> screen, Intent intent) {
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        assertFalse(opened.isFinishing());
        return ((TextView) opened.findViewById(R.id.tv_tittle)).getText().toString();
    }

    @Test
    public void eachEntryOpensItsScreenFromTheGridAsFromTheHomePage() {
        MainActivity main = MainActivityTest.launch(Robolectric.buildActivity(MainActivity.class));
        ViewGroup hot = main.findViewById(R.id.home_service);
        // Child 7 of the home-service group leads to the grid; children 0 to 6 match grid
        // positions 0 to 6.
        hot.getChildAt(7).performClick();
        Activity more = Robolectric.buildActivity(MoreHotServiceActivity.class, next(main, MoreHotServiceActivity.class)).setup().get();
        GridView grid = more.findViewById(R.id.more_gv);
        // The grid must hold exactly one entry per expected screen, twelve in all.
        assertEquals(SCREENS.length, grid.getCount());

        for (int i = 0; i < SCREENS.length; i++) {
            // performItemClick with a null view still calls the grid's item-click listener with
            // the position and id.
            grid.performItemClick(null, i, i);
            Intent opened = next(more, SCREENS[i]);
            // Only the first seven entries have a home-page twin, so only those are compared.
            if (i < 7) {
                hot.getChildAt(i).performClick();
                assertEquals(keys(opened), keys(next(main, SCREENS[i])));
            }
            if (i == 0) {
                assertEquals("工商财税", title(HotServicePackageActivity.class, opened));
            } else if (i == 8) {
                assertEquals("平台介绍", title(IncubatorIllustrationActivity.class, opened));
            }
        }
    }
}
