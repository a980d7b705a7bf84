/*
 * Robolectric tests of the home tab from the user's side: product paging and refresh, the ad
 * floors, the start-up pop-up ad, clipboard offers and the unread-message badge. The clipboard
 * offers are raised by an invitation code or a product link. titles reads the home list's adapter,
 * so checks go by data rather than by rendered rows. Launching home, waiting on the looper, timed
 * taps, sign-in and finding a showing dialog by a view inside it all come from HomeRun.
 */
package com.WelvoNex.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BLL.CustomImageView;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.HomeProductModel;
import com.WelvoNex.Message.MessageTypeListActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The home tab: list and ad floors, start-up pop-up, clipboard, messages. */
public class HomeTest extends HomeRun {

	/** Titles of the products the home list holds, in order. */
	static List<String> titles(HomeListActivity page) {
		List<String> t = new ArrayList<String>();
		// A null adapter before the first answer gives an empty list, so until callers keep
		// polling instead of failing.
		for (int i = 0; page.adapter != null && i < page.adapter.getCount(); i++)
			t.add(((HomeProductModel) page.adapter.getItem(i)).getTitle());
		return t;
	}

	static ClipboardManager clipboard() {
		return (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * Native graphics give decoded bitmaps real pixels, which the placeholder check at 745 needs.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void homeListPagesFloorsAndProduct() throws Exception {
		HomeListActivity page = page(settled(home()), "homebox");
		assertTrue(until(() -> titles(page).size() == 6));
		ListView list = (ListView) page.findViewById(R.id.list);
		assertTrue(list.getChildAt(0).getHeight() <= 1);
		HeadViewActivity floors = (HeadViewActivity) page.getLocalActivityManager().getActivity("HomeHeadViewActivity");
		String head = screenText(floors.getWindow().getDecorView());
		assertTrue(head, head.contains("聚划算 | 品牌 | 分类 | 热搜"));
		assertTrue(head, head.contains("刚刚买了"));
		assertEquals(3, ((ViewGroup) floors.findViewById(R.id.viewGroup)).getChildCount());
		assertTrue(readOn(list, () -> titles(page).size() == 14));
		assertEquals(14, new HashSet<String>(titles(page)).size());
		// Index 13, the 14th title, is the last product of the last page.
		assertEquals("每日坚果 混合果仁 30袋", titles(page).get(13));
		scrollToTop(list);
		pullDown(list);
		// Refreshing drops the list back to the first page's 6 products.
		assertTrue(until(() -> titles(page).size() == 6));
		list.scrollListBy(list.getChildAt(1).getBottom());
		pass(100);
		assertTrue(screenText(list).contains("碎花雪纺连衣裙 夏季新款 | ￥"));
		ImageView pic = (ImageView) list.findViewById(R.id.img_note_image);
		// Pixel (0,0) of the placeholder image; a different pixel in the row's image shows the
		// real picture has loaded.
		int stub = BitmapFactory.decodeResource(app().getResources(), R.drawable.image_default).getPixel(0, 0);
		assertTrue(until(() -> ((BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(0, 0) != stub));
		tap(pic);
		assertEquals("item:520000000001", lastTaobaoPage());
	}

	@Test
	public void startPopupAdFromTheCachedPage() throws Exception {
		// The first launch caches page one; the pop-up comes from the second launch, which starts
		// from that cache.
		HomeListActivity first = page(home(), "homebox");
		assertTrue(until(() -> titles(first).size() == 6));
		page(home(), "homebox");
		assertTrue(until(() -> dialogWith(R.id.CIV_home_gg_image) != null));
		Dialog popup = dialogWith(R.id.CIV_home_gg_image);
		CustomImageView ad = (CustomImageView) popup.findViewById(R.id.CIV_home_gg_image);
		// The ad image is sized to 0.618 of 320, (int)(197.76) = 197 px, once its picture is in.
		assertTrue(until(() -> ad.getDrawable() != null && ad.getMeasuredWidth() == (int) (320 * 0.618)));
		tap(ad);
		assertEquals("item:520000000010", lastTaobaoPage());
		// Tapping the ad opens its item and also closes the pop-up.
		assertFalse(popup.isShowing());
	}

	@Test
	public void invitationCodeFromTheClipboard() throws Exception {
		long me = signIn();
		// The SIM is reported ready before home starts, so the clipboard check at start-up meets
		// this state.
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		// The code sits inside the brackets after 邀请码：, and the dialog must show only YQ1002.
		clipboard().setText("快来一起领奢币【邀请码：YQ1002】");
		home();
		assertTrue(until(() -> dialogWith(R.id.BT_click) != null));
		Dialog offer = dialogWith(R.id.BT_click);
		assertEquals("YQ1002", ((TextView) offer.findViewById(R.id.TV_body)).getText().toString());
		tap(offer.findViewById(R.id.BT_click));
		assertTrue(until(() -> "接受邀请成功。".equals(ShadowToast.getTextOfLatestToast())));
		// Accepting records user 2 as the inviter of the signed-in user 1 on the backend.
		assertEquals(2, backend.users.user((int) me).getInt("invitedby"));
		// The clipboard is emptied so the same offer is not raised again; 778 checks that no other
		// offer dialog is left.
		assertEquals("", clipboard().getText().toString());
		assertFalse(offer.isShowing());
		assertEquals(null, dialogWith(R.id.BT_click));
	}

	@Test
	public void productLinkFromTheClipboard() throws Exception {
		// A product link for item 520000000010 in the clipboard makes home offer that product with
		// its name and price.
		clipboard().setText("https://item.taobao.com/item.htm?id=520000000010");
		home();
		assertTrue(until(() -> dialogWith(R.id.TV_Price) != null));
		Dialog offer = dialogWith(R.id.TV_Price);
		assertTrue(screenText(offer.getWindow().getDecorView()).contains("玻尿酸补水面膜 20片 | ￥"));
		assertEquals("", clipboard().getText().toString());
		// Alpha 255 means the open button is drawn fully opaque.
		assertEquals(255, offer.findViewById(R.id.BT_click).getBackground().getAlpha());
		tap(offer.findViewById(R.id.BT_click));
		assertEquals("item:520000000010", lastTaobaoPage());
		assertFalse(offer.isShowing());
	}

	@Test
	public void unreadBadgeAndMessageIcon() throws Exception {
		HomeListActivity out = page(home(), "homebox");
		tap(out.findViewById(R.id.line_top_right));
		// Signed out, the message icon still opens the message list.
		assertEquals(MessageTypeListActivity.class.getName(), nextStarted().getComponent().getClassName());
		signIn();
		HomeListActivity page = page(home(), "homebox");
		View badge = page.findViewById(R.id.llMessNotice1);
		// Right after launch the badge is hidden; it appears only once the unread count has
		// arrived and is above zero.
		assertEquals(View.GONE, badge.getVisibility());
		assertTrue(until(() -> badge.getVisibility() == View.VISIBLE));
		assertTrue(Integer.parseInt(((TextView) page.findViewById(R.id.txtNoticeHint1)).getText().toString()) > 0);
		tap(page.findViewById(R.id.line_top_right));
		Intent centre = nextStarted();
		assertNotNull(centre);
		assertEquals(MessageTypeListActivity.class.getName(), centre.getComponent().getClassName());
	}
}
