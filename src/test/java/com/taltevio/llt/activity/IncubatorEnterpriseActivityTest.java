package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IncubatorEnterpriseActivityTest extends AppTestBase {

    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    @Test
    public void browseTheIncubatedEnterprisesPageByPage() {
        for (int i = 4; i <= 12; i++) {
            JsonObject company = new JsonObject();
            company.addProperty("id", String.valueOf(i));
            company.addProperty("company_name", "企业" + i);
            server.table("companies").add(company);
        }
        IncubatorEnterpriseActivity activity = Robolectric.buildActivity(IncubatorEnterpriseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_server);
        await(() -> list.getCount() == 10);
        assertEquals("青禾生物技术有限公司", name(list, 1));
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> list.getCount() == 12);
        assertEquals("企业12", name(list, 11));

    }

    @Test
    public void noEnterprisesSaysSo() {
        server.data.add("companies", new JsonArray());
        IncubatorEnterpriseActivity activity = Robolectric.buildActivity(IncubatorEnterpriseActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        assertEquals("暂无合作企业", ((TextView) activity.findViewById(R.id.tev_content)).getText().toString());
    }
}
