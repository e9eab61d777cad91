/*
 * Lets the user pick hourly rental slots for one date, then asks the server which meeting rooms
 * are free in them. The slot children come from a serialized map passed back in the intent, or
 * else from ConstantBean's defaults, and are shown in an expandable list whose adapter tracks the
 * selection. On confirm, each selected slot string becomes a start and an end timestamp prefixed
 * with the "data" extra, and both lists go to ListenerBiz.rentMeeting. A non-empty response opens
 * MeetingRentActivity with the results, the selection map and the timestamp lists, while an empty
 * one resets the selection.
 */
package com.taltevio.llt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.adapter.RentTimeExpandableListAdapter;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.ConstantBean;
import com.taltevio.llt.model.RentMeetingResponse;
import com.taltevio.llt.model.RentTimeChild;
import com.taltevio.llt.model.SerializableMap;
import com.kanguo.library.utils.Utils;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentTimeActivity extends BaseActivity implements OnClickListener,
		OnHttpListener {

	private String datatitle;
	private TextView tv_tittle;
	private ImageView rent_previous;
	private TextView rent_time;
	private ImageView rent_next;
	private ExpandableListView rent_expandlist;// 已选择小时时间段
	private List<String> groupData;
	/**
	 * Holds the child slots for each group index, either restored from an earlier visit or taken
	 * from the defaults.
	 */
	private Map<Integer, List<RentTimeChild>> childData;
	private Button rent_consult;

	private RentTimeExpandableListAdapter myAdapter;
	private String format_data;
	/**
	 * spiltTime fills both lists in selection order, so index i of startTimeList and index i of
	 * endTimeList form one slot. Both lists are cleared before each request.
	 */
	ArrayList<String> startTimeList = new ArrayList<String>();
	ArrayList<String> endTimeList = new ArrayList<String>();

	private RentMeetingResponse mResponse;
	private ListenerBiz mListenerBiz;

	/** 数据源 */
	private Map<String, List<String>> selectDataSource;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_rent_time);
	}

	@Override
	protected void findView() {
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		rent_previous = (ImageView) findViewById(R.id.rent_previous);
		rent_time = (TextView) findViewById(R.id.rent_time);
		rent_next = (ImageView) findViewById(R.id.rent_next);
		rent_expandlist = (ExpandableListView) findViewById(R.id.rent_expandlist);
		rent_consult = (Button) findViewById(R.id.rent_consult);

		rent_consult.setOnClickListener(this);
	}

	@Override
	protected void initialize() {
		tv_tittle.setText("\u79df\u7528\u65f6\u95f4\u6bb5");
		Bundle bundle = getIntent().getExtras();

		datatitle = bundle.getString("data");// 获取传过来的头部数据，用于拼接相应的字符串格式
		format_data = bundle.getString("format_data");// 重新切换页面时，由于已经选择了时间格式得到了正确的格式数据

		if (bundle.containsKey("map")) {// 判断是否有已经选择的时间段
			SerializableMap mSerializableMap = (SerializableMap) bundle.getSerializable("map"); // 得到子items的值
			childData = mSerializableMap.getMap();
		} else {
			this.childData = ConstantBean.getRentTimeChild();// 获得初始子items
		}
		rent_time.setText(format_data);// 显示选择的日期
		// ListView数据
		initAdapter();
		mListenerBiz = new ListenerBiz(this);
		mListenerBiz.setHttpListener(this);
	}

	private void initAdapter() {
		myAdapter = new RentTimeExpandableListAdapter(this,
				ConstantBean.getRentTime(), childData);

		rent_expandlist.setGroupIndicator(null);// 去掉ExpandListView自带icon
		rent_expandlist.setAdapter(myAdapter);
		rent_expandlist.expandGroup(0);// 初始化时自动展开有效列表项

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rent_consult:
			ArrayList<RentTimeChild> selectedList = myAdapter.getDataSource();
			// When nothing is selected (null or empty), a toast is shown and no request is sent.
			if (selectedList == null || selectedList.size() == 0) {
				ToastUtils.showLongTost(this, "\u8bf7\u9009\u62e9\u79df\u8d41\u65f6\u95f4");
			} else {
				// Clearing first keeps slots from an earlier tap from being sent again.
				startTimeList.clear();
				endTimeList.clear();
				// 获取数据源
				for (int i = 0; i < selectedList.size(); i++) {
					// An isClick value of 2 marks a selected slot, and every other entry in the
					// adapter's list is skipped.
					if (selectedList.get(i).isClick() == 2) { // 选中的时间段拼接成一拼起始时间
						String time = selectedList.get(i).getRentTime();
						spiltTime(time);
					}
				}
				// The progress dialog is dismissed in both onResponse and onFailure.
				showMyProgressDialog(false);
				mListenerBiz.rentMeeting(startTimeList, endTimeList);
			}
			break;

		}

	}

	// 设置时间格式，如10:00 - 11:00(去掉:号, 开始时间加上选择的日期,结束时间也一样 然后在添加到集合中用于接口传值)
	private void spiltTime(String time) {
		// Entries without a colon add nothing. For "10:00 - 11:00" the split gives "10:00" and
		// "11:00", which become datatitle followed by "100000" and datatitle followed by "110000".
		if (time.contains(":")) {
			String[] times = time.split(" - ");
			// 拼接日期格式并添加到集合中 去掉：号，添加00 秒
			String startTime = datatitle + times[0].replace(":", "") + "00";
			String endTime = datatitle + times[1].replace(":", "") + "00";
			startTimeList.add(startTime);
			endTimeList.add(endTime);
		}
	}

	@Override
	public void onResponse(Object obj, int tag) {
		dismissMyProgressDialog();
		if (obj instanceof RentMeetingResponse) {
			mResponse = (RentMeetingResponse) obj;
			if (Utils.isCollectionEmpty(mResponse.getList())) {
				ToastUtils.showLongTost(this, "\u60a8\u9009\u62e9\u7684\u65f6\u95f4\u6bb5\u5185\u6ca1\u6709\u53ef\u4ee5\u79df\u7528\u7684\u573a\u5730\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
				// Resets the groups and children to the defaults, which drops the user's current
				// selection.
				myAdapter.updata(ConstantBean.getRentTime(),
						ConstantBean.getRentTimeChild());
			} else {
				Intent intent = new Intent(this, MeetingRentActivity.class);
				SerializableMap mSerializableMap = new SerializableMap();
				// The adapter's current map goes out in the same shape that initialize reads back
				// from the "map" extra, so the selection can be restored.
				mSerializableMap.setMap(myAdapter.getMapDataSource());
				Bundle bundle = new Bundle();
				bundle.putString("rentTime", datatitle);
				bundle.putSerializable("data", mResponse);// 返回数据
				bundle.putSerializable("map", mSerializableMap);// 反馈
																// 已经选中的时间段
				bundle.putStringArrayList("start_time", startTimeList);
				bundle.putStringArrayList("end_time", endTimeList);
				// 将该activity清空
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onFailure(String failureMsg, int errorCode, int requestCode) {
		dismissMyProgressDialog();
		ToastUtils.showLongTost(this, failureMsg);
	}
}
