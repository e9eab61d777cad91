/*
 * Builds a fixed personal-menu screen. Six CommenItem rows are found, and initView gives each one
 * a title, an icon and a trailing image. The avatar image is registered for clicks with this
 * activity as the listener.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;

import com.taltevio.llt.business.R;
import com.taltevio.llt.widget.CommenItem;
import com.kanguo.library.activity.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeActivity extends BaseActivity implements View.OnClickListener {
	private CircleImageView icon_logo;

	private CommenItem myOrder;
	private CommenItem serverFeedback;
	private CommenItem exvaluate;
	private CommenItem suggest;
	private CommenItem cleanCache;
	private CommenItem appVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_me);
	}

	@Override
	protected void findView() {
		icon_logo = (CircleImageView) findViewById(R.id.icon_logo);
		icon_logo.setOnClickListener(this);

		myOrder = (CommenItem) findViewById(R.id.ci_first);
		serverFeedback = (CommenItem) findViewById(R.id.ci_second);
		exvaluate = (CommenItem) findViewById(R.id.ci_thrid);
		suggest = (CommenItem) findViewById(R.id.ci_four);
		cleanCache = (CommenItem) findViewById(R.id.ci_five);
		appVersion = (CommenItem) findViewById(R.id.ci_six);

		// All rows pass the same two leading flags. Only the cache row passes a text in the fourth
		// argument, the literal "4.1M".
		myOrder.initView(false, true, "我的订单", null,
				R.mipmap.my_order, R.mipmap.next);

		serverFeedback.initView(false, true, "服务反馈", null,
				R.mipmap.server_feedback, R.mipmap.next);

		exvaluate.initView(false, true, "我的评价", null,
				R.mipmap.my_evaluate, R.mipmap.next);
		suggest.initView(false, true, "意见反馈", null,
				R.mipmap.suggestion, R.mipmap.next);
		cleanCache.initView(false, true, "清除缓存", "4.1M",
				R.mipmap.cache_clean, R.mipmap.next);
		// The version row passes 0 where the other rows pass the next arrow resource.
		appVersion.initView(false, true, "应用版本", null,
				R.mipmap.app_version, 0);
	}

	@Override
	protected void initialize() {

	}

	@Override
	public void onClick(View v) {
	}
}
