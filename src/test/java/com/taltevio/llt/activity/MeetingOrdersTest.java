/*
 * Checks the logged-in member's meeting orders: the list, the detail screen and how it follows
 * each order's state, and unsubscribing a paid upcoming order, which the server records as state
 * 3. detail builds OrderDetaiForMeeting from a MeetingOrderItem holding only an order id, so the
 * screen must load everything else from the server. Orders of other members, past meetings, unpaid
 * orders and already unsubscribed orders must not offer unsubscribing.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.MeetingOrderItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MeetingOrdersTest extends AppTestBase {

    private static Activity detail(String orderId) {
        MeetingOrderItem item = new MeetingOrderItem();
        item.order_id = orderId;
        return Robolectric.buildActivity(OrderDetaiForMeeting.class,
                new Intent().putExtra(Constants.PROPERTY_MEETING_ITEM, item)).setup().get();
    }

    @Test
    public void memberUnsubscribesAPaidOrderFromTheList() {
        logIn("13800000001", "123456");
        // The isMeeting extra makes MyOrderActivity list meeting orders.
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class,
                new Intent().putExtra("isMeeting", true)).setup().get();
        assertTrue(shows(orders, "我的订单"));
        ListView list = orders.findViewById(R.id.lv_order_list);
        // The adapter may still be null at first, and the seeded member is expected to have four
        // meeting orders.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertTrue(shows(orders, "B座202会议室"));
        assertTrue(shows(orders, "2099-06-18 14:00-15:00"));
        // A refresh drops the old rows at once, so none is left to tap before the answer.
        ((RefreshLoadMoreLayout) orders.findViewById(R.id.refresh)).getCallBack().onRefresh();
        assertEquals(0, list.getCount());
        await(() -> list.getCount() == 4);
        // Position 2 is the paid upcoming order with id 2, whose state is checked on the server
        // below.
        list.performItemClick(null, 2, 2);

        Activity detail = Robolectric.buildActivity(OrderDetaiForMeeting.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        await(() -> shows(detail, "退订"));
        assertTrue(shows(detail, "2099-06-18 14:00-15:00"));
        assertTrue(shows(detail, "投影仪、音响"));
        assertTrue(shows(detail, "支付宝支付"));
        // One extra-price row is listed, the two tea breaks.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.extral_price)).getAdapter().getItemCount());
        assertTrue(shows(detail, "茶歇 x2"));

        detail.findViewById(R.id.tv_right).performClick();
        // Confirming the dialog sends the unsubscribe; the screen then shows the new state, hides
        // the button and shows the refund.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shows(detail, "已退订"));
        assertEquals("场地退订成功，欢迎您下次预约，退款请联系客服", ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.find("meeting_orders", "id", "2").get("state").getAsString());
        assertFalse(shows(detail, "退订"));
        assertTrue(shows(detail, "退款:￥210.00"));
    }

    @Test
    public void detailFollowsTheOrdersStateAndOnlyAnUpcomingPaidOneMayBeUnsubscribed() {
        logIn("13800000001", "123456");
        // Order 4 is unpaid: it shows the amount due and hides the ci_meeting_payway and
        // ci_meeting_exit rows.
        Activity unpaid = detail("4");
        await(() -> shows(unpaid, "应付:￥80.00"));
        assertFalse(shows(unpaid, "退订"));
        assertFalse(unpaid.findViewById(R.id.ci_meeting_payway).isShown());
        assertFalse(unpaid.findViewById(R.id.ci_meeting_exit).isShown());

        // Its meeting is over: paid, no refund.
        Activity past = detail("1");
        await(() -> shows(past, "实付:￥200.00"));
        assertFalse(shows(past, "退订"));
        assertTrue(shows(past, "否"));

        // Order 3 is already unsubscribed, so the button is not offered again.
        Activity unsubscribed = detail("3");
        await(() -> shows(unsubscribed, "已退订"));
        assertFalse(shows(unsubscribed, "退订"));

        // Another member's order is not shown.
        detail("5");
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
