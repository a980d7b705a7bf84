// Stands in for the app's PHP backend (users, sign-in, address, points log, codes, share and rebate records, points mall, messages).
package backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

	private final JSONArray users = (JSONArray) Backend.read("users.json");
	private final JSONArray goods = (JSONArray) Backend.read("redeem.json");
	private final JSONArray messages = (JSONArray) Backend.read("messages.json");
	private final JSONObject points = (JSONObject) Backend.read("points.json");
	/** Feedback sent through custom_msg: {userid, content, addtime}. */
	public final JSONArray feedback = new JSONArray();
	private int uploads;
	private final Backend backend;

	public UserApi(Backend b) {
		backend = b;
		b.route("user", "appapi", "login", this::login);
		b.route("user", "appapi", "create", this::create);
		b.route("user", "appapi", "information", this::information);
		b.route("user", "appapi", "edit", this::edit);
		b.route("user", "appapi", "uploadface", this::uploadface);
		b.route("user", "appapi", "sign", this::sign);
		b.route("user", "appapi", "get_address", this::getAddress);
		b.route("user", "appapi", "edit_address", this::editAddress);
		b.route("user", "appapi", "score_list", this::scoreList);
		b.route("alibc", "appapi", "invitecode", this::invitecode);
		b.route("alibc", "appapi", "fanligou", this::fanligou);
		b.route("article", "appapi", "share", this::share);
		b.route("redeem", "appapi", "goods_list", this::goodsList);
		b.route("redeem", "appapi", "detail", this::detail);
		b.route("redeem", "appapi", "page", this::page);
		b.route("redeem", "appapi", "redeem", this::redeem);
		b.route("message", "appapi", "unread", this::unread);
		b.route("message", "appapi", "list", this::messageList);
		b.route("message", "appapi", "look", this::look);
		b.route("message", "appapi", "custom_msg", this::customMsg);
	}

	public synchronized JSONObject user(int userid) {
		for (int i = 0; i < users.length(); i++)
			if (users.optJSONObject(i).optInt("userid") == userid)
				return users.optJSONObject(i);
		return null;
	}

	public synchronized void addPoints(int userid, int delta, String why) {
		JSONObject u = user(userid);
		if (u == null)
			return;
		try {
			u.put("count_score", u.getInt("count_score") + delta);
			u.getJSONArray("log").put(new JSONObject().put("scorename", why).put("score", String.valueOf(Math.abs(delta)))
					.put("status", delta < 0 ? "1" : "0").put("addtime", Backend.now()));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	synchronized Object login(Backend.Req r) throws Exception {
		JSONObject u = byKey("openid", r.p("openid"));
		return u == null ? fail("用户未注册") : ok("登录成功", u, r);
	}

	synchronized Object create(Backend.Req r) throws Exception {
		JSONObject u = byKey("openid", r.p("openid"));
		if (u != null)
			return ok("已注册", u, r);
		int id = 0;
		for (int i = 0; i < users.length(); i++)
			id = Math.max(id, users.getJSONObject(i).getInt("userid"));
		id++;
		u = new JSONObject().put("userid", id).put("openid", r.p("openid")).put("username", r.p("nickname"))
				.put("path", "").put("face", "pic/face.png").put("email", "").put("count_score", 0).put("lastsign", "")
				.put("continueNum", 0).put("invitecode", "YQ" + (1000 + id)).put("iscontract", "0").put("invitedby", 0)
				.put("log", new JSONArray()).put("read", new JSONArray()).put("shares", new JSONArray())
				.put("orders", new JSONArray()).put("redeems", new JSONArray());
		profile(u, r);
		if (!r.p("face").equals(""))
			u.put("face", save(id, r.p("face")));
		users.put(u);
		return ok("注册成功", u, r);
	}

	synchronized Object information(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		return u == null ? fail("用户不存在") : ok("", u, r);
	}

	synchronized Object edit(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		profile(u, r);
		u.put("username", r.p("username")).put("email", r.p("email"));
		if (!u.getString("iscontract").equals("2"))
			u.put("iscontract", r.p("iscontract"));
		return ok("修改成功", u, r);
	}

	synchronized Object uploadface(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null || r.p("face").equals(""))
			return fail("上传失败");
		u.put("face", save(u.getInt("userid"), r.p("face")));
		return ok("上传成功", u, r);
	}

	synchronized Object sign(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		String today = LocalDate.now().toString();
		if (u.getString("lastsign").equals(today))
			return fail("今天已经签到过了");
		boolean streak = u.getString("lastsign").equals(LocalDate.now().minusDays(1).toString());
		u.put("continueNum", streak ? u.getInt("continueNum") + 1 : 1).put("lastsign", today);
		addPoints(u.getInt("userid"), points.getInt("sign"), "签到");
		return ok("签到成功", u, r);
	}

	synchronized Object getAddress(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null || !u.has("address"))
			return fail("没有收货地址");
		return new JSONObject().put("status", 1).put("msg", "").put("data", u.getJSONObject("address"));
	}

	synchronized Object editAddress(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		JSONObject a = new JSONObject();
		for (String k : new String[] { "realname", "tel", "province", "city", "addressinfo" })
			a.put(k, r.p(k).trim());
		u.put("address", a);
		return new JSONObject().put("status", 1).put("msg", "收货地址保存成功");
	}

	synchronized Object scoreList(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		JSONArray log = u == null ? new JSONArray() : u.getJSONArray("log");
		return page(log, r.i("pageindex"), 5).put("advertisings", r.i("pageindex") <= 1 ? backend.catalogue.floors(r, "points") : new JSONArray());
	}

	synchronized Object invitecode(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		String code = r.p("code").trim();
		String msg;
		int status = 0;
		JSONObject c = byKey(points.getJSONArray("codes"), "code", code);
		JSONObject inviter = byKey("invitecode", code);
		if (u == null)
			msg = "请先登录";
		else if (c != null) {
			if (c.has("userid"))
				msg = "兑换码已使用";
			else {
				c.put("userid", u.getInt("userid"));
				addPoints(u.getInt("userid"), c.getInt("score"), "兑换码");
				msg = "兑换成功，获得" + c.getInt("score") + "奢币";
				status = 1;
			}
		} else if (inviter == null)
			msg = "兑换码或邀请码无效";
		else if (inviter == u)
			msg = "自己不能邀请自己诶。";
		else if (u.getInt("invitedby") > 0)
			msg = "您已经接受过邀请了";
		else {
			u.put("invitedby", inviter.getInt("userid"));
			addPoints(u.getInt("userid"), points.getInt("invited"), "接受邀请");
			addPoints(inviter.getInt("userid"), points.getInt("invite"), "邀请好友");
			msg = "接受邀请成功，获得" + points.getInt("invited") + "奢币";
			status = 1;
		}
		return new JSONObject().put("status", status).put("msg", msg).put("hasmore", false).put("data", "");
	}

	synchronized Object share(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		String key = r.p("cateid") + "/" + r.p("articleid");
		boolean first = byKey(u.getJSONArray("shares"), "key", key) == null;
		u.getJSONArray("shares").put(new JSONObject().put("key", key).put("addtime", Backend.now()));
		if (first)
			addPoints(u.getInt("userid"), points.getInt("share"), "分享");
		return ok(first ? "分享成功，获得" + points.getInt("share") + "奢币" : "分享成功", u, r);
	}

	synchronized Object fanligou(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null)
			return fail("用户不存在");
		if (byKey(u.getJSONArray("orders"), "orderid", r.p("orderid")) != null)
			return fail("订单已记录");
		u.getJSONArray("orders").put(new JSONObject().put("orderid", r.p("orderid")).put("open_id", r.p("open_id"))
				.put("open_iid", r.p("open_iid")).put("addtime", Backend.now()));
		addPoints(u.getInt("userid"), points.getInt("fanligou"), "返利购");
		return ok("返利成功", u, r);
	}

	synchronized Object goodsList(Backend.Req r) throws Exception {
		JSONObject o = page(goods, r.i("pageindex"), 4);
		JSONArray data = o.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject g = new JSONObject(data.getJSONObject(i).toString());
			data.put(i, g.put("photo", base(r) + g.getString("photo")));
		}
		return o.put("hasmore", String.valueOf(o.getBoolean("hasmore"))).put("advertisings", r.i("pageindex") <= 1 ? backend.catalogue.floors(r, "mall") : new JSONArray());
	}

	synchronized Object detail(Backend.Req r) throws Exception {
		JSONObject g = byKey(goods, "goodsid", r.p("goodsid"));
		if (g == null)
			return fail("商品不存在");
		JSONObject d = new JSONObject(g.toString()).put("photo", base(r) + g.getString("photo"));
		return new JSONObject().put("status", 1).put("hasmore", "").put("data", d)
				.put("appdetail", base(r) + "index.php?app=redeem&ac=appapi&ts=page&goodsid=" + g.getString("goodsid"));
	}

	synchronized Object page(Backend.Req r) throws Exception {
		JSONObject g = byKey(goods, "goodsid", r.p("goodsid"));
		if (g == null)
			return "<html><body>商品不存在</body></html>";
		return "<html><head><meta charset=\"utf-8\"><title>" + g.getString("title") + "</title></head><body><img src=\""
				+ base(r) + g.getString("photo") + "\" width=\"100%\"><h3>" + g.getString("title") + "</h3><p>所需奢币："
				+ g.getString("scores") + "</p><p>库存：" + g.getString("nums") + "</p><p>" + g.getString("content")
				+ "</p></body></html>";
	}

	synchronized Object redeem(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		JSONObject g = byKey(goods, "goodsid", r.p("goodsid"));
		if (u == null)
			return fail("请先登录");
		if (g == null)
			return fail("商品不存在");
		if (Integer.parseInt(g.getString("nums")) <= 0)
			return fail("库存不足");
		int scores = Integer.parseInt(g.getString("scores"));
		if (u.getInt("count_score") < scores)
			return fail("奢币不足");
		g.put("nums", String.valueOf(Integer.parseInt(g.getString("nums")) - 1));
		u.getJSONArray("redeems").put(new JSONObject().put("goodsid", g.getString("goodsid")).put("struser", r.p("struser"))
				.put("addtime", Backend.now()));
		addPoints(u.getInt("userid"), -scores, "兑换" + g.getString("title"));
		return ok("兑换成功", u, r);
	}

	synchronized Object unread(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		int n = 0;
		if (u != null)
			for (int i = 0; i < messages.length(); i++)
				if (!isRead(u, messages.getJSONObject(i).getString("messageid")))
					n++;
		return new JSONObject().put("status", 1).put("system", n);
	}

	synchronized Object messageList(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		JSONArray all = new JSONArray();
		for (int i = messages.length() - 1; i >= 0; i--) {
			JSONObject m = new JSONObject(messages.getJSONObject(i).toString());
			m.put("isread", u != null && isRead(u, m.getString("messageid")) ? "1" : "0");
			if (!m.getString("open").equals(""))
				m.put("open", base(r) + m.getString("open").substring(1));
			if (!m.getString("photo").equals(""))
				m.put("photo", base(r) + m.getString("photo"));
			all.put(m);
		}
		return page(all, r.i("pageindex"), 5).put("advertisings", r.i("pageindex") <= 1 ? backend.catalogue.floors(r, "notice") : new JSONArray());
	}

	synchronized Object look(Backend.Req r) throws Exception {
		JSONObject u = user(r.i("userid"));
		if (u == null || byKey(messages, "messageid", r.p("messageid")) == null)
			return fail("消息不存在");
		if (!isRead(u, r.p("messageid")))
			u.getJSONArray("read").put(r.p("messageid"));
		return new JSONObject().put("status", 1).put("msg", "");
	}

	synchronized Object customMsg(Backend.Req r) throws Exception {
		if (r.p("content").equals(""))
			return fail("内容不能为空");
		feedback.put(new JSONObject().put("userid", r.i("userid")).put("content", r.p("content")).put("addtime", Backend.now()));
		return new JSONObject().put("status", 1).put("msg", "提交成功");
	}

	/** The success answer: status 1 with data.userinfo. */
	private JSONObject ok(String msg, JSONObject u, Backend.Req r) throws Exception {
		String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
		String last = u.getString("lastsign");
		String face = u.getString("face");
		JSONObject o = new JSONObject().put("userid", u.getInt("userid"));
		for (String k : new String[] { "username", "nickname", "path", "email", "phone", "province", "city", "age", "sex",
				"iscontract", "about" })
			o.put(k, u.getString(k));
		o.put("face", face.startsWith("http") ? face : base(r) + face).put("count_score", String.valueOf(u.getInt("count_score")))
				.put("issign", last.equals(today) ? "1" : "0")
				.put("continueNum", String.valueOf(last.equals(today) || last.equals(yesterday) ? u.getInt("continueNum") : 0))
				.put("msg", "邀请好友填写您的邀请码，双方都得奢币【邀请码：" + u.getString("invitecode") + "】");
		return new JSONObject().put("status", 1).put("msg", msg).put("data", new JSONObject().put("userinfo", o));
	}

	/** A failure answer: no data. */
	private static JSONObject fail(String msg) throws Exception {
		return new JSONObject().put("status", 0).put("msg", msg);
	}

	/** Fields the register and edit forms both send. */
	private static void profile(JSONObject u, Backend.Req r) throws Exception {
		u.put("nickname", r.p("nickname")).put("phone", r.p("phone")).put("province", r.p("province").trim())
				.put("city", r.p("city").trim()).put("sex", r.p("sex")).put("about", r.p("about"));
		if (!r.p("age").equals("") || !u.has("age"))
			u.put("age", r.p("age").equals("") ? "18" : r.p("age"));
	}

	/** Keeps an uploaded Base64 picture in target/backend-upload/ (served by the core under /upload/); answers its path. */
	private String save(int userid, String base64) {
		String name = "face_" + userid + "_" + (++uploads) + ".jpg";
		try {
			Path dir = Paths.get("target", "backend-upload");
			Files.createDirectories(dir);
			Files.write(dir.resolve(name), Base64.getMimeDecoder().decode(base64));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return "upload/" + name;
	}

	/** One page of a list: {status, hasmore, data}. */
	private static JSONObject page(JSONArray all, int pageindex, int size) throws Exception {
		int from = (Math.max(pageindex, 1) - 1) * size;
		JSONArray data = new JSONArray();
		for (int i = from; i < all.length() && i < from + size; i++)
			data.put(all.get(i));
		return new JSONObject().put("status", 1).put("hasmore", from + size < all.length()).put("data", data);
	}

	private JSONObject byKey(String key, String value) throws Exception {
		return byKey(users, key, value);
	}

	private static JSONObject byKey(JSONArray a, String key, String value) throws Exception {
		for (int i = 0; i < a.length(); i++)
			if (!value.equals("") && a.getJSONObject(i).optString(key).equals(value))
				return a.getJSONObject(i);
		return null;
	}

	private static boolean isRead(JSONObject u, String messageid) throws Exception {
		JSONArray a = u.getJSONArray("read");
		for (int i = 0; i < a.length(); i++)
			if (a.getString(i).equals(messageid))
				return true;
		return false;
	}

	/** "http://<host>/" of the request, for picture and page URLs. */
	private static String base(Backend.Req r) {
		return "http://" + r.host + "/";
	}
}
