/*
 * Logs in as member 1 and drives the feedback screen. Input made only of spaces is refused with a
 * toast before any request. A real suggestion is stored by the stub server under that member, the
 * input is cleared, and the result dialog closes on its OK button.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestBase {

    @Test
    public void suggestionReachesTheServerAndTheInputIsCleared() {
        logIn("13800000001", "123456");
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(screen.getWindow().getDecorView(), R.id.et_feedback, "   ");
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        type(screen.getWindow().getDecorView(), R.id.et_feedback, "希望增加停车位");
        screen.findViewById(R.id.tv_right).performClick();
        // The answer comes from the background, so the test waits until the result dialog is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("", ((TextView) screen.findViewById(R.id.et_feedback)).getText().toString());
        // The server keeps the suggestion under the logged-in member's id.
        assertEquals("希望增加停车位", server.find("feedbacks", "member_id", "1").get("feedback_content").getAsString());
        Dialog result = ShadowDialog.getLatestDialog();
        // Tapping OK must dismiss the result dialog.
        result.findViewById(R.id.tv_ok).performClick();
        assertFalse(result.isShowing());
    }
}
