/*
 * Lays out a row of equal-width header tabs above a frame that holds the caller's content with one
 * shared choice list drawn over it. setDropDownMenu fills the frame and adds a tab per header, and
 * a tap on a tab opens or closes the list, tracked in mOpenMenu. open refills the shared ListView
 * from that menu's map. Picking a choice writes its index back into the map, relabels the tab,
 * hides the list and calls the listener.
 */
package com.taltevio.llt.DropMenu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * A row of menu headers over the content. Tapping a header opens its choices over the content
 * (tapping it again closes them); picking one shows it in the header (the first choice, "不限",
 * shows the header again), closes the list and tells the listener. Each menu is a map:
 * "type_key" 2 (a list), "type_value" its choices (String[]), "type_position" the chosen one (-1
 * none).
 */
public class DropDownMenu extends LinearLayout {

	public interface OnDefultMenuSelectListener {
		void onSelectDefaultMenu(int menuId, int itemId, String itemText);
	}

	private final LinearLayout mTabs;
	private final FrameLayout mContainer;
	private final ListView mChoices;
	private OnDefultMenuSelectListener mListener;
	/**
	 * Menu whose list is showing, or -1 when the list is hidden.
	 */
	private int mOpenMenu = -1;

	public DropDownMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContainer = new FrameLayout(context);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mChoices = new ListView(context);
		mChoices.setBackgroundColor(Color.WHITE);
		mChoices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mChoices.setVisibility(GONE);
	}

	public void setDropDownMenu(final List<String> headers, final List<HashMap<String, Object>> viewData, View contentView) {
		mContainer.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Added after the content so the FrameLayout draws it on top; mChoices can have only one
		// parent, so this method is meant to be called once.
		mContainer.addView(mChoices, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		for (int i = 0; i < headers.size(); i++) {
			final int menu = i;
			final TextView tab = new TextView(getContext());
			tab.setText(headers.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOpenMenu == menu) {
						close();
					} else {
						// Opening a different menu just refills the same list, with no close in
						// between.
						open(menu, tab, headers.get(menu), viewData.get(menu));
					}
				}
			});
			mTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	private void open(final int menu, final TextView tab, final String header, final HashMap<String, Object> data) {
		final String[] choices = (String[]) data.get("type_value");
		mChoices.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, choices));
		// The one ListView serves every menu, so the previous menu's check is cleared first;
		// type_position must be an Integer, since it is unboxed on the next line.
		mChoices.clearChoices();
		mChoices.setItemChecked((Integer) data.get("type_position"), true);
		mChoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				data.put("type_position", position);
				// Example: with choices {"不限","A","B"}, a tap on 2 stores 2, shows "B" and reports
				// (menu, 2, "B"); a tap on 0 shows the header again.
				tab.setText(position == 0 ? header : choices[position]);
				close();
				if (mListener != null) {
					mListener.onSelectDefaultMenu(menu, position, choices[position]);
				}
			}
		});
		mChoices.setVisibility(VISIBLE);
		mOpenMenu = menu;
	}

	private void close() {
		mChoices.setVisibility(GONE);
		mOpenMenu = -1;
	}

	public void addMenuSelectListener(OnDefultMenuSelectListener listener) {
		mListener = listener;
	}
}
