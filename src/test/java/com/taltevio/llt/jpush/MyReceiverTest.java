/*
 * Sends the push service's broadcasts to the app and checks what follows. The registration id is
 * stored in preferences, and a received consult notification is passed on as an app broadcast. An
 * opened notification starts a screen chosen by its type: 1 consult, 2 meeting order, 4 repair
 * order, 3 and 5 a web page. push idles the main looper after each broadcast, so the receiver has
 * run before the test reads the results.
 */
package com.taltevio.llt.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.activity.IncubatorIllustrationActivity;
import com.taltevio.llt.activity.OrderDetaiForMeeting;
import com.taltevio.llt.activity.OrderDetailForPropertyRepair;
import com.taltevio.llt.activity.ServerConsultActivity;
import com.taltevio.llt.business.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyReceiverTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The push service's broadcast of the action to the app, with one extra. */
    private void push(String action, String key, String value) {
        // setPackage restricts the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName()).putExtra(key, value));
        // Running the queued main-looper work here means receivers have finished before push
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notification's extra: its type and its message (pairs of key and value). */
    private static String extra(int type, String... message) throws Exception {
        // Worked: extra(2, "order_id", "2") returns {"type":2,"message":"{\"order_id\":\"2\"}"},
        // with the message nested as a string. Arguments are read in pairs, so an odd count
        // throws.
        JSONObject json = new JSONObject();
        for (int i = 0; i < message.length; i += 2) {
            json.put(message[i], message[i + 1]);
        }
        return new JSONObject().put("type", type).put("message", json.toString()).toString();
    }

    /** Opens a notification: the screen it starts. */
    private Intent open(int type, String... message) throws Exception {
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", extra(type, message));
        // getNextStartedActivity takes the next started intent off the queue, so each open reads
        // the screen that open started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Intent opened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pushesAreStoredPassedOnAndOpenTheirScreens() throws Exception {
        logIn("13800000001", "123456");
        push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-7");
        // Mode 0 is private mode, and the id must land under the device_id key of llt_config.
        assertEquals("reg-7", app.getSharedPreferences("llt_config", 0).getString("device_id", null));

        // A consult message goes on to the app's screens as broadcast 1707.
        push("NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", extra(1, "service_content_id", "2", "company_name", "知识产权代理"));
        // The rebroadcast is picked out of all sent broadcasts by its intent extra of 1707; get
        // throws if none was sent.
        Intent sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> intent.getIntExtra("intent", 0) == 1707).findFirst().get();
        assertEquals(app.getPackageName() + ".broadcast", sent.getAction());
        assertEquals("2", sent.getStringExtra("id"));

        // Only the id is checked here, so the company name is a placeholder.
        assertEquals("2", opened(ServerConsultActivity.class, open(1, "service_content_id", "2", "company_name", "x")).getStringExtra("id"));
        assertEquals("2", opened(OrderDetaiForMeeting.class, open(2, "order_id", "2")).getStringExtra("order_id"));
        assertEquals("1", opened(OrderDetailForPropertyRepair.class, open(4, "id", "1")).getStringExtra("id"));
        opened(IncubatorIllustrationActivity.class, open(5, "url", server.baseUrl() + "/v_1_app/h5/news?id=1"));
        // An event's page is the member's own: the pushed address ends where the member's id goes.
        Intent screen = open(3, "url", server.baseUrl() + "/v_1_app/h5/news?id=3&uid=");
        IncubatorIllustrationActivity page = Robolectric.buildActivity(IncubatorIllustrationActivity.class, screen).setup().get();
        assertEquals("活动通知", ((TextView) page.findViewById(R.id.tv_tittle)).getText().toString());
        // The loaded address is the pushed one with 1 appended, the id of the member logged in at
        // the start.
        assertEquals(server.baseUrl() + "/v_1_app/h5/news?id=3&uid=1", shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());
    }
}
