/*
 * Tests the account screen: changing the avatar from the album and from the camera, and logging
 * out. Each avatar change goes through a crop and an upload. The avatar test answers the pick,
 * capture and crop requests by hand through Robolectric's result delivery. It then waits until the
 * stored avatar URL changes and matches the server's member record. The log-out test checks that
 * the local session is cleared and that the server refuses the old token.
 */
package com.taltevio.llt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.taltevio.llt.AppTestBase;
import com.taltevio.llt.application.MainApplication;
import com.taltevio.llt.business.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import stub.server.StubServer;

public class MyAccountActivityTest extends AppTestBase {

    @Test
    public void avatarFromTheAlbumIsCroppedUploadedAndKept() throws Exception {
        logIn("13800000001", "123456");
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        // The head row opens a popup window, so its buttons are reached through the latest popup
        // rather than the activity's views.
        screen.findViewById(R.id.rl_head).performClick();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A real 40 by 40 PNG is written to the cache so that the file URI returned below points
        // at a readable image.
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answering the pick with the file URI makes the screen start a crop request on that same
        // URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        // An empty result intent is enough for the screen to go on to the upload.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The stored avatar turns into an http URL once the upload answer arrives.
        await(() -> MainApplication.mDbConfig.getUserAvatar().startsWith("http"));
        // The avatar that the next log-in answers is the one shown now.
        String avatar = MainApplication.mDbConfig.getUserAvatar();
        assertEquals(avatar, server.find("members", "id", "1").get("avatar").getAsString());
        assertNotNull(server.find("images", "path", avatar.substring("http://images.example/".length())));

        // 拍照: the camera's photo is stored in the media store, and the crop reads it from there.
        screen.findViewById(R.id.rl_head).performClick();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is asked to write into the URI given as EXTRA_OUTPUT, and the test writes a
        // JPEG there in its place.
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns no data intent, so the photo can reach the screen only through that
        // output URI.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop = shadowOf(screen).getNextStartedActivityForResult();
        // This crop is pointed at a media store URI rather than a file.
        assertEquals(MediaStore.AUTHORITY, crop.intent.getData().getAuthority());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // Waiting for a URL different from the album one shows that the second upload replaced it.
        await(() -> !avatar.equals(MainApplication.mDbConfig.getUserAvatar()));
        assertEquals(MainApplication.mDbConfig.getUserAvatar(), server.find("members", "id", "1").get("avatar").getAsString());
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndHere() {
        logIn("13800000001", "123456");
        // Kept before logging out so it can be tried against the server afterwards.
        String token = MainApplication.mDbConfig.getToken();
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("张伟", ((TextView) screen.findViewById(R.id.tv_acconut_name)).getText().toString());
        assertEquals("修改", ((TextView) screen.findViewById(R.id.tv_change_pwd)).getText().toString());

        screen.findViewById(R.id.btn_quit).performClick();
        // Quitting asks for confirmation in a dialog; only its yes button ends the session.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        await(screen::isFinishing);

        // User type 0 and a null token are the logged-out state.
        assertEquals(0, MainApplication.mDbConfig.getUser_type());
        assertNull(MainApplication.mDbConfig.getToken());
        // The server now refuses the old token with an ApiException, so the session ended there as
        // well.
        assertThrows(StubServer.ApiException.class, () -> server.member(Map.of("token", token)));
    }
}
