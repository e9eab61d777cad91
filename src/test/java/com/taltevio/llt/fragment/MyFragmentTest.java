/*
 * Tests the Mine tab hosted in a bare FragmentActivity, whose rows depend on who is logged in: a
 * member sees four, a guest only repairs, nobody none. The first test walks through log-in,
 * renaming, log-out through the account screen's confirm dialog, and guest log-in. Each step waits
 * for the tab to show the new name without reopening it. The second test writes the user type and
 * name straight into the stored config and checks the cache size text and what clearing it
 * reports.
 */
package com.taltevio.llt.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.activity.ChangeNameActivity;
import com.taltevio.llt.activity.LoginActiviy;
import com.taltevio.llt.activity.MyAccountActivity;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MyFragmentTest extends AppTestBase {

    /**
     * commitNow attaches the fragment before returning, so callers can find and click its views at
     * once.
     */
    private static FragmentActivity open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        return host;
    }

    /** Which of the rows that depend on the user type the tab shows. */
    private static String rows(Activity host) {
        // The rows are checked in a fixed order, and each visible one is appended with a trailing
        // space. An empty result means none shows, and trim drops the last space, so "我的报修 "
        // becomes "我的报修".
        StringBuilder shown = new StringBuilder();
        for (String row : new String[] {"我的订单", "我的报修", "服务反馈", "我的评价"}) {
            shown.append(shows(host, row) ? row + " " : "");
        }
        return shown.toString().trim();
    }

    @Test
    public void logInRenameAndLogOutFromTheMineTab() {
        FragmentActivity host = open();
        assertTrue(shows(host, "登录/注册"));
        assertEquals("", rows(host));
        host.findViewById(R.id.company_name).performClick();
        // While logged out, tapping the name area must start the login screen.
        next(host, LoginActiviy.class);

        logIn("13800000001", "123456");
        await(() -> shows(host, "张伟"));
        assertEquals("我的订单 我的报修 服务反馈 我的评价", rows(host));
        host.findViewById(R.id.ci_first_property).performClick();
        // The default of true makes the check fail if the extra is missing, not only if it is
        // true.
        assertFalse(shadowOf(host).getNextStartedActivity().getBooleanExtra("isMeeting", true));
        host.findViewById(R.id.icon_logo).performClick();
        next(host, MyAccountActivity.class);

        // The rename and account screens are built apart from the host, yet the host's tab must
        // pick up their effects.
        Activity rename = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        type(rename.getWindow().getDecorView(), R.id.mobile_et, "张大伟");
        rename.findViewById(R.id.tv_right).performClick();
        await(() -> shows(host, "张大伟"));

        Activity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        account.findViewById(R.id.btn_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        await(() -> shows(host, "登录/注册"));
        assertEquals("", rows(host));

        guestLogIn("王访客", "13912345678");
        await(() -> shows(host, "王访客"));
        assertEquals("我的报修", rows(host));
    }

    @Test
    public void guestsSeeTheirNameAndRepairsAndClearingTheCacheSaysHowMuchItHeld() throws Exception {
        // User type 3 and a name are set directly, with no server log-in, before the tab opens;
        // the tab then shows guest rows.
        MainApplication.mDbConfig.setUser_type(3);
        MainApplication.mDbConfig.setUserName("王访客");
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        // 2048 bytes in the cache directory show as 2.0K.
        Files.write(page.toPath(), new byte[2048]);
        FragmentActivity host = open();
        assertTrue(shows(host, "王访客"));
        assertEquals("我的报修", rows(host));
        assertTrue(shows(host, "1.0"));

        assertTrue(shows(host, "2.0K"));
        // What the cache gathered since the tab opened is cleared and counted too.
        Files.write(new File(page.getParentFile(), "image.png").toPath(), new byte[10240]);
        host.findViewById(R.id.ci_five).performClick();
        assertEquals("清除了12.0K缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(page.exists());
        // After the clear, the shown size reads 0K, and a second clear reports 0K.
        assertTrue(shows(host, "0K"));
        host.findViewById(R.id.ci_five).performClick();
        assertEquals("清除了0K缓存", ShadowToast.getTextOfLatestToast());
    }
}
