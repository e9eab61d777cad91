package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The company's repairs: content, company, date and state, one row each.
 */
public class MyOrderLIstAdapter extends BaseAdapter {

	/** Labels of maintain_state "0" to "3". */
	private static final String[] STATES = { "未维修", "维修中", "已完成", "已评价" };
	private final LayoutInflater mInflater;
	private List<ListBean> mList = new ArrayList<>();

	public MyOrderLIstAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<ListBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ListBean getItem(int position) {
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
		ListBean item = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_order_title)).setText(item.maintain_content);
		((TextView) convertView.findViewById(R.id.tv_order_desc)).setText(item.company_name);
		((TextView) convertView.findViewById(R.id.tv_order_date)).setText(item.maintain_create_time);
		((TextView) convertView.findViewById(R.id.tv_order_state)).setText(STATES[Integer.parseInt(item.maintain_state)]);
		return convertView;
	}
}
