/*
 * Lists the member's consultations in pages of 10, fetched through ServerFeedbackBiz for the user
 * id in MainApplication.mDbConfig. Each non-empty reply is appended to mList and moves
 * loading_more_page on. A pull-down clears the list and starts again at page 1, while reaching the
 * end loads the next page automatically. Tapping a row opens ServerConsultActivity with that
 * consultation's service id and name.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.adapter.ListRowAdapter;
import com.taltevio.llt.biz.ServerFeedbackBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.ChatListItem;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务反馈: the member's consultations, 10 per page, the latest first. A row opens its conversation
 * in ServerConsultActivity.
 */
public class ServerFeetbackActivity extends BaseActivity implements OnHttpListener, RefreshLoadMoreLayout.CallBack,
        AdapterView.OnItemClickListener {
    private TextView tittle;
    private ListView lv_server;
    private TextView tv_empty;
    private RefreshLoadMoreLayout refresh;
    private ServerFeedbackBiz mServerFeedbackBiz = null;
    /** The next page to ask for; it moves on only after a non-empty page. */
    private int loading_more_page = 1;
    private final List<ChatListItem.ChatItem> mList = new ArrayList<>();
    private ChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_server_feedback);
    }

    @Override
    protected void findView() {
        tittle = (TextView) findViewById(R.id.tv_tittle);
        lv_server = (ListView) findViewById(R.id.lv_server);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        // autoLoadMore lets reaching the end of the list trigger onLoadMore, which asks for
        // loading_more_page.
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(ServerFeetbackActivity.class)
                .autoLoadMore());
        lv_server.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        tittle.setText("服务反馈");
        adapter = new ChatListAdapter();
        lv_server.setAdapter(adapter);
        mServerFeedbackBiz = ServerFeedbackBiz.getNewBiz(this, this);
        load();
    }

    private void load() {
        mServerFeedbackBiz.getServerFeedbackList(MainApplication.mDbConfig.getUserId(), loading_more_page, 10);
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Both indicators are stopped because the reply does not say whether a refresh or a
        // load-more asked for it.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (result instanceof ChatListItem && ((ChatListItem) result).list != null
                && ((ChatListItem) result).list.size() > 0) {
            mList.addAll(((ChatListItem) result).list);
            adapter.notifyDataSetChanged();
            // Example: after pages 1 and 2 it is 3; an empty or null page leaves it as it is, so
            // the next load asks for that page again.
            loading_more_page++;
        }
        // Checked after every reply, so an empty first page shows tv_empty while a later empty
        // page keeps the rows.
        tv_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(this, errorMessage);
    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and redrawn before the request, so page 1 is not appended after
        // them.
        loading_more_page = 1;
        mList.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    @Override
    public void onLoadMore() {
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // These are the "id" and "name" extras that ServerConsultActivity reads when it has no
        // ServiceCompany; position indexes mList directly.
        bundle.putString("id", mList.get(position).service_content_id);
        bundle.putString("name", mList.get(position).service_content_name);
        startIntent(ServerConsultActivity.class, bundle);
    }

    private class ChatListAdapter extends ListRowAdapter<ChatListItem.ChatItem> {
        /**
         * Built once per adapter and shared by every row: the default logo shows while loading, on
         * failure and for an empty URI.
         */
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.llt_merchant_logo)
                .showImageOnFail(R.mipmap.llt_merchant_logo)
                .showImageOnLoading(R.mipmap.llt_merchant_logo).build();

        ChatListAdapter() {
            super(ServerFeetbackActivity.this, R.layout.item_server_feedback);
            update(mList);
        }

        @Override
        protected void bind(View row, ChatListItem.ChatItem item) {
            // A null logo is passed as an empty URI, which these options turn into the default
            // logo.
            ImageLoader.getInstance().displayImage(item.service_content_logo == null ? "" : item.service_content_logo,
                    (ImageView) row.findViewById(R.id.iv_logo), options);
            ((TextView) row.findViewById(R.id.tv_name)).setText(item.service_content_name);
            ((TextView) row.findViewById(R.id.tv_introduce)).setText(item.service_content_introduce);
            ((TextView) row.findViewById(R.id.tv_time)).setText(item.service_member_lastdateline);
        }
    }
}
