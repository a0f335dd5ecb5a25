package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyEvaluation extends Activity {
	private HttpConn httpget = new HttpConn();
	private String OrderNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_evaluation);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String products = "";
		try {
			// Extras "object" and "array" hold JSON text. If parsing fails, products keeps the
			// names read so far and OrderNumber may stay unset.
			OrderNumber = new JSONObject(getIntent().getStringExtra("object")).getString("OrderNumber");
			JSONArray array = new JSONArray(getIntent().getStringExtra("array"));
			for (int i = 0; i < array.length(); i++) {
				// One product name per line.
				products = products + array.getJSONObject(i).getString("ProductName") + "\n";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.products)).setText(products);
		((Button) findViewById(R.id.submit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
				final String content = ((EditText) findViewById(R.id.content)).getText().toString();
				new Thread() {
					public void run() {
						try {
							// Only Content is percent-encoded here, since it is free text typed by
							// the member.
							StringBuffer result = httpget.postArray("/api/ProductComment/Add", "MemLoginID=" + name
									+ "&OrderNumber=" + OrderNumber
									+ "&Content=" + URLEncoder.encode(content, "UTF-8"));
							Message msg = Message.obtain();
							// The server answers with a "return" field, and only "202" counts as
							// success.
							msg.obj = new JSONObject(result.toString()).getString("return");
							handler.sendMessage(msg);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							// An empty or malformed reply (a failed request included) sends "",
							// which the handler shows as a failure.
							handler.sendMessage(handler.obtainMessage(0, ""));// 提示失败
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj is always a String here, either the "return" value or "".
			if (msg.obj.equals("202")) {
				Toast.makeText(getApplicationContext(), "评价成功", Toast.LENGTH_SHORT).show();
				// Result code 1 with the original intent tells the opener the review was accepted.
				setResult(1, getIntent());
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "评价失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
}
