/*
 * Pairs a name with an image string; CommercialCenterActivity's device grids show only the name.
 */
package com.example.gwdh.bean;

public class AtrrItem
{
	private String	name	;
	private String	img		;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getImg()
	{
		return img;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

}
