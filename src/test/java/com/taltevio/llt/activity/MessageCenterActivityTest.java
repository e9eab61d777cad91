/*
 * Drives the message centre end to end under Robolectric. It logs a member in and checks the eight
 * rows of mail categories and consultations. It then opens a category's mail list and a mail's
 * detail page. Finally it resumes the earlier screens to check that the unread badges have cleared
 * and that the consultation row opens the feedback screen.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qbw.customview.RefreshLoadMoreLayout;
import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;

public class MessageCenterActivityTest extends AppTestBase {

    /**
     * Reads a row's TextView by id. A wrong view kind fails with ClassCastException and a missing
     * id with NullPointerException, so a layout change shows up as an error rather than a failed
     * assertion.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readAMailFromTheMessageCentre() throws Exception {
        // The assertions below depend on this member's seeded mails and consultations, so logging
        // in must come before the activity is built.
        logIn("13800000001", "123456");
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        RecyclerView rows = centre.get().findViewById(R.id.recycler);
        // Seven mail categories, then the consultations (the list shows once both have come).
        await(() -> rows.getAdapter().getItemCount() == 8 && rows.isShown());
        // With eight rows in all, positions 0 to 6 are the seven mail categories and position 7 is
        // the one consultation.
        assertEquals("园区网络升级通知", text(row(rows, 0), R.id.item_content));
        assertEquals("1", text(row(rows, 0), R.id.item_badge));
        assertEquals("知识产权代理", text(row(rows, 7), R.id.item_content));
        assertEquals("1", text(row(rows, 7), R.id.item_badge));

        // Robolectric only records the started intent; the next line builds MailActivity from it,
        // so the chosen category reaches the list through its extras.
        row(rows, 0).performClick();
        ActivityController<MailActivity> mails = Robolectric.buildActivity(MailActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup();
        RecyclerView list = mails.get().findViewById(R.id.common_recycler);
        // The member's two platform mails, newest (unread) first; not the other member's.
        await(() -> list.getAdapter().getItemCount() == 2);
        // A visible badge marks row 0 as unread before it is opened; after the detail is seen it
        // must turn GONE.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_badge).getVisibility());

        row(list, 0).performClick();
        IncubatorIllustrationActivity page = Robolectric.buildActivity(IncubatorIllustrationActivity.class,
                shadowOf(mails.get()).getNextStartedActivity()).setup().get();
        // The title confirms that the detail page was opened for a platform mail.
        assertEquals("平台消息详情", text(page.getWindow().getDecorView(), R.id.tv_tittle));
        // Robolectric's WebView loads nothing: fetch its page as it would.
        try (InputStream in = new URL(shadowOf(page.mWebView).getLastLoadedUrl()).openStream()) {
            // Reading the whole body lets the server handle the request as a real page load, and
            // the badge check below relies on that.
            in.readAllBytes();
        }
        page.finish();
        // Replaying the return to the list runs whatever the screen reloads in onRestart or
        // onResume, so the read state is fetched again.
        mails.pause().stop().restart().start().resume();
        await(() -> list.getAdapter().getItemCount() == 2 && row(list, 0).findViewById(R.id.item_badge).getVisibility() == View.GONE);
        // A refresh drops the old rows at once, so none is left to tap before the answer.
        ((RefreshLoadMoreLayout) mails.get().findViewById(R.id.refresh)).getCallBack().onRefresh();
        // Checked right after onRefresh, before any answer can arrive.
        assertEquals(0, list.getAdapter().getItemCount());
        await(() -> list.getAdapter().getItemCount() == 2);
        mails.get().finish();
        // The same lifecycle replay for the centre; its row-0 badge must be gone too while the
        // count stays at eight.
        centre.pause().stop().restart().start().resume();
        await(() -> rows.getAdapter().getItemCount() == 8 && row(rows, 0).findViewById(R.id.item_badge).getVisibility() == View.GONE);

        row(rows, 7).performClick();
        // The consultation row starts ServerFeetbackActivity rather than a mail list; only the
        // started intent's class is checked.
        assertEquals(ServerFeetbackActivity.class.getName(), shadowOf(centre.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
