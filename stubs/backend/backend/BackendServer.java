// Stands in for the app's PHP server (api.php), which is not to be had: answers the app's requests from stubs/backend/data.json.
package backend;

import com.example.gwdh.utils.Constants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?");
	private static boolean sStarted;
	private static JSONObject sData;
	private static final List<JSONObject> sListings = new ArrayList<>();
	private static final Map<String, JSONObject> sUsers = new LinkedHashMap<>(); // by mobile
	private static final Map<String, String> sCodes = new HashMap<>(); // mobile -> auth code
	private static final Map<String, List<String>> sFavourites = new HashMap<>(); // user id -> listing ids
	private static final List<JSONObject> sEntrusts = new ArrayList<>();
	private static final Random sRandom = new Random();

	/** Starts the server once per JVM; does nothing if the port is already served (e.g. from another sandbox). */
	public static synchronized void start() {
		if (sStarted) return;
		sStarted = true;
		try {
			URI uri = URI.create(Constants.SERVER_URL);
			HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			sData = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8));
			JSONObject common = sData.getJSONObject("common");
			JSONArray listings = sData.getJSONArray("listings");
			for (int i = 0; i < listings.length(); i++) {
				JSONObject l = listings.getJSONObject(i);
				for (Iterator<String> keys = common.keys(); keys.hasNext(); ) {
					String key = keys.next();
					if (!l.has(key)) l.put(key, common.get(key));
				}
				sListings.add(l);
			}
			server.createContext("/", BackendServer::handle);
			server.start();
		} catch (BindException e) {
			// already served by this class in another class loader
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The code last sent to the mobile, as its text message shows it to the user. */
	public static String sentCode(String mobile) {
		return sCodes.get(mobile);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		String answer;
		try {
			answer = answer(q).toString();
		} catch (Exception e) {
			e.printStackTrace();
			answer = "{\"status\":1,\"msg\":\"服务器错误\"}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private static JSONObject answer(Map<String, String> q) throws JSONException {
		String mobile = q.get("mobile");
		String code = sCodes.get(mobile);
		JSONObject user = q.containsKey("user_id") ? userById(q.get("user_id")) : sUsers.get(mobile);
		switch (q.getOrDefault("op", "")) {
		case "authCodeSend":
			code = String.valueOf(100000 + sRandom.nextInt(900000));
			sCodes.put(mobile, code);
			return result(0, "验证码已发送").put("auth_code", code);
		case "userRegister":
			if (code == null || !code.equals(q.get("auth_code"))) return result(1, "验证码错误");
			if (user != null) return result(1, "该手机号已注册");
			sCodes.remove(mobile);
			user = new JSONObject().put("id", String.valueOf(sUsers.size() + 1)).put("mobile", mobile)
					.put("password", q.get("password")).put("username", mobile).put("name", "")
					.put("company_name", "").put("company_office", "").put("company_address", "").put("email", "")
					.put("city_id", sData.getJSONArray("cities").getJSONObject(0).getString("areaid"))
					.put("createtime", String.valueOf(System.currentTimeMillis() / 1000)).put("pic", JSONObject.NULL)
					.put("money", "0").put("gender", "").put("headPic", "").put("company_valid", "0").put("id_card_valid", "0");
			sUsers.put(mobile, user);
			return result(0, "注册成功");
		case "login":
			if (user == null) return result(1, "该手机号未注册");
			if (!user.getString("password").equals(q.get("password"))) return result(1, "密码错误");
			return result(0, "登录成功").put("result", view(user));
		case "forgetPwd":
			if (code == null || !code.equals(q.get("auth_code"))) return result(1, "验证码错误");
			if (user == null) return result(1, "该手机号未注册");
			sCodes.remove(mobile);
			user.put("password", q.get("password"));
			return result(0, "密码修改成功");
		case "sysCityList":
			return result(0, "").put("result", sData.getJSONArray("cities"));
		case "choiceCity":
			if (user == null) return result(1, "用户不存在");
			user.put("city_id", q.get("city_id"));
			return result(0, "切换城市成功");
		case "userInfoDetail":
			if (user == null) return result(1, "用户不存在");
			return result(0, "").put("result", view(user));
		case "editUserInfo":
			if (user == null) return result(1, "用户不存在");
			sUsers.remove(user.getString("mobile"));
			for (String key : new String[] {"username", "headPic", "name", "mobile", "id_card_no", "company_name", "company_office", "company_address", "email"}) {
				if (q.containsKey(key)) user.put(key, q.get(key));
			}
			sUsers.put(user.getString("mobile"), user);
			return result(0, "修改成功").put("result", view(user));
		case "businessCircleList": {
			String city = q.getOrDefault("areaid", "");
			if (city.isEmpty()) city = sData.getJSONArray("cities").getJSONObject(0).getString("areaid");
			JSONArray circles = sData.getJSONArray("circles"), result = new JSONArray();
			for (int i = 0; i < circles.length(); i++) {
				JSONObject c = circles.getJSONObject(i);
				if (!c.getString("areaid").equals(city)) continue;
				Map<String, String> filter = new HashMap<>();
				filter.put("circle_id", c.getString("id"));
				filter.put("rent_type", q.get("type"));
				result.put(new JSONObject(c.toString()).put("numbers", String.valueOf(find(filter).size())));
			}
			return result(0, "").put("result", result);
		}
		case "rentHouseList":
		case "searchRentHouseList":
			return page(find(q), q);
		case "saveHouseList": {
			if (user == null) return result(1, "用户不存在");
			List<JSONObject> found = new ArrayList<>();
			for (String id : favourites(user)) {
				JSONObject l = listing(id);
				if (matches(l, q)) found.add(l);
			}
			return page(found, q);
		}
		case "filterPriceParam": {
			Map<String, String> filter = new HashMap<>();
			filter.put("rent_type", q.get("type"));
			List<JSONObject> found = find(filter);
			if (found.isEmpty()) return result(1, "暂无数据");
			double low = Double.MAX_VALUE, high = 0;
			for (JSONObject l : found) {
				low = Math.min(low, price(l));
				high = Math.max(high, price(l));
			}
			return result(0, "").put("result", new JSONObject().put("low", String.valueOf(low)).put("high", String.valueOf(high)));
		}
		case "searchType":
		case "searchArea": {
			boolean type = q.get("op").equals("searchType");
			Set<String> values = new LinkedHashSet<>();
			for (JSONObject l : sListings) {
				if (!type || l.getString("rent_type").equals(q.get("rent_type"))) values.add(l.getString(type ? "list_show_grade" : "area"));
			}
			return result(0, "").put("result", new JSONArray(values));
		}
		case "saveRentHouse":
			if (user == null) return result(1, "用户不存在");
			if (listing(q.get("hid")) == null) return result(1, "房源不存在");
			if (!favourites(user).contains(q.get("hid"))) favourites(user).add(q.get("hid"));
			return result(0, "收藏成功");
		case "deleteRentHouse":
			if (user == null) return result(1, "用户不存在");
			if (!favourites(user).remove(q.get("hid"))) return result(1, "该房源未收藏");
			return result(0, "取消收藏成功");
		case "IRentHouse":
		case "submitHouseInfo":
			if (q.getOrDefault("name", "").isEmpty() || q.getOrDefault("mobile", "").isEmpty()) return result(1, "请填写姓名和手机号");
			sEntrusts.add(new JSONObject(q));
			return result(0, "提交成功");
		default:
			return result(1, "未知操作");
		}
	}

	private static JSONObject result(int status, String msg) throws JSONException {
		return new JSONObject().put("status", status).put("msg", msg);
	}

	/** The user as answered: all but the password. */
	private static JSONObject view(JSONObject user) throws JSONException {
		JSONObject copy = new JSONObject(user.toString());
		copy.remove("password");
		return copy;
	}

	private static JSONObject userById(String id) throws JSONException {
		for (JSONObject u : sUsers.values()) {
			if (u.getString("id").equals(id)) return u;
		}
		return null;
	}

	private static List<String> favourites(JSONObject user) throws JSONException {
		return sFavourites.computeIfAbsent(user.getString("id"), k -> new ArrayList<>());
	}

	private static JSONObject listing(String id) throws JSONException {
		for (JSONObject l : sListings) {
			if (l.getString("id").equals(id)) return l;
		}
		return null;
	}

	private static List<JSONObject> find(Map<String, String> q) throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject l : sListings) {
			if (matches(l, q)) found.add(l);
		}
		return found;
	}

	/** Whether the listing passes the filters q gives: rent type, and circle, keyword, grade, area and price range when given. */
	private static boolean matches(JSONObject l, Map<String, String> q) throws JSONException {
		String keyword = q.get("keyword"), grade = q.get("list_show_grade"), area = q.get("area");
		return l.getString("rent_type").equals(q.get("rent_type"))
				&& (!q.containsKey("circle_id") || l.getString("circle_id").equals(q.get("circle_id")))
				&& (keyword == null || l.getString("name").contains(keyword) || l.getString("address").contains(keyword))
				&& (grade == null || grade.isEmpty() || grade.equals("不限") || grade.equals(l.getString("list_show_grade")))
				&& (area == null || area.isEmpty() || area.equals("不限") || area.equals(l.getString("area")))
				&& (!q.containsKey("price_low") || price(l) >= number(q.get("price_low")))
				&& (!q.containsKey("price_high") || price(l) <= number(q.get("price_high")));
	}

	/** One page of the listings, each with its distance in km from the user, sorted by price (0 high first, 1 low first) or distance (2 far first, 3 near first). */
	private static JSONObject page(List<JSONObject> found, Map<String, String> q) throws JSONException {
		double lng = number(q.get("user_position_longitude")), lat = number(q.get("user_position_latitude"));
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject l : found) {
			String[] at = l.getString("lon").split(",");
			list.add(new JSONObject(l.toString()).put("distance", distance(lng, lat, number(at[0]), number(at[1]))));
		}
		String sort = q.getOrDefault("sort", "");
		Comparator<JSONObject> byPrice = Comparator.comparingDouble(BackendServer::price);
		Comparator<JSONObject> byDistance = Comparator.comparingDouble(l -> l.optDouble("distance"));
		Comparator<JSONObject> order = sort.equals("0") || sort.equals("1") ? byPrice : byDistance;
		if (!sort.isEmpty()) list.sort(sort.equals("0") || sort.equals("2") ? order.reversed() : order);
		int size = (int) number(q.getOrDefault("page_size", "10"));
		int from = ((int) number(q.getOrDefault("page_index", "1")) - 1) * size;
		if (from < 0 || from >= list.size()) return result(1, "暂无更多数据");
		return result(0, "").put("result", new JSONArray(list.subList(from, Math.min(from + size, list.size()))));
	}

	/** The price compared, searched and ranged: the leading number of the listing's price. */
	private static double price(JSONObject l) {
		return number(l.optString("price"));
	}

	/** The leading number of s, 0 if none. */
	private static double number(String s) {
		Matcher m = NUMBER.matcher(s == null ? "" : s);
		return m.find() ? Double.parseDouble(m.group()) : 0;
	}

	private static double distance(double lng1, double lat1, double lng2, double lat2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}
}
