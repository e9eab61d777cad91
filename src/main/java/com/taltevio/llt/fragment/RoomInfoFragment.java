/*
 * Shows a paged, filterable list of room listings: a two-menu drop-down for rent range and
 * orientation wraps a pull-to-refresh RecyclerView. Each filter change, refresh or load-more sends
 * a list request through RoomInforBiz with the current filter fields and page. In onResponse, code
 * 301 replaces the shown list and 302 appends to it. onFailure clears the list and shows a
 * placeholder for 301, and steps the page counter back. findView must run before initialize, which
 * wires the adapter and menu into views found there, and tapping a row opens a detail screen for
 * that RoomInfor.
 */
package com.taltevio.llt.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.DropMenu.DropDownMenu;
import com.taltevio.llt.activity.MainActivity;
import com.taltevio.llt.activity.OfficeTableDetailActivity;
import com.taltevio.llt.adapter.RoomInforAdapter;
import com.taltevio.llt.biz.RoomInforBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.RoomInfor;
import com.taltevio.llt.model.RoomInforResponse;
import com.taltevio.llt.widget.support.DividerItemDecoration;
import com.kanguo.library.activity.BaseFragment;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RoomInfoFragment extends BaseFragment implements View.OnClickListener, OnItemClickListner, OnHttpListener, RefreshLoadMoreLayout.CallBack {
    private View view;
    private DropDownMenu dropDownMenu;
    private RoomInforBiz mRoomInforBiz;
    private List<RoomInfor> mDataSource;
    private List<RoomInfor> mRoomInforResList;
    private RoomInforAdapter mAdapter;
    private View contentView;
    /**
     * Query state sent with every list request; param_type never changes here, while price and
     * orientation are set by the drop-down, where "0" means no filter.
     */
    private String param_type = "11";
    private String param_price = "0";
    private String param_orientation = "0";
    /**
     * Page to request next; reset to 1 on refresh and filter changes, raised by load-more and
     * lowered again when a request fails while it is above 1.
     */
    private int param_page = 1;
    private RecyclerView romm_infor_recycle;
    private TextView tv_tittle;
    private ImageView mIvTop;
    private RelativeLayout not_available;
    private TextView tev_content;
    private ImageView img_icon;
    private RefreshLoadMoreLayout refresh;

    /**
     * Header order fixes menuId in the selection listener: 0 is the rent menu backed by price, 1
     * the orientation menu backed by oritention.
     */
    private String headers[] = {"租金", "朝向"};

    private String price[] = {"不限", "0-1000", "1000-5000", "5000-10000", "10000以上"};
    private String oritention[] = {"不限", "正南", "正北", "正东", "正西", "东北", "东南", "西北", "西南", "东北西", "东南西",};

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        view = inflater.inflate(R.layout.activity_room_infor, container, false);
        return view;
    }

    @Override
    protected void findView() {
        findViewById(R.id.button2).setVisibility(View.INVISIBLE);
        // contentView is inflated apart from the fragment root and later handed to dropDownMenu as
        // the area below the menus, so the refresh layout, list and empty placeholder are looked
        // up inside it.
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        mIvTop = (ImageView) findViewById(R.id.iv_top);
        mIvTop.setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        refresh = (RefreshLoadMoreLayout) contentView.findViewById(R.id.refresh);
        img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
        tev_content = (TextView) contentView.findViewById(R.id.tev_content);
        not_available = (RelativeLayout) contentView.findViewById(R.id.not_available);
        // Both pull-to-refresh and load-more are enabled and this fragment is passed as the
        // callback, so onRefresh and onLoadMore below receive those gestures.
        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .canRefresh(true).canLoadMore(true).showLastRefreshTime(RoomInfoFragment.class, "yyyy-MM-dd HH:mm").multiTask());
        romm_infor_recycle = (RecyclerView) refresh.getContentView();

        refresh.setCanRefresh(true);
        romm_infor_recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears only after the list has scrolled at least one
                // screen height.
                if (isSlideToFullScreen(recyclerView)) {
                    mIvTop.setVisibility(View.VISIBLE);
                } else {
                    mIvTop.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void initialize() {
        // Order matters: initAdapter and initView use views from findView, and the menu listener
        // touches mRoomInforBiz only when a selection happens, after it is created below.
        tv_tittle.setText("商铺租赁");
        initAdapter();
        initView();
        mDataSource = new ArrayList<>();
        mRoomInforBiz = new RoomInforBiz(getActivity());
        mRoomInforBiz.setHttpListener(this);
        // The first page loads with code 301, so its result replaces the list.
        showMyProgressDialog(false);
        mRoomInforBiz.addRequestCode(301);
        mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
    }


    private void initAdapter() {
        // Guarded so the layout manager, divider and adapter are attached only once, even if this
        // is called again.
        if (mAdapter == null) {
            mAdapter = new RoomInforAdapter(getActivity());
            romm_infor_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            romm_infor_recycle.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            romm_infor_recycle.setAdapter(mAdapter);
            mAdapter.setOnItemClickListner(this);
        }
    }

    /**
     * Compares the list's total vertical scroll offset with the screen height from MainActivity;
     * with a 1920-pixel screen, an offset of 2000 returns true and 1500 returns false, and a null
     * view gives false.
     */
    private boolean isSlideToFullScreen(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollOffset() >= MainActivity.getInstance().getScreenHeight())
            return true;
        else
            return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                // Reloads page 1 through the callback registered in Config, then jumps the list
                // back to its first row.
                refresh.getCallBack().onRefresh();
                romm_infor_recycle.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void onItemClickListner(View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes mDataSource, the same list passed to mAdapter.update, so the tapped
        // row's RoomInfor is what the detail screen receives.
        bundle.putSerializable("room_details", mDataSource.get(position));
        startIntent(OfficeTableDetailActivity.class, bundle);
    }

    /**
     * 初始化数据展现
     */
    private void initView() {

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), initViewData(), contentView);
        dropDownMenu.addMenuSelectListener(new DropDownMenu.OnDefultMenuSelectListener() {
            @Override
            public void onSelectDefaultMenu(int menuId, int itemId, String itemText) {
                // Any selection restarts from page 1 with code 301, so the filtered result
                // replaces the current list rather than appending.
                showMyProgressDialog(false);
                mRoomInforBiz.addRequestCode(301);
                param_page = 1;
                switch (menuId) {
                    case 0:

                        // itemId indexes price: 0 sends "0" for no limit, 4 sends "+10000" instead
                        // of its label, and the others send the label itself, e.g. itemId 2 sends
                        // "1000-5000".
                        switch (itemId) {
                            case 0:
                                param_price = "0";
                                break;
                            case 4:
                                param_price = "+10000";
                                break;
                            default:
                                param_price = price[itemId];
                                break;
                        }
                        break;
                    case 1:
                        switch (itemId) {
                            case 0:
                                param_orientation = "0";
                                break;
                            default:
                                // Orientation labels are sent exactly as stored in oritention,
                                // e.g. itemId 3 sends oritention[3].
                                param_orientation = oritention[itemId];
                        }
                        break;
                    default:
                        break;
                }
                mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);

            }
        });
    }


    /**
     * Builds one map per header in header order, each marking a drop-down list with its option
     * array and a type_position of -1; for the two headers this yields the price map, then the
     * orientation map.
     */
    private List<HashMap<String, Object>> initViewData() {

        List<HashMap<String, Object>> data_view = new ArrayList<>();
        for (int i = 0; i < headers.length; i++) {
            HashMap<String, Object> itemMap = new HashMap<>();
            itemMap.put("type_key", 2);//表示这是一个下拉框列表
            switch (i) {
                case 0:
                    itemMap.put("type_value", price);
                    itemMap.put("type_position", -1);
                    break;
                case 1:
                    itemMap.put("type_value", oritention);
                    itemMap.put("type_position", -1);
                    break;
                default:
                    break;
            }
            data_view.add(itemMap);
        }

        return data_view;
    }

    @Override
    public void onResponse(Object responseData, int requestCode) {
        dismissMyProgressDialog();
        // Both indicators are stopped whichever kind of request finished.
        refresh.stopRefresh();
        refresh.stopLoadMore();
        switch (requestCode) {
            case 301:
                if (responseData instanceof RoomInforResponse) {
                    mRoomInforResList = ((RoomInforResponse) responseData).getList();
                    // Code 301 is a first-page result: the list is cleared and refilled and the
                    // placeholder hidden.
                    mDataSource.clear();
                    mDataSource.addAll(mRoomInforResList);
                    mAdapter.update(mDataSource);
                    not_available.setVisibility(View.GONE);
                }

                break;
            case 302:
                if (responseData instanceof RoomInforResponse) {
                    mRoomInforResList = ((RoomInforResponse) responseData).getList();
                    // Code 302 is a next-page result, appended after the rows already shown.
                    mDataSource.addAll(mRoomInforResList);
                    mAdapter.update(mDataSource);
                }
                refresh.stopLoadMore();
                break;
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        refresh.stopLoadMore();
        refresh.stopRefresh();
        dismissMyProgressDialog();
        ToastUtils.showLongTost(getActivity(), message);
        switch (requestCode) {
            case 301:
                // A failed first-page request empties the list and shows the placeholder with its
                // icon and text.
                mDataSource.clear();
                mAdapter.update(mDataSource);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setBackgroundResource(R.mipmap.not_available_message);
                tev_content.setText("暂无房屋信息");
                break;
            case 302:
                refresh.stopLoadMore();
                // For load-more, error code 500 additionally shows a no-more-data message.
                if (errorCode == 500) {
                    ToastUtils.showLongTost(getActivity(), "没有更多数据啦");
                }
                break;
        }

        // Undoes the increment from onLoadMore so the same page is asked for next time; e.g. page
        // 3 fails and returns to 2, while page 1 stays 1.
        if (param_page > 1) {
            param_page--;
        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            // Hides the root view while the fragment is not the visible menu page, without
            // removing it.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        param_page = 1;
        mRoomInforBiz.addRequestCode(301);
        mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent; onFailure lowers it again if the request
        // fails.
        param_page++;
        mRoomInforBiz.addRequestCode(302);
        mRoomInforBiz.getRoonInforList(param_type, param_price, param_orientation, param_page);
    }
}
