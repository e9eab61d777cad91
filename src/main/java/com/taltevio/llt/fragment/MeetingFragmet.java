/*
 * Shows the user's meeting orders as a paged list with pull-to-refresh and automatic load-more.
 * initialize makes the first request for page 1 at 10 items per page. Each result arrives in
 * onResponse, which appends it through reShow and moves the page counter on. onRefresh starts over
 * at page 1 and onLoadMore asks for the counter's page. Tapping a row opens OrderDetaiForMeeting
 * with that item in the bundle.
 */
package com.taltevio.llt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevio.llt.activity.OrderDetaiForMeeting;
import com.taltevio.llt.adapter.MyMeetingOrderLIstAdapter;
import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.MeetingOrderItem;
import com.taltevio.llt.model.MeetingOrderList;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class MeetingFragmet extends BaseFragment implements OnHttpListener,AdapterView.OnItemClickListener, RefreshLoadMoreLayout.CallBack {

    private RefreshLoadMoreLayout refresh;
    private ListView lv_order_list;
    private MeetingOrderList mMeetingOrderList;
    private PropertyBiz mPropertyBiz=null;
    private MyMeetingOrderLIstAdapter adapter;
    private List<MeetingOrderItem> mCurentList;
    /**
     * Page number for the next request, counting from 1. It is reset to 1 by onRefresh and
     * advanced only after a non-empty page is appended; two 10-item responses leave it at 3.
     */
    private int loading_more_page=1;
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.fragmet_order_list, container,false);
    }

    @Override
    protected void findView() {
        lv_order_list= (ListView) findViewById(R.id.lv_order_list);
        adapter=new MyMeetingOrderLIstAdapter(getActivity());
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
    }

    @Override
    protected void initialize() {
        // initialize dereferences lv_order_list and adapter, so findView must already have run.
        mCurentList=new ArrayList<>();
        mPropertyBiz=new PropertyBiz(getActivity());
        mPropertyBiz.setHttpListener(this);
        lv_order_list.setAdapter(adapter);
        lv_order_list.setOnItemClickListener(this);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .showLastRefreshTime(MeetingFragmet.class)
                .autoLoadMore());
        refresh.setCanLoadMore(true);
        // First request: page 1 with 10 items per page; the result comes back through onResponse.
        mPropertyBiz.getMeetingOrderList(loading_more_page,10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle=new Bundle();
        // position indexes mCurentList, the same list handed to adapter.update, so the tapped row
        // and the item passed on match.
        bundle.putSerializable(Constants.PROPERTY_MEETING_ITEM,mCurentList.get(position));
        startIntent(OrderDetaiForMeeting.class,bundle);
    }

    @Override
    public void onRefresh() {
        loading_more_page=1;
        // Shown items are dropped now, on screen too; page 1 is appended by reShow when the response
        // arrives.
        if (mCurentList!=null) {
            mCurentList.clear();
            adapter.update(mCurentList);
        }
        mPropertyBiz.getMeetingOrderList(loading_more_page,10);
    }

    @Override
    public void onLoadMore() {
        // Asks for whatever page the counter holds. After an empty or failed response the counter
        // is unchanged, so the same page is asked for again.
        mPropertyBiz.getMeetingOrderList(loading_more_page,10);
    }

    @Override
    public void onResponse(Object data, int requestId) {
        // requestId is not checked, and either a refresh or a load-more may be pending, so both
        // indicators are stopped on every response.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        if (data instanceof  MeetingOrderList){
            mMeetingOrderList = (MeetingOrderList) data;
            if (mMeetingOrderList != null && mMeetingOrderList.list != null && mMeetingOrderList.list.size() > 0) {
                reShow(mMeetingOrderList.list);
                loading_more_page++;
            }
        }
    }
    /**
     * Appends one page to the shown list, or adopts the response's list itself if mCurentList is
     * null, then hands the whole accumulated list to the adapter.
     */
    private void reShow(List<MeetingOrderItem> currentList){
        if (mCurentList!=null)
            mCurentList.addAll(currentList);
        else
            mCurentList=currentList;
        adapter.update(mCurentList);
    }
    @Override
    public void onFailure(String msg, int errorCode,int requestCode) {
        // The page counter is left as it is here, so the next load-more retries the same page.
        refresh.stopLoadMore();
        refresh.stopRefresh();
        ToastUtil.show(getActivity(),msg);
    }
}
