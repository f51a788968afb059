/*
 * Models one rental listing: coordinates, prices, type, distance, an in-memory image, many
 * building and facility fields, and five nested lists. Every value is a plain String except the
 * bitmap, the checked flag and the lists, and no setter parses or validates input. The list fields
 * start as empty ArrayLists, so their getters return a usable list unless a setter has stored
 * null. Getters hand out the stored lists themselves, so adding to a returned list changes this
 * object. The news_list field holds further RentInfo objects, which lets a listing nest other
 * listings of the same shape.
 */
package com.example.gwdh.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class RentInfo extends BaseResult
{
	/**
	 * Holds a decoded Bitmap, so keeping many RentInfo objects alive also keeps their bitmaps in
	 * memory.
	 */
	private Bitmap					m_bmpImage					;
	private String					m_strId						;
	/**
	 * Paired with m_strLng as the listing's coordinates; both stay unparsed strings.
	 */
	private String					m_strLan					;
	private String					m_strLng					;
	private String					m_strPrice					;
	private String					m_strTitle					;
	private String					m_strType					;
	/**
	 * Set separately from m_strType, and nothing here keeps the two values consistent.
	 */
	private String					typeCN						;
	/**
	 * No unit or format is applied; the distance is kept exactly as passed to the setter.
	 */
	private String					m_strDistance				;
	private String					m_strDes					;
	private String					description1				;		// 单元名称
	private String					description2				;		// 几星级
	/**
	 * The numeric requirement is not enforced: setList_show_grade accepts any string, so a reader
	 * that parses it must handle non-numeric text.
	 */
	private String					list_show_grade			;		// 几星级，必须为数字
	private String					logo						;		// logo
	/**
	 * All cnt_ fields are free-form strings, including the yes/no facilities, so any such check is
	 * a string comparison done by the caller.
	 */
	private String					cnt_master_name			;		// 物业名称
	private String					cnt_total_area				;		// 建筑面积
	private String					cnt_total_floor			;		// 建筑层数
	private String					cnt_wygl					;		// 是否有物业管理
	private String					cnt_wygl_price				;
	private String					cnt_lnhy					;
	private String					cnt_jldt					;		// 是否有景观电梯
	private String					cnt_jljd					;		// 是否有景观阶梯
	private String					cnt_jltcc					;		// 是否有景观停车场
	private String					cnt_dcmj					;		// 地下层面积
	private String					cnt_lcjg					;		// 楼层结构
	private String					cnt_ktxt					;		// 空调系统
	private String					cnt_ktsl					;		// 空调数量
	private String					cnt_cyss					;		// 餐饮设施
	private String					cnt_ygct					;		// 员工餐厅
	private String					cnt_swct					;		// 商务中心
	private String					cnt_bank_atm				;		// 附近有银行或ATM
	private String					cnt_shop					;		// 附近有商业配套
	private String					address					;
	/**
	 * price_a and price_h are separate price strings beside m_strPrice, and no code here relates
	 * the three.
	 */
	private String					price_a;
	private String					price_h;
	/**
	 * Seat count is text as well, so counting or sorting by it needs a parse.
	 */
	private String					seat_count;
	/**
	 * The three AtrrItem lists start empty rather than null, so callers can iterate them without a
	 * null check until a setter replaces them.
	 */
	private ArrayList<AtrrItem>		description3				= new ArrayList<>();
	private ArrayList<AtrrItem>		description4				= new ArrayList<>();
	private ArrayList<AtrrItem>		description5				= new ArrayList<>();
	/**
	 * Each nested RentInfo has its own lists and flag, so setting one item's state does not affect
	 * its parent or siblings.
	 */
	private ArrayList<RentInfo>		news_list					= new ArrayList<>();
	/**
	 * Thumbnail entries are kept as strings; the list starts empty.
	 */
	private ArrayList<String>		thumb_list					= new ArrayList<>();
	/**
	 * Starts false; only setChecked changes it, and no other setter resets it.
	 */
	private boolean					isChecked					= false;

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getTypeCN()
	{
		return typeCN;
	}

	public void setTypeCN(String typeCN)
	{
		this.typeCN = typeCN;
	}

	public String getSeat_count()
	{
		return seat_count;
	}

	public void setSeat_count(String seat_count)
	{
		this.seat_count = seat_count;
	}

	public ArrayList<AtrrItem> getDescription5()
	{
		return description5;
	}

	/**
	 * Replaces the list reference outright; passing null makes getDescription5 return null
	 * afterwards.
	 */
	public void setDescription5(ArrayList<AtrrItem> description5)
	{
		this.description5 = description5;
	}

	/**
	 * Returns the live list, so adding or removing items here changes this listing directly.
	 */
	public ArrayList<String> getThumb_list()
	{
		return thumb_list;
	}

	public void setThumb_list(ArrayList<String> thumb_list)
	{
		this.thumb_list = thumb_list;
	}

	public String getPrice_a()
	{
		return price_a;
	}

	public void setPrice_a(String price_a)
	{
		this.price_a = price_a;
	}

	public String getPrice_h()
	{
		return price_h;
	}

	public void setPrice_h(String price_h)
	{
		this.price_h = price_h;
	}

	public String getM_strId()
	{
		return m_strId;
	}

	public void setM_strId(String m_strId)
	{
		this.m_strId = m_strId;
	}

	public String getM_strLan()
	{
		return m_strLan;
	}

	public void setM_strLan(String m_strLan)
	{
		this.m_strLan = m_strLan;
	}

	public String getM_strLng()
	{
		return m_strLng;
	}

	public void setM_strLng(String m_strLng)
	{
		this.m_strLng = m_strLng;
	}

	public boolean isChecked()
	{
		return isChecked;
	}

	public void setChecked(boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	public String getM_strPrice()
	{
		return m_strPrice;
	}

	public void setM_strPrice(String m_strPrice)
	{
		this.m_strPrice = m_strPrice;
	}

	public String getM_strTitle()
	{
		return m_strTitle;
	}

	public void setM_strTitle(String m_strTitle)
	{
		this.m_strTitle = m_strTitle;
	}

	public String getM_strType()
	{
		return m_strType;
	}

	public void setM_strType(String m_strType)
	{
		this.m_strType = m_strType;
	}

	public String getM_strDistance()
	{
		return m_strDistance;
	}

	public void setM_strDistance(String m_strDistance)
	{
		this.m_strDistance = m_strDistance;
	}

	public String getM_strDes()
	{
		return m_strDes;
	}

	public void setM_strDes(String m_strDes)
	{
		this.m_strDes = m_strDes;
	}

	public Bitmap getM_bmpImage()
	{
		return m_bmpImage;
	}

	/**
	 * Stores the reference only; the caller still holds the same Bitmap, so recycling it elsewhere
	 * also affects this object.
	 */
	public void setM_bmpImage(Bitmap m_bmpImage)
	{
		this.m_bmpImage = m_bmpImage;
	}

	public String getDescription1()
	{
		return description1;
	}

	public void setDescription1(String description1)
	{
		this.description1 = description1;
	}

	public String getDescription2()
	{
		return description2;
	}

	public void setDescription2(String description2)
	{
		this.description2 = description2;
	}

	public String getList_show_grade()
	{
		return list_show_grade;
	}

	public void setList_show_grade(String list_show_grade)
	{
		this.list_show_grade = list_show_grade;
	}

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public String getCnt_master_name()
	{
		return cnt_master_name;
	}

	public void setCnt_master_name(String cnt_master_name)
	{
		this.cnt_master_name = cnt_master_name;
	}

	public String getCnt_total_area()
	{
		return cnt_total_area;
	}

	public void setCnt_total_area(String cnt_total_area)
	{
		this.cnt_total_area = cnt_total_area;
	}

	public String getCnt_total_floor()
	{
		return cnt_total_floor;
	}

	public void setCnt_total_floor(String cnt_total_floor)
	{
		this.cnt_total_floor = cnt_total_floor;
	}

	public String getCnt_wygl()
	{
		return cnt_wygl;
	}

	public void setCnt_wygl(String cnt_wygl)
	{
		this.cnt_wygl = cnt_wygl;
	}

	public String getCnt_wygl_price()
	{
		return cnt_wygl_price;
	}

	public void setCnt_wygl_price(String cnt_wygl_price)
	{
		this.cnt_wygl_price = cnt_wygl_price;
	}

	public String getCnt_lnhy()
	{
		return cnt_lnhy;
	}

	public void setCnt_lnhy(String cnt_lnhy)
	{
		this.cnt_lnhy = cnt_lnhy;
	}

	public String getCnt_jldt()
	{
		return cnt_jldt;
	}

	public void setCnt_jldt(String cnt_jldt)
	{
		this.cnt_jldt = cnt_jldt;
	}

	public String getCnt_jljd()
	{
		return cnt_jljd;
	}

	public void setCnt_jljd(String cnt_jljd)
	{
		this.cnt_jljd = cnt_jljd;
	}

	public String getCnt_jltcc()
	{
		return cnt_jltcc;
	}

	public void setCnt_jltcc(String cnt_jltcc)
	{
		this.cnt_jltcc = cnt_jltcc;
	}

	public String getCnt_dcmj()
	{
		return cnt_dcmj;
	}

	public void setCnt_dcmj(String cnt_dcmj)
	{
		this.cnt_dcmj = cnt_dcmj;
	}

	public String getCnt_lcjg()
	{
		return cnt_lcjg;
	}

	public void setCnt_lcjg(String cnt_lcjg)
	{
		this.cnt_lcjg = cnt_lcjg;
	}

	public String getCnt_ktxt()
	{
		return cnt_ktxt;
	}

	public void setCnt_ktxt(String cnt_ktxt)
	{
		this.cnt_ktxt = cnt_ktxt;
	}

	public String getCnt_ktsl()
	{
		return cnt_ktsl;
	}

	public void setCnt_ktsl(String cnt_ktsl)
	{
		this.cnt_ktsl = cnt_ktsl;
	}

	public String getCnt_cyss()
	{
		return cnt_cyss;
	}

	public void setCnt_cyss(String cnt_cyss)
	{
		this.cnt_cyss = cnt_cyss;
	}

	public String getCnt_ygct()
	{
		return cnt_ygct;
	}

	public void setCnt_ygct(String cnt_ygct)
	{
		this.cnt_ygct = cnt_ygct;
	}

	public String getCnt_swct()
	{
		return cnt_swct;
	}

	public void setCnt_swct(String cnt_swct)
	{
		this.cnt_swct = cnt_swct;
	}

	public String getCnt_bank_atm()
	{
		return cnt_bank_atm;
	}

	public void setCnt_bank_atm(String cnt_bank_atm)
	{
		this.cnt_bank_atm = cnt_bank_atm;
	}

	public String getCnt_shop()
	{
		return cnt_shop;
	}

	public void setCnt_shop(String cnt_shop)
	{
		this.cnt_shop = cnt_shop;
	}

	public ArrayList<AtrrItem> getDescription3()
	{
		return description3;
	}

	public void setDescription3(ArrayList<AtrrItem> description3)
	{
		this.description3 = description3;
	}

	public ArrayList<AtrrItem> getDescription4()
	{
		return description4;
	}

	public void setDescription4(ArrayList<AtrrItem> description4)
	{
		this.description4 = description4;
	}

	public ArrayList<RentInfo> getNews_list()
	{
		return news_list;
	}

	/**
	 * Replaces the nested list reference; the previous list is neither cleared nor copied and
	 * remains valid for anyone holding it.
	 */
	public void setNews_list(ArrayList<RentInfo> news_list)
	{
		this.news_list = news_list;
	}

}
