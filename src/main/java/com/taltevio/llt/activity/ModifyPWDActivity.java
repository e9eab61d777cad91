/*
 * Validates a password change when the title bar's right-hand text is tapped, then sends
 * changePassword. A Boolean response counts as success: the new password is stored in
 * MainApplication.mDbConfig, broadcast 852369 is sent and the screen closes.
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

// 设置密码
public class ModifyPWDActivity extends BaseActivity implements OnHttpListener {

    private TextView tvTittle;
    private TextView tvRight;
    private EditText old_pwd;
    private EditText new_pwd;
    private EditText new_pwd_ensure;
    /**
     * An empty old password is rejected only while this is true.
     */
    private boolean has_set_pwd = false;
    private TextView submit;

    private UserBiz mUserBiz = null;
    /**
     * Kept as a field because onResponse saves it after the request returns.
     */
    private String new_password = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.set_pwd);
    }

    @Override
    protected void findView() {
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvRight = (TextView) findViewById(R.id.tv_right);
        old_pwd = (EditText) findViewById(R.id.mobile_et);
        new_pwd = (EditText) findViewById(R.id.et_verifi_code);
        new_pwd_ensure = (EditText) findViewById(R.id.password_et);
        // Same view as tvRight, which initialize makes visible so the submit can be tapped.
        submit = (TextView) findViewById(R.id.tv_right);
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                submitChange();
            }
        });
    }

    private void submitChange() {
        // All inputs are trimmed, so a field of spaces counts as empty.
        String old_password = old_pwd.getText().toString().trim();
        new_password = new_pwd.getText().toString().trim();
        String ensure = new_pwd_ensure.getText().toString().trim();

        if (has_set_pwd && TextUtils.isEmpty(old_password)) {
            ToastUtil.show(this, "请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(new_password)) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(ensure)) {
            ToastUtil.show(this, "请输入确认密码");
            return;
        }

        // Runs only after both new fields are known to be non-empty.
        if (!new_password.equals(ensure)) {
            ToastUtil.show(this, "新密码与确认密码不一致");
            return;
        }
        // Arguments go new password first, then old.
        mUserBiz.changePassword(new_password, old_password);
    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
        tvTittle.setText("账号密码");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // Any Boolean, whatever its value, is treated as success.
        if (response instanceof Boolean) {
            ToastUtils.showLongTost(this, "密码修改成功");
            MainApplication.mDbConfig.setPassword(new_password);
            sendBroadcast(852369);
            finish();
        }

    }

    @Override
    public void onFailure(String error, int errorCode, int requestCode) {
        // The screen stays open on failure so the user can retry.
        ToastUtils.showLongTost(this, error);

    }

}
