/*
 * Shows one room or workstation listing passed in as a serialized RoomInfor under the
 * "room_details" extra, fills labelled CommenItem rows from it, and lets the user ask for lease
 * details through ListenerBiz. The views must be looked up in findView before initialize runs,
 * because initData writes straight into them. A tap on the consult button opens a progress dialog
 * and starts the request. onResponse or onFailure then closes that dialog and either shows the
 * returned IncubatorResponse in a description dialog or toasts the error message.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.IncubatorResponse;
import com.taltevio.llt.model.RoomInfor;
import com.taltevio.llt.widget.CommenItem;
import com.taltevio.llt.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

public class OfficeTableDetailActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
	private TextView tv_tittle;
	private CommenItem table_floor;
	private CommenItem table_floor_area;
	private CommenItem table_floor_num;
	private CommenItem table_floor_ceng;
	private CommenItem table_floor_room;
	private CommenItem table_floor_officeNum;
	private CommenItem table_floor_oritention;
	private CommenItem table_floor_officePrice;
	private Button table_floor_consult;
	private RoomInfor room_details;
	private ListenerBiz mListenerBiz;

	
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {

		setContentView(R.layout.activity_office_table);
	}

	@Override
	protected void findView() {
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);

		table_floor = (CommenItem) findViewById(R.id.table_floor);
		table_floor_area = (CommenItem) findViewById(R.id.table_floor_area);
		table_floor_num = (CommenItem) findViewById(R.id.table_floor_num);
		table_floor_ceng = (CommenItem) findViewById(R.id.table_floor_ceng);
		table_floor_room = (CommenItem) findViewById(R.id.table_floor_room);
		table_floor_officeNum = (CommenItem) findViewById(R.id.table_floor_officeNum);
		table_floor_oritention = (CommenItem) findViewById(R.id.table_floor_oritention);
		table_floor_officePrice = (CommenItem) findViewById(R.id.table_floor_officePrice);
		table_floor_consult = (Button) findViewById(R.id.table_floor_consult);

		// The consult button is the only view wired to this listener, so onClick never checks
		// which view was tapped.
		table_floor_consult.setOnClickListener(this);

	}

	@Override
	protected void initialize() {
		// Without extras, room_details stays null and no row is filled, but the request helper is
		// still created below so the button keeps working.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			 room_details = (RoomInfor) extras.getSerializable("room_details");
			 initData();
		}

		mListenerBiz = new ListenerBiz(this);
		mListenerBiz.setHttpListener(this);
	}

	private void initData() {

		tv_tittle.setText("商铺详情");
		table_floor.setOnlyText("楼宇",room_details.getMansion_name());
		table_floor_num.setOnlyText("楼号",room_details.getMansion_no_name());
		table_floor_ceng.setOnlyText("楼层",room_details.getMansion_floor_name());
		table_floor_area.setOnlyText("面积",room_details.getMansion_room_area() + "㎡");
		table_floor_room.setOnlyText("门牌号", room_details.getMansion_room_doorplate());

		// For type "房屋", the number row repeats the area with an "m²" suffix and orientation is
		// shown. For any other type, that row shows the workstation number and the orientation row
		// is removed from the layout with GONE.
		if (room_details.getMansion_type().equals("房屋")) {
			table_floor_officeNum.setOnlyText("面积", room_details.getMansion_room_area() + "m²");
			table_floor_oritention.setOnlyText("朝向",room_details.getMansion_room_orientation());
		} else {
			table_floor_officeNum.setOnlyText("工位号", room_details.getMansion_room_position_no());
			table_floor_oritention.setVisibility(View.GONE);
		}

		table_floor_officePrice.setRightTextColor(R.color.color_title_bg);
		table_floor_officePrice.setOnlyText("单价",room_details.getMansion_room_price_month() + "元/月");
		// The consult button is shown only while the stored company id is null or empty; once an
		// id is stored, it is hidden.
		if (TextUtils.isEmpty(MainApplication.mDbConfig.getCompany_id())) {
			table_floor_consult.setVisibility(View.VISIBLE);
		} else {
			table_floor_consult.setVisibility(View.GONE);
		}


	}

	@Override
	public void onClick(View v) {

		// Request code 301 is registered before the call, but onResponse never reads requestCode
		// and acts on any IncubatorResponse it gets.
		mListenerBiz.addRequestCode(301);
		showMyProgressDialog(false);
		mListenerBiz.getLeaseDetail();

	}

	@Override
	public void onResponse(Object result, int requestCode) {
		// The progress dialog opened in onClick is closed on success and on failure alike, so
		// neither path leaves it spinning.
		dismissMyProgressDialog();

			if(result instanceof IncubatorResponse){
				ShowDescDialog.showDescDialog(OfficeTableDetailActivity.this, (IncubatorResponse)result);
			}

	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		dismissMyProgressDialog();
		ToastUtils.showLongTost(OfficeTableDetailActivity.this, message);

	}

	@Override
	protected void onReceiveBroadcast(int action, Bundle bundle) {
		// Action 706 redraws every row from the current room_details, when there is one.
		if (action == 706 && room_details != null) {
			initData();
		}
	}
}
