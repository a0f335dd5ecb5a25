package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the subcategories of the category whose id arrives in the "id" extra.
 */
public class FoodActivity extends Activity {
    private HttpConn httpget = new HttpConn();
	private List<Map<String, String>> sortlist=new ArrayList<Map<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort2);	
		addData();// 加载分类
		search();// 搜索
	}
	
	
	// 分类
	public void addData(){
		new Thread(){
			public void run() {
				// Runs on a worker thread, so the list is filled here and only drawn by the
				// handler.
				StringBuffer result = httpget.getArray("/api/productcatagory/"+getIntent().getStringExtra("id"));	
				JSONArray sortList= new JSONArray();
				JSONObject obj;
				JSONArray array;
				try {
					obj = new JSONObject(result.toString());
					// Each entry needs ID, Name and Code. A missing key throws, and the message is
					// never sent, so neither the list nor the empty notice appears.
					array=obj.getJSONArray("productcatagory");
					if(array.length()>0){
						for(int i=0; i<array.length(); i++){
							Map<String, String> mapList = new HashMap<String, String>();						
							mapList.put("id",array.getJSONObject(i).getString("ID"));	
							mapList.put("name",array.getJSONObject(i).getString("Name"));
							mapList.put("code", array.getJSONObject(i).getString("Code"));
							sortlist.add(mapList);
						}		
					}
					// Sent even when the array is empty, so the handler can show the empty notice.
					Message msg = new Message();
					handler.sendMessage(msg);	
				} catch (JSONException e) {
					e.printStackTrace();
				}	
		     }
		      
		}.start();				
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(sortlist.size()>0){
				addList();// 加载分类列表
			}else{
				((TextView)findViewById(R.id.nocontent)).setVisibility(View.VISIBLE);
			}			  
			super.handleMessage(msg);
		}
	};
	
	// 加载分类列表
	public void addList(){
		ListView listview=(ListView)findViewById(R.id.listview);
		// Only the name is displayed, while id and code ride along in the same map for the click
		// handler.
		SimpleAdapter gridadapter = new SimpleAdapter(getApplicationContext(), sortlist, R.layout.sort_item2, new String[] {"name"}, new int[] {R.id.text});
		listview.setAdapter(gridadapter);
		listview.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent i = new Intent(getApplicationContext(), SortList.class);
				// Position indexes sortlist directly because the adapter is built on that same
				// list.
				i.putExtra("id", sortlist.get(position).get("id"));
				i.putExtra("code", sortlist.get(position).get("code"));
				i.putExtra("name", sortlist.get(position).get("name"));
				startActivity(i);				
			}			
        });
	}
	
	// 搜索
	public void search(){
		RelativeLayout lsearch = (RelativeLayout) findViewById(R.id.lsearch);
		lsearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),SearchActivity.class));
			}
		});	
	}


}
