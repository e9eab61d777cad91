package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MeetingOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's meeting-room orders: room, booked time, date and state (red when is_red is 1), one
 * row each.
 */
public class MyMeetingOrderLIstAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private List<MeetingOrderItem> mList = new ArrayList<>();

	public MyMeetingOrderLIstAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<MeetingOrderItem> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public MeetingOrderItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_list, parent, false);
		}
		MeetingOrderItem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_order_title)).setText(item.room_number);
		((TextView) convertView.findViewById(R.id.tv_order_desc)).setText(item.content);
		((TextView) convertView.findViewById(R.id.tv_order_date)).setText(item.create_time);
		TextView state = (TextView) convertView.findViewById(R.id.tv_order_state);
		state.setText(item.state_name);
		state.setTextColor(convertView.getResources().getColor(item.is_red == 1 ? R.color.color_text_d1392b : R.color.font_color_33));
		return convertView;
	}
}
