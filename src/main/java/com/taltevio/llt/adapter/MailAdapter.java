package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MailModle;

/**
 * Mails of a category: subject, content and date, with "未读" beside a mail not yet read; a tap
 * hands on the row's position.
 */
public class MailAdapter extends RowAdapter<MailModle.MailItem> {

    public MailAdapter(Context context) {
        super(context);
    }

    @Override
    void bind(View row, MailModle.MailItem item) {
        ((TextView) row.findViewById(R.id.item_title)).setText(item.mail_subject);
        ((TextView) row.findViewById(R.id.item_content)).setText(item.mail_content);
        ((TextView) row.findViewById(R.id.item_time)).setText(item.mail_create_time);
        TextView unread = (TextView) row.findViewById(R.id.item_badge);
        unread.setText("未读");
        unread.setVisibility("0".equals(item.mail_tags_is_read) ? View.VISIBLE : View.GONE);
    }
}
