/*
 * Lists the current user's evaluations ten at a time, with pull-to-refresh and automatic load-more
 * through RefreshLoadMoreLayout. ServerListBiz fetches the page numbered by loading_more_page.
 * onResponse appends each non-empty page to mCurentList, pushes the whole list to the adapter, and
 * then moves to the next page. Refresh resets to page 1 and empties the list first. Load-more
 * reuses the current page number, so a page that came back empty or failed is requested again.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.adapter.EvaluateListItemAdapter;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.EvaluatorListModle;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluateListActivity extends BaseActivity implements OnHttpListener, RefreshLoadMoreLayout.CallBack {
    private ServerListBiz mServerLIstBiz = null;
    private boolean isLoadMore = true;

    private Bundle bundle;
    private TextView tittle;
    private ListView lv_evaluate;
    private EvaluateListItemAdapter adapter;
    private RefreshLoadMoreLayout refresh;

    /**
     * The next page to request, starting at 1. It advances only after a page that held at least
     * one item.
     */
    public int loading_more_page = 1;
    private List mData;
    private EvaluatorListModle mEvaluatorListModle;
    private HomeModule mHomeModule;
    private List<EvaluatorListModle.EvaluatoreItem> mCurentList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_evaluate_list);
    }

    @Override
    protected void findView() {
        tittle = (TextView) findViewById(R.id.tv_tittle);
        lv_evaluate = (ListView) findViewById(R.id.lv_server);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);

        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(MyEvaluateListActivity.class)
                .autoLoadMore()
        );


    }

    @Override
    protected void initialize() {
        mCurentList = new ArrayList<>();
        tittle.setText("我的评价");
        adapter = new EvaluateListItemAdapter(this);
        lv_evaluate.setAdapter(adapter);
        mServerLIstBiz = new ServerListBiz(this);
        mServerLIstBiz.setHttpListener(this);

        mServerLIstBiz.getEvaluateList(loading_more_page, 10);
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Both indicators are stopped on every reply, whichever gesture started the request.
        refresh.stopLoadMore();
        refresh.stopRefresh();

        // A reply of any other type shows the no-data toast. An empty list of the right type shows
        // nothing and keeps the page number.
        if (result instanceof EvaluatorListModle) {
            mEvaluatorListModle = (EvaluatorListModle) result;
            if ((mEvaluatorListModle != null) && (mEvaluatorListModle.list != null) && (mEvaluatorListModle.list.size() > 0)) {
                reShow(mEvaluatorListModle.list);

                loading_more_page++;
            }
        } else {
            ToastUtil.show(this, "没有数据");
        }
    }

    private void reShow(List<EvaluatorListModle.EvaluatoreItem> mDataSource) {
        // Appends rather than replaces, so page 2 follows page 1. After two full pages the list
        // holds 20 items and the next request is page 3.
        if (mCurentList != null) {
            mCurentList.addAll(mDataSource);
        } else {
            mCurentList = mDataSource;
        }
        adapter.update(mCurentList);
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(this, errorMessage);
    }

    @Override
    public void onRefresh() {
        // The refresh restarts at page 1 and clears the list, on screen too, before the request.
        loading_more_page = 1;
        // The cleared list is pushed to the adapter at once, so old rows vanish before the page 1
        // reply arrives.
        if (mCurentList != null) {
            mCurentList.clear();
            adapter.update(mCurentList);
        }
        mServerLIstBiz.getEvaluateList(loading_more_page, 10);

    }

    @Override
    public void onLoadMore() {
        mServerLIstBiz.getEvaluateList(loading_more_page, 10);
    }
}
