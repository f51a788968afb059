/*
 * Wraps a list of CommercialInfo on top of BaseResult; the field stays null until the setter runs,
 * and the getter returns that same list rather than a copy.
 */
package com.example.gwdh.bean;

import java.util.ArrayList;

public class CommercialInfoListEntity extends BaseResult
{
	private ArrayList<CommercialInfo>	mCommercialInfoList;

	public ArrayList<CommercialInfo> getmCommercialInfoList()
	{
		return mCommercialInfoList;
	}

	public void setmCommercialInfoList(ArrayList<CommercialInfo> mCommercialInfoList)
	{
		this.mCommercialInfoList = mCommercialInfoList;
	}

}
