/*
 * Checks the home tab of MainActivity: its banners, service shortcuts, incubator stations and
 * recommended rooms load, and each one opens its screen with the matching extra. Returning to the
 * tab asks the server again, so the unread count and the stations, sorted by distance from the
 * stored position, are refreshed. The bottom tabs swap the shown page. launch is public and
 * static, so other tests can start the app the same way.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.HomeBanner;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.RoomInfor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class MainActivityTest extends AppTestBase {

    /** Starts the app with its home tab loaded. */
    public static MainActivity launch(ActivityController<MainActivity> controller) {
        MainActivity main = controller.setup().get();
        ViewGroup incubators = main.findViewById(R.id.home_incubator);
        RecyclerView rooms = main.findViewById(R.id.home_room);
        // All four sections are awaited together with the counts the seed data gives: 2 stations,
        // 3 rooms, 8 service shortcuts and 2 banners; returning earlier could let a click hit an
        // unfilled view.
        await(() -> incubators.getChildCount() == 2 && rooms.getAdapter().getItemCount() == 3
                && ((ViewGroup) main.findViewById(R.id.home_service)).getChildCount() == 8
                && ((ViewGroup) main.findViewById(R.id.home_banner)).getChildCount() == 2);
        return main;
    }

    @Test
    public void homeShowsItsPartsEachOpensItsScreenAndTheTabsSwitch() {
        logIn("13800000001", "123456");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.21);
        fix.setLongitude(120.21);
        // A last-known GPS fix is set before launch so the activity can read it on start; the
        // check below finds its latitude stored in DbConfig as a string.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = launch(controller);
        assertEquals("30.21", MainApplication.mDbConfig.getUser_latitude());
        // The unread count starts at two; marking one mail read below must bring it down to one.
        await(() -> shows(main, "消息(2)"));

        ViewGroup banners = main.findViewById(R.id.home_banner), services = main.findViewById(R.id.home_service);
        banners.getChildAt(0).performClick();
        assertEquals("园区二期正式开园", ((HomeBanner) next(main, IncubatorIllustrationActivity.class).getSerializableExtra("incubator")).getInfo_title());
        services.getChildAt(1).performClick();
        assertEquals("法律服务", ((HomeModule) next(main, HotServicePackageActivity.class).getSerializableExtra("id")).getService_category_name());
        // Shortcut 1 opens a single category's packages, while shortcut 7, the eighth and last,
        // opens the list of all twelve categories.
        services.getChildAt(7).performClick();
        assertEquals(12, ((List<?>) next(main, MoreHotServiceActivity.class).getSerializableExtra("moreService")).size());
        // row picks the third recommended room, whose RoomInfor goes to the detail screen.
        row(main.findViewById(R.id.home_room), 2).performClick();
        assertEquals("A201", ((RoomInfor) next(main, OfficeTableDetailActivity.class).getSerializableExtra("room_details")).getMansion_room_doorplate());
        main.findViewById(R.id.home_message).performClick();
        next(main, MessageCenterActivity.class);

        // Back on the home tab it asks again: a mail read meanwhile, the stations from the stored
        // position, the nearest first.
        server.find("mails", "id", "2").addProperty("mail_tags_is_read", "1");
        // Cycling the controller through pause, stop, restart, start and resume brings the home
        // tab back to the front, which is when it reloads.
        controller.pause().stop().restart().start().resume();
        ViewGroup incubators = main.findViewById(R.id.home_incubator);
        // 0.2km is the distance from the stored fix to the nearest station, which must now be
        // listed first.
        await(() -> shows(main, "消息(1)") && shows(main, "0.2km"));
        assertEquals("星河创业孵化园二期", ((TextView) incubators.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        incubators.getChildAt(0).performClick();
        // After sorting, the first station has id 2, and that id is passed to the map screen.
        assertEquals("2", next(main, SearchMapActivity.class).getStringExtra("incubator_id"));

        main.findViewById(R.id.server_page).performClick();
        // Each tab switch is awaited with a text from the new page and the absence of one from the
        // old, which proves the pages are swapped rather than stacked.
        await(() -> shows(main, "商铺租赁") && !shows(main, "推荐房源"));
        main.findViewById(R.id.my_page).performClick();
        await(() -> shows(main, "张伟") && !shows(main, "商铺租赁"));
        main.findViewById(R.id.first_page).performClick();
        // The home page was loaded before, so no wait is needed here.
        assertTrue(shows(main, "推荐房源"));
        assertFalse(shows(main, "张伟"));
    }
}
