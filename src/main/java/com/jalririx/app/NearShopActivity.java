/*
 * Lists the shops returned by /api/shoplist/0 and opens either a shop's details or its map. A
 * worker thread parses the reply with Gson into shops and then sends an empty message. The
 * handler, on the main thread, builds the ShopAdapter and the item click listener only after that,
 * so the adapter never reads shops before it is set. A row click starts ShopDetails with the shop
 * id, and each row's map text starts Overlay with the shop's phone, name, address and coordinates.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.entry.NearShopBean;

import java.util.List;

public class NearShopActivity extends Activity {
	private HttpConn httpget = new HttpConn();
	/**
	 * Written on the worker thread before the message is sent, and read afterwards on the main
	 * thread by the adapter and the click listeners.
	 */
	private List<NearShopBean.DataBean> shops;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new Thread() {
			public void run() {
				StringBuffer result = httpget.getArray("/api/shoplist/0");
				shops = new Gson().fromJson(result.toString(), NearShopBean.class).getData();
				handler.sendMessage(new Message());
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ListView listview = (ListView) findViewById(R.id.listview);
			listview.setAdapter(new ShopAdapter());
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					Intent it = new Intent(getApplicationContext(), ShopDetails.class);
					// position indexes shops directly, because the adapter shows them in list
					// order with no header rows.
					it.putExtra("shopid", shops.get(position).getShopID());
					startActivity(it);
				}
			});
			super.handleMessage(msg);
		}
	};

	class ShopAdapter extends BaseAdapter {
		public int getCount() {
			return shops.size();
		}

		public Object getItem(int position) {
			return shops.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its inflated layout, but its texts and map listener are rebound
			// on every call, so a reused row never acts for its old shop.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.near_shop_item, parent, false);
			}
			final NearShopBean.DataBean shop = shops.get(position);
			((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getShopName());
			((TextView) convertView.findViewById(R.id.shop_address)).setText(shop.getAddress());
			((TextView) convertView.findViewById(R.id.shop_map)).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(getApplicationContext(), Overlay.class);
					it.putExtra("Phone", shop.getPhone());
					it.putExtra("ShopName", shop.getShopName());
					it.putExtra("Address", shop.getAddress());
					it.putExtra("Longitude", shop.getLongitude());
					it.putExtra("Latitude", shop.getLatitude());
					startActivity(it);
				}
			});
			return convertView;
		}
	}
}
