/*
 * Shows rooms as radio buttons in a RecyclerView and keeps a single choice through the rooms' own
 * select flags. The owner passes the list in with updataSource and reads the chosen room back from
 * getDataSource, which returns that same list.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PropertyRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms to choose from, one at a time: tapping a room sets its select flag and clears the
 * others'.
 */
public class MeetingRoomAdapter extends RecyclerView.Adapter<MeetingRoomAdapter.Holder> {

	private final LayoutInflater mInflater;
	private List<PropertyRoom> mList = new ArrayList<>();

	public MeetingRoomAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void updataSource(List<PropertyRoom> list) {
		// Kept by reference, so the flags set on taps are written into the caller's own room
		// objects.
		mList = list;
		notifyDataSetChanged();
	}

	/** The rooms with their select flags. */
	public List<PropertyRoom> getDataSource() {
		return mList;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(mInflater.inflate(R.layout.item_repair_room, parent, false));
	}

	@Override
	public void onBindViewHolder(final Holder holder, int position) {
		PropertyRoom room = mList.get(position);
		holder.room.setText(room.getRoom_name());
		holder.room.setChecked(room.isSelect());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (PropertyRoom each : mList) {
					each.setSelect(false);
				}
				// The position is read at tap time rather than captured at bind, so it stays
				// correct after items move. Example: with rooms A, B and C and A selected, tapping
				// B clears all three flags and then sets only B's.
				mList.get(holder.getAdapterPosition()).setSelect(true);
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final RadioButton room;

		Holder(View itemView) {
			super(itemView);
			room = (RadioButton) itemView.findViewById(R.id.rb_room);
		}
	}
}
