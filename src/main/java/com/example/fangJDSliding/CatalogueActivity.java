package com.example.fangJDSliding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.FoodActivity;
import com.jalririx.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the product categories as a list; tapping a row opens FoodActivity with that category's
 * ID.
 */
public class CatalogueActivity extends Activity {
	private HttpConn httpget = new HttpConn();
	private List<Map<String, String>> sortlist = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catalogue);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request and parsing run off the main thread. Rows go into sortlist there, and the
		// handler shows them on the main thread.
		new Thread() {
			public void run() {
				StringBuffer result = httpget.getArray("/api/productcatagory/0");
				try {
					// A failed request gives an empty buffer, which fails to parse here, so it
					// ends up in the load-failed branch.
					JSONArray array = new JSONObject(result.toString()).getJSONArray("productcatagory");
					for (int i = 0; i < array.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", array.getJSONObject(i).getString("ID"));
						map.put("name", array.getJSONObject(i).getString("Name"));
						sortlist.add(map);
					}
					// what 0 means every row parsed.
					handler.sendMessage(new Message());
				} catch (JSONException e) {
					// The handler still sets the adapter after the toast, so any rows added before
					// the bad entry are shown.
					handler.sendEmptyMessage(1);// 提示加载失败
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(getApplicationContext(), "分类加载失败", Toast.LENGTH_SHORT).show();
			}
			ListView listview = (ListView) findViewById(R.id.listview);
			listview.setAdapter(new SimpleAdapter(getApplicationContext(), sortlist, R.layout.sort_item2, new String[] {"name"}, new int[] {R.id.text}));
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					Intent i = new Intent(getApplicationContext(), FoodActivity.class);
					// position indexes sortlist directly because the adapter is built over that
					// same list.
					i.putExtra("id", sortlist.get(position).get("id"));
					startActivity(i);
				}
			});
			super.handleMessage(msg);
		}
	};
}
