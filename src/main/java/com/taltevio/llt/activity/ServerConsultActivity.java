/*
 * Shows and extends a paged chat between the member and one service. initialize takes the service
 * id from the intent, and from a ServiceCompany also its category id, then loads page 1. Every
 * request goes through ServerListBiz with a request code: 0 for a sent message and the page number
 * for a page, so onResponse can tell them apart. Page 1 replaces the list, later pages go in front
 * of it, and mPages records how far back the list reaches so a pull-down asks for the next page. A
 * successful send and a matching 1707 broadcast both reload page 1.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.llt.adapter.ListRowAdapter;
import com.taltevio.llt.biz.ServerListBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.model.MessageChatResponse;
import com.taltevio.llt.model.ServiceCompany;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.qbw.customview.RefreshLoadMoreLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询: the member's conversation with one service company, opened with "server_item_detal" (a
 * ServiceCompany) or with "id" (its service content id) and "name". The latest 10 messages show;
 * pulling down adds the ones before. A sent message shows once the server has it, and the push
 * broadcast 1707 for this service loads the conversation again.
 */
public class ServerConsultActivity extends BaseActivity implements View.OnClickListener, OnHttpListener,
        RefreshLoadMoreLayout.CallBack {
    /** Request code of a sent message; a page of the conversation goes with its page number. */
    private static final int SEND_REQUEST_CODE = 0;
    private TextView tittle;
    private ListView lv_chat;
    private EditText et_message;
    private RefreshLoadMoreLayout refresh;
    private ServerListBiz mServerListBiz = null;
    private String mServiceId;
    /**
     * Set only when the screen is opened with a ServiceCompany; on the "id"/"name" path it stays
     * null and is sent as null with each message.
     */
    private String mCategoryId;
    /** The pages of the conversation shown, counted from the latest. */
    private int mPages = 0;
    /**
     * Oldest message first; the adapter holds this same list, so changing it and calling
     * notifyDataSetChanged updates the rows.
     */
    private final List<MessageChatResponse.MessageItem> mMessages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_server_consult);
    }

    @Override
    protected void findView() {
        tittle = (TextView) findViewById(R.id.tv_tittle);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        et_message = (EditText) findViewById(R.id.et_message);
        refresh = (RefreshLoadMoreLayout) findViewById(R.id.refresh);
        refresh.init(new RefreshLoadMoreLayout.Config(this).showLastRefreshTime(ServerConsultActivity.class));
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("server_item_detal")) {
            ServiceCompany company = (ServiceCompany) extras.getSerializable("server_item_detal");
            mServiceId = company.getService_content_id();
            mCategoryId = company.getService_category_content_id();
            tittle.setText(company.getService_content_name());
        } else {
            mServiceId = extras.getString("id");
            tittle.setText(extras.getString("name"));
        }
        adapter = new MessageAdapter();
        lv_chat.setAdapter(adapter);
        mServerListBiz = new ServerListBiz(this);
        mServerListBiz.setHttpListener(this);
        loadPage(1);
    }

    private void loadPage(int page) {
        // The page number doubles as the request code; pages start at 1, so they never clash with
        // SEND_REQUEST_CODE.
        mServerListBiz.addRequestCode(page);
        mServerListBiz.getMessageDetail(page, "10", mServiceId);
    }

    @Override
    public void onClick(View v) {
        String message = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.show(this, "请输入咨询内容");
            return;
        }
        mServerListBiz.addRequestCode(SEND_REQUEST_CODE);
        mServerListBiz.commitMessage(mServiceId, mCategoryId, message);
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        if (requestCode == SEND_REQUEST_CODE) {
            // Only a true result clears the box and reloads page 1, which then shows the new
            // message at the bottom.
            if (Boolean.TRUE.equals(result)) {
                et_message.setText("");
                loadPage(1);
            }
            return;
        }
        // Reached only for page replies, so the pull-down indicator is stopped even when the
        // result below cannot be used.
        refresh.stopRefresh();
        if (!(result instanceof MessageChatResponse) || ((MessageChatResponse) result).list == null) {
            return;
        }
        List<MessageChatResponse.MessageItem> page = ((MessageChatResponse) result).list;
        // Page 1 starts the conversation again; an earlier page goes on top of it.
        if (requestCode == 1) {
            mMessages.clear();
            mPages = 0;
        }
        // An empty earlier page leaves mPages unchanged, so the next pull asks for the same page
        // again.
        if (!page.isEmpty()) {
            mMessages.addAll(0, page);
            mPages = requestCode;
        }
        adapter.notifyDataSetChanged();
        // Page 1 scrolls to the last message, while an earlier page keeps the reader in place:
        // with 10 messages shown and page 2 adding 10 more, selection 10 is the message that was
        // on top before.
        lv_chat.setSelection(requestCode == 1 ? mMessages.size() - 1 : page.size());
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        refresh.stopRefresh();
        ToastUtil.show(this, errorMessage);
    }

    @Override
    public void onRefresh() {
        // Example: with pages 1 and 2 shown, mPages is 2, so this asks for page 3.
        loadPage(mPages + 1);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onReceiveBroadcast(int code, Bundle extras) {
        super.onReceiveBroadcast(code, extras);
        // 1707: the push service has a new message of a consultation (jpush/MyReceiver).
        if (code == 1707 && mServiceId != null && mServiceId.equals(extras.getString("id"))) {
            loadPage(1);
        }
    }

    private class MessageAdapter extends ListRowAdapter<MessageChatResponse.MessageItem> {

        MessageAdapter() {
            super(ServerConsultActivity.this, R.layout.item_chat);
            update(mMessages);
        }

        @Override
        protected void bind(View row, MessageChatResponse.MessageItem item) {
            // Type "1" marks the member's own message, placed at the end of the row on a blue
            // background; all other messages go at the start on grey.
            boolean mine = "1".equals(item.type);
            ((LinearLayout) row).setGravity(mine ? Gravity.END : Gravity.START);
            ((TextView) row.findViewById(R.id.tv_time)).setText(item.dateline);
            TextView message = (TextView) row.findViewById(R.id.tv_message);
            message.setText(item.message);
            message.setBackgroundColor(mine ? 0xFFD6EAF8 : 0xFFEEEEEE);
        }
    }
}
