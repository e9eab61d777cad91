package com.taltevio.llt.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a screen's content (the children of its layout) and shows, in its place, a loading, empty
 * or error state until showContent.
 */
public class ProgressActivity extends FrameLayout {

	private LinearLayout mState;
	private ProgressBar mProgress;
	private ImageView mImage;
	private TextView mTitle, mText;
	private Button mRetry;

	public ProgressActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showContent() {
		show(false);
	}

	public void showLoading() {
		show(true);
		mProgress.setVisibility(VISIBLE);
	}

	public void showEmpty(Drawable image, String title, String text) {
		show(true);
		mImage.setImageDrawable(image);
		mImage.setVisibility(VISIBLE);
		setText(mTitle, title);
		setText(mText, text);
	}

	/** Shows the load failure; the retry button runs the listener. */
	public void showError(OnClickListener retry) {
		show(true);
		setText(mTitle, "加载失败");
		mRetry.setOnClickListener(retry);
		mRetry.setVisibility(VISIBLE);
	}

	/** Hides the content for the state panel (cleared) or the panel for the content. */
	private void show(boolean state) {
		if (mState == null) {
			mState = new LinearLayout(getContext());
			mState.setOrientation(LinearLayout.VERTICAL);
			mState.setGravity(Gravity.CENTER);
			mProgress = new ProgressBar(getContext());
			mImage = new ImageView(getContext());
			mTitle = new TextView(getContext());
			mText = new TextView(getContext());
			mRetry = new Button(getContext());
			mRetry.setText("重新加载");
			for (View view : new View[] { mProgress, mImage, mTitle, mText, mRetry }) {
				mState.addView(view);
			}
			addView(mState, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(child == mState ? (state ? VISIBLE : GONE) : (state ? GONE : VISIBLE));
		}
		for (int i = 0; i < mState.getChildCount(); i++) {
			mState.getChildAt(i).setVisibility(GONE);
		}
	}

	private static void setText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
	}
}
