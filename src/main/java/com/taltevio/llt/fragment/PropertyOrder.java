/*
 * Shows the company's property repair requests as a paged list with pull-to-refresh and automatic
 * load-more. initialize requests page 1 at 10 items for the company id in
 * MainApplication.mDbConfig. onResponse appends each non-empty page and moves the page counter on,
 * or shows an empty-state panel when the first page is empty. A broadcast with action 112540
 * restarts the list through onRefresh. Tapping a row opens OrderDetailForPropertyRepair with that
 * item.
 */
package com.taltevio.llt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.activity.OrderDetailForPropertyRepair;
import com.taltevio.llt.adapter.MyOrderLIstAdapter;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.ListBean;
import com.taltevio.llt.model.OrderListItem;
import com.taltevio.llt.model.PropertyRepairListItem;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class PropertyOrder extends BaseFragment implements AdapterView.OnItemClickListener, OnHttpListener, RefreshLoadMoreLayout.CallBack {
    private List<OrderListItem> mlist = null;
    private ListView lv_order_list;
    private MyOrderLIstAdapter adapter;
    private PropertyBiz mPropertyBiz = null;
    private RefreshLoadMoreLayout refresh;
    private PropertyRepairListItem mPropertyRepairListItem;
    private RelativeLayout not_available;
    private ImageView img_icon;
    private TextView tev_content;
    private List<ListBean> mCurentList;
    /**
     * Page number for the next request, counting from 1. onRefresh resets it and only a non-empty
     * page advances it, which lets onResponse tell an empty first page from an exhausted list.
     */
    private int loading_more_page = 1;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragmet_order_list, container, false);
    }

    @Override
    protected void findView() {
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tev_content = (TextView) findViewById(R.id.tev_content);
        lv_order_list = (ListView) findViewById(R.id.lv_order_list);
        mlist = new ArrayList<>();
        adapter = new MyOrderLIstAdapter(getActivity());
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // initialize dereferences lv_order_list and adapter, so findView must already have run.
        mCurentList = new ArrayList<>();
        mPropertyBiz = new PropertyBiz(getActivity());
        mPropertyBiz.setHttpListener(this);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(PropertyOrder.class)
                .autoLoadMore());
        refresh.setCanLoadMore(true);
        // The company id is read from MainApplication.mDbConfig on every request, so a changed id
        // is used by the next refresh or load-more.
        mPropertyBiz.getPropertyRepairList(MainApplication.mDbConfig.getCompany_id(), loading_more_page, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // position indexes mCurentList, the list the adapter was last given, so the tapped row and
        // the item passed on match.
        bundle.putSerializable(Constants.PROPERTY_REPAIR_ITEM, mCurentList.get(position));
        startIntent(OrderDetailForPropertyRepair.class, bundle);
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        super.onReceiveBroadcast(action);
        switch (action) {
            case 112540:
                // mPropertyBiz is set only in initialize and onRefresh dereferences it, so this
                // broadcast is ignored until initialize has run.
                if (null != mPropertyBiz) {
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        loading_more_page = 1;
        // Clearing before the request empties the screen at once; page 1 is appended when its
        // response arrives.
        if (mCurentList != null) {
            mCurentList.clear();
            adapter.update(mCurentList);
        }
        mPropertyBiz.getPropertyRepairList(MainApplication.mDbConfig.getCompany_id(), loading_more_page, 10);
    }

    @Override
    public void onLoadMore() {
        mPropertyBiz.getPropertyRepairList(MainApplication.mDbConfig.getCompany_id(), loading_more_page, 10);
    }

    @Override
    public void onResponse(Object obj, int requstId) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        // Hidden on every response, so an empty-state panel from an earlier load goes away when
        // the next response comes in.
        not_available.setVisibility(View.GONE);
        if (obj instanceof PropertyRepairListItem) {
            mPropertyRepairListItem = (PropertyRepairListItem) obj;
            // obj passed the instanceof test, so it is non-null. A null or empty list leaves the
            // page counter unchanged.
            if (null != mPropertyRepairListItem && mPropertyRepairListItem.list != null && mPropertyRepairListItem.list.size() > 0) {
                reShow(mPropertyRepairListItem.list);
                loading_more_page++;

            } else {
                // Only an empty first page shows the not_available panel. Later, an empty page
                // shows nothing: for example, 10 items and then none leave the counter at 2 and
                // the list at 10 rows.
                if (loading_more_page == 1) {
                    if (Utils.isCollectionEmpty(mPropertyRepairListItem.list)) {
                        not_available.setVisibility(View.VISIBLE);
                        img_icon.setImageResource(R.mipmap.not_available_message);
                        tev_content.setText("暂无物业保修");
                    } else {
                        ToastUtil.show(getActivity(), "没有数据");
                    }
                }
            }
        }
    }

    /**
     * Appends a page to mCurentList, or adopts the response's list if mCurentList is null, then
     * gives the whole list to the adapter.
     */
    private void reShow(List<ListBean> currentList) {
        if (mCurentList != null)
            mCurentList.addAll(currentList);
        else
            mCurentList = currentList;
        adapter.update(mCurentList);
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(getActivity(), msg);
    }
}
