/*
 * Holds one office schedule entry as eight string fields, each with a plain getter and setter.
 * Unlike most beans in this package it does not extend BaseResult, so it carries no state beyond
 * these fields.
 */
package com.example.gwdh.bean;

public class OfficeScheduleInfo
{
	private String	m_strTitle		;
	private String	m_strAddress	;
	private String	m_strDes		;
	/**
	 * Price, duration and head count are strings, so comparing or summing them needs parsing by
	 * the caller; no format is enforced here.
	 */
	private String	m_strPrice		;
	private String	m_strTimeLong	;
	private String	m_strPeopleNum	;
	/**
	 * Start and end times are stored exactly as given, and nothing checks that the end comes after
	 * the start.
	 */
	private String	m_strStartTime	;
	private String	m_strEndTime	;

	public String getM_strTitle()
	{
		return m_strTitle;
	}

	public void setM_strTitle(String m_strTitle)
	{
		this.m_strTitle = m_strTitle;
	}

	public String getM_strAddress()
	{
		return m_strAddress;
	}

	public void setM_strAddress(String m_strAddress)
	{
		this.m_strAddress = m_strAddress;
	}

	public String getM_strDes()
	{
		return m_strDes;
	}

	public void setM_strDes(String m_strDes)
	{
		this.m_strDes = m_strDes;
	}

	public String getM_strPrice()
	{
		return m_strPrice;
	}

	public void setM_strPrice(String m_strPrice)
	{
		this.m_strPrice = m_strPrice;
	}

	public String getM_strTimeLong()
	{
		return m_strTimeLong;
	}

	public void setM_strTimeLong(String m_strTimeLong)
	{
		this.m_strTimeLong = m_strTimeLong;
	}

	public String getM_strPeopleNum()
	{
		return m_strPeopleNum;
	}

	public void setM_strPeopleNum(String m_strPeopleNum)
	{
		this.m_strPeopleNum = m_strPeopleNum;
	}

	public String getM_strStartTime()
	{
		return m_strStartTime;
	}

	public void setM_strStartTime(String m_strStartTime)
	{
		this.m_strStartTime = m_strStartTime;
	}

	public String getM_strEndTime()
	{
		return m_strEndTime;
	}

	public void setM_strEndTime(String m_strEndTime)
	{
		this.m_strEndTime = m_strEndTime;
	}

}
