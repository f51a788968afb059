/*
 * Assembles the request parameter tables the app sends for each server operation: verification
 * codes, registration, login and password reset, city and business-circle lookups, house lists,
 * search and its filters, saved and booked houses, the entrust and delivery forms, and reading or
 * editing the user profile. Every builder starts a fresh Hashtable, puts the same appsecret and
 * security pair, sets an op key that names the server operation, and then adds that operation's
 * own fields. No state is carried between calls, so builders can be called in any order. Some
 * builders URL-encode free-text values before storing them, while others store values unchanged.
 */
package com.example.gwdh.json;

import android.text.TextUtils;

import com.example.gwdh.utils.MyLogger;

import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * Stateless apart from the logger, so one instance can serve any number of requests.
 */
public final class JSONBuilder {
	private MyLogger mLogger = null;

	public JSONBuilder() {
		mLogger = MyLogger.getLogger(JSONBuilder.class.getName());
	}

	/* 获取验证码 */
	public Hashtable<String, String> buildGetVerCode(String content_mobile) {
		// Hashtable rejects null values with a NullPointerException. Every argument stored here
		// without a check must therefore be non-null, and the same holds in each builder below.
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		// op selects the server operation. The other keys are the arguments for that operation.
		parameter.put("op", "authCodeSend");
		parameter.put("mobile", content_mobile);

		return parameter;
	}

