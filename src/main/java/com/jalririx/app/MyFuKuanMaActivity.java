/*
 * Shows the signed-in member's name at once. After fetching /api/account/{name} on a worker
 * thread, it also shows the account's Mobile with the middle digits hidden. The masking runs in
 * the handler on the main thread; a parse failure prints the error and leaves the mobile view
 * unchanged.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的付款码：会员名和隐去中间四位的手机号
 */
public class MyFuKuanMaActivity extends Activity {
	private HttpConn httpget = new HttpConn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_fukuanma);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		((TextView) findViewById(R.id.username)).setText(name);
		new Thread() {
			public void run() {
				StringBuffer sb = httpget.getArray("/api/account/" + name);
				try {
					Message msg = Message.obtain();
					msg.obj = new JSONObject(sb.toString()).getJSONObject("AccoutInfo").getString("Mobile");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			String mobile = (String) msg.obj;
			// Empty text or the literal text "null" skips display. Otherwise characters 3 to 6
			// become four asterisks; for example, 13812345678 shows as 138****5678.
			if (!"".equals(mobile) && !"null".equals(mobile)) {
				((TextView) findViewById(R.id.mobile)).setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
			}
		}
	};
}
