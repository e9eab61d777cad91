/*
 * Walks the meeting-room booking flow from date and slot choice, through room and extra-service
 * picks, to payment, and checks what the server records in meeting_orders. Screens are chained by
 * taking the intent each one starts next and building that activity from it, so every step runs
 * with the extras the app itself passes. Where a paid answer is needed, Alipay's payV2 is replaced
 * by a Robolectric shadow. Timers are driven by idling the main looper, which lets the payment
 * countdown and its cancellation be checked without waiting in real time.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.adapter.RentTimeExpandableListAdapter;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class MeetingBookingTest extends AppTestBase {

    /** Alipay answering that the order was paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            return Map.of("resultStatus", "9000");
        }
    }

    /** Taps the shown text, as a finger would. */
    private static void tap(Activity screen, String text) {
        // find searches the whole window by its shown text, and the assertion message names the
        // text, so a failed tap says what was missing.
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    /** The screen of that class that this one starts, once it has. */
    private static Activity open(Activity from, Class<? extends Activity> screen) {
        // next yields the intent the previous screen started for that class, so the new screen
        // gets exactly the app's extras.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static Activity rentTime(String date) {
        // Starts RentTimeActivity as the calendar would: characters 4–5 of the yyyyMMdd date are
        // the month and the rest the day, so a date ending in 0619 shows as 06月19日.
        return Robolectric.buildActivity(RentTimeActivity.class, new Intent()
                .putExtra("data", date).putExtra("format_data", date.substring(4, 6) + "月" + date.substring(6) + "日")).setup().get();
    }

    /** The rent screen for the free rooms of the slots of that day. */
    private static Activity rooms(String date, String... slots) throws Exception {
        Activity time = rentTime(date);
        // Slots are tapped by their shown labels before the free rooms are asked for.
        for (String slot : slots) {
            tap(time, slot);
        }
        time.findViewById(R.id.rent_consult).performClick();
        return open(time, MeetingRentActivity.class);
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.table("meeting_orders");
        // The tests treat the last row of the table as the order just created.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void memberBooksARoomWithServicesAndSeesTheServersPrices() throws Exception {
        logIn("13800000001", "123456");
        Activity rent = Robolectric.buildActivity(MeetingRentActivity.class).setup().get();
        // The time row opens the calendar; the next month is shown and its 15th picked, so the
        // booking date always lies in the future.
        rent.findViewById(R.id.meeting_time).performClick();
        Activity calendar = open(rent, CalenderActivity.class);
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);
        calendar.findViewById(R.id.img_select_next_month).performClick();
        // The header is formatted the same way as the calendar's, so the check holds in any month.
        assertTrue(shows(calendar, new SimpleDateFormat("yyyy年MM月").format(month.getTime())));
        tap(calendar, "15");
        calendar.findViewById(R.id.calendar_data).performClick();

        Activity time = open(calendar, RentTimeActivity.class);
        assertTrue(shows(time, new SimpleDateFormat("MM月").format(month.getTime()) + "15日"));
        tap(time, "09:00 - 10:00");
        tap(time, "10:00 - 11:00");
        time.findViewById(R.id.rent_consult).performClick();
        Activity rooms = open(time, MeetingRentActivity.class);
        rooms.findViewById(R.id.meeting_room).performClick();
        // Item 1 is the second room offered; its 150.00 for each of the two chosen slots gives the
        // 300.00 rent on the payment screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(shows(rooms, "B座202会议室"));
        assertTrue(shows(rooms, "150.00"));

        rooms.findViewById(R.id.meeting_service).performClick();
        // The services screen is started for a result, so its result intent is handed back to the
        // rooms screen by hand.
        Intent pick = shadowOf(rooms).getNextStartedActivityForResult().intent;
        Activity services = Robolectric.buildActivity(MeetingServiceActivity.class, pick).setup().get();
        await(() -> shows(services, "茶歇  ￥30.00"));
        // Two taps on the first service's plus set its count to two: 2 × 30.00 adds 60.00, so the
        // total is 300.00 + 60.00 = 360.00.
        View plus = ((ExpandableListView) services.findViewById(R.id.expandlist)).getChildAt(0).findViewById(R.id.btn_plus);
        plus.performClick();
        plus.performClick();
        services.findViewById(R.id.meeting_service_consult).performClick();
        shadowOf(rooms).receiveResult(pick, Activity.RESULT_OK, shadowOf(services).getResultIntent());
        rooms.findViewById(R.id.meeting_rent).performClick();

        Activity pay = open(rooms, PayOrderActivity.class);
        assertTrue(shows(pay, "￥300.00"));
        assertTrue(shows(pay, "茶歇 x2"));
        assertTrue(shows(pay, "￥360.00"));
        // Opening the payment screen has already created the order: state 0, the logged-in
        // member's id, the picked date, and both slots stored as a JSON array.
        JsonObject order = lastOrder();
        assertEquals("0", order.get("state").getAsString());
        assertEquals("1", order.get("member_id").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(month.getTime()) + "15", order.get("book_time").getAsString());
        assertEquals("[\"09:00-10:00\",\"10:00-11:00\"]", order.get("room_time").toString());
    }

    @Test
    public void aSlotAlreadyBookedOffersNoRoom() throws Exception {
        // On this day room 201 is booked at nine and the other two rooms at ten, so asking for
        // nine to eleven finds no room free in both slots.
        Activity time = rentTime("20990619");
        tap(time, "09:00 - 10:00");
        tap(time, "10:00 - 11:00");
        time.findViewById(R.id.rent_consult).performClick();
        await(() -> "您选择的时间段内没有可以租用的场地，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the slot list is cleared and no screen is started.
        assertTrue(((RentTimeExpandableListAdapter) ((ExpandableListView) time.findViewById(R.id.rent_expandlist))
                .getExpandableListAdapter()).getDataSource().isEmpty());
        assertNull(shadowOf(time).getNextStartedActivity());

        // Room 201 is booked from nine, 202 and 203 from ten only.
        Activity rooms = rooms("20990619", "09:00 - 10:00");
        rooms.findViewById(R.id.meeting_room).performClick();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The nine o'clock slot alone leaves 202 and 203 free, so the dialog offers two rooms with
        // 202 first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("B座202会议室", list.getAdapter().getItem(0));
    }

    @Test
    public void servicesNeedADaysNotice() throws Exception {
        // A slot today is less than 24 hours away, so asking for services is refused before their
        // screen opens.
        Activity rooms = rooms(new SimpleDateFormat("yyyyMMdd").format(new Date()), "08:00 - 09:00");
        rooms.findViewById(R.id.meeting_service).performClick();
        assertEquals("增值服务需要提前24小时预订", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(rooms).getNextStartedActivity());
    }

    @Test
    public void confirmingServicesThatDidNotComeKeepsTheEarlierPicks() {
        // The services route fails, so the screen shows its empty view; confirming still finishes
        // it and returns no meetingPackageList extra.
        failRoute("Leasemeetingroom/getUsedMeetingRoomService");
        Activity services = Robolectric.buildActivity(MeetingServiceActivity.class).setup().get();
        await(() -> services.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        services.findViewById(R.id.meeting_service_consult).performClick();
        assertTrue(services.isFinishing());
        assertNull(shadowOf(services).getResultIntent().getSerializableExtra("meetingPackageList"));
    }

    /** Books room 201 at eight on 2099-06-20 and opens the payment with its methods. */
    private static Activity pay() throws Exception {
        Activity rooms = rooms("20990620", "08:00 - 09:00");
        rooms.findViewById(R.id.meeting_rent).performClick();
        Activity pay = open(rooms, PayOrderActivity.class);
        ListView methods = pay.findViewById(R.id.lv_payList);
        // Waiting for both payment methods ensures the list is loaded before one is picked.
        await(() -> methods.getAdapter() != null && methods.getAdapter().getCount() == 2);
        return pay;
    }

    private static void payByAlipay(Activity pay) {
        // This taps the agreement box, so a caller must leave it unchecked beforehand for it to
        // end up checked.
        pay.findViewById(R.id.pay_argee).performClick();
        ((ListView) pay.findViewById(R.id.lv_payList)).performItemClick(null, 1, 1);
        pay.findViewById(R.id.confirm_pay).performClick();
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() throws Exception {
        logIn("13800000001", "123456");
        Activity pay = pay();
        // One slot in room 201 costs 100.00.
        assertTrue(shows(pay, "￥100.00"));
        pay.findViewById(R.id.pay_protocol).performClick();
        assertEquals("支付协议", shadowOf(pay).getNextStartedActivity().getStringExtra("payAgreement"));
        // Each missing step is refused with its own toast before anything is sent, so the toasts
        // are read at once.
        pay.findViewById(R.id.confirm_pay).performClick();
        assertEquals("请选择“同意租用管理规定”", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.pay_argee).performClick();
        pay.findViewById(R.id.confirm_pay).performClick();
        assertEquals("请安装支持支付的微信应用", ShadowToast.getTextOfLatestToast());

        // The agreement is unchecked again here, because payByAlipay taps it.
        pay.findViewById(R.id.pay_argee).performClick();
        payByAlipay(pay);
        // Without PaidPayTask the answer is not a payment, so the screen stays open, starts
        // nothing, and the order keeps state 0.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", lastOrder().get("state").getAsString());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidAnswerReachesTheDoneScreen() throws Exception {
        logIn("13800000001", "123456");
        Activity pay = pay();
        payByAlipay(pay);
        await(() -> {
            // Each poll advances the main looper by 100 ms, so work posted after the payment
            // answer gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return pay.isFinishing();
        });
        Activity done = open(pay, RentMeetingRoomSuccessActivity.class);
        assertTrue(shows(done, "已支付￥100.00"));
        assertTrue(shows(done, "您已成功预定B座201会议室"));
        // The countdown has stopped: the paid order is not cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("0", lastOrder().get("state").getAsString());
    }

    private static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theCountdownAndTheBackKeyCancelTheOrder() throws Exception {
        logIn("13800000001", "123456");
        Activity pay = pay();
        back(pay);
        // Back asks for confirmation; the negative button keeps the screen and its countdown
        // running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after opening the countdown shows 4 and 59, so it started at five minutes.
        assertTrue(shows(pay, "4") && shows(pay, "59"));
        // 299 more seconds reach the end, and the loop then idles one second at a time until the
        // screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return pay.isFinishing();
        });
        // State 2 is what the expired countdown leaves on the order.
        assertEquals("2", lastOrder().get("state").getAsString());

        // The slot is free again.
        Activity again = pay();
        back(again);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        assertEquals("2", lastOrder().get("state").getAsString());
        // Confirming back cancels this order too, and id 9 shows that a new order was made rather
        // than the old one reused.
        assertEquals("9", lastOrder().get("id").getAsString());
    }
}
