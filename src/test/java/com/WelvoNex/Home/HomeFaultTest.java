/*
 * Robolectric tests that make the test backend fail, stall or answer oddly for one endpoint, then
 * check that the home tabs still show correct content. The endpoints are homedate, fenlei_right,
 * pinpai_right, juhuasuan, juhuasuan_detail and shopdetail. Each test opens the home screen or a
 * shop through the HomeRun helpers and waits on the main looper in 100 ms steps for up to 20 s.
 * Most tests later put the normal catalogue back, then check that the page retries or recovers. A
 * route set with backend.route stays in force until something rebuilds the catalogue, so a test
 * must do that before it expects normal data again.
 */
package com.WelvoNex.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.WelvoNex.BLL.PullDownViewPagerListView;
import com.WelvoNex.CustomControls.HeadViewActivity;
import com.WelvoNex.Home.Data.Cls_Home_Post;
import com.bravadex.WelvoNex.AppHomeActivity;
import com.bravadex.WelvoNex.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import backend.CatalogueApi;

/** The rules the home tabs rest on, where the code went wrong: paging, a one-picture carousel, a first category that fails or is empty. */
public class HomeFaultTest extends HomeRun {

	/** The server's catalogue as it starts, after a test made it answer otherwise. */
	@After
	public void serverBackToNormal() {
		// The new CatalogueApi is not kept, so building it against backend is itself what
		// re-registers the normal routes; the same call appears mid-test below.
		new CatalogueApi(backend);
	}

	@Test
	public void homeReadsEveryPageOnceAfterTheCachedOneAndStopsAtTheLast() throws Exception {
		// This first launch only loads page one (6 products); the second launch below starts from
		// that cached page and must then read on.
		HomeListActivity first = page(home(), "homebox");
		assertTrue(until(() -> HomeTest.titles(first).size() == 6));
		// settled waits until the other three tabs have loaded and then sleeps past the 500 ms
		// fast-click window, so the first load-more is not dropped.
		HomeListActivity page = page(settled(home()), "homebox");
		ListView list = (ListView) page.findViewById(R.id.list);
		assertTrue(readOn(list, () -> HomeTest.titles(page).size() == 14));
		// A list of 14 titles that is also a set of 14 means no page was appended twice.
		assertEquals(14, new HashSet<String>(HomeTest.titles(page)).size());
		scrollToEnd(list);
		// The last list child is the footer row; its first child is GONE once the last page is in
		// and no more loading is shown.
		assertEquals(View.GONE, ((LinearLayout) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).getVisibility());
		// One more second of looper time at the end of the list must not trigger another request,
		// so the count stays at 14.
		pass(1000);
		assertEquals(14, HomeTest.titles(page).size());
	}

