/*
 * Sends one free-text suggestion through PropertyBiz, with this activity receiving the reply. The
 * title-bar button checks the trimmed text. A Boolean reply clears the input and opens a dialog
 * that only its OK button closes, and a failure shows the server's message as a long toast.
 */
package com.taltevio.llt.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevio.llt.biz.PropertyBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.utils.ToastUtil;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.ToastUtils;

/**
 * 意见与反馈: the member writes a suggestion and sends it. Once the server has it, the input is
 * cleared and the result dialog shows.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {
    private TextView tvTittle;
    private TextView tvRight;
    private EditText et_feedback;
    private PropertyBiz mPropertyBiz = null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void findView() {
        tvTittle = (TextView) findViewById(R.id.tv_tittle);
        tvRight = (TextView) findViewById(R.id.tv_right);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
    }

    @Override
    protected void initialize() {
        tvTittle.setText("意见与反馈");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        mPropertyBiz = PropertyBiz.getNewBiz(this, this);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input of only spaces counts as empty and is not sent.
        String msg = et_feedback.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, "请输入您的意见或建议");
        } else {
            // No progress dialog is shown and the button stays active, so each tap sends another
            // request.
            mPropertyBiz.submitSuggestAndFeedBack(msg);
        }
    }

    @Override
    public void onResponse(Object obj, int requestCode) {
        // Any result that is not a Boolean is ignored, and the text stays in place.
        if (obj instanceof Boolean) {
            et_feedback.setText("");
            showResultDialog();
        }
    }

    @Override
    public void onFailure(String msg, int errorCode, int requestCode) {
        ToastUtils.showLongTost(this, msg);
    }

    /** 反馈结果弹窗, closed only by tv_ok */
    private void showResultDialog() {
        final Dialog dialog = new Dialog(this, R.style.twoDimensiondialog);
        dialog.setContentView(R.layout.feedback_result_dialog);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so Back or a touch outside leaves it open.
        dialog.setCancelable(false);
        dialog.show();
    }
}
