package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MailModle;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MailActivityTest extends AppTestBase {

    @Test
    public void aCategoryWithoutMailSaysSo() {
        logIn("13800000001", "123456");
        MailModle.MailItem item = new MailModle().new MailItem();
        item.id = "1";
        item.mail_subject = "政策通知";
        MailActivity activity = Robolectric.buildActivity(MailActivity.class, new Intent().putExtra("mMailItem", item)).setup().get();
        await(() -> activity.findViewById(R.id.not_available).getVisibility() == View.VISIBLE);
        assertEquals("暂无政策通知", ((TextView) activity.findViewById(R.id.tev_content)).getText().toString());
    }
}
