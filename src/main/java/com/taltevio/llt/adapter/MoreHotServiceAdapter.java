package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevio.llt.model.HomeModule;

import java.util.List;

/**
 * The cells of the more-services grid, an entry's name each; no entries (null) gives none.
 */
public class MoreHotServiceAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private List<HomeModule> mDataSource;

	public MoreHotServiceAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmDataSource(List<HomeModule> dataSource) {
		mDataSource = dataSource;
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.size();
	}

	@Override
	public HomeModule getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) (convertView != null ? convertView
				: mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		cell.setGravity(Gravity.CENTER);
		cell.setText(getItem(position).getService_category_name());
		return cell;
	}
}
