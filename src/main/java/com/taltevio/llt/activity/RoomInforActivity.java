/*
 * Shows a paged list of rental listings under a two-column drop-down filter for rent and
 * orientation, with pull-to-refresh and load-more. Every load goes through
 * mRoomInforBiz.getRoonInforList using the current param_* fields; the request code set just
 * before it decides how onResponse and onFailure handle the result. Code 301 loads page 1 and
 * replaces the list, while 302 loads the next page and appends to it. mDataSource is the one list
 * the adapter shows, and item taps index into it, so it must stay in step with the adapter.
 * findView must run before initialize, because initialize uses the views that findView looks up.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.DropMenu.DropDownMenu;
import com.taltevio.llt.adapter.RoomInforAdapter;
import com.taltevio.llt.biz.RoomInforBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.RoomInfor;
import com.taltevio.llt.model.RoomInforResponse;
import com.taltevio.llt.widget.support.DividerItemDecoration;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RoomInforActivity extends BaseActivity implements View.OnClickListener, OnItemClickListner, OnHttpListener, RefreshLoadMoreLayout.CallBack{
    /**
     * Fixed category value that is sent with every request and never changed here.
     */
    private String     param_type        = "11"; // 类型
    /**
     * A value of "0" means no rent limit. Otherwise it holds the text of the chosen price option,
     * or "+10000" for the last option.
     */
    private String     param_price       = "0"; // 租金
    private String     param_orientation = "0";  // 朝向
    /**
     * One-based page number. Refreshing and changing a filter reset it to 1, load-more adds one,
     * and a failed request steps it back.
     */
    private int        param_page        = 1; // 页数
    private RoomInforBiz mRoomInforBiz;
    private TextView     tv_tittle;
    private RoomInforAdapter      mAdapter;
    /**
     * Holds only the most recent page returned by the server. mDataSource is the list that builds
     * up across pages.
     */
    private List<RoomInfor>       mRoomInforResList;
    private  List<RoomInfor> mDataSource;

    private DropDownMenu dropDownMenu;
    /**
     * Inflated separately and passed to the drop-down menu as the content shown beneath its
     * headers. The refresh layout and the empty-state views are found inside this view, not in the
     * activity layout.
     */
    private View         contentView;
    private RecyclerView    romm_infor_recycle;
    private ImageView     mIvTop;

    /**
     * The order of these headers must match the menuPosition cases in initView and the index cases
     * in initViewData.
     */
    private String[] headers = {"租金", "朝向"};
    private String[] price = {"不限", "0-1000", "1000-5000", "5000-10000", "10000以上"};
    private String[] oritention = {"不限", "正南", "正北", "正东", "正西", "东北", "东南", "西北", "西南", "东北西", "东南西"};


    private RefreshLoadMoreLayout refresh;
    private ImageView img_icon;
    private TextView tev_content;
    private RelativeLayout not_available;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_room_infor);

    }

    @Override
    protected void findView() {
        // Inflating with a null parent leaves this view unattached until setDropDownMenu places
        // it.
        contentView = getLayoutInflater().inflate(R.layout.contentview, null);
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        mIvTop = (ImageView) findViewById(R.id.iv_top);
        mIvTop.setOnClickListener(this);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        refresh = (RefreshLoadMoreLayout) contentView.findViewById(R.id.refresh);
        img_icon = (ImageView) contentView.findViewById(R.id.img_icon);
        tev_content = (TextView) contentView.findViewById(R.id.tev_content);
        not_available = (RelativeLayout) contentView.findViewById(R.id.not_available);

        refresh.init(new RefreshLoadMoreLayout.Config(this)
                .canRefresh(true)
                .canLoadMore(true)
                .showLastRefreshTime(RoomInforActivity.class, "yyyy-MM-dd: HH:mm")
                .multiTask());
        // The RecyclerView is the content that the refresh layout wraps, so it can only be read
        // after init has run.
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
                // Compares the scroll offset with one screen height taken from MainActivity. For
                // example, with a 1920-pixel screen, an offset of 2000 shows the back-to-top
                // button and an offset of 1500 hides it.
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
        tv_tittle.setText("商铺租赁");
        // initAdapter and initView rely on views from findView. mDataSource and mRoomInforBiz are
        // created after them, and both are first used by callbacks such as menu selection and the
        // responses.
        initAdapter();
        initView();
        mDataSource = new ArrayList<>();
        mRoomInforBiz = new RoomInforBiz(this);
        mRoomInforBiz.setHttpListener(this);
        showMyProgressDialog(false);
        // Tags the first load as a page-1 load, so onResponse replaces the list contents.
        mRoomInforBiz.addRequestCode(301);
        mRoomInforBiz.getRoonInforList(param_type, param_price,
                param_orientation, param_page);
    }


    private void initAdapter() {
        // The null guard makes repeated calls harmless, so the decoration and layout manager are
        // added only once.
        if (mAdapter == null) {
            mAdapter = new RoomInforAdapter(this);
            romm_infor_recycle.setLayoutManager(new LinearLayoutManager(this));
            romm_infor_recycle.addItemDecoration(new DividerItemDecoration(this,
                    LinearLayoutManager.VERTICAL));
            romm_infor_recycle.setAdapter(mAdapter);
            mAdapter.setOnItemClickListner(this);
        }

    }


    private boolean isSlideToFullScreen(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollOffset() >= MainActivity.getInstance().getScreenHeight();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_top) {
            // Reloads page 1 through the refresh callback, then jumps the list back to the top.
            refresh.getCallBack().onRefresh();
            romm_infor_recycle.scrollToPosition(0);
        }
    }

    @Override
    public void onItemClickListner(View view, int position) {
        Bundle bandle = new Bundle();
        // The position indexes mDataSource, which is the same list last passed to the adapter.
        bandle.putSerializable("room_details", mDataSource.get(position));
        startIntent(OfficeTableDetailActivity.class, bandle);
    }


    private void initView() {
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), initViewData(), contentView);
        dropDownMenu.addMenuSelectListener(new DropDownMenu.OnDefultMenuSelectListener() {
            @Override
            public void onSelectDefaultMenu(int menuPosition, int childPosition, String itemText) {
                // Any filter change starts over from page 1 as a 301 request, so the filtered
                // result replaces the list instead of adding to it. The filter that was not
                // touched keeps its earlier value.
                showMyProgressDialog(false);
                mRoomInforBiz.addRequestCode(301);
                param_page = 1;
                switch (menuPosition) {
                    case 0:
                        // Options 0 and 4 are mapped to special values; the others are sent as
                        // their label text. For example, childPosition 2 sends "1000-5000" and
                        // childPosition 4 sends "+10000".
                        if (childPosition == 0) {
                            param_price = "0";
                        } else if (childPosition == 4) {

                            param_price = "+10000";
                        } else {
                            param_price = price[childPosition];
                        }
                        break;
                    case 1:
                        // Option 0 sends "0", meaning any orientation. Any other option sends its
                        // label from oritention, so childPosition 1 sends the text of the second
                        // option.
                        if (childPosition == 0) {
                            param_orientation  = "0";
                        } else {
                            param_orientation = oritention[childPosition];
                        }
                        break;
                }
                mRoomInforBiz.getRoonInforList(param_type, param_price,
                        param_orientation, param_page);

            }
        });
    }


    /**
     * Builds one map per header in header order, each with type_key 2, its option array under
     * type_value, and type_position -1. The menu then matches each column to menuPosition by this
     * order.
     */
    private List<HashMap<String, Object>> initViewData() {
        List<HashMap<String, Object>> viewData = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < headers.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("type_key",2);
            switch (i) {
                case 0:
                    item.put("type_value",price);
                    item.put("type_position",-1);
                    break;
                case 1:
                    item.put("type_value",oritention);
                    item.put("type_position",-1);
                    break;
            }
            viewData.add(item);
        }
        return viewData;
    }

    @Override
    public void onResponse(Object response, int requestCode) {

        dismissMyProgressDialog();
        // Both indicators are stopped whatever the request code, so neither spinner stays running
        // after any response.
        refresh.stopRefresh();
        refresh.stopLoadMore();
        switch (requestCode) {
            case 301:
                // A response of any other type is ignored, and the list shown stays as it was.
                if (response instanceof RoomInforResponse) {
                    mRoomInforResList = ((RoomInforResponse) response).getList();
                    mDataSource.clear();
                    mDataSource.addAll(mRoomInforResList);
                    mAdapter.update(mDataSource);
                    // A successful first page hides the empty-state panel that an earlier failed
                    // load may have shown.
                    not_available.setVisibility(View.GONE);
                }
                break;

            case 302:
                if (response instanceof RoomInforResponse) {
                    mRoomInforResList = ((RoomInforResponse) response).getList();
                    // A load-more adds the new page to the end without clearing, so the adapter
                    // gets every page loaded so far.
                    mDataSource.addAll(mRoomInforResList);
                    mAdapter.update(mDataSource);
                }
                refresh.stopLoadMore();
                break;
        }
    }

    @Override
    public void onFailure(String failure, int code, int requestCode) {
        dismissMyProgressDialog();
        // The server's failure text is shown for every request code before the code-specific
        // handling.
        ToastUtils.showLongTost(this, failure);
        switch (requestCode) {
            case 301:
                // A failed first-page load stops the refresh, empties the list and shows the
                // empty-state panel with its icon and text.
                refresh.stopRefresh();
                mDataSource.clear();
                mAdapter.update(mDataSource);
                not_available.setVisibility(View.VISIBLE);
                img_icon.setBackgroundResource(R.mipmap.not_available_message);
                tev_content.setText("暂无房屋信息");
                break;
            case 302:
                refresh.stopLoadMore();
                // On a failed load-more, code 500 also shows the no-more-data message.
                if (code == 500) {
                    ToastUtils.showLongTost(this, "没有更多数据啦");
                }
                break;
        }

        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        // For example, a failure on page 3 sets param_page back to 2, and the next onLoadMore
        // requests 3 again. At page 1 nothing changes.
        if (param_page > 1) {
            param_page--;
        }
    }

    @Override
    public void onRefresh() {
        // Always reloads from page 1 with the current filters, tagged 301 so the list is replaced.
        param_page = 1;
        mRoomInforBiz.addRequestCode(301);
        mRoomInforBiz.getRoonInforList(param_type, param_price,
                param_orientation, param_page);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; onFailure rolls it back if the request
        // fails.
        param_page++;
        mRoomInforBiz.addRequestCode(302);
        mRoomInforBiz.getRoonInforList(param_type, param_price,
                param_orientation, param_page);
    }
}
