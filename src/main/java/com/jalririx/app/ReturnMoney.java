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

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnMoney extends Activity {
	private HttpConn httpget = new HttpConn();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_money);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.amount)).setText("退款金额：￥" + getIntent().getStringExtra("BuyPrice"));
		((Button) findViewById(R.id.submit)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The member name comes from preferences and is "" when nothing is stored.
				final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
				final String reason = ((EditText) findViewById(R.id.reason)).getText().toString();
				new Thread() {
					public void run() {
						try {
							// Order, shop and price are sent as the opener passed them. Only
							// Reason, free text, is percent-encoded.
							StringBuffer result = httpget.postArray("/api/order/Returnofgoods", "MemLoginID=" + name
									+ "&OrderID=" + getIntent().getStringExtra("OrderID")
									+ "&ShopID=" + getIntent().getStringExtra("ShopID")
									+ "&BuyPrice=" + getIntent().getStringExtra("BuyPrice")
									+ "&Reason=" + URLEncoder.encode(reason, "UTF-8"));
							Message msg = Message.obtain();
							// The server answers with a "return" field, and only "202" counts as
							// success.
							msg.obj = new JSONObject(result.toString()).getString("return");
							handler.sendMessage(msg);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							// An empty or malformed reply sends "", which the handler shows as a
							// failure.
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
			if (msg.obj.equals("202")) {
				Toast.makeText(getApplicationContext(), "申请已提交", Toast.LENGTH_SHORT).show();
				// Result code 1 with the original intent tells the opener the refund request was
				// filed.
				setResult(1, getIntent());
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "申请失败", Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
}
