/*
 * Binds each meeting-room order into the shared order row layout: the room number as title, the
 * content as description, the create time as date, and the state name as state.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MeetingOrderItem;

/**
 * The member's meeting-room orders: room, booked time, date and state (red when is_red is 1), one
 * row each.
 */
public class MyMeetingOrderLIstAdapter extends ListRowAdapter<MeetingOrderItem> {

	public MyMeetingOrderLIstAdapter(Context context) {
		super(context, R.layout.item_order_list);
	}

	@Override
	protected void bind(View row, MeetingOrderItem item) {
		((TextView) row.findViewById(R.id.tv_order_title)).setText(item.room_number);
		((TextView) row.findViewById(R.id.tv_order_desc)).setText(item.content);
		((TextView) row.findViewById(R.id.tv_order_date)).setText(item.create_time);
		TextView state = (TextView) row.findViewById(R.id.tv_order_state);
		state.setText(item.state_name);
		// An is_red of 1 paints the state in color_text_d1392b; any other value, 0 included, uses
		// font_color_33.
		state.setTextColor(row.getResources().getColor(item.is_red == 1 ? R.color.color_text_d1392b : R.color.font_color_33));
	}
}
