/*
 * Result bean with a low and a high bound kept as strings, plus the inherited error fields and
 * flag.
 */
package com.example.gwdh.bean;

public class SearchPriceInfo extends BaseResult
{
	private String	low		;
	private String	high	;

	public String getLow()
	{
		return low;
	}

	public void setLow(String low)
	{
		this.low = low;
	}

	public String getHigh()
	{
		return high;
	}

	public void setHigh(String high)
	{
		this.high = high;
	}

}
