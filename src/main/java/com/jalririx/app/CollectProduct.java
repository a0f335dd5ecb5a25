/*
 * Lists the products the signed-in user has collected and opens ProductDetails for the one tapped.
 * onCreate starts a thread that requests /api/productcollect/ followed by the name stored in the
 * default preferences, parses the Data array and posts it to handler. handler runs on the main
 * thread, swaps in the new array and tells adapter to redraw. The adapter reads its rows straight
 * from products, so the list and the click lookup use the same array.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.com.groupfly.util.MyImageLoader;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的商品
 */
public class CollectProduct extends Activity {
	private HttpConn httpget = new HttpConn();
	/**
	 * The array starts empty, so the list shows no rows until the response arrives.
	 */
	private JSONArray products = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_product);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);
		// adapter is a field initialised while the activity is constructed, so it already exists
		// here.
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(getApplicationContext(), ProductDetails.class);
					// The row position indexes the same array the adapter draws, so this Guid
					// belongs to the tapped row.
					intent.putExtra("guid", products.getJSONObject(position).getString("Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// If no user name is stored, the empty default is used and the request path ends at
		// /api/productcollect/.
		final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		new Thread() {
			public void run() {
				StringBuffer sb = httpget.getArray("/api/productcollect/" + name);
				try {
					Message msg = Message.obtain();
					// If the body is not a JSON object with a Data array, the exception is only
					// printed and no message is sent, so the list stays empty.
					msg.obj = new JSONObject(sb.toString()).getJSONArray("Data");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			products = (JSONArray) msg.obj;
			adapter.notifyDataSetChanged();
		}
	};

	BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return products.length();
		}

		@Override
		public Object getItem(int position) {
			// This returns the position itself; the rows are read from products instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.collect_item, parent, false);
			}
			try {
				// Name and ShopPrice fill the two texts, and the price uses the "0.00" format, so
				// 12.5 shows as ￥12.50.
				JSONObject obj = products.getJSONObject(position);
				((TextView) convertView.findViewById(R.id.textView1)).setText(obj.getString("Name"));
				((TextView) convertView.findViewById(R.id.textView2)).setText("￥" + new DecimalFormat("0.00").format(obj.getDouble("ShopPrice")));
				// Images load only while the isdown_img preference is false, which is its default.
				if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isdown_img", false)) {
					MyImageLoader.loadImg(obj.getString("OriginalImage"), (ImageView) convertView.findViewById(R.id.imageView1), getApplicationContext());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	};
}
