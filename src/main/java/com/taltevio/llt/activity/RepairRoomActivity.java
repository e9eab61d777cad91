/*
 * Lets the user pick a room for a repair request from a server-provided list, then returns the
 * adapter's data as the activity result. When the stored company id is empty, no request is made
 * and an empty-state message is shown. Otherwise PropertyBiz loads the room list while a loading
 * view is displayed. A room passed in as "repair_room_id" is pre-selected if it appears in the
 * response, or else the first room is. Confirming puts the adapter's data source in the result
 * intent under "RepairRoomActivity" and finishes.
 */
package com.taltevio.llt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.llt.adapter.MeetingRoomAdapter;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.PropertyRoom;
import com.taltevio.llt.model.PropertyRoomResponse;
import com.taltevio.llt.widget.ProgressActivity;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;

import java.io.Serializable;

public class RepairRoomActivity extends BaseActivity implements OnClickListener, OnHttpListener {

  private TextView tv_title;
  private ProgressActivity homeProgressAct;
  private RecyclerView meeting_room_recyclerView;
  private Button confirm_repair;
  // biz
  private PropertyBiz mPropertyBiz;
  private MeetingRoomAdapter mAdapter;
  private PropertyRoomResponse mResponse;
  private PropertyRoom repair_room;

  @Override
  protected void onCreate(Bundle savedInstanceState, String tag) {
    setContentView(R.layout.activity_repair_room);
  }

  @Override
  protected void findView() {
    tv_title = (TextView) findViewById(R.id.tv_tittle);
    homeProgressAct = (ProgressActivity) findViewById(R.id.homeProgressAct);
    meeting_room_recyclerView = (RecyclerView) findViewById(R.id.meeting_room_recyclerView);
    confirm_repair = (Button) findViewById(R.id.confirm_repair);
    confirm_repair.setOnClickListener(this);
  }

  @Override
  protected void initialize() {
    tv_title.setText("\u7ef4\u4fee\u623f\u95f4\u53f7");
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Without extras, repair_room stays null, and onResponse then selects the first room.
      repair_room = (PropertyRoom) bundle.getSerializable("repair_room_id");
    }
    if (!TextUtils.isEmpty(MainApplication.mDbConfig.getCompany_id())) {
      mPropertyBiz = new PropertyBiz(this);
      mPropertyBiz.setHttpListener(this);
      homeProgressAct.showLoading();
      mPropertyBiz.propertyRepairRoomList();
    } else {
      homeProgressAct.showEmpty(getResources().getDrawable(R.mipmap.no_evaluate), "\u6682\u65e0\u53ef\u62a5\u4fee\u623f\u95f4\u53f7", "");
    }
    // The adapter is set up whether or not a request was sent. The null check in initAdapter keeps
    // it from being created twice.
    initAdapter();
  }

  private void initAdapter() {
    if (mAdapter == null) {
      mAdapter = new MeetingRoomAdapter(RepairRoomActivity.this);
      meeting_room_recyclerView.setLayoutManager(new LinearLayoutManager(this));
      meeting_room_recyclerView.setAdapter(mAdapter);
      meeting_room_recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
  }

  @Override
  public void onClick(View v) {
    // Only confirm_repair is wired to this listener, so the view id is not checked. The whole data
    // source is returned with its selection flags, not only the selected room.
    Intent intent = new Intent(this, PropertyActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("RepairRoomActivity", (Serializable) mAdapter.getDataSource());
    intent.putExtras(bundle);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onResponse(Object obj, int tag) {
    // The loading view is replaced on any response, even one that is not a room list or has an
    // empty list.
    homeProgressAct.showContent();
    if (obj instanceof PropertyRoomResponse) {
      mResponse = (PropertyRoomResponse) obj;
      if (!Utils.isCollectionEmpty(mResponse.getList())) {
        boolean is_haved = false;
        if (repair_room != null) {
          for (PropertyRoom room : mResponse.getList()) {
            // The loop does not stop at the first match, so every room with that id is marked
            // selected.
            if (room.getId().equals(repair_room.getId())) {
              is_haved = true;
              room.setSelect(true);
            }
          }
          // If the passed-in room is not in the list, the first room is selected instead, so a
          // non-empty list always has a selection.
          if (!is_haved) {
            mResponse.getList().get(0).setSelect(true);
          }
        } else {
          mResponse.getList().get(0).setSelect(true);
        }
        mAdapter.updataSource(mResponse.getList());
      }
    }
  }

  @Override
  public void onFailure(String failureMsg, int errorCode, int requestCode) {
    // On failure the content view is restored and the message is shown, and no retry is made.
    homeProgressAct.showContent();
    ToastUtils.showLongTost(RepairRoomActivity.this, failureMsg);
  }
}
