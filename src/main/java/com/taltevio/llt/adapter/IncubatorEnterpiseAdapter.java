/*
 * Binds each incubated enterprise's name and introduction to the title and content text of a
 * shared list-row layout.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.IncubatorEnterpriseModle;

/**
 * Incubated enterprises: name over introduction, one row each.
 */
public class IncubatorEnterpiseAdapter extends ListRowAdapter<IncubatorEnterpriseModle.EnterpriseItem> {

	/**
	 * item_list_row must contain item_title and item_content views, which bind looks up in each
	 * row.
	 */
	public IncubatorEnterpiseAdapter(Context context) {
		super(context, R.layout.item_list_row);
	}

	@Override
	protected void bind(View row, IncubatorEnterpriseModle.EnterpriseItem item) {
		((TextView) row.findViewById(R.id.item_title)).setText(item.company_name);
		((TextView) row.findViewById(R.id.item_content)).setText(item.company_introduce);
	}
}
