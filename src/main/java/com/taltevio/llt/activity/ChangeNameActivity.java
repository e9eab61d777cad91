/*
 * Edits the current user's display name. The right title-bar action reads the trimmed text,
 * rejects empty input with a toast and sends the change through UserBiz, which replies to
 * onResponse or onFailure. On success the new name is stored locally according to user type, a
 * broadcast is sent and the screen closes.
 */
package com.taltevio.llt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.UserBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener,OnHttpListener{
    private TextView tvTittle;
    private TextView tvRight;
    private EditText name_et;
    private String name;
    private UserBiz mUserBiz=null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.change_name);
    }

    @Override
    protected void findView() {
        tvTittle= (TextView) this.findViewById(R.id.tv_tittle);
        tvRight = (TextView) this.findViewById(R.id.tv_right);
        name_et= (EditText) this.findViewById(R.id.mobile_et);

    }

    @Override
    protected void initialize() {
        tvTittle.setText("用户名");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        mUserBiz=new UserBiz(this);
        mUserBiz.setHttpListener(this);

    }

    @Override
    public void onClick(View v) {
        // name is kept in a field because onResponse stores it later; a second tap before the
        // reply overwrites it.
        name=name_et.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            ToastUtil.show(this,"请输入名字");
        }else {
            mUserBiz.changeNmae(name);
        }
    }

    @Override
    public void onResponse(Object body, int requestCode) {
        // Only a Boolean body counts as success; any other body is ignored without feedback.
        if (body instanceof Boolean){
            ToastUtils.showLongTost(this, "用户名修改成功");
            //按用户类型保存新的用户名

            if (MainApplication.mDbConfig.getUser_type() == 3){
                MainApplication.mDbConfig.setUserName(name);
            }else if (MainApplication.mDbConfig.getUser_type() == 2){
                MainApplication.mDbConfig.setReal_name(name);
            }
            //发送广播，修改用户名
            sendBroadcast(1236321);

            finish();


        }

    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        ToastUtils.showLongTost(this,msg);
    }
}
