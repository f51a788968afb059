/*
 * Holds one user's account record as fifteen string fields covering identity, city, balance,
 * creation time, gender code, avatar, company and id-card status, and session-related values. Each
 * field has a plain getter and setter with no parsing, so numeric or flag-like values stay as
 * text. Unlike UserDetailInfo these fields belong to the instance, so separate UserInfo objects
 * hold separate users.
 */
package com.example.gwdh.bean;

public class UserInfo extends BaseResult
{

	private String	m_strId					;
	private String	m_strUsername			;
	private String	m_strName				;
	private String	m_strCityID				;
	/**
	 * The balance is a string, so arithmetic on it needs a parse that this class never performs.
	 */
	private String	m_strMoney				;
	/**
	 * Creation time stays in whatever string form was set; no date parsing happens here.
	 */
	private String	m_strCreateTime			;
	private String	m_strGender				;									// 性别代号
	private String	m_strHeadPic			;									// 头像
	/**
	 * The validity fields are strings, so callers test them by comparing text rather than reading
	 * a boolean.
	 */
	private String	m_strCompany_valid		;
	private String	m_strCompany_name		;
	private String	m_strId_card_valid		;
	/**
	 * These four values are carried as opaque strings; VerCodeInfo has fields with the last three
	 * names, and nothing here copies values between the two classes.
	 */
	private String	m_strSessid				;
	private String	m_strSecurity			;
	private String	m_strAppsecret			;
	private String	m_strOp					;

	public String getM_strCityID()
	{
		return m_strCityID;
	}

	public void setM_strCityID(String m_strCityID)
	{
		this.m_strCityID = m_strCityID;
	}

	public String getM_strCompany_valid()
	{
		return m_strCompany_valid;
	}

	public void setM_strCompany_valid(String m_strCompany_valid)
	{
		this.m_strCompany_valid = m_strCompany_valid;
	}

	public String getM_strId()
	{
		return m_strId;
	}

	public void setM_strId(String m_strId)
	{
		this.m_strId = m_strId;
	}

	public String getM_strCreateTime()
	{
		return m_strCreateTime;
	}

	public void setM_strCreateTime(String m_strCreateTime)
	{
		this.m_strCreateTime = m_strCreateTime;
	}

	public String getM_strUsername()
	{
		return m_strUsername;
	}

	public void setM_strUsername(String m_strUsername)
	{
		this.m_strUsername = m_strUsername;
	}

	public String getM_strCompany_name()
	{
		return m_strCompany_name;
	}

	public void setM_strCompany_name(String m_strCompany_name)
	{
		this.m_strCompany_name = m_strCompany_name;
	}

	public String getM_strName()
	{
		return m_strName;
	}

	public void setM_strName(String m_strName)
	{
		this.m_strName = m_strName;
	}

	public String getM_strMoney()
	{
		return m_strMoney;
	}

	public void setM_strMoney(String m_strMoney)
	{
		this.m_strMoney = m_strMoney;
	}

	public String getM_strGender()
	{
		return m_strGender;
	}

	public void setM_strGender(String m_strGender)
	{
		this.m_strGender = m_strGender;
	}

	public String getM_strHeadPic()
	{
		return m_strHeadPic;
	}

	public void setM_strHeadPic(String m_strHeadPic)
	{
		this.m_strHeadPic = m_strHeadPic;
	}

	public String getM_strId_card_valid()
	{
		return m_strId_card_valid;
	}

	public void setM_strId_card_valid(String m_strId_card_valid)
	{
		this.m_strId_card_valid = m_strId_card_valid;
	}

	public String getM_strSessid()
	{
		return m_strSessid;
	}

	public void setM_strSessid(String m_strSessid)
	{
		this.m_strSessid = m_strSessid;
	}

	public String getM_strSecurity()
	{
		return m_strSecurity;
	}

	public void setM_strSecurity(String m_strSecurity)
	{
		this.m_strSecurity = m_strSecurity;
	}

	public String getM_strAppsecret()
	{
		return m_strAppsecret;
	}

	public void setM_strAppsecret(String m_strAppsecret)
	{
		this.m_strAppsecret = m_strAppsecret;
	}

	public String getM_strOp()
	{
		return m_strOp;
	}

	public void setM_strOp(String m_strOp)
	{
		this.m_strOp = m_strOp;
	}

}
