/*
 * List row for one rent entry that can stand where a Checkable item is expected. The constructor
 * inflates reserve_list_item into this layout and caches its child views. setData copies title,
 * description and price from a RentInfo into those views. setChecked shows the state by swapping
 * the radio icon's background between the pressed and normal drawables.
 */
package com.example.gwdh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.gwdh.R;
import com.example.gwdh.bean.RentInfo;

public class ChoiceListItemView extends LinearLayout implements Checkable {
	public TextView price;
	public TextView des;
	public TextView title;
	public ImageView img;
	public ImageView radio;

	public ChoiceListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// With attachToRoot set to true, this LinearLayout becomes the parent, so the children are
		// found inside it.
		View view = LayoutInflater.from(context).inflate(R.layout.reserve_list_item, this, true);
		
		 img = (ImageView) view.findViewById(R.id.iv_hose_img);
		 title = (TextView) view.findViewById(R.id.tv_house_name);
		 des = (TextView) view.findViewById(R.id.tv_house_size_flow_area);
		 price = (TextView) view.findViewById(R.id.tv_house_price);
		 radio = (ImageView) view.findViewById(R.id.iv_radio);
	}

	public void setData(RentInfo rentInfo) {

		this.title.setText(rentInfo.getM_strTitle());
		this.des.setText(rentInfo.getM_strDes());
		this.price.setText(rentInfo.getM_strPrice());
		
		// Every row gets the same bundled drawable, because RentInfo supplies no picture here.
		this.img.setImageResource(R.drawable.hose_2);
	}

	@Override
	public void toggle() {
	
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
		// The checked state is shown only through the radio background. No field stores it.
		if ( checked) {
			radio.setBackgroundResource(R.drawable.radio_btn_pressed);
		} else {
			radio.setBackgroundResource(R.drawable.radio_btn_nomal);
		}
	}

}
