/*
 * Lists payment methods with a radio image on each row. The checked flag lives on each PayModel,
 * so the adapter keeps no selection of its own, and setPaytype rewrites every flag.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PayModel;

/**
 * The payment methods the server offers, one checked.
 */
public class PayModleAdapter extends ListRowAdapter<PayModel> {

	public PayModleAdapter(Context context) {
		super(context, R.layout.item_pay_mode);
	}

	/** Checks the method at this position alone. */
	public void setPaytype(int position) {
		for (int i = 0; i < mItems.size(); i++) {
			// Clears every other row in the same pass: position 1 of three gives false, true,
			// false. A position outside the list leaves none checked.
			mItems.get(i).is_checked = i == position;
		}
		notifyDataSetChanged();
	}

	@Override
	protected void bind(View row, PayModel payModel) {
		((TextView) row.findViewById(R.id.tv_pay_name)).setText(payModel.type_name);
		((ImageView) row.findViewById(R.id.iv_pay_check)).setImageResource(
				payModel.is_checked ? R.mipmap.radio_checked : R.mipmap.radio_check);
	}
}
