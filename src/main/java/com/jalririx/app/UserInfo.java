/*
 * Shows the signed-in member's name at once. It then fetches /api/account/{name} on a worker
 * thread and posts the AccoutInfo object to handler, which fills in the mobile and the balance on
 * the main thread. A parse failure on either side prints the error; on the worker side no message
 * is sent.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员信息
 */
public class UserInfo extends Activity {
	private HttpConn httpget = new HttpConn();
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		((TextView) findViewById(R.id.username)).setText(name);
		new Thread() {
			public void run() {
				StringBuffer sb = httpget.getArray("/api/account/" + name);
				try {
					Message msg = Message.obtain();
					msg.obj = new JSONObject(sb.toString()).getJSONObject("AccoutInfo");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			JSONObject info = (JSONObject) msg.obj;
			// AdvancePayment is shown with exactly two decimals, so 12.5 shows as ￥12.50 and 3 as
			// ￥3.00. Mobile is read first, so a missing Mobile also skips the balance.
			try {
				((TextView) findViewById(R.id.mobile)).setText(info.getString("Mobile"));
				((TextView) findViewById(R.id.money)).setText("￥" + new DecimalFormat("0.00").format(info.getDouble("AdvancePayment")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
}
