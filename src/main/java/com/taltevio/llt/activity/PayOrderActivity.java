/*
 * Shows a meeting room rental order passed in the "order" extra, loads the payment methods from
 * the server and lets the user pay by WeChat or Alipay within a five-minute countdown. initialize
 * fills the price fields, starts the once-per-second runnable and requests the payment list.
 * onResponse then handles each reply by its request code: 9527 for the list, 301 for cancel, 302
 * for the WeChat request and 303 for the Alipay string. A successful Alipay result reaches
 * handlePayResult, which posts to handler, and the handler opens the success screen. When the
 * countdown reaches 0:00, or the user confirms the cancel dialog, the order is cancelled with code
 * 301 and the screen closes once a Boolean reply arrives.
 */
package com.taltevio.llt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.adapter.PayModleAdapter;
import com.taltevio.llt.adapter.ServiceListAdapter;
import com.taltevio.llt.alipay.ZhifubaoPayCommon;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PayModel;
import com.taltevio.llt.model.RentMeetingOrderResponse;
import com.taltevio.llt.widget.CommenItem;
import com.taltevio.llt.widget.ListviewEX;
import com.taltevio.llt.widget.support.FullyLinearLayoutManager;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives view clicks, HTTP replies from ListenerBiz and the Alipay result callback, all on this
 * one screen.
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener, OnHttpListener, ZhifubaoPayCommon.IZhifubaoPayHandle{
	//支付订单
	//定时关闭
	private ListenerBiz mListenerBiz;
	/**
	 * Read from the intent extras in initialize; its order id is sent with the cancel and pay
	 * requests, and the object itself is forwarded to the success screen.
	 */
	private RentMeetingOrderResponse order;
	private TextView pay_minute, pay_second, total_price, meeting_price, tv_tittle;
	//计时时长
	private int initMinute = 5;
	/**
	 * Starts at 60 so the first tick turns it into 59, which also drops initMinute from 5 to 4, so
	 * the display opens at 4:59.
	 */
	private int initSecond = 60;
	private CommenItem pay_way, pay_weixin, pay_zhifubao;
	/**
	 * isAgree starts false, so confirm_pay is refused until the agreement image is tapped;
	 * isSelect only drives the two radio images.
	 */
	private boolean isAgree, isSelect = true;
	private ImageView pay_argee;
	private TextView pay_protocol;
	private Button confirm_pay;
	private ServiceListAdapter mAdapter;
	private RecyclerView serviceRecycler;
	private static final int HTTP_FLAG_GET_PAYLIST = 9527;
	public List<PayModel> mPayModeList = new ArrayList<>();
	/**
	 * -1 means no method is chosen; it becomes 0 when a non-empty list loads, or the clicked row's
	 * index.
	 */
	private int mPayMethodPosition = -1;
	private ListviewEX mPayListView;
	private PayModleAdapter payModleAdapter;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Every message is treated as a payment success, whatever its what value.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stops the countdown so it cannot go on to cancel an order that has just been paid.
			removeCallbacks(runnable);
			//支付成功
			Intent intent = new Intent(PayOrderActivity.this, RentMeetingRoomSuccessActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标之上的界面
			Bundle bundle = new Bundle();
			bundle.putSerializable("order", order);
			intent.putExtras(bundle);
			startActivity(intent);
			// Also closes the booking screen through its static instance, so back does not return
			// to it.
			MeetingRentActivity.getInstance().finish();
			finish();
		}
	};
	Runnable runnable = new Runnable() {
		public void run() {
			// Each tick lowers the seconds; the minute drops only when seconds pass from 60 to 59.
			// From 5:60 that gives 4:59 … 4:00, then reset to 60, 3:59 … and finally 0:00 on the
			// 300th tick.
			initSecond--;
			//定时 
			pay_second.setText(String.valueOf(initSecond));
			if (initSecond == 59) {
				initMinute--;
				pay_minute.setText(String.valueOf(initMinute));
			}
			// Re-posted before the 0:00 check, so the removeCallbacks below removes this pending
			// post and the countdown stops.
			handler.postDelayed(this, 1000);
			if (initMinute == 0 && initSecond == 0) {
				//取消订单
				handler.removeCallbacks(this);
				showMyProgressDialog(false);
				// Uses the same code 301 as the dialog's cancel, so onResponse handles both
				// cancels the same way.
				mListenerBiz.addRequestCode(301);
				mListenerBiz.cancelOrder(order.getOrder_id(), "2");
			}
			// The reset runs after the 0:00 check, so the timeout is seen before seconds wrap back
			// to 60.
			if (initSecond == 0) {
				initSecond = 60;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_pay_order);
	}

	@Override
	protected void findView() {
		mPayListView = (ListviewEX) findViewById(R.id.lv_payList);
		// A row click both highlights the row in the adapter and records the index that
		// confirm_pay uses.
		mPayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
				payModleAdapter.setPaytype(postion);
				mPayMethodPosition = postion;
			}
		});
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		pay_minute = (TextView) findViewById(R.id.pay_minute);
		pay_second = (TextView) findViewById(R.id.pay_second);
		pay_way = (CommenItem) findViewById(R.id.pay_way);
		pay_weixin = (CommenItem) findViewById(R.id.pay_weixin);
		pay_zhifubao = (CommenItem) findViewById(R.id.pay_zhifubao);
		pay_argee = (ImageView) findViewById(R.id.pay_argee);
		pay_protocol = (TextView) findViewById(R.id.pay_protocol);
		confirm_pay = (Button) findViewById(R.id.confirm_pay);
		meeting_price = (TextView) findViewById(R.id.meeting_price);
		serviceRecycler = (RecyclerView) findViewById(R.id.extral_price);
		total_price = (TextView) findViewById(R.id.total_price);
	}

	@Override
	protected void initialize() {
		tv_tittle.setText("支付");
		setListener();
		initAdapter();
		
		// Without extras, order stays null and the price fields keep their layout text.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			order = (RentMeetingOrderResponse) bundle.getSerializable("order");
			//会议室总价格
			meeting_price.setText("￥" + order.getRoom_price());
			//实付款
			total_price.setText("￥" + order.getOrder_price());
			//额外费用
			//order_service
			if (Utils.isCollectionEmpty(order.getOrder_service())) {
				// The extra-fee list is hidden when the order has no services.
				serviceRecycler.setVisibility(View.GONE);
			} else {
				mAdapter.updata(order.getOrder_service());
			}
		}
		//支付方式
		pay_way.initView(true, true, "支付方式", null, 0, 0);
		// isSelect is still true here, so the WeChat radio starts checked.
		if (isSelect) {
			pay_weixin.initView(false, true, "微信支付", null, R.mipmap.weipay, R.mipmap.radio_checked);
			pay_zhifubao.initView(false, true, "支付宝支付", null, R.mipmap.alipay, R.mipmap.radio_check);
		}
		//handler启动
		handler.postDelayed(runnable, 1000);
		mListenerBiz = new ListenerBiz(this);
		mListenerBiz.setHttpListener(this);
		showMyProgressDialog(false);
		// The code registered before the request is the flag onResponse switches on.
		mListenerBiz.addRequestCode(HTTP_FLAG_GET_PAYLIST);
		mListenerBiz.getPaymentList("");
	}

	private void setListener() {
		//微信支付
		pay_weixin.setOnClickListener(this);
		//支付宝支付
		pay_zhifubao.setOnClickListener(this);
		//协议是否同意
		pay_argee.setOnClickListener(this);
		//管理规定
		pay_protocol.setOnClickListener(this);
		//确认支付
		confirm_pay.setOnClickListener(this);
	}

	private void initAdapter() {
		// The guard creates and attaches the adapter only once.
		if (mAdapter == null) {
			mAdapter = new ServiceListAdapter(this);
			serviceRecycler.setAdapter(mAdapter);
			serviceRecycler.setLayoutManager(new FullyLinearLayoutManager(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_weixin:
			// This only swaps the radio images; confirm_pay chooses the payment by
			// mPayMethodPosition, not by isSelect.
			isSelect = true;
			setPayMethod();
			break;
		case R.id.pay_zhifubao:
			isSelect = false;
			setPayMethod();
			break;
		case R.id.pay_argee:
			isAgree = !isAgree;
			pay_argee.setImageResource(isAgree ? R.mipmap.manager_checked : R.mipmap.manager_check);
			break;
		case R.id.pay_protocol:
			Bundle bundle = new Bundle();
			bundle.putString("payAgreement", "支付协议");
			startIntent(IncubatorIllustrationActivity.class, bundle);
			break;
		case R.id.confirm_pay:
			// Agreement is checked first, then that a method is chosen, then which kind it is.
			if(!isAgree){
				ToastUtils.showLongTost(this, "请选择“同意租用管理规定”");
				return;
			}
			if(mPayMethodPosition != -1){
				PayModel mPayModel = mPayModeList.get(mPayMethodPosition);
				// The kind is matched by a substring of the server's type_name, WeChat first, then
				// Alipay.
				if(mPayModel.type_name.contains("微信")){
					IWXAPI api = WXAPIFactory
							.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
					// Requests the WeChat pay info only when the installed WeChat reports a
					// supported API level that allows payment.
					if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
						//调用微信支付接口
						getWeixinPayInfo();
					} else {
						ToastUtils.showLongTost(this, "请安装支持支付的微信应用");
					}
				}else if(mPayModel.type_name.contains("支付宝")){
					//支付订单
					getAliPayInfo();
				}else{
					ToastUtils.showLongTost(this, "暂无可用支付方式");
				}
			}else{
				ToastUtils.showLongTost(this, "暂无可用支付方式");
			}
			break;
		default:
			break;
		}
	}

	private void setPayMethod() {
		if (isSelect) {
			pay_weixin.setRightImg(R.mipmap.radio_checked);
			pay_zhifubao.setRightImg(R.mipmap.radio_check);
		} else {
			pay_weixin.setRightImg(R.mipmap.radio_check);
			pay_zhifubao.setRightImg(R.mipmap.radio_checked);
		}
	}

	@Override
	public void onResponse(Object responseBody, int flag) {
		// The progress dialog is dismissed for every reply, including flags not handled below.
		dismissMyProgressDialog();
		switch (flag) {
		case HTTP_FLAG_GET_PAYLIST:
			if (responseBody instanceof PayModel[]) {
				mPayModeList.clear();
				// The list now refers to the reply array, which initPay hands to the adapter.
				mPayModeList = Arrays.asList((PayModel[]) responseBody);
				initPay();
			}
			break;
		case 301:
			//取消订单成功
			if(responseBody instanceof Boolean){
				//停止计时
				handler.removeCallbacks(runnable);
				handler = null;
				finish();
			}
			break;
		case 302://微信支付
			if(responseBody instanceof PayReq){
				PayReq req = (PayReq)responseBody;
				IWXAPI msgApi = WXAPIFactory.createWXAPI(PayOrderActivity.this, "YOUR_WEIXIN_APP_ID");
				// The sendReq result is only logged; nothing here reacts to it.
				boolean payRes = msgApi.sendReq(req);
				Log.i("ChinaJ", "payRes: " + payRes);
			}
			break;
		case 303:
			if(responseBody instanceof String){
				String payInfo = (String)responseBody;
				// An empty pay string shows a toast and stops before Alipay is called.
				if (TextUtils.isEmpty(payInfo)) {
					ToastUtils.showLongTost(this, "交易流水号获取失败");
					return;
				}
				//调用支付宝支付接口
				ZhifubaoPayCommon zhifubaoPayCommon = new ZhifubaoPayCommon(this);
				zhifubaoPayCommon.setZhifubaoPayHandle(this);
				// The outcome comes back through handlePayResult.
				zhifubaoPayCommon.pay(payInfo, true);
			}
			break;
		default:
			break;
		}
	}

	private void initPay() {
		payModleAdapter = new PayModleAdapter(PayOrderActivity.this);
		mPayListView.setAdapter(payModleAdapter);
		payModleAdapter.update(mPayModeList);
		// The first method is preselected, so confirm works without a row click.
		if (mPayModeList.size() > 0) {
			mPayMethodPosition = 0;
			payModleAdapter.setPaytype(mPayMethodPosition);
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		dismissMyProgressDialog();
		// The server's message is shown as is, whatever request failed.
		ToastUtils.showLongTost(this, message);
	}

	private void getWeixinPayInfo() {
		if(order != null){
			showMyProgressDialog(false);
			mListenerBiz.addRequestCode(302);
			// Sends the order id and the type_id of the chosen row; nothing is sent when order is
			// null.
			mListenerBiz.getWeixinPayOrderInfo(order.getOrder_id(), mPayModeList.get(mPayMethodPosition).type_id);
		}
	}
	
	private void getAliPayInfo(){
		if(order != null){
			showMyProgressDialog(false);
			mListenerBiz.addRequestCode(303);
			mListenerBiz.getZhifubaoPayOrderInfo(order.getOrder_id(), mPayModeList.get(mPayMethodPosition).type_id);
		}
	}

	@Override
	public void handlePayResult(boolean isPaySuccess) {
		if(isPaySuccess){
			// After a 100 ms delay the handler opens the success screen; a failed payment does
			// nothing and the countdown keeps running.
			handler.sendEmptyMessageDelayed(1, 100);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			//弹出是否取消订单
			initAlertDialog();
			// Returning true consumes back, so the screen stays open until the cancel reply.
			return true;
		}
		// Back shows the cancel prompt alone; other keys go on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void actionFinish(View view) {
		//弹出是否取消订单
		initAlertDialog();
	}
	
	private void initAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("      您确定要取消订单?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//取消订单
				showMyProgressDialog(false);
				mListenerBiz.addRequestCode(301);
				// Sends cancel type "2", the same as the timeout; the screen closes only when
				// onResponse gets the Boolean reply for 301.
				mListenerBiz.cancelOrder(order.getOrder_id(), "2");
			}
		});
		// Choosing cancel just dismisses the dialog; the order and the countdown go on.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
}