	/* 注册 */
	public Hashtable<String, String> buildUserRegister(String content_mobile,
			String auth_code, String password) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "userRegister");
		parameter.put("mobile", content_mobile);
		parameter.put("auth_code", auth_code);
		parameter.put("password", password);

		return parameter;
	}

	public Hashtable<String, String> buildUserLogin(String content_mobile,
			String password) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		// Uses the same mobile and password keys as registration, but without an auth_code.
		parameter.put("op", "login");
		parameter.put("mobile", content_mobile);
		parameter.put("password", password);

		return parameter;
	}

	public Hashtable<String, String> buildBusinessCircleList(String type,
			String cityID) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "businessCircleList");
		parameter.put("type", type);
		// The city id is sent under the key areaid, while selectCity sends a city under city_id.
		parameter.put("areaid", cityID);

		return parameter;
	}
	
	/**
	 * All ten booking values are stored raw, with no URL encoding, unlike the entrust and delivery
	 * forms.
	 */
	public Hashtable<String, String> buildOrderRentHouse(String hid,String user_id,String rent_type,String name,String people_count,String start_time,String over_time,String company_name,String contact,String mark) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "orderRentHouse");
		parameter.put("hid",hid);
		parameter.put("user_id",user_id);
		parameter.put("rent_type",rent_type);
		parameter.put("name",name);
		parameter.put("people_count",people_count);
		parameter.put("start_time",start_time);
		parameter.put("over_time",over_time);
		parameter.put("company_name",company_name);
		parameter.put("contact",contact);
		parameter.put("mark",mark);
		return parameter;
	}
	
	/**
	 * Saving and deleting send the same three keys and differ only in op.
	 */
	public Hashtable<String, String> buildSaveRentHouse(String hid,String user_id,String rent_type) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "saveRentHouse");
		parameter.put("hid",hid);
		parameter.put("user_id",user_id);
		parameter.put("rent_type",rent_type);
		return parameter;
	}
	
	public Hashtable<String, String> buildDelRentHouse(String hid,String user_id,String rent_type) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "deleteRentHouse");
		parameter.put("hid",hid);
		parameter.put("user_id",user_id);
		parameter.put("rent_type",rent_type);
		return parameter;
	}

	/**
	 * The caller passes page size and index as strings, and the coordinates go out under the
	 * user_position_ keys.
	 */
	public Hashtable<String, String> buildSaveHouseList(String page_size,String page_index,String user_id,String rent_type,String longitude,String latitude) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "saveHouseList");
		parameter.put("page_size",page_size);
		parameter.put("page_index",page_index);
		parameter.put("user_id",user_id);
		parameter.put("rent_type",rent_type);
		parameter.put("user_position_longitude",longitude);
		parameter.put("user_position_latitude",latitude);
		return parameter;
	}
	
	public Hashtable<String, String> buildGetSearchPrice(String type) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		// The key is named type, while the search-type builder below uses rent_type.
		parameter.put("op", "filterPriceParam");
		parameter.put("type", type);
		return parameter;
	}
	
	public Hashtable<String, String> buildGetSearchType(String rent_type) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "searchType");
		parameter.put("rent_type", rent_type);
		return parameter;
	}
	
	public Hashtable<String, String> buildGetSearchArea() {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "searchArea");
		return parameter;
	}
	
	public Hashtable<String, String> buildSearchRentHouseList(String circle_id,String rent_type, String page_index,String longitude,String latitude,String sort,String list_show_grade,String price_low,String price_high,String keyword,String area) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "searchRentHouseList");
		// TextUtils.isEmpty is true for both null and "", so circle_id, keyword and area are left
		// out entirely in either case instead of being sent empty.
		if(!TextUtils.isEmpty(circle_id))parameter.put("circle_id", circle_id);
		// The single-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into plus signs, so "two rooms" is sent as "two+rooms".
		if(!TextUtils.isEmpty(keyword))parameter.put("keyword", URLEncoder.encode(keyword));
		if(!TextUtils.isEmpty(area))parameter.put("area", area);
		parameter.put("rent_type", rent_type);
		// Search always asks for pages of 10, whatever page size the caller uses elsewhere.
		parameter.put("page_size", "10");		
		parameter.put("page_index", page_index);
		parameter.put("user_position_longitude", longitude);		
		parameter.put("user_position_latitude", latitude);
		parameter.put("sort", sort);
		parameter.put("list_show_grade", list_show_grade);		
		// The price bounds are checked only against null, so an empty string is still sent as an
		// empty value. When both are null, the table carries no price range at all.
		if(price_low!=null)parameter.put("price_low", price_low);
		if(price_high!=null)parameter.put("price_high", price_high);		
		return parameter;
	}
	
	/*房源列表*/
	public Hashtable<String, String> buildRentHouseList(String circle_id,
			String rent_type, String page_index,String longitude,String latitude,String sort,String pagesize) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "rentHouseList");
		// Here circle_id is put unconditionally, unlike in search, so it must not be null.
		parameter.put("circle_id", circle_id);
		parameter.put("rent_type", rent_type);
		parameter.put("page_size", pagesize);
		parameter.put("page_index", page_index);
		parameter.put("user_position_longitude", longitude);
		parameter.put("user_position_latitude", latitude);
		parameter.put("sort", sort);
		return parameter;
	}
	/*房源委托*/
	public Hashtable<String, String> buildHouseEntrust(String area,String user_id,String circle,String address,String name,String mobile,String mark) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "IRentHouse");
		// The free-text fields are URL-encoded, so characters outside letters, digits and a few
		// marks arrive percent-escaped. user_id is stored raw.
		parameter.put("area", URLEncoder.encode(area));
		parameter.put("user_id", user_id);
		parameter.put("circle", URLEncoder.encode(circle));
		parameter.put("address", URLEncoder.encode(address));
		parameter.put("name", URLEncoder.encode(name));
		parameter.put("mobile", URLEncoder.encode(mobile));
		parameter.put("mark", URLEncoder.encode(mark));
		return parameter;
	}
	/*房源交付*/
	public Hashtable<String, String> buildHouseDelivery(String house_name,String address,String area,String site_num,String name,String mobile,String weixin) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "submitHouseInfo");
		// All seven form values are encoded before storing, including numeric-looking ones such as
		// site_num and mobile.
		parameter.put("house_name", URLEncoder.encode(house_name));
		parameter.put("address", URLEncoder.encode(address));
		parameter.put("area", URLEncoder.encode(area));
		parameter.put("site_num", URLEncoder.encode(site_num));
		parameter.put("name", URLEncoder.encode(name));
		parameter.put("mobile", URLEncoder.encode(mobile));
		// The weixin argument goes out under the short key wx.
		parameter.put("wx", URLEncoder.encode(weixin));
		return parameter;
	}
	/* 忘记密码 */
	public Hashtable<String, String> buildForgetPWD(String content_mobile,
			String auth_code, String password) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		// Sends the same keys as registration, with a different op.
		parameter.put("op", "forgetPwd");
		parameter.put("mobile", content_mobile);
		parameter.put("auth_code", auth_code);
		parameter.put("password", password);

		return parameter;
	}

	/**
	 * Needs no arguments beyond the shared appsecret, security and op keys.
	 */
	public Hashtable<String, String> buildgetCityList() {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "sysCityList");
		return parameter;
	}
	
	/**
	 * Links the chosen city_id to the given user_id.
	 */
	public Hashtable<String, String> selectCity(String cityID,String userID) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "choiceCity");
		parameter.put("city_id", cityID);
		parameter.put("user_id", userID);
		return parameter;
	}

	public Hashtable<String, String> buildGetUserDetailInfo(String user_id) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "userInfoDetail");
		parameter.put("user_id", user_id);
		return parameter;
	}
	
	public Hashtable<String, String> buildEditUserDetailInfo(String user_id,String username,String headPic,String name,String mobile,String id_card_no,String company_name,String company_office,String company_address,String email) {
		Hashtable<String, String> parameter = new Hashtable<String, String>();
		parameter.put("appsecret", "YOUR_APP_SECRET");
		parameter.put("security", "YOUR_SECURITY_KEY");
		parameter.put("op", "editUserInfo");
		parameter.put("user_id", user_id);
		parameter.put("username", URLEncoder.encode(username));
		parameter.put("headPic", headPic);
		parameter.put("name", URLEncoder.encode(name));
		parameter.put("mobile", URLEncoder.encode(mobile));
		parameter.put("id_card_no", URLEncoder.encode(id_card_no));
		parameter.put("company_name", URLEncoder.encode(company_name));
		parameter.put("company_office", URLEncoder.encode(company_office));
		parameter.put("company_address", URLEncoder.encode(company_address));
		parameter.put("email", URLEncoder.encode(email));
		return parameter;
	}
}
