/*
 * Turns a raw server response into a result object by dispatching on the event id that tagged the
 * request. Each case fetches the parser from JSONManager.getJsonParser() and calls the parse
 * method matching that operation. Several ids share one parser, such as the search, list and
 * saved-list ids that all go through parseRentHouseList. An id with no case yields null, and a
 * JSONException from a parser propagates to the caller.
 */
package com.example.gwdh.json;

import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.net.ConnectEvent;

import org.json.JSONException;

public final class JSONHelper {
	/**
	 * eventId must be the ConnectEvent constant of the request that produced resData, or resData
	 * is read with the wrong parser.
	 */
	public static BaseResult parserWithTag(int eventId, String resData)
			throws JSONException {
		BaseResult res = null;
		switch (eventId) {
		// 获取验证码
		case ConnectEvent.HTTP_USER_GET_VER_CODE:
			res = JSONManager.getJsonParser().parseVerCodeInfo(resData);
			break;

		// 注册账号
		case ConnectEvent.HTTP_USER_REGIST:
			res = JSONManager.getJsonParser().parseRegisterInfo(resData);
			break;
		case ConnectEvent.HTTP_USER_LOGIN:
			res = JSONManager.getJsonParser().parseLoginInfo(resData);
			break;

		// 商圈列表
		case ConnectEvent.HTTP_BUSINESSCIRCLELIST:
			res = JSONManager.getJsonParser().parseBusinessCircleList(resData);
			break;
		
		// Both search ids parse as an ordinary house list.
		case ConnectEvent.HTTP_SEARCHRENTHOUSELIST:
		case ConnectEvent.HTTP_SEARCH_RESULT_DIS:
			res = JSONManager.getJsonParser().parseRentHouseList(
					resData);
			break;
		//获取房源列表	
		case ConnectEvent.HTTP_RENT_HOUSELIST:
		case ConnectEvent.HTTP_RENT_HOUSELIST_MONEY:
		case ConnectEvent.HTTP_RENT_HOUSELIST_DIS:
			res = JSONManager.getJsonParser().parseRentHouseList(
					resData);
			break;
		//房源委托
		case ConnectEvent.HTTP_HOUSE_ENTRUST:
			res = JSONManager.getJsonParser().parseHouseEntrust(resData);
			break;
		//房源交付
		case ConnectEvent.HTTP_HOUSE_Delivery:
			res = JSONManager.getJsonParser().parseHouseDelivery(resData);
			break;
		// Saving, booking and deleting a house share one result shape, read by parseSaveRenthouse.
		case ConnectEvent.HTTP_SAVE_RENTHOUSE:
		case ConnectEvent.HTTP_ORDER_RENTHOUSE:
		case ConnectEvent.HTTP_DEL_RENTHOUSE:
			res = JSONManager.getJsonParser().parseSaveRenthouse(resData);
			break;
		case ConnectEvent.HTTP_SAVE_HOUSELIST:
			res = JSONManager.getJsonParser().parseRentHouseList(resData);
			break;
		// 忘记密码
		case ConnectEvent.HTTP_FORGET_PWD:
			res = JSONManager.getJsonParser().parseForgetPWDInfo(resData);
			break;
		case ConnectEvent.HTTP_GETCITY_LIST:
			res = JSONManager.getJsonParser().parseGetCityList(resData);
			break;
		case ConnectEvent.HTTP_SELECT_CITY:
			res = JSONManager.getJsonParser().parseSelectCity(resData);
			break;
		case ConnectEvent.HTTP_GET_USERINFO:
			res = JSONManager.getJsonParser().parseGetUserDetailInfo(resData);
			break;
		case ConnectEvent.HTTP_EDIT_USERINFO:
			res = JSONManager.getJsonParser().parseEditUserDetailInfo(resData);
			break;
		case ConnectEvent.HTTP_GET_SEARCH_PRICE:
			res = JSONManager.getJsonParser().parseGetSearchPrice(resData);
			break;
		case ConnectEvent.HTTP_GET_SEARCH_TYPE:
			res = JSONManager.getJsonParser().parseGetSearchType(resData);	
			break;
		case ConnectEvent.HTTP_GET_SEARCH_AREA:
			res = JSONManager.getJsonParser().parseGetSearchArea(resData);
			break;
		}
		// res is still null here when eventId matched no case.
		return res;
	}
}
