/*
 * Tests the rental tab of MainActivity and the separate rooms screen. It covers filtering by rent
 * and orientation through the drop-down menu, a room's details and consult dialog, the empty-list
 * message, a failed pull-to-refresh and loading more. openTheRentalTab runs before each test and
 * leaves ten rows loaded, which fixes the counts the tests start from. The helpers read rows from
 * the RecyclerView that is the refresh layout's content view.
 */
package com.taltevio.llt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.DropMenu.DropDownMenu;
import com.taltevio.llt.activity.MainActivity;
import com.taltevio.llt.activity.MainActivityTest;
import com.taltevio.llt.activity.OfficeTableDetailActivity;
import com.taltevio.llt.activity.RoomInforActivity;
import com.taltevio.llt.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RoomInfoFragmentTest extends AppTestBase {

    private MainActivity main;
    private RefreshLoadMoreLayout refresh;
    private RecyclerView list;

    @Before
    public void openTheRentalTab() {
        main = MainActivityTest.launch(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.server_page).performClick();
        refresh = main.findViewById(R.id.refresh);
        // The refresh and list fields are shared by the helpers and every test, so they are set
        // before any filter is picked.
        list = (RecyclerView) refresh.getContentView();
        await(() -> list.getAdapter().getItemCount() == 10);
    }

    /** Opens a menu of the filter (0 rent, 1 orientation) and picks a choice. */
    private void pick(int menu, int choice) {
        // The menu's first child holds the headers, indexed by menu, and the second child of its
        // second child is the choice list of the open menu. The header click must therefore come
        // first. Choice is passed as both position and id.
        DropDownMenu filter = main.findViewById(R.id.dropDownMenu);
        ((ViewGroup) filter.getChildAt(0)).getChildAt(menu).performClick();
        ((ListView) ((ViewGroup) filter.getChildAt(1)).getChildAt(1)).performItemClick(null, choice, choice);
    }

    private String text(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void filterTheRoomsAndAskAboutOne() {
        pick(0, 2);
        // Worked: rent choice 2 leaves six rooms, and adding orientation choice 1 narrows them to
        // four. The loop checks each of the four against the 1000 to under-5000 range and the
        // south ending.
        await(() -> list.getAdapter().getItemCount() == 6);
        pick(1, 1);
        await(() -> list.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(text(i, R.id.item_content), text(i, R.id.item_content).endsWith("正南"));
            // The unit suffix is stripped and the rest parsed, so each rent text must be digits
            // followed by that suffix.
            int rent = Integer.parseInt(text(i, R.id.item_time).replace("元/月", ""));
            assertTrue(rent >= 1000 && rent < 5000);
        }
        assertTrue(shows(main, "1000-5000") && shows(main, "正南"));

        row(list, 0).performClick();
        // next returns the intent the row click started, and building the detail screen from it
        // passes the room's extras through.
        Activity details = Robolectric.buildActivity(OfficeTableDetailActivity.class, next(main, OfficeTableDetailActivity.class)).setup().get();
        assertTrue(shows(details, "A301") && shows(details, "4500元/月"));
        details.findViewById(R.id.table_floor_consult).performClick();
        // The incubator's introduction and numbers, in place of the progress dialog.
        await(() -> "星河创业孵化园".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // None under 1000 face south: the list says so; any rent again lists the five.
        pick(0, 1);
        // Rent choice 1 with the orientation filter still set leaves no rooms, which shows the
        // not_available view.
        View none = main.findViewById(R.id.not_available);
        await(() -> none.getVisibility() == View.VISIBLE);
        assertTrue(shows(main, "暂无房屋信息"));
        pick(0, 0);
        // Choice 0 drops the rent filter while the orientation filter stays, giving five rooms,
        // and the empty view goes back to GONE.
        await(() -> list.getAdapter().getItemCount() == 5 && none.getVisibility() == View.GONE);
        assertTrue(shows(main, "租金"));
    }

    @Test
    public void aFailedPullToRefreshStopsRefreshing() {
        RoomInforActivity rooms = Robolectric.buildActivity(RoomInforActivity.class).setup().get();
        ViewGroup layout = rooms.findViewById(R.id.refresh);
        await(() -> ((RecyclerView) layout.getChildAt(0)).getAdapter().getItemCount() == 10);
        // The list route fails only after the first ten rows have loaded, so the drag's refresh
        // request is the one that errs.
        failRoute("mansionroom/list");
        drag(layout, 50, 300);
        View refreshing = layout.getChildAt(1);
        // Child 1 of the layout is the refresh indicator: visible while the request runs, GONE
        // once the failure shows the empty message.
        assertEquals(View.VISIBLE, refreshing.getVisibility());
        await(() -> shows(rooms, "暂无房屋信息"));
        assertEquals(View.GONE, refreshing.getVisibility());
    }

    @Test
    public void pagesComeTenAtATimeAndAPageThatFailsIsAskedForAgain() {
        // Worked: twelve rooms with ten to a page, so the first pull adds two.
        pullUp(refresh);
        await(() -> list.getAdapter().getItemCount() == 12);
        pullUp(refresh);
        // The next pull finds no third page, shows the toast and leaves twelve rows.
        await(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // Nine more rooms make a third page: the page that failed is the one asked for again.
        for (int id = 15; id < 24; id++) {
            JsonObject room = server.find("mansion_rooms", "id", "12").deepCopy();
            room.addProperty("id", String.valueOf(id));
            server.table("mansion_rooms").add(room);
        }
        // Ids 15 to 23 add nine copies of room 12, for 21 rooms, and page three now holds one.
        // Reaching thirteen shows page three was asked again. Had the page number advanced after
        // the empty reply, page four would be empty and the count would stay twelve.
        pullUp(refresh);
        await(() -> list.getAdapter().getItemCount() == 13);
    }
}
