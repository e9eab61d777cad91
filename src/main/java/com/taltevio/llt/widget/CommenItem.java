package com.taltevio.llt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.llt.business.R;

/**
 * One row of a settings or detail list: an icon and a label on the left, a value and an icon (the
 * arrow of a row that opens something) on the right, with a divider above and below as asked.
 */
public class CommenItem extends LinearLayout {

	private final View mTopLine;
	private final View mBottomLine;
	private final ImageView mLeftIcon;
	private final ImageView mRightIcon;
	private final TextView mLeftText;
	private final TextView mRightText;

	public CommenItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTopLine = addLine();
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mLeftIcon = new ImageView(context);
		row.addView(mLeftIcon);
		mLeftText = new TextView(context);
		mLeftText.setPadding(padding, 0, padding, 0);
		row.addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mRightText = new TextView(context);
		row.addView(mRightText);
		mRightIcon = new ImageView(context);
		row.addView(mRightIcon);
		mBottomLine = addLine();
	}

	private View addLine() {
		View line = new View(getContext());
		line.setBackgroundColor(0xFFDDDDDD);
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
		return line;
	}

	/**
	 * An icon of 0 shows none.
	 */
	public void initView(boolean topLine, boolean bottomLine, String leftText, String rightText, int leftIcon, int rightIcon) {
		mTopLine.setVisibility(topLine ? VISIBLE : GONE);
		mBottomLine.setVisibility(bottomLine ? VISIBLE : GONE);
		mLeftText.setText(leftText);
		mRightText.setText(rightText);
		mLeftIcon.setImageResource(leftIcon);
		mLeftIcon.setVisibility(leftIcon == 0 ? GONE : VISIBLE);
		setRightImg(rightIcon);
	}

	/**
	 * A row that opens something: the two texts and the arrow.
	 */
	public void setRightAndLeftText(String leftText, String rightText) {
		initView(false, true, leftText, rightText, 0, R.mipmap.next);
	}

	/**
	 * A row that only shows: the two texts, no icon.
	 */
	public void setOnlyText(String leftText, String rightText) {
		initView(false, true, leftText, rightText, 0, 0);
	}

	public void setRightImg(int rightIcon) {
		mRightIcon.setImageResource(rightIcon);
		mRightIcon.setVisibility(rightIcon == 0 ? GONE : VISIBLE);
	}

	public void setRightText(String rightText) {
		mRightText.setText(rightText);
	}

	public void setLedtTextColor(int colorId) {
		mLeftText.setTextColor(getResources().getColor(colorId));
	}

	public void setRightTextColor(int colorId) {
		mRightText.setTextColor(getResources().getColor(colorId));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setAlpha(enabled ? 1f : 0.5f);
	}
}
