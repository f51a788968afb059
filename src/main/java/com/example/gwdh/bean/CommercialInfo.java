/*
 * Holds one commercial listing's coordinates, number, title and id on top of BaseResult, all as
 * strings that no accessor parses or validates.
 */
package com.example.gwdh.bean;

public class CommercialInfo extends BaseResult
{

	/**
	 * Latitude and longitude stay text, so any distance or map arithmetic needs a conversion by
	 * the caller.
	 */
	private String	m_strLat	;
	private String	m_strLng	;
	private String	m_strNumbers;
	private String	m_strTitle	;
	private String	m_IntId		;

	public String getM_strLat()
	{
		return m_strLat;
	}

	public void setM_strLat(String m_strLat)
	{
		this.m_strLat = m_strLat;
	}

	public String getM_strLng()
	{
		return m_strLng;
	}

	public void setM_strLng(String m_strLng)
	{
		this.m_strLng = m_strLng;
	}

	public String getM_strNumbers()
	{
		return m_strNumbers;
	}

	public void setM_strNumbers(String m_strNumbers)
	{
		this.m_strNumbers = m_strNumbers;
	}

	public String getM_strTitle()
	{
		return m_strTitle;
	}

	public void setM_strTitle(String m_strTitle)
	{
		this.m_strTitle = m_strTitle;
	}

	public String getM_IntId()
	{
		return m_IntId;
	}

	public void setM_IntId(String m_IntId)
	{
		this.m_IntId = m_IntId;
	}

}
