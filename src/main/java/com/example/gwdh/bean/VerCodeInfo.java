/*
 * Carries a verification code, a token and three further opaque strings on top of BaseResult, each
 * with a plain getter and setter and no checks.
 */
package com.example.gwdh.bean;

public class VerCodeInfo extends BaseResult
{
	/**
	 * Holds the code as given; this class performs no comparison, length check or expiry check.
	 */
	private String	m_strVerCode	;
	private String	m_strToken		;
	private String	m_strSecurity	;
	private String	m_strAppsecret	;
	private String	m_strOp			;

	public String getM_strVerCode()
	{
		return m_strVerCode;
	}

	public void setM_strVerCode(String m_strVerCode)
	{
		this.m_strVerCode = m_strVerCode;
	}

	public String getM_strToken()
	{
		return m_strToken;
	}

	public void setM_strToken(String m_strToken)
	{
		this.m_strToken = m_strToken;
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
