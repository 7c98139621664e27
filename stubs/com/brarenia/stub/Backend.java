/*
 * Each request is handled by serve: a path outside /api/ returns the bytes of an uploaded file
 * record whose filepath matches it, or else a file under the files folder. Any other path is split
 * into the route key and the rest, and its query and form pairs are merged, with body values
 * replacing query values of the same name. The session cookie then picks the user, and the Op
 * registered for the verb and key runs while the Backend class lock is held; start and stop take
 * the same lock. A Fail becomes its status with the message in a JSON array, and any other
 * exception becomes status 500. Records are JSONObjects appended to per-table lists, and first()
 * returns the most recently added match.
 */
package com.brarenia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which can't be had. An HTTP server on 127.0.0.1 at the
 * port of R.string.server_host (18080): a request NetEngine builds arrives at
 * /api/&lt;key&gt;[/&lt;rest&gt;], the key being the endpoint's string resource name in lower case, and
 * is answered from one in-memory store through the route table in the static block. Uploaded
 * files, and the operator's files in stubs/files, are served from the root by their file path.
 * <p>
 * What the app sends is kept until stop(); what only the operator writes (foods and recipes,
 * sports, newsletters, encyclopedia entries, products, experts, version records) is read at start
 * from stubs/backend-data.json in the working directory (the system property backend.data may
 * name another file). Plans, quotas, scores and assessments are derived from the request, the
 * user's uploads and that data.
 * <p>
 * Conventions: writes answer [true] or [false]; lists are JSON arrays, newest first, cut by
 * since_id (items older than it; with page, the items at and older than it), page (from 1) and
 * count (20); an error is an HTTP status (401 bad login, 403 no session, 404 unknown id, 406
 * refused) with a JSON array holding the message. The SMS gateway is not rebuilt: the code it
 * would text is printed. Billing answers unpaid: orders stay in checkout, no membership card exists.
 */
public class Backend {
	/** The port of R.string.server_host. */
	static final String TRUE = "[true]", FALSE = "[false]", SESSION = "SESSbackend", SEP = "#$$#";
	static final String[] MEALS = { "早餐", "午餐", "晚餐", "零食" };
	static final String[] MEAL_KEYS = { "breakfast", "lunch", "dinner", "add_meal" };
	static final String[] PA_KEYS = { "life", "aerobics", "muscles", "bones" };
	static final String[] FOOD_NUMBERS = { "starchy_foods", "meats", "soy", "vegetables", "fruits", "milk",
			"whole_grains", "drybeans_peas", "starchy_vegetables", "orange_vegetables", "drkgreen_vegetables",
			"fungi_algae", "other_vegetables", "solid_fats", "added_sugars", "alcohol", "calories", "protein",
			"carbohydrate", "fat", "cholesterrol", "calcium", "sodium", "potassium", "folate", "iron", "zinc",
			"magnesium", "vitamin_a", "thiamin", "riboflavin", "niacin", "vitamin_c", "vitamin_d", "vitamin_e",
			"dietary_fiber" };
	static final String[] FOOD_TEXTS = { "picture", "thumb", "flavor", "ingredients_details", "directions",
			"amount_factor", "serving_unit", "canbie", "category", "shopping", "province" };

	interface Op {
		Object run(Req r) throws Exception;
	}

	/** A request: verb, route key, the rest of the path, parameters from query and form, the session user. */
	static class Req {
		String verb, key, rest, sid, cookie, host;
		final Map<String, String> p = new HashMap<String, String>();
		JSONObject user;

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}

		long n(String k, long d) {
			try {
				return (long) Double.parseDouble(p(k).trim());
			} catch (NumberFormatException e) {
				return d;
			}
		}

		/** The user a request speaks for: its uid parameter, else the session's. */
		String me() {
			String u = p("uid");
			return u.matches("[1-9]\\d*") ? u : user == null ? "0" : s(user, "uid");
		}

