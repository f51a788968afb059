/*
 * Base bean holding an error code, error text and a map flag; result types such as SearchPriceInfo
 * and EntrustInfo extend it to share these fields.
 */
package com.example.gwdh.bean;

public class BaseResult
{
	private int		errorCode	;
	private String	errorString	;
	private int		flag		;		// 地图标记：0 商圈，1 房源

	public int getErrorCode()
	{
		return errorCode;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public String getErrorString()
	{
		return errorString;
	}

	public void setErrorString(String errorString)
	{
		this.errorString = errorString;
	}

	public int getFlag()
	{
		return flag;
	}

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

}
