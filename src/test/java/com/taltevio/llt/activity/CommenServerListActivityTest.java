/*
 * Tests the company list of a service package, which is opened with a ServicePackage that carries
 * only an id and a name. The tests cover an agreement already given and then withdrawn, and a
 * category request that fails before the companies arrive. They also cover ten companies to a
 * page, an empty extra page, refresh clearing the rows, and a package with no companies.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ServicePackage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommenServerListActivityTest extends AppTestBase {

    /**
     * Gson builds the package from a two-field JSON; setup runs the activity through create, start
     * and resume.
     */
    private static CommenServerListActivity open(String packageId) {
        ServicePackage item = new Gson().fromJson("{\"id\":\"" + packageId + "\",\"package_name\":\"套餐\"}", ServicePackage.class);
        return Robolectric.buildActivity(CommenServerListActivity.class, new Intent().putExtra("service_company", item)).setup().get();
    }

    /**
     * Reads the resource the checkbox image was made from, which is how the tests tell checked
     * from unchecked.
     */
    private static int checkbox(CommenServerListActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.protocol)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void onceAgreedTheAgreementDoesNotAskAndTappingTheBoxWithdrawsIt() {
        // With the agreement stored beforehand, no agreement dialog is expected.
        MainApplication.mDbConfig.setIsAgreeProtocol(true);
        CommenServerListActivity activity = open("3");
        await(() -> ((ListView) activity.findViewById(R.id.lv_server)).getCount() == 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.mipmap.checkbox_checked, checkbox(activity));

        // Tapping the box clears the stored flag, shows the unchecked image and brings the
        // agreement dialog back.
        activity.findViewById(R.id.protocol).performClick();
        assertFalse(MainApplication.mDbConfig.getIsAgreeProtocol());
        assertEquals(R.mipmap.checkbox_check, checkbox(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedCategoryListBeforeTheCompaniesCameKeepsTheList() {
        ServicePackage item = new Gson().fromJson("{\"id\":\"3\",\"package_name\":\"套餐\"}", ServicePackage.class);
        // Only create runs here, so the failure can be delivered before start and resume.
        ActivityController<CommenServerListActivity> controller = Robolectric.buildActivity(CommenServerListActivity.class,
                new Intent().putExtra("service_company", item)).create();
        // The all-categories request fails while the companies are still on their way.
        controller.get().onFailure("服务器错误", 500, 200);
        // Once the failure has arrived, the company list must still fill and the empty view must
        // stay hidden.
        CommenServerListActivity activity = controller.start().resume().visible().get();
        await(() -> ((ListView) activity.findViewById(R.id.lv_server)).getCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.not_available).getVisibility());
    }

    @Test
    public void companiesComeTenAPageAndAPackageWithoutAnySaysSo() {
        for (int i = 0; i < 9; i++) {
            // deepCopy keeps the seed row unchanged while each copy gets its own content id, 100
            // to 108. With these copies, package 1 ends with eleven entries, as the later counts
            // expect.
            JsonObject entry = server.table("package_contents").get(2).getAsJsonObject().deepCopy();
            entry.addProperty("service_category_content_id", String.valueOf(100 + i));
            server.table("package_contents").add(entry);
        }
        CommenServerListActivity activity = open("1");
        ListView list = activity.findViewById(R.id.lv_server);
        await(() -> list.getCount() == 10);
        // The second page brings the one entry left.
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> list.getCount() == 11);
        // A page past the end keeps the list (the layout's loading line goes once it has come).
        pullUp(activity.findViewById(R.id.refresh));
        View loading = ((ViewGroup) activity.findViewById(R.id.refresh)).getChildAt(2);
        // The loading line must show straight after the pull, before the empty answer arrives.
        assertEquals(View.VISIBLE, loading.getVisibility());
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals(11, list.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh).getVisibility());
        // A refresh drops the old rows at once, on screen too.
        ((RefreshLoadMoreLayout) activity.findViewById(R.id.refresh)).getCallBack().onRefresh();
        // The count is checked before the answer arrives, so it proves the rows go at once.
        assertEquals(0, list.getCount());
        await(() -> list.getCount() == 10);

        // The seed data has no entries for package 9, so the empty view must show.
        CommenServerListActivity none = open("9");
        await(() -> none.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
    }
}
