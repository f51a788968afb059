/*
 * Holds one city entry in public fields with accessors, and only the image-view setter does more
 * than assign a value.
 */
package com.example.gwdh.bean;

import android.widget.ImageView;

import com.example.gwdh.R;

public class CityInfo
{

	public String		imgVisiableString	;
	/**
	 * Because the field is public, assigning it directly skips the drawable update that
	 * setImgLeftImageView performs.
	 */
	public ImageView	imgLeftImageView	;
	public String		areaname			;
	public String		mCityIDString		;
	public String		mCityNameString		;

	public String getImgVisiableString()
	{
		return imgVisiableString;
	}

	public void setImgVisiableString(String imgVisiableString)
	{
		this.imgVisiableString = imgVisiableString;
	}

	public ImageView getImgLeftImageView()
	{
		return imgLeftImageView;
	}

	public void setImgLeftImageView(ImageView imgLeftImageView)
	{
		this.imgLeftImageView = imgLeftImageView;
		// The field is overwritten before the drawable is applied, so a null argument replaces the
		// old view and then throws NullPointerException.
		this.imgLeftImageView.setImageResource(R.drawable.icon_red_position);
	}

	public String getAreaname()
	{
		return areaname;
	}

	public void setAreaname(String areaname)
	{
		this.areaname = areaname;
	}

	public String getmCityIDString()
	{
		return mCityIDString;
	}

	public void setmCityIDString(String mCityIDString)
	{
		this.mCityIDString = mCityIDString;
	}

	
}
