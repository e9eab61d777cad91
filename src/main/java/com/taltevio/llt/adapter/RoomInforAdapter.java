package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.RoomInfor;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms for rent: building and door plate, floor, area and orientation (a workstation: its
 * number), and the monthly rent, one row each; a tap hands on the row's position.
 */
public class RoomInforAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater mInflater;
	private List<RoomInfor> mList = new ArrayList<>();
	private OnItemClickListner mListener;

	public RoomInforAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<RoomInfor> list) {
		mList = new ArrayList<>(list);
		notifyDataSetChanged();
	}

	public void setOnItemClickListner(OnItemClickListner listener) {
		mListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_list_row, parent, false)) {
		};
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClickListner(v, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RoomInfor room = mList.get(position);
		String place = "房屋".equals(room.getMansion_type()) ? room.getMansion_room_orientation() : "工位号 " + room.getMansion_room_position_no();
		((TextView) holder.itemView.findViewById(R.id.item_title)).setText(room.getMansion_name() + " " + room.getMansion_no_name() + room.getMansion_room_doorplate());
		((TextView) holder.itemView.findViewById(R.id.item_content)).setText(room.getMansion_floor_name() + " " + room.getMansion_room_area() + "㎡ " + place);
		((TextView) holder.itemView.findViewById(R.id.item_time)).setText(room.getMansion_room_price_month() + "元/月");
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
