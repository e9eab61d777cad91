package com.taltevio.llt.widget.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A detail row for a long value: the label on one line and the value below it, with a divider
 * above and below as asked.
 */
public class CommenItemTwoLine extends LinearLayout {

	private final View mTopLine;
	private final View mBottomLine;
	private final TextView mLeftText;
	private final TextView mRightText;

	public CommenItemTwoLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mTopLine = addLine();
		mLeftText = new TextView(context);
		mLeftText.setPadding(padding, padding, padding, 0);
		addView(mLeftText);
		mRightText = new TextView(context);
		mRightText.setPadding(padding, padding / 2, padding, padding);
		addView(mRightText);
		mBottomLine = addLine();
	}

	private View addLine() {
		View line = new View(getContext());
		line.setBackgroundColor(0xFFDDDDDD);
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		return line;
	}

	/**
	 * Icons of 0 show none; they stand before and after the label.
	 */
	public void initView(boolean topLine, boolean bottomLine, String leftText, String rightText, int leftIcon, int rightIcon) {
		mTopLine.setVisibility(topLine ? VISIBLE : GONE);
		mBottomLine.setVisibility(bottomLine ? VISIBLE : GONE);
		mLeftText.setText(leftText);
		mLeftText.setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, rightIcon, 0);
		mRightText.setText(rightText);
	}
}
