/*
 * Base for simple ListView adapters: it holds the item list, inflates the given layout only when
 * no recycled row is offered, and leaves filling the row to the subclass's bind.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a ListView, each shown in a row of the given layout.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final int mLayoutId;
	protected List<T> mItems = new ArrayList<>();

	protected ListRowAdapter(Context context, int layoutId) {
		mInflater = LayoutInflater.from(context);
		mLayoutId = layoutId;
	}

	public void update(List<T> list) {
		// The caller's list is kept rather than copied, so later changes to it show after
		// notifyDataSetChanged.
		mItems = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old contents, so bind must set every view it uses.
		View row = convertView != null ? convertView : mInflater.inflate(mLayoutId, parent, false);
		bind(row, getItem(position));
		return row;
	}

	/** Shows the item in its row. */
	protected abstract void bind(View row, T item);
}
