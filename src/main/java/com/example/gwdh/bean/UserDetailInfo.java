/*
 * Keeps the current user's profile details in static fields, so every instance and every caller in
 * the process reads and writes one shared copy. The accessors are static too and simply overwrite
 * or return that copy. Nothing here clears the values, so they persist until replaced or until the
 * process ends. Instances add no state of their own beyond what BaseResult holds.
 */
package com.example.gwdh.bean;

public class UserDetailInfo extends BaseResult
{
	public static String	mUsername			;									// 用户名
	public static String	mCompany_name		;									// 公司名称
	public static String	mName				;									// 用户名称
	public static String	mCity_id			;									// 城市id
	public static String	mPic				;									// 用户图片
	public static String	mEmail				;									// 邮箱
	public static String	mCompany_address	;									// 公司地址
	public static String	mCompany_office		;									// 公司职位
	public static String	mPhone				;									// 联系电话

	public static String getmUsername()
	{
		return mUsername;
	}

	/**
	 * Writing through any path, whether the static setter or direct field access, replaces the
	 * value that every reader sees.
	 */
	public static void setmUsername(String mUsername)
	{
		UserDetailInfo.mUsername = mUsername;
	}

	public static String getmCompany_name()
	{
		return mCompany_name;
	}

	public static void setmCompany_name(String mCompany_name)
	{
		UserDetailInfo.mCompany_name = mCompany_name;
	}

	public static String getmName()
	{
		return mName;
	}

	public static void setmName(String mName)
	{
		UserDetailInfo.mName = mName;
	}

	public static String getmCity_id()
	{
		return mCity_id;
	}

	public static void setmCity_id(String mCity_id)
	{
		// The city id is stored as text, so matching it against other city ids is a string
		// comparison.
		UserDetailInfo.mCity_id = mCity_id;
	}

	public static String getmPic()
	{
		return mPic;
	}

	public static void setmPic(String mPic)
	{
		UserDetailInfo.mPic = mPic;
	}

	public static String getmEmail()
	{
		return mEmail;
	}

	public static void setmEmail(String mEmail)
	{
		UserDetailInfo.mEmail = mEmail;
	}

	public static String getmCompany_address()
	{
		return mCompany_address;
	}

	public static void setmCompany_address(String mCompany_address)
	{
		UserDetailInfo.mCompany_address = mCompany_address;
	}

	public static String getmCompany_office()
	{
		return mCompany_office;
	}

	public static void setmCompany_office(String mCompany_office)
	{
		UserDetailInfo.mCompany_office = mCompany_office;
	}

	public static String getmPhone()
	{
		return mPhone;
	}

	public static void setmPhone(String mPhone)
	{
		UserDetailInfo.mPhone = mPhone;
	}

}
