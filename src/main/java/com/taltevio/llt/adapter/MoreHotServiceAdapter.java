package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.model.HomeModule;

import java.util.List;

/**
 * The cells of the more-services grid, an entry's name each; no entries (null) gives none.
 */
public class MoreHotServiceAdapter extends ListRowAdapter<HomeModule> {

	public MoreHotServiceAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public void setmDataSource(List<HomeModule> dataSource) {
		if (dataSource != null) {
			mItems = dataSource;
		}
	}

	@Override
	protected void bind(View row, HomeModule item) {
		TextView cell = (TextView) row;
		cell.setGravity(Gravity.CENTER);
		cell.setText(item.getService_category_name());
	}
}
