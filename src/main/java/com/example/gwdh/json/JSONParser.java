/*
 * Turns the server's JSON response strings into result beans for the app. Each public method
 * handles one kind of response: it reads the integer "status" and the "msg" text into the bean's
 * error code and error string, and only when status equals ErrorCode.HTTP_OK does it read the
 * payload, usually from the "result" key. The class keeps no state of its own, but two methods
 * write into static lists on DataManager instead of into the returned bean. Parse failures reach
 * the caller as JSONException or as an unchecked cast exception, except in parseRentHouseList,
 * which catches everything and returns whatever it had filled.
 */
package com.example.gwdh.json;

import android.text.TextUtils;
import android.util.Log;

import com.example.gwdh.bean.AtrrItem;
import com.example.gwdh.bean.BaseResult;
import com.example.gwdh.bean.CityInfo;
import com.example.gwdh.bean.CityListEntity;
import com.example.gwdh.bean.CommercialInfo;
import com.example.gwdh.bean.CommercialInfoListEntity;
import com.example.gwdh.bean.EntrustInfo;
import com.example.gwdh.bean.RentInfo;
import com.example.gwdh.bean.RentInfoListEntity;
import com.example.gwdh.bean.Result;
import com.example.gwdh.bean.SearchPriceInfo;
import com.example.gwdh.bean.UserDetailInfo;
import com.example.gwdh.bean.UserInfo;
import com.example.gwdh.bean.VerCodeInfo;
import com.example.gwdh.net.ErrorCode;
import com.example.gwdh.utils.DataManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so each call depends only on its argument and, for the search type and area
 * parsers, on DataManager's shared lists.
 */
public final class JSONParser {

