package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡管理
 */
public class BankActivity extends Activity {
	private Dialog dialog;
	String userName;
	String bankName;
	int id;
	boolean operation;
	private JSONArray jsonArray;
	private HttpConn httpget = new HttpConn();
	public SharedPreferences sp;
	String bankCardId = null;
	private int selectedPosition = -1;
	private Boolean first = true;
	boolean isChecked;
	String idString;
	/**
	 * what 1 means the list is ready, possibly empty. what 2 is the UpdateCash reply: "202" closes
	 * the screen, anything else shows a toast. "202".equals(...) also copes with a null obj.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initLayout();
				break;
			case 2:
				if ("202".equals(msg.obj)) {
					finish();
				} else {
					Toast.makeText(BankActivity.this, "更改银行卡选中状态失败", Toast.LENGTH_LONG).show();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
	}

	private void getNetwork() {
		// 判断网络是否连接
		ConnectivityManager mConnectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			if (mNetworkInfo.isConnected()) {
			} else {
				Toast.makeText(this.getApplicationContext(), "网络不通",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
			dialog.getWindow().setGravity(Gravity.CENTER);
			((Button) dialog.findViewById(R.id.ok))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							onResume();
						}
					});
			((Button) dialog.findViewById(R.id.no))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(
									android.provider.Settings.ACTION_SETTINGS);
							startActivity(intent);
						}
					});
			dialog.show();
		}
	}

	/**
	 * Sends the tapped card's ID as the member's selection. onItemClick must set idString before
	 * this runs.
	 */
	private void getDate() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(BankActivity.this
						.getApplicationContext());
		final String name = sp.getString("name", "");
		new Thread() {
			public void run() {
				StringBuffer result = httpget
						.getArray("/api/UpdateCash?MemLoginID=" + name
								+ "&ID=" + idString);
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					Message message = Message.obtain();
					message.what = 2;
					message.obj = jsonObject.getString("return");
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public void getMessage() {

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(BankActivity.this
						.getApplicationContext());
		final String name = preferences.getString("name", "");
		new Thread() {
			public void run() {
				StringBuffer result = httpget
						.getArray("/api/GetCashListByMemLoginID?MemLoginID="
								+ name);
				try {
					JSONObject jsonObject = new JSONObject(result.toString());
					jsonArray = jsonObject.getJSONArray("Data");
					Message msg = Message.obtain();
					msg.obj = jsonArray;
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					jsonArray = new JSONArray();// 取不到时显示空列表, 仍可添加银行卡
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * The network check and list reload run on every resume, including the return from adding or
	 * deleting a card, so the list shows those changes. Every reload goes through initLayout,
	 * which builds a new adapter.
	 */
	@Override
	protected void onResume() {
		getNetwork();
		getMessage();
		super.onResume();
	}

	private void initLayout() {
		final ListView lv = (ListView) findViewById(R.id.lv);
		final MyAdapter adapter = new MyAdapter();
		lv.setAdapter(adapter);

		// 监听lv的item的单击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				first = false;
				selectedPosition = position;
				try {
					idString = jsonArray.getJSONObject(position).getString("ID");
					Log.d("result", "" + idString);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The tick appears on the tapped row before the server answers. If the ID can't be
				// read, idString keeps its previous value (null at first) and is still sent.
				view.findViewById(R.id.duigou_right).setVisibility(View.VISIBLE);
				getDate();
			}
		});

		((TextView) findViewById(R.id.tv_manager))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Switches between selection mode and edit mode. Redrawing every row lets
						// getView swap the icons and show or hide the delete buttons.
						operation = !operation;
						first = false;
						adapter.notifyDataSetChanged();
					}
				});

		((Button) findViewById(R.id.button))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								AddUserActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				});
		((ImageView) findViewById(R.id.iv_left))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	public boolean isOperation() {
		return operation;
	}

