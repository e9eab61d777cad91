package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.RoomInfor;

/**
 * Rooms for rent: building and door plate, floor, area and orientation (a workstation: its
 * number), and the monthly rent, one row each; a tap hands on the row's position.
 */
public class RoomInforAdapter extends RowAdapter<RoomInfor> {

	public RoomInforAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(View row, RoomInfor room) {
		String place = "房屋".equals(room.getMansion_type()) ? room.getMansion_room_orientation() : "工位号 " + room.getMansion_room_position_no();
		((TextView) row.findViewById(R.id.item_title)).setText(room.getMansion_name() + " " + room.getMansion_no_name() + room.getMansion_room_doorplate());
		((TextView) row.findViewById(R.id.item_content)).setText(room.getMansion_floor_name() + " " + room.getMansion_room_area() + "㎡ " + place);
		((TextView) row.findViewById(R.id.item_time)).setText(room.getMansion_room_price_month() + "元/月");
	}
}
