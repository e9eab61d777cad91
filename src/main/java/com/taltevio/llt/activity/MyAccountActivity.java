/*
 * Shows the signed-in user's account page, reading company name, avatar, display name and password
 * state from MainApplication.mDbConfig. Rows open the name and password screens, a popup to pick a
 * new avatar, and a logout button. Avatar changes run through onActivityResult: a camera shot or
 * gallery pick is sent to cropping, the cropped image is saved to external storage and uploaded
 * through UserBiz, and onResponse stores the returned path and redraws the avatar. Logout asks for
 * confirmation in an ExitDialog and then calls UserBiz.logout. Only a Boolean true reply clears
 * the stored user and closes the screen.
 */
package com.taltevio.llt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.biz.UserBiz;
import com.taltevio.llt.business.R;
import com.taltevio.llt.utils.ToastUtil;
import com.taltevio.llt.utils.UploadHeadUtils;
import com.taltevio.llt.widget.ExitDialog;
import com.taltevio.llt.widget.ShadowDismissPopupWindow1;
import com.kanguo.library.activity.BaseActivity;
import com.kanguo.library.http.OnHttpListener;
import com.kanguo.library.utils.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 我的账号
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener, OnHttpListener {

    private TextView tittle;
    private TextView tv_company_name;
    private CircleImageView head_icon;
    private TextView account_name;
    private TextView account_pwd;
    private TextView btn_quit;
    private ShadowDismissPopupWindow1 mPopWindow;
    private DisplayImageOptions imageOptiions;
    public boolean isOpen;
    /**
     * Codes 1 to 3 route picker and crop results in onActivityResult. Code 3 is handed to
     * cropImageUri, so the crop result comes back under it. HEAD_REQUEST_CODE tags the avatar
     * upload reply in onResponse.
     */
    private final int PICK_FROM_CAMERA = 1;
    private final int PICK_FROM_FILE = 2;
    private final int CROP_FROM_CAMERA_Big = 3; // 大图片
    private final int HEAD_REQUEST_CODE = 4;
    private final int HEAD_REQUEST_CODE_NAME = 5;
    private final int HEAD_REQUEST_CODE_SEX = 6;
    private UserBiz mUserBiz=null;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.my_account);
    }

    @Override
    protected void findView() {
        tv_company_name=(TextView) findViewById(R.id.tv_company_name);
        tittle = (TextView) findViewById(R.id.tv_tittle);
        tittle.setText("我的账号");
        btn_quit = (TextView) findViewById(R.id.btn_quit);
        btn_quit.setOnClickListener(this);
        findViewById(R.id.rl_head).setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
        findViewById(R.id.rl_pwd).setOnClickListener(this);

        head_icon = (CircleImageView) findViewById(R.id.head_icon);
        account_name = (TextView) findViewById(R.id.tv_acconut_name);
        account_pwd = (TextView) findViewById(R.id.tv_change_pwd);
        // The company name is set once here from the stored config and is not refreshed in
        // onStart.
        tv_company_name.setText(MainApplication.mDbConfig.getCompany_name());
    }

    @Override
    protected void initialize() {
        mUserBiz = new UserBiz(this);
        mUserBiz.setHttpListener(this);
        imageOptiions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.llt_merchant_logo)
                .showImageOnFail(R.mipmap.llt_merchant_logo)
                .showImageOnLoading(R.mipmap.llt_merchant_logo).build();
        initAcount();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // User type 3 shows the login user name, and any other type shows the real name. This runs
        // in onStart, so the label is reread after returning from ChangeNameActivity.
        account_name.setText(MainApplication.mDbConfig.getUser_type()==3?MainApplication.mDbConfig.getUserName():MainApplication.mDbConfig.getReal_name());
        // Any non-null stored password, even an empty one, shows the change label; only null shows
        // the not-set label.
        account_pwd.setText(MainApplication.mDbConfig.getPassword() != null ? "修改" : "未设置");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_quit: // 退出
                showExitDialog();
                break;
            case R.id.rl_head: // 修改头像
                // The soft keyboard is hidden before the popup slides up from the bottom.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The popup is created once and reused, because onActivityResult reads its capture
                // URI and drop file after the picker returns.
                if(mPopWindow==null){
                    mPopWindow = new ShadowDismissPopupWindow1(this);
                }  mPopWindow.showAtLocation(findViewById(R.id.rl_head), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_name:  // 修改姓名
                startIntent(ChangeNameActivity.class);
                break;
            case R.id.rl_pwd:  // 修改密码
                startIntent(ModifyPWDActivity.class);
                break;

        }
    }

    private void showExitDialog(){
        final ExitDialog exitDialog=new ExitDialog(this);
        exitDialog.show();
        exitDialog.setYesOnclickListener("确定", new ExitDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                exitDialog.dismiss();
                // 9527 tags the logout reply and must match the case in onResponse. It is queued
                // before logout is called.
                mUserBiz.addRequestCode(9527);
                mUserBiz.logout();

            }
        });
        exitDialog.setNoOnclickListener("取消", new  ExitDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                exitDialog.dismiss();
            }
        });
    }

    private void exitSuccess() {
        // Broadcast first, then clear the stored user with null, then finish the screen.
        sendBroadcast(713);
        MainApplication.mDbConfig.updateUserInfo(null);
        MyAccountActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.print(requestCode + " ******9999999");
        Bitmap btp = null;
        // A cancelled or failed picker or crop returns here and leaves the popup's URI as it was.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case PICK_FROM_CAMERA: // 拍照
                try {
                    // The rotation angle is read from the file the camera wrote to and is then
                    // applied to the bitmap decoded from the capture URI.
                    int degree = UploadHeadUtils.readPictureDegree(mPopWindow.dropFile.getAbsolutePath());
                    InputStream photo = getContentResolver().openInputStream(mPopWindow.mImageCaptureUri);
                    btp = BitmapFactory.decodeStream(photo);
                    photo.close();

                    Bitmap bitmap = UploadHeadUtils.rotaingImageView(degree, btp);

                    // The rotated bitmap is inserted into the media store, and its new URI
                    // replaces the capture URI, so the crop works on the rotated copy.
                    mPopWindow.mImageCaptureUri = Uri.parse(MediaStore.Images.Media
                            .insertImage(getContentResolver(), bitmap, null, null));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Requests a 720 by 720 crop; its result arrives here under CROP_FROM_CAMERA_Big.
                mPopWindow.cropImageUri(720, 720, CROP_FROM_CAMERA_Big);
                break;
            case PICK_FROM_FILE: // 相册
                if (data != null) {
                    try {
                        mPopWindow.mImageCaptureUri = data.getData();
                        // URIs from one particular gallery provider are turned into a file path
                        // and then back into a media content URI before cropping. Other URIs are
                        // cropped as returned.
                        if(mPopWindow.mImageCaptureUri.toString().contains("com.miui.gallery.open")){
                            String path=UploadHeadUtils.getRealFilePath(this,mPopWindow.mImageCaptureUri);
                            File file=new File(path);
                            mPopWindow.mImageCaptureUri=UploadHeadUtils.getImageContentUri(this,file);
                        }
                        mPopWindow.cropImageUri(720, 720, CROP_FROM_CAMERA_Big);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CROP_FROM_CAMERA_Big: // 大图片
                if (data != null) {
                    try {
                        // The cropped image is read back from mImageCaptureUri rather than from
                        // data. It is saved under external storage, named with the current time in
                        // milliseconds.
                        InputStream cropped = getContentResolver().openInputStream(mPopWindow.mImageCaptureUri);
                        btp = BitmapFactory.decodeStream(cropped);
                        cropped.close();
                        String imageUrl = UploadHeadUtils.savePhoto(btp, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));

                        try {
                            // The upload request code is queued only when the saved file is
                            // non-empty, but uploadHead is called either way.
                            if (FileUtil.getFileSize(new File(imageUrl)) > 0) {
                                mUserBiz.addRequestCode(HEAD_REQUEST_CODE);
                            }
                            mUserBiz.uploadHead(imageUrl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(Object result, int requestCode) {
        switch (requestCode) {
            case HEAD_REQUEST_CODE:
                if (HEAD_REQUEST_CODE == requestCode) {

                // The reply is a relative path. A non-null one is prefixed with the image host and
                // stored, then broadcast with 10086, and initAcount redraws the avatar.
                String avatarPath = (String) result;
                if (avatarPath != null) {
                    MainApplication.mDbConfig.setUserAvatar("http://images.example/"+avatarPath);
                    sendBroadcast(10086);
                    initAcount();
                }
                }
                break;
            // Replies under 456 are ignored here.
            case 456: // 获取账号验证码
                break;
            case 9527: // 注销账号
                // A reply that is not a Boolean does nothing; false shows a failure toast.
                if (result instanceof Boolean) {
                    if ((Boolean) result) {
                        exitSuccess();
                    }else{
                        ToastUtil.show(this,"退出失败");
                    }
                }
                break;
        }
    }

    private void initAcount(){
        // An empty or null avatar loads an empty URI, which the options built in initialize turn
        // into the merchant logo.
        if (TextUtils.isEmpty(MainApplication.mDbConfig.getUserAvatar())) {
            ImageLoader.getInstance().displayImage("", head_icon, imageOptiions);
        } else {
            ImageLoader.getInstance().displayImage(MainApplication.mDbConfig.getUserAvatar(), head_icon, imageOptiions);
        }
    }

    @Override
    public void onFailure(String errorMessage, int errorCode, int requestCode) {
        // A failure of any request, logout or upload alike, only shows the server's message.
        ToastUtil.show(this,errorMessage);
    }
}
