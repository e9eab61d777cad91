/*
 * Shows the value-added services of an order, one row per ServiceResponce with its name, count and
 * price. updata keeps the list it is given rather than a copy, so the caller's later edits to that
 * list show at the next redraw.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ServiceResponce;

import java.util.ArrayList;
import java.util.List;

/**
 * The value-added services of an order with their number and price, one row each.
 */
public class ServiceListAdapter extends RecyclerView.Adapter<ServiceListAdapter.Holder> {

	private final LayoutInflater mInflater;
	private List<ServiceResponce> mList = new ArrayList<>();

	public ServiceListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void updata(List<ServiceResponce> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(mInflater.inflate(R.layout.item_service_price, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		ServiceResponce service = mList.get(position);
		// The count is appended to the name, so a service named "Tea" with number 2 shows "Tea
		// x2".
		holder.name.setText(service.service_name + " x" + service.service_number);
		holder.price.setText("￥" + service.service_price);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		/**
		 * Each holder looks up both views once, and every later bind reuses them.
		 */
		final TextView name, price;

		Holder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.tv_service_name);
			price = (TextView) itemView.findViewById(R.id.tv_service_price);
		}
	}
}
