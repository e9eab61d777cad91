/*
 * Lets the member rate a finished repair with three star bars and send the scores. initialize
 * reads the repair from the intent and builds the PropertyBiz with this activity as its listener.
 * The title-bar button sends the scores, and the reply either closes the screen after a broadcast
 * or shows the failure message.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.ListBean;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

/**
 * Evaluates a finished repair (the ListBean under Constants.PROPERTY_REPAIR_ITEM): stars for the
 * service, the environment and the attitude. Once sent it broadcasts 112540 and closes.
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
	private TextView tv_tittle, tv_right, tv_content;
	private RatingBar rb_service, rb_environment, rb_attitude;
	private ListBean mListBean;
	private PropertyBiz mPropertyBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_evaluate);
	}

	@Override
	protected void findView() {
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_content = (TextView) findViewById(R.id.tv_content);
		rb_service = (RatingBar) findViewById(R.id.rb_service);
		rb_environment = (RatingBar) findViewById(R.id.rb_environment);
		rb_attitude = (RatingBar) findViewById(R.id.rb_attitude);
	}

	@Override
	protected void initialize() {
		tv_tittle.setText("评价");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(this);
		// The intent must carry the repair; its id goes with the scores and its content fills
		// tv_content.
		mListBean = (ListBean) getIntent().getSerializableExtra(Constants.PROPERTY_REPAIR_ITEM);
		tv_content.setText(mListBean.maintain_content);
		mPropertyBiz = PropertyBiz.getNewBiz(this, this);
	}

	@Override
	public void onClick(View v) {
		showMyProgressDialog(false);
		// Ratings are truncated to whole stars, e.g. 3.5 is sent as 3; the progress dialog stays
		// up until a reply arrives.
		mPropertyBiz.submitPropertyRepairEvaluate(mListBean.id, (int) rb_service.getRating(),
				(int) rb_environment.getRating(), (int) rb_attitude.getRating());
	}

	@Override
	public void onResponse(Object result, int requestCode) {
		dismissMyProgressDialog();
		// Only a Boolean result counts as success; any other result just hides the dialog and
		// leaves the screen open.
		if (result instanceof Boolean) {
			ToastUtil.show(this, "评价成功");
			sendBroadcast(112540);
			finish();
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		dismissMyProgressDialog();
		ToastUtil.show(this, message);
	}
}
