/*
 * Shows time slots under group headings in an expandable list and lets the user toggle a slot by
 * tapping it. Group titles come from a list and each group's slots from a map keyed by group
 * position. The choice is stored on each RentTimeChild as isClick, 2 for chosen and 1 for not.
 * getDataSource collects the chosen slots group by group, and getMapDataSource hands back the
 * whole map so the states can be passed in again through the constructor or updata.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taltevio.llt.model.RentTimeChild;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The rent slots of a day under their groups; tapping a slot chooses it (isClick 2) or gives it up
 * again (1).
 */
public class RentTimeExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	private List<String> mGroups;
	/**
	 * Keyed by group position. Every position of mGroups needs an entry, since every lookup uses
	 * the position directly.
	 */
	private Map<Integer, List<RentTimeChild>> mChildren;

	public RentTimeExpandableListAdapter(Context context, List<String> groups, Map<Integer, List<RentTimeChild>> children) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mChildren = children;
	}

	/**
	 * Replaces groups and slots together, then redraws; the two must match position for position.
	 */
	public void updata(List<String> groups, Map<Integer, List<RentTimeChild>> children) {
		mGroups = groups;
		mChildren = children;
		notifyDataSetChanged();
	}

	/** The chosen slots, in the order of the day. */
	public ArrayList<RentTimeChild> getDataSource() {
		ArrayList<RentTimeChild> chosen = new ArrayList<RentTimeChild>();
		// Walks the groups in position order rather than map order, so the result follows group
		// order and then slot order. If the second slot of group 1 and the first slot of group 0
		// are chosen, the group 0 slot comes first.
		for (int i = 0; i < mGroups.size(); i++) {
			for (RentTimeChild child : mChildren.get(i)) {
				if (child.isClick() == 2) {
					chosen.add(child);
				}
			}
		}
		return chosen;
	}

	/** All slots with their states, to restore them on a later visit. */
	public Map<Integer, List<RentTimeChild>> getMapDataSource() {
		// Returns the live map rather than a copy, so the states edited by taps are already in it.
		return mChildren;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public RentTimeChild getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: mInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
		view.setText(getGroup(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		final RentTimeChild child = getChild(groupPosition, childPosition);
		// A chosen slot gets white text on solid blue, and any other slot dark grey text on
		// transparent. The background is set in both cases so a recycled view does not keep an old
		// highlight.
		boolean chosen = child.isClick() == 2;
		view.setText(child.getRentTime());
		view.setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
		view.setBackgroundColor(chosen ? 0xFF2B7CD1 : Color.TRANSPARENT);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turns 2 into 1 and any other value into 2, then redraws so the colours follow
				// the new state.
				child.setClick(child.isClick() == 2 ? 1 : 2);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
