/*
 * Tests the news list of one category, which is chosen by the service_category_name of the
 * HomeModule passed in. The tests check a row's title and the detail page it opens, including that
 * page's title and URL. They also check ten rows to a page, the toast when no more are left,
 * refresh clearing the rows, and the message for an empty category.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.HomeModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


public class CommonServieActivityTest extends AppTestBase {

    private CommonServieActivity open(String category) {
        // Only the category name varies; the module id is always "x".
        HomeModule module = new Gson().fromJson("{\"id\":\"x\",\"service_category_name\":\"" + category + "\"}", HomeModule.class);
        return Robolectric.buildActivity(CommonServieActivity.class, new Intent().putExtra("id", module)).setup().get();
    }

    @Test
    public void readTheNewsOfACategory() {
        CommonServieActivity activity = open("新闻动态");
        RecyclerView list = activity.findViewById(R.id.common_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("园区二期正式开园", ((TextView) row.findViewById(R.id.item_title)).getText().toString());

        // The started intent is used to build the detail screen itself, so its own setup runs on
        // the same extras.
        row.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncubatorIllustrationActivity.class.getName(), page.getComponent().getClassName());
        IncubatorIllustrationActivity illustration = Robolectric.buildActivity(IncubatorIllustrationActivity.class, page).setup().get();
        assertEquals("园区二期正式开园", ((TextView) illustration.findViewById(R.id.tv_tittle)).getText().toString());
        // The page URL is the server's base URL plus the news path with id 2.
        assertEquals(server.baseUrl() + "/v_1_app/h5/news?id=2",
                shadowOf(illustration.mWebView).getLastLoadedUrl());
    }

    @Test
    public void pagesLoadTenAtATimeUntilNoneAreLeftAndAnEmptyCategorySaysSo() {
        // Adding the first row eleven more times gives that category twelve rows: ten on the first
        // page and two on the second.
        for (int i = 0; i < 11; i++) {
            server.table("news").add(server.table("news").get(0));
        }
        CommonServieActivity activity = open("扶持政策");
        RecyclerView list = activity.findViewById(R.id.common_recycler);
        await(() -> list.getAdapter().getItemCount() == 10);
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> list.getAdapter().getItemCount() == 12);
        // The third page is empty, so the end toast shows and the count stays at 12.
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> "没有更多信息了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        // A refresh drops the old rows at once, so none is left to tap before the answer.
        ((RefreshLoadMoreLayout) activity.findViewById(R.id.refresh)).getCallBack().onRefresh();
        assertEquals(0, list.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() == 10);

        server.table("news").remove(2);
        CommonServieActivity empty = open("活动通知");
        // An empty category shows its empty view, and the message there is "暂无" followed by the
        // category name.
        await(() -> empty.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        assertEquals("暂无活动通知", ((TextView) empty.findViewById(R.id.tev_content)).getText().toString());
        // The list's refresh layout is hidden while the empty view shows.
        assertEquals(View.GONE, empty.findViewById(R.id.refresh).getVisibility());
    }
}
