/*
 * Shows a wallet screen. The title bar gets the wallet title and its right-side text is hidden. A
 * list shows eight identical fixed transaction rows, each binding an amount, a payment method and
 * a date string to three views of the row layout. No data is loaded from storage or the network,
 * and row taps are received but not acted on.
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

public class MyWallet extends BaseActivity implements View.OnClickListener
{
	private LinearLayout mTitleBar;
	private TextView mTitleText;
	private TextView mTitleBarRightTextView;
    public ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        
		mTitleBar = (LinearLayout) this.findViewById(R.id.title_bar);
		mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
		mTitleText.setText(R.string.myWallet);
		mTitleBarRightTextView = (TextView) mTitleBar.findViewById(R.id.tv_btn_right);
		mTitleBarRightTextView.setVisibility(View.GONE);
		// Both title-bar icons report to this activity's onClick.
		mTitleBar.findViewById(R.id.iv_back).setOnClickListener(this);
		mTitleBar.findViewById(R.id.iv_close).setOnClickListener(this);
		
        //获取listView
        ListView list=(ListView) findViewById(R.id.listView1);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        ArrayList<String> listTitle = new ArrayList<String>();
        listTitle.add("办公日程") ;
        listTitle.add("我的钱包") ;
        listTitle.add("优惠券") ;
        listTitle.add("我的收藏") ;
        listTitle.add("房源委托") ;
        listTitle.add("我的城市") ;
        listTitle.add("客服电话") ;
        listTitle.add("设置") ;
        
        ArrayList<Object> listIcon = new ArrayList<Object>();
        listIcon.add(R.drawable.icon_bangongricheng);
        listIcon.add(R.drawable.icon_wodeqianbao);
        listIcon.add(R.drawable.icon_youhuiquan);
        listIcon.add(R.drawable.icon_wodeshoucang);
        listIcon.add(R.drawable.icon_fangyuanweituo);
        listIcon.add(R.drawable.icon_wodechengshi);
        listIcon.add(R.drawable.icon_call);
        listIcon.add(R.drawable.icon_shezhi);
        
        //生成动态数组，并且转入数据       
        for(int i=0;i<8;i++)         
        {             
        	// Each row needs its own map so SimpleAdapter can read its three keys; all eight hold
        	// the same literal values.
        	HashMap<String, Object> map = new HashMap<String, Object>(); 
        	map.put("ItemMoney", "￥2008.23");            
        	map.put("ItemModel", "支付宝支付");            
        	map.put("ItemDate", "2015-08-15");            
            listItem.add(map);        
        }                
        
        //生成适配器的Item和动态数组对应的元素        
        SimpleAdapter listItemAdapter = new SimpleAdapter(this,listItem,
        		R.layout.mywallet_list_item,                                    
        		new String[] {"ItemMoney","ItemModel","ItemDate"},                                    
        		new int[ ] {R.id.txt_money,R.id.txt_mode,R.id.txt_date}       
        		);
        
        //添加并且显示       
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
		// There is only a default branch, so the back and close taps registered in onCreate return
		// here without any action.
		switch (v.getId()) 
		{
			default: break;
		}
	}
}
