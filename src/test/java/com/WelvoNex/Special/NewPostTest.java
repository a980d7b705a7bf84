package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.WelvoNex.PicSelect.PicCropperActivity;
import com.bravadex.WelvoNex.R;

import org.json.JSONObject;
import org.junit.Test;

/** P4: a new post from a link of type 73 (login first): title, text rows, a picture from the album, upload, publish. */
public class NewPostTest extends SpecialRun {

	@Test
	public void p4NewPostWithAlbumPicture() throws Exception {
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ListView rows = (ListView) post.findViewById(R.id.listView);
		assertTrue(shows(post.getWindow().getDecorView(), "经验分享", "发布"));

		// Checked in the app's order: the title, then a picture.
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("标题不能少于5个字！"));
		type(rows, R.id.activity_selectimg_sendTitle, "我的夏日好物分享");
		type(rows, R.id.activity_selectimg_sendcontent, "清爽的小白鞋，百搭又舒服。");
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("分享发帖至少需要上传一张图片！"));

		// A picture from the album, through the cropper ("确定"), is uploaded and shown in the row.
		PicCropperActivity crop = pickFromAlbum(post, 0, inAlbum(1, photo(1000, 800)));
		crop.findViewById(R.id.btnConfirm).performClick();
		result(post, crop);
		assertTrue(until(() -> rows.findViewWithTag(300) != null && rows.findViewWithTag(300).getVisibility() == View.VISIBLE
				&& rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
		assertTrue(((ImageView) rows.findViewWithTag(100)).getDrawable() != null);

		// A second text row, then publish: the server holds the post, waiting for review, with the picture.
		tap(post.findViewById(R.id.btnAddRow));
		type((View) rows.findViewWithTag(201).getParent(), R.id.activity_selectimg_sendcontent, "搭配浅色牛仔裤最好看。");
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("发布成功，等待审核"));
		assertTrue(post.isFinishing());
		assertEquals(99, shadowOf(post).getResultCode());
		JSONObject mine = server("my", "userid", "1", "pageindex", "1").getJSONArray("data").getJSONObject(0);
		assertEquals("我的夏日好物分享", mine.getString("title"));
		assertEquals("1", mine.getString("isaudit"));
		assertTrue(mine.getString("photo").startsWith(backend.url() + "/upload/"));
		JSONObject detail = server("detail", "articleid", mine.getString("articleid")).getJSONArray("data").getJSONObject(0);
		assertTrue(detail.getString("content").matches(
				"\\[div#清爽的小白鞋，百搭又舒服。#div\\]\\[img#\\d+#img\\]\\[div#搭配浅色牛仔裤最好看。#div\\]\\[img#0#img\\]"));
	}
}
