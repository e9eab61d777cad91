package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ServicePackage;

/**
 * Service packages: the package's name over its category's, one row each; a tap hands on the row's
 * position.
 */
public class ServicePackageAdapter extends RowAdapter<ServicePackage> {

	public ServicePackageAdapter(Context context) {
		super(context);
	}

	@Override
	void bind(View row, ServicePackage item) {
		((TextView) row.findViewById(R.id.item_title)).setText(item.getPackage_name());
		((TextView) row.findViewById(R.id.item_content)).setText(item.getService_category_name());
	}
}
