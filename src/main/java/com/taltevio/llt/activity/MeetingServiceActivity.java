/*
 * Shows the value-added service packages that meetingService returns. Each package is a group in
 * an expandable list, with its child service items beneath it. Counts the caller passed in are
 * restored by package id. The edited packages go back as the activity result. The caller's
 * "meetingServiceList" extra is read before the request is sent, so initDatas can match ids once
 * the response arrives. An empty list or a failure shows the not_available panel instead.
 */
package com.taltevio.llt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.llt.adapter.MyBaseExpandableListAdapter;
import com.taltevio.llt.biz.ListenerBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MeetingPackage;
import com.taltevio.llt.model.MeetingServiceItem;
import com.taltevio.llt.model.MeetingServiceResponse;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;
import com.kanguo.library.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 增值服务界面
 *
 */
public class MeetingServiceActivity extends BaseActivity implements OnHttpListener, View.OnClickListener {

    private RelativeLayout content_layout;
    private RelativeLayout not_available;
    private ImageView img_icon;
    private TextView tev_content;
    private ExpandableListView expandlist;
    private ListenerBiz mListenerBiz;
    private MeetingServiceResponse mResponse;
    /**
     * Packages in response order. A group's position is also its key in childData.
     */
    private List<MeetingPackage> groupData;
    /**
     * Child items keyed by group index i, matching the group's position in groupData.
     */
    private Map<Integer, List<MeetingServiceItem>> childData;
    private MyBaseExpandableListAdapter myAdapter;
    private TextView tv_tittle;
    private Button meeting_service_consult;
    /**
     * The caller's earlier package picks, or null when there were none.
     */
    private List<MeetingPackage> meetingServiceList;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_meeting_service);
    }

    @Override
    protected void findView() {
        tv_tittle = (TextView) findViewById(R.id.tv_tittle);
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        not_available = (RelativeLayout) findViewById(R.id.not_available);
        tev_content = (TextView) findViewById(R.id.tev_content);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        expandlist = (ExpandableListView) findViewById(R.id.expandlist);
        meeting_service_consult = (Button) findViewById(R.id.meeting_service_consult);
        meeting_service_consult.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        tv_tittle.setText("增值服务");
        Intent intent = getIntent();
        if (intent != null) {
            meetingServiceList = (List<MeetingPackage>) intent.getSerializableExtra("meetingServiceList");
        }
        mListenerBiz = new ListenerBiz(this);
        mListenerBiz.setHttpListener(this);
        // Both onResponse and onFailure dismiss this dialog.
        showMyProgressDialog(false);
        mListenerBiz.meetingService();
    }

    /**
     * Works on the response's own package objects, so the counts set here are the ones the adapter
     * shows and hands back.
     */
    private void initDatas() {
        groupData = new ArrayList<MeetingPackage>();
        childData = new HashMap<Integer, List<MeetingServiceItem>>();
        for (int i = 0; i < mResponse.getList().size(); i++) {
            // Every count starts at "0" and is overwritten by a matching id from the earlier
            // picks. With picks [{id "5", num "2"}], package "5" shows 2 and all others show 0. If
            // an id appears twice, the last match wins.
            mResponse.getList().get(i).setNum("0");
            if (!Utils.isCollectionEmpty(meetingServiceList)) {
                for (int j = 0; j < meetingServiceList.size(); j++) {
                    if (mResponse.getList().get(i).getId().equals(meetingServiceList.get(j).getId())) {
                        mResponse.getList().get(i).setNum(meetingServiceList.get(j).getNum());
                    }
                }
            }
            groupData.add(mResponse.getList().get(i));
            List<MeetingServiceItem> childList = new ArrayList<MeetingServiceItem>();
            for (int j = 0; j < mResponse.getList().get(i).getChild_service().size(); j++) {
                childList.add(mResponse.getList().get(i).getChild_service().get(j));
            }
            childData.put(i, childList);
        }
        myAdapter = new MyBaseExpandableListAdapter(this, groupData, childData);
        expandlist.setGroupIndicator(null);
        expandlist.setAdapter(myAdapter);
        // Only reached when the response list is not empty, so group 0 exists.
        expandlist.expandGroup(0);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissMyProgressDialog();
        if (response instanceof MeetingServiceResponse) {
            mResponse = (MeetingServiceResponse) response;
            // The content layout is shown in both branches; the empty panel is then shown in the
            // empty case.
            content_layout.setVisibility(View.VISIBLE);
            if (!Utils.isCollectionEmpty(mResponse.getList())) {
                initDatas();
            } else {
                not_available.setVisibility(View.VISIBLE);
                img_icon.setBackgroundResource(R.mipmap.not_available_activity);
                tev_content.setText("暂无增值服务");

            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        dismissMyProgressDialog();
        // myAdapter stays null here, so the consult button returns meetingServiceList as it was.
        not_available.setVisibility(View.VISIBLE);
        img_icon.setBackgroundResource(R.mipmap.not_available_activity);
        tev_content.setText("暂无增值服务");
        ToastUtils.showLongTost(this, error);
    }

    @Override
    public void onClick(View v) {
        // The adapter's packages, with the counts edited on screen, become the result for request
        // 100 of MeetingRentActivity. With no services shown, the earlier picks go back unchanged.
        List<MeetingPackage> list = myAdapter != null ? myAdapter.getDataSource() : meetingServiceList;
        Intent intent = new Intent();
        intent.putExtra("meetingPackageList", (Serializable) list);
        setResult(RESULT_OK, intent);
        finish();
    }

}
