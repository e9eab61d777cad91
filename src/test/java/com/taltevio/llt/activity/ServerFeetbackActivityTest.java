/*
 * Drives the consultations screen against the test server after a log-in. The first test checks
 * the list order and that tapping a row starts the consult screen with that row's id and name. The
 * second adds ten consultations for member 1 and checks paging. Its counts expect two rows already
 * present, so twelve rows make one full page of ten and a second page of two.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServerFeetbackActivityTest extends AppTestBase {

    @Test
    public void consultationsShowTheLatestFirstAndOpenTheirConversation() {
        logIn("13800000001", "123456");
        ServerFeetbackActivity screen = Robolectric.buildActivity(ServerFeetbackActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_server);
        // Rows come from the server, so the adapter must reach two before populateItems lays out
        // the child views that getChildAt reads.
        await(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        assertEquals("知识产权代理", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2026-12-01 10:05", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());

        // Position 0 is the newest row, so the started intent must carry its id "2" and the
        // company name shown in that row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServerConsultActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("知识产权代理", opened.getStringExtra("name"));
    }

    @Test
    public void consultationsComeTenToAPage() {
        logIn("13800000001", "123456");
        for (int i = 0; i < 10; i++) {
            JsonObject content = new JsonObject();
            // Each content row takes a fresh id from its table, and each message points back at it
            // with member_id 1. That puts every message among this member's consultations.
            content.addProperty("id", server.nextId("service_contents"));
            content.addProperty("service_content_name", "服务" + i);
            server.table("service_contents").add(content);
            JsonObject message = new JsonObject();
            message.addProperty("id", server.nextId("service_messages"));
            message.addProperty("member_id", "1");
            message.add("service_content_id", content.get("id"));
            message.addProperty("message", "你好");
            server.table("service_messages").add(message);
        }
        ServerFeetbackActivity screen = Robolectric.buildActivity(ServerFeetbackActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_server);
        await(() -> list.getAdapter().getCount() == 10);

        RefreshLoadMoreLayout.CallBack pull = ((RefreshLoadMoreLayout) screen.findViewById(R.id.refresh)).getCallBack();
        // Worked: twelve rows with ten to a page, so loading more adds the remaining two for
        // twelve.
        pull.onLoadMore();
        await(() -> list.getAdapter().getCount() == 12);
        // A refresh starts again from the first page, and the next page after it is the second.
        pull.onRefresh();
        // The drop back to ten shows that refresh replaced the rows rather than appending them.
        // Had refresh kept the page count, the next load would ask for page three and stay at ten.
        await(() -> list.getAdapter().getCount() == 10);
        pull.onLoadMore();
        await(() -> list.getAdapter().getCount() == 12);
    }
}
