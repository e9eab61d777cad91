/*
 * Binds each repair order into the shared order row layout, using the title, description, date and
 * state views for the maintain content, company name, create time and a state label.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ListBean;

/**
 * The company's repairs: content, company, date and state, one row each.
 */
public class MyOrderLIstAdapter extends ListRowAdapter<ListBean> {

	/** Labels of maintain_state "0" to "3". */
	private static final String[] STATES = { "未维修", "维修中", "已完成", "已评价" };

	public MyOrderLIstAdapter(Context context) {
		super(context, R.layout.item_order_list);
	}

	/**
	 * The state label is picked by parsing maintain_state as an index into STATES, so "2" shows
	 * 已完成.
	 */
	@Override
	protected void bind(View row, ListBean item) {
		((TextView) row.findViewById(R.id.tv_order_title)).setText(item.maintain_content);
		((TextView) row.findViewById(R.id.tv_order_desc)).setText(item.company_name);
		((TextView) row.findViewById(R.id.tv_order_date)).setText(item.maintain_create_time);
		((TextView) row.findViewById(R.id.tv_order_state)).setText(STATES[Integer.parseInt(item.maintain_state)]);
	}
}
