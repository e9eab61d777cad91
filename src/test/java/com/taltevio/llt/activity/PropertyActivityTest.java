/*
 * Tests reporting a repair. It covers PropertyActivity's form, the RepairRoomActivity picker the
 * form starts for a result, the checks on content, room and area, and the success and detail
 * screens that follow. The picker's result is handed back to the form by hand. The picker returns
 * the whole room list under the key RepairRoomActivity, each room marked selected or not, and the
 * rooms(Intent) helper reads it.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PropertyRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class PropertyActivityTest extends AppTestBase {

    /**
     * Filed repairs are appended, so the last element is the one the form just sent.
     */
    private JsonObject lastRepair() {
        JsonArray repairs = server.table("maintains");
        return repairs.get(repairs.size() - 1).getAsJsonObject();
    }

    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(RepairRoomActivity.class, intent).setup().get();
    }

    /**
     * Waits until both of the member's rooms are in the adapter and laid out as children, so
     * getChildAt can click one.
     */
    private static RecyclerView rooms(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.meeting_room_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return list;
    }

    @Test
    public void memberReportsARoomsRepairAndOpensItsDetail() {
        logIn("13800000001", "123456");
        Activity form = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        form.findViewById(R.id.property_room).performClick();
        // The form starts the picker for a result; its intent is kept so the result can be
        // delivered against it later.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;

        Activity roomScreen = open(pick);
        RecyclerView list = rooms(roomScreen);
        // Child 1 is the second room; the first starts selected, as the last test checks.
        list.getChildAt(1).performClick();
        roomScreen.findViewById(R.id.confirm_repair).performClick();
        assertTrue(roomScreen.isFinishing());
        // One room at a time: the first, chosen at the start, is no longer.
        assertFalse(rooms(shadowOf(roomScreen).getResultIntent()).get(0).isSelect());
        // receiveResult delivers the picker's result to the form as the answer to the original
        // request.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(roomScreen).getResultIntent());
        assertTrue(shows(form, "A座302"));

        type(form.getWindow().getDecorView(), R.id.property_content_edt, "窗户关不上");
        form.findViewById(R.id.tv_right).performClick();
        await(form::isFinishing);
        // The second room has id 2, and the repair is filed for member 1.
        assertEquals("2", lastRepair().get("mansion_room_id").getAsString());
        assertEquals("1", lastRepair().get("member_id").getAsString());
        assertEquals("窗户关不上", lastRepair().get("maintain_content").getAsString());

        // After filing, the form starts RentMeetingRoomSuccessActivity, which here shows the
        // repair completion text and links to the detail.
        Activity done = Robolectric.buildActivity(RentMeetingRoomSuccessActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        assertTrue(shows(done, "报修完成"));
        done.findViewById(R.id.btn_order_detail).performClick();
        Activity detail = Robolectric.buildActivity(OrderDetailForPropertyRepair.class,
                shadowOf(done).getNextStartedActivity()).setup().get();
        await(() -> shows(detail, "未维修"));
        assertTrue(shows(detail, "窗户关不上"));
        assertTrue(shows(detail, "星河云智科技有限公司"));
        // A new repair is not yet repaired, so it offers no evaluation.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
    }

    @Test
    public void repairNeedsContentAndARoomUnlessInThePublicArea() {
        logIn("13800000001", "123456");
        Activity form = Robolectric.buildActivity(PropertyActivity.class).setup().get();
        // The checks run in order, content first and then the room, and neither sends a request,
        // as the four seeded repairs left in the table show.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入维修内容", ShadowToast.getTextOfLatestToast());
        type(form.getWindow().getDecorView(), R.id.property_content_edt, "走廊漏水");
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择维修房间号", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.table("maintains").size());

        form.findViewById(R.id.property_area).performClick();
        // Item 1 of the area dialog is the public area, which hides the room picker and drops the
        // need for a room.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.GONE, form.findViewById(R.id.property_room).getVisibility());
        assertTrue(shows(form, "公共区域"));
        form.findViewById(R.id.tv_right).performClick();
        await(form::isFinishing);
        // A public-area repair is filed with room id 0.
        assertEquals("0", lastRepair().get("mansion_room_id").getAsString());
    }

    @Test
    public void roomListKeepsTheEarlierPickAndIsEmptyWithoutACompany() {
        // Opened before anyone logs in, the picker has no company's rooms and shows its empty text
        // instead of the list.
        Activity none = open(new Intent());
        assertTrue(shows(none, "暂无可报修房间号"));
        assertFalse(none.findViewById(R.id.meeting_room_recyclerView).isShown());

        logIn("13800000001", "123456");
        Activity first = open(new Intent());
        rooms(first);
        // Confirming without a tap keeps the default choice, the first room.
        first.findViewById(R.id.confirm_repair).performClick();
        List<PropertyRoom> picked = rooms(shadowOf(first).getResultIntent());
        assertTrue(picked.get(0).isSelect());
        assertFalse(picked.get(1).isSelect());

        // An earlier pick passed as repair_room_id makes the picker select that room instead of
        // the first.
        Bundle earlier = new Bundle();
        earlier.putSerializable("repair_room_id", picked.get(1));
        picked.get(1).setSelect(false);
        Activity again = open(new Intent().putExtras(earlier));
        rooms(again);
        again.findViewById(R.id.confirm_repair).performClick();
        picked = rooms(shadowOf(again).getResultIntent());
        assertFalse(picked.get(0).isSelect());
        assertTrue(picked.get(1).isSelect());
    }

    /**
     * The list comes back as a Serializable, so the cast to a List of PropertyRoom is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<PropertyRoom> rooms(Intent result) {
        return (List<PropertyRoom>) result.getSerializableExtra("RepairRoomActivity");
    }
}
