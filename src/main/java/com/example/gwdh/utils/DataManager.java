/*
 * Process-wide static state shared between screens: the rent type (default 2), the selected rent
 * and commercial records, the search filter lists, and a grade filter that starts at "no limit".
 */
package com.example.gwdh.utils;

import com.example.gwdh.bean.CommercialInfo;
import com.example.gwdh.bean.RentInfo;

import java.util.ArrayList;

public class DataManager {
	// 1：办公楼，2：商务中心
	public static int current_rent_type = 2;
	public static RentInfo rentInfo;
	public static CommercialInfo commercialInfo;
	public static ArrayList<String> search_type_data = new ArrayList<String>();
	public static ArrayList<String> search_area_data = new ArrayList<String>();
	public static String list_show_grade = "不限";
}
