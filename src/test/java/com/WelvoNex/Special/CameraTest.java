package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.WelvoNex.Aide.GetPostPhotograph;
import com.bravadex.WelvoNex.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

/** The crop-frame camera, opened from a new post's picture slot ("拍照"). */
@Config(shadows = CameraTest.Lens.class)
public class CameraTest extends SpecialRun {

	/** Robolectric's camera, which focuses at once and whose shot is a real photo (the stock one hands over no bytes). */
	@Implements(Camera.class)
	public static class Lens extends ShadowCamera {
		static byte[] shot;
		@RealObject
		Camera camera;

		static boolean busy;

		/** Another app holds the camera while busy. */
		@Implementation
		protected static Camera open(int cameraId) {
			if (busy)
				throw new RuntimeException("Fail to connect to camera service");
			return ShadowCamera.open(cameraId);
		}

		@Implementation
		protected void autoFocus(Camera.AutoFocusCallback cb) {
			cb.onAutoFocus(true, camera);
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(shot, camera);
		}
	}

	/** Another app holds the camera: the camera screen says so and closes, and the post stays. */
	@Test
	public void busyCamera() throws Exception {
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(post.findViewById(R.id.listView).findViewWithTag(100));
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera));
		GetPostPhotograph cam = Robolectric.buildActivity(GetPostPhotograph.class, shadowOf(post).getNextStartedActivityForResult().intent)
				.setup().get();
		Lens.busy = true;
		try {
			SurfaceView surface = (SurfaceView) cam.findViewById(R.id.surfaceView1);
			for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
				cb.surfaceCreated(surface.getHolder());
		} finally {
			Lens.busy = false;
		}
		assertTrue(toasted("没有可用的摄像头哦！"));
		assertTrue(cam.isFinishing());
		assertFalse(post.isFinishing());
	}

	@Test
	public void cropFrameCamera() throws Exception {
		Lens.shot = photo(1280, 960);
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ListView rows = (ListView) post.findViewById(R.id.listView);

		// The phone has its storage mounted; 拍照 in the row's picture pop-up opens the camera screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(rows.findViewWithTag(100));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tap(popup.getContentView().findViewById(R.id.item_popupwindows_camera));
		assertTrue(!popup.isShowing());
		ShadowActivity.IntentForResult open = shadowOf(post).getNextStartedActivityForResult();
		assertEquals("2", open.intent.getStringExtra("type"));
		GetPostPhotograph cam = Robolectric.buildActivity(GetPostPhotograph.class, open.intent).setup().get();

		// The preview starts on camera 1, which the app prefers.
		SurfaceView surface = (SurfaceView) cam.findViewById(R.id.surfaceView1);
		for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(surface.getHolder());
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// Switch to the other camera, and back.
		tap(cam.findViewById(R.id.btnRatePic));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		tap(cam.findViewById(R.id.btnRatePic));
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());

		// Shoot: the photo is turned upright and halved (1280x960 -> 480x640), the full-width 5:3 band under the
		// frame is shown and kept; retake and done appear.
		tap(cam.findViewById(R.id.btnSavePic));
		assertEquals(View.VISIBLE, cam.findViewById(R.id.show_img).getVisibility());
		assertEquals(View.GONE, surface.getVisibility());
		assertEquals(View.VISIBLE, cam.findViewById(R.id.btnRetake).getVisibility());
		tap(cam.findViewById(R.id.btnDown));
		assertTrue(cam.isFinishing());
		String path = shadowOf(cam).getResultIntent().getStringExtra("path");
		Bitmap kept = BitmapFactory.decodeFile(path);
		assertEquals(480, kept.getWidth());
		assertEquals(288, kept.getHeight());

		// Back in the post, the picture is uploaded and shown in the row.
		result(post, cam);
		assertTrue(until(() -> rows.findViewWithTag(300) != null && rows.findViewWithTag(300).getVisibility() == View.VISIBLE
				&& rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
		assertTrue(new File(path).exists());
	}
}
