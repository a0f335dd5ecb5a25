/*
 * Shows one saved bank card from the username, banknum and userbank extras, and deletes it on
 * request. delete() reads the stored user name and the card's id extra and sends both to
 * /api/CashDelete on a background thread. The return value goes to handler on the main thread,
 * which on "202" sets result code 1 and closes, and otherwise shows a failure toast.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除银行卡
 */
public class DeleteUserActivity extends Activity {
	private HttpConn httpget = new HttpConn();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Comparing from the literal means a null obj counts as failure instead of throwing.
			if ("202".equals(msg.obj)) {
				Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
				// Result code 1 is sent back with no data intent.
				setResult(1);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delete_user);
		((TextView) findViewById(R.id.title)).setText("银行卡");
		((TextView) findViewById(R.id.tv_username)).setText(getIntent().getStringExtra("username"));
		((TextView) findViewById(R.id.tv_banknum)).setText(getIntent().getStringExtra("banknum"));
		((TextView) findViewById(R.id.tv_userbank)).setText(getIntent().getStringExtra("userbank"));
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.bt_delete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delete();
			}
		});
	}

	private void delete() {
		final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		// A missing id extra becomes 0, which is sent as ID=0.
		final int id = getIntent().getIntExtra("id", 0);
		new Thread() {
			public void run() {
				// Both values go into the query string as given, without encoding.
				StringBuffer result = httpget.getArray("/api/CashDelete?MemLoginID=" + name + "&ID=" + id);
				try {
					Message msg = Message.obtain();
					// Parse failures are only logged, so no toast appears and the screen stays
					// open.
					msg.obj = new JSONObject(result.toString()).getString("return");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
