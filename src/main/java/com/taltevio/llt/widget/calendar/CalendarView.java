/*
 * Every change to the shown month or the picked date ends in build, which throws away all rows and
 * makes them again from mMonth and mSelectedDates. Picked dates are compared as yyyyMMdd strings.
 * A tap replaces the single pick, rebuilds the grid so the highlight moves, and only then calls
 * the listener.
 */
package com.taltevio.llt.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month grid: the weekdays, then the days of the shown month in rows of seven from Sunday. A
 * tapped day becomes the picked date (yyyyMMdd); the previous and next month move the grid.
 */
public class CalendarView extends LinearLayout {

	public interface OnClickListener {
		/** month counts from 1. */
		void onClickDateListener(int year, int month, int day);
	}

	/**
	 * Sunday comes first, which matches the count of blank cells measured from Calendar.SUNDAY in
	 * build.
	 */
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/** The first day of the shown month. */
	private final Calendar mMonth = Calendar.getInstance();
	/**
	 * Holds at most one date, because each write clears the list first.
	 */
	private final List<String> mSelectedDates = new ArrayList<String>();
	private OnClickListener mListener;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Day 1 must be set before build, so that DAY_OF_WEEK gives the weekday the month starts
		// on.
		mMonth.set(Calendar.DAY_OF_MONTH, 1);
		build();
	}

	public void setOnClickDate(OnClickListener listener) {
		mListener = listener;
	}

	/** Picks the date (yyyyMMdd) and shows its month. */
	public void setSelectedDates(String date) {
		mSelectedDates.clear();
		mSelectedDates.add(date);
		// Calendar months count from 0, so "20260315" sets 2026, index 2 (March), day 1. Input
		// shorter than six characters or not digits throws.
		mMonth.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, 1);
		build();
	}

	public List<String> getSelectedDates() {
		// The view's own list is returned, so a caller's change to it shows at the next build.
		return mSelectedDates;
	}

	/** The shown month, e.g. "2026年12月". */
	public String getDate() {
		return String.format(Locale.CHINA, "%d年%02d月", mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
	}

	public void setLastMonth() {
		// Calendar.add carries across years: January minus one month gives December of the year
		// before, and the day stays at 1.
		mMonth.add(Calendar.MONTH, -1);
		build();
	}

	public void setNextMonth() {
		mMonth.add(Calendar.MONTH, 1);
		build();
	}

	private void build() {
		removeAllViews();
		LinearLayout row = row();
		for (String name : WEEK) {
			cell(row, name);
		}
		final int year = mMonth.get(Calendar.YEAR);
		final int month = mMonth.get(Calendar.MONTH) + 1;
		// This is the number of empty cells before day 1: 0 when the month starts on a Sunday, 6
		// on a Saturday.
		int blanks = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Rounds the cell count up to whole weeks: a 31-day month starting Wednesday gives (3 + 31
		// + 6) / 7 * 7 = 35 cells, or five rows.
		for (int i = 0; i < (blanks + days + 6) / 7 * 7; i++) {
			if (i % 7 == 0) {
				row = row();
			}
			final int day = i - blanks + 1;
			if (day < 1 || day > days) {
				cell(row, "");
				continue;
			}
			// Built in the same form as the picked dates so contains can match them: 2026, 3, 5
			// gives "20260305".
			final String date = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
			TextView cell = cell(row, String.valueOf(day));
			if (mSelectedDates.contains(date)) {
				cell.setBackgroundColor(0xFF2B7CD1);
				cell.setTextColor(Color.WHITE);
			}
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mSelectedDates.clear();
					mSelectedDates.add(date);
					// The rebuild replaces the tapped cell too; year, month and day are the values
					// captured for this cell.
					build();
					if (mListener != null) {
						mListener.onClickDateListener(year, month, day);
					}
				}
			});
		}
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView cell(LinearLayout row, String text) {
		TextView cell = new TextView(getContext());
		// Converts 10 dp to pixels: a density of 2 gives 20 px.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		cell.setPadding(0, padding, 0, padding);
		cell.setGravity(Gravity.CENTER);
		cell.setText(text);
		// A width of 0 with weight 1 shares the row equally among its seven cells.
		row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}
}
