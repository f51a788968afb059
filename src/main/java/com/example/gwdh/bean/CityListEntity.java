/*
 * Wraps a list of CityInfo on top of BaseResult; the getter returns the stored list itself, so a
 * caller's edits change this object.
 */
package com.example.gwdh.bean;

import java.util.ArrayList;

public class CityListEntity extends BaseResult
{
	private ArrayList<CityInfo> mCityList;

	public ArrayList<CityInfo> getmCityList()
	{
		return mCityList;
	}

	public void setmCityList(ArrayList<CityInfo> mCityList)
	{
		this.mCityList = mCityList;
	}

}
