/*
 * Covers the login screen and the password-reset screen against the test server, reading the
 * stored session back from MainApplication.mDbConfig. Company members log in with a mobile number
 * and a password. Guests pick the rb_youke option, give a name and a phone number, and log in with
 * the code the server recorded for that number. Refusals are checked through the latest toast, and
 * by showing that nothing was stored locally or changed on the server. A reset is proven by
 * logging in with the new password.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.DbConfig;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActiviyTest extends AppTestBase {

    /**
     * The shared DbConfig the app writes the session into; each test reads it after the screen has
     * finished or refused.
     */
    private DbConfig config() {
        return MainApplication.mDbConfig;
    }

    @Test
    public void companyLogInStoresTheSessionAndCloses() {
        // submitLogIn returns the login screen, and success is seen as that screen finishing.
        Activity login = submitLogIn("13800000001", "123456");
        await(login::isFinishing);

        // A company member is expected to get user type 2; the guest test below expects 3.
        assertEquals(2, config().getUser_type());
        assertEquals("张伟", config().getReal_name());
        assertEquals("星河云智科技有限公司", config().getCompany_name());
        assertEquals("1", config().getCompany_id());
        assertEquals("13800000001", config().getUserMobile());
        // The token is a live session on the server: log-out ends it.
        assertTrue(config().getToken().length() > 0);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        Activity login = submitLogIn("13800000001", "wrong");
        // The toast text comes from the server's answer, so it is awaited rather than read at
        // once.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        // A null token and user type 0 show that the refused attempt left no session behind.
        assertNull(config().getToken());
        assertEquals(0, config().getUser_type());
    }

    @Test
    public void guestLogsInWithTheCodeTheServerSent() {
        Activity login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        login.findViewById(R.id.rb_youke).performClick();
        // In guest mode et_mobile takes the guest's name and et_phone the number.
        type(login.getWindow().getDecorView(), R.id.et_mobile, "王访客");
        type(login.getWindow().getDecorView(), R.id.et_phone, "13912345678");
        Button send = login.findViewById(R.id.btn_send_auth_code);
        send.performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled while the resend countdown runs.
        assertFalse(send.isEnabled());

        // sentCode gives the code the test server issued for that phone, so the login uses a real
        // code.
        type(login.getWindow().getDecorView(), R.id.et_verifi_code, server.sentCode("13912345678"));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        assertEquals(3, config().getUser_type());
        assertEquals("王访客", config().getUserName());
        // A guest gets no stored password, and the server records login_type 3 for the member.
        assertNull(config().getPassword());
        assertEquals("3", server.find("members", "mobile", "13912345678").get("login_type").getAsString());

        // The code can be sent again once the 120 s countdown has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(send.isEnabled());
        assertEquals(login.getString(R.string.get_verification_code), send.getText().toString());
    }

    @Test
    public void guestModeChecksThePhoneAndTheCodeBeforeAsking() {
        Activity login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        login.findViewById(R.id.rb_youke).performClick();
        type(login.getWindow().getDecorView(), R.id.et_mobile, "王访客");

        login.findViewById(R.id.btn_send_auth_code).performClick();
        // These checks fail before any request, so the toasts are read at once without waiting.
        assertEquals(login.getString(R.string.faild_register_empty_phone), ShadowToast.getTextOfLatestToast());

        type(login.getWindow().getDecorView(), R.id.et_phone, "1391234");
        login.findViewById(R.id.btn_send_auth_code).performClick();
        assertEquals(login.getString(R.string.faild_register_pattern_phone), ShadowToast.getTextOfLatestToast());
        // A null code proves the malformed number never reached the server.
        assertNull(server.sentCode("1391234"));

        type(login.getWindow().getDecorView(), R.id.et_phone, "13912345678");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code is refused by the server.
        type(login.getWindow().getDecorView(), R.id.et_verifi_code, "000000");
        login.findViewById(R.id.btn_login).performClick();
        // With every field filled the request is sent, so the refusal is awaited; user type 0
        // shows that nothing was stored.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, config().getUser_type());
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        // The link only starts ForgetPWDActivity; the test then builds that screen itself.
        assertEquals(ForgetPWDActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        type(reset.getWindow().getDecorView(), R.id.et_phone, "13800000002");
        reset.findViewById(R.id.btn_send_auth_code).performClick();
        // Waiting until the server holds a code for the number proves that the send request went
        // through before the code is typed.
        await(() -> server.sentCode("13800000002") != null);
        type(reset.getWindow().getDecorView(), R.id.et_verifi_code, server.sentCode("13800000002"));
        type(reset.getWindow().getDecorView(), R.id.et_password, "new-pass");
        // et_password and password_et take the new password and its confirmation, and they must
        // match.
        type(reset.getWindow().getDecorView(), R.id.password_et, "new-pass");
        reset.findViewById(R.id.btn_submit).performClick();
        await(reset::isFinishing);

        // Logging in with the new password and getting the stored real name shows the reset
        // reached the server.
        logIn("13800000002", "new-pass");
        assertEquals("李娜", config().getReal_name());
    }

    @Test
    public void resetRefusesAnUnknownPhoneAndDifferentPasswords() {
        Activity reset = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
        Button send = reset.findViewById(R.id.btn_send_auth_code);
        type(reset.getWindow().getDecorView(), R.id.et_phone, "13912345678");
        send.performClick();
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        // The server refuses the unregistered number, and the send button stays enabled, so no
        // countdown was started.
        assertTrue(send.isEnabled());

        type(reset.getWindow().getDecorView(), R.id.et_phone, "13800000002");
        type(reset.getWindow().getDecorView(), R.id.et_verifi_code, "123456");
        type(reset.getWindow().getDecorView(), R.id.et_password, "new-pass");
        type(reset.getWindow().getDecorView(), R.id.password_et, "other");
        reset.findViewById(R.id.btn_submit).performClick();
        // The mismatch is caught before sending, so the toast is read at once, and the member's
        // stored password is still the seeded one.
        assertEquals("新密码与确认密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.find("members", "mobile", "13800000002").get("password").getAsString());
    }
}
