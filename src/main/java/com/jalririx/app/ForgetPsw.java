/*
 * Runs the first step of password recovery: the member enters a name and phone, asks for a
 * verification code, then submits the code. Sending first checks, on a worker thread, that the
 * phone equals the Mobile of /api/account/{name}. Only on a match are the name and phone stored in
 * fields and a type=2 request sent to CheckInfo.ashx. The next step needs those stored values and
 * sends a type=3 check with the code. Worker threads report through handler with what 1 (code
 * sent), 2 (code checked) or 3 (mismatch), and a reply of "1" means success.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPsw extends Activity {
	private HttpConn httpget = new HttpConn();
	private EditText name_edit, phone_edit, key_edit;
	// 已发送验证码的会员和手机号
	private String name = "", phone = "", key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpsw);
		name_edit = (EditText) findViewById(R.id.name);
		phone_edit = (EditText) findViewById(R.id.phone_num);
		key_edit = (EditText) findViewById(R.id.check);

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 获取验证码：手机号须是该会员绑定的手机号
		findViewById(R.id.send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final String sendName = name_edit.getText().toString().trim();
				final String sendPhone = phone_edit.getText().toString();
				if ("".equals(sendName) || !BindingPhone.isMobileNO(sendPhone)) {
					Toast.makeText(getApplicationContext(), "请输入用户名和正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				new Thread() {
					public void run() {
						Message msg = Message.obtain();
						String mobile = "";
						try {
							// If the reply cannot be parsed, the error is printed and mobile stays
							// empty for the comparison below.
							mobile = new JSONObject(httpget.getArray("/api/account/" + sendName).toString())
									.getJSONObject("AccoutInfo").getString("Mobile");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (sendPhone.equals(mobile)) {
							// These are stored before the send result is known, so the next step
							// is allowed even when sending the code failed.
							name = sendName;
							phone = sendPhone;
							msg.obj = httpget.getArray2("/Api/CheckInfo.ashx?type=2&mobile=" + phone).toString();
							msg.what = 1;
						} else {
							msg.what = 3;
						}
						handler.sendMessage(msg);
					}
				}.start();
			}
		});

		// 下一步
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				key = key_edit.getText().toString();
				if ("".equals(phone)) {
					Toast.makeText(getApplicationContext(), "请先获取验证码", Toast.LENGTH_SHORT).show();
				} else if ("".equals(key)) {
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {
					new Thread() {
						public void run() {
							// The check uses the name and phone stored by the matched send, not
							// the current text fields, so editing those fields afterwards does not
							// change what is checked.
							StringBuffer result = httpget.getArray2("/Api/CheckInfo.ashx?type=3&key=" + key + "&mobile=" + phone + "&memloginid=" + name);
							Message msg = Message.obtain();
							msg.obj = result.toString();
							msg.what = 2;
							handler.sendMessage(msg);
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
				if ("1".equals(msg.obj)) {
					Toast.makeText(ForgetPsw.this, "验证码已发送", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ForgetPsw.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if ("1".equals(msg.obj)) {
					Intent intent = new Intent(getApplicationContext(), ResetPsw.class);
					intent.putExtra("name", name);
					startActivity(intent);
					finish();
				} else {
					Toast.makeText(ForgetPsw.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				Toast.makeText(ForgetPsw.this, "用户名与手机号码不符", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
