/*
 * Tests the consultation chat with one service. The chat loads the latest messages, loads earlier
 * ones on a pull, and shows a sent message once the server has it. It also reloads when a
 * broadcast for the same service arrives. addMessage writes rows straight into the server's
 * service_messages table for member 1. The screen is opened either by an id and name or by a
 * ServiceCompany extra.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MessageChatResponse;
import com.taltevio.llt.model.ServiceCompany;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServerConsultActivityTest extends AppTestBase {

    /**
     * Adds one message row for member 1 under the given service; the tests pass type 2 for the
     * service's replies.
     */
    private void addMessage(String serviceId, String type, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", server.nextId("service_messages"));
        message.addProperty("member_id", "1");
        message.addProperty("service_content_id", serviceId);
        message.addProperty("message", text);
        message.addProperty("type", type);
        server.table("service_messages").add(message);
    }

    /**
     * Reads the message text from the adapter's item rather than a row view, so no layout pass is
     * needed.
     */
    private static String text(ListView chat, int position) {
        return ((MessageChatResponse.MessageItem) chat.getAdapter().getItem(position)).message;
    }

    @Test
    public void latestMessagesShowEarlierOnesOnPullAndASentOneOnceTheServerHasIt() {
        logIn("13800000001", "123456");
        for (int i = 0; i < 10; i++) {
            addMessage("1", "2", "答复" + i);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServerConsultActivity.class)
                .putExtra("id", "1").putExtra("name", "星河财税服务");
        ServerConsultActivity screen = Robolectric.buildActivity(ServerConsultActivity.class, open).setup().get();
        ListView chat = screen.findViewById(R.id.lv_chat);
        assertEquals("星河财税服务", ((TextView) screen.findViewById(R.id.tv_tittle)).getText().toString());
        // Ten is one page: the ten added replies are the newest, and the last one added sits at
        // the bottom, position 9.
        await(() -> chat.getAdapter().getCount() == 10);
        assertEquals("答复9", text(chat, 9));

        ((RefreshLoadMoreLayout) screen.findViewById(R.id.refresh)).getCallBack().onRefresh();
        // The pull adds the two seeded earlier messages above, making twelve, with the oldest at
        // position 0.
        await(() -> chat.getAdapter().getCount() == 12);
        assertEquals("请问代理记账每月多少钱？", text(chat, 0));

        screen.findViewById(R.id.btn_send).performClick();
        // An empty message is refused with a toast and nothing is sent.
        assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());
        type(screen.getWindow().getDecorView(), R.id.et_message, "需要提供哪些材料？");
        screen.findViewById(R.id.btn_send).performClick();
        // After sending, the list reloads to the latest page of ten with the new message last, and
        // the input is cleared.
        await(() -> chat.getAdapter().getCount() == 10 && "需要提供哪些材料？".equals(text(chat, 9)));
        assertEquals("", ((TextView) screen.findViewById(R.id.et_message)).getText().toString());
        // The sent message is stored on the server under member 1.
        assertEquals("1", server.find("service_messages", "message", "需要提供哪些材料？").get("member_id").getAsString());
    }

    @Test
    public void pushedAnswerOfThisServiceReloadsTheConversation() {
        logIn("13800000001", "123456");
        // Here the screen is opened through a ServiceCompany extra instead of an id and name;
        // service 2 has one seeded message.
        ServiceCompany company = new Gson().fromJson("{\"service_content_id\":\"2\","
                + "\"service_category_content_id\":\"2\",\"service_content_name\":\"知识产权代理\"}", ServiceCompany.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ServerConsultActivity.class)
                .putExtra("server_item_detal", company);
        ServerConsultActivity screen = Robolectric.buildActivity(ServerConsultActivity.class, open).setup().get();
        ListView chat = screen.findViewById(R.id.lv_chat);
        await(() -> chat.getAdapter().getCount() == 1);

        addMessage("2", "2", "一般需要6到9个月。");
        // The broadcast that jpush/MyReceiver sends for a consult message.
        screen.getApplication().sendBroadcast(new Intent(screen.getPackageName() + ".broadcast")
                .putExtra("intent", 1707).putExtra("id", "2").putExtra("name", "知识产权代理"));
        // The broadcast's id matches this screen's service, so the conversation reloads and shows
        // the new answer second.
        await(() -> chat.getAdapter().getCount() == 2);
        assertEquals("一般需要6到9个月。", text(chat, 1));
    }
}
