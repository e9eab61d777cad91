package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PayModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment methods the server offers, one checked.
 */
public class PayModleAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private List<PayModel> mList = new ArrayList<>();

	public PayModleAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<PayModel> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/** Checks the method at this position alone. */
	public void setPaytype(int position) {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).is_checked = i == position;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public PayModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_pay_mode, parent, false);
		PayModel payModel = getItem(position);
		((TextView) view.findViewById(R.id.tv_pay_name)).setText(payModel.type_name);
		((ImageView) view.findViewById(R.id.iv_pay_check)).setImageResource(
				payModel.is_checked ? R.mipmap.radio_checked : R.mipmap.radio_check);
		return view;
	}
}
