/*
 * Follows a member from the services tab to calling a company. The tab lists packages of all
 * categories, and the all-categories dialog opens a category screen. A package there opens its
 * company list, whose agreement dialog must be accepted. The call button then both starts a dial
 * and records the call on the server. title and pickCategory are public static, so other test
 * classes can call them too.
 */
package com.taltevio.llt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.activity.CommenServerListActivity;
import com.taltevio.llt.activity.HotServicePackageActivity;
import com.taltevio.llt.activity.ServerConsultActivity;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;
import com.taltevio.llt.widget.AllCategoryDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class ServerFragmentTest extends AppTestBase {

    public static String title(RecyclerView list, int position) {
        // Finds the row at position through the base class's row helper and reads its title text.
        return ((TextView) row(list, position).findViewById(R.id.item_title)).getText().toString();
    }

    /** Opens the all-categories dialog (again, until the categories have come) and taps one. */
    public static void pickCategory(View button, int position) {
        // Categories load from the server. Each try opens the dialog and, if its grid holds no
        // more than position items, dismisses it. That way the latest dialog is always the one
        // just opened.
        await(() -> {
            button.performClick();
            AllCategoryDialog dialog = (AllCategoryDialog) ShadowDialog.getLatestDialog();
            if (dialog.getGV().getCount() > position) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        ((AllCategoryDialog) ShadowDialog.getLatestDialog()).getGV().performItemClick(null, position, position);
    }

    @Test
    public void findAServiceCompanyAgreeAndCallIt() {
        logIn("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServerFragment()).commitNow();
        RecyclerView packages = host.findViewById(R.id.common_recycler);
        // The packages of all categories, one list, each under its category.
        await(() -> packages.getAdapter().getItemCount() == 4);
        // Position 2 holds a package's title in the combined list.
        assertEquals("法律顾问套餐", title(packages, 2));

        pickCategory(host.findViewById(R.id.all_services_category), 2);
        // The category screen is built from the intent the pick started, so its title shows the
        // category at index 2.
        Activity category = Robolectric.buildActivity(HotServicePackageActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("知识产权", ((TextView) category.findViewById(R.id.tv_tittle)).getText().toString());
        RecyclerView list = category.findViewById(R.id.common_recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.getLayoutManager().findViewByPosition(0).performClick();

        CommenServerListActivity companies = Robolectric.buildActivity(CommenServerListActivity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        ListView rows = companies.findViewById(R.id.lv_server);
        // The company list must load before the agreement dialog's button is clicked and the
        // stored flag read.
        await(() -> rows.getCount() == 1);
        // Not agreed yet: the agreement opens; agreeing checks the box and is kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertTrue(MainApplication.mDbConfig.getIsAgreeProtocol());

        // getView builds a row straight from the adapter, so its buttons can be clicked without
        // the list laying it out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("知识产权代理", ((TextView) row.findViewById(R.id.tv_company_name)).getText().toString());
        row.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(companies).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial uses ACTION_CALL with the company's number as a tel: URI.
        assertEquals("tel:02088880002", call.getDataString());
        // The tap also sends a call record to the server. The record ties content id 2 to member
        // 1, the member logged in here.
        await(() -> server.table("service_calls").size() == 1);
        assertEquals("1", server.find("service_calls", "service_category_content_id", "2").get("member_id").getAsString());

        row.findViewById(R.id.btn_consult).performClick();
        // The consult button starts the consult screen.
        assertEquals(ServerConsultActivity.class.getName(), shadowOf(companies).getNextStartedActivity().getComponent().getClassName());
    }
}
