/*
 * Shows one property repair order, with its company, repair content and repair state, and opens
 * EvaluateActivity when the evaluate button is visible. initialize reads the order id from the
 * "id" extra or from a serialized ListBean and asks PropertyBiz for the detail. The ListBean that
 * comes back replaces the one passed in, and initOrder renders it. Broadcast 112540 marks the
 * order as evaluated on screen without fetching again.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.ListBean;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.CommenItem;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;

public class OrderDetailForPropertyRepair extends BaseActivity implements  View.OnClickListener, OnHttpListener{
    private ListBean mListBean;
    private PropertyBiz mPropertyBiz=null;
    private Bundle bundle;
    private String order_id;

    private CommenItem ci_meeting_number;
    private CommenItem ci_meeting_people;
    private CommenItem meeting_class;
    private View submit;
    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.order_property_repair);

    }

    @Override
    protected void findView() {
        TextView tittle = (TextView) findViewById(R.id.tv_tittle);
        tittle.setText("订单详情");
        meeting_class = (CommenItem) findViewById(R.id.ci_meeting_class);
        ci_meeting_number = (CommenItem) findViewById(R.id.ci_meeting_number);
        ci_meeting_people = (CommenItem) findViewById(R.id.ci_meeting_people);
        submit = findViewById(R.id.btn_evaluate);
        submit.setOnClickListener(this);

    }
    @Override
    protected void initialize() {
        // With no extras, the method returns before PropertyBiz is created, so nothing is
        // requested and the rows stay blank.
        bundle = getIntent().getExtras();
        if (bundle==null){
            return;
        }
        if (bundle.containsKey("id")){
           order_id = bundle.getString("id");
        }
        // When both extras are present, the ListBean's id wins, because it is read second.
        if (bundle.containsKey(Constants.PROPERTY_REPAIR_ITEM)){
            mListBean = (ListBean) bundle.getSerializable(Constants.PROPERTY_REPAIR_ITEM);
            order_id = mListBean.id;
        }


        mPropertyBiz = new PropertyBiz(this);
        mPropertyBiz.setHttpListener(this);
        mPropertyBiz.getMaintainDetail(order_id);

        }




    private void initOrder() {
        meeting_class.initView(false,true,"报修公司",mListBean.company_name,0,0);
        ci_meeting_number.initView(false,true,"报修内容",mListBean.maintain_content,0,0);
        // These are separate ifs, but each tests a different value, so at most one matches. A
        // state outside "0" to "3" leaves the row and the button unchanged. Only state "2" shows
        // the evaluate button.
        if(mListBean.maintain_state.equals("0")){
            ci_meeting_people.initView(false,true,"维修状态","未维修",0,0);
            submit.setVisibility(View.GONE);
        }if(mListBean.maintain_state.equals("1")){
            ci_meeting_people.initView(false,true,"维修状态","维修中",0,0);
            ci_meeting_people.setRightTextColor(R.color.color_text_d1392b);
            submit.setVisibility(View.GONE);
        }if(mListBean.maintain_state.equals("2")){
            ci_meeting_people.initView(false,true,"维修状态","已完成",0,0);
            submit.setVisibility(View.VISIBLE);
        }if(mListBean.maintain_state.equals("3")){
            ci_meeting_people.initView(false,true,"维修状态","已评价",0,0);
            submit.setVisibility(View.GONE);
        }

    }



    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The evaluate screen receives the ListBean from the latest detail reply, or the one
        // passed in if no reply has arrived yet.
        bundle.putSerializable(Constants.PROPERTY_REPAIR_ITEM,mListBean);
        startIntent(EvaluateActivity.class,bundle);

    }

    @Override
    protected void onReceiveBroadcast(int action, Bundle bundle) {
        super.onReceiveBroadcast(action, bundle);
        // Only the on-screen row and button change here. mListBean keeps its old maintain_state
        // until the next detail reply replaces it.
        if (action==112540){
            ci_meeting_people.initView(false,true,"维修状态","已评价",0,0);
            submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // Replies of any other type are ignored, and requestCode is never read.
        if (result instanceof ListBean) {
            mListBean = (ListBean) result;
            initOrder();
        }

    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        ToastUtil.show(this, errorInfo);

    }
}
