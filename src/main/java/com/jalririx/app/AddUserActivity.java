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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddUserActivity extends Activity {
	String userName;
	String userBank;
	String userBankNum;
	HttpConn httpGet = new HttpConn();
	JSONArray jsonArray;
	private String name;
	private EditText etUserName;
	private EditText etUserBank;
	private EditText etUserBankNum;
	String address;
	String code;
	private Dialog dialog;

	/**
	 * Runs on the main thread. what 1 means the region list is loaded, and the buttons get their
	 * listeners only at that point. what 2 carries the server's "return" string. Only "202" counts
	 * as success and closes the form; anything else shows a failure toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				initLayout();
				break;
			case 2:
				if (msg.obj.equals("202")) {
					Toast.makeText(getApplicationContext(), "提交成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "提交失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user);
		// onResume runs right after onCreate and calls getMessage again. So the region list is
		// fetched twice on start, and initLayout re-binds the same listeners each time.
		getNetwork();
		getMessage();
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		name = sp.getString("name", "");
		etUserName = (EditText) findViewById(R.id.et_user_name);
		etUserBank = (EditText) findViewById(R.id.et_user_bank);
		etUserBankNum = (EditText) findViewById(R.id.et_user_bank_num);
	}

	/**
	 * The fields are checked on the worker thread. If any of name, bank or card number is empty,
	 * nothing is sent and a toast is posted through runOnUiThread. The picked region name goes out
	 * as Address and its code as AddressCode.
	 */
	private void postData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (userName != null && userName.length() > 0
						&& userBank != null && userBank.length() > 0
						&& userBankNum != null && userBankNum.length() > 0) {
					StringBuffer result = httpGet.postArray("/api/CashAdd?",
							"MemLoginID=" + HttpConn.encodeParam(name) + "&RealName=" + HttpConn.encodeParam(userName)
									+ "&BankName=" + HttpConn.encodeParam(userBank) + "&BankCardID="
									+ HttpConn.encodeParam(userBankNum) + "&Address=" + HttpConn.encodeParam(address)
									+ "&AddressCode=" + code);
					try {
						JSONObject jsonObject = new JSONObject(result
								.toString());
						String returnCode = jsonObject.getString("return");
						Message message = Message.obtain();
						message.what = 2;
						message.obj = returnCode;
						handler.sendMessage(message);
					} catch (JSONException e) {
						// An unparsable reply is reported as a failure by sending an empty code,
						// which never equals "202".
						handler.sendMessage(handler.obtainMessage(2, ""));// 提示提交失败
						e.printStackTrace();
					}
				} else {
					runOnUiThread(new Thread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(AddUserActivity.this, "请输入完整的信息",
									Toast.LENGTH_SHORT).show();
						}
					}));

				}
			}
		}).start();
	}

	private void getNetwork() {
		// 判断网络是否连接
		ConnectivityManager mConnectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active. Only in that case is the dialog shown; an
		// inactive but known network just gets a toast.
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
							// Calls onResume directly to retry the region request.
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

	@Override
	protected void onResume() {
		getMessage();
		super.onResume();
	}

	// 获取地址
	private void getMessage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringBuffer result;
				try {
					result = httpGet.getArray("/api/region/0");
					JSONObject jsonObject = new JSONObject(result.toString());
					jsonArray = jsonObject.getJSONArray("RegionList");
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = jsonArray;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void initLayout() {
		((RelativeLayout) findViewById(R.id.rl))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyDialog dialog = new MyDialog(AddUserActivity.this,
								jsonArray);
						dialog.setback(new MyDialog.Callback() {
							@Override
							public void doback(String regionName, String code) {
								// The picker callback keeps the display name for Address and the
								// code for AddressCode. The label is filled in so the empty-label
								// check below passes.
								address = regionName;
								AddUserActivity.this.code = code;
								((TextView) findViewById(R.id.user_address))
										.setText(regionName);
							}
						});
						dialog.show();
					}
				});
		((ImageView) findViewById(R.id.iv_left))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AddUserActivity.this.finish();
					}
				});
		((Button) findViewById(R.id.bt_apply_withdraw))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						userBank = etUserBank.getText().toString();
						userBankNum = etUserBankNum.getText().toString();
						userName = etUserName.getText().toString();
						CharSequence addressText = ((TextView) findViewById(R.id.user_address))
								.getText();
						// A region is required. An empty address label means none has been picked
						// yet.
						if ("".equals(addressText)) {
							Toast.makeText(AddUserActivity.this, "请选择地区",
									Toast.LENGTH_SHORT).show();
						} else {
							postData();
						}

					}
				});
	}

}
