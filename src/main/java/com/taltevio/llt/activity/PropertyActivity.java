/*
 * Collects a property repair request. The user picks an area, either company or public area; for
 * the company area the user also picks a room on RepairRoomActivity, then types the content and
 * submits through tv_right. The chosen room comes back in onActivityResult under request code 3001
 * and fills repair_room_id and propertyRoom. A PropertyRepairModel reply opens the success screen
 * with the returned maintain_id.
 */
package com.taltevio.llt.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PropertyRepairModel;
import com.taltevio.llt.model.PropertyRoom;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.CommenItem;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.util.List;

public class PropertyActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
	private TextView tv_tittle, tv_right;
	private CommenItem property_area, property_room, property_content;
	/**
	 * Index 0 is company and 1 is public area; items_position holds the chosen index.
	 */
	private String items[] = new String[] { "企业", "公共区域" };
	private int items_position = 0;
	private EditText property_content_edt;
	private PropertyBiz mPropertyBiz;
	private String repair_room_id;
	private PropertyRoom propertyRoom;

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag) {
		setContentView(R.layout.activity_property);
	}

	@Override
	protected void findView() {
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		tv_right = (TextView) findViewById(R.id.tv_right);
		property_area = (CommenItem) findViewById(R.id.property_area);
		property_room = (CommenItem) findViewById(R.id.property_room);
		property_content = (CommenItem) findViewById(R.id.property_content);
		property_content_edt = (EditText) findViewById(R.id.property_content_edt);
	}

	@Override
	protected void initialize() {
		tv_tittle.setText("物业报修");
		tv_right.setVisibility(View.VISIBLE);
		// The default right text "企业" matches items_position 0.
		property_area.initView(false, true, "维修区域", "企业", 0, R.mipmap.next);
		property_room.initView(false, true, "维修房间号", null, 0, R.mipmap.next);
		property_content.initView(false, false, "维修内容", null, 0, 0);
		setLitener();
		
		mPropertyBiz = new PropertyBiz(this);
		mPropertyBiz.setHttpListener(this);
	}

	private void setLitener() {
		tv_right.setOnClickListener(this);
		property_area.setOnClickListener(this);
		property_room.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.property_area:
			// The dialog opens with the current choice checked; picking index 1 hides the room
			// row, since a public area has no room.
			new AlertDialog.Builder(this).setSingleChoiceItems(items, items_position, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					items_position = which;
					property_area.setRightText(items[which]);
					if(which == 1){
						property_room.setVisibility(View.GONE);
					}else{
						property_room.setVisibility(View.VISIBLE);
					}
					dialog.dismiss();
				}
			}).create().show();
			break;
		case R.id.property_room:
			Intent intent = new Intent(this, RepairRoomActivity.class);
			Bundle bundle = new Bundle();
			// Passes the currently chosen room, null before any pick, to the room list.
			bundle.putSerializable("repair_room_id", propertyRoom);
			intent.putExtras(bundle);
			startActivityForResult(intent, 3001);
			break;
		case R.id.tv_right:
			String content = property_content_edt.getText().toString().trim();
			if(TextUtils.isEmpty(content)){
				ToastUtils.showLongTost(this, "请输入维修内容");
				return;
			}
			// A public area sends "0" as the room id and skips the room check.
			if(items_position == 1){
				//公共区域
				mPropertyBiz.propertyRepair("0", content);
			}else{
				//企业
				if(TextUtils.isEmpty(repair_room_id)){
					ToastUtils.showLongTost(this, "请选择维修房间号");
					return;
				}else{
					mPropertyBiz.propertyRepair(repair_room_id, content);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(Object responseBody, int flag) {
		dismissMyProgressDialog();
		// Only a PropertyRepairModel reply is acted on; any other reply is ignored.
		if(responseBody instanceof PropertyRepairModel){
			PropertyRepairModel mPropertyRepairModel = (PropertyRepairModel)responseBody;
			ToastUtils.showLongTost(this, "报修成功");
			Intent intent = new Intent(this, RentMeetingRoomSuccessActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除目标之上的界面
			Bundle bundle = new Bundle();
			bundle.putString("order_id", mPropertyRepairModel.maintain_id);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onFailure(String message, int errorCode, int requestCode) {
		// Every failure shows the same fixed text; the server message is not used.
		ToastUtil.show(this, "请输入合法字符内容");
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or any other request code leaves the current room as it is.
		if (requestCode == 3001 && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			List<PropertyRoom> datas = (List<PropertyRoom>) b.getSerializable("RepairRoomActivity");
			if(datas != null && datas.size() > 0){
				for (int i = 0; i < datas.size(); i++) {
					// Every selected row overwrites the last, so if several are selected, the last
					// one wins.
					if(datas.get(i).isSelect()){
						repair_room_id = datas.get(i).getId();
						property_room.setRightText(datas.get(i).getRoom_name());
						propertyRoom = datas.get(i);
					}
				}
			}
		}
	};
}
