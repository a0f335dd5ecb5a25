package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账
 */
public class ZhuanZhangActivity extends Activity {
	private HttpConn httpget = new HttpConn();
	/**
	 * These are fields because the submit thread reads them after onClick returns.
	 */
	private String name, toName, amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanzhang);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The balance is read for this member; name is "" when nothing is stored.
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		new Thread() {
			public void run() {
				StringBuffer sb = httpget.getArray("/api/account/" + name);
				try {
					Message msg = Message.obtain();
					// The balance travels as a Double and is formatted on the main thread, so 1000
					// shows as "￥1000.00".
					msg.obj = new JSONObject(sb.toString()).getJSONObject("AccoutInfo").getDouble("AdvancePayment");
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();

		findViewById(R.id.submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toName = ((EditText) findViewById(R.id.member)).getText().toString().trim();
				amount = ((EditText) findViewById(R.id.amount)).getText().toString();
				// Checks run in order: empty fields, then a lone ".", which parseDouble rejects,
				// then zero or below. So "0" and "0.00" are refused.
				if ("".equals(toName) || "".equals(amount)) {
					Toast.makeText(getApplicationContext(), "请输入转账会员和金额", Toast.LENGTH_SHORT).show();
				} else if (".".equals(amount) || Double.parseDouble(amount) <= 0) {
					Toast.makeText(getApplicationContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
				} else {
					new Thread() {
						public void run() {
							// Both names are percent-encoded, so "alice&bob" stays one value and
							// cannot start a new form field.
							StringBuffer sb = httpget.postArray("/api/TransferMoney",
									"MemLoginID=" + HttpConn.encodeParam(name) + "&ToMemLoginID=" + HttpConn.encodeParam(toName) + "&OperateMoney=" + amount);
							try {
								Message msg = Message.obtain();
								msg.obj = new JSONObject(sb.toString()).getString("return");
								// what 2 marks a transfer reply, what 1 a balance.
								msg.what = 2;
								handler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		});
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				((TextView) findViewById(R.id.money)).setText("￥" + new DecimalFormat("0.00").format(msg.obj));
				break;
			case 2:
				// "202" is compared first, so a null obj simply counts as failure.
				if ("202".equals(msg.obj)) {
					Toast.makeText(getApplicationContext(), "转账成功", Toast.LENGTH_SHORT).show();
					// On success the screen closes; the balance shown here is not reloaded.
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "转账失败，请检查会员名和余额", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};
}