	public void setOperation(boolean operation) {
		this.operation = operation;
	}

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// No rows are shown until the first load finishes.
			return jsonArray == null ? 0 : jsonArray.length();
		}

		@Override
		public Object getItem(int position) {
			Object object = null;
			try {
				object = jsonArray.get(position);
			} catch (JSONException e) {
				e.printStackTrace();
				// A row that can't be read is returned as 0 instead of a JSON object.
				object = 0;
			}
			return object;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = View.inflate(BankActivity.this,
						R.layout.lv_item, null);
				holder = new ViewHolder();
				holder.tvBank = (TextView) convertView
						.findViewById(R.id.tv_bank);
				holder.tvBankNum = (TextView) convertView
						.findViewById(R.id.tv_bank_num);
				holder.ivLeft = (ImageView) convertView
						.findViewById(R.id.duigou_left);
				holder.ivRight = (ImageView) convertView
						.findViewById(R.id.duigou_right);
				holder.button = (Button) convertView
						.findViewById(R.id.bt_operation);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			try {
				// These activity-wide fields are overwritten by each row as it is drawn. After a
				// redraw they hold the last row drawn, not any selected card.
				bankCardId = jsonArray.getJSONObject(position).getString(
						"BankCardID");
				bankName = jsonArray.getJSONObject(position).getString(
						"BankName");
				userName = jsonArray.getJSONObject(position).getString(
						"RealName");
				id = jsonArray.getJSONObject(position).getInt("ID");
				Log.d("result", "" + id);
				holder.tvBank.setText(jsonArray.getJSONObject(position)
						.getString("BankName"));

				// Shows only the last four characters, for example "6222001234" becomes
				// "(尾号1234)". An ID shorter than 5 characters is shown whole, so "123" becomes
				// "(尾号123)".
				if (bankCardId.length() < 5) {
					holder.tvBankNum.setText("(尾号"
							+ bankCardId.substring(0, bankCardId.length()) + ")");
				} else {
					holder.tvBankNum.setText("(尾号"
							+ bankCardId.substring(bankCardId.length() - 4,
									bankCardId.length()) + ")");
				}

				if (!operation) {
					holder.ivLeft.setVisibility(View.GONE);
					holder.button.setVisibility(View.GONE);
					// The "name" extra is compared with the row label built the same way, and a
					// matching row gets the right tick. Without the extra, ivRight keeps whatever
					// visibility the recycled view last had.
					if (getIntent().getStringExtra("name") != null) {
						if (bankCardId.length() < 5) {
							if (getIntent().getStringExtra("name").equals(
									"(尾号"
											+ bankCardId.substring(0,
													bankCardId.length()) + ")") == true) {
								holder.ivRight.setVisibility(View.VISIBLE);
							} else {
								holder.ivRight.setVisibility(View.GONE);
							}
						} else {
							if (getIntent()
									.getStringExtra("name")
									.equals("(尾号"
											+ bankCardId.substring(
													bankCardId.length() - 4,
													bankCardId.length()) + ")") == true) {
								holder.ivRight.setVisibility(View.VISIBLE);
							} else {
								holder.ivRight.setVisibility(View.GONE);
							}
						}
					}
				} else {
					holder.button.setVisibility(View.VISIBLE);
					// values of this row, the shared fields are overwritten by later rows
					final String itemUserName = userName;
					final String itemBankCardId = bankCardId;
					final String itemBankName = bankName;
					final int itemId = id;
					holder.button
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											getApplicationContext(),
											DeleteUserActivity.class);
									intent.putExtra("username", itemUserName);
									intent.putExtra("userbank", itemBankCardId);
									intent.putExtra("banknum", itemBankName);
									Log.d("result_intent", "" + itemId);

									intent.putExtra("id", itemId);
									// onActivityResult ignores request code 10 and only toasts
									// when resultCode is 1. The list itself is refreshed by
									// onResume.
									startActivityForResult(intent, 10);
									overridePendingTransition(
											android.R.anim.fade_in,
											android.R.anim.fade_out);
								}
							});
					// In edit mode the match is marked with the left icon instead of the right
					// one.
					holder.ivRight.setVisibility(View.GONE);
					if (bankCardId.length() < 5) {
						if (("(尾号" + bankCardId.substring(0, bankCardId.length())
										+ ")").equals(getIntent().getStringExtra("name")) == true) {
							holder.ivLeft.setVisibility(View.VISIBLE);
						} else {
							holder.ivLeft.setVisibility(View.GONE);
						}
					} else {
						if (("(尾号"
										+ bankCardId.substring(bankCardId.length() - 4,
												bankCardId.length()) + ")").equals(getIntent().getStringExtra("name")) == true) {
							holder.ivLeft.setVisibility(View.VISIBLE);
						} else {
							holder.ivLeft.setVisibility(View.GONE);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	public static class ViewHolder {
		TextView tvBank;
		TextView tvBankNum;
		Button button;
		ImageView ivLeft;
		ImageView ivRight;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 1) {
			Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_SHORT).show();
		}
	}
}
