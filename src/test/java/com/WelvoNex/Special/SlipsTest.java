/*
 * Covers edge cases of the article screens against the local backend: a category list whose first
 * entry has no scale, a new user with no posts, and an upload made while no network is reported.
 * Each test changes one piece of shared state (a backend route, the signed-in account or the
 * active network info) and works through the helpers shared by the Special tests. The upload test
 * puts the saved network info back right after the failure, so the later requests reach the
 * server.
 */
package com.WelvoNex.Special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.PicSelect.PicCropperActivity;
import com.alibaba.sdk.android.login.LoginService;
import com.bravadex.WelvoNex.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The rules the article screens rest on, where the code had slips. */
public class SlipsTest extends SpecialRun {

	/** Categories whose first one has no numeric scale and no articles yet. */
	@Test
	public void listOpensWithoutScaleAndWithEmptyFirstCategory() throws Exception {
		// The replaced categories answer lists cateid 9, which has no scale, first and cateid 2,
		// with scale 0.6, second; the first category opens by default, so nothing from cateid 2 is
		// listed until its tile is tapped.
		backend.route("article", "appapi", "cates", r -> new JSONObject().put("status", 1).put("data", new JSONArray()
				.put(new JSONObject().put("cateid", "9").put("catename", "新专题").put("picture", ""))
				.put(new JSONObject().put("cateid", "2").put("catename", "美妆").put("picture", "").put("scale", "0.6"))));
		Activity s = open("71");
		ViewGroup strip = (ViewGroup) s.findViewById(R.id.LL_id_gallery);
		ListView list = ((PullDownViewPagerListView) s.findViewById(R.id.sreach_list)).mListView;
		// Two strip children means both tiles were laid out, including the one without a scale,
		// and the closed progress dialog marks the first list load as done.
		assertTrue(until(() -> strip.getChildCount() == 2 && !ShadowDialog.getLatestDialog().isShowing()));
		assertFalse(lists(list, "防晒霜测评"));
		View tile = ((ViewGroup) strip.getChildAt(1)).getChildAt(0);
		// The tile height is its width times the scale, cast to int: a tile 100 pixels wide would
		// be 60 high.
		assertEquals((int) (tile.getLayoutParams().width * 0.6), tile.getLayoutParams().height);
		tap(tile);
		assertTrue(until(() -> lists(list, "防晒霜测评", "我的补水面膜清单")));
	}

	/** A user without posts publishes the first one from "my posts", and then sees it there. */
	@Test
	public void firstPostShowsInMyPosts() throws Exception {
		// call reaches the user API to create a fresh account with no posts, and setAccount makes
		// the sign-in flow log in as that account instead of user 1.
		call("user", "create", "openid", "tb3003", "nickname", "新来的", "sex", "1");
		LoginService.setAccount("tb3003", "新来的", "");
		MyReleaseShareSpecial my = (MyReleaseShareSpecial) openSignedIn("74");
		ListView list = ((PullDownViewPagerListView) my.findViewById(R.id.sreach_list)).mListView;
		// LL_have_none is the empty-list panel; it shows once the first page comes back with no
		// posts.
		assertTrue(until(() -> my.findViewById(R.id.LL_have_none).getVisibility() == View.VISIBLE));

		tap(button(my.getWindow().getDecorView(), "发布"));
		// The post screen is started for a result, so it is launched from that intent, and its
		// result is handed back with result() after publishing.
		ShadowActivity.IntentForResult open = shadowOf(my).getNextStartedActivityForResult();
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) launch(SpecialNewThreadActivity.class, open.intent);
		ListView rows = (ListView) post.findViewById(R.id.listView);
		type(rows, R.id.activity_selectimg_sendTitle, "第一次分享好物");
		type(rows, R.id.activity_selectimg_sendcontent, "新买的帆布包很能装。");
		PicCropperActivity crop = pickFromAlbum(post, 0, inAlbum(3, photo(800, 480)));
		tap(crop.findViewById(R.id.btnNoConfirm));
		result(post, crop);
		assertTrue(until(() -> rows.findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("发布成功，等待审核"));

		// Once my posts has the post screen's result, its list must show the new post with the
		// review label, and the empty panel must hide.
		result(my, post);
		assertTrue(until(() -> lists(list, "第一次分享好物", "等待审核")));
		assertEquals(View.GONE, my.findViewById(R.id.LL_have_none).getVisibility());
	}

	/** A picture whose upload failed (the network dropped) and that was deleted no longer blocks publishing. */
	@Test
	public void deletedFailedUploadDoesNotBlockPublishing() throws Exception {
		SpecialNewThreadActivity post = (SpecialNewThreadActivity) openSignedIn("73");
		ListView rows = (ListView) post.findViewById(R.id.listView);
		type(rows, R.id.activity_selectimg_sendTitle, "周末野餐清单");
		type(rows, R.id.activity_selectimg_sendcontent, "格子野餐垫和藤编篮。");

		ConnectivityManager cm = (ConnectivityManager) post.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With a null active network the upload fails and the row shows the failure text; the
		// saved info is restored right after, so later requests go through.
		shadowOf(cm).setActiveNetworkInfo(null);
		PicCropperActivity crop = pickFromAlbum(post, 0, inAlbum(4, photo(800, 480)));
		tap(crop.findViewById(R.id.btnNoConfirm));
		result(post, crop);
		assertTrue(until(() -> shows(rows, "上传失败")));
		shadowOf(cm).setActiveNetworkInfo(network);

		// The failed picture is deleted; the picture goes into a new row instead.
		tap(rows.findViewWithTag(300));
		// Tapping the picture at tag 300 hides it on row 0, and its failed upload must then stop
		// counting as pending.
		assertEquals(View.GONE, rows.findViewWithTag(300).getVisibility());
		tap(post.findViewById(R.id.btnAddRow));
		type((View) rows.findViewWithTag(201).getParent(), R.id.activity_selectimg_sendcontent, "再带一壶冰茶。");
		// Row 1 exists only after btnAddRow, so pickFromAlbum taps tag 101, and the picture lands
		// at tag 301.
		crop = pickFromAlbum(post, 1, inAlbum(5, photo(800, 480)));
		tap(crop.findViewById(R.id.btnNoConfirm));
		result(post, crop);
		// The picture shows as soon as its upload starts; the user publishes once the upload has ended.
		assertTrue(until(() -> rows.findViewWithTag(301).getVisibility() == View.VISIBLE
				&& ((View) rows.findViewWithTag(301).getParent()).findViewById(R.id.txtUploadState).getVisibility() == View.GONE));
		tap(post.findViewById(R.id.btnSave));
		assertTrue(toasted("发布成功，等待审核"));
		assertEquals("周末野餐清单", server("my", "userid", "1", "pageindex", "1").getJSONArray("data").getJSONObject(0).getString("title"));
	}

	/** The button that shows the text. */
	static Button button(View v, String text) {
		// Searches depth first: a matching Button is returned before its children are checked, and
		// children are tried in order, so the first match in layout order wins; null when nothing
		// matches.
		if (v instanceof Button && ((Button) v).getText().toString().equals(text))
			return (Button) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}
}
