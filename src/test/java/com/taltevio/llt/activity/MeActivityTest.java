/*
 * Opens MeActivity and checks that the text of its whole window contains each of the six menu
 * labels, including the cache size shown on the clear-cache row.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taltevio.llt.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeActivityTest extends AppTestBase {

    @Test
    public void menuShowsItsSixRows() {
        Activity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        String shown = shadowOf(me.getWindow().getDecorView()).innerText();
        for (String row : new String[] {"我的订单", "服务反馈", "我的评价", "意见反馈", "清除缓存 4.1M", "应用版本"}) {
            assertTrue(shown, shown.contains(row));
        }
    }
}
