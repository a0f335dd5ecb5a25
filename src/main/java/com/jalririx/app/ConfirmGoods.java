/*
 * Lets the user confirm receipt of an order. It shows the order number and paid amount passed in
 * the intent. On submit, a background thread calls /api/order/UpdateShipmentStatus/ with the order
 * guid, the stored user name and the order number. The handler reads the response's return value
 * on the main thread: "202" shows success, sets result code 1 with the original intent and closes,
 * and any other value shows a failure toast and keeps the screen open.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmGoods extends Activity {
	private HttpConn httpget = new HttpConn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_goods);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.order)).setText("订单号：" + getIntent().getStringExtra("OrderNumber"));
		((TextView) findViewById(R.id.amount)).setText("实付款：￥" + getIntent().getStringExtra("price"));
		((Button) findViewById(R.id.submit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
				new Thread() {
					public void run() {
						// guid goes in the path and OrderNumber in the query string, and each tap
						// starts a new request.
						StringBuffer result = httpget.getArray("/api/order/UpdateShipmentStatus/"
								+ getIntent().getStringExtra("guid") + "/" + name
								+ "?OrderNumber=" + getIntent().getStringExtra("OrderNumber"));
						try {
							Message msg = Message.obtain();
							// A body without a return string is only logged, so no toast appears
							// and the screen stays open.
							msg.obj = new JSONObject(result.toString()).getString("return");
							handler.sendMessage(msg);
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
				Toast.makeText(getApplicationContext(), "确认收货成功", Toast.LENGTH_SHORT).show();
				// Sending back the intent the screen was opened with returns its guid and
				// OrderNumber extras to the caller.
				setResult(1, getIntent());
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "确认收货失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
}
