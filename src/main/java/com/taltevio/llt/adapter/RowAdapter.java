/*
 * Base for RecyclerView adapters whose rows all use item_list_row. It holds the items and the
 * click listener and inflates the rows, and each subclass decides through bind how an item fills
 * its row. update copies the list it is given, so the caller's later changes to that list do not
 * reach the adapter until update is called again.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown one to a row of the layout item_list_row; a tap hands on the row's
 * position.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater mInflater;
	private List<T> mList = new ArrayList<>();
	/**
	 * Null until set; taps are ignored while it is null.
	 */
	private OnItemClickListner mListener;

	RowAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<T> list) {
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
					// The position is read at tap time rather than captured at bind, so it stays
					// correct after items move. It is RecyclerView.NO_POSITION (-1) while the row
					// is not bound to an item.
					mListener.onItemClickListner(v, holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bind(holder.itemView, mList.get(position));
	}

	/** Shows the item in its row. */
	abstract void bind(View row, T item);

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