	@Test
	public void aOnePictureCarouselShowsItsPicture() throws Exception {
		// The single ad's link; lastTaobaoPage reports its id as "item:520000000003".
		String open = "https://item.taobao.com/item.htm?id=520000000003&smhtype=8&smhpath=520000000003";
		// A homedate answer with one style-1 floor holding exactly one ad, hasmore false and no
		// products, so the carousel has only one page.
		String answer = "{\"status\":\"1\",\"advertisings\":[{\"floorid\":\"1\",\"title\":\"轮播\","
				+ "\"titleimg\":\"\",\"style\":\"1\",\"floorspace\":\"0\",\"data\":[{\"advertisingid\":\"11\",\"title\":\"夏季新品\",\"pic\":\""
				+ backend.url() + "/pic/one.png\",\"open\":\"" + open + "\",\"scale\":\"0.4\",\"description\":\"\",\"time\":0}]}],"
				+ "\"hasmore\":false,\"data\":[]}";
		// This route replaces the normal homedate answer for the rest of the test, including the
		// refresh below until it is replaced again.
		backend.route("alibc", "appapi", "homedate", r -> new JSONObject(answer));
		HomeListActivity page = page(home(), "homebox");
		// The ad floors live in a child activity named HomeHeadViewActivity inside the home page's
		// LocalActivityManager, which exists only after the answer is handled.
		assertTrue(until(() -> page.getLocalActivityManager().getActivity("HomeHeadViewActivity") != null));
		HeadViewActivity floors = (HeadViewActivity) page.getLocalActivityManager().getActivity("HomeHeadViewActivity");
		ViewPager carousel = (ViewPager) floors.findViewById(R.id.viewPager);
		// The view must be laid out on screen and also have its picture loaded from /pic/one.png.
		assertTrue(until(() -> shown(carousel) != null && shown(carousel).getDrawable() != null));
		tap(shown(carousel));
		assertEquals("item:520000000003", lastTaobaoPage());
		// A refresh with other ads replaces the header; the old carousel stops paging.
		backend.route("alibc", "appapi", "homedate", r -> new JSONObject(answer.replace("夏季新品", "秋季新品")));
		// The ads route now answers with a different title, so the refresh builds a new header.
		pullDown(page.findViewById(R.id.list));
		// The old header activity is destroyed once the refreshed one replaces it.
		assertTrue(until(() -> floors.isDestroyed()));
		// 6 s of looper time is given to any paging timer still tied to the destroyed header; the
		// page index must not move.
		int at = carousel.getCurrentItem();
		pass(6000);
		assertEquals(at, carousel.getCurrentItem());
	}

	/** The carousel picture in the pager's view. */
	static ImageView shown(ViewPager pager) {
		// The child whose left edge equals the pager's scroll offset is the one filling the
		// viewport, e.g. scrollX 320 picks the child laid out at 320. A width of 0 skips children
		// not yet laid out.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i).getWidth() > 0)
				return (ImageView) pager.getChildAt(i);
		// Null before layout; the until at 298 keeps polling on null.
		return null;
	}

	@Test
	public void categoriesShowOtherCategoriesWhenTheFirstFailed() throws Exception {
		// Every request for a category's right-hand content fails, so the first category loads
		// nothing.
		backend.route("alibc", "appapi", "fenlei_right", r -> {
			throw new Exception("down");
		});
		AppHomeActivity home = home();
		CategoriesListActivity page = page(home, "snsbox");
		// A non-null right data model shows the page has handled its first request even though it
		// failed; only then is the server restored.
		assertTrue(until(() -> page.fCategoriesRightDataModel != null));
		new CatalogueApi(backend);
		tap(home.findViewById(R.id.sns_btn));
		ListView left = (ListView) page.findViewById(R.id.listSpecies);
		// Tapping the second left row must fetch and show that category's children, starting with
		// POLO衫, even though the first category never loaded.
		TabsTest.tapRow(left, 1);
		GridView grid = (GridView) page.findViewById(R.id.asset_grid);
		assertTrue(until(() -> screenText(grid).startsWith("POLO衫 | ")));
	}

	@Test
	public void brandsShowOtherCategoriesWhenTheFirstHadNoShops() throws Exception {
		// A successful but empty shop list (hasmore false) for every brand category, so the first
		// one shows no shops.
		backend.route("alibc", "appapi", "pinpai_right", r -> new JSONObject().put("status", 1).put("logo", backend.url() + "/pic/")
				.put("hasmore", false).put("data", new org.json.JSONArray()));
		AppHomeActivity home = home();
		BrandTypeListActivity page = page(home, "mallbox");
		assertTrue(until(() -> page.fBrandRightDataModel != null));
		new CatalogueApi(backend);
		tap(home.findViewById(R.id.cms_btn));
		TabsTest.tapRow((ListView) page.findViewById(R.id.listSpecies), 1);
		ListView shops = ((PullDownViewPagerListView) page.findViewById(R.id.sreach_list)).mListView;
		// Exact equality: the list holds just the one shop row of the second category, its name
		// followed by the enter label.
		assertTrue(until(() -> screenText(shops).equals("美肤小铺 | 进店 > | ")));
	}

