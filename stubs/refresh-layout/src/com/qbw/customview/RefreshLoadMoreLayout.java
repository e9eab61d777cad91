/*
 * Stand-in for com.qbw.customview.RefreshLoadMoreLayout, outside code that can't be had: a small
 * working replacement written from the app's calls. Pulling its one child down at its top refreshes;
 * pulling it up at its end, or with autoLoadMore scrolling to its end, loads more. A line at the top
 * or the bottom says what runs, and when the screen was last refreshed.
 */
package com.qbw.customview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshLoadMoreLayout extends FrameLayout {

    public interface CallBack {
        void onRefresh();

        void onLoadMore();
    }

    public static class Config {
        private final CallBack callBack;
        private boolean canRefresh = true;
        private boolean canLoadMore;
        private boolean autoLoadMore;
        private boolean multiTask;
        private String timeKey;
        private String timeFormat = "yyyy-MM-dd HH:mm";

        public Config(CallBack callBack) {
            this.callBack = callBack;
        }

        public Config canRefresh(boolean canRefresh) {
            this.canRefresh = canRefresh;
            return this;
        }

        public Config canLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
            return this;
        }

        /** Loads more as soon as the child is scrolled to its end. */
        public Config autoLoadMore() {
            canLoadMore = true;
            autoLoadMore = true;
            return this;
        }

        /** Lets a refresh and a load-more run at the same time. */
        public Config multiTask() {
            multiTask = true;
            return this;
        }

        public Config showLastRefreshTime(Class<?> key) {
            timeKey = key.getName();
            return this;
        }

        public Config showLastRefreshTime(Class<?> key, String format) {
            timeFormat = format;
            return showLastRefreshTime(key);
        }
    }

    private Config mConfig;
    private TextView mHeader;
    private TextView mFooter;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private final float mThreshold = 48 * getResources().getDisplayMetrics().density;

    public RefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Config config) {
        mConfig = config;
        mHeader = addLine(Gravity.TOP);
        mFooter = addLine(Gravity.BOTTOM);
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (mConfig.autoLoadMore && getContentView().canScrollVertically(-1) && atEnd()) {
                    loadMore();
                }
            }
        });
    }

    private TextView addLine(int gravity) {
        TextView line = new TextView(getContext());
        line.setGravity(Gravity.CENTER);
        line.setBackgroundColor(0xFFEEEEEE);
        line.setTextColor(0xFF333333);
        line.setPadding(0, 16, 0, 16);
        line.setVisibility(GONE);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return line;
    }

    /** The one child that the layout file puts in it. */
    public View getContentView() {
        return getChildAt(0);
    }

    public CallBack getCallBack() {
        return mConfig.callBack;
    }

    public void setCanRefresh(boolean canRefresh) {
        mConfig.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mConfig.canLoadMore = canLoadMore;
    }

    public void stopRefresh() {
        if (mRefreshing && mConfig.timeKey != null) {
            preferences().edit().putLong(mConfig.timeKey, System.currentTimeMillis()).apply();
        }
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    private boolean atTop() {
        return !getContentView().canScrollVertically(-1);
    }

    private boolean atEnd() {
        return !getContentView().canScrollVertically(1);
    }

    private void refresh() {
        if (mConfig.canRefresh && !mRefreshing && (mConfig.multiTask || !mLoadingMore)) {
            mRefreshing = true;
            show(mHeader, "正在刷新…");
            mConfig.callBack.onRefresh();
        }
    }

    private void loadMore() {
        if (mConfig.canLoadMore && !mLoadingMore && (mConfig.multiTask || !mRefreshing)) {
            mLoadingMore = true;
            show(mFooter, "正在加载…");
            mConfig.callBack.onLoadMore();
        }
    }

    private void show(TextView line, String text) {
        long last = mConfig.timeKey == null ? 0 : preferences().getLong(mConfig.timeKey, 0);
        line.setText(last == 0 ? text : text + "  上次更新 "
                + new SimpleDateFormat(mConfig.timeFormat, Locale.CHINA).format(new Date(last)));
        line.setVisibility(VISIBLE);
    }

    private SharedPreferences preferences() {
        return getContext().getSharedPreferences("refresh_load_more", Context.MODE_PRIVATE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float pulled = event.getY() - mDownY;
            return pulled > mThreshold && atTop() || -pulled > mThreshold && atEnd();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - mDownY;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (pulled > mThreshold && atTop()) {
                refresh();
            } else if (-pulled > mThreshold && atEnd()) {
                loadMore();
            }
        }
        return true;
    }
}
