/*
 * Shows a paged, pull-to-refresh list of mail items for one category. The category item arrives as
 * the serializable extra "mMailItem", and the screen closes when that extra is absent. initialize
 * builds the adapter and asks ServerListBiz for page 1. Each non-empty page that reaches
 * onResponse is appended to mCurentList and advances loading_more_page. Refresh resets the page
 * and the list, load-more requests the current page, and coming back to the screen triggers a
 * refresh. Tapping a row opens IncubatorIllustrationActivity with that item.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.adapter.MailAdapter;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.MailModle;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class MailActivity extends BaseActivity implements OnHttpListener, OnItemClickListner, RefreshLoadMoreLayout.CallBack {
    private TextView tv_title;
    private RelativeLayout not_available;
    private ImageView img_icon;
    private TextView tev_content;
    private ServerListBiz mServerLIstBiz = null;
    /**
     * Next page to request. It advances only after a non-empty page arrives, so after an empty
     * reply the next load-more asks for the same page again.
     */
    public int loading_more_page = 1;
    private MailModle mMailModle;
    private RefreshLoadMoreLayout refresh;
    private RecyclerView commont_recycler;
    private String category;
    private MailAdapter mAdapter;
    /**
     * Holds every page loaded so far; adapter positions from row clicks index into it.
     */
    private List<MailModle.MailItem> mCurentList = null;
    private MailModle.MailItem mMailItem;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_common_service);
    }

    @Override
    protected void findView() {
        tv_title = (TextView) findViewById(R.id.tv_tittle);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // Turns on both pull-to-refresh and load-more, and shows the last refresh time in
        // yyyy-MM-dd form.
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .canRefresh(true)
                .canLoadMore(true)
                .showLastRefreshTime(MailActivity.class, "yyyy-MM-dd")
                .multiTask());
        commont_recycler = (RecyclerView) refresh.getContentView();
    }

    @Override
    protected void initialize() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("mMailItem")) {
            mMailItem = (MailModle.MailItem) bundle.getSerializable("mMailItem");
            // The category's id is sent with every page request.
            category = mMailItem.id;
            mCurentList = new ArrayList<>();
            tv_title.setText(mMailItem.mail_subject);
            initAdapter();
            mServerLIstBiz = new ServerListBiz(this);
            mServerLIstBiz.setHttpListener(this);
            mServerLIstBiz.getMailList(loading_more_page, category);
            mAdapter.setOnItemClickListner(this);
        } else {
            finish();
        }
    }

    private void initAdapter() {
        // Sets up the layout manager and adapter only once.
        if (mAdapter == null) {
            commont_recycler.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new MailAdapter(this);
            commont_recycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResponse(Object obj, int requestCode) {
        // Both indicators stop first, whatever the reply, so no spinner is left running.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (obj instanceof MailModle) {
            mMailModle = (MailModle) obj;
            // A MailModle with a null or empty list changes nothing, so the page number stays
            // where it is.
            if (mMailModle != null && mMailModle.list != null && mMailModle.list.size() > 0) {
                reShow(mMailModle.list);
                loading_more_page++;
            }
        } else {
            // Any other reply counts as no data. With nothing loaded, the list is replaced by an
            // empty-state view titled after the category; otherwise only a toast is shown.
            if (Utils.isCollectionEmpty(mCurentList)) {
                refresh.setVisibility(View.GONE);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setImageResource(R.mipmap.not_available_message);
                tev_content.setText("暂无" + mMailItem.mail_subject);
            } else {
                ToastUtil.show(this, "没有数据");
            }
        }
    }

    private void reShow(List<MailModle.MailItem> list) {
        if (mCurentList != null) {
            // Appends the new page to the existing rows. If the list were null, the incoming list
            // itself would be adopted.
            mCurentList.addAll(list);
        } else {
            mCurentList = list;
        }
        mAdapter.update(mCurentList);
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(this, message);
    }

    @Override
    public void onItemClickListner(View item, int position) {
        Bundle bundle = new Bundle();
        // Writes the category subject onto the chosen item as root_name before passing it on under
        // the key "mail_item".
        MailModle.MailItem mailItem = mCurentList.get(position);
        mailItem.root_name = mMailItem.mail_subject;
        bundle.putSerializable("mail_item", mailItem);
        startIntent(IncubatorIllustrationActivity.class, bundle);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and drops old rows, on screen too, so the first page is not appended to
        // stale items.
        loading_more_page = 1;
        if(mCurentList !=null){
            mCurentList.clear();
            mAdapter.update(mCurentList);
        }
        mServerLIstBiz.getMailList(loading_more_page, category);
    }

    @Override
    public void onLoadMore() {
        // Reuses loading_more_page, which onResponse has already moved past the last page it
        // received.
        mServerLIstBiz.getMailList(loading_more_page, category);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs the refresh through the layout's callback each time the screen is returned to, so
        // the list reloads from page 1.
        refresh.getCallBack().onRefresh();
    }
}
