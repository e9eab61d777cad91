package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.ServicePackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Service packages: the package's name over its category's, one row each; a tap hands on the row's
 * position.
 */
public class ServicePackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater mInflater;
	private List<ServicePackage> mList = new ArrayList<>();
	private OnItemClickListner mListener;

	public ServicePackageAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<ServicePackage> list) {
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
		ServicePackage item = mList.get(position);
		((TextView) holder.itemView.findViewById(R.id.item_title)).setText(item.getPackage_name());
		((TextView) holder.itemView.findViewById(R.id.item_content)).setText(item.getService_category_name());
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
