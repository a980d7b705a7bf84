/*
 * Drives the new-post screen from start to finish: it signs in through openSignedIn, fills the
 * title and text rows, picks album pictures through the cropper, waits for each upload, and then
 * reads back what the backend stored through the same HTTP API a client uses. The second test
 * swaps the upload route for a wrapper that blocks on a latch, so one picture stays mid-upload
 * while publishing and a row deletion are tried. The saved handler is put back in finally, so
 * later tests get the normal upload route.
 */
package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.WelvoNex.PicSelect.PicCropperActivity;
import com.bravadex.WelvoNex.R;

import backend.Backend;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A new post from a link of type 73 (login first): title, text rows, a picture from the album, upload, publish. */
public class NewPostTest extends SpecialRun {

	@Test
	public void newPostWithAlbumPicture() throws Exception {
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ListView rows = (ListView) post.findViewById(R.id.listView);
		assertTrue(shows(post.getWindow().getDecorView(), "经验分享", "发布"));

		// Checked in the app's order: the title, then a picture.
		tap(post.findViewById(R.id.btnSave));
		// The title check runs first, so with an empty title the picture rule is not reached yet;
		// the eight-character title typed next passes the five-character minimum.
		assertTrue(toasted("标题不能少于5个字！"));
		type(rows, R.id.activity_selectimg_sendTitle, "我的夏日好物分享");
		type(rows, R.id.activity_selectimg_sendcontent, "清爽的小白鞋，百搭又舒服。");
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("分享发帖至少需要上传一张图片！"));

		// A picture from the album, through the cropper ("确定"), is uploaded and shown in the row.
		PicCropperActivity crop = pickFromAlbum(post, 0, inAlbum(1, photo(1000, 800)));
		crop.findViewById(R.id.btnConfirm).performClick();
		result(post, crop);
		// The upload finishes some time after the result is handed over, so until polls for up to
		// 20 s until the picture at tag 300 shows and the row's upload-state text is gone.
		assertTrue(until(() -> rows.findViewWithTag(300) != null && rows.findViewWithTag(300).getVisibility() == View.VISIBLE
				&& rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
		assertTrue(((ImageView) rows.findViewWithTag(100)).getDrawable() != null);

		// A second text row, then publish: the server holds the post, waiting for review, with the picture.
		tap(post.findViewById(R.id.btnAddRow));
		type((View) rows.findViewWithTag(201).getParent(), R.id.activity_selectimg_sendcontent, "搭配浅色牛仔裤最好看。");
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("发布成功，等待审核"));
		assertTrue(post.isFinishing());
		// The screen closes with result code 99, and the opener receives this code through its
		// result callback.
		assertEquals(99, shadowOf(post).getResultCode());
		// Page 1 of user 1's posts lists the newest post first, so index 0 is the post just sent;
		// isaudit "1" is the server's value for a post under review.
		JSONObject mine = server("my", "userid", "1", "pageindex", "1").getJSONArray("data").getJSONObject(0);
		assertEquals("我的夏日好物分享", mine.getString("title"));
		assertEquals("1", mine.getString("isaudit"));
		assertTrue(mine.getString("photo").startsWith(backend.url() + "/upload/"));
		JSONObject detail = server("detail", "articleid", mine.getString("articleid")).getJSONArray("data").getJSONObject(0);
		// Each row becomes a [div#text#div][img#n#img] pair in order: the first row's image id is
		// a number from the upload, and the second row, which has no picture, carries img 0.
		assertTrue(detail.getString("content").matches(
				"\\[div#清爽的小白鞋，百搭又舒服。#div\\]\\[img#\\d+#img\\]\\[div#搭配浅色牛仔裤最好看。#div\\]\\[img#0#img\\]"));
	}

	/**
	 * The back key on a started post asks first and keeps the post; a picture still uploading holds the post back,
	 * and its upload lands on its own row after an earlier row is deleted.
	 */
	@Test
	public void backKeyAndPendingUpload() throws Exception {
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ListView rows = (ListView) post.findViewById(R.id.listView);
		type(rows, R.id.activity_selectimg_sendTitle, "阳台小花园开张");
		// Sending the key down and then up makes a full back press; idle runs the main looper so
		// the dialog it opens is showing before it is read.
		post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		post.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		assertFalse(post.isFinishing());
		// The negative button keeps the post, so the screen must still be open after the looper
		// runs.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(post.isFinishing());

		type(rows, R.id.activity_selectimg_sendcontent, "月季开了第一朵。");
		PicCropperActivity crop = pickFromAlbum(post, 0, inAlbum(6, photo(800, 480)));
		tap(crop.findViewById(R.id.btnNoConfirm));
		result(post, crop);
		assertTrue(until(() -> rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
		tap(post.findViewById(R.id.btnAddRow));
		type((View) rows.findViewWithTag(201).getParent(), R.id.activity_selectimg_sendcontent, "薄荷长得最快。");

		// route returns the handler now serving uploads, so the wrapper can delegate to it and
		// finally can restore it.
		Backend.Handler upload0 = route("article/appapi/uploadimg");
		CountDownLatch hold = new CountDownLatch(1);
		// Each upload now waits until the latch opens or 20 s pass, which keeps the second picture
		// mid-upload.
		backend.route("article", "appapi", "uploadimg", r -> {
			hold.await(20, TimeUnit.SECONDS);
			return upload0.handle(r);
		});
		try {
			crop = pickFromAlbum(post, 1, inAlbum(7, photo(800, 480)));
			tap(crop.findViewById(R.id.btnNoConfirm));
			result(post, crop);
			tap(post.findViewById(R.id.btnSave));
			assertTrue(toasted("图片上传中或失败，请稍候点击提交！"));
			assertFalse(post.isFinishing());

			// Tag 200 removes the first row while the upload is still held; after the latch opens,
			// the upload must land on its own row, which is now the only row, so tag 201 is gone
			// and tag 300 shows.
			tap(rows.findViewWithTag(200));
			hold.countDown();
			assertTrue(until(() -> rows.findViewWithTag(201) == null && rows.findViewWithTag(300).getVisibility() == View.VISIBLE
					&& rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
			tap(post.findViewById(R.id.btnSave));
			assertTrue(toasted("发布成功，等待审核"));
			JSONObject mine = server("my", "userid", "1", "pageindex", "1").getJSONArray("data").getJSONObject(0);
			assertEquals("阳台小花园开张", mine.getString("title"));
			// Only the second row's text is left, and its image id must be a non-zero upload id
			// rather than 0.
			assertTrue(server("detail", "articleid", mine.getString("articleid")).getJSONArray("data").getJSONObject(0)
					.getString("content").matches("\\[div#薄荷长得最快。#div\\]\\[img#[1-9]\\d*#img\\]"));
		} finally {
			// Opening the latch on every path keeps a waiting server thread from sitting until its
			// 20 s timeout.
			hold.countDown();
			backend.route("article", "appapi", "uploadimg", upload0);
		}
	}
}
