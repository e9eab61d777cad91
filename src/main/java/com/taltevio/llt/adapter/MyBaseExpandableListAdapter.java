/*
 * Shows meeting packages as expandable groups: each group row gives a package's name, price and a
 * count the user changes with minus and plus buttons, and each child row names one service item of
 * that group. Groups come from the list and children from the map keyed by group position, so
 * every position from 0 to size-1 needs a map entry. Counts are kept as strings on the
 * MeetingPackage objects themselves, so getDataSource returns the same list, now carrying the
 * edited counts.
 */
package com.taltevio.llt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MeetingPackage;
import com.taltevio.llt.model.MeetingServiceItem;

import java.util.List;
import java.util.Map;

/**
 * The value-added services of a meeting room, each with its price and the number the user sets with
 * its minus and plus buttons; under each, what it holds.
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	private final List<MeetingPackage> mGroups;
	/**
	 * Child lists keyed by group position; getChildrenCount and getChild look up the key equal to
	 * the position.
	 */
	private final Map<Integer, List<MeetingServiceItem>> mChildren;

	public MyBaseExpandableListAdapter(Context context, List<MeetingPackage> groups, Map<Integer, List<MeetingServiceItem>> children) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mChildren = children;
	}

	/** The services with the numbers set. */
	public List<MeetingPackage> getDataSource() {
		return mGroups;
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
	public MeetingPackage getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public MeetingServiceItem getChild(int groupPosition, int childPosition) {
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
		// Ids are bare positions, so the list is told not to rely on them across data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is offered. Both listeners are set again on every bind,
		// so a reused row acts on the package it now shows.
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_meeting_service, parent, false);
		final MeetingPackage service = getGroup(groupPosition);
		((TextView) view.findViewById(R.id.tv_service_name)).setText(service.service_name + "  ￥" + service.service_price);
		((TextView) view.findViewById(R.id.tv_service_num)).setText(service.getNum());
		view.findViewById(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is parsed from its string on each tap, and the minus button stops at
				// zero: "1" becomes "0", but "0" stays "0".
				int num = Integer.parseInt(service.getNum());
				if (num > 0) {
					service.setNum(String.valueOf(num - 1));
					// Redrawing shows the new count, and the changed package is the one
					// getDataSource hands back.
					notifyDataSetChanged();
				}
			}
		});
		view.findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				service.setNum(String.valueOf(Integer.parseInt(service.getNum()) + 1));
				notifyDataSetChanged();
			}
		});
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: mInflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		view.setText(getChild(groupPosition, childPosition).service_name);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only list what a package holds, so they cannot be selected.
		return false;
	}
}
