/*
 * Drives HotServicePackageActivity under Robolectric against the test server and checks that
 * choosing a category replaces the package list. A category with packages shows its rows, one
 * without packages shows the not-available view, and an empty array or a failed request leaves an
 * empty list. The starting category is a HomeModule parsed from JSON and passed as the "id" extra
 * with "show_more" set. Each expectation is awaited, because the list fills only after the server
 * answers.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.fragment.ServerFragmentTest;
import com.taltevio.llt.model.HomeModule;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HotServicePackageActivityTest extends AppTestBase {

    @Test
    public void pickingAnotherCategoryListsItsPackagesOrSaysItHasNone() {
        // The starting category carries only an id and a name, and the test expects the screen to
        // open on the no-packages message for it.
        HomeModule empty = new Gson().fromJson("{\"id\":\"4\",\"service_category_name\":\"人力资源\"}", HomeModule.class);
        HotServicePackageActivity activity = Robolectric.buildActivity(HotServicePackageActivity.class,
                new Intent().putExtra("id", empty).putExtra("show_more", true)).setup().get();
        View none = activity.findViewById(R.id.not_available);
        await(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂无服务项套餐", ((TextView) activity.findViewById(R.id.tev_content)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.common_recycler);
        // pickCategory selects by position in the all_services_category view; position 0 is
        // expected to retitle the screen and load two packages.
        ServerFragmentTest.pickCategory(activity.findViewById(R.id.all_services_category), 0);
        assertEquals("工商财税", ((TextView) activity.findViewById(R.id.tv_tittle)).getText().toString());
        // Both conditions are awaited together, so the rows are not read while the empty view from
        // the first category is still shown.
        await(() -> list.getAdapter().getItemCount() == 2 && none.getVisibility() == View.GONE);
        assertEquals("代理记账套餐", ServerFragmentTest.title(list, 1));

        // Position 3 is a category with no packages, so the not-available view must come back.
        ServerFragmentTest.pickCategory(activity.findViewById(R.id.all_services_category), 3);
        await(() -> none.getVisibility() == View.VISIBLE);
        // No row of the former category is left to tap.
        assertEquals(0, list.getAdapter().getItemCount());

        // A category whose packages come as an empty list, or whose request fails, leaves no row.
        ServerFragmentTest.pickCategory(activity.findViewById(R.id.all_services_category), 0);
        await(() -> list.getAdapter().getItemCount() == 2);
        // A second screen is opened and filled with two rows before any route is changed, so the
        // failure case also starts from a full list.
        HotServicePackageActivity failing = Robolectric.buildActivity(HotServicePackageActivity.class,
                new Intent().putExtra("id", empty).putExtra("show_more", true)).setup().get();
        RecyclerView failingList = failing.findViewById(R.id.common_recycler);
        ServerFragmentTest.pickCategory(failing.findViewById(R.id.all_services_category), 0);
        await(() -> failingList.getAdapter().getItemCount() == 2);

        // From here on the packages route answers an empty JSON array, which the test expects to
        // clear the list rather than keep the old rows.
        server.route("service/servicePackage", form -> new JsonArray());
        ServerFragmentTest.pickCategory(activity.findViewById(R.id.all_services_category), 1);
        await(() -> list.getAdapter().getItemCount() == 0);
        // The route is made to fail only after the empty-array check has passed, so the second
        // screen's next pick meets a failing request and must still drop its two rows.
        failRoute("service/servicePackage");
        ServerFragmentTest.pickCategory(failing.findViewById(R.id.all_services_category), 1);
        await(() -> failingList.getAdapter().getItemCount() == 0);
    }
}