	@Test
	public void juHuaSuanBuildsItsTabsWhenTheFirstCategoryListFailed() throws Exception {
		// The category list behind the deal tabs fails, so no tabs are built at start; 359 checks
		// for zero.
		backend.route("alibc", "appapi", "juhuasuan", r -> {
			throw new Exception("down");
		});
		AppHomeActivity home = home();
		JuHuaSuanActivity page = page(home, "applistbox");
		assertTrue(until(() -> page.adapter != null));
		new CatalogueApi(backend);
		tap(home.findViewById(R.id.app_btn));
		LinearLayout tabs = (LinearLayout) page.findViewById(R.id.LL_id_gallery);
		assertEquals(0, tabs.getChildCount());
		// Pulling the list to refresh asks for the category list again, now answered normally with
		// three tabs and the first tab's deals.
		pullDown(page.findViewById(R.id.list));
		assertTrue(until(() -> tabs.getChildCount() == 3 && TabsTest.deals(page).contains("碎花雪纺连衣裙 夏季新款;")));
		// The tabs appear in the order the server lists them.
		assertEquals("今日爆款 | 品质特卖 | 生活好物 | ", screenText(tabs));
	}

	@Test
	public void aReopenedCategoryPageHighlightsWhatItShows() throws Exception {
		AppHomeActivity home = home();
		CategoriesListActivity page = page(home, "snsbox");
		tap(home.findViewById(R.id.sns_btn));
		assertTrue(until(() -> screenText(page.findViewById(R.id.asset_grid)).startsWith("连衣裙 | ")));
		// The second category is chosen on this home screen; a newly launched home must then show
		// and highlight the first again.
		TabsTest.tapRow((ListView) page.findViewById(R.id.listSpecies), 1);
		assertTrue(until(() -> screenText(page.findViewById(R.id.asset_grid)).startsWith("POLO衫 | ")));
		AppHomeActivity reopened = home();
		CategoriesListActivity again = page(reopened, "snsbox");
		tap(reopened.findViewById(R.id.sns_btn));
		ListView left = (ListView) again.findViewById(R.id.listSpecies);
		// Waiting for all 4 left rows lets the loop check every row's background, not only the
		// first.
		assertTrue(until(() -> screenText(again.findViewById(R.id.asset_grid)).startsWith("连衣裙 | ") && left.getChildCount() == 4));
		for (int i = 0; i < 4; i++)
			assertEquals(i == 0, shadowOf(left.getChildAt(i).findViewById(R.id.RL_item_parent).getBackground()).getCreatedFromResId() == R.drawable.brand_left_item);
	}

