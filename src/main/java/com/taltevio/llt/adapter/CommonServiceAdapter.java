package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.NewsListModle;

/**
 * News of a category: title, summary and date, one row each; a tap hands on the row's position.
 */
public class CommonServiceAdapter extends RowAdapter<NewsListModle.NewsItem> {

	public CommonServiceAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(View row, NewsListModle.NewsItem item) {
		((TextView) row.findViewById(R.id.item_title)).setText(item.news_title);
		((TextView) row.findViewById(R.id.item_content)).setText(item.news_content);
		((TextView) row.findViewById(R.id.item_time)).setText(item.news_time);
	}
}
