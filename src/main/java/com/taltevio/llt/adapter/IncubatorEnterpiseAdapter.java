package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.IncubatorEnterpriseModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Incubated enterprises: name over introduction, one row each.
 */
public class IncubatorEnterpiseAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private List<IncubatorEnterpriseModle.EnterpriseItem> mList = new ArrayList<>();

	public IncubatorEnterpiseAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<IncubatorEnterpriseModle.EnterpriseItem> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public IncubatorEnterpriseModle.EnterpriseItem getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_row, parent, false);
		}
		IncubatorEnterpriseModle.EnterpriseItem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(item.company_name);
		((TextView) convertView.findViewById(R.id.item_content)).setText(item.company_introduce);
		return convertView;
	}
}
