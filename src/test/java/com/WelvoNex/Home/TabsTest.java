package com.WelvoNex.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.WelvoNex.BuyShop.MallProductSearchList;
import com.WelvoNex.Home.Data.JuHuaSuanProductModel;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.R;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import org.junit.Test;

/** The other home tabs: 聚划算, categories, brands, and the shop they lead to. */
public class TabsTest extends HomeRun {

	/** The titles of the products the 聚划算 list holds, in order. */
	static String deals(JuHuaSuanActivity page) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; page.adapter != null && i < page.adapter.getCount(); i++)
			s.append(((JuHuaSuanProductModel) page.adapter.getItem(i)).getTitle()).append(';');
		return s.toString();
	}

	/** The "more" footer at the end of a list the user has scrolled to its end. */
	static View footer(ListView list) {
		scrollToEnd(list);
		return ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
	}

	/** A user's tap on a row of a list. */
	static void tapRow(ListView list, int position) throws Exception {
		Thread.sleep(510);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		pass(50);
	}

	@Test
	public void juHuaSuanTabsAndPages() throws Exception {
		AppHomeActivity home = home();
		JuHuaSuanActivity page = page(home, "applistbox");
		LinearLayout tabs = (LinearLayout) page.findViewById(R.id.LL_id_gallery);
		// The 聚划算 page loads at the start; the user opens it a moment later.
		assertTrue(until(() -> tabs.getChildCount() == 3 && page.adapter != null && page.adapter.getCount() == 4));
		tap(home.findViewById(R.id.app_btn));
		assertEquals("今日爆款 | 品质特卖 | 生活好物 | ", screenText(tabs));
		assertTrue(deals(page).startsWith("碎花雪纺连衣裙 夏季新款;"));
		ListView list = (ListView) page.findViewById(R.id.list);
		// The first page fits on the screen, and the tab tap a moment ago held back the automatic load: the user taps the footer.
		tap(footer(list));
		assertTrue(until(() -> page.adapter.getCount() == 6));
		assertTrue(deals(page).endsWith("玻尿酸补水面膜 20片;"));
		tap(tabs.getChildAt(1));
		assertTrue(until(() -> deals(page).equals("冰丝防晒开衫 薄款;针织背心连衣裙 两件套;清爽防晒霜 SPF50 面部;纯棉四件套 简约条纹;")));
		scrollToTop(list);
		list.scrollListBy(list.getChildAt(1).getBottom());
		pass(100);
		assertTrue(screenText(list).contains("冰丝防晒开衫 薄款 | "));
		tap(list.findViewById(R.id.img_note_image));
		assertTrue(lastTaobaoPage(), lastTaobaoPage().startsWith("openitem:"));
	}

	@Test
	public void categoriesAndTheirGrid() throws Exception {
		AppHomeActivity home = home();
		tap(home.findViewById(R.id.sns_btn));
		CategoriesListActivity page = page(home, "snsbox");
		ListView left = (ListView) page.findViewById(R.id.listSpecies);
		GridView grid = (GridView) page.findViewById(R.id.asset_grid);
		assertTrue(until(() -> screenText(grid).startsWith("连衣裙 | T恤 | ")));
		assertEquals("热门分类 | ", screenText(((StickyGridHeadersGridView) grid).getHeaderAt(0)));
		assertTrue(screenText(left).startsWith("女装 | 男装 | 美妆 | 家居 | "));
		// 家居: the server's answer arrives before the screen has handled it, and the grid lays out anew in between.
		// (The refresh the grid started with has had its answer meanwhile, and shows it first.)
		Thread.sleep(510);
		pass(100);
		left.performItemClick(left.getChildAt(3), 3, left.getItemIdAtPosition(3));
		layOutBeforeHandled(page.newhander, 20, grid);
		assertTrue(until(() -> screenText(grid).equals("杯子 | 四件套 | 坚果 | ")));
		// The page fills the body above the tabs, short as its grid is now.
		assertEquals(home.findViewById(R.id.llBottomView).getHeight(), page.getWindow().getDecorView().getHeight());
		tap(grid.findViewById(R.id.IV_picture));
		Intent search = nextStarted();
		assertEquals(MallProductSearchList.class.getName(), search.getComponent().getClassName());
		assertEquals("杯子", search.getStringExtra("keyword"));
	}

	@Test
	public void brandsShopsAndPages() throws Exception {
		AppHomeActivity home = home();
		BrandTypeListActivity page = page(home, "mallbox");
		// The brand page loads at the start; the user opens it a moment later.
		assertTrue(until(() -> page.fBrandListServiceAdapter != null && page.fBrandListServiceAdapter.getCount() == 2));
		tap(home.findViewById(R.id.cms_btn));
		ListView left = (ListView) page.findViewById(R.id.listSpecies);
		ListView shops = ((com.WelvoNex.BLL.PullDownViewPagerListView) page.findViewById(R.id.sreach_list)).mListView;
		assertTrue(until(() -> screenText(shops).contains("衣品生活旗舰店 | ")));
		assertEquals("服饰 | 美妆 | 家居生活 | ", screenText(left));
		// The two shops fit on the screen, and the tab tap a moment ago held back the automatic load: the user taps 更多.
		View more = footer(shops);
		assertEquals("更多", ((TextView) more).getText().toString());
		Thread.sleep(510);
		more.performClick();
		layOutBeforeHandled(page.newhander, 20, shops);
		assertTrue(until(() -> screenText(shops).contains("城市男装馆 | ")));
		assertEquals(View.GONE, more.getVisibility());
		tapRow(left, 1);
		assertTrue(until(() -> screenText(shops).equals("美肤小铺 | 进店 > | ")));
		scrollToTop(shops);
		View shop = shops.findViewById(R.id.rl_brand_enter_service);
		LinearLayout thumbs = (LinearLayout) shops.findViewById(R.id.brand_show_commodity);
		assertEquals(2, thumbs.getChildCount());
		tap(thumbs.getChildAt(0));
		assertEquals("item:520000000010", lastTaobaoPage());
		tap(shop);
		Intent open = nextStarted();
		assertEquals(ShopActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("美肤小铺", open.getStringExtra("shopname"));
		assertEquals("10004", open.getStringExtra("shopsid"));
	}

	@Test
	public void shopProductsPagesCouponsAndShopPage() throws Exception {
		ShopActivity shop = launch(ShopActivity.class, new Intent(app(), ShopActivity.class)
				.putExtra("shopname", "衣品生活旗舰店").putExtra("shopsid", "10001"));
		assertEquals("衣品生活旗舰店", ((TextView) shop.findViewById(R.id.textaa)).getText().toString());
		ListView list = (ListView) shop.findViewById(R.id.lista);
		assertTrue(until(() -> shop.adapter != null && shop.adapter.getCount() == 4));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.btn_youhuiquan).getVisibility());
		scrollToEnd(list);
		assertTrue(until(() -> shop.adapter.getCount() == 5));
		scrollToTop(list);
		assertTrue(screenText(list).contains("碎花雪纺连衣裙 夏季新款 | ￥"));
		tap(list.findViewById(R.id.img_note_image));
		assertTrue(lastTaobaoPage(), lastTaobaoPage().startsWith("openitem:"));
		tap(shop.findViewById(R.id.rel_goshophomepage));
		assertEquals("shop:10001", lastTaobaoPage());
		signIn();
		tap(shop.findViewById(R.id.btn_youhuiquan));
		assertEquals("promotions:shop:衣品生活旗舰店", lastTaobaoPage());
		tap(shop.findViewById(R.id.line_back));
		assertTrue(shop.isFinishing());
	}
}
