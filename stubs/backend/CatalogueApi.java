// Stands in for the app's PHP backend, catalogue side: start ad, home pages, 聚划算, categories, brands and shops,
// product / shop / rebate searches, search tags, familyapp, articles (list, detail, my posts, publish, picture upload)
// and the pages the app opens in WebViews.
package backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogueApi {

	static final int HOME_PAGE = 6, PAGE = 4, SHOP_PAGE = 2;

	private final JSONArray products = (JSONArray) Backend.read("products.json");
	private final JSONArray shops = (JSONArray) Backend.read("shops.json");
	private final JSONObject cates = (JSONObject) Backend.read("categories.json");
	private final JSONObject ads = (JSONObject) Backend.read("ads.json");
	public final JSONObject site = (JSONObject) Backend.read("site.json");
	private final JSONObject articleData = (JSONObject) Backend.read("articles.json");
	/** Pictures uploaded for posts: attach id → path under the server root. */
	private final Map<Integer, String> attachments = new HashMap<Integer, String>();
	private final Backend server;

	public CatalogueApi(Backend b) {
		server = b;
		b.route("advertising", "appapi", "peacock", this::startAd);
		b.route("alibc", "appapi", "homedate", this::home);
		b.route("alibc", "appapi", "juhuasuan", this::left);
		b.route("alibc", "appapi", "fenlei_left", this::left);
		b.route("alibc", "appapi", "pinpai_left", this::left);
		b.route("alibc", "appapi", "juhuasuan_detail", this::juhuasuan);
		b.route("alibc", "appapi", "fenlei_right", this::grid);
		b.route("alibc", "appapi", "pinpai_right", this::brandShops);
		b.route("alibc", "appapi", "shop_search", this::shopSearch);
		b.route("alibc", "appapi", "shopdetail", this::shopDetail);
		b.route("alibc", "appapi", "search", this::search);
		b.route("alibc", "appapi", "fanligou_search", this::rebateSearch);
		b.route("alibc", "appapi", "searchtag", this::tags);
		b.route("alibc", "appapi", "fenlei_search_tag", this::tags);
		b.route("alibc", "appapi", "familyapp", this::family);
		b.route("article", "appapi", "cates", this::articleCates);
		b.route("article", "appapi", "list", this::articleList);
		b.route("article", "appapi", "detail", this::articleDetail);
		b.route("article", "appapi", "my", this::myArticles);
		b.route("article", "appapi", "new", this::newArticle);
		b.route("article", "appapi", "uploadimg", this::uploadImg);
		b.route("article", "show", null, this::articlePage);
		b.route("home", "app_info", null, this::page);
		b.route("home", "info", null, this::page);
	}

	// ---- catalogue

	synchronized Object startAd(Backend.Req r) throws Exception {
		return new JSONObject().put("status", 1).put("hasmore", false).put("peacock", ad(r, ads.getJSONObject("peacock")));
	}

	synchronized Object home(Backend.Req r) throws Exception {
		int pg = Math.max(r.i("pageindex"), 1);
		List<JSONObject> all = where(products, p -> true);
		JSONArray data = new JSONArray();
		for (JSONObject p : slice(all, pg, HOME_PAGE))
			data.put(homeItem(r, p));
		JSONObject pop = ad(r, ads.getJSONObject("appstart"));
		JSONObject appstart = new JSONObject().put("advertisingid", pop.get("advertisingid")).put("pic", pop.get("pic"))
				.put("scale", pop.get("scale")).put("open", pop.get("open"));
		return head(r).put("advertisings", pg == 1 ? floors(r, "home") : new JSONArray())
				.put("hasmore", pg * HOME_PAGE < all.size()).put("data", data).put("productverifi", verifi())
				.put("appstart", new JSONArray().put(new JSONObject().put("data", new JSONArray().put(appstart))));
	}

	/** The left-hand category lists: ts juhuasuan, fenlei_left, pinpai_left. */
	synchronized Object left(Backend.Req r) throws Exception {
		return new JSONObject().put("status", "1").put("hasmore", false).put("data", cates.getJSONArray(r.p("ts")));
	}

	synchronized Object juhuasuan(Backend.Req r) throws Exception {
		int pg = Math.max(r.i("pageindex"), 1);
		List<JSONObject> all = where(products, p -> !p.getString("jhs").isEmpty() && p.getString("jhs").equals(r.p("cateid")));
		return new JSONObject().put("status", "1").put("advertisings", pg == 1 ? floors(r, "juhuasuan") : new JSONArray())
				.put("hasmore", pg * PAGE < all.size()).put("data", deals(r, slice(all, pg, PAGE)));
	}

	synchronized Object grid(Backend.Req r) throws Exception {
		JSONArray groups = new JSONArray(), src = cates.getJSONObject("fenlei_right").optJSONArray(r.p("cateid"));
		for (int i = 0; src != null && i < src.length(); i++) {
			JSONObject g = new JSONObject(src.getJSONObject(i).toString());
			JSONArray items = g.getJSONArray("data");
			for (int j = 0; j < items.length(); j++)
				items.getJSONObject(j).put("image", pic(r, items.getJSONObject(j).getString("image")));
			groups.put(g);
		}
		return new JSONObject().put("status", "1").put("hasmore", false).put("data", groups);
	}

	synchronized Object brandShops(Backend.Req r) throws Exception {
		return shopPage(r, where(shops, s -> s.getString("cateid").equals(r.p("cateid"))));
	}

	/** Shops whose name, or one of whose products, matches the keyword. */
	synchronized Object shopSearch(Backend.Req r) throws Exception {
		return shopPage(r, where(shops, s -> matches(s.getString("nick"), r.p("keyword"))
				|| !where(products, p -> p.getString("nick").equals(s.getString("nick")) && matches(text(p), r.p("keyword"))).isEmpty()));
	}

	synchronized Object shopDetail(Backend.Req r) throws Exception {
		JSONObject shop = shop(r.p("nickname"));
		if (shop == null)
			return fail("店铺不存在");
		int pg = Math.max(r.i("pageindex"), 1);
		List<JSONObject> all = where(products, p -> p.getString("nick").equals(shop.getString("nick")));
		JSONArray data = new JSONArray();
		for (JSONObject p : slice(all, pg, PAGE))
			data.put(new JSONObject().put("category_name", p.getString("category_name")).put("cid", Integer.parseInt(p.getString("cid")))
					.put("open_iid", p.getString("open_iid")).put("pict_url", p.getString("pic") + ".png")
					.put("price", p.getString("price_wap")).put("title", p.getString("title")));
		return new JSONObject().put("status", 1).put("logo", base(r) + "pic/").put("existshopcoupon", shop.getBoolean("existshopcoupon"))
				.put("hasmore", pg * PAGE < all.size()).put("data", data);
	}

	synchronized Object search(Backend.Req r) throws Exception {
		int pg = Math.max(r.i("pageindex"), 1);
		List<JSONObject> all = where(products, p -> matches(text(p), r.p("keyword")));
		return new JSONObject().put("status", "1").put("hasmore", pg * PAGE < all.size()).put("data", deals(r, slice(all, pg, PAGE)));
	}

	/** Rebate search: a pasted item link ("…id=<item id>…") finds that item, other text is matched as keywords; paged as search. */
	synchronized Object rebateSearch(Backend.Req r) throws Exception {
		int pg = Math.max(r.i("pageindex"), 1);
		Matcher m = Pattern.compile("(?:^|[?&])id=(\\d+)").matcher(r.p("keyword"));
		String id = m.find() ? m.group(1) : null;
		List<JSONObject> all = where(products, p -> id != null ? p.getString("open_id").equals(id) : matches(text(p), r.p("keyword")));
		return new JSONObject().put("status", "1").put("hasmore", pg * PAGE < all.size()).put("data", deals(r, slice(all, pg, PAGE)));
	}

	/** Hot tags: ts searchtag or fenlei_search_tag, one ";"-separated string. */
	synchronized Object tags(Backend.Req r) throws Exception {
		JSONArray t = cates.getJSONArray(r.p("ts"));
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < t.length(); i++)
			s.append(i > 0 ? ";" : "").append(t.getString(i));
		return new JSONObject().put("status", 1).put("hasmore", false).put("data", s.toString());
	}

	synchronized Object family(Backend.Req r) throws Exception {
		return head(r).put("advertisings", floors(r, "family")).put("hasmore", false).put("data", new JSONArray())
				.put("productverifi", verifi());
	}

	// ---- articles

	synchronized Object articleCates(Backend.Req r) throws Exception {
		JSONArray data = new JSONArray(), src = articleData.getJSONArray("cates");
		for (int i = 0; i < src.length(); i++) {
			JSONObject c = src.getJSONObject(i);
			data.put(new JSONObject().put("cateid", c.getString("cateid")).put("catename", c.getString("catename"))
					.put("picture", pic(r, c.getString("picture"))).put("scale", c.getString("scale")));
		}
		return new JSONObject().put("status", 1).put("data", data);
	}

	synchronized Object articleList(Backend.Req r) throws Exception {
		return articles(r, where(articleData.getJSONArray("articles"),
				a -> a.getString("cateid").equals(r.p("cateid")) && a.getString("isaudit").equals("0")));
	}

	synchronized Object myArticles(Backend.Req r) throws Exception {
		return articles(r, where(articleData.getJSONArray("articles"), a -> a.getInt("userid") == r.i("userid") && r.i("userid") > 0));
	}

	synchronized Object articleDetail(Backend.Req r) throws Exception {
		JSONObject a = article(r.p("articleid"));
		if (a == null)
			return fail("文章不存在");
		a.put("count_view", String.valueOf(Integer.parseInt(a.getString("count_view")) + 1));
		JSONObject d = articleItem(r, a);
		JSONObject u = server.users.user(a.getInt("userid"));
		d.put("username", u == null ? a.optString("nickname") : u.getString("username"))
				.put("show", articleUrl(r) + a.getString("articleid")).put("share", articleUrl(r) + a.getString("articleid"))
				.put("content", a.getString("content"));
		return new JSONObject().put("status", 1).put("hasmore", false).put("data", new JSONArray().put(d));
	}

	/** Publish: stored as waiting for review (isaudit "1"); its photo is the first picture attached. */
	synchronized Object newArticle(Backend.Req r) throws Exception {
		if (server.users.user(r.i("userid")) == null)
			return fail("请先登录");
		JSONArray all = articleData.getJSONArray("articles");
		int id = 0;
		for (int i = 0; i < all.length(); i++)
			id = Math.max(id, all.getJSONObject(i).getInt("articleid"));
		id++;
		String content = r.p("content"), photo = "", describe = "";
		Matcher img = Pattern.compile("\\[img#(\\d+)#img\\]").matcher(content);
		while (photo.equals("") && img.find())
			photo = attachments.getOrDefault(Integer.parseInt(img.group(1)), "");
		Matcher text = Pattern.compile("\\[div#(.*?)#div\\]", Pattern.DOTALL).matcher(content);
		if (text.find())
			describe = text.group(1);
		all.put(new JSONObject().put("articleid", String.valueOf(id)).put("cateid", "").put("userid", r.i("userid"))
				.put("title", r.p("title")).put("photo", photo).put("scale", "0.6").put("describe", describe).put("content", content)
				.put("count_view", "0").put("count_comment", "0").put("addtime", Backend.now()).put("isaudit", "1"));
		return new JSONObject().put("status", 1).put("articleid", id).put("article_attach_id", 0).put("hasmore", false)
				.put("msg", "发布成功，等待审核");
	}

	/** Keeps a Base64 picture in target/backend-upload/ (served under /upload/); answers its attach id and URL. */
	synchronized Object uploadImg(Backend.Req r) throws Exception {
		if (server.users.user(r.i("userid")) == null)
			return fail("请先登录");
		if (r.p("img").equals(""))
			return fail("没有图片");
		int id = attachments.size() + 1;
		String name = "art_" + r.i("userid") + "_" + id + "_" + System.currentTimeMillis() + ".jpg";
		Path dir = Paths.get("target", "backend-upload");
		Files.createDirectories(dir);
		Files.write(dir.resolve(name), Base64.getMimeDecoder().decode(r.p("img")));
		attachments.put(id, "upload/" + name);
		return new JSONObject().put("status", 1).put("articleid", 0).put("article_attach_id", id).put("hasmore", false)
				.put("msg", base(r) + "upload/" + name);
	}

	// ---- pages

	/** The article as a page: its text rows, pictures and products. */
	synchronized Object articlePage(Backend.Req r) throws Exception {
		JSONObject a = article(r.p("articleid"));
		if (a == null)
			return html("文章不存在", "");
		StringBuilder body = new StringBuilder("<p>" + esc(author(r, a).getString("nickname")) + " " + a.getString("addtime") + "</p>");
		Matcher m = Pattern.compile("\\[(div|img|goods)#(.*?)#\\1\\]", Pattern.DOTALL).matcher(a.getString("content"));
		while (m.find()) {
			if (m.group(1).equals("div"))
				body.append("<p>").append(esc(m.group(2))).append("</p>");
			else if (m.group(1).equals("img") && attachments.containsKey(Integer.parseInt(m.group(2))))
				body.append("<img src=\"").append(base(r)).append(attachments.get(Integer.parseInt(m.group(2)))).append("\" width=\"100%\">");
			else if (m.group(1).equals("goods")) {
				JSONObject g = new JSONObject(m.group(2));
				body.append("<p><img src=\"").append(g.optString("pic_url")).append("\" width=\"80\">").append(esc(g.optString("title")))
						.append(" ￥").append(g.optString("price")).append("</p>");
			}
		}
		return html(a.getString("title"), body.toString());
	}

	/** about, appprivacy, appshare (with the sharing user's invitation code), appversion, ad (one ad's page). */
	synchronized Object page(Backend.Req r) throws Exception {
		if (r.p("key").equals("ad")) {
			JSONObject a = findAd(r.p("advertisingid"));
			return a == null ? null : html(a.getString("title"), (a.optString("pic").equals("") ? "" : "<img src=\"" + pic(r, a.getString("pic"))
					+ "\" width=\"100%\">") + "<p>" + esc(a.getString("description")) + "</p>");
		}
		JSONObject p = site.getJSONObject("pages").optJSONObject(r.p("key"));
		if (p == null)
			return null;
		String body = "<p>" + esc(p.getString("body")) + "</p>";
		JSONObject u = r.p("key").equals("appshare") ? server.users.user(r.i("userid")) : null;
		if (u != null)
			body += "<p>" + esc(u.getString("nickname")) + " 邀请你加入，邀请码：" + u.getString("invitecode") + "</p>";
		return html(p.getString("title"), body);
	}

	// ---- helpers

	/** The fields homedate and familyapp both start with. */
	private JSONObject head(Backend.Req r) throws Exception {
		JSONObject o = new JSONObject().put("status", "1").put("articleshare", articleUrl(r)).put("articleshow", articleUrl(r));
		for (String k : new String[] { "home_search_key", "fenlei_search_key", "pinpai_search_key", "hot_search_key" })
			o.put(k, site.getString(k));
		return o;
	}

	private JSONArray verifi() throws Exception {
		JSONArray v = new JSONArray(), src = site.getJSONArray("productverifi");
		for (int i = 0; i < src.length(); i++)
			v.put(new JSONObject().put("verifi", src.getString(i)));
		return v;
	}

	/** The ad floors of one place, with picture and link URLs. */
	JSONArray floors(Backend.Req r, String place) throws Exception {
		JSONArray out = new JSONArray(), src = ads.getJSONArray(place);
		for (int i = 0; i < src.length(); i++) {
			JSONObject f = src.getJSONObject(i);
			JSONArray data = new JSONArray();
			for (int j = 0; j < f.getJSONArray("data").length(); j++)
				data.put(ad(r, f.getJSONArray("data").getJSONObject(j)));
			out.put(new JSONObject().put("floorid", f.getString("floorid")).put("title", f.getString("title"))
					.put("titleimg", pic(r, f.getString("titleimg"))).put("style", f.getString("style"))
					.put("floorspace", f.getString("floorspace")).put("data", data));
		}
		return out;
	}

	/** One ad; its link is its real URL (or its page here) with the smh* parameters after the query; info is empty unless the data has one. */
	private JSONObject ad(Backend.Req r, JSONObject a) throws Exception {
		String url = a.optString("url");
		if (url.equals(""))
			url = base(r) + "index.php?app=home&ac=app_info&key=ad&advertisingid=" + a.getString("advertisingid");
		String open = a.optString("open").equals("") ? "" : url + (url.contains("?") ? "&" : "?") + a.getString("open");
		return new JSONObject().put("advertisingid", a.getString("advertisingid")).put("title", a.getString("title"))
				.put("pic", pic(r, a.optString("pic"))).put("open", open).put("scale", a.getString("scale"))
				.put("description", a.optString("description")).put("time", a.optInt("time")).put("info", a.has("info") ? a.getJSONObject("info") : new JSONObject().put("author", "").put("praise", "").put("view", ""));
	}

	private JSONObject findAd(String id) throws Exception {
		List<JSONObject> all = new ArrayList<JSONObject>();
		all.add(ads.getJSONObject("peacock"));
		all.add(ads.getJSONObject("appstart"));
		for (String place : new String[] { "home", "juhuasuan", "family", "article" })
			for (int i = 0; i < ads.getJSONArray(place).length(); i++)
				all.addAll(where(ads.getJSONArray(place).getJSONObject(i).getJSONArray("data"), a -> true));
		for (JSONObject a : all)
			if (a.getString("advertisingid").equals(id))
				return a;
		return null;
	}

	private JSONObject homeItem(Backend.Req r, JSONObject p) throws Exception {
		return new JSONObject().put("ImagePath", pic(r, p.getString("pic"))).put("title", p.getString("title"))
				.put("open_id", p.getString("open_id")).put("open_iid", p.getString("open_iid")).put("cid", p.getString("cid"))
				.put("price_wap", p.getString("price_wap")).put("reserve_price", p.getString("reserve_price"))
				.put("nick", p.getString("nick")).put("pic_url", pic(r, p.getString("pic"))).put("shop_name", p.getString("nick"))
				.put("tk_rate", p.getString("tk_rate"));
	}

	/** Products in the 聚划算 / search shape. */
	private JSONArray deals(Backend.Req r, List<JSONObject> list) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject p : list) {
			JSONObject o = new JSONObject(), shop = shop(p.getString("nick"));
			for (String k : new String[] { "coupon_end_time", "coupon_price", "coupon_rate", "coupon_start_time", "nick", "open_iid", "open_id" })
				o.put(k, p.getString(k));
			o.put("pic_url", pic(r, p.getString("pic"))).put("price", p.getString("price"))
					.put("seller_credit_score", shop.getString("seller_credit_score")).put("seller_id", shop.getString("seller_id"))
					.put("title", p.getString("title")).put("volume", p.getString("volume")).put("item_location", p.getString("item_location"))
					.put("price_wap", p.getString("price_wap"));
			out.put(o);
		}
		return out;
	}

	/** A page of shops, each with its first three products. */
	private JSONObject shopPage(Backend.Req r, List<JSONObject> all) throws Exception {
		int pg = Math.max(r.i("pageindex"), 1);
		JSONArray data = new JSONArray();
		for (JSONObject s : slice(all, pg, SHOP_PAGE)) {
			JSONArray items = new JSONArray();
			for (JSONObject p : slice(where(products, p -> p.getString("nick").equals(s.getString("nick"))), 1, 3))
				items.put(homeItem(r, p));
			data.put(new JSONObject().put("nick", s.getString("nick")).put("sid", s.getString("sid"))
					.put("pic_path", s.getString("pic_path")).put("data", items));
		}
		return new JSONObject().put("status", 1).put("logo", base(r) + "pic/").put("hasmore", pg * SHOP_PAGE < all.size()).put("data", data);
	}

	private JSONObject shop(String nick) throws Exception {
		List<JSONObject> s = where(shops, x -> x.getString("nick").equals(nick));
		return s.isEmpty() ? null : s.get(0);
	}

	private JSONObject article(String id) throws Exception {
		List<JSONObject> a = where(articleData.getJSONArray("articles"), x -> x.getString("articleid").equals(id));
		return a.isEmpty() ? null : a.get(0);
	}

	/** A page of articles, newest first, in the SpecialDataModel shape. */
	private JSONObject articles(Backend.Req r, List<JSONObject> all) throws Exception {
		int pg = Math.max(r.i("pageindex"), 1);
		all.sort((a, b) -> Integer.parseInt(b.optString("articleid")) - Integer.parseInt(a.optString("articleid")));
		JSONArray data = new JSONArray();
		for (JSONObject a : slice(all, pg, PAGE))
			data.put(articleItem(r, a));
		return new JSONObject().put("status", 1).put("articleshow", articleUrl(r)).put("articleshare", articleUrl(r))
				.put("hasmore", pg * PAGE < all.size()).put("data", data)
				.put("advertisings", pg == 1 ? floors(r, "article") : new JSONArray());
	}

	private JSONObject articleItem(Backend.Req r, JSONObject a) throws Exception {
		JSONObject u = author(r, a);
		return new JSONObject().put("cateid", a.getString("cateid")).put("title", a.getString("title"))
				.put("count_view", a.getString("count_view")).put("count_comment", a.getString("count_comment"))
				.put("photo", pic(r, a.getString("photo"))).put("articleid", a.getString("articleid")).put("scale", a.getString("scale"))
				.put("describe", a.getString("describe")).put("face", u.getString("face")).put("nickname", u.getString("nickname"))
				.put("isaudit", a.getString("isaudit")).put("addtime", a.getString("addtime"));
	}

	/** The writer's nickname and face: the user's own, or the article's byline. */
	private JSONObject author(Backend.Req r, JSONObject a) throws Exception {
		JSONObject u = server.users.user(a.getInt("userid"));
		return u == null ? new JSONObject().put("nickname", a.optString("nickname")).put("face", "")
				: new JSONObject().put("nickname", u.getString("nickname")).put("face", pic(r, u.getString("face")));
	}

	private String articleUrl(Backend.Req r) {
		return base(r) + "index.php?app=article&ac=show&articleid=";
	}

	private static String text(JSONObject p) throws Exception {
		return p.getString("title") + " " + p.getString("nick") + " " + p.getString("category_name");
	}

	/** Every word of the keyword occurs in the text ("" matches everything). */
	private static boolean matches(String text, String keyword) {
		for (String w : keyword.trim().toLowerCase().split("\\s+"))
			if (!text.toLowerCase().contains(w))
				return false;
		return true;
	}

	private interface Test extends Predicate<JSONObject> {
		boolean check(JSONObject o) throws Exception;

		default boolean test(JSONObject o) {
			try {
				return check(o);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static List<JSONObject> where(JSONArray a, Test t) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++)
			if (t.test(a.getJSONObject(i)))
				out.add(a.getJSONObject(i));
		return out;
	}

	private static List<JSONObject> slice(List<JSONObject> all, int pageindex, int size) {
		int from = Math.min((pageindex - 1) * size, all.size());
		return all.subList(from, Math.min(from + size, all.size()));
	}

	/** A picture: a name in the data is a placeholder under /pic/, a path ("upload/…", "pic/…") is served as is. */
	private static String pic(Backend.Req r, String name) {
		return name.equals("") || name.startsWith("http") ? name : base(r) + (name.contains("/") ? name : "pic/" + name + ".png");
	}

	private static String base(Backend.Req r) {
		return "http://" + r.host + "/";
	}

	private static JSONObject fail(String msg) throws Exception {
		return new JSONObject().put("status", 0).put("msg", msg);
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body
				+ "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
