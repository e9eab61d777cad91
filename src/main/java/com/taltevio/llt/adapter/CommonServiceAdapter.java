package com.taltevio.llt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.NewsListModle;

import java.util.ArrayList;
import java.util.List;

/**
 * News of a category: title, summary and date, one row each; a tap hands on the row's position.
 */
public class CommonServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater mInflater;
	private List<NewsListModle.NewsItem> mList = new ArrayList<>();
	private OnItemClickListner mListener;

	public CommonServiceAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void update(List<NewsListModle.NewsItem> list) {
		mList = list;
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
		NewsListModle.NewsItem item = mList.get(position);
		((TextView) holder.itemView.findViewById(R.id.item_title)).setText(item.news_title);
		((TextView) holder.itemView.findViewById(R.id.item_content)).setText(item.news_content);
		((TextView) holder.itemView.findViewById(R.id.item_time)).setText(item.news_time);
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}
}
