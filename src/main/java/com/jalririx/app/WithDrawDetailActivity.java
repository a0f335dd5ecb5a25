/*
 * Shows the signed-in member's cash withdrawal records. getData fetches /api/GetCashRecord for the
 * stored name on a worker thread and posts the Data array to handler. The handler stores the array
 * in jsonArray and only then builds MyAdapter. Each row shows the requested and deducted amounts,
 * the bank and account, the date and a review status. If the reply cannot be parsed, no message is
 * sent and the list stays empty.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现明细
 */
public class WithDrawDetailActivity extends Activity {
	private HttpConn httpget = new HttpConn();
	/**
	 * Null until handler runs; MyAdapter reads it, so no adapter may be created before it is
	 * assigned.
	 */
	private JSONArray jsonArray;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			jsonArray = (JSONArray) msg.obj;
			((ListView) findViewById(R.id.lv)).setAdapter(new MyAdapter());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_detail);
		((TextView) findViewById(R.id.title)).setText("提现明细");
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	private void getData() {
		final String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		new Thread() {
			public void run() {
				StringBuffer result = httpget.getArray("/api/GetCashRecord?MemLoginID=" + name);
				try {
					Message msg = Message.obtain();
					msg.obj = new JSONObject(result.toString()).getJSONArray("Data");
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			return jsonArray.opt(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are filled field by field. If a key is missing, the fields before it
			// are updated and the rest keep the recycled row's text.
			if (convertView == null) {
				convertView = View.inflate(WithDrawDetailActivity.this, R.layout.withdraw_detail_item, null);
			}
			try {
				// An OperateStatus of 0 reads as awaiting review, and any other value reads as
				// reviewed.
				JSONObject obj = jsonArray.getJSONObject(position);
				((TextView) convertView.findViewById(R.id.tv_money)).setText("提现金额：" + obj.getString("OperateMoney"));
				((TextView) convertView.findViewById(R.id.tv_real_money)).setText("实际扣除：" + obj.getString("RealOperateMoney"));
				((TextView) convertView.findViewById(R.id.tv_account)).setText(obj.getString("Bank") + " " + obj.getString("Account"));
				((TextView) convertView.findViewById(R.id.tv_date)).setText(obj.getString("Date"));
				((TextView) convertView.findViewById(R.id.tv_status)).setText("0".equals(obj.getString("OperateStatus")) ? "待审核" : "已审核");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
}
