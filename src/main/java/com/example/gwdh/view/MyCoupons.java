/*
 * Shows a coupon screen. The title bar gets the coupons title and its right-side text is hidden. A
 * list is then filled from eight identical in-memory rows, each a map whose "ItemTips" value is
 * bound to the txtTips view of the row layout. Nothing is loaded from storage or the network.
 */
package com.example.gwdh.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.gwdh.BaseActivity;
import com.example.gwdh.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCoupons extends BaseActivity implements View.OnClickListener
{
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
    public ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupons);
        
		mTitleBar = (LinearLayout) this.findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.mycoupons);
		mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		// The activity itself listens to both title-bar icons, so their taps arrive in onClick
		// below.
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);
		
        ListView list=(ListView) findViewById(R.id.listView_conpous);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        // Eight rows are built with the same fixed amount text, and SimpleAdapter copies each
        // "ItemTips" string into R.id.txtTips of its row, so changing the count here changes the
        // list length directly.
        for(int i=0;i<8;i++)         
        {             
        	HashMap<String, Object> map = new HashMap<String, Object>();            
        	map.put("ItemTips", "￥2008.23");
            listItem.add(map);        
        }                
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,
        		R.layout.mycoupons_list_item,                                    
        		new String[] {"ItemTips"},                                    
        		new int[ ] {R.id.txtTips}       
        		);
        // Row taps are received but nothing is done with them.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {       
            @Override         
            public void onItemClick(AdapterView<?> parent, View view,     
                    int position, long id) 
            { 
            }         
        });
        list.setAdapter(listItemAdapter);
    }
	
	@Override
	public void onClick(View v) 
	{
		// There is only a default branch, so taps from the back and close icons wired in onCreate
		// reach here and return without any action.
		switch (v.getId()) 
		{
			default: break;
		}
	}
}