	@Test
	public void emptyCarouselAndTickerFloorsLeaveTheOtherFloors() throws Exception {
		// Uncaught exceptions from any thread are collected rather than ending the run; the
		// handler that was set before is put back in finally.
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			// An empty style-1 carousel floor and an empty style-4 ticker floor come before a nav
			// floor with one 聚划算 entry.
			backend.route("alibc", "appapi", "homedate", r -> new JSONObject("{\"status\":\"1\",\"advertisings\":["
					+ "{\"floorid\":\"1\",\"title\":\"轮播\",\"titleimg\":\"\",\"style\":\"1\",\"floorspace\":\"0\",\"data\":[]},"
					+ "{\"floorid\":\"4\",\"title\":\"快报\",\"titleimg\":\"\",\"style\":\"4\",\"floorspace\":\"0\",\"data\":[]},"
					+ "{\"floorid\":\"2\",\"title\":\"导航\",\"titleimg\":\"\",\"style\":\"2\",\"floorspace\":\"0\",\"data\":[{\"advertisingid\":\"21\","
					+ "\"title\":\"聚划算\",\"pic\":\"" + backend.url() + "/pic/one.png\",\"open\":\"smhtype=18\",\"scale\":\"1\",\"description\":\"\",\"time\":0}]}],"
					+ "\"hasmore\":false,\"data\":[]}"));
			HomeListActivity page = page(home(), "homebox");
			assertTrue(until(() -> page.getLocalActivityManager().getActivity("HomeHeadViewActivity") != null));
			HeadViewActivity floors = (HeadViewActivity) page.getLocalActivityManager().getActivity("HomeHeadViewActivity");
			ListView list = (ListView) page.findViewById(R.id.list);
			// Shrinking the list by one pixel forces another layout pass with the empty floors in
			// its header.
			list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() - 1);
			// 6 s of looper time lets any timed carousel or ticker step run over its empty data.
			pass(6000);
			assertTrue(screenText(floors.getWindow().getDecorView()).contains("聚划算"));
			// No collected crash means the empty floors were handled without an exception on any
			// thread.
			assertEquals(0, crashes.size());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void homeShowsPagesThatCarryNoAdvertisings() throws Exception {
		List<JSONObject> pages = new ArrayList<JSONObject>();
		// Three real home pages are built once from Cls_Home_Post and then served by page index.
		for (int i = 1; i <= 3; i++)
			pages.add(new JSONObject(Cls_Home_Post.GetHomeData(null, i)));
		backend.route("alibc", "appapi", "homedate", r -> {
			// Math.max serves page 1 for an index below 1; index 2 gets pages.get(1). Copying
			// through toString keeps the remove below from altering the stored page.
			JSONObject answer = new JSONObject(pages.get(Math.max(r.i("pageindex"), 1) - 1).toString());
			if (r.i("pageindex") > 1)
				answer.remove("advertisings");
			return answer;
		});
		HomeListActivity page = page(settled(home()), "homebox");
		ListView list = (ListView) page.findViewById(R.id.list);
		// Reaching 14 distinct products proves pages 2 and 3 were appended although they lack the
		// advertisings key.
		assertTrue(readOn(list, () -> HomeTest.titles(page).size() == 14));
		assertEquals(14, new HashSet<String>(HomeTest.titles(page)).size());
	}

	@Test
	public void homeAsksAgainForAPageWhoseRequestFailed() throws Exception {
		HomeListActivity page = page(settled(home()), "homebox");
		assertTrue(until(() -> HomeTest.titles(page).size() == 6));
		AtomicInteger failed = new AtomicInteger();
		// Every home page request now fails and is counted, so the test can wait for at least one
		// failed load-more.
		backend.route("alibc", "appapi", "homedate", r -> {
			failed.incrementAndGet();
			throw new Exception("timeout");
		});
		ListView list = (ListView) page.findViewById(R.id.list);
		assertTrue(readOn(list, () -> failed.get() > 0));
		pass(500);
		// With normal answers back, reading on must ask again for the page that failed; skipping
		// it could not produce 14 distinct titles.
		new CatalogueApi(backend);
		assertTrue(readOn(list, () -> HomeTest.titles(page).size() == 14));
		assertEquals(14, new HashSet<String>(HomeTest.titles(page)).size());
	}

	@Test
	public void juHuaSuanAsksAgainForAPageWhoseRequestFailed() throws Exception {
		AppHomeActivity home = home();
		JuHuaSuanActivity page = page(home, "applistbox");
		// The first deal tab starts with 4 deals.
		assertTrue(until(() -> page.adapter != null && page.adapter.getCount() == 4));
		tap(home.findViewById(R.id.app_btn));
		AtomicInteger failed = new AtomicInteger();
		backend.route("alibc", "appapi", "juhuasuan_detail", r -> {
			failed.incrementAndGet();
			throw new Exception("timeout");
		});
		ListView list = (ListView) page.findViewById(R.id.list);
		// Tapping the list footer asks for the next page, which fails under the route above.
		tap(TabsTest.footer(list));
		assertTrue(until(() -> failed.get() > 0));
		pass(500);
		new CatalogueApi(backend);
		tap(TabsTest.footer(list));
		// The retry adds the next page's 2 deals, 4 to 6, the last being the face mask.
		assertTrue(until(() -> page.adapter.getCount() == 6));
		assertTrue(TabsTest.deals(page).endsWith("玻尿酸补水面膜 20片;"));
	}

