package com.taltevio.llt.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.taltevio.llt.model.HomeModule;

import java.util.ArrayList;
import java.util.List;

/**
 * All service categories in a grid, by name; the caller listens to the grid's item clicks.
 */
public class AllCategoryDialog extends Dialog {

	private final GridView mGridView;
	private final ArrayAdapter<String> mAdapter;

	public AllCategoryDialog(Context context) {
		super(context);
		setTitle("全部分类");
		mGridView = new GridView(context);
		mGridView.setNumColumns(3);
		mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		mGridView.setAdapter(mAdapter);
		setContentView(mGridView);
	}

	/** Shows the categories; none yet (null) leaves the grid empty. */
	public void updata(List<HomeModule> categories) {
		mAdapter.clear();
		if (categories != null) {
			for (HomeModule category : categories) {
				mAdapter.add(category.getService_category_name());
			}
		}
	}

	public GridView getGV() {
		return mGridView;
	}
}
