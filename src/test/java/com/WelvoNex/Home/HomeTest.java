package com.WelvoNex.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Message.SystemNoticeListActivity;
import com.WelvoNex.UserCenter.UserMainActivity;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.R;
import com.taobao.tae.sdk.TaeSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: list and ad floors (H1), start-up pop-up (H2), clipboard (H3), messages (H4). */
public class HomeTest extends HomeRun {

	/** Titles of the products the home list holds, in order. */
	static List<String> titles(HomeListActivity page) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; page.adapter != null && i < page.adapter.getCount(); i++)
			t.add(((com.WelvoNex.Home.Data.HomeProductModel) page.adapter.getItem(i)).getTitle());
		return t;
	}

	@Test
	public void h1HomeListPagesFloorsAndProduct() throws Exception {
		HomeListActivity page = page(home(), "homebox");
		assertTrue(until(() -> titles(page).size() == 6));
		HeadViewActivity floors = (HeadViewActivity) page.getLocalActivityManager().getActivity("HomeHeadViewActivity");
		String head = screenText(floors.getWindow().getDecorView());
		assertTrue(head, head.contains("聚划算 | 品牌 | 分类 | 热搜"));
		assertTrue(head, head.contains("刚刚买了"));
		assertEquals(3, ((ViewGroup) floors.findViewById(R.id.viewGroup)).getChildCount());
		ListView list = (ListView) page.findViewById(R.id.list);
		scrollToEnd(list);
		assertTrue(until(() -> titles(page).size() == 12));
		scrollToEnd(list);
		assertTrue(until(() -> titles(page).size() == 14));
		assertEquals(14, new HashSet<String>(titles(page)).size());
		list.setSelection(0);
		pass(100);
		pullDown(list);
		assertTrue(until(() -> titles(page).size() == 6));
		list.setSelection(2);
		pass(100);
		assertTrue(screenText(list).contains("碎花雪纺连衣裙 夏季新款 | ￥"));
		tap(list.findViewById(R.id.img_note_image));
		assertEquals("item:520000000001", TaeSDK.getShownPages().get(TaeSDK.getShownPages().size() - 1));
	}
}
