package com.taltevio.llt.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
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
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName()).putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notification's extra: its type and its message (pairs of key and value). */
    private static String extra(int type, String... message) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < message.length; i += 2) {
            json.put(message[i], message[i + 1]);
        }
        return new JSONObject().put("type", type).put("message", json.toString()).toString();
    }

    /** Opens a notification: the screen it starts. */
    private Intent open(int type, String... message) throws Exception {
        push("NOTIFICATION_OPENED", "cn.jpush.android.EXTRA", extra(type, message));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushesAreStoredPassedOnAndOpenTheirScreens() throws Exception {
        logIn("13800000001", "123456");
        push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-7");
        assertEquals("reg-7", app.getSharedPreferences("llt_config", 0).getString("device_id", null));

        // An answer pushed while its conversation is open shows in it.
        ServerConsultActivity consult = Robolectric.buildActivity(ServerConsultActivity.class,
                new Intent().putExtra("id", "2").putExtra("name", "知识产权代理")).setup().get();
        ListView chat = consult.findViewById(R.id.lv_chat);
        await(() -> chat.getAdapter().getCount() == 1);
        JsonObject answer = server.table("service_messages").get(2).getAsJsonObject().deepCopy();
        answer.addProperty("type", "2");
        server.table("service_messages").add(answer);
        push("NOTIFICATION_RECEIVED", "cn.jpush.android.EXTRA", extra(1, "service_content_id", "2", "company_name", "知识产权代理"));
        await(() -> chat.getAdapter().getCount() == 2);

        Intent screen = open(1, "service_content_id", "2", "company_name", "知识产权代理");
        assertEquals(ServerConsultActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("2", screen.getStringExtra("id"));
        screen = open(2, "order_id", "2");
        assertEquals(OrderDetaiForMeeting.class.getName(), screen.getComponent().getClassName());
        assertEquals("2", screen.getStringExtra("order_id"));
        screen = open(4, "id", "1");
        assertEquals(OrderDetailForPropertyRepair.class.getName(), screen.getComponent().getClassName());
        assertEquals("1", screen.getStringExtra("id"));
        // An event's page is the member's own: the pushed address ends where the member's id goes.
        screen = open(3, "url", server.baseUrl() + "/v_1_app/h5/news?id=3&uid=");
        IncubatorIllustrationActivity page = Robolectric.buildActivity(IncubatorIllustrationActivity.class, screen).setup().get();
        assertEquals("活动通知", ((TextView) page.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals(server.baseUrl() + "/v_1_app/h5/news?id=3&uid=1", shadowOf((WebView) page.findViewById(R.id.wv_incubator_illustration)).getLastLoadedUrl());
        screen = open(5, "url", server.baseUrl() + "/v_1_app/h5/news?id=1");
        assertEquals(IncubatorIllustrationActivity.class.getName(), screen.getComponent().getClassName());
    }
}
