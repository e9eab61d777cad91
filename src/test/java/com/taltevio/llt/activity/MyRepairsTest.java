/*
 * Tests the member's repair orders: the list MyOrderActivity shows with isMeeting false, the
 * repair detail, the evaluation of a finished repair, and paging. Evaluation goes from list to
 * detail to evaluate screen, each built from the intent the previous one started. After the
 * evaluate screen finishes, the detail and the list must update without further taps. Paging
 * copies the first seeded repair into extra rows to fill more than one page.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyRepairsTest extends AppTestBase {

    /**
     * isMeeting false gives the repairs list, whose title the first test checks.
     */
    private static Activity myRepairs() {
        return Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("isMeeting", false)).setup().get();
    }

    @Test
    public void memberEvaluatesAFinishedRepairFromTheList() {
        logIn("13800000001", "123456");
        Activity orders = myRepairs();
        assertTrue(shows(orders, "我的报修"));
        ListView list = orders.findViewById(R.id.lv_order_list);
        // Member 1 has four repairs; the adapter can be null until the first answer, hence the
        // null check.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertTrue(shows(orders, "已完成"));
        // Position 1 is the finished repair whose id is 3, as checked on the server below.
        list.performItemClick(null, 1, 1);

        Activity detail = Robolectric.buildActivity(OrderDetailForPropertyRepair.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        await(() -> shows(detail, "已完成"));
        assertTrue(shows(detail, "门锁损坏"));
        detail.findViewById(R.id.btn_evaluate).performClick();

        Activity evaluate = Robolectric.buildActivity(EvaluateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.rb_service)).setRating(3);
        ((RatingBar) evaluate.findViewById(R.id.rb_environment)).setRating(4);
        // Only two of the three ratings are set; attitude keeps its default and is stored as 5.
        evaluate.findViewById(R.id.tv_right).performClick();
        await(evaluate::isFinishing);

        JsonObject repair = server.find("maintains", "id", "3");
        // The state stays 3 after evaluation, and the scores are stored as an object under
        // maintain_comment.
        assertEquals("3", repair.get("maintain_state").getAsString());
        JsonObject score = repair.getAsJsonObject("maintain_comment");
        assertEquals(3, score.get("service").getAsInt());
        assertEquals(4, score.get("quality").getAsInt());
        assertEquals(5, score.get("attitude").getAsInt());
        // The broadcast updates the detail, and the list reloads.
        await(() -> shows(detail, "已评价") && list.getAdapter().getCount() == 4 && !shows(orders, "已完成"));
        // The evaluate button disappears once the detail shows the repair as evaluated.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
    }

    @Test
    public void onlyAFinishedRepairOffersTheEvaluation() {
        logIn("13800000002", "654321");
        // Each pair is one of member 2's repair ids and the status text its detail must show; none
        // is finished, so none offers the button.
        String[][] states = {{"1", "未维修"}, {"2", "维修中"}, {"4", "已评价"}};
        for (String[] state : states) {
            Activity detail = Robolectric.buildActivity(OrderDetailForPropertyRepair.class,
                    new Intent().putExtra("id", state[0])).setup().get();
            // The loop variable is effectively final, so the lambda can capture it.
            await(() -> shows(detail, state[1]));
            assertEquals(View.GONE, detail.findViewById(R.id.btn_evaluate).getVisibility());
        }
    }

    @Test
    public void listLoadsPageByPageAndSaysWhenThereIsNone() {
        JsonArray repairs = server.table("maintains");
        // Eight copies with ids 5 to 12 bring member 1's repairs to twelve: a full page of ten and
        // two for the next.
        for (int i = 5; i <= 12; i++) {
            JsonObject repair = repairs.get(0).getAsJsonObject().deepCopy();
            repair.addProperty("id", String.valueOf(i));
            repairs.add(repair);
        }
        logIn("13800000001", "123456");
        Activity orders = myRepairs();
        ListView list = orders.findViewById(R.id.lv_order_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        RefreshLoadMoreLayout refresh = orders.findViewById(R.id.refresh);
        refresh.getCallBack().onLoadMore();
        await(() -> list.getAdapter().getCount() == 12);
        refresh.getCallBack().onRefresh();
        assertEquals(0, list.getCount());
        await(() -> list.getAdapter().getCount() == 10);
        // The empty-state text stays hidden while rows exist.
        assertEquals(View.GONE, orders.findViewById(R.id.not_available).getVisibility());

        // Replacing the table with an empty array makes the next refresh answer nothing, which
        // brings up the empty-state text.
        server.data.add("maintains", new JsonArray());
        refresh.getCallBack().onRefresh();
        await(() -> shows(orders, "暂无物业保修"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
