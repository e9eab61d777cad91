/*
 * Checks the paged company list of IncubatorEnterpriseActivity. The first load fills ten rows and
 * pulling up appends the rest. A refresh empties the list and reloads it, and an empty companies
 * table shows the not-available message. The server table is padded so that there are more
 * companies than fit on one page.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IncubatorEnterpriseActivityTest extends AppTestBase {

    /**
     * Builds the row from the adapter directly, so the name can be read even for positions the
     * ListView has not laid out.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void browseTheIncubatedEnterprisesPageByPageOrSeeThatThereAreNone() {
        // Nine copies of the third company are added; the counts below expect twelve rows in all,
        // ten on the first page and two on the second.
        for (int i = 0; i < 9; i++) {
            server.table("companies").add(server.table("companies").get(2));
        }
        IncubatorEnterpriseActivity activity = Robolectric.buildActivity(IncubatorEnterpriseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_server);
        await(() -> list.getCount() == 10);
        assertEquals("青禾生物技术有限公司", name(list, 1));
        // Pulling up asks for the next page; reaching 12 rows shows the page is appended to the
        // first, not swapped in.
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> list.getCount() == 12);
        assertEquals("拓维智能装备有限公司", name(list, 11));
        // A refresh drops the old rows at once, on screen too.
        ((RefreshLoadMoreLayout) activity.findViewById(R.id.refresh)).getCallBack().onRefresh();
        assertEquals(0, list.getCount());
        await(() -> list.getCount() == 10);

        // The companies entry is set to an empty JSON array, so a newly built screen gets no rows.
        server.data.add("companies", new JsonArray());
        IncubatorEnterpriseActivity none = Robolectric.buildActivity(IncubatorEnterpriseActivity.class).setup().get();
        await(() -> none.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        assertEquals("暂无合作企业", ((TextView) none.findViewById(R.id.tev_content)).getText().toString());
    }
}
