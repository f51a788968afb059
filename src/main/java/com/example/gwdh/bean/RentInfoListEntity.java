/*
 * Wraps a list of RentInfo on top of BaseResult; the field is null until setmRentInfoList runs,
 * and the getter returns that same list object.
 */
package com.example.gwdh.bean;

import java.util.ArrayList;

public class RentInfoListEntity extends BaseResult
{

	private ArrayList<RentInfo>	mRentInfoList;

	public ArrayList<RentInfo> getmRentInfoList()
	{
		return mRentInfoList;
	}

	public void setmRentInfoList(ArrayList<RentInfo> mRentInfoList)
	{
		this.mRentInfoList = mRentInfoList;
	}

}
