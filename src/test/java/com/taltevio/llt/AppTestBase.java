package com.taltevio.llt;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.activity.LoginActiviy;
import com.taltevio.llt.biz.HttpBizBase;
import com.taltevio.llt.business.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Runs the app under Robolectric against the stub server, started in-process with fresh seed data
 * for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        System.setProperty("llt.base_url", server.start(0));
    }

    /** Lets every request of the test answer first, so that no answer reaches the next test. */
    @After
    public void stopServer() throws Exception {
        awaitAnswers();
        server.stop();
    }

    /** Runs the main looper until every request sent so far has been answered and handed on. */
    protected static void awaitAnswers() throws Exception {
        Field field = HttpBizBase.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        await(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the background. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the answer did not come");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the log-in screen and logs in with the company account and password. */
    protected static Activity submitLogIn(String mobile, String password) {
        Activity login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.et_mobile, mobile);
        type(login.getWindow().getDecorView(), R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs the company account in through the log-in screen, as a member would. */
    protected static void logIn(String mobile, String password) {
        await(submitLogIn(mobile, password)::isFinishing);
    }

    /** Logs a guest in through the log-in screen with the code that the server sent. */
    protected void guestLogIn(String name, String phone) {
        Activity login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        View root = login.getWindow().getDecorView();
        login.findViewById(R.id.rb_youke).performClick();
        type(root, R.id.et_mobile, name);
        type(root, R.id.et_phone, phone);
        login.findViewById(R.id.btn_send_auth_code).performClick();
        await(() -> server.sentCode(phone) != null);
        type(root, R.id.et_verifi_code, server.sentCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
    }

    /**
     * Scrolls the list inside the refresh layout to its end and pulls it up, as a user asks for
     * more.
     */
    protected static void pullUp(View refreshLayout) {
        View list = ((ViewGroup) refreshLayout).getChildAt(0);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        } else {
            ((ListView) list).setSelection(((ListView) list).getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(refreshLayout, 300, 50);
    }

    /** Drags a finger over the view from one height to another and lifts it. */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Makes the server answer that path with its error 500 from now on. */
    protected void failRoute(String path) {
        server.route(path, form -> {
            throw new StubServer.ApiException(500, "服务器错误");
        });
    }

    /** The row of the list at that position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Whether a text on the screen, shown to the user, reads exactly this. */
    protected static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** The view that shows exactly this text to the user, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen of that class that was started last, once it has been (after an answer, say). */
    protected static Intent next(Activity screen, Class<?> expected) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null
                && expected.getName().equals(shadowOf(screen).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(screen).getNextStartedActivity();
    }
}
