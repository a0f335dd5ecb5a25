package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.expandlistview.RecommedMemberRebateDialog;
import com.groupfly.dyh.util.HttpConn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists sales-commission records for the member whose name is stored in default shared
 * preferences, with an optional filter by member ID and order number.
 */
public class RecommendMemberRebateActivity extends Activity {
	HttpConn httpGet = new HttpConn();
	private String name = "";
	ListView lView;
	JSONArray jsonArray;
	String searchId;
	String orderNum;
	RecommendMemberRebateAdapter recommendMemberRebateAdapter;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// Runs on every full load, so listeners are reattached each time and the new
				// adapter reads the jsonArray field, not msg.obj.
				initLayout();
				Log.d("jsonArray", "相应数据：" + jsonArray.toString());
				recommendMemberRebateAdapter.notifyDataSetChanged();
				break;
			case 2:
				// lView is set here because the filter button only gets its listener inside
				// initLayout, which also assigns lView.
				recommendMemberRebateAdapter = new RecommendMemberRebateAdapter(
						(JSONArray) msg.obj);// 这次筛选的结果
				lView.setAdapter(recommendMemberRebateAdapter);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recommend_member_rebate);

		name = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("name", "");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, so any active filter is dropped and the full
		// list is reloaded.
		getData();

	}

	private void initLayout() {
		lView = (ListView) findViewById(R.id.lv);
		recommendMemberRebateAdapter = new RecommendMemberRebateAdapter(
				jsonArray);
		lView.setAdapter(recommendMemberRebateAdapter);

		ImageView iv = (ImageView) findViewById(R.id.iv_left);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tv = (TextView) findViewById(R.id.tv_shaixuan);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final RecommedMemberRebateDialog dialog = new RecommedMemberRebateDialog(
						RecommendMemberRebateActivity.this);
				dialog.show();
				View bt_shaixuan = dialog
						.findViewById(R.id.bt_shaixuan);
				bt_shaixuan.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EditText et_id = (EditText) dialog
								.findViewById(R.id.et_id);
						EditText et_order_num = (EditText) dialog
								.findViewById(R.id.et_order_num);
						// Each filter part is either empty or a whole "&&Key=value" piece, so the
						// URL is built by plain concatenation; e.g. ID "abc" gives
						// "&&SearchMemLoginID=abc".
						if (et_id.getText().toString().trim().length() > 0) {
							searchId = et_id.getText().toString().trim();
							searchId = "&&SearchMemLoginID" + "=" + HttpConn.encodeParam(searchId);
						} else {
							searchId = "";
						}
						Toast.makeText(RecommendMemberRebateActivity.this,
								"searchId为" + searchId, Toast.LENGTH_LONG).show();
						if (et_order_num.getText().toString().trim().length() > 0) {
							orderNum = et_order_num.getText().toString().trim();
							orderNum = "&&SearchOrderNumber" + "=" + HttpConn.encodeParam(orderNum);
						} else {
							orderNum = "";
						}
						Toast.makeText(RecommendMemberRebateActivity.this,
								"orderNum为" + orderNum, Toast.LENGTH_LONG).show();
						getFilteredData();
						dialog.dismiss();
					}
				});
			}
		});

	}

	/**
	 * Fetches on a worker thread; the list is touched only through the handler on the main thread.
	 */
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				StringBuffer result = httpGet
						.getArray("/api/GetSalesCommission/?MemLoginID=" + name);
				Log.d("jsonArray", "相应数据result：" + result.toString());
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					// Written on the worker thread and read by the handler once the message
					// arrives.
					jsonArray = jsonObject.getJSONArray("Data");

					Message message = Message.obtain();
					message.what = 1;
					message.obj = jsonArray;
					handler.sendMessage(message);
				} catch (JSONException e) {
					jsonArray = new JSONArray();// 取不到时显示空列表
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getFilteredData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// With both filter parts empty this is the same request getData sends.
				StringBuffer result = httpGet
						.getArray("/api/GetSalesCommission/?MemLoginID="
								+ name + searchId + orderNum);
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					jsonArray = jsonObject.getJSONArray("Data");

					Message message = Message.obtain();
					message.what = 2;
					message.obj = jsonArray;
					handler.sendMessage(message);
				} catch (JSONException e) {
					handler.sendMessage(handler.obtainMessage(2, new JSONArray()));// 不留上次的结果
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Wraps one JSONArray; each filter result gets a new adapter instead of changing this one.
	 */
	class RecommendMemberRebateAdapter extends BaseAdapter {
		JSONArray jsonArray;

		public RecommendMemberRebateAdapter(JSONArray jsonArray) {
			this.jsonArray = jsonArray;
		}

		@Override
		public int getCount() {
			return jsonArray == null ? 0 : jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			try {
				// With no array this returns 0 rather than a JSON element.
				object = jsonArray == null ? 0 : jsonArray.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled; the holder keeps the five TextViews found once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(RecommendMemberRebateActivity.this,
						R.layout.recommend_member_rebate_item, null);

				holder.tvMemLoginID = (TextView) convertView
						.findViewById(R.id.tv_memloginID);
				holder.tvOrderNumber = (TextView) convertView
						.findViewById(R.id.tv_orderNumber);
				holder.tvRemark = (TextView) convertView
						.findViewById(R.id.tv_remark);
				holder.tvGetMoney = (TextView) convertView
						.findViewById(R.id.tv_getMoney);
				holder.tvCreateTime = (TextView) convertView
						.findViewById(R.id.tv_createTime);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A missing key stops the assignments at that field; fields after it keep the text the
			// recycled row showed before.
			try {
				holder.tvMemLoginID.setText(jsonArray.getJSONObject(position)
						.getString("MemLoginID"));
				holder.tvOrderNumber.setText(jsonArray.getJSONObject(position)
						.getString("OrderNumber"));
				holder.tvRemark.setText(jsonArray.getJSONObject(position)
						.getString("Remark"));
				holder.tvGetMoney.setText(jsonArray.getJSONObject(position)
						.getString("GetMoney"));
				holder.tvCreateTime.setText(jsonArray.getJSONObject(position)
						.getString("CreateTime"));

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return convertView;
		}

	}

	private static class ViewHolder {
		TextView tvMemLoginID, tvOrderNumber, tvRemark, tvGetMoney,
				tvCreateTime;

	}
}
