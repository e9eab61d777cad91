/*
 * Tests the list of a member's evaluated repairs and the request for a room's evaluations. The
 * first test adds eleven evaluated repairs, ten for member 1 and one for member 2, then opens the
 * list. It checks the first page of ten, the eleventh row from the next page, and that a refresh
 * clears and reloads the first page. The second test calls PropertyBiz directly and checks that
 * the listing adds no repair.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.EvaluatorListModle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyEvaluateListActivityTest extends AppTestBase {

    @Test
    public void myEvaluationsShowTheLatestFirstTenToAPage() {
        logIn("13800000001", "123456");
        // Days 10 to 20 give eleven rows: days 10 to 19 belong to member 1 and day 20 to member 2,
        // so member 1's newest is 2026-12-19.
        for (int day = 10; day < 21; day++) {
            JsonObject repair = new JsonObject();
            repair.addProperty("id", server.nextId("maintains"));
            repair.addProperty("member_id", day < 20 ? "1" : "2");
            repair.addProperty("maintain_state", "3");
            repair.addProperty("maintain_score", "4.0");
            repair.addProperty("maintain_end_time", "2026-12-" + day + " 10:00");
            server.table("maintains").add(repair);
        }
        MyEvaluateListActivity screen = Robolectric.buildActivity(MyEvaluateListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_server);
        ListAdapter rows = list.getAdapter();
        // Ten is one page, and member 1 has ten new rows plus one seeded, so the first page is
        // full.
        await(() -> rows.getCount() == 10);
        // Robolectric runs no real layout pass, so populateItems creates the ListView's children
        // for getChildAt to return.
        shadowOf(list).populateItems();
        View first = list.getChildAt(0);
        assertEquals("张伟", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2026-12-19 10:00", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.rb_score)).getRating(), 0.001);

        // The seeded one comes next; the unevaluated repairs and another member's are not mine.
        RefreshLoadMoreLayout.CallBack pull = ((RefreshLoadMoreLayout) screen.findViewById(R.id.refresh)).getCallBack();
        // Load-more brings the next page, which holds only the seeded evaluation, giving 11 rows.
        pull.onLoadMore();
        await(() -> rows.getCount() == 11);
        EvaluatorListModle.EvaluatoreItem last = (EvaluatorListModle.EvaluatoreItem) rows.getItem(10);
        assertEquals("2026-11-10 15:00", last.maintain_end_time);
        assertEquals(4.7f, last.maintain_score, 0.001);

        pull.onRefresh();
        // The list empties at once on refresh, before the first page comes back.
        assertEquals(0, list.getCount());
        // loading_more_page back at 2 means the next load-more will again ask for the second page.
        await(() -> rows.getCount() == 10 && screen.loading_more_page == 2);
    }

    @Test
    public void aRoomsEvaluationsAreListedWithoutFilingARepair() {
        logIn("13800000001", "123456");
        int repairs = server.table("maintains").size();
        // A one-element array lets the anonymous listener hand out its answer: the model on
        // success or the message string on failure, so the cast below fails if the request failed.
        Object[] answer = new Object[1];
        PropertyBiz biz = new PropertyBiz(RuntimeEnvironment.getApplication());
        biz.setHttpListener(new OnHttpListener() {
            @Override
            public void onResponse(Object data, int requestCode) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String message, int errorCode, int requestCode) {
                answer[0] = message;
            }
        });
        // Asks for the evaluations of room 1.
        biz.getPropertyRepairEvaluateList("1");
        await(() -> answer[0] != null);
        EvaluatorListModle evaluations = (EvaluatorListModle) answer[0];
        assertEquals(1, evaluations.list.size());
        assertEquals("4", evaluations.list.get(0).id);
        // The table size is unchanged, so listing the evaluations filed no repair.
        assertEquals(repairs, server.table("maintains").size());
    }
}
