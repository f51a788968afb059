package com.example.gwdh.json;

import com.example.gwdh.bean.BaseResult;

import org.json.JSONException;

public final class JSONHelper {
	public static BaseResult parserWithTag(int eventId, String resData)
			throws JSONException {
		BaseResult res = null;
		switch (eventId) {
		// 获取验证码
		case 0:
			res = JSONManager.getJsonParser().parseVerCodeInfo(resData);
			break;

		// 注册账号
		case 1:
			res = JSONManager.getJsonParser().parseRegisterInfo(resData);
			break;
		case 2:
			res = JSONManager.getJsonParser().parseLoginInfo(resData);
			break;

		// 商圈列表
		case 4:
			res = JSONManager.getJsonParser().parseBusinessCircleList(resData);
			break;
		
		case 5:
		case 77:
			res = JSONManager.getJsonParser().parseRentHouseList(
					resData);
			break;
		//获取房源列表	
		case 6:
		case 55:
		case 66:
			res = JSONManager.getJsonParser().parseRentHouseList(
					resData);
			break;
		//房源委托
		case 7:
			res = JSONManager.getJsonParser().parseHouseEntrust(resData);
			break;
		//房源交付
		case 8:
			res = JSONManager.getJsonParser().parseHouseDelivery(resData);
			break;
		case 9:
		case 11:
		case 19:
			res = JSONManager.getJsonParser().parseSaveRenthouse(resData);
			break;
		case 10:
			res = JSONManager.getJsonParser().parseRentHouseList(resData);
			break;
		// 忘记密码
		case 12:
			res = JSONManager.getJsonParser().parseForgetPWDInfo(resData);
			break;
		case 13:
			res = JSONManager.getJsonParser().parseGetCityList(resData);
			break;
		case 20:
			res = JSONManager.getJsonParser().parseSelectCity(resData);
			break;
		case 14:
			res = JSONManager.getJsonParser().parseGetUserDetailInfo(resData);
			break;
		case 15:
			res = JSONManager.getJsonParser().parseEditUserDetailInfo(resData);
			break;
		case 16:
			res = JSONManager.getJsonParser().parseGetSearchPrice(resData);
			break;
		case 17:
			res = JSONManager.getJsonParser().parseGetSearchType(resData);	
			break;
		case 18:
			res = JSONManager.getJsonParser().parseGetSearchArea(resData);
			break;
		}
		return res;
	}
}
