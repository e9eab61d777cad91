/*
 * Lists incubated enterprises in pages of 10 and appends each page to one growing list that backs
 * the list view. initialize requests page 1. Every non-empty reply appends its items and advances
 * loading_more_page, and onLoadMore asks for that next page, so the page counter moves only on
 * success. When no items have been loaded at all, an empty reply or a failure hides the list
 * layout and shows the empty-state view instead. Pull-to-refresh is switched off in findView,
 * while automatic load-more stays on.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.adapter.IncubatorEnterpiseAdapter;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.IncubatorEnterpriseModle;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

public class IncubatorEnterpriseActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnHttpListener, RefreshLoadMoreLayout.CallBack {
	private TextView tittle;
	private ListView lv_server;
	private RelativeLayout not_available;
	private ImageView img_icon;
	private TextView tev_content;
	private ServerListBiz mServerLIstBiz = null;
	private IncubatorEnterpiseAdapter adapter;
	/**
	 * Next page to request, counting from 1. After pages 1 and 2 arrive it is 3; a failed or empty
	 * load leaves it unchanged, so the same page is requested again next time.
	 */
	public int loading_more_page = 1;
	private RefreshLoadMoreLayout refresh;
	private IncubatorEnterpriseModle mIncubatorEnterpriseModle;
	/**
	 * All items loaded so far across pages. This is the list passed to the adapter.
	 */
	private List<IncubatorEnterpriseModle.EnterpriseItem> mCurentList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_incubator_enterprise);
	}

	@Override
	protected void findView() {
		tittle = (TextView) findViewById(R.id.tv_tittle);
		lv_server = (ListView) findViewById(R.id.lv_server);
		not_available = (RelativeLayout) findViewById(R.id.not_available);
		img_icon = (ImageView) findViewById(R.id.img_icon);
		tev_content = (TextView) findViewById(R.id.tev_content);
		lv_server.setOnItemClickListener(this);
		refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
		refresh.init(new RefreshLoadMoreLayout.Config(this)
				.showLastRefreshTime(ServerConsultActivity.class)
				.autoLoadMore());
		refresh.setCanRefresh(false);
	}

	@Override
	protected void initialize() {
		mCurentList = new ArrayList<IncubatorEnterpriseModle.EnterpriseItem>();
		tittle.setText("在孵企业信息");
		adapter = new IncubatorEnterpiseAdapter(this);
		lv_server.setAdapter(adapter);
		mServerLIstBiz = new ServerListBiz(this);
		mServerLIstBiz.setHttpListener(this);
		mServerLIstBiz.getIncubatorEnterpriseList(loading_more_page,
				10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onResponse(Object response, int requestCode) {
		// Both spinners are stopped first, so they end whatever the reply holds.
		refresh.stopRefresh();
		refresh.stopLoadMore();
		if (response instanceof IncubatorEnterpriseModle) {
			mIncubatorEnterpriseModle = (IncubatorEnterpriseModle) response;
			if (mIncubatorEnterpriseModle != null && mIncubatorEnterpriseModle.list != null
					&& mIncubatorEnterpriseModle.list.size() > 0) {
				reShow(mIncubatorEnterpriseModle.list);
				loading_more_page++;// 实现刷新与加载更多
			} else {
				// An empty page that arrives after items are already shown changes nothing on
				// screen. The empty state appears only when nothing has been loaded.
				if (Utils.isCollectionEmpty(mCurentList)) {
					refresh.setVisibility(View.GONE);
					not_available.setVisibility(View.VISIBLE);
					img_icon.setImageResource(R.mipmap.not_available_company);
					tev_content.setText("暂无合作企业");
				}
			}
		} else {
			ToastUtil.show(this, "没有数据");
		}

	}

	private void reShow(List<IncubatorEnterpriseModle.EnterpriseItem> enterprise) {
		// mCurentList is created in initialize, so new items are normally appended to it; the else
		// branch takes over the given list instead.
		if (mCurentList != null) {
			mCurentList.addAll(enterprise);
		} else {
			mCurentList = enterprise;
		}
		adapter.update(mCurentList);
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		ToastUtils.showLongTost(this, errorMsg);
		refresh.stopRefresh();
		refresh.stopLoadMore();
		// This is the same empty-state rule as in onResponse, so a failure after earlier pages
		// keeps those items visible.
		if (Utils.isCollectionEmpty(mCurentList)) {
			refresh.setVisibility(View.GONE);
			not_available.setVisibility(View.VISIBLE);
			img_icon.setImageResource(R.mipmap.not_available_company);
			tev_content.setText("暂无合作企业");
		}
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 and clears the list, on screen too, before requesting. Otherwise page 1
		// would be appended after the old entries.
		loading_more_page = 1;
		if (mCurentList != null){
			mCurentList.clear();
			adapter.update(mCurentList);
		}			
		mServerLIstBiz.getIncubatorEnterpriseList(loading_more_page,
				10);
	}

	@Override
	public void onLoadMore() {
		// Requests loading_more_page without changing it; onResponse advances the counter when the
		// page has items.
		mServerLIstBiz.getIncubatorEnterpriseList(loading_more_page,
				10);
	}

}
