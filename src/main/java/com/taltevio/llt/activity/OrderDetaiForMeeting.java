/*
 * Loads and shows one meeting-room order and lets the user cancel it. The order is found either by
 * an "order_id" extra sent with the "notification" flag or by the order_id of a serialized
 * MeetingOrderItem. initialize creates the PropertyBiz, sets up the service-list adapter and
 * requests the detail. Each MeetingOrderDetail reply goes to reFreshView, which fills the rows,
 * the price texts and the refund-related views from the order's state. The "退订" text in the title
 * bar asks for confirmation before cancelling. A Boolean reply is taken as success, so the detail
 * is requested again and the screen redrawn.
 */
package com.taltevio.llt.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevio.llt.adapter.ServiceListAdapter;
import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.constants.Constants;
import com.taltevio.llt.model.MeetingOrderDetail;
import com.taltevio.llt.model.MeetingOrderItem;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.widget.CommenItem;
import com.taltevio.llt.widget.support.CommenItemTwoLine;
import com.taltevio.llt.widget.support.FullyLinearLayoutManager;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.DialogUtils;
import com.kanguo.library.utils.ToastUtils;

public class OrderDetaiForMeeting extends BaseActivity implements OnHttpListener, View.OnClickListener {
    private TextView tittle;
    private TextView tv_right;
    private PropertyBiz mPropertyBiz = null;
    private Bundle bundle;
    private MeetingOrderItem mMeetingOrderItem;
    private CommenItem ci_meeting_number;
    private CommenItem ci_meeting_people;
    private CommenItem ci_meeting_pay_state;
    private CommenItemTwoLine ci_meeting_facilities;
    private CommenItem ci_meeting_payway;
    private CommenItem ci_meeting_data;
    private CommenItem ci_meeting_exit;
    private CommenItem meeting_class;
    private CommenItem ci_meeting_server;
    private TextView meeting_price;
    private TextView total_price;
    private MeetingOrderDetail mMeetingOrderDetail;
    private String order_id;
    private RecyclerView extral_price;
    private ServiceListAdapter mAdapter;
    private TextView actually_pay;
    private TextView chargeback_price;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
       setContentView(R.layout.order_detail_meeting);
    }

    /**
     * The tip is joined into the format string itself, so a % inside it would be read as a format
     * token. Example: tip "实付:￥" with price "120" gives "实付:￥<font color=\"#ff0000\">120", and
     * Html.fromHtml then shows the price in red.
     */
    private String formateTotalPrize(String tip,String itemPrize){
        return String.format(tip+"<font color=\"#ff0000\">%s",itemPrize);
    }
    @Override
    protected void findView() {

        meeting_price = (TextView) findViewById(R.id.meeting_price);
        total_price = (TextView) findViewById(R.id.total_price);
        tittle = (TextView) findViewById(R.id.tv_tittle);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // This text stays hidden until reFreshView finds a paid order whose is_show_refund is 1.
        // INVISIBLE, unlike GONE, keeps its space in the title bar.
        tv_right.setVisibility(View.INVISIBLE);
        tv_right.setText("退订");
        actually_pay = (TextView) findViewById(R.id.actually_pay);
        chargeback_price = (TextView) findViewById(R.id.chargeback_price);

        extral_price = (RecyclerView) findViewById(R.id.extral_price);
        meeting_class = (CommenItem) findViewById(R.id.ci_meeting_class);
        ci_meeting_data = (CommenItem) findViewById(R.id.ci_meeting_data);
        ci_meeting_server = (CommenItem) findViewById(R.id.ci_meeting_server);
        ci_meeting_number = (CommenItem) findViewById(R.id.ci_meeting_number);
        ci_meeting_pay_state = (CommenItem) findViewById(R.id.ci_meeting_pay_state);
        ci_meeting_payway = (CommenItem) findViewById(R.id.ci_meeting_payway);
        ci_meeting_facilities = (CommenItemTwoLine) findViewById(R.id.ci_meeting_facilities);
        ci_meeting_people = (CommenItem) findViewById(R.id.ci_meeting_people);
        ci_meeting_exit = (CommenItem) findViewById(R.id.ci_meeting_exit);

    }

    @Override
    protected void initialize() {
        mPropertyBiz = new PropertyBiz(this);
        mPropertyBiz.setHttpListener(this);
        tv_right.setOnClickListener(this);
        tittle.setText("订单详情");
        bundle = getIntent().getExtras();
        // A notification carries only the order id. Without that flag the extras must hold a
        // MeetingOrderItem; otherwise the method returns before the adapter exists or any request
        // is sent, and the screen stays unfilled.
        if (bundle != null && bundle.getBoolean("notification", false)) {
            order_id = bundle.getString("order_id");

        } else if (bundle == null || !bundle.containsKey(Constants.PROPERTY_MEETING_ITEM)) {
            return;
        } else {
            mMeetingOrderItem = (MeetingOrderItem) bundle.getSerializable(Constants.PROPERTY_MEETING_ITEM);
            order_id = mMeetingOrderItem.order_id;
        }
        // The adapter has to exist before the request goes out, because reFreshView hands the
        // service list straight to it.
        initAdapter();
        mPropertyBiz.getMeetingOrderDetail(order_id);

    }

    @Override
    public void onResponse(Object result, int requestCode) {
        // requestCode is never checked here; the two kinds of reply are told apart only by their
        // type.
        if (result instanceof MeetingOrderDetail) {
            mMeetingOrderDetail = (MeetingOrderDetail) result;
            if (mMeetingOrderDetail != null) {
                reFreshView(mMeetingOrderDetail);
            }
        }
        // Any Boolean result counts as a successful cancellation, whatever its value. The fresh
        // detail request makes reFreshView switch the screen to the cancelled layout.
        if (result instanceof Boolean) {
            mPropertyBiz.getMeetingOrderDetail(order_id);
            ToastUtils.showLongTost(OrderDetaiForMeeting.this, "场地退订成功，欢迎您下次预约，退款请联系客服");
        }

    }

    private void reFreshView(MeetingOrderDetail mMeetingOrderDetail) {
        meeting_class.initView(false,true,"场地类型","普通型",0,0);
        ci_meeting_number.initView(false,true,"场地",mMeetingOrderDetail.room_number,0,0);
        ci_meeting_people.initView(false,true,"容纳人数",mMeetingOrderDetail.room_headcount+"人",0,0);
        ci_meeting_facilities.initView(false,true,"场地配套设施",mMeetingOrderDetail.room_remark,0,0);
        // drop the surrounding brackets of the list's string form
        String bookTim = mMeetingOrderDetail.room_time.toString();
        // Worked example of the trim: a string form of "[09:00, 10:00]" keeps indexes 1 to
        // length-1, giving "09:00, 10:00". That text is appended to book_time after a space.
        ci_meeting_data.initView(false,true,"租用时间",mMeetingOrderDetail.book_time+" "+bookTim.substring(1,bookTim.length()-1),0,0);
        // With no pay method, the row is hidden but is still filled, falling back to pay_state.
        // With a method, the row is shown with that method.
        if(TextUtils.isEmpty(mMeetingOrderDetail.pay_method)){
            ci_meeting_payway.setVisibility(View.GONE);
            ci_meeting_payway.initView(false,true,"支付方式",(TextUtils.isEmpty(mMeetingOrderDetail.pay_method)?mMeetingOrderDetail.pay_state:mMeetingOrderDetail.pay_method),0,0);
        }else {
            ci_meeting_payway.setVisibility(View.VISIBLE);
            ci_meeting_payway.initView(false,true,"支付方式",(TextUtils.isEmpty(mMeetingOrderDetail.pay_method)?mMeetingOrderDetail.pay_state:mMeetingOrderDetail.pay_method),0,0);

        }


        ci_meeting_pay_state.initView(false,true,"支付状态",mMeetingOrderDetail.pay_state,0,0);
        // In state "1", the actual amount is shown in red, the cancelled row is hidden, and
        // cancelling is offered only when is_show_refund is 1. In state "0", the payable amount
        // appears as plain text and cancelling is hidden. Any other state counts as cancelled: the
        // cancelled row shows and the refund line repeats order_actual_payable in red.
        if (mMeetingOrderDetail.state.equals("1")) {
            if (mMeetingOrderDetail.is_show_refund==1){
                tv_right.setVisibility(View.VISIBLE);
            }
            ci_meeting_exit.setVisibility(View.GONE);
            actually_pay.setText(Html.fromHtml(formateTotalPrize("实付:￥", mMeetingOrderDetail.order_actual_payable)));

        } else if(mMeetingOrderDetail.state.equals("0")){
            tv_right.setVisibility(View.GONE);
            ci_meeting_exit.setVisibility(View.GONE);
            actually_pay.setText("应付:￥" +mMeetingOrderDetail. order_actual_payable);
        }else {
            tv_right.setVisibility(View.GONE);
            ci_meeting_exit.setVisibility(View.VISIBLE);
            ci_meeting_exit.initView(false, true, "场地退订", "已退订", 0, 0);
            actually_pay.setText("实付:￥" +mMeetingOrderDetail. order_actual_payable);
            chargeback_price.setText(Html.fromHtml(formateTotalPrize("退款:￥", mMeetingOrderDetail.order_actual_payable)));
        }

        // A null or empty service list hides the RecyclerView and marks the value-added service
        // row "否". Otherwise the row reads "是" and the adapter receives the list.
        if ( (mMeetingOrderDetail.order_service != null)&&( mMeetingOrderDetail.order_service.size() > 0)) {
            ci_meeting_server.initView(false,true,"增值服务","是",0,0);
            extral_price.setVisibility(View.VISIBLE);
            mAdapter.updata(mMeetingOrderDetail.order_service);

        } else {
            extral_price.setVisibility(View.GONE);
            ci_meeting_server.initView(false,true,"增值服务","否",0,0);
        }
        meeting_price.setText("场地:￥" + mMeetingOrderDetail.room_price);
        total_price.setText(" 总计￥" + mMeetingOrderDetail.order_amount_payable);

    }

    @Override
    public void onFailure(String errorInfo, int errorCode, int requestCode) {
        // Failures only show a toast. No progress dialog is opened on this screen, so there is
        // nothing to close.
        ToastUtil.show(this, errorInfo);

    }


    @Override
    public void onClick(View v) {

        // The dialog has no negative handler. Only the positive choice sends the cancellation,
        // with order_id and the fixed argument "3".
        DialogUtils.showDialog(OrderDetaiForMeeting.this, R.string.exit_meeting_room, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPropertyBiz.unsubscribeMeetingOrder(order_id,"3");
            }
        },null);

    }



    private void initAdapter() {
        // The null check keeps one adapter and one layout manager for the activity's life, so a
        // repeated call never resets the list.
        if (mAdapter == null) {
            mAdapter = new ServiceListAdapter(this);
            extral_price.setAdapter(mAdapter);
            extral_price.setLayoutManager(new FullyLinearLayoutManager(OrderDetaiForMeeting.this));
        }

    }
}
