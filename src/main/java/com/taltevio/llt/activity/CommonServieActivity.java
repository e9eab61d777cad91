/*
 * Lists news items for one service category, named by the HomeModule passed under the id extra,
 * ten per page in a RecyclerView inside a RefreshLoadMoreLayout. initialize requests page 1,
 * onResponse appends each non-empty page to mCurentList and advances loading_more_page, and
 * onLoadMore requests the next page. A non-news reply or a failure with nothing loaded replaces
 * the list with an empty view naming the category. Tapping an item opens
 * IncubatorIllustrationActivity with that item added to the incoming extras.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.adapter.CommonServiceAdapter;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.NewsListModle;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class CommonServieActivity extends BaseActivity implements OnHttpListener,OnItemClickListner,
                                                                      RefreshLoadMoreLayout.CallBack{
    private ServerListBiz mServerLIstBiz = null;
    private HomeModule mHomeModule;
    private NewsListModle mNewsListModle;
    private TextView tv_title,tev_content;
    private RecyclerView commont_recycler;
    private CommonServiceAdapter mAdapter;
    private RefreshLoadMoreLayout refresh;
    private Bundle bundle;
    /**
     * Next page to ask for; it moves on only after a non-empty page, so it is 3 once pages 1 and 2
     * have loaded.
     */
    public int loading_more_page = 1;
    private List<NewsListModle.NewsItem> mCurentList = null;
    private RelativeLayout not_available;
    private ImageView img_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_common_service);
    }

    @Override
    protected void findView() {
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);

        // Both refresh and load-more are enabled in the config, then pull-to-refresh is switched
        // off right after, leaving load-more; the layout's content view is used as the
        // RecyclerView.
        refresh.init(new RefreshLoadMoreLayout.Config(CommonServieActivity.this)
                .canRefresh(true)
                .canLoadMore(true)
                .showLastRefreshTime(CommonServieActivity.class, "yyyy-MM-dd")
                .multiTask());
        commont_recycler = (RecyclerView) refresh.getContentView();
        refresh.setCanRefresh(false);

    }

    @Override
    protected void initialize() {
        mCurentList = new ArrayList<NewsListModle.NewsItem>();
        bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("id")){
            mHomeModule = (HomeModule) bundle.getSerializable("id");
            tv_title.setText(mHomeModule.getService_category_name());
            initAdapter();
            mServerLIstBiz = new ServerListBiz(this);
            mServerLIstBiz.setHttpListener(this);
            mServerLIstBiz.getNewsList(mHomeModule.getService_category_name(), loading_more_page, 10);
            mAdapter.setOnItemClickListner(this);
        }else{
            // Without the id extra the screen stays open, but it gets no adapter, no client and no
            // request.
            return;
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Built once; later calls keep the existing layout manager and adapter.
        if (mAdapter == null){
            commont_recycler.setLayoutManager(new LinearLayoutManager(CommonServieActivity.this));
            mAdapter = new CommonServiceAdapter(this);
            commont_recycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResponse(Object body, int requestCode) {
        // There is a single kind of request here, so requestCode is not checked; both indicators
        // stop on every reply.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (body instanceof NewsListModle){
            mNewsListModle = (NewsListModle) body;
            // A NewsListModle with a null or empty list changes nothing, so the page number stays
            // where it is.
            if (mNewsListModle != null && mNewsListModle.list != null && mNewsListModle.list.size() > 0){
                /*加载更多页并重新展示数据*/
                reShow(mNewsListModle.list);
                loading_more_page++;
            }
        }else{
            // Any other body, null included, is read as no data: with nothing loaded the empty
            // view names the category, otherwise a toast says there is nothing more.
            if (Utils.isCollectionEmpty(mCurentList)){
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setBackgroundResource(R.mipmap.not_available_activity);
                tev_content.setText("暂无" + mHomeModule.getService_category_name());
            }else{
                ToastUtils.showLongTost(CommonServieActivity.this, "没有更多信息了");
            }
        }
    }

    private void reShow(List<NewsListModle.NewsItem> body) {
        if (mCurentList != null){
            mCurentList.addAll(body);
        }else{
            mCurentList = body;
        }
        mAdapter.update(mCurentList);
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        /*错误提示措施*/
        ToastUtils.showLongTost(CommonServieActivity.this, msg);
        if (Utils.isCollectionEmpty(mCurentList)){
            refresh.setVisibility(View.GONE);
            not_available.setVisibility(View.VISIBLE);
            img_icon.setBackgroundResource(R.mipmap.not_available_activity);
            tev_content.setText("暂无" + mHomeModule.getService_category_name());
        }
    }

    @Override
    public void onItemClickListner(View v, int index) {
        // The item is put into the bundle received in the extras, so the next screen also gets id;
        // each click overwrites news_item, and index is used directly as a position in
        // mCurentList, the list last passed to the adapter.
        bundle.putSerializable("news_item", mCurentList.get(index));
        startIntent(IncubatorIllustrationActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and drops the current items, on screen too, before the request.
        loading_more_page = 1;

        /*清空所有的数据*/
        if (mCurentList != null){
            mCurentList.clear();
            mAdapter.update(mCurentList);
        }

        mServerLIstBiz.getNewsList(mHomeModule.getService_category_name(), loading_more_page, 10);
    }

    @Override
    public void onLoadMore() {
        mServerLIstBiz.getNewsList(mHomeModule.getService_category_name(), loading_more_page, 10);
    }

}
