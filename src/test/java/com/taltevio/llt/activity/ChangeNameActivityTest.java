/*
 * Drives the name screen against the stub server as the seeded company member 13800000001, whose
 * row has id 1. A saved name must land, trimmed, in both the session config and the server's
 * members row. A blank name must be refused on the spot, and a refused token must leave both sides
 * unchanged and the screen open.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangeNameActivityTest extends AppTestBase {

    /**
     * Opens a fresh screen, types the name and taps save, but does not wait for any answer.
     */
    private Activity submit(String name) {
        Activity screen = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        type(screen.getWindow().getDecorView(), R.id.mobile_et, name);
        screen.findViewById(R.id.tv_right).performClick();
        return screen;
    }

    @Test
    public void companyAccountsNewNameIsKeptByTheServerAndTheSession() {
        logIn("13800000001", "123456");
        // The spaces around the name are expected to be gone in both stores.
        Activity screen = submit(" 张大伟 ");
        await(screen::isFinishing);

        assertEquals("张大伟", MainApplication.mDbConfig.getReal_name());
        assertEquals("张大伟", server.find("members", "id", "1").get("real_name").getAsString());
    }

    @Test
    public void emptyNameAndARefusedTokenChangeNothing() {
        logIn("13800000001", "123456");
        // A blank name is refused before any request goes out, so the toast can be checked at
        // once.
        Activity screen = submit("  ");
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        // The server knows no such token, so it answers that the login has ended.
        MainApplication.mDbConfig.setToken("ended");
        type(screen.getWindow().getDecorView(), R.id.mobile_et, "张大伟");
        screen.findViewById(R.id.tv_right).performClick();
        // The answer comes from the background, so the test waits until the toast shows.
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertEquals("张伟", MainApplication.mDbConfig.getReal_name());
        assertEquals("张伟", server.find("members", "id", "1").get("real_name").getAsString());
    }
}
