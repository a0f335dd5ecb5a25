/*
 * Shows the lines of an order before it is placed, then submits it. The ProductList extra is a
 * JSON array of lines, each shown as its name, unit price and quantity, and the total extra is
 * shown below them. On submit, a thread posts the user name, the shopID extra and the encoded
 * ProductList to /api/order/Add. The handler on the main thread reports the return value: "202"
 * sets result code 1 with the original intent and closes, and anything else shows a failure toast.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrders extends Activity {
	private HttpConn httpget = new HttpConn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_orders);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Kept final so the submit thread posts the same JSON that was shown on screen.
		final String ProductList = getIntent().getStringExtra("ProductList");
		// The text is built one line per item. A line with Name Tea, BuyPrice 3.5 and BuyNumber 2
		// adds "Tea  ￥3.50  x2" followed by a newline.
		String lines = "";
		try {
			JSONArray array = new JSONArray(ProductList);
			for (int i = 0; i < array.length(); i++) {
				JSONObject line = array.getJSONObject(i);
				lines = lines + line.getString("Name") + "  ￥"
						+ new DecimalFormat("0.00").format(line.getDouble("BuyPrice"))
						+ "  x" + line.getInt("BuyNumber") + "\n";
			}
		} catch (JSONException e) {
			// A malformed line stops the loop, so the text keeps only the lines built before it.
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.lines)).setText(lines);
		((TextView) findViewById(R.id.total)).setText("合计：￥"
				+ new DecimalFormat("0.00").format(getIntent().getDoubleExtra("total", 0)));
		((Button) findViewById(R.id.submit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
				new Thread() {
					public void run() {
						try {
							// The JSON is URL-encoded because its quotes, ampersands and equals
							// signs would otherwise break the form body, while name and shopID are
							// sent as given.
							StringBuffer result = httpget.postArray("/api/order/Add", "MemLoginID=" + name
									+ "&ShopID=" + getIntent().getStringExtra("shopID")
									+ "&ProductList=" + URLEncoder.encode(ProductList, "UTF-8"));
							Message msg = Message.obtain();
							// A response without a return string is only logged, so the screen
							// stays open and no toast appears.
							msg.obj = new JSONObject(result.toString()).getString("return");
							handler.sendMessage(msg);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.obj.equals("202")) {
				Toast.makeText(getApplicationContext(), "订单提交成功", Toast.LENGTH_SHORT).show();
				setResult(1, getIntent());
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "订单提交失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
}
