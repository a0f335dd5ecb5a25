/*
 * Lists the signed-in member's delivery addresses. onCreate reads the member name saved in default
 * preferences and fetches /api/address/{name} on a worker thread. Each entry of the Data array
 * becomes a two-line row map, and the list is posted to handler, which binds it to the ListView on
 * the main thread. If the reply fails to parse, the error is printed, no message is sent and the
 * list stays empty.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.groupfly.dyh.util.HttpConn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址
 */
public class DeliveryAddress1 extends Activity {
	private HttpConn httpget = new HttpConn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_address);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		new Thread() {
			public void run() {
				StringBuffer sb = httpget.getArray("/api/address/" + name);
				try {
					JSONArray array = new JSONObject(sb.toString()).getJSONArray("Data");
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						// Each key joins two fields with two spaces; for example, Name A and
						// Mobile 13800000000 give "A  13800000000", and the Address key joins the
						// address and postal code the same way.
						map.put("Name", obj.getString("Name") + "  " + obj.getString("Mobile"));
						map.put("Address", obj.getString("Address") + "  " + obj.getString("Postalcode"));
						list.add(map);
					}
					Message msg = Message.obtain();
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage may touch
	 * views; msg.obj holds the row list built by the worker thread.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			((ListView) findViewById(R.id.listview)).setAdapter(new SimpleAdapter(DeliveryAddress1.this,
					(List<Map<String, String>>) msg.obj, android.R.layout.simple_list_item_2,
					new String[] { "Name", "Address" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	};
}
