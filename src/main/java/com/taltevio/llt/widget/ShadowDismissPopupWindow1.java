package com.taltevio.llt.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taltevio.llt.business.R;

import java.io.File;

/**
 * The avatar picker, a PopupWindow at the bottom: take a photo, choose from the album, or cancel.
 * The screen behind is dimmed while it shows. The photo goes to dropFile; mImageCaptureUri is the
 * image that cropImageUri crops (and writes the crop back to).
 */
public class ShadowDismissPopupWindow1 implements View.OnClickListener {

	/** Request codes of the photo flow, as the screen's onActivityResult reads them. */
	private static final int PICK_FROM_CAMERA = 1;
	private static final int PICK_FROM_FILE = 2;

	private final Activity mActivity;
	private final PopupWindow mWindow;
	public File dropFile;
	public Uri mImageCaptureUri;

	public ShadowDismissPopupWindow1(Activity activity) {
		mActivity = activity;
		View content = activity.getLayoutInflater().inflate(R.layout.popup_head, null);
		mWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mWindow.setOutsideTouchable(true);
		content.findViewById(R.id.btn_take_photo).setOnClickListener(this);
		content.findViewById(R.id.btn_album).setOnClickListener(this);
		content.findViewById(R.id.btn_cancel).setOnClickListener(this);
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setShadow(1f);
			}
		});
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		setShadow(0.5f);
		mWindow.showAtLocation(parent, gravity, x, y);
	}

	private void setShadow(float alpha) {
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = alpha;
		mActivity.getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		mWindow.dismiss();
		switch (v.getId()) {
			case R.id.btn_take_photo:
				dropFile = new File(mActivity.getExternalCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
				mImageCaptureUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", dropFile);
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				mActivity.startActivityForResult(camera, PICK_FROM_CAMERA);
				break;
			case R.id.btn_album:
				Intent album = new Intent(Intent.ACTION_PICK);
				album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				mActivity.startActivityForResult(album, PICK_FROM_FILE);
				break;
		}
	}

	/**
	 * Asks the system's crop screen for a square crop of mImageCaptureUri, outputX by outputY,
	 * written back to mImageCaptureUri; the result comes back under requestCode.
	 */
	public void cropImageUri(int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mImageCaptureUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		mActivity.startActivityForResult(intent, requestCode);
	}
}
