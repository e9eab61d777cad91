/*
 * Tests the password change screen. submit fills its three fields and taps confirm, and the tests
 * check the stored configuration, the server's member record and the toasts for a mismatch or a
 * wrong old password. It also covers a guest who has no password yet.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModifyPWDActivityTest extends AppTestBase {

    /**
     * The field ids don't match their roles: mobile_et takes the old password, et_verifi_code the
     * new one and password_et the confirmation, so the arguments go in that order.
     */
    private Activity submit(String oldPassword, String newPassword, String ensure) {
        Activity screen = Robolectric.buildActivity(ModifyPWDActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.mobile_et, oldPassword);
        type(root, R.id.et_verifi_code, newPassword);
        type(root, R.id.password_et, ensure);
        screen.findViewById(R.id.tv_right).performClick();
        return screen;
    }

    @Test
    public void newPasswordIsStoredAndLogsIn() {
        logIn("13800000001", "123456");
        Activity screen = submit("123456", "abc123", "abc123");
        await(screen::isFinishing);

        // The stored password and user name are updated after the change, and logging in again
        // with the new password must give user type 2.
        assertEquals("abc123", MainApplication.mDbConfig.getPassword());
        assertEquals("zhangwei", MainApplication.mDbConfig.getUserName());
        logIn("13800000001", "abc123");
        assertEquals(2, MainApplication.mDbConfig.getUser_type());
    }

    @Test
    public void theOldPasswordIsCheckedWhereTheAccountHasOne() {
        logIn("13800000001", "123456");
        submit("123456", "abc123", "abc124");
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());

        // An empty old password is refused for this member, so the screen stays open and the
        // server keeps the old password.
        Activity screen = submit("", "abc123", "abc123");
        await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals("123456", server.find("members", "id", "1").get("password").getAsString());

        // A guest logged in by SMS code has no password yet, so it sets one without an old one.
        guestLogIn("王访客", "13912345678");

        // The same empty old password succeeds here because the guest has none.
        await(submit("", "guest1", "guest1")::isFinishing);
        assertEquals("guest1", server.find("members", "mobile", "13912345678").get("password").getAsString());
    }
}