		/** The id in the path after the key, else the given parameter. */
		String id(String param) {
			return rest.isEmpty() ? p(param) : rest;
		}
	}

	/** A refusal: an HTTP status with its message. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static final Map<String, List<JSONObject>> db = new HashMap<String, List<JSONObject>>();
	static final Map<String, String> sessions = new HashMap<String, String>();
	static final Map<String, String[]> codes = new HashMap<String, String[]>();
	static final Map<String, Op> routes = new HashMap<String, Op>();
	static final Random random = new Random();
	static long seq = 1000;
	static HttpServer server;
	/** The operator's files (pictures, downloads), served from the root by their path: files/ beside the data file. */
	static File files;

	static void on(String verb, Op op, String... keys) {
		for (String key : keys)
			routes.put(verb + " " + key, op);
	}

	// The route table: verb, operation, route keys.
	static {
		// accounts, sessions, third-party sign-in
		on("POST", Backend::login, "login_path");
		on("POST", r -> {
			if (r.user == null)
				throw new Fail(406, "User is not logged in.");
			sessions.remove(r.sid);
			return TRUE;
		}, "logout_path");
		on("POST", r -> register(r, r.p("username"), r.p("qinzi_name")), "register_path", "register_with_phone");
		on("POST", r -> register(r, r.p("name"), r.p("qinzhi_name")), "register_with_phone_child");
		on("POST", Backend::sendCode, "get_verify_code");
		on("POST", Backend::checkCode, "check_verity_code");
		on("POST", r -> {
			JSONObject u = user(r.me());
			if (!passOk(u, r.p("password")))
				return "[\"Wrong password.\"]";
			put(u, "pass", r.p("new_password"));
			return TRUE;
		}, "changepassword");
		on("GET", r -> {
			JSONObject u = account(r.rest);
			return u == null || s(u, "question1").isEmpty() ? "[]"
					: arr(o("question1", s(u, "question1"), "question2", s(u, "question2")));
		}, "pwd_question");
		on("POST", r -> {
			JSONObject u = user(r.id("uid"));
			for (String k : new String[] { "question1", "answer1", "question2", "answer2" })
				put(u, k, r.p(k));
			return TRUE;
		}, "pwd_question");
		on("POST", r -> {
			JSONObject u = r.p("username").isEmpty() ? user(r.me()) : account(r.p("username"));
			if (u == null || !s(u, "answer1").equals(r.p("answer1")) || !s(u, "answer2").equals(r.p("answer2")))
				return FALSE;
			if (!r.p("password").isEmpty())
				put(u, "pass", r.p("password"));
			return TRUE;
		}, "resetpwd");
		on("GET", r -> o("uid", s(me(r), "uid"), "user", userOut(me(r)), "realname", s(me(r), "realname"),
				"nickname", s(me(r), "nickname")), "user_ext_info");
		on("POST", r -> {
			for (String k : new String[] { "realname", "nickname" })
				if (r.p.containsKey(k))
					put(me(r), k, r.p(k));
			return TRUE;
		}, "user_ext_info");
		on("POST", Backend::tpLogin, "tplogin1");
		on("POST", Backend::tpBind, "tpbind");
		on("GET", r -> {
			List<JSONObject> l = where("tp", x -> s(x, "uid").equals(s(me(r), "uid"))
					&& (r.rest.equals("0") || s(x, "pid").equals(r.rest)));
			if (l.isEmpty())
				throw new Fail(404, "Not Found: No user binding information found for the specified provider id.");
			return arr(l);
		}, "tpinfo");
		on("POST", r -> {
			if (!t("tp").removeIf(x -> s(x, "uid").equals(s(me(r), "uid")) && s(x, "pid").equals(r.p("pid"))
					&& (s(x, "open_id").equals(r.p("open_id")) || s(x, "access_token").equals(r.p("open_id")))))
				throw new Fail(404, "No such binding.");
			return o("pid", r.p("pid"), "unbind", true);
		}, "tpunbind");

		// profile, users, follows and flags
		on("POST", keep("phr", "uid"), "init_phr");
		on("GET", r -> {
			JSONObject p = phr(user(r.rest));
			return p == null ? FALSE : p;
		}, "get_phr");
		on("GET", r -> {
			JSONObject q = quota(r.rest.isEmpty() ? s(me(r), "uid") : r.rest);
			return q == null ? FALSE : q;
		}, "get_dietary_pattern");
		on("POST", r -> {
			JSONObject f = saveFile(r, "sites/default/files/pictures/" + r.p("filename"), r.p("file_content"));
			put(user(r.me()), "picture", s(f, "filepath"));
			return o("fid", f.opt("fid"), "picture", s(f, "filepath"));
		}, "up_userpic");
		on("GET", r -> {
			JSONObject u = account(r.rest);
			if (u == null)
				throw new Fail(404, "User not found.");
			return o("uid", u.opt("uid"), "name", s(u, "name"), "picture", s(u, "picture"));
		}, "get_user_info");
		on("GET", r -> {
			String uid = s(user(r.rest), "uid");
			int points = 10 * (where("weibo", x -> s(x, "uid").equals(uid)).size()
					+ where("comment", x -> s(x, "uid").equals(uid)).size())
					+ 5 * where("track", x -> s(x, "uid").equals(uid)).size();
			return o("uid", uid, "points", points);
		}, "user_point");
		on("POST", r -> page(r, where("user", x -> x.has("pass") && has(x, r.p("keywords") + r.p("nickname"),
				"name", "nickname")), "uid", (x, q) -> o("uid", s(x, "uid"), "name", s(x, "name"), "picture",
				s(x, "picture"), "flag_status", flagged(q.me(), "follow", s(x, "uid")) ? "1" : "0")),
				"inquery_user_search", "search_friend");
		on("GET", r -> r.p.containsKey("content_id")
				? page(r, where("flag", x -> s(x, "flag_name").equals("follow") && s(x, "content_id").equals(r.p("content_id"))), "id",
						(x, q) -> o("uid", s(x, "uid"), "beiguanzhu_name", s(user(s(x, "uid")), "name"), "beiguanzhu_pic", s(user(s(x, "uid")), "picture")))
				: page(r, where("flag", x -> s(x, "flag_name").equals("follow") && s(x, "uid").equals(r.me())), "id",
						(x, q) -> o("content_id", s(x, "content_id"), "guanzhu_name", s(user(s(x, "content_id")), "name"), "guanzhu_pic", s(user(s(x, "content_id")), "picture"))),
				"follow");
		on("POST", r -> flagged(r.me(), r.p("flag_name"), r.p("content_id")) ? TRUE : FALSE, "flag_check");
		on("POST", r -> flag(r.me(), r.p("flag_name"), r.p("content_id"), "flag".equals(r.p("action"))) ? TRUE : FALSE,
				"flag_status");

		// health records, assessments and derived views
		on("POST", save("track"), "healthy_track");
		on("GET", r -> arr(range(r, "track", r.rest)), "get_healthy_data");
		on("GET", r -> {
			double h = height(phrRec(r.rest));
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject x : range(r, "track", r.rest))
				if (num(s(x, "weight")) > 0 && h > 0)
					l.add(o("riqi", s(x, "rili"), "bmi", "" + r1(num(s(x, "weight")) / h / h)));
			return arr(l);
		}, "get_bmi_data");
		on("GET", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject x : range(r, "sport", r.rest))
				l.add(o("rili", s(x, "created"), "calories", s(x, "energy").isEmpty() ? "0" : s(x, "energy")));
			return arr(l);
		}, "get_calories_data");
		on("POST", keep("check", "uid"), "health_check");
		on("POST", r -> assess(r.me()), "health_assessment");
		on("POST", r -> o("health_indicators", indicators(r.me())), "homepage");
		on("GET", r -> {
			JSONObject h = last("heredity", r.rest);
			if (h == null)
				return "[]";
			String[] names = { "gout", "obesity", "diabetes", "hypertension" };
			JSONObject x = new JSONObject();
			for (String n : names)
				put(x, n + "_result", num(s(h, n)) == 0 ? "遗传风险低" : num(s(h, n)) == 1 ? "有一定遗传风险，注意预防" : "遗传风险较高，建议定期检查");
			return x;
		}, "heredity");
		on("POST", keep("heredity", "uid"), "heredity");
		on("GET", r -> {
			JSONObject d = last("survey", r.rest);
			return d == null ? "[]" : arr(dietScore(d));
		}, "dietarysurvey");
		on("POST", keep("survey", "uid"), "dietarysurvey");
		on("POST", r -> myPlan(r.me(), r.p("year"), r.p("week")), "myyesudoo");
		on("GET", r -> arr(range(r, "target", r.rest)), "targetadolescent");
		on("POST", save("target"), "targetadolescent");
		on("GET", r -> {
			JSONObject x = last("target", r.rest);
			List<JSONObject> l = new ArrayList<JSONObject>();
			if (x != null)
				for (String k : new String[] { "Hb", "Ca_total", "Zn", "Fe", "VD", "Pb" })
					l.add(o("item", k, "value", s(x, k), "advice", num(s(x, k)) == 0 ? "未检测" : "请参照参考范围复查"));
			return arr(l);
		}, "adviceadolescent");
		on("POST", save("supplement"), "nutrition_up_path");
		on("POST", save("supplement_child"), "nutrition_up_child_path");
		on("GET", r -> arr(range(r, "supplement_child", r.rest)), "nutrition_up_child_path");
		on("GET", r -> arr(range(r, "supplement", r.rest)), "asses_supplement");
		on("GET", r -> {
			JSONObject x = last("supplement", r.rest);
			return x == null ? "[]" : arr(x);
		}, "supplement_assessment", "nutrition_advice");
		on("GET", r -> product(r.rest), "nutrition_products");
		on("POST", r -> {
			JSONObject q = quota(r.me());
			double disc = q == null ? 0 : value(q, "field_discretionary_calorie");
			double alcohol = disc * 0.5 / 7 / Math.max(num(r.p("percentage")), 1) * 100 / 0.8;
			return arr(o("solid_fat", "" + r1(disc * 0.5 / 9), "added_sugar", "" + r1(disc * 0.5 / 4), "alcohol",
					"" + Math.round(alcohol)));
		}, "bad_calories");
		on("GET", r -> {
			String uid = s(me(r), "uid");
			long from = r.n("start_time", 0), to = r.n("end_time", Long.MAX_VALUE);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (String table : new String[] { "track", "sport", "weibo" })
				for (JSONObject x : where(table, x -> s(x, "uid").equals(uid) && x.optLong("created") >= from && x.optLong("created") <= to))
					if (r.p("type").isEmpty() || r.p("type").equals(table))
						l.add(o("id", x.opt("id"), "type", table, "created", x.opt("created"), "content", x));
			return page(r, l, "created", null);
		}, "timeline");
		on("GET", r -> {
			long from = r.n("start_date", now()) - r.n("days", 30) * 86400;
			return arr(where("file", x -> s(x, "uid").equals(s(me(r), "uid")) && x.optLong("created") >= from));
		}, "timeline_bgimage");

		// sport
		on("POST", r -> {
			JSONObject p = phrRec(r.me());
			if (p != null && s(p, "pal").startsWith("sedentary"))
				throw new Fail(406, "Please fill in your energy_level info first");
			quotaLeft("pa", r.me(), r.p("year"), r.p("week"));
			insert("pa", r);
			return TRUE;
		}, "pa_schedule");
		on("GET", r -> o("year", r.p("year"), "week", r.p("week"), "schedules",
				arr(weekSport(r.rest, r.p("year"), r.p("week")))), "pa_schedule");
		on("POST", r -> copyLast("pa", r), "pa_schedule_as_last");
		on("POST", r -> {
			quotaLeft("diet", r.me(), r.p("year"), r.p("week"));
			insert("diet", r);
			return TRUE;
		}, "dietary_questionnaire", "dietary_questionnaire_atkins");
		on("POST", r -> copyLast("diet", r), "dietary_questionnaire_as_last");
		on("POST", Backend::sporters, "yuedongmi");
		on("PUT", Backend::sporters, "yuedongmi");
		on("POST", r -> {
			t("sporter").removeIf(x -> s(x, "uid").equals(r.me()));
			return TRUE;
		}, "yueyoumi_pa");
		on("POST", save("sport"), "upload_sport", "get_sport_reality");

		// diet plans, menus, foods
		on("GET", r -> weekPlan(r.rest, r.p("year"), r.p("week")), "down_dietary_plan", "get_recipe_data");
		on("POST", r -> {
			t("menu").removeIf(x -> s(x, "uid").equals(r.me()) && s(x, "year").equals(r.p("year")) && s(x, "week").equals(r.p("week")));
			return TRUE;
		}, "recalculate_recipe");
		on("POST", Backend::foodMenu, "foodmenu", "ad_foodmenu");
		on("POST", keep("menu", "uid", "year", "week", "xingqi"), "menu_sumbit");
		on("GET", r -> food(food(r.rest)), "getfood");
		on("POST", r -> {
			JSONObject f = food(food(r.p("id")));
			return o("nid", f.opt("nid"), "food_name", s(f, "food_name"), "ingredients_details",
					s(f, "ingredients_details"), "directions", s(f, "directions"));
		}, "food_direction");
		on("POST", r -> {
			List<JSONObject> foods = t("foods");
			int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (int i = 0; i < Math.min(4, foods.size()); i++)
				l.add(put(food(foods.get((today - i + foods.size() * 4) % foods.size())), "status", i == 0 ? "new" : "old"));
			return arr(l);
		}, "get_foodpick");
		on("POST", Backend::foodSport, "food_pa");
		on("POST", r -> {
			List<String> l = new ArrayList<String>();
			for (JSONObject f : where("foods", x -> has(x, r.p("keyword"), "food_name")))
				l.add(s(f, "food_name"));
			return new JSONArray(l);
		}, "foodname_query");
		on("POST", r -> arr(foods(where("foods", x -> has(x, r.p("keywords"), "food_name")
				&& (num(s(x, r.p("field"))) > 0 || !x.has(r.p("field")) && !Arrays.asList(FOOD_NUMBERS).contains(r.p("field")))))),
				"food_query");
		on("POST", r -> names(where("foods", x -> has(x, r.p("food"), "food_name")), (int) r.n("sid", 0), (int) r.n("count", 20)),
				"searchfood");
		on("POST", r -> {
			List<JSONObject> l = where("foods", x -> s(x, "province").equals(r.p("province")));
			return names(l.isEmpty() ? t("foods") : l, 0, 20);
		}, "searchfristfood");
		on("POST", r -> {
			JSONObject old = food(r.p("id"));
			List<JSONObject> l = new ArrayList<JSONObject>();
			// Foods of the same kind, else foods served at the same meal, with the amount giving the same energy.
			List<JSONObject> same = where("foods", x -> old != null && x != old && has(x, r.p("key_name"), "food_name")
					&& s(x, "category").equals(s(old, "category")));
			if (same.isEmpty())
				same = where("foods", x -> old != null && x != old && has(x, r.p("key_name"), "food_name")
						&& s(x, "canbie").contains(s(old, "canbie").split(",")[0]));
			for (JSONObject f : same)
				l.add(o("nid", s(f, "nid"), "name", s(f, "food_name"), "recommand", s(f, "category").equals(s(old, "category"))
						? "同类食物" : "同餐食物", "amount",
						"" + r1(num(r.p("amount")) * num(s(old, "calories")) / Math.max(num(s(f, "calories")), 1))));
			return arr(l);
		}, "food_replace_request");
		on("POST", Backend::replaceFood, "food_replace");
		on("POST", r -> {
			JSONObject x = new JSONObject();
			List<JSONObject> local = where("foods", f -> s(f, "province").equals(r.p("province")));
			for (JSONObject f : local.isEmpty() ? t("foods") : local) {
				if (!x.has(s(f, "category")))
					put(x, s(f, "category"), new JSONArray());
				x.optJSONArray(s(f, "category")).put(o("picture", s(f, "picture"), "name", s(f, "food_name")));
				if ("recipe".equals(s(f, "type")))
					put(x, "classic_dishes", (x.has("classic_dishes") ? x.optJSONArray("classic_dishes") : new JSONArray())
							.put(o("picture", s(f, "picture"), "name", s(f, "food_name"))));
			}
			return x;
		}, "arealikeoptions");
		on("POST", keep("foodlike", "uid"), "arealikeresult");
		on("POST", Backend::shoppingList, "shoppinglist");
		on("POST", keep("shopping", "uid", "from_date", "to_date"), "shoppinglistup");
		on("POST", keep("school", "uid"), "schooldiet");

		// collections and shared plans
		on("GET", r -> collected(r, "food"), "collect_food");
		on("GET", r -> collected(r, "daymeal"), "collect_day");
		on("GET", r -> collected(r, "meal"), "collect_meal");
		on("GET", r -> collected(r, "pa"), "collect_week");
		on("POST", r -> collect(r, "food", r.me(), null), "collect_food");
		on("POST", r -> collect(r, "daymeal", r.me(), null), "collect_day");
		on("POST", r -> collect(r, "meal", r.me(), null), "collect_meal");
		on("POST", r -> collect(r, "pa", r.me(), null), "collect_week");
		on("POST", r -> uncollect(r, "food", "nid", r.p("nid")), "deletefood");
		on("POST", r -> uncollect(r, "daymeal", "id", r.p("dmid")), "deleteday");
		on("POST", r -> uncollect(r, "meal", "id", r.p("mid")), "deletemeal");
		on("POST", r -> uncollect(r, "pa", "id", r.p("pid")), "deleteweek");
		on("POST", r -> share(r, "food"), "sharefood");
		on("POST", r -> share(r, "meal"), "sharemeal");
		on("POST", r -> share(r, "daymeal"), "shareday");
		on("POST", r -> share(r, "pa"), "shareweek");
		on("GET", r -> {
			JSONObject post = post(r.rest);
			return content(s(post, "share_type"), post);
		}, "getsharedata");
		on("POST", r -> {
			// A shared food goes by the food's own nid, which is all its screen holds.
			if ("food".equals(r.p("share_type")))
				return collect(r, "food", s(me(r), "uid"), o("nid", r.p("share_id")));
			JSONObject post = post(r.p("share_id"));
			return collect(r, s(post, "share_type"), s(post, "uid"), post);
		}, "collect_share", "collectshare");

		// weibo posts and comments
		on("GET", r -> r.rest.isEmpty()
				? page(r, where("weibo", x -> r.p("sender").isEmpty() || s(x, "uid").equals(r.p("sender"))), "id", Backend::weiboView)
				: weiboView(byId("weibo", r.rest), r), "weibo");
		on("POST", r -> weiboView(newWeibo(r, r.p("message"), r.p("fid")), r), "weibo");
		on("PUT", r -> {
			JSONObject w = own(byId("weibo", r.rest), r);
			put(put(w, "text", r.p("message")), "message", r.p("message"));
			return weiboView(w, r);
		}, "weibo");
		on("DELETE", r -> t("weibo").remove(own(byId("weibo", r.rest), r)) ? TRUE : FALSE, "weibo");
		on("POST", r -> {
			JSONObject w = newWeibo(r, r.p("body"), r.p("field_blog_img[][fid]"));
			for (String g : groupsOf(r))
				newTopic(r, g, r.p("title"), r.p("body"), w);
			return weiboView(w, r);
		}, "createblog");
		on("POST", r -> page(r, where("weibo", x -> circle(r.me()).contains(s(x, "uid"))), "id", Backend::weiboView),
				"weibo_home");
		on("POST", r -> mixed(r, where("weibo", x -> circle(r.me()).contains(s(x, "uid"))),
				where("node", x -> topic(x) && flagged(r.me(), "og", s(x, "belongs_og_id")))), "weibo_og_home");
		on("GET", r -> mixed(r, t("weibo"), where("node", Backend::topic)), "all_weibo_og");
		on("POST", r -> page(r, atMe(r.me()), "id", Backend::weiboView), "at_weibo");
		on("POST", r -> o("count", atMe(s(me(r), "uid")).size()), "get_atweibo_num");
		on("GET", r -> page(r, where("comment", x -> s(x, "target").equals(r.p("sid"))), "id", null), "weibo_comment");
		on("POST", r -> comment(r, post(r.p("sid"))), "weibo_comment");
		on("DELETE", r -> t("comment").remove(own(byId("comment", r.rest), r)) ? TRUE : FALSE, "weibo_comment");
		on("POST", r -> page(r, where("weibo", x -> has(x, r.p("search_content"), "text", "title")), "id", Backend::weiboView),
				"weibosearch");
		on("POST", r -> page(r, where("node", x -> topic(x) && has(x, r.p("search_content"), "title", "body")), "id",
				Backend::topicView), "topicsearch");
		on("POST", r -> {
			String type = r.p("item").isEmpty() ? r.p("share_type") : r.p("item");
			String kind = type.equals("recipe_daily") ? "daymeal" : type.equals("pa_schedule") ? "pa" : type;
			Predicate<JSONObject> shared = x -> "1".equals(s(x, "share_flag")) && (kind.isEmpty() || kind.equals(s(x, "share_type")))
					&& has(x, r.p("keywords"), "text", "title", "body");
			return mixed(r, where("weibo", shared), where("node", x -> topic(x) && shared.test(x)
					&& (r.p("scope").isEmpty() || s(x, "belongs_og_id").equals(r.p("scope")))));
		}, "share_list");

		// groups, topics, events (nodes) and their comments
		on("GET", r -> page(r, where("node", Backend::group), "id", Backend::groupView), "get_allgroup");
		on("POST", r -> page(r, where("node", x -> group(x) && s(x, "uid").equals(r.me())), "id", Backend::groupView),
				"icreated_group");
		on("POST", r -> page(r, where("node", x -> group(x) && flagged(r.me(), "og", s(x, "nid"))), "id", Backend::groupView),
				"iattend_group");
		on("POST", r -> groupView(byId("node", r.p("og_nid")), r), "group_details");
		on("POST", r -> flag(r.me(), "og", s(byId("node", r.p("nid")), "nid"), "create".equals(r.rest)) ? TRUE : FALSE,
				"group_state");
		on("POST", r -> page(r, where("user", x -> flagged(s(x, "uid"), "og", r.p("nid"))), "uid",
				(x, q) -> o("uid", s(x, "uid"), "name", s(x, "name"), "user_pic_url", s(x, "picture"))), "og_members");
		on("POST", Backend::newNode, "node_path");
		on("GET", r -> nodeView(r.rest, r), "node_path");
		on("POST", r -> page(r, where("node", x -> topic(x) && flagged(r.me(), "og", s(x, "belongs_og_id"))), "id",
				Backend::topicView), "get_allgroup_topic");
		on("GET", r -> page(r, where("node", x -> topic(x) && (r.p("gid").isEmpty() || s(x, "belongs_og_id").equals(r.p("gid")))),
				"id", Backend::topicView), "get_onegroup_topic");
		on("DELETE", r -> t("node").remove(own(byId("node", r.rest), r)) ? TRUE : FALSE, "get_onegroup_topic");
		on("POST", r -> comment(r, nodeOf(r.p("nid"))), "node_comment");
		on("GET", r -> page(r, where("comment", x -> s(x, "target").equals(r.p("nid"))), "id", null), "node_comment_custom");
		on("GET", r -> page(r, where("node", Backend::event), "id", Backend::eventView), "get_new_publish_event");
		on("POST", r -> page(r, where("node", x -> event(x) && flagged(r.me(), "event", s(x, "nid"))), "id",
				Backend::eventView), "iattend_event");
		on("POST", r -> page(r, where("node", x -> event(x) && s(x, "uid").equals(r.me())), "id", Backend::eventView),
				"ipublish_event");
		on("POST", r -> page(r, where("node", x -> event(x) && has(x, r.p("key_name"), "title", "body", "location")), "id",
				Backend::eventView), "get_search_event");
		on("POST", r -> page(r, where("user", x -> flagged(s(x, "uid"), "event", r.p("nid"))), "uid",
				(x, q) -> o("uid", s(x, "uid"), "name", s(x, "name"), "user_pic", s(x, "picture"))), "event_users");

		// files
		on("POST", r -> {
			JSONObject f = saveFile(r, r.p("filepath"), r.p("file"));
			return o("fid", f.opt("fid"), "uri", "api/file_path/" + f.opt("fid"), "filepath", s(f, "filepath"));
		}, "file_path");
		on("GET", r -> {
			JSONObject f = byId("file", r.rest);
			return o("fid", f.opt("fid"), "filename", s(f, "filename"), "filepath", s(f, "filepath"), "file", s(f, "file"));
		}, "file_path");

		// consultations and experts
		on("POST", r -> {
			JSONObject f = r.p("file").isEmpty() ? null : consultFile(r);
			add("consult", r.me(), "description", r.p("description"), "status", 1, "q_status", 0, "comment", "",
					"doctor", "", "changed", now(), "filepath", f == null ? "" : s(f, "filepath"));
			return TRUE;
		}, "consultation_online");
		on("GET", r -> page(r, where("consult", x -> x.optInt("status") == 2), "id", Backend::consultView), "consultation_online");
		on("POST", r -> page(r, where("consult", x -> x.optInt("status") == 2 && has(x, r.p("search_content"), "description", "comment")), "id",
				Backend::consultView), "keyconsult");
		on("POST", r -> page(r, where("consult", x -> s(x, "uid").equals(r.me())), "id", Backend::consultView),
				"consultation_mypath");
		on("POST", r -> page(r, where("consult", x -> s(x, "doctor").equals(r.me()) && x.optLong("changed") > r.n("changed", 0)),
				"id", Backend::consultView), "consultation_myanswer");
		on("POST", r -> page(r, where("consult", x -> x.optInt("status") == 1), "id", Backend::consultView),
				"consultation_uncomment");
		on("GET", r -> page(r, where("comment", x -> s(x, "target").equals(r.p("id"))), "id", null),
				"consultation_online_comment");
		on("POST", Backend::answer, "consultation_online_comment");
		on("POST", r -> {
			JSONObject c = byId("consult", r.p("id"));
			return s(c, "uid").equals(r.me()) || s(c, "doctor").equals(r.me()) || isDoctor(user(r.me())) ? TRUE : FALSE;
		}, "consulaation_comment_path");
		on("POST", r -> page(r, t("experts"), "uid", (x, q) -> put(copy(x), "comment_count",
				"" + where("consult", c -> s(c, "doctor").equals(s(x, "uid"))).size())), "expertlist");
		on("POST", r -> page(r, where("consult", x -> s(x, "doctor").equals(r.p("uid"))), "id", (x, q) -> {
			JSONObject u = user(s(x, "uid"));
			return o("id", s(x, "id"), "created", s(x, "created"), "timestamp", s(x, "changed"), "comment", s(x, "comment"),
					"description", s(x, "description"), "status", s(x, "status"), "oc_filepath", s(x, "filepath"),
					"oc_thumbpath", s(x, "filepath"), "occ_filepath", "", "occ_thumbpath", "", "user_data",
					o("uid", s(u, "uid"), "user_pic", s(u, "picture"), "username", s(u, "name")));
		}), "doctorhome");
		on("POST", r -> byId("experts", r.p("uid")), "doctorinfo");

		// shop, orders, addresses, memberships (billing: never paid, no card exists)
		on("POST", r -> page(r, where("products", x -> r.p("type").isEmpty() || s(x, "type").equals(r.p("type"))), "nid",
				(x, q) -> product(s(x, "nid"))), "get_all_products_list");
		on("POST", r -> {
			JSONObject p = product(r.p("nids[0]"));
			long amount = Math.max(r.n("amounts[0]", 1), 1);
			JSONObject order = add("order", r.me(), "order_status", "in_checkout", "payment_method", r.p("payment_method"),
					"product_count", "" + amount, "order_total", String.format("%.2f", num(s(p, "sell_price")) * amount),
					"products", arr(p), "type", s(p, "type"));
			return put(order, "order_id", order.opt("id"));
		}, "create_order");
		on("POST", r -> page(r, where("order", x -> s(x, "uid").equals(r.me()) && (r.p("type").isEmpty() || s(x, "type").equals(r.p("type")))),
				"id", null), "get_order_by_uid");
		on("POST", save("address"), "add_address_url");
		on("POST", r -> arr(where("membership", x -> s(x, "uid").equals(r.me()))), "get_vip_info", "get_expert_vip_info");
		on("POST", r -> {
			String number = r.p("membership_number") + r.p("code");
			if (where("membership", x -> s(x, "membership_number").equals(number)).isEmpty())
				throw new Fail(406, "no find this card");
			throw new Fail(406, "The card had been used");
		}, "activate_membership_code", "ji_huo");

		// operator content: newsletters, encyclopedia, messages, versions
		on("GET", r -> page(r, where("newsletters", x -> r.p("term").isEmpty() || s(x, "term").equals(r.p("term"))
				|| has(x, r.p("term"), "title")), "nid", Backend::letterView), "news_letter");
		on("GET", r -> page(r, where("newsletters", x -> flagged(r.me(), "newsletter", s(x, "nid"))), "nid",
				Backend::letterView), "collectnewsletter");
		on("POST", r -> flag(r.me(), "newsletter", s(nodeOf(r.p("nid")), "nid"), true) ? TRUE : FALSE, "collectnewsletter");
		on("DELETE", r -> flag(s(me(r), "uid"), "newsletter", r.rest, false) ? TRUE : FALSE, "collectnewsletter");
		on("GET", r -> page(r, where("baike", x -> has(x, r.p("term"), "title", "body")), "nid",
				(x, q) -> o("nid", x.opt("nid"), "title", s(x, "title"))), "baike_path");
		on("POST", r -> page(r, t("newsletters"), "nid", (x, q) -> o("nid", x.opt("nid"), "title", s(x, "title"), "img_url",
				s(x, "img_url"))), "home_publicity");
		on("POST", Backend::messages, "get_message_path");
		on("PUT", r -> {
			flag(s(me(r), "uid"), "read", r.rest, true);
			return TRUE;
		}, "message_path");
		on("POST", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject x : where("versions", x -> s(x, "package").equals(r.p("package"))))
				l.add(put(copy(x), "download", "http://" + r.host + "/" + s(x, "download")));
			return arr(l);
		}, "appversion");

		// weight-loss programme
		on("POST", keep("ad", "uid"), "ad_init", "ad_level_change");
		on("POST", r -> adLevel(r.me()), "ad_level_check");
		on("POST", r -> o("weight_loss", adLevel(r.me()), "health_indicators", indicators(r.me())), "ad_home_page");
		on("POST", r -> o("food_plan", arr(dayMenu(r.me(), r.p("year"), r.p("week"), r.p("day"))), "schedule",
				arr(where(weekSport(r.me(), r.p("year"), r.p("week")), x -> s(x, "day").equals(r.p("day")))),
				"health_indicators", indicators(r.me())), "b_home_page");
		on("POST", r -> {
			upsert("mode", r, "uid");
			return o("mode", r.p("mode"));
		}, "weight_loss_mode_change");
		on("POST", r -> {
			JSONObject m = last("mode", r.me());
			return o("mode", m == null ? "A" : s(m, "mode"));
		}, "weight_loss_mode_check");
	}

	/** Starts the server on 127.0.0.1 at the given port (the app's server_host setting) and returns; a second call does nothing. */
	public static synchronized void start(int port) {
		if (server != null)
			return;
		try {
			File dataFile = new File(System.getProperty("backend.data", "stubs/backend-data.json"));
			JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
			files = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
			for (String table : new String[] { "foods", "sports", "newsletters", "baike", "products", "experts", "versions" }) {
				JSONArray a = data.optJSONArray(table);
				for (int i = 0; a != null && i < a.length(); i++) {
					JSONObject x = a.getJSONObject(i);
					t(table).add(put(x, "id", x.has("nid") ? x.opt("nid") : x.opt("uid")));
				}
			}
			// An expert with a name and password in the data file has an account: a doctor.
			for (JSONObject x : t("experts"))
				if (x.has("pass")) {
					JSONObject u = add("user", "", "name", x.remove("name"), "pass", x.remove("pass"), "mail", "", "picture", "");
					put(u, "uid", x.opt("uid"));
					chatAccount(s(u, "name"), s(u, "pass"));
				}
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			server.createContext("/", Backend::serve);
			server.setExecutor(Executors.newCachedThreadPool(task -> {
				Thread thread = new Thread(task, "backend");
				thread.setDaemon(true);
				return thread;
			}));
			// Started from a daemon thread, so the server's own dispatcher thread is a daemon too.
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (BindException e) {
			// Another copy of this class (another class loader in the same process) already serves the port.
			db.clear();
			System.out.println("Backend stand-in: port " + port + " is already served: " + e.getMessage());
		} catch (IOException | JSONException | InterruptedException e) {
			throw new IllegalStateException("backend stand-in could not start", e);
		}
	}

	/** Stops the server and forgets everything the app sent. */
	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
		db.clear();
		sessions.clear();
		codes.clear();
	}

	static void serve(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		Req r = new Req();
		try {
			String path = ex.getRequestURI().getRawPath();
			if (!path.startsWith("/api/")) {
				JSONObject f;
				synchronized (Backend.class) {
					f = first("file", x -> ("/" + s(x, "filepath")).equals(decode(path)));
				}
				File local = new File(files, decode(path));
				if (f == null && !(local.isFile() && local.getCanonicalPath().startsWith(files.getCanonicalPath() + File.separator)))
					throw new Fail(404, "File not found.");
				body = f == null ? Files.readAllBytes(local.toPath()) : Base64.getMimeDecoder().decode(s(f, "file"));
				type = "application/octet-stream";
			} else {
				String[] segs = path.substring(5).split("/", 2);
				r.verb = ex.getRequestMethod();
				r.host = ex.getRequestHeaders().getFirst("Host");
				r.key = decode(segs[0]);
				r.rest = segs.length > 1 ? decode(segs[1]).replaceAll("^/+|/+$", "") : "";
				params(r.p, ex.getRequestURI().getRawQuery());
				params(r.p, new String(readAll(ex), StandardCharsets.UTF_8));
				String cookies = ex.getRequestHeaders().getFirst("Cookie");
				for (String c : cookies == null ? new String[0] : cookies.split(";\\s*"))
					if (c.startsWith(SESSION + "="))
						r.sid = c.substring(SESSION.length() + 1);
				Object out;
				synchronized (Backend.class) {
					r.user = r.sid == null ? null : user(sessions.get(r.sid));
					if (r.user != null && !r.user.has("uid"))
						r.user = null;
					Op op = routes.get(r.verb + " " + r.key);
					if (op == null)
						throw new Fail(404, "Could not find the controller " + r.key + ".");
					out = op.run(r);
				}
				body = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
				if (r.cookie != null)
					ex.getResponseHeaders().add("Set-Cookie", r.cookie);
			}
		} catch (Fail f) {
			status = f.code;
			body = new JSONArray().put(f.getMessage()).toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception | LinkageError e) {
			e.printStackTrace();
			status = 500;
			body = new JSONArray().put(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	static byte[] readAll(HttpExchange ex) throws IOException {
		return ex.getRequestBody().readAllBytes();
	}

	/** Query and form pairs; "parameters[x]" stands for x. */
	static void params(Map<String, String> p, String raw) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			p.put(k.startsWith("parameters[") && k.endsWith("]") ? k.substring(11, k.length() - 1) : k, v);
		}
	}

	/** Percent-decodes as UTF-8; characters the client sent raw arrive as ISO-8859-1 and are read back as UTF-8. */
	static String decode(String raw) {
		for (char c : raw.toCharArray())
			if (c > 0x7f && c < 0x100) {
				raw = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				break;
			}
		try {
			return URLDecoder.decode(raw, "UTF-8");
		} catch (Exception e) {
			return raw;
		}
	}

	// ---- the store

	static List<JSONObject> t(String table) {
		List<JSONObject> l = db.get(table);
		if (l == null)
			db.put(table, l = new ArrayList<JSONObject>());
		return l;
	}

	static List<JSONObject> where(String table, Predicate<JSONObject> f) {
		return where(t(table), f);
	}

	static List<JSONObject> where(List<JSONObject> l, Predicate<JSONObject> f) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject x : l)
			if (f.test(x))
				out.add(x);
		return out;
	}

	/** The newest match, or null. */
	static JSONObject first(String table, Predicate<JSONObject> f) {
		List<JSONObject> l = where(table, f);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	/** The newest record of the user in the table, or null. */
	static JSONObject last(String table, String uid) {
		return first(table, x -> s(x, "uid").equals(uid));
	}

	static JSONObject byId(String table, String id) {
		JSONObject x = first(table, y -> s(y, "id").equals(id));
		if (x == null)
			throw new Fail(404, "There is no " + table + " with id " + id + ".");
		return x;
	}

	/** A new record: id, uid, created, then the given pairs. */
	static JSONObject add(String table, String uid, Object... kv) {
		JSONObject x = o("id", ++seq, "uid", uid, "created", now());
		for (int i = 0; i < kv.length; i += 2)
			put(x, (String) kv[i], kv[i + 1]);
		t(table).add(x);
		return x;
	}

	/** A new record holding the request's parameters; its time (created) is the rili sent, if any. */
	static JSONObject insert(String table, Req r) {
		JSONObject x = add(table, r.me());
		for (Map.Entry<String, String> e : r.p.entrySet())
			if (!e.getKey().equals("uid") && !e.getKey().equals("id"))
				put(x, e.getKey(), e.getValue());
		if (r.n("rili", 0) > 0)
			put(x, "created", r.n("rili", 0));
		return x;
	}

	/** The request's parameters merged into the one record with the same keys (uid is the request's user). */
	static JSONObject upsert(String table, Req r, String... keys) {
		JSONObject x = first(table, y -> {
			for (String k : keys)
				if (!s(y, k).equals(k.equals("uid") ? r.me() : r.p(k)))
					return false;
			return true;
		});
		if (x == null)
			return insert(table, r);
		for (Map.Entry<String, String> e : r.p.entrySet())
			if (!e.getKey().equals("uid") && !e.getKey().equals("id"))
				put(x, e.getKey(), e.getValue());
		return x;
	}

	/** Stores the request's parameters as the one record of the table with the same keys, and answers [true]. */
	static Op keep(String table, String... keys) {
		return r -> {
			upsert(table, r, keys);
			return TRUE;
		};
	}

	/** Stores the request's parameters as a new record of the table, and answers [true]. */
	static Op save(String table) {
		return r -> {
			insert(table, r);
			return TRUE;
		};
	}

	interface View {
		JSONObject of(JSONObject x, Req r);
	}

	/** Newest first by the id key, then cut by since_id, page and count, each item through the view. */
	static JSONArray page(Req r, List<JSONObject> items, String idKey, View view) {
		List<JSONObject> l = new ArrayList<JSONObject>(items);
		Collections.sort(l, (a, b) -> Long.compare(b.optLong(idKey), a.optLong(idKey)));
		long since = r.n("since_id", 0), page = r.n("page", 0), count = Math.max(r.n("count", 20), 1);
		if (since > 0)
			l.removeIf(x -> page > 0 ? x.optLong(idKey) > since : x.optLong(idKey) >= since);
		JSONArray out = new JSONArray();
		for (long i = Math.max(page - 1, 0) * count; i < l.size() && out.length() < count; i++)
			out.put(view == null ? l.get((int) i) : view.of(l.get((int) i), r));
		return out;
	}

	/** Posts and group topics together, each list cut by its own cursor (since_id_wb, since_id_og), newest first. */
	static JSONArray mixed(Req r, List<JSONObject> weibos, List<JSONObject> topics) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject x : weibos)
			if (r.n("since_id_wb", 0) == 0 || x.optLong("id") < r.n("since_id_wb", 0))
				l.add(weiboView(x, r));
		for (JSONObject x : topics)
			if (r.n("since_id_og", 0) == 0 || x.optLong("id") < r.n("since_id_og", 0))
				l.add(topicView(x, r));
		Collections.sort(l, (a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
		return arr(l.subList(0, (int) Math.min(l.size(), Math.max(r.n("count", 20), 1))));
	}

	/** Records of the user in the path whose time lies within from_date and to_date (seconds), oldest first. */
	static List<JSONObject> range(Req r, String table, String uid) {
		long from = r.n("from_date", 0), to = r.n("to_date", Long.MAX_VALUE);
		return where(table, x -> s(x, "uid").equals(uid) && x.optLong("created") >= from && x.optLong("created") <= to);
	}

	// ---- accounts

	static JSONObject user(Object uid) {
		JSONObject u = uid == null ? null : first("user", x -> s(x, "uid").equals(String.valueOf(uid)));
		return u == null ? new JSONObject() : u;
	}

	/** The session's user; a request without one is refused. */
	static JSONObject me(Req r) {
		if (r.user == null)
			throw new Fail(403, "Access denied for user anonymous");
		return r.user;
	}

	static JSONObject account(String name) {
		return first("user", x -> x.has("pass") && (s(x, "name").equals(name) || s(x, "uid").equals(name)));
	}

	/** The password as sent, or its MD5 hex (what the reset screens send). */
	static boolean passOk(JSONObject u, String pass) {
		return u != null && u.has("pass") && (s(u, "pass").equals(pass) || s(u, "pass").equals(md5(pass)));
	}

	static boolean isDoctor(JSONObject u) {
		return !t("experts").isEmpty() && first("experts", x -> s(x, "uid").equals(s(u, "uid"))) != null;
	}

	static JSONObject userOut(JSONObject u) {
		JSONObject roles = o("2", "authenticated user");
		if (isDoctor(u))
			put(roles, "3", "Doctor");
		JSONArray kin = new JSONArray();
		for (JSONObject k : where("user", x -> s(x, "parent").equals(s(u, "uid"))))
			kin.put(o("uid", k.opt("uid"), "name", s(k, "name")));
		return o("uid", u.opt("uid"), "name", s(u, "name"), "mail", s(u, "mail"), "picture", s(u, "picture"), "roles",
				roles, "relationships", kin);
	}

	static Object login(Req r) {
		if (r.user != null)
			throw new Fail(406, "Already logged in as " + s(r.user, "name") + ".");
		JSONObject u = account(r.p("username"));
		if (!passOk(u, r.p("password")))
			throw new Fail(401, "Wrong username or password.");
		return signIn(r, u);
	}

	static JSONObject signIn(Req r, JSONObject u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, s(u, "uid"));
		r.cookie = SESSION + "=" + sid + "; path=/";
		return o("sessid", sid, "session_name", SESSION, "user", userOut(u));
	}

	/** Registration; the phone forms must carry the code last sent to the phone (the child form sends the code only). */
	static Object register(Req r, String name, String child) {
		String phone = r.p("phone_number");
		if (r.key.startsWith("register_with_phone")) {
			if (phone.isEmpty())
				for (Map.Entry<String, String[]> e : codes.entrySet())
					if (e.getValue()[0].equals(r.p("verifycode")))
						phone = e.getKey();
			if (!codes.containsKey(phone))
				return phone.isEmpty() ? "[\"VerifyCodeUnvalidated\"]" : "[\"PhoneUnused\"]";
			if (!codes.get(phone)[0].equals(r.p("verifycode")))
				return "[\"VerifyCodeUnvalidated\"]";
		}
		if (name.isEmpty() || r.p("password").isEmpty())
			throw new Fail(406, "Username and password are required.");
		if (account(name) != null || !child.isEmpty() && account(child) != null)
			throw new Fail(406, "The username already register, try use different username");
		if (!r.p("mail").isEmpty() && first("user", x -> s(x, "mail").equals(r.p("mail"))) != null)
			throw new Fail(406, "The email address already register, try use different email");
		JSONObject u = add("user", "", "name", name, "pass", r.p("password"), "mail", r.p("mail"), "phone", phone, "picture", "");
		put(u, "uid", u.opt("id"));
		codes.remove(phone);
		chatAccount(name, r.p("password"));
		if (!child.isEmpty()) {
			JSONObject k = add("user", "", "name", child, "pass", r.p("password"), "mail", "", "picture", "", "parent", s(u, "uid"));
			put(k, "uid", k.opt("id"));
			chatAccount(child, r.p("password"));
		}
		return TRUE;
	}

	/** The same account on the chat server stand-in. */
	static void chatAccount(String name, String password) {
		try {
			ChatServer.addAccount(name, password);
		} catch (Exception | LinkageError e) {
			System.out.println("Backend stand-in: no chat account for " + name + ": " + e);
		}
	}

	static Object sendCode(Req r) {
		String phone = r.p("phone_number");
		boolean used = first("user", x -> s(x, "phone").equals(phone)) != null;
		if ("register".equals(r.p("flag")) && used)
			return "[\"PhoneUsed\"]";
		if ("resetpwd".equals(r.p("flag")) && !used)
			return "[\"PhoneNonexistent\"]";
		String[] old = codes.get(phone);
		if (old != null && now() - Long.parseLong(old[1]) < 60)
			return "[\"TooBusy\"]";
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, new String[] { code, "" + now() });
		System.out.println("Backend stand-in, SMS to " + phone + ": verification code " + code);
		return TRUE;
	}

	static Object checkCode(Req r) {
		String phone = r.p("phone_number");
		if (!codes.containsKey(phone))
			return "[\"PhoneUnused\"]";
		if (!codes.get(phone)[0].equals(r.p("verifycode")))
			return "[\"VerifyCodeUnvalidated\"]";
		JSONObject u = first("user", x -> s(x, "phone").equals(phone));
		if (u == null)
			return FALSE;
		if ("resetpwd".equals(r.p("flag")) && !r.p("password").isEmpty())
			put(u, "pass", r.p("password"));
		codes.remove(phone);
		return TRUE;
	}

	/** Third-party sign-in (not rebuilt): a bound account signs in, an unbound one gets uid -1 and no profile. */
	static Object tpLogin(Req r) {
		JSONObject b = first("tp", x -> s(x, "pid").equals(r.p("pid")) && s(x, "open_id").equals(r.p("open_id")));
		if (b == null)
			return o("user", o("uid", -1, "tdata", o("nickname", "", "profile_image_url", "", "gender", "")));
		if (r.user != null)
			throw new Fail(406, "Already logged in as " + s(r.user, "name") + ".");
		return signIn(r, user(s(b, "uid")));
	}

	/** Binds the platform account to the named account (signing it in) or to the session's. */
	static Object tpBind(Req r) {
		JSONObject u = r.user;
		if (!r.p("username").isEmpty()) {
			u = account(r.p("username"));
			if (!passOk(u, r.p("password")))
				throw new Fail(401, "Wrong username or password.");
			if (r.user != null && !s(r.user, "uid").equals(s(u, "uid")))
				throw new Fail(406, "Already logged in as " + s(r.user, "name") + ".");
		}
		if (u == null)
			throw new Fail(401, "Access denied for user anonymous");
		String uid = s(u, "uid");
		t("tp").removeIf(x -> s(x, "uid").equals(uid) && s(x, "pid").equals(r.p("pid")));
		add("tp", uid, "pid", r.p("pid"), "open_id", r.p("open_id"), "access_token", r.p("access_token"));
		return r.user == null ? signIn(r, u) : o("user", userOut(u));
	}

	// ---- follows and flags

	static boolean flagged(String uid, String name, String content) {
		return first("flag", x -> s(x, "uid").equals(uid) && s(x, "flag_name").equals(name)
				&& s(x, "content_id").equals(content)) != null;
	}

	/** Sets or clears a flag; true when that changed something. */
	static boolean flag(String uid, String name, String content, boolean on) {
		if (flagged(uid, name, content) == on || uid.equals("0"))
			return false;
		if (on)
			add("flag", uid, "flag_name", name, "content_id", content);
		else
			t("flag").removeIf(x -> s(x, "uid").equals(uid) && s(x, "flag_name").equals(name) && s(x, "content_id").equals(content));
		return true;
	}

	/** The user and those the user follows. */
	static List<String> circle(String uid) {
		List<String> l = new ArrayList<String>(Collections.singletonList(uid));
		for (JSONObject f : where("flag", x -> s(x, "uid").equals(uid) && s(x, "flag_name").equals("follow")))
			l.add(s(f, "content_id"));
		return l;
	}

	// ---- profile, quota and health derivations

	static JSONObject phrRec(String uid) {
		return last("phr", uid);
	}

	static double height(JSONObject p) {
		double h = p == null ? 0 : num(s(p, "height"));
		return h > 3 ? h / 100 : h;
	}

	static double age(JSONObject p) {
		String b = s(p, "birthday");
		if (b.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			String[] ymd = b.split("\\D+");
			Calendar now = Calendar.getInstance();
			int months = (now.get(Calendar.YEAR) - Integer.parseInt(ymd[0])) * 12 + now.get(Calendar.MONTH) + 1 - Integer.parseInt(ymd[1]);
			return (months - (now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(ymd[2]) ? 1 : 0)) / 12;
		}
		return num(s(p, "age")) > 0 && num(s(p, "age")) < 150 ? num(s(p, "age")) : 30;
	}

	/** Physical activity level from the PAL key: "active16" is 1.6. */
	static double pal(JSONObject p) {
		String digits = s(p, "pal").replaceAll("\\D", "");
		return digits.isEmpty() ? 1.5 : Integer.parseInt(digits) / 10.0;
	}

	static JSONArray field(Object value) {
		return arr(o("value", value));
	}

	static double value(JSONObject x, String field) {
		JSONArray a = x.optJSONArray(field);
		return a == null ? 0 : a.optJSONObject(0).optDouble("value", 0);
	}

	/** The profile in the field form the app reads, or null when the user never sent one. */
	static JSONObject phr(JSONObject u) {
		JSONObject p = phrRec(s(u, "uid"));
		if (p == null)
			return null;
		double w = num(s(p, "weight")), h = height(p);
		JSONObject check = last("check", s(u, "uid")), pa = last("pa", s(u, "uid")), ad = last("ad", s(u, "uid"));
		JSONObject x = o("uid", u.opt("uid"), "name", s(u, "name"), "field_birthday", field(s(p, "birthday")), "field_gender",
				field(s(p, "gender")), "field_nickname", field(s(p, "nickname").isEmpty() ? s(u, "nickname") : s(p, "nickname")),
				"field_realname", field(s(p, "realname").isEmpty() ? s(u, "realname") : s(p, "realname")), "field_age",
				field("" + (int) age(p)), "field_bmi", field(h > 0 ? r1(w / h / h) : 0), "field_height", field(s(p, "height")),
				"field_weight", field(s(p, "weight")), "target_weight", num(s(p, "target_weight")), "waistline",
				num(s(ad == null ? p : ad, "waistline")), "hips", num(s(ad == null ? p : ad, "hips")), "field_programme",
				field(s(p, "programme").isEmpty() ? "healthy" : s(p, "programme")), "field_pal", field(s(p, "pal")));
		for (int i = 0; i < PA_KEYS.length; i++)
			put(x, "field_ex_" + (char) ('a' + i), field(pa == null ? "" : s(pa, PA_KEYS[i] + "1")));
		put(x, "field_ex_total", field(pa == null ? "0" : "" + weekSport(s(u, "uid"), s(pa, "year"), s(pa, "week")).size()));
		put(x, "field_disease", field(codesOn(check, "D")));
		put(x, "field_medication", field(codesOn(check, "M")));
		put(x, "field_exee", field((int) Math.max(0, Math.round(bmr(p) * (pal(p) - 1.3)))));
		JSONArray advice = new JSONArray();
		double bmi = h > 0 ? w / h / h : 0;
		if (bmi > 0)
			advice.put(o("value", bmi < 18.5 ? "体重偏轻，注意增加营养。" : bmi < 24 ? "体重正常，请继续保持。" : "体重超标，建议控制能量摄入并增加运动。"));
		if (!codesOn(check, "D").isEmpty())
			advice.put(o("value", "已有疾病：" + codesOn(check, "D") + "，请遵医嘱。"));
		return put(x, "field_health_recommend", advice);
	}

	/** The checked codes with the prefix in a health check's check_index ("D001:1;M002:0"). */
	static String codesOn(JSONObject check, String prefix) {
		StringBuilder sb = new StringBuilder();
		for (String c : s(check == null ? new JSONObject() : check, "check_index").split(";"))
			if (c.startsWith(prefix) && c.endsWith(":1"))
				sb.append(sb.length() == 0 ? "" : ",").append(c.substring(0, c.indexOf(':')));
		return sb.toString();
	}

	static double bmr(JSONObject p) {
		boolean man = s(p, "gender").startsWith("m") || s(p, "gender").equals("男");
		return 10 * num(s(p, "weight")) + 625 * height(p) - 5 * age(p) + (man ? 5 : -161);
	}

	/** The daily quota: energy from the profile (BMR x PAL - deficit), food groups scaled from a 2000 kcal pattern. */
	static JSONObject quota(String uid) {
		JSONObject p = phrRec(uid);
		if (p == null)
			return null;
		double energy = Math.max(1200, bmr(p) * pal(p) - num(s(p, "energy_deficit"))), k = energy / 2000;
		JSONObject q = o("uid", uid, "field_energy", field(Math.round(energy)),
				"field_discretionary_calorie", field(Math.round(energy * 0.13)), "field_saturatedfat",
				field(Math.round(energy * 0.1 / 9)), "field_oil", field(Math.round(27 * k)), "field_energy_level",
				field(Math.max(0, Arrays.asList(PALS).indexOf(s(p, "pal")))), "field_physical_activity", field(s(p, "pal")),
				"field_energy_deficit", field(s(p, "energy_deficit").isEmpty() ? "0" : s(p, "energy_deficit")));
		String[] groups = { "starchy_food", "grain", "meat", "soy_product", "dairy", "fruit", "vegetable", "starchy_vegetable",
				"drybean_pea", "drkgreen_vegetable", "orange_vegetable", "fungi_algaes", "other_vegetable" };
		double[] per2000 = { 6, 3, 5.5, 1, 3, 2, 2.5, 0.5, 0.3, 0.4, 0.3, 0.2, 1.1 };
		for (int i = 0; i < groups.length; i++)
			put(q, "field_" + groups[i], field(r1(per2000[i] * k)));
		return q;
	}

	static final String[] PALS = { "sedentary13", "low_active14", "low_active15", "active16", "active17", "active18",
			"very_active19", "very_active20", "very_active21" };

	/** The newest non-zero value of a field in the user's health records. */
	static double latest(String uid, String key) {
		List<JSONObject> l = where("track", x -> s(x, "uid").equals(uid) && num(s(x, key)) != 0);
		Collections.sort(l, (a, b) -> Long.compare(a.optLong("created"), b.optLong("created")));
		return l.isEmpty() ? 0 : num(s(l.get(l.size() - 1), key));
	}

	/** The assessment of the newest weight, blood sugar, blood fat and blood pressure; parts without data are left out. */
	static JSONObject assess(String uid) {
		JSONObject x = new JSONObject();
		double w = latest(uid, "weight"), h = height(phrRec(uid)), fat = latest(uid, "body_fat"), vf = latest(uid, "visceral_fat");
		if (w > 0) {
			double standard = h > 0 ? r1(22 * h * h) : w, bmi = h > 0 ? r1(w / h / h) : 0;
			put(x, "weight", o("weight", "" + r1(w), "standard", "" + standard, "adjustment", "" + r1(w - standard), "bmi",
					bmi == 0 ? "" : "" + bmi, "size", bmi == 0 ? "" : bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖",
					"body_fat_value", fat == 0 ? "" : "" + fat, "visceral_fat_value", vf == 0 ? "" : "" + vf, "body_fat",
					fat == 0 ? "" : fat > 30 ? "体脂偏高" : "体脂正常", "visceral_fat", vf == 0 ? "" : vf > 9 ? "内脏脂肪偏高，建议减少高脂饮食" : "内脏脂肪正常"));
		}
		double fbg = latest(uid, "FBG"), pbg = latest(uid, "PBG");
		if (fbg > 0 || pbg > 0) {
			String judge = fbg >= 7 || pbg >= 11.1 ? "偏高" : fbg > 6.1 || pbg >= 7.8 ? "偏高（糖调节受损）" : fbg > 0 && fbg < 3.9 ? "偏低" : "正常";
			put(x, "blood_sugar", o("fasting_glucose", fbg == 0 ? "" : "" + fbg, "postprandial_glucose", pbg == 0 ? "" : "" + pbg,
					"judge", judge, "result", judge.equals("正常") ? "血糖正常，请保持。" : "建议控制碳水化合物摄入并就医复查。"));
		}
		double tg = latest(uid, "triglycerides"), tc = latest(uid, "cholesterol"), hdl = latest(uid, "HDL_C"), ldl = latest(uid, "LDL_C");
		if (tg > 0 || tc > 0 || hdl > 0 || ldl > 0) {
			boolean high = tg >= 1.7 || tc >= 5.2 || ldl >= 3.4 || hdl > 0 && hdl < 1.04;
			put(x, "blood_fat", o("triglycerides", tg == 0 ? "" : "" + tg, "cholesterol", tc == 0 ? "" : "" + tc, "hdl_c",
					hdl == 0 ? "" : "" + hdl, "ldl_c", ldl == 0 ? "" : "" + ldl, "judge", high ? "异常" : "正常", "result",
					high ? "建议减少饱和脂肪和胆固醇摄入。" : "血脂正常，请保持。"));
		}
		double sp = latest(uid, "systolic_pressure"), dp = latest(uid, "diastolic_pressure");
		if (sp > 0 || dp > 0) {
			String judge = sp >= 140 || dp >= 90 ? "偏高" : sp >= 120 || dp >= 80 ? "正常高值" : sp > 0 && sp < 90 || dp > 0 && dp < 60 ? "偏低" : "正常";
			put(x, "blood_pressure", o("systolic_pressure", sp == 0 ? "" : "" + (int) sp, "diastolic_pressure",
					dp == 0 ? "" : "" + (int) dp, "judge", judge, "result", judge.equals("偏高") ? "建议限盐并就医。" : "血压情况：" + judge + "。"));
		}
		return x;
	}

	/** The home page's indicators; levels 1 low, 2 normal, 3 high, 4 very high. */
	static JSONObject indicators(String uid) {
		JSONObject a = assess(uid), x = new JSONObject();
		double w = latest(uid, "weight"), h = height(phrRec(uid)), bmi = h > 0 ? w / h / h : 0, fat = latest(uid, "body_fat");
		put(x, "weight", o("value", "" + r1(w), "level", bmi == 0 ? "2" : bmi < 18.5 ? "1" : bmi < 24 ? "2" : bmi < 28 ? "3" : "4"));
		put(x, "BMI", o("value", r1(bmi), "level", bmi == 0 ? "2" : bmi < 18.5 ? "1" : bmi < 24 ? "2" : bmi < 28 ? "3" : "4"));
		put(x, "body_fat", o("value", fat, "level", fat == 0 ? "2" : fat < 10 ? "1" : fat <= 25 ? "2" : fat <= 30 ? "3" : "4"));
		put(x, "blood_fat", o("value", a.has("blood_fat") ? s(a.optJSONObject("blood_fat"), "judge") : "暂无"));
		put(x, "blood_sugar", o("value", a.has("blood_sugar") ? s(a.optJSONObject("blood_sugar"), "judge") : "暂无"));
		put(x, "blood_pressure", o("value", a.has("blood_pressure") ? (int) latest(uid, "systolic_pressure") + "/"
				+ (int) latest(uid, "diastolic_pressure") : "暂无"));
		return x;
	}

	/** A diet score from the survey: healthy groups add, the others take away; risks grow as the score falls. */
	static JSONObject dietScore(JSONObject d) {
		double score = 50;
		for (String k : new String[] { "vegetable", "fruit", "whole_grain", "legume_nut", "fish", "epa_dha", "pufa" })
			score += Math.min(num(s(d, k)), 3) * 3;
		for (String k : new String[] { "beverage", "red_meat", "tans_fat", "sodium", "beer", "wine", "liquor" })
			score -= Math.min(num(s(d, k)), 3) * 3;
		score = Math.max(0, Math.min(100, score));
		JSONObject x = o("dietary_score", "" + Math.round(score));
		String[] risks = { "major_chronic_disease", "cvd", "chd", "stroke", "diabetes", "cancer" };
		for (int i = 0; i < risks.length; i++)
			put(x, risks[i], String.format("%.3f", 1 + Math.max(0, 80 - score) / (200 + 20 * i)));
		return x;
	}

	static JSONObject adLevel(String uid) {
		JSONObject a = last("ad", uid);
		long level = a == null ? 0 : Math.max(1, (long) num(s(a, "level")));
		long start = a == null ? System.currentTimeMillis() : a.optLong("created") * 1000;
		return o("level", level, "carb", 20 * level, "shortest_duration", 14 * level, "phase",
				1 + (System.currentTimeMillis() - start) / (14L * 86400000), "start_time", start);
	}

	/** Refuses a plan beyond three submissions a week. */
	static void quotaLeft(String table, String uid, String year, String week) {
		if (where(table, x -> s(x, "uid").equals(uid) && s(x, "year").equals(year) && s(x, "week").equals(week)).size() >= 3)
			throw new Fail(406, "No enough times");
	}

	/** Copies the user's newest plan to to_year/to_week. */
	static Object copyLast(String table, Req r) {
		JSONObject x = last(table, r.me());
		if (x == null)
			throw new Fail(406, "No plan to copy.");
		JSONObject c = put(put(copy(x), "year", r.p("to_year")), "week", r.p("to_week"));
		t(table).add(put(put(c, "id", ++seq), "created", now()));
		return TRUE;
	}

	// ---- foods, menus and plans

	static JSONObject food(String nidOrName) {
		return first("foods", x -> s(x, "nid").equals(nidOrName) || s(x, "food_name").equals(nidOrName));
	}

	/** A food with every field the screens read, and the aliases some of them use. */
	static JSONObject food(JSONObject f) {
		if (f == null)
			throw new Fail(404, "Food not found.");
		JSONObject x = copy(f);
		for (String k : FOOD_NUMBERS)
			if (!x.has(k))
				put(x, k, "0");
		for (String k : FOOD_TEXTS)
			if (!x.has(k))
				put(x, k, "");
		return put(put(put(put(x, "name", s(f, "food_name")), "foodname", s(f, "food_name")), "thumbpath", s(x, "thumb")),
				"status", "new");
	}

	static List<JSONObject> foods(List<JSONObject> l) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : l)
			out.add(food(f));
		return out;
	}

	static JSONArray names(List<JSONObject> l, int from, int count) {
		JSONArray a = new JSONArray();
		for (int i = from; i < l.size() && a.length() < count; i++)
			a.put(o("nid", s(l.get(i), "nid"), "name", s(l.get(i), "food_name"), "picture", s(l.get(i), "picture")));
		return a;
	}

	/** Foods for a meal, less those the user's diet questionnaire rules out (dislike), turned by k; the user's liked foods and dishes first. */
	static List<JSONObject> choices(String uid, int meal, int k) {
		JSONObject diet = last("diet", uid), like = last("foodlike", uid);
		List<String> dislikes = new ArrayList<String>();
		for (String d : s(diet == null ? new JSONObject() : diet, "dislike").split(",|" + Pattern.quote(SEP)))
			if (!d.trim().isEmpty())
				dislikes.add(d.trim());
		List<JSONObject> l = where("foods", f -> {
			if (!Arrays.asList(s(f, "canbie").split(",")).contains(MEALS[meal]))
				return false;
			for (String d : dislikes)
				if (s(f, "food_name").contains(d) || s(f, "ingredients_details").contains(d))
					return false;
			return true;
		});
		if (!l.isEmpty())
			Collections.rotate(l, -(k % l.size()));
		like = like == null ? new JSONObject() : like;
		List<String> liked = Arrays.asList((s(like, "like_food") + SEP + s(like, "like_dish")).split(",|" + Pattern.quote(SEP)));
		l.sort((a, b) -> Boolean.compare(!liked.contains(s(a, "food_name")), !liked.contains(s(b, "food_name"))));
		return l;
	}

	/** Menu pages to choose from: per page up to five foods per meal (breakfast, lunch, dinner, snack). */
	static Object foodMenu(Req r) {
		String uid = r.me();
		int pages = (int) Math.min(Math.max(r.n("count", 7), 1), 7), offset = (int) r.n("sid", 0);
		JSONArray out = new JSONArray();
		for (int k = 0; k < pages; k++) {
			JSONArray list = new JSONArray();
			for (int m = 0; m < MEALS.length; m++) {
				List<JSONObject> c = choices(uid, m, k + offset);
				for (int i = 0; i < Math.min(5, c.size()); i++)
					list.put(o("nid", s(c.get(i), "nid"), "picture", s(c.get(i), "picture"), "name", s(c.get(i), "food_name"),
							"canbie", MEALS[m]));
			}
			out.put(o("list", list));
		}
		return out;
	}

	static JSONObject entry(JSONObject f, String meal) {
		return o("nid", s(f, "nid"), "food_name", s(f, "food_name"), "foodname", s(f, "food_name"), "name", s(f, "food_name"),
				"amount", s(f, "amount_factor"), "unit", s(f, "serving_unit"), "canbie", meal, "thumb", s(f, "thumb"),
				"thumbpath", s(f, "thumb"), "picture", s(f, "picture"), "calories", s(f, "calories"));
	}

	/** A day's menu: the one the user chose for the day, else two foods per meal from that day's choices. */
	static List<JSONObject> dayMenu(String uid, String year, String week, String day) {
		JSONObject m = first("menu", x -> s(x, "uid").equals(uid) && s(x, "year").equals(year) && s(x, "week").equals(week)
				&& s(x, "xingqi").equals(day));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < MEALS.length; i++)
			if (m != null) {
				for (String name : s(m, MEAL_KEYS[i]).split(Pattern.quote(SEP)))
					if (food(name) != null)
						l.add(entry(food(name), MEALS[i]));
			} else {
				List<JSONObject> c = choices(uid, i, (int) num(day));
				for (int j = 0; j < Math.min(2, c.size()); j++)
					l.add(entry(c.get(j), MEALS[i]));
			}
		return l;
	}

	static JSONObject weekPlan(String uid, String year, String week) {
		JSONObject days = new JSONObject();
		for (int d = 1; d <= 7; d++)
			put(days, "" + d, arr(dayMenu(uid, year, week, "" + d)));
		return o("year", year, "week", week, "food_plans", days);
	}

	/** The week's sport from the user's schedule: each exercise on its own days, time and load from the sports data. */
	static List<JSONObject> weekSport(String uid, String year, String week) {
		JSONObject p = first("pa", x -> s(x, "uid").equals(uid) && s(x, "year").equals(year) && s(x, "week").equals(week));
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int k = 0; p != null && k < PA_KEYS.length; k++) {
			int n = 0;
			for (String name : (s(p, PA_KEYS[k] + "1") + "," + s(p, PA_KEYS[k] + "2")).split(",|" + Pattern.quote(SEP))) {
				if (name.trim().isEmpty())
					continue;
				JSONObject sp = first("sports", x -> s(x, "name").equals(name.trim()));
				double minutes = sp == null ? 30 : sp.optDouble("duration", 30), met = sp == null ? 4 : sp.optDouble("met", 4);
				for (int day = 1 + (n++ + k) % 2; day <= 7; day += k == 0 ? 1 : 2)
					l.add(o("pa_name", name.trim(), "pa_type", PA_KEYS[k], "day", "" + day, "duration", "" + (int) minutes,
							"ex", "" + r1(met * minutes / 60)));
			}
		}
		return l;
	}

	/** My plan for a week: menus by day, sport by day, supplements for the newest self-check, eating-out advice from the quota. */
	static JSONObject myPlan(String uid, String year, String week) {
		JSONObject plans = weekPlan(uid, year, week).optJSONObject("food_plans"), schedules = new JSONObject();
		List<JSONObject> sport = weekSport(uid, year, week);
		for (int d = 1; d <= 7; d++) {
			String day = "" + d;
			put(schedules, day, arr(where(sport, x -> s(x, "day").equals(day))));
		}
		JSONObject check = last("supplement", uid);
		JSONArray products = new JSONArray();
		for (JSONObject p : where("products", x -> "supplement".equals(s(x, "type"))))
			for (String n : s(p, "nutrients").split(","))
				if (check != null && num(s(check, n)) > 0) {
					products.put(o("code", s(p, "code"), "brand", s(p, "brand"), "unit", s(p, "unit"), "product", s(p, "title"),
							"amount", s(p, "amount"), "specification", s(p, "specification")));
					break;
				}
		JSONObject q = quota(uid), value = new JSONObject();
		for (String k : new String[] { "field_grain", "field_dairy", "field_vegetable", "field_fungi_algaes", "field_other_vegetable",
				"field_starchy_vegetable", "field_drkgreen_vegetable", "field_fruit", "field_drybean_pea", "field_starchy_food",
				"field_orange_vegetable", "field_soy_product", "field_meat" })
			put(value, k, q == null ? 0 : value(q, k));
		List<String> good = new ArrayList<String>(), bad = new ArrayList<String>();
		for (JSONObject f : t("foods"))
			(num(s(f, "fat")) > 10 || num(s(f, "solid_fats")) > 0 ? bad : good).add(s(f, "food_name"));
		JSONArray tips = new JSONArray().put(q == null ? "请先完善个人档案" : "每日能量约" + Math.round(value(q, "field_energy")) + "千卡")
				.put("外出就餐少选油炸和高脂菜肴");
		return o("food_plans", plans, "schedules", schedules, "supplement_product",
				o("products", products, "created", check == null ? "" : s(check, "created")), "eating_out",
				o("value", value, "suitable", new JSONArray(good), "unsuitable", new JSONArray(bad), "tips", tips));
	}

	/** Swaps a food of the day's menu; the day as served, when the user has no menu for it, becomes the user's menu. */
	static Object replaceFood(Req r) {
		JSONObject m = first("menu", x -> s(x, "uid").equals(r.me()) && s(x, "year").equals(r.p("year"))
				&& s(x, "week").equals(r.p("week")) && s(x, "xingqi").equals(r.p("xingqi")));
		JSONObject old = food(r.p("nid_old")), now = food(r.p("nid_new"));
		int meal = Arrays.asList(MEALS).indexOf(r.p("canbie"));
		if (old == null || now == null || meal < 0)
			return FALSE;
		if (m == null) {
			m = o("uid", r.me(), "year", r.p("year"), "week", r.p("week"), "xingqi", r.p("xingqi"));
			for (JSONObject e : dayMenu(r.me(), r.p("year"), r.p("week"), r.p("xingqi"))) {
				String k = MEAL_KEYS[Arrays.asList(MEALS).indexOf(s(e, "canbie"))];
				put(m, k, s(m, k).isEmpty() ? s(e, "food_name") : s(m, k) + SEP + s(e, "food_name"));
			}
		}
		List<String> names = new ArrayList<String>(Arrays.asList(s(m, MEAL_KEYS[meal]).split(Pattern.quote(SEP))));
		int i = names.indexOf(s(old, "food_name"));
		if (i < 0)
			return FALSE;
		names.set(i, s(now, "food_name"));
		put(m, MEAL_KEYS[meal], String.join(SEP, names));
		if (!t("menu").contains(m))
			t("menu").add(put(put(m, "id", ++seq), "created", now()));
		return TRUE;
	}

	/** The kinds of a shopping list, by key, and the names the app uploads a list under in their place. */
	static final String[] SHOPPING_KEYS = { "little", "staple", "grains", "meats_eggs", "aquatic_product", "vegetables",
			"fruits_nuts", "soybean", "milk", "seasoning", "wine", "snack", "fastfood" };
	static final String[] SHOPPING_NAMES = { "少许", "主食（熟）", "谷薯杂粮（生）", "肉蛋类", "水产类", "蔬菜、菌藻", "水果、坚果", "豆制品",
			"乳类、婴幼儿食品", "调料", "酒水调料", "小吃糖果糕点", "方便食品" };

	/** The shopping list for a span of days ("year-week-day"): the list the user saved for it (by kind key), else the foods of its menus by kind. */
	static Object shoppingList(Req r) throws JSONException {
		JSONObject saved = first("shopping", x -> s(x, "uid").equals(r.me()) && s(x, "from_date").equals(r.p("from_date"))
				&& s(x, "to_date").equals(r.p("to_date")));
		if (saved != null) {
			JSONObject sent = new JSONObject(s(saved, "shopping_list")), list = new JSONObject();
			for (Iterator<String> it = sent.keys(); it.hasNext();) {
				String k = it.next();
				int i = Arrays.asList(SHOPPING_NAMES).indexOf(k);
				put(list, i < 0 ? k : SHOPPING_KEYS[i], sent.opt(k));
			}
			return o("shopping_list", list);
		}
		int[] d = ywd(r.p("from_date")), end = ywd(r.p("to_date"));
		Map<String, JSONObject> items = new LinkedHashMap<String, JSONObject>();
		for (int n = 0; n < 62 && d[0] * 1000 + d[1] * 10 + d[2] <= end[0] * 1000 + end[1] * 10 + end[2]; n++) {
			for (JSONObject e : dayMenu(r.me(), "" + d[0], "" + d[1], "" + d[2])) {
				JSONObject f = food(s(e, "nid")), item = items.get(s(f, "food_name"));
				if (item == null)
					items.put(s(f, "food_name"), item = o("kind", s(f, "shopping"), "name", s(f, "food_name"), "amount", 0.0, "unit",
							"克"));
				put(item, "amount", item.optDouble("amount") + num(s(f, "amount_factor")) * num(s(f, "serving_unit")));
			}
			if (++d[2] > 7 && (d[2] = 1) == 1 && ++d[1] > 53 && (d[1] = 1) == 1)
				d[0]++;
		}
		JSONObject list = new JSONObject();
		for (JSONObject item : items.values()) {
			String kind = s(item, "kind").isEmpty() ? "little" : s(item, "kind");
			put(list, kind, (list.has(kind) ? list.optJSONArray(kind) : new JSONArray()).put(o("name", s(item, "name"), "amount",
					"" + r1(item.optDouble("amount")), "unit", s(item, "unit"))));
		}
		return o("shopping_list", list);
	}

	static int[] ywd(String v) {
		String[] a = (v + "-0-0").split("-");
		return new int[] { (int) num(a[0]), (int) num(a[1]), (int) num(a[2]) };
	}

	/** Food for a sport: how long the named sport burns the food's energy (servings from fenshu, or grams from keshu). */
	static Object foodSport(Req r) {
		JSONObject f = food(food(r.p("food_name")));
		double kcal = num(r.p("fenshu")) > 0 ? num(r.p("fenshu")) * num(s(f, "calories"))
				: num(r.p("keshu")) * num(s(f, "calories")) / Math.max(num(s(f, "serving_unit")), 1);
		JSONObject sp = first("sports", x -> has(x, r.p("pa_keywords"), "name"));
		if (sp == null)
			throw new Fail(404, "Sport not found.");
		JSONObject p = phrRec(r.me());
		double weight = p == null || num(s(p, "weight")) == 0 ? 60 : num(s(p, "weight"));
		double met = sp.optDouble("met", 4) * (num(r.p("intensity")) > 0 ? num(r.p("intensity")) / 2 : 1);
		return o("pa_name", s(sp, "name"), "intensity", r.p("intensity").isEmpty() ? "2" : r.p("intensity"), "duration",
				"" + Math.round(kcal / (met * weight / 60)));
	}

	// ---- collections and shares

	/** The content a share or collection stands for: a food, a meal, a day's meals (daymeal) or a week's sport (pa). */
	static JSONArray content(String type, JSONObject ref) {
		String uid = ref.has("owner") ? s(ref, "owner") : s(ref, "uid"), year = s(ref, "year"), week = s(ref, "week"),
				day = s(ref, "xingqi"), id = s(ref, "id");
		String date = uid + "-" + year + (week.length() < 2 ? "0" : "") + week;
		JSONObject x = o("id", id, "created", s(ref, "created"), "date_id", date + day);
		switch (type) {
		case "food":
			JSONObject f = food(s(ref, "nid"));
			return f == null ? new JSONArray() : arr(put(put(entry(f, ""), "id", id), "created", s(ref, "created")));
		case "meal":
		case "daymeal":
			List<JSONObject> l = where(dayMenu(uid, year, week, day), e -> type.equals("daymeal") || s(e, "canbie").equals(s(ref, "canbie")));
			put(x, type.equals("meal") ? "mid" : "dmid", id);
			put(x, "canbie", s(ref, "canbie"));
			put(x, "thumb_merge_pic", l.isEmpty() ? "" : s(l.get(0), "thumb"));
			return arr(put(x, "mealcontent", arr(l)));
		default:
			return arr(put(put(put(x, "pid", id), "date_id", date), "pacontent", arr(weekSport(uid, year, week))));
		}
	}

	static Object collected(Req r, String kind) {
		JSONArray out = new JSONArray(), page = page(r, where("collect", x -> s(x, "uid").equals(r.me()) && s(x, "kind").equals(kind)), "id", null);
		for (int i = 0; i < page.length(); i++) {
			JSONArray c = content(kind, page.optJSONObject(i));
			if (c.length() > 0)
				out.put(c.opt(0));
		}
		return out;
	}

	/** Collects a plan of the owner (from the request, or from a shared post src) for the request's user; the same plan twice answers [false]. */
	static Object collect(Req r, String kind, String owner, JSONObject src) {
		String[] keys = { "year", "week", "xingqi", "canbie", "nid" };
		JSONObject x = o("kind", kind, "owner", owner);
		for (String k : keys)
			put(x, k, src == null ? r.p(k) : s(src, k));
		String uid = src == null ? r.me() : s(me(r), "uid");
		if (first("collect", y -> {
			for (String k : keys)
				if (!s(y, k).equals(s(x, k)))
					return false;
			return s(y, "uid").equals(uid) && s(y, "kind").equals(kind) && s(y, "owner").equals(owner);
		}) != null)
			return FALSE;
		JSONObject c = add("collect", uid);
		for (Iterator<String> it = x.keys(); it.hasNext();) {
			String k = it.next();
			put(c, k, x.opt(k));
		}
		return TRUE;
	}

	static Object uncollect(Req r, String kind, String key, String value) {
		return t("collect").removeIf(x -> s(x, "uid").equals(r.me()) && s(x, "kind").equals(kind) && s(x, key).equals(value))
				? TRUE : FALSE;
	}

	/** A post sharing a plan (and a topic in each group named by og_groups[..]). */
	static Object share(Req r, String kind) {
		JSONObject f = food(r.p("nid")), w = newWeibo(r, r.p("body"), r.p("field_blog_img[][fid]"));
		// An empty meal goes as JSON null, which the screens read as "null" when they split "type;meal".
		put(put(put(w, "share_flag", "1"), "share_type", kind), "share_canbie", r.p("canbie").isEmpty() ? JSONObject.NULL : r.p("canbie"));
		for (String k : new String[] { "year", "week", "xingqi", "canbie", "nid", "blog_home" })
			put(w, k, r.p(k));
		if (f != null)
			put(put(w, "share_pic_url", s(f, "picture")), "share_pic_thumb_url", s(f, "thumb"));
		for (String g : groupsOf(r))
			newTopic(r, g, r.p("title"), r.p("body"), w);
		return TRUE;
	}

	static List<String> groupsOf(Req r) {
		List<String> l = new ArrayList<String>();
		for (String k : r.p.keySet())
			if (k.startsWith("og_groups[") && !r.p(k).isEmpty() && !r.p(k).equals("null"))
				l.add(r.p(k));
		return l;
	}

	// ---- posts, topics, groups, events

	/** A post or topic by id. */
	static JSONObject post(String id) {
		JSONObject x = first("weibo", y -> s(y, "id").equals(id));
		return x != null ? x : byId("node", id);
	}

	static JSONObject own(JSONObject x, Req r) {
		if (!s(x, "uid").equals(s(me(r), "uid")))
			throw new Fail(403, "Access denied.");
		return x;
	}

	static JSONObject file(String fid) {
		return fid.isEmpty() ? null : first("file", x -> s(x, "fid").equals(fid));
	}

	static JSONObject saveFile(Req r, String path, String base64) {
		JSONObject f = add("file", r.me(), "filename", path.substring(path.lastIndexOf('/') + 1), "filepath", path, "file", base64);
		return put(f, "fid", f.opt("id"));
	}

	static JSONObject newWeibo(Req r, String text, String fid) {
		JSONObject f = file(fid);
		String pic = f == null ? "" : s(f, "filepath");
		JSONObject w = add("weibo", s(me(r), "uid"), "flag", "weibo", "text", text, "message", text, "title", r.p("title"),
				"photo_url", pic, "photo_thumb_url", pic, "forward_id", r.p("forward_id").isEmpty() ? "null" : r.p("forward_id"),
				"recipient_id", r.p("recipient_id"), "share_flag", "0", "share_type", "", "share_canbie", "", "share_pic_url", "",
				"share_pic_thumb_url", "");
		return put(put(put(w, "sid", w.opt("id")), "sender", s(w, "uid")), "created_at", w.opt("created"));
	}

	static JSONObject newTopic(Req r, String gid, String title, String body, JSONObject shared) {
		JSONObject f = file(r.p("field_img[][fid]")), x = add("node", s(me(r), "uid"), "type", "microblog", "flag", "og",
				"title", title, "body", body, "content", body, "belongs_og_id", gid, "img_url", f == null ? "" : s(f, "filepath"),
				"thumb_img_url", f == null ? "" : s(f, "filepath"));
		for (String k : new String[] { "share_flag", "share_type", "share_canbie", "share_pic_url", "share_pic_thumb_url",
				"year", "week", "xingqi", "canbie", "nid" })
			put(x, k, shared == null ? k.equals("share_flag") ? "0" : "" : shared.opt(k));
		return put(x, "nid", x.opt("id"));
	}

	/** node_path: a group (type og), an event (type event) or a topic in the group of og_groups[..]. */
	static Object newNode(Req r) {
		JSONObject f = file(r.p("field_img[][fid]")), x;
		String img = f == null ? "" : s(f, "filepath");
		if ("og".equals(r.p("type"))) {
			x = add("node", s(me(r), "uid"), "type", "og", "title", r.p("title"), "desc", r.p("og_description"), "description",
					r.p("og_description"), "og_selective", r.p("og_selective"), "img_url", img);
			flag(s(x, "uid"), "og", s(x, "id"), true);
		} else if ("event".equals(r.p("type"))) {
			x = add("node", s(me(r), "uid"), "type", "event", "title", r.p("title"), "body", r.p("body"), "location",
					r.p("field_location[][value]"), "start_riqi", r.p("field_start_riqi[][value]"), "start_shijian",
					r.p("field_start_time[][value]"), "end_riqi", r.p("field_end_riqi[][value]"), "end_shijian",
					r.p("field_end_time[][value]"), "img_url", img);
		} else {
			List<String> groups = groupsOf(r);
			x = newTopic(r, groups.isEmpty() ? "" : groups.get(0), r.p("title"), r.p("body"), null);
		}
		put(x, "nid", x.opt("id"));
		return o("nid", x.opt("id"), "uri", "api/node_path/" + x.opt("id"));
	}

	static boolean topic(JSONObject x) {
		return "microblog".equals(s(x, "type"));
	}

	static boolean group(JSONObject x) {
		return "og".equals(s(x, "type"));
	}

	static boolean event(JSONObject x) {
		return "event".equals(s(x, "type"));
	}

	/** A node, newsletter or encyclopedia entry by nid. */
	static JSONObject nodeOf(String nid) {
		for (String table : new String[] { "node", "newsletters", "baike" }) {
			JSONObject x = first(table, y -> s(y, "id").equals(nid));
			if (x != null)
				return x;
		}
		throw new Fail(404, "There is no node " + nid + ".");
	}

	static JSONObject nodeView(String nid, Req r) {
		JSONObject x = copy(nodeOf(nid)), u = user(s(x, "uid"));
		return put(put(put(put(x, "nid", x.opt("id")), "name", s(u, "name")), "picture", s(u, "picture")), "uid",
				u.has("uid") ? u.opt("uid") : 0);
	}

	static JSONObject weiboView(JSONObject w, Req r) {
		JSONObject u = user(s(w, "uid")), x = copy(w);
		String uid = s(w, "uid");
		put(x, "user", o("id", uid, "name", s(u, "name"), "screen_name", s(u, "nickname").isEmpty() ? s(u, "name") : s(u, "nickname"),
				"profile_image_url", s(u, "picture"), "friends_count", "" + (circle(uid).size() - 1), "followers_count",
				"" + where("flag", f -> s(f, "flag_name").equals("follow") && s(f, "content_id").equals(uid)).size(),
				"created_at", s(u, "created")));
		put(put(x, "user_name", s(u, "name")), "user_pic", s(u, "picture"));
		put(x, "comment_count", "" + where("comment", c -> s(c, "target").equals(s(w, "id"))).size());
		return put(x, "forward_times", "" + where("weibo", y -> s(y, "forward_id").equals(s(w, "id"))).size());
	}

	static JSONObject topicView(JSONObject t, Req r) {
		JSONObject u = user(s(t, "uid")), g = first("node", y -> s(y, "id").equals(s(t, "belongs_og_id")));
		return put(put(put(put(put(copy(t), "name", s(u, "name")), "user_pic_url", s(u, "picture")), "created_at", s(t, "created")),
				"belongs_og_name", g == null ? "" : s(g, "title")), "comment_count",
				"" + where("comment", c -> s(c, "target").equals(s(t, "id"))).size());
	}

	static JSONObject groupView(JSONObject g, Req r) {
		String nid = s(g, "id");
		return put(put(put(put(copy(g), "name", s(user(s(g, "uid")), "name")), "og_post_count",
				"" + where("node", x -> topic(x) && s(x, "belongs_og_id").equals(nid)).size()), "og_member_count",
				"" + where("flag", x -> s(x, "flag_name").equals("og") && s(x, "content_id").equals(nid)).size()), "flag_status",
				flagged(r.me(), "og", nid) ? "1" : "0");
	}

	static JSONObject eventView(JSONObject e, Req r) {
		JSONObject u = user(s(e, "uid"));
		return put(put(put(copy(e), "name", s(u, "name")), "picture", s(u, "picture")), "flag_status",
				flagged(r.me(), "event", s(e, "id")) ? 1 : 0);
	}

	static JSONObject letterView(JSONObject n, Req r) {
		return o("nid", n.opt("nid"), "created", n.opt("created"), "title", s(n, "title"), "img_url", s(n, "img_url"),
				"comment_count", "" + where("comment", c -> s(c, "target").equals(s(n, "nid"))).size());
	}

	static List<JSONObject> atMe(String uid) {
		String name = s(user(uid), "name");
		return where("weibo", x -> s(x, "recipient_id").equals(uid) || s(x, "recipient_id").equals(name)
				|| !name.isEmpty() && s(x, "text").contains("@" + name));
	}

	/** A comment on a post, node or consultation, kept with its author's names and picture. */
	static JSONObject comment(Req r, JSONObject target) {
		JSONObject u = me(r), c = add("comment", s(u, "uid"), "target", s(target, "id"), "comment", r.p("comment"), "username",
				s(u, "name"), "nickname", s(u, "name"), "name", s(u, "name"), "user_pic", s(u, "picture"));
		return put(c, "cid", c.opt("id"));
	}

	static Object sporters(Req r) {
		String uid = s(me(r), "uid");
		JSONObject x = first("sporter", y -> s(y, "uid").equals(uid));
		if (x == null)
			x = add("sporter", uid, "duration", "60");
		for (String k : new String[] { "pa_name", "lat", "lon", "duration" })
			if (!r.p(k).isEmpty())
				put(x, k, r.p(k));
		put(x, "seen", now());
		JSONArray out = new JSONArray();
		for (JSONObject y : where("sporter", y -> !s(y, "uid").equals(uid) && now() - y.optLong("created") < num(s(y, "duration")) * 60))
			out.put(o("uid", s(y, "uid"), "name", s(user(s(y, "uid")), "name"), "pic", s(user(s(y, "uid")), "picture"), "pa_name",
					s(y, "pa_name"), "lat", num(s(y, "lat")), "lon", num(s(y, "lon"))));
		return out;
	}

	// ---- consultations

	static JSONObject consultView(JSONObject c, Req r) {
		JSONObject u = user(s(c, "uid")), x = o("id", c.opt("id"), "created", c.opt("created"), "changed", c.opt("changed"),
				"description", s(c, "description"), "status", c.opt("status"), "q_status", c.opt("q_status"), "comment",
				s(c, "comment"), "filepath", s(c, "filepath"), "user_data",
				o("uid", c.opt("uid"), "username", s(u, "name"), "user_pic", s(u, "picture")));
		JSONObject d = first("experts", y -> s(y, "uid").equals(s(c, "doctor")));
		if (!s(c, "doctor").isEmpty())
			put(x, "doctor_data", o("uid", Integer.parseInt(s(c, "doctor")), "username", d == null ? s(user(s(c, "doctor")), "name")
					: s(d, "username"), "user_pic", d == null ? "" : s(d, "user_pic"), "title", d == null ? "" : s(d, "title"),
					"institute", d == null ? "" : s(d, "institute")));
		return x;
	}

	/** A consultation's picture or voice, under a name of its own (the app sends every picture as temp.jpg). */
	static JSONObject consultFile(Req r) {
		return saveFile(r, "sites/default/files/consult/" + UUID.randomUUID() + "-" + r.p("filename"), r.p("file"));
	}

	/** A reply to a consultation: one from anyone but the asker answers it (status 2), one from the asker asks again (q_status 2). */
	static Object answer(Req r) {
		JSONObject c = byId("consult", r.p("id"));
		JSONObject reply = comment(r, c);
		if (!r.p("file").isEmpty())
			put(reply, "filepath", s(consultFile(r), "filepath"));
		if (s(c, "uid").equals(s(me(r), "uid")))
			put(c, "q_status", 2);
		else
			put(put(put(c, "status", 2), "comment", r.p("comment")), "doctor", s(me(r), "uid"));
		put(c, "changed", now());
		return TRUE;
	}

	// ---- operator content and messages

	static JSONObject product(String nid) {
		JSONObject p = byId("products", nid), x = copy(p);
		for (String k : new String[] { "teaser", "length", "width", "height", "length_units", "weight", "weight_units" })
			if (!x.has(k))
				put(x, k, "");
		return put(put(x, "field_product_image", arr(o("filepath", s(p, "thumb")))), "field_image_cache",
				arr(o("filepath", s(p, "picture"))));
	}

	/** Notices for the user: comments on the user's posts and topics by others, and new followers. */
	static Object messages(Req r) {
		String uid = r.me();
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : where("comment", x -> !s(x, "uid").equals(uid)))
			for (String table : new String[] { "weibo", "node" })
				if (first(table, p -> s(p, "id").equals(s(c, "target")) && s(p, "uid").equals(uid)) != null)
					l.add(o("id", c.opt("id"), "title", s(c, "username") + "评论了你", "message", s(c, "comment"), "timestamp", c.opt("created")));
		for (JSONObject f : where("flag", x -> s(x, "flag_name").equals("follow") && s(x, "content_id").equals(uid)))
			l.add(o("id", f.opt("id"), "title", "新的关注", "message", s(user(s(f, "uid")), "name") + "关注了你", "timestamp", f.opt("created")));
		return page(r, where(l, x -> !flagged(uid, "read", s(x, "id"))), "id", null);
	}

	// ---- JSON helpers

	static JSONObject o(Object... kv) {
		JSONObject x = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			put(x, (String) kv[i], kv[i + 1]);
		return x;
	}

	static JSONObject put(JSONObject x, String k, Object v) {
		try {
			return x.put(k, v);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static JSONObject copy(JSONObject x) {
		try {
			return new JSONObject(x.toString());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static JSONArray arr(Collection<?> c) {
		return new JSONArray(c);
	}

	static JSONArray arr(JSONObject x) {
		return new JSONArray().put(x);
	}

	static String s(JSONObject x, String k) {
		Object v = x.opt(k);
		return v == null || v == JSONObject.NULL ? "" : String.valueOf(v);
	}

	/** Whether any of the fields contains the term (an empty term matches). */
	static boolean has(JSONObject x, String term, String... fields) {
		if (term.trim().isEmpty())
			return true;
		for (String f : fields)
			if (s(x, f).contains(term.trim()))
				return true;
		return false;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static double num(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static double r1(double v) {
		return Math.round(v * 10) / 10.0;
	}

	static String md5(String v) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return v;
		}
	}
}