	@Test
	public void shopAsksAgainForAPageWhoseRequestFailed() throws Exception {
		// The shop screen opened for shop 10001 by its name and id extras, as a shop link would.
		ShopActivity shop = launch(ShopActivity.class, new android.content.Intent(app(), ShopActivity.class)
				.putExtra("shopname", "衣品生活旗舰店").putExtra("shopsid", "10001"));
		assertTrue(until(() -> shop.adapter != null && shop.adapter.getCount() == 4));
		AtomicInteger failed = new AtomicInteger();
		backend.route("alibc", "appapi", "shopdetail", r -> {
			failed.incrementAndGet();
			throw new Exception("timeout");
		});
		ListView list = (ListView) shop.findViewById(R.id.lista);
		// Reaching the last row asks for the next page, which fails.
		scrollToEnd(list);
		assertTrue(until(() -> failed.get() > 0));
		pass(500);
		new CatalogueApi(backend);
		// Scrolling back up and down again reaches the end anew, which must ask for the same page
		// again; the count goes from 4 to 5.
		scrollToTop(list);
		scrollToEnd(list);
		assertTrue(until(() -> shop.adapter.getCount() == 5));
	}

	@Test
	public void categoriesShowATappedCategoryWhileTheFirstIsStillLoading() throws Exception {
		// Both answers are built up front, so the route can return them without calling the
		// backend again.
		String men = Cls_Home_Post.GetCategoriesChild(null, "11", "fenlei_right");
		String women = Cls_Home_Post.GetCategoriesChild(null, "10", "fenlei_right");
		CountDownLatch slow = new CountDownLatch(1);
		backend.route("alibc", "appapi", "fenlei_right", r -> {
			// The request for category 10 blocks on the latch for up to 60 s, so the first
			// category is still loading when the second is tapped.
			if (r.p("cateid").equals("10"))
				slow.await(60, TimeUnit.SECONDS);
			return new JSONObject(r.p("cateid").equals("10") ? women : men);
		});
		try {
			AppHomeActivity home = home();
			CategoriesListActivity page = page(home, "snsbox");
			tap(home.findViewById(R.id.sns_btn));
			ListView left = (ListView) page.findViewById(R.id.listSpecies);
			assertTrue(until(() -> left.getChildCount() == 4));
			TabsTest.tapRow(left, 1);
			GridView grid = (GridView) page.findViewById(R.id.asset_grid);
			assertTrue(until(() -> screenText(grid).startsWith("POLO衫 | ")));
		} finally {
			// Releasing the latch even after a failed assertion frees the blocked backend thread
			// instead of leaving it waiting 60 s.
			slow.countDown();
		}
	}

	@Test
	public void juHuaSuanPulledBeforeItsFirstPageShowsIt() throws Exception {
		CountDownLatch slow = new CountDownLatch(1);
		// Every deal page request is held until the latch opens and then gets the first page of
		// category 1.
		String first = Cls_Home_Post.GetJuhuasuanData(null, "1", 1, "juhuasuan_detail");
		backend.route("alibc", "appapi", "juhuasuan_detail", r -> {
			slow.await(60, TimeUnit.SECONDS);
			return new JSONObject(first);
		});
		try {
			AppHomeActivity home = home();
			JuHuaSuanActivity page = page(home, "applistbox");
			LinearLayout tabs = (LinearLayout) page.findViewById(R.id.LL_id_gallery);
			assertTrue(until(() -> tabs.getChildCount() == 3));
			tap(home.findViewById(R.id.app_btn));
			// The pull happens while the first page request is still open; releasing it right
			// after lets both complete, and the list must still begin with the first deal.
			pullDown(page.findViewById(R.id.list));
			slow.countDown();
			assertTrue(until(() -> TabsTest.deals(page).startsWith("碎花雪纺连衣裙 夏季新款;")));
		} finally {
			slow.countDown();
		}
	}
}
