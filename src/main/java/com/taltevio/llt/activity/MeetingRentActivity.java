/*
 * Shows a venue rental screen. The rent date, a SerializableMap, the candidate rooms (a
 * RentMeetingResponse) and the start and end time lists all arrive as intent extras. The user
 * picks a room from a single-choice dialog, and items_position stores that choice for
 * updataMessage and for the id sent with the rent request. Optional value-added packages come back
 * from MeetingServiceActivity under request 100, are kept in list, and go with the rent call
 * tagged 300. A successful 300 response opens PayOrderActivity with the order. initialize relies
 * on the views bound in findView.
 */
package com.taltevio.llt.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevio.llt.biz.DbConfig;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.IncubatorResponse;
import com.taltevio.llt.model.MeetingPackage;
import com.taltevio.llt.model.MeetingRoom;
import com.taltevio.llt.model.RentMeetingOrderResponse;
import com.taltevio.llt.model.RentMeetingResponse;
import com.taltevio.llt.model.SerializableMap;
import com.taltevio.llt.widget.CommenItem;
import com.taltevio.llt.widget.ShowDescDialog;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingRentActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    private TextView tv_tittle;
    private ImageView meeting_img;
    private CommenItem meeting_time;
    private CommenItem meeting_room;
    private CommenItem meeting_people;
    private CommenItem meeting_area;
    private TextView meeting_desc_details;
    private CommenItem meeting_price;
    private TextView meeting_vip_price;
    private TextView meeting_price_unit;
    private CommenItem meeting_service;
    private Button meeting_rent;
    private Button meeting_consult;


    private String rentTime;
    private SerializableMap map;
    private DbConfig mDbConfig;
    private ListenerBiz mListenerBiz;
    private RentMeetingOrderResponse mResponse;
    /**
     * Room numbers in the same order as mDataResponse.getList(), so the dialog's index can address
     * either array.
     */
    private String[] roomList;
    /**
     * Index of the chosen room, 0 by default. The dialog uses it as its checked item, and
     * updataMessage and the rent request read it.
     */
    private int items_position = 0;
    private RentMeetingResponse mDataResponse;
    /**
     * Compared as a yyyyMMddHHmmss number in the service check, so its entries must use that
     * 14-digit form.
     */
    private ArrayList<String> start_time;
    private ArrayList<String> end_time;
    /**
     * Set to the newest instance in onCreate, so getInstance returns null until one has been
     * created.
     */
    @SuppressLint("StaticFieldLeak")
    public static MeetingRentActivity instance;
    /**
     * Packages returned by MeetingServiceActivity. It stays null until request 100 ends with
     * RESULT_OK and is passed unchanged to the rent call and back to the service screen.
     */
    private List<MeetingPackage> list;

    public static MeetingRentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_meeting);
        instance = this;
    }

    @Override
    protected void findView() {
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        meeting_img = (ImageView) findViewById(R.id.meeting_img);
        meeting_time = (CommenItem) findViewById(R.id.meeting_time);
        meeting_room = (CommenItem) findViewById(R.id.meeting_room);
        meeting_people = (CommenItem) findViewById(R.id.meeting_people);
        meeting_area = (CommenItem) findViewById(R.id.meeting_area);
        meeting_desc_details = (TextView) findViewById(R.id.meeting_desc_details);
        meeting_price = (CommenItem) findViewById(R.id.meeting_price);
        meeting_vip_price = (TextView) findViewById(R.id.meeting_vip_price);
        meeting_price_unit = (TextView) findViewById(R.id.meeting_price_unit);
        meeting_service = (CommenItem) findViewById(R.id.meeting_service);
        meeting_rent = (Button) findViewById(R.id.meeting_rent);
        meeting_consult = (Button) findViewById(R.id.meeting_consult);
    }

    @Override
    protected void initialize() {
        mDbConfig = new DbConfig(this);
        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);

        // initView must run before the extras are read, because it disables meeting_service and
        // the enable step below switches it back on; in the other order the item would stay
        // disabled.
        initView();
        initListener();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            rentTime = (String) bundle.get("rentTime");
            map = (SerializableMap) bundle.get("map");
            mDataResponse = (RentMeetingResponse) bundle.getSerializable("data");

            // Copies each room number so that a dialog position maps straight to a MeetingRoom in
            // the response list.
            roomList = new String[mDataResponse.getList().size()];
            for (int i = 0; i < mDataResponse.getList().size(); i++) {
                roomList[i] = mDataResponse.getList().get(i).getRoom_number();
            }
            start_time = bundle.getStringArrayList("start_time");
            end_time = bundle.getStringArrayList("end_time");
            meeting_service.setEnabled(true);
        }
    }

    /**
     * Puts the header items back to their unfilled state and disables the service item. It also
     * runs on broadcast 706, which leaves the service item disabled again until a room is chosen.
     */
    private void initView() {
        tv_tittle.setText("场地租赁");
        meeting_time.initView(true, true, "租用日期", null, 0, R.mipmap.next);
        meeting_room.setRightAndLeftText("场地位置", null);

        meeting_time.setVisibility(View.VISIBLE);
        meeting_rent.setVisibility(View.VISIBLE);
        meeting_consult.setVisibility(View.GONE);

        meeting_people.setOnlyText("容纳人数", null);
        meeting_area.setOnlyText("场地面积", null);

        meeting_price.initView(true, true, "市场价格", null, 0, 0);
        meeting_service.initView(true, true, "增值服务(需提前一天预约)", null, 0, R.mipmap.next);
        meeting_service.setEnabled(false);
    }

    private void initListener() {
        meeting_time.setOnClickListener(this);
        meeting_room.setOnClickListener(this);
        meeting_service.setOnClickListener(this);
        meeting_rent.setOnClickListener(this);
        meeting_consult.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.meeting_room:
                // The dialog opens only when at least one room number was received.
                if (roomList != null && roomList.length != 0) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setSingleChoiceItems(roomList, items_position, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Records the picked index before updataMessage reads it.
                                    items_position = which;
                                    updataMessage();
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                    // Fills the details for the current items_position as soon as the dialog
                    // shows. On the first open that is room 0, even if the dialog is closed
                    // without a pick.
                    updataMessage();
                }
                break;
            case R.id.meeting_time:
                // A known rentTime and map are forwarded to the calendar. Otherwise it opens with
                // no extras.
                if (!TextUtils.isEmpty(rentTime)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("rentTime", rentTime);
                    bundle.putSerializable("map", map);
                    startIntent(CalenderActivity.class, bundle);
                } else {
                    startIntent(CalenderActivity.class);
                }

                break;
            case R.id.meeting_service:
                if (mDataResponse != null) {
                    // The current time plus 86,400,000 ms, which is 24 hours.
                    long after24 = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                    Date mAfterDate = new Date(after24);
                    SimpleDateFormat sd = new SimpleDateFormat("yyyyMMddHHmmss");
                    // Both sides are 14-digit yyyyMMddHHmmss numbers, so the subtraction orders
                    // them by time. A first start at the same clock time one day later differs by
                    // 1000000 and passes. Equal values give 0 and are rejected, so the start must
                    // fall strictly after now plus 24 hours.
                    if (Long.parseLong(start_time.get(0)) - Long.parseLong(sd.format(mAfterDate)) > 0) {
                        Intent intent = new Intent(this, MeetingServiceActivity.class);
                        // Sends the current package list, which may be null, so the service screen
                        // can pre-fill its counts.
                        intent.putExtra("meetingServiceList", (Serializable) list);
                        startActivityForResult(intent, 100);
                    } else {
                        ToastUtils.showLongTost(this, "增值服务需要提前24小时预订");
                    }
                } else {
                    ToastUtils.showLongTost(this, "请选择场地");
                }

                break;
            case R.id.meeting_rent:
                if (mDataResponse == null) {
                    ToastUtils.showLongTost(this, "请选择场地");
                    break;
                }
                showMyProgressDialog(false);
                // Tags the call with 300, the code onResponse matches before it opens payment.
                mListenerBiz.addRequestCode(300);
                // Sends the id of the room at items_position together with the chosen packages
                // (null if none) and the time lists.
                mListenerBiz.rentMeetingRoom(mDataResponse.getList().get(items_position).getId(), list, start_time, end_time);
                break;
            case R.id.meeting_consult:
                if (mDbConfig.getUser_type() == 0) {
                    startIntent(LoginActiviy.class);
                } else if (mDbConfig.getUser_type() == 1) {
                    //咨询顾问
                }
                break;
        }
    }

    /**
     * Copies the room at items_position into the detail views and enables the service item. It
     * needs mDataResponse and roomList to be set, and its only caller is the dialog path, which
     * checks roomList.
     */
    private void updataMessage() {
        MeetingRoom meetingRoom = mDataResponse.getList().get(items_position);
        meeting_room.setRightAndLeftText("场地位置", roomList[items_position]);
        meeting_people.setOnlyText("容纳人数", meetingRoom.getRoom_headcount());
        meeting_area.setOnlyText("场地面积", meetingRoom.getRoom_area() + "㎡");
        meeting_desc_details.setVisibility(View.VISIBLE);
        meeting_desc_details.setText(meetingRoom.getRoom_remark());
        meeting_price.initView(true, true, "市场价格", meetingRoom.getRoom_price_market(), 0, 0);
        meeting_vip_price.setText(meetingRoom.getRoom_price_member());
        meeting_price_unit.setVisibility(View.VISIBLE);
        meeting_service.setEnabled(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK replaces list. A cancelled service screen leaves the
        // earlier choice in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            list = (List<MeetingPackage>) data.getSerializableExtra("meetingPackageList");

        }

    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // The progress dialog is dismissed for every request code before the switch.
        dismissMyProgressDialog();
        switch (requestCode) {
            case 300:
                if (response instanceof RentMeetingOrderResponse) {
                    mResponse = (RentMeetingOrderResponse) response;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", mResponse);
                    startIntent(PayOrderActivity.class, bundle);
                }
                break;
            case 301:
                if (response instanceof IncubatorResponse) {
                    ShowDescDialog.showDescDialog(this, (IncubatorResponse) response);

                }
                break;
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // Shows the error text whatever the request code.
        dismissMyProgressDialog();
        ToastUtils.showLongTost(this, error);
    }

    @Override
    protected void onReceiveBroadcast(int broadcastCode, Bundle arg1) {
        switch (broadcastCode) {
            case 706:
                initView();
                break;
            default:
                break;
        }
    }

}
