/*
 * Carries one banner bitmap on top of BaseResult, with a plain getter and setter that store and
 * return the same reference.
 */
package com.example.gwdh.bean;

import android.graphics.Bitmap;

public class BannerInfo extends BaseResult
{

	private Bitmap	m_bmpImage;

	public Bitmap getM_bmpImage()
	{
		return m_bmpImage;
	}

	public void setM_bmpImage(Bitmap m_bmpImage)
	{
		this.m_bmpImage = m_bmpImage;
	}

}
