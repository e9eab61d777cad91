/*
 * Shows the service packages of one service category in a vertical list and lets the user open a
 * package or switch to another category. initialize reads the category from the intent extras and
 * uses the views found in findView, which in turn need the layout set in onCreate; without a
 * category the screen finishes at once. Every request reports back to this one object, and
 * onResponse tells replies apart by request code: 300 is the first package load, 200 the list of
 * all categories, 500 a reload after a category switch and 301 a description shown in a dialog.
 * Item clicks look up the package by its position in the kept package list.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.adapter.ServicePackageAdapter;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.listener.OnItemClickListner;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.IncubatorResponse;
import com.taltevio.llt.model.ServicePackage;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.AllCategoryDialog;
import com.taltevio.llt.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotServicePackageActivity extends BaseActivity implements
		OnHttpListener, OnItemClickListner, View.OnClickListener {
	private TextView tv_title;
	private RelativeLayout not_available;
	private ImageView img_icon;
	private TextView tev_content;
	private ServicePackageAdapter mAdapter;
	private Bundle bundle;
	/**
	 * Each request made here is preceded by addRequestCode, and onResponse and onFailure switch on
	 * the code that the reply arrives with.
	 */
	private ServerListBiz mServerListBiz = null;
	private ListenerBiz mListenerBiz;
	private List<ServicePackage> mServicePackageList;
	private IncubatorResponse mIncubatorResponse;
	private RecyclerView commont_recycler;
	/**
	 * Category whose packages are shown. It starts as the one passed under the "id" extra and is
	 * replaced by refreshCategoryPackage.
	 */
	private HomeModule mHomeModule;
	private boolean show_more;// 标记是否显示全部服务的类别，true 标识显示 ，false 标识不显示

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
		commont_recycler = (RecyclerView) findViewById(R.id.common_recycler);

	}

	/**
	 * Opens the category dialog. Its click listener is set only when the "id" extra is present,
	 * and it stays hidden unless show_more is true.
	 */
	private View all_services_category;

	@Override
	protected void initialize() {
		bundle = getIntent().getExtras();
		// A missing bundle or a missing "id" key ends the screen. The early return stops the rest
		// of initialize, which dereferences mHomeModule, from running.
		if (bundle != null && bundle.containsKey("id")) {
			mHomeModule = (HomeModule) bundle.getSerializable("id");
			show_more = bundle.getBoolean("show_more", false);
			all_services_category = findViewById(R.id.all_services_category);
			all_services_category.setOnClickListener(this);
			all_services_category.setVisibility(show_more ? View.VISIBLE
					: View.GONE);
			tv_title.setText(mHomeModule.getService_category_name());
		} else {
			finish();
			return;
		}
		// initAdapter must run before the click listener is attached below, since it is what
		// creates mAdapter.
		initAdapter();
		mServerListBiz = new ServerListBiz(this);
		mServerListBiz.setHttpListener(this);
		mServerListBiz.addRequestCode(300);
		mServerListBiz.getServicePackage(mHomeModule.getId());
		// The full category list is fetched only when the category switcher is shown, so
		// mAllServicesList stays null otherwise.
		if (show_more) {
			mListenerBiz = new ListenerBiz(this);
			mListenerBiz.setHttpListener(this);
			mServerListBiz.addRequestCode(200);
			mServerListBiz.getAllServicesList();
		}
		mAdapter.setOnItemClickListner(this);

	}

	private void initAdapter() {
		// The null check means a repeated call does nothing: the layout manager and the adapter
		// are attached only once.
		if (mAdapter == null) {
			commont_recycler.setLayoutManager(new LinearLayoutManager(this));
			mAdapter = new ServicePackageAdapter(this);
			commont_recycler.setAdapter(mAdapter);
		}
	}

	/**
	 * Categories offered in the switch dialog, filled from the reply to request 200.
	 */
	private List<HomeModule> mAllServicesList;

	@Override
	public void onResponse(Object response, int requestCode) {
		switch (requestCode) {
		case 200:
			if (response instanceof HomeModule[]) {
				// Arrays.asList wraps the array as a fixed-size list.
				mAllServicesList = Arrays.asList((HomeModule[]) response);
			}

			break;
		case 300:// 刷新服务项套餐
			if (response instanceof ServicePackage[]) {
				mServicePackageList = Arrays.asList((ServicePackage[]) response);
				// An empty array leaves the adapter and the empty-state view as they were.
				if (!Utils.isCollectionEmpty(mServicePackageList)) {
					mAdapter.update(mServicePackageList);
				}
			} else {
				// A reply that is not a package array shows the empty state when no packages are
				// held yet, and only a toast when some already are.
				if (Utils.isCollectionEmpty(mServicePackageList)) {
					not_available.setVisibility(View.VISIBLE);
					img_icon.setImageResource(R.mipmap.not_available_message);
					tev_content.setText("暂无服务项套餐");
				} else {
					ToastUtil.show(this, "没有数据");
				}
			}

			break;
		// Reply 301 carries a description, which is shown in a dialog built from it.
		case 301:
			if (response instanceof IncubatorResponse) {
				mIncubatorResponse = (IncubatorResponse) response;
				ShowDescDialog.showDescDialog(this, mIncubatorResponse);
			}
			break;
		case 500:// 切换类别后的服务项套餐
			// Unlike case 300, the adapter is updated even for an empty array, so the previous
			// category's packages disappear; the empty-state view is hidden only when the new list
			// has items.
			if (response instanceof ServicePackage[]) {
				mServicePackageList = Arrays.asList((ServicePackage[]) response);
				mAdapter.update(mServicePackageList);
				if (!Utils.isCollectionEmpty(mServicePackageList)) {
					not_available.setVisibility(View.GONE);
				}
			} else {
				// A reply that is not a package array first drops any packages of the previous
				// category, from the list and from the adapter, before the empty-state check.
				if (mServicePackageList != null && mServicePackageList.size() > 0) {
					mServicePackageList = new ArrayList<ServicePackage>();
					mAdapter.update(mServicePackageList);
				}
				if (Utils.isCollectionEmpty(mServicePackageList)) {
					not_available.setVisibility(View.VISIBLE);
					img_icon.setImageResource(R.mipmap.not_available_message);
					tev_content.setText("暂无服务项套餐");
				} else {
					ToastUtil.show(this, "没有数据");
				}
			}
			break;
		}
	}

	@Override
	public void onFailure(String errorMsg, int errorCode, int requestCode) {
		ToastUtil.show(this, errorMsg);
		// The empty-state view appears only when no packages are listed. A failed request 500
		// (a category switch) clears the list, on screen too, and shows it in any case.
		if (Utils.isCollectionEmpty(mServicePackageList)) {
			not_available.setVisibility(View.VISIBLE);
			img_icon.setImageResource(R.mipmap.not_available_message);
			tev_content.setText("暂无服务项套餐");
		}
		if (requestCode == 500) {
			mServicePackageList = null;
			mAdapter.update(new ArrayList<ServicePackage>());
			not_available.setVisibility(View.VISIBLE);
			img_icon.setImageResource(R.mipmap.not_available_message);
			tev_content.setText("暂无服务项套餐");
		}
	}

	@Override
	public void onItemClickListner(View view, int postion) {
		// The bundle field is overwritten here to carry the chosen package and the show_more flag
		// into CommenServerListActivity.
		bundle = new Bundle();
		// postion indexes mServicePackageList directly, so this relies on the adapter showing that
		// same list.
		bundle.putSerializable("service_company", mServicePackageList.get(postion));
		bundle.putBoolean("show_more", show_more);
		startIntent(CommenServerListActivity.class, bundle);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.all_services_category) {
			showAllCategoryDialog();
		}
	}

	AllCategoryDialog dialog;

	private void showAllCategoryDialog() {
		// A new dialog is built on each click and filled with mAllServicesList as it stands at
		// that moment.
		dialog = new AllCategoryDialog(this);
		dialog.updata(mAllServicesList);
		dialog.getGV().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
				// Positions past the end are ignored. For example, with 4 categories, position 4
				// is greater than 3, so the click returns without switching.
				if (postion > mAllServicesList.size() - 1) {
					return;
				}
				refreshCategoryPackage(mAllServicesList.get(postion));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Switching category updates the title at once and reloads under code 500, whose handlers
	 * clear the old packages when the new category returns none.
	 */
	private void refreshCategoryPackage(HomeModule homeModule) {
		mHomeModule = homeModule;
		tv_title.setText(mHomeModule.getService_category_name());
		mServerListBiz.addRequestCode(500);
		mServerListBiz.getServicePackage(mHomeModule.getId());
	}
}
