/*
 * Shows one web page in a WebView under a matching title, with the page and the title taken from
 * the intent extras. initialize checks the extra keys in a fixed order, and the first key present
 * decides the source: a news item, a mail item, a service category, a pay agreement, a banner or a
 * rent notification. Without any extras, a fixed default page and title are used. Links followed
 * from the loaded page open in the same WebView.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.HomeBanner;
import com.taltevio.llt.model.HomeModule;
import com.taltevio.llt.model.MailItem;
import com.taltevio.llt.model.MailModle;
import com.taltevio.llt.model.NewsListModle;
import com.taltevio.llt.widget.ProgressWebView;
import com.kanguo.library.activity.BaseActivity;

public class IncubatorIllustrationActivity extends BaseActivity {

	WebView mWebView;
	private TextView tittle;
	private Bundle bundle;
	private String url = null;
	private NewsListModle.NewsItem news_item;
	private String[] message_title = { "平台消息", "政策通知", "新闻通知", "活动通知",
			"报修通知", "场地租赁通知", "缴费通知", "服务咨询" };

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_incubator_illustration);
	}

	@Override
	protected void findView() {
		tittle = (TextView) findViewById(R.id.tv_tittle);
		// The view is a ProgressWebView but is held as a plain WebView, since only WebView methods
		// are called on it.
		mWebView = (ProgressWebView) findViewById(R.id.wv_incubator_illustration);
	}

	@Override
	protected void initialize() {
		bundle = getIntent().getExtras();
		if (bundle == null) {
			url = "https://www.baidu.com/";
			tittle.setText("公众号");
		} else {
			if (bundle.containsKey("news_item")) {
				news_item = (NewsListModle.NewsItem) bundle.getSerializable("news_item");
				url = news_item.url;
				tittle.setText(news_item.news_title);

			} else if (bundle.containsKey("mail_item")) {
				MailModle.MailItem mail_item = (MailModle.MailItem) bundle.getSerializable("mail_item");
				url = mail_item.url;
				tittle.setText(mail_item.root_name + "详情");
			} else if (bundle.containsKey("introduce")) {
				HomeModule mHomeModule = (HomeModule) bundle.getSerializable("introduce");
				url = mHomeModule.getUrl();
				tittle.setText(mHomeModule.getService_category_name());
			} else if (bundle.containsKey("payAgreement")) {
				tittle.setText(bundle.getString("payAgreement"));
				// The agreement page has no address in the extras. It is built from a fixed base
				// with the current incubator id from MainApplication.mDbConfig appended.
				url = "http://portal.example/v_1_app/h5/payagreement?id="
						+ MainApplication.mDbConfig.getIncubator_id();
			} else if (bundle.containsKey("incubator")) {
				HomeBanner homeBanner = (HomeBanner) bundle.getSerializable("incubator");
				tittle.setText(homeBanner.getInfo_title());
				url = homeBanner.getUrl();
			} else if (bundle.containsKey("rent_notification")) {// 场地租赁通知
				MailItem rent_notification = (MailItem) bundle
						.getSerializable("rent_notification");
				tittle.setText(rent_notification.mail_subject);
				url = rent_notification.url;
			}
		}
		mWebView.loadUrl(url);
		// 此语句保证在跳转网页的时候开启webview
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The new address is loaded into this same view before the default decision of
				// WebViewClient is returned.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

}
