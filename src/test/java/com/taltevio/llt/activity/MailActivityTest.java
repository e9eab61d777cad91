package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MailModle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

public class MailActivityTest extends AppTestBase {

    private static ActivityController<MailActivity> open(String category, String subject) {
        MailModle.MailItem item = new MailModle().new MailItem();
        item.id = category;
        item.mail_subject = subject;
        return Robolectric.buildActivity(MailActivity.class, new Intent().putExtra("mMailItem", item)).setup();
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aMailOpenedIsRead() throws Exception {
        logIn("13800000001", "123456");
        ActivityController<MailActivity> controller = open("0", "平台消息");
        RecyclerView list = controller.get().findViewById(R.id.common_recycler);
        // The member's two platform mails, newest first; the other member's is not among them.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("园区网络升级通知", ((TextView) row(list, 0).findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_badge).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_badge).getVisibility());

        row(list, 0).performClick();
        IncubatorIllustrationActivity page = Robolectric.buildActivity(IncubatorIllustrationActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals("平台消息详情", ((TextView) page.findViewById(R.id.tv_tittle)).getText().toString());
        // Robolectric's WebView loads nothing: fetch its page as it would.
        try (InputStream in = new URL(shadowOf(page.mWebView).getLastLoadedUrl()).openStream()) {
            in.readAllBytes();
        }
        page.finish();

        controller.pause().stop().restart().start().resume();
        await(() -> list.getAdapter().getItemCount() == 2 && row(list, 0).findViewById(R.id.item_badge).getVisibility() == View.GONE);
    }

    @Test
    public void mailsComeTenAPageAndAnEmptyCategorySaysSo() {
        logIn("13800000001", "123456");
        for (int i = 0; i < 9; i++) {
            JsonObject mail = server.table("mails").get(0).getAsJsonObject().deepCopy();
            mail.addProperty("id", String.valueOf(100 + i));
            server.table("mails").add(mail);
        }
        MailActivity activity = open("0", "平台消息").get();
        RecyclerView list = activity.findViewById(R.id.common_recycler);
        await(() -> list.getAdapter().getItemCount() == 10);
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> list.getAdapter().getItemCount() == 11);
        pullUp(activity.findViewById(R.id.refresh));
        await(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getItemCount());

        MailActivity empty = open("1", "政策通知").get();
        await(() -> empty.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        assertEquals("暂无政策通知", ((TextView) empty.findViewById(R.id.tev_content)).getText().toString());
    }
}
