package com.taltevio.llt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MailModle;

/**
 * The message centre's rows: icon, title, the newest message and its time, and how many are unread
 * (when any); a tap hands on the row's position.
 */
public class MessageCenterAdapter extends RowAdapter<MailModle.MailItem> {

    public MessageCenterAdapter(Context context) {
        super(context);
    }

    @Override
    void bind(View row, MailModle.MailItem item) {
        ImageView icon = (ImageView) row.findViewById(R.id.item_icon);
        icon.setImageResource(item.logo_id);
        icon.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.item_title)).setText(item.mail_subject);
        ((TextView) row.findViewById(R.id.item_content)).setText(item.mail_content);
        ((TextView) row.findViewById(R.id.item_time)).setText(item.mail_create_time);
        TextView count = (TextView) row.findViewById(R.id.item_badge);
        count.setText(item.mail_nums);
        count.setVisibility(TextUtils.isEmpty(item.mail_nums) || "0".equals(item.mail_nums) ? View.GONE : View.VISIBLE);
    }
}