    // 解析验证码
    public BaseResult parseVerCodeInfo(String JSONString) throws JSONException {
        // The bean is returned only if parsing reaches the end; any JSONException leaves the
        // caller with no bean at all.
        VerCodeInfo mVerCodeInfo = new VerCodeInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(JSONString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        // getString makes "msg" mandatory here, so a response without it throws JSONException,
        // whereas the list parsers use optString and fall back to "".
        String str_msg = jsonObj.getString("msg");

        // Status and message are copied before the status check, so a failed response still yields
        // a bean the caller can inspect for its code and text.
        mVerCodeInfo.setErrorCode(Status);
        mVerCodeInfo.setErrorString(str_msg);

        // The credential fields are read only on success; for any other status they keep the
        // bean's defaults. optString returns "" for a missing key, so a successful response that
        // omits one gives an empty string, not an exception.
        if (Status == ErrorCode.HTTP_OK) {
            mVerCodeInfo.setM_strToken(jsonObj.optString("token"));
            mVerCodeInfo.setM_strAppsecret(jsonObj.optString("appsecret"));
            mVerCodeInfo.setM_strSecurity(jsonObj.optString("security"));
            mVerCodeInfo.setM_strVerCode(jsonObj.optString("auth_code"));
        }
        return mVerCodeInfo;
    }

    // 用户注册
    public BaseResult parseRegisterInfo(String RegisterJsonString) throws JSONException {
        UserInfo mUserInfo = new UserInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(RegisterJsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mUserInfo.setErrorCode(Status);
        mUserInfo.setErrorString(str_msg);

        // On success the registration response supplies the same appsecret, security and op values
        // as login, plus the PHPSESSID session id, which login does not read.
        if (Status == ErrorCode.HTTP_OK) {
            mUserInfo.setM_strAppsecret(jsonObj.optString("appsecret"));
            mUserInfo.setM_strSecurity(jsonObj.optString("security"));
            mUserInfo.setM_strOp(jsonObj.optString("op"));
            mUserInfo.setM_strSessid(jsonObj.optString("PHPSESSID"));
        }
        return mUserInfo;
    }

    // 用户登录
    public BaseResult parseLoginInfo(String LoginJsonString) throws JSONException {
        UserInfo mUserInfo = new UserInfo();
        //JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(LoginJsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mUserInfo.setErrorCode(Status);
        mUserInfo.setErrorString(str_msg);


        if (Status == ErrorCode.HTTP_OK) {
            mUserInfo.setM_strAppsecret(jsonObj.optString("appsecret"));
            mUserInfo.setM_strSecurity(jsonObj.optString("security"));
            mUserInfo.setM_strOp(jsonObj.optString("op"));

            // getJSONObject makes "result" mandatory on success, so an OK status without a result
            // object throws JSONException after the status fields have already been set on a bean
            // that is never returned.
            JSONObject resultObj = jsonObj.getJSONObject("result");
            // Each profile field uses optString, so absent keys become "" and only the result
            // object itself is required.
            mUserInfo.setM_strId(resultObj.optString("id"));
            mUserInfo.setM_strCreateTime(resultObj.optString("createtime"));
            mUserInfo.setM_strUsername(resultObj.optString("username"));
            mUserInfo.setM_strCompany_name(resultObj.optString("company_name"));
            mUserInfo.setM_strCompany_valid(resultObj.optString("company_valid"));
            mUserInfo.setM_strName(resultObj.optString("name"));
            mUserInfo.setM_strMoney(resultObj.optString("money"));
            mUserInfo.setM_strGender(resultObj.optString("gender"));
            mUserInfo.setM_strHeadPic(resultObj.optString("headPic"));
            mUserInfo.setM_strId_card_valid(resultObj.optString("id_card_valid"));
            mUserInfo.setM_strCityID(resultObj.optString("city_id"));
        }
        return mUserInfo;
    }

    // 获取商圈列表
    public BaseResult parseBusinessCircleList(String BusinessCircleListJsonString) throws JSONException {
        CommercialInfoListEntity bean = new CommercialInfoListEntity();
        ArrayList<CommercialInfo> mCommercialInfoList = new ArrayList<CommercialInfo>();
        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(BusinessCircleListJsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        // Unlike the single-object parsers, "msg" is optional here and defaults to "".
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK) {
            // "result" must be present and must be an array: a missing key throws JSONException,
            // while a value of another type throws ClassCastException, which is unchecked and not
            // covered by the throws clause.
            JSONArray jsonArray = (JSONArray) jsonObj.get("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // A JSON null element comes back as JSONObject.NULL rather than null, so it fails
                // this cast too instead of being skipped.
                JSONObject obj = (JSONObject) jsonArray.get(i);

                CommercialInfo mCommercialInfo = new CommercialInfo();

                mCommercialInfo.setM_strTitle(obj.optString("name"));
                // "id" is read with getString and is therefore required for every entry; one entry
                // without it aborts the whole parse, and no partial list is returned.
                mCommercialInfo.setM_IntId(obj.getString("id"));
                mCommercialInfo.setM_strLat(obj.optString("latitude"));
                mCommercialInfo.setM_strLng(obj.optString("longitude"));
                mCommercialInfo.setM_strNumbers(obj.optString("numbers"));

                mCommercialInfoList.add(mCommercialInfo);
            }
            // The list is attached only on success; for any other status the bean's list stays at
            // whatever CommercialInfoListEntity starts with.
            bean.setmCommercialInfoList(mCommercialInfoList);
        }
        return bean;
    }


    /**
     * 请求查找房源列表
     * @param RentHouseListJsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseSearchRentHouseList(String RentHouseListJsonString) throws JSONException {
        // Reads exactly the same keys into the same CommercialInfo entries as
        // parseBusinessCircleList, so callers get a CommercialInfoListEntity, not RentInfo
        // objects, from this response.
        CommercialInfoListEntity bean = new CommercialInfoListEntity();
        ArrayList<CommercialInfo> mCommercialInfoList = new ArrayList<CommercialInfo>();
        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(RentHouseListJsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK) {
            JSONArray jsonArray = (JSONArray) jsonObj.get("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonArray.get(i);

                CommercialInfo mCommercialInfo = new CommercialInfo();

                mCommercialInfo.setM_strTitle(obj.optString("name"));
                mCommercialInfo.setM_IntId(obj.getString("id"));
                mCommercialInfo.setM_strLat(obj.optString("latitude"));
                mCommercialInfo.setM_strLng(obj.optString("longitude"));
                mCommercialInfo.setM_strNumbers(obj.optString("numbers"));

                mCommercialInfoList.add(mCommercialInfo);
            }
            bean.setmCommercialInfoList(mCommercialInfoList);
        }
        return bean;
    }

    /**
     * 解析发表成功
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseSaveRenthouse(String jsonString) throws JSONException {
        // Only status and msg are read; whatever else the response holds is ignored, so the caller
        // learns only success or failure and the message.
        Result bean = new Result();
        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        return bean;
    }

    /**
     * 解析获取价格范围
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseGetSearchPrice(String jsonString) throws JSONException {
        SearchPriceInfo bean = new SearchPriceInfo();
        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK){
            // On success "result" must be an object; low and high are kept as strings exactly as
            // sent, so a numeric value such as 3000 becomes "3000".
            JSONObject Obj = (JSONObject) jsonObj.get("result");
            bean.setLow(Obj.optString("low"));
            bean.setHigh(Obj.optString("high"));
        }

        return bean;
    }

    /**
     * 解析获取商业类型
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseGetSearchType(String jsonString) throws JSONException {
        Result bean = new Result();
        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK){
            // The shared static list is cleared only on success, so a failed response keeps the
            // previous types. If parsing fails partway through, the list stays cleared and holds
            // only the entries added before the failure.
            DataManager.search_type_data.clear();

            JSONArray jsonArray = (JSONArray)jsonObj.get("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // JSON null entries are skipped; any element that is not a string, such as a
                // number, throws ClassCastException from the cast below.
                if(!jsonArray.isNull(i)){
                   String value=(String)jsonArray.get(i);
                    if(value!=null){
                        DataManager.search_type_data.add(value);
                    }
                }

                Log.i("aa","bb");
            }

        }

        return bean;
    }

    /**
     * 解析获取所在区域
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseGetSearchArea(String jsonString) throws JSONException {
        Result bean = new Result();
        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK){
            // Same rules as the type list: cleared only on success, null entries skipped, and
            // non-string elements throw. After a mid-array failure the shared area list is left
            // partially filled.
            DataManager.search_area_data.clear();
            JSONArray jsonArray = (JSONArray)jsonObj.get("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                if(!jsonArray.isNull(i)){
                    String value=(String)jsonArray.get(i);
                    if(value!=null){
                        DataManager.search_area_data.add(value);
                    }
                }
                Log.i("aa","bb");
            }


        }

        return bean;
    }

    // 获取房源列表
    public BaseResult parseRentHouseList(String RentHouseListJsonString) throws JSONException {
        RentInfoListEntity bean = new RentInfoListEntity();
        ArrayList<RentInfo> mRentInfoList = new ArrayList<RentInfo>();
        // Catching Exception means that neither JSONException nor a cast failure leaves this
        // method, despite its throws clause. After a failure the caller still gets the bean, with
        // whatever status was already set, but without the list.
        try{
            // JSONObject对象并获取msg值
            JSONObject jsonObj = new JSONObject(RentHouseListJsonString);
            // 获取相应的值对应相应的key
            int Status = jsonObj.getInt("status");
            String str_msg = jsonObj.optString("msg");

            bean.setErrorCode(Status);
            bean.setErrorString(str_msg);

            if (Status == ErrorCode.HTTP_OK) {
                JSONArray jsonArray = (JSONArray) jsonObj.get("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);

                    RentInfo mRentInfo = new RentInfo();

                    mRentInfo.setTypeCN(obj.optString("typeCN"));
                    mRentInfo.setM_strTitle(obj.optString("name"));
                    mRentInfo.setM_strId(obj.optString("id"));
                    mRentInfo.setSeat_count(obj.optString("seat_count"));
                    // "lon" carries both coordinates in one comma-separated string, which is split
                    // below rather than stored whole.
                    String lon = obj.optString("lon");
                    mRentInfo.setM_strPrice(obj.optString("price"));
                    mRentInfo.setAddress(obj.optString("address"));

                    // A missing key yields "" and so never reaches the split. The first part goes
                    // to Lng and the second to Lan: "121.47,31.23" gives Lng "121.47" and Lan
                    // "31.23". "5," splits to just ["5"] because trailing empty strings are
                    // dropped, so the coordinates stay unset.
                    if(lon!=null&&lon.contains(",")){
                        String[] lonArray=lon.split(",");
                        if(lonArray!=null&&lonArray.length>1){
                            mRentInfo.setM_strLan(lonArray[1]);
                            mRentInfo.setM_strLng(lonArray[0]);
                        }

                    }

                    mRentInfo.setDescription1(obj.optString("description1"));
                    mRentInfo.setDescription2(obj.optString("description2"));
                    // A missing array leaves description3 unset rather than empty. Null elements
                    // are skipped, and each object element contributes its name and img to a new
                    // AtrrItem.
                    JSONArray description3Arr = obj.optJSONArray("description3Arr");
                    if (description3Arr != null) {
                        ArrayList<AtrrItem> array = new ArrayList<AtrrItem>();
                        for (int j = 0; j < description3Arr.length(); j++) {
                            if(!description3Arr.isNull(j)){
                                AtrrItem atrrItem = new AtrrItem();
                                JSONObject tmpObj=(JSONObject)description3Arr.opt(j);
                                if(tmpObj!=null){
                                    atrrItem.setName(tmpObj.optString("name"));
                                    atrrItem.setImg(tmpObj.optString("img"));
                                    array.add(atrrItem);
                                }
                            }
                        }
                        mRentInfo.setDescription3(array);
                    }
                    JSONArray description4Arr = obj.optJSONArray("description4Arr");
                    if (description4Arr != null) {
                        ArrayList<AtrrItem> array = new ArrayList<AtrrItem>();
                        for (int m = 0; m < description4Arr.length(); m++) {
                            if(!description4Arr.isNull(m)){
                                AtrrItem atrrItem = new AtrrItem();
                                // This array uses get plus a cast, so an element that is neither
                                // null nor an object throws ClassCastException; the outer catch
                                // swallows it and the whole list is dropped.
                                JSONObject tmpObj=(JSONObject)description4Arr.get(m);
                                atrrItem.setName(tmpObj.optString("name"));
                                atrrItem.setImg(tmpObj.optString("img"));
                                array.add(atrrItem);
                            }
                        }
                        mRentInfo.setDescription4(array);
                    }
                    JSONArray description5Arr = obj.optJSONArray("description5Arr");
                    if (description5Arr != null) {
                        ArrayList<AtrrItem> array = new ArrayList<AtrrItem>();
                        for (int n = 0; n < description5Arr.length(); n++) {
                            if (!description5Arr.isNull(n)) {
                                AtrrItem atrrItem = new AtrrItem();
                                // Same pattern as description4: nulls skipped, and any non-object
                                // element ends the entire parse through the outer catch.
                                JSONObject tmpObj = (JSONObject) description5Arr.get(n);
                                atrrItem.setName(tmpObj.optString("name"));
                                atrrItem.setImg(tmpObj.optString("img"));
                                array.add(atrrItem);
                            }
                        }
                        mRentInfo.setDescription5(array);
                    }
                    // The grade is copied as text; no ordering or filtering of the list happens
                    // here.
                    mRentInfo.setList_show_grade(obj.optString("list_show_grade"));
                    // The pattern groups thousands and keeps at most one fractional digit: 1234.56
                    // becomes "1,234.6", and 12 becomes "12" with no ".0". When the key is absent
                    // the result is null, so the field is not touched.
                    String distance=obj.has("distance")?new DecimalFormat("###,###,###.#").format(obj.optDouble("distance")):null;
                    if(distance!=null){
                        mRentInfo.setM_strDistance(distance);
                    }
                    // The remaining building details are plain optString copies, each "" when the
                    // key is absent.
                    mRentInfo.setLogo(obj.optString("logo"));
                    mRentInfo.setPrice_a(obj.optString("price_a"));
                    mRentInfo.setPrice_h(obj.optString("price_h"));
                    mRentInfo.setCnt_master_name(obj.optString("cnt_master_name"));
                    mRentInfo.setCnt_total_area(obj.optString("cnt_total_area"));
                    mRentInfo.setCnt_total_floor(obj.optString("cnt_total_floor"));
                    mRentInfo.setCnt_wygl(obj.optString("cnt_wygl"));
                    mRentInfo.setCnt_wygl_price(obj.optString("cnt_wygl_price"));
                    mRentInfo.setCnt_lnhy(obj.optString("cnt_lnhy"));
                    mRentInfo.setCnt_jldt(obj.optString("cnt_jldt"));
                    mRentInfo.setCnt_jljd(obj.optString("cnt_jljd"));
                    mRentInfo.setCnt_jltcc(obj.optString("cnt_jltcc"));
                    mRentInfo.setCnt_dcmj(obj.optString("cnt_dcmj"));
                    mRentInfo.setCnt_lcjg(obj.optString("cnt_lcjg"));
                    mRentInfo.setCnt_ktxt(obj.optString("cnt_ktxt"));
                    mRentInfo.setCnt_ktsl(obj.optString("cnt_ktsl"));
                    mRentInfo.setCnt_cyss(obj.optString("cnt_cyss"));
                    mRentInfo.setCnt_ygct(obj.optString("cnt_ygct"));
                    mRentInfo.setCnt_swct(obj.optString("cnt_swct"));
                    mRentInfo.setCnt_bank_atm(obj.optString("cnt_bank_atm"));
                    mRentInfo.setCnt_shop(obj.optString("cnt_shop"));
                    // thumb_list is an object keyed by position strings, not an array, so it is
                    // read key by key below.
                    JSONObject obj_thumb = obj.optJSONObject("thumb_list");
                    if(obj_thumb!=null){
                        ArrayList<String> thumb_List=new ArrayList<String>();
                        // Only keys "1" through "7" are read, in order, and empty or missing
                        // values are skipped: {"1":"a","3":"b","9":"c"} gives [a, b].
                        for (int k =1;k<8;k++){
                            String url = obj_thumb.optString(String.valueOf(k));
                            if(!TextUtils.isEmpty(url)){
                                thumb_List.add(url);
                            }
                        }
                        mRentInfo.setThumb_list(thumb_List);
                    }
                    JSONArray jsonArray_newsList = obj.optJSONArray("news_list");
                    if(jsonArray_newsList!=null){
                        ArrayList<RentInfo> new_List=new ArrayList<RentInfo>();
                        for (int k=0;k<jsonArray_newsList.length();k++){
                            if(!jsonArray_newsList.isNull(k)){
                                // A non-object element throws ClassCastException, and each related
                                // entry needs "id" through getString; either failure drops the
                                // whole response through the outer catch.
                                JSONObject obj_news=(JSONObject)jsonArray_newsList.get(k);
                                // Related items are stored as RentInfo objects holding only name,
                                // id, logo, price and description1.
                                RentInfo r=new RentInfo();
                                r.setM_strTitle(obj_news.optString("name"));
                                r.setM_strId(obj_news.getString("id"));
                                r.setLogo(obj_news.optString("logo"));
                                r.setM_strPrice(obj_news.optString("price"));
                                r.setDescription1(obj_news.optString("description1"));
                                new_List.add(r);
                            }
                        }
                        mRentInfo.setNews_list(new_List);
                    }
                    // An entry is added only after all of its fields and sub-lists are built, so a
                    // failure never leaves a half-filled RentInfo in the list.
                    mRentInfoList.add(mRentInfo);
                }
                // The list is attached only after every entry parses. Any exception inside the
                // loop skips this, so the bean carries status and msg but no list.
                bean.setmRentInfoList(mRentInfoList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * 点击委托获取
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseHouseEntrust(String jsonString) throws JSONException {
        // Only status and msg are read, so the returned EntrustInfo carries just the outcome and
        // its message.
        EntrustInfo mEntrustInfo = new EntrustInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        // msg is required here; its absence throws JSONException.
        String str_msg = jsonObj.getString("msg");

        mEntrustInfo.setErrorCode(Status);
        mEntrustInfo.setErrorString(str_msg);
        return mEntrustInfo;
    }

    /**
     * 点击转让获取
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseHouseDelivery(String jsonString) throws JSONException {
        // Reads the same two keys as the entrust response into the same EntrustInfo type.
        EntrustInfo mEntrustInfo = new EntrustInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mEntrustInfo.setErrorCode(Status);
        mEntrustInfo.setErrorString(str_msg);
        return mEntrustInfo;
    }

    /**
     * 忘记密码获取
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseForgetPWDInfo(String jsonString) throws JSONException {
        // A UserInfo is returned but only its error code and string are filled; no account fields
        // are read from this response.
        UserInfo mUserInfo = new UserInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mUserInfo.setErrorCode(Status);
        mUserInfo.setErrorString(str_msg);
        return mUserInfo;
    }

    /**
     * 获取城市列表
     *
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseGetCityList(String jsonString) throws JSONException {
        // Mirrors the business circle parser: status and msg first, then on success one CityInfo
        // per element of the "result" array.
        CityListEntity bean = new CityListEntity();
        ArrayList<CityInfo> mCityInfoList = new ArrayList<CityInfo>();

        // JSONObject对象并获取msg值
        JSONObject jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.optString("msg");

        bean.setErrorCode(Status);
        bean.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK) {
            JSONArray jsonArray = (JSONArray) jsonObj.get("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element must be an object; a JSON null or a string fails the cast with
                // ClassCastException, which propagates to the caller.
                JSONObject obj = (JSONObject) jsonArray.get(i);

                CityInfo mCityInfo = new CityInfo();

                mCityInfo.setAreaname(obj.optString("areaname"));
                // Every city starts with "0" in this field whatever the response says; the server
                // value is not consulted.
                mCityInfo.setImgVisiableString("0");
                // The city id comes from "areaid" with optString, so a city without one gets ""
                // rather than aborting the parse.
                mCityInfo.setmCityIDString(obj.optString("areaid"));
                mCityInfoList.add(mCityInfo);
            }
            bean.setmCityList(mCityInfoList);
        }
        return bean;
    }


    // 解析选择城市
    public BaseResult parseSelectCity(String jsonString) throws JSONException {
        UserInfo mUserInfo = new UserInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mUserInfo.setErrorCode(Status);
        mUserInfo.setErrorString(str_msg);

        // On success the top-level appsecret, security and op are copied; unlike login, no
        // "result" object is read.
        if (Status == ErrorCode.HTTP_OK) {
            mUserInfo.setM_strAppsecret(jsonObj.optString("appsecret"));
            mUserInfo.setM_strSecurity(jsonObj.optString("security"));
            mUserInfo.setM_strOp(jsonObj.optString("op"));
            mUserInfo.setM_strId(jsonObj.optString("security"));
        }
        return mUserInfo;
    }

    /**
     * 更新用户信息
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseEditUserDetailInfo(String jsonString) throws JSONException {
        // Update and fetch responses are mapped identically, so changing the key mapping in one
        // usually means changing it in the other.
        UserDetailInfo mUserDetailInfo = new UserDetailInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mUserDetailInfo.setErrorCode(Status);
        mUserDetailInfo.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK) {
            // On success "result" must be an object, or JSONException is thrown and no bean is
            // returned.
            JSONObject resultObj = jsonObj.getJSONObject("result");
            mUserDetailInfo.setmUsername(resultObj.optString("username"));
            mUserDetailInfo.setmPic(resultObj.optString("pic"));
            mUserDetailInfo.setmName(resultObj.optString("name"));
            // The phone number comes from the "mobile" key.
            mUserDetailInfo.setmPhone(resultObj.optString("mobile"));
            mUserDetailInfo.setmCompany_name(resultObj.optString("company_name"));
            mUserDetailInfo.setmCompany_address(resultObj.optString("company_address"));
            mUserDetailInfo.setmCompany_office(resultObj.optString("company_office"));
            mUserDetailInfo.setmEmail(resultObj.optString("email"));

        }
        return mUserDetailInfo;
    }

    /**
     * 获取用户信息
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public BaseResult parseGetUserDetailInfo(String jsonString) throws JSONException{

        // Same mapping as parseEditUserDetailInfo: msg required, and on success a required
        // "result" object whose fields default to "" when absent.
        UserDetailInfo mUserDetailInfo = new UserDetailInfo();
        //JSONObject对象并获取msg值
        JSONObject
                jsonObj = new JSONObject(jsonString);
        // 获取相应的值对应相应的key
        int Status = jsonObj.getInt("status");
        String str_msg = jsonObj.getString("msg");

        mUserDetailInfo.setErrorCode(Status);
        mUserDetailInfo.setErrorString(str_msg);

        if (Status == ErrorCode.HTTP_OK) {
            JSONObject resultObj = jsonObj.getJSONObject("result");
            mUserDetailInfo.setmUsername(resultObj.optString("username"));
            mUserDetailInfo.setmPic(resultObj.optString("pic"));
            mUserDetailInfo.setmName(resultObj.optString("name"));
            mUserDetailInfo.setmPhone(resultObj.optString("mobile"));
            mUserDetailInfo.setmCompany_name(resultObj.optString("company_name"));
            mUserDetailInfo.setmCompany_address(resultObj.optString("company_address"));
            mUserDetailInfo.setmCompany_office(resultObj.optString("company_office"));
            mUserDetailInfo.setmEmail(resultObj.optString("email"));

        }
        return mUserDetailInfo;
    }
}
