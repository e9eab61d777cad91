/*
 * Shows a confirmation screen for one of two flows, chosen by the intent extras: a paid
 * meeting-room order passed as a serializable "order", or a repair request identified by an
 * "order_id" string. initialize fills the title, description and price texts from whichever extra
 * is present, and sets is_property in the repair case. onClick then reads that flag to open the
 * matching detail screen, or closes this screen. The class also listens to a PropertyBiz, and a
 * Boolean response clears the text field and shows a result dialog.
 */
package com.taltevio.llt.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.MeetingOrderItem;
import com.taltevio.llt.model.RentMeetingOrderResponse;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

public class RentMeetingRoomSuccessActivity extends BaseActivity implements OnClickListener, OnHttpListener {

	private Button btnOrderDetail, btnGoHome;
	private View viewPlaceholder;
	private TextView tv_meeting_price, tv_meeting_descrption, tv_tittle, tvRight;
	private EditText editText;
	private Bundle mExtras;
	private RentMeetingOrderResponse mOrder;
	private String mOrder_id;
	/**
	 * True only when the screen was opened with an "order_id" extra. It selects the repair branch
	 * in onClick.
	 */
	private boolean is_property;
	private PropertyBiz mPropertyBiz = null;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_meeting_rent);
	}

	@Override
	protected void findView() {
		findViewById(R.id.button2).setVisibility(View.INVISIBLE);
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_meeting_descrption = (TextView) findViewById(R.id.tv_meeting_descrption);
		tv_meeting_price = (TextView) findViewById(R.id.tv_meeting_price);
		btnOrderDetail = (Button) findViewById(R.id.btn_order_detail);
		btnOrderDetail.setOnClickListener(this);
		btnGoHome = (Button) findViewById(R.id.btn_go_home);
		btnGoHome.setOnClickListener(this);
		tvRight = (TextView) findViewById(R.id.tv_right);
	}

	@Override
	protected void initialize() {
		mPropertyBiz = new PropertyBiz(this);
		mPropertyBiz.setHttpListener(this);
		tv_tittle.setText("\u7f34\u8d39\u5b8c\u6210");
		tvRight.setVisibility(View.INVISIBLE);
		tvRight.setOnClickListener(this);
		mExtras = getIntent().getExtras();
		// The "order" extra wins when both keys are present. If neither key is present, the texts
		// stay as the layout defines them and mOrder stays null.
		if (mExtras.containsKey("order")) {
			mOrder = (RentMeetingOrderResponse) mExtras.getSerializable("order");
			SpannableString spanString = new SpannableString("\u5df2\u652f\u4ed8\uffe5" + mOrder.getOrder_price());
			ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F95151"));
			// The span starts at offset 4, right after the four-character prefix, so only the
			// price is colored. With a price of 120 the string is 7 characters long, and offsets 4
			// to 7 turn red.
			spanString.setSpan(span, 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_meeting_price.setText(spanString);
			tv_meeting_descrption.setText("\u60a8\u5df2\u6210\u529f\u9884\u5b9a" + mOrder.getRoom_doorplate());
		} else if (mExtras.containsKey("order_id")) {
			mOrder_id = mExtras.getString("order_id");
			is_property = true;
			btnOrderDetail.setText("\u67e5\u770b\u62a5\u4fee\u5355\u8be6\u60c5");
			tv_tittle.setText("\u62a5\u4fee\u5b8c\u6210");
			tv_meeting_descrption.setText("\u60a8\u7684\u62a5\u4fee\u5355\u5df2\u63d0\u4ea4");
			tv_meeting_price.setText("\u8bf7\u8010\u5fc3\u7b49\u5f85\u7ef4\u4fee\u4eba\u5458\u4e0e\u4f60\u8054\u7cfb");

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_detail:
			if (is_property) {
				Bundle bundle = new Bundle();
				bundle.putString("id", mOrder_id);
				startIntent(OrderDetailForPropertyRepair.class, bundle);
			} else {
				Bundle bundle = new Bundle();
				// The detail screen gets a new item that carries only the order id and creation
				// time copied from the response, not the whole response.
				MeetingOrderItem mMeetingOrderItem = new MeetingOrderItem();
				mMeetingOrderItem.order_id = mOrder.getOrder_id();
				mMeetingOrderItem.create_time = mOrder.getOrder_create_time();
				bundle.putSerializable(Constants.PROPERTY_MEETING_ITEM, mMeetingOrderItem);
				startIntent(OrderDetaiForMeeting.class, bundle);
			}
			break;

		case R.id.btn_go_home:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(Object obj, int tag) {
		// Only a Boolean result is acted on, and any other response type is ignored.
		if (obj instanceof Boolean) {
			editText.setText("");
			showResultDialog();
		}
	}

	@Override
	public void onFailure(String failureMsg, int errorCode, int requestCode) {
		ToastUtils.showLongTost(this, failureMsg);
	}

	/** 反馈结果弹窗 */
	public void showResultDialog() {
		// The dialog is final so that the anonymous OK listener below can dismiss it.
		final Dialog dialog = new Dialog(RentMeetingRoomSuccessActivity.this, R.style.twoDimensiondialog);
		// 设置你的布局
		dialog.setContentView(R.layout.feedback_result_dialog);
		View tv_ok = dialog.findViewById(R.id.tv_ok);
		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 点击框外,框不会消失
		dialog.setCancelable(false);
		dialog.show();
	}
}
