package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration screen. Flow: the register button validates the input, exists() checks the name,
 * then either verifies the SMS code (when isCode) or posts the registration directly. Both
 * handlers use the same what numbers with different meanings.
 */
public class UserRegister extends Activity {
	// 网络类
	private HttpConn httpget = new HttpConn();
	
	private JSONArray jsonArray;
	// 用户名,密码
	private String pwd, name;
	// 验证
	private Boolean nameValid = true,phoneAvailable = false;
	// 用户电话
	private String phone;
	// 控件
	private EditText name_edit,phone_num,key_edit;
	private TextView send,getCode;	
	private RelativeLayout code;
	// 网络提示框,进度框
	private Dialog dialog, pBar;
	// 获取验证码计时器 ，设置初始值60秒
	private int recLen = 60;
	// 过于简单的密码
	private String weakPasswords= "123456123456789111111520131412345678123123password";
	
	/**
	 * canSendCode blocks a second code request while one is in flight or counting down. It is
	 * reset when the phone is bound, the number is rejected, or the countdown ends.
	 */
	private boolean canSendCode = true,isCode = false;
	
	private String key;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_register);

		getCode();
		
		initLayout();
		//判断是否存在网络
		getNetwork();
	}
	
	private void getCode(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The shop setting decides whether an SMS code is required. If the reply fails to
				// parse, no message is sent and isCode stays false.
				StringBuffer result = httpget.getArray("/api/GetShopsetting/?SettingName=RegIsCheckMMScode");
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result.toString());
					Message msg = Message.obtain();
					msg.obj = jsonObject.getString("return");
					msg.what = 3;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	
	private void getNetwork(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means no active network at all and shows the dialog. A network that
		// exists but is not connected only gets a toast.
		if (mNetworkInfo != null) {
			if (!mNetworkInfo.isConnected()) {
				Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
			}
		} else {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
			dialog.getWindow().setGravity(Gravity.CENTER);
			
			Button ok = (Button) dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					onResume();
				}
			});
			
			Button no = (Button) dialog.findViewById(R.id.no);
			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);  
					startActivity(intent);
				}
			});
		
			dialog.show();
		}
	}
	
	public void initLayout(){
		code = (RelativeLayout)findViewById(R.id.code);
		key_edit = (EditText)findViewById(R.id.check);
		send = (TextView)findViewById(R.id.send);
		// 返回
		LinearLayout ll = (LinearLayout) findViewById(R.id.back);
		ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 更多
		LinearLayout more = (LinearLayout) findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 碎片弹窗
				View view = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.window_short, null);
				final PopupWindow window = new PopupWindow(view,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// 设置背景不能丢
				window.setBackgroundDrawable(new BitmapDrawable());
				window.setFocusable(true);
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				// 标题的高度
				int titleBarHeight = (int) (50 * getResources().getDisplayMetrics().density - 5);

				// 获取手机屏幕的宽度，供菜单分别
				int screenWidth = getWindowManager()
						.getDefaultDisplay().getWidth();
				// 获取自定义布局文件的宽度 (linear中定义)
				LinearLayout linear = (LinearLayout) view
						.findViewById(R.id.linearLayout);
				// The popup is not laid out yet, so without this measure getMeasuredWidth() would
				// return 0 and the menu would not be centred.
				view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				int customViewWidth = linear.getMeasuredWidth();
				// 设置显示的位置(第一个参数为根据哪个View进行定位)
				window.showAtLocation((View) findViewById(R.id.user_register),
						Gravity.TOP, (screenWidth - customViewWidth) / 2, rect.top+ titleBarHeight);
				
				// 回首页
				LinearLayout menu1 = (LinearLayout) view
						.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(), com.jalririx.app.wxapi.MainActivity.class));
						finish();
					}
				});
				
				// 会员中心
				LinearLayout menu2 = (LinearLayout) view
						.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences share = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = share.getBoolean("islogin", false);
						if (islogin) {
							startActivity(new Intent(getApplicationContext(), MallActivity.class));
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							// Only the presence of the extra key differs between menu items; its
							// value is always empty.
							intent.putExtra("mall", "");
							startActivity(intent);
						}
						finish();
					}
				});
				
				// 结算
				LinearLayout menu3 = (LinearLayout) view
						.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedPreferences share = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = share.getBoolean("islogin", false);
						if(islogin)
						{
							startActivity(new Intent(getApplicationContext(), CartActivity2.class));
							
						} else {
							Intent intent = new Intent(
									getApplicationContext(),
									UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
							
						} 
						finish();
					}
				});
				
				// 商品
				LinearLayout menu4 = (LinearLayout) view
						.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(), CatalogueActivity.class));				
						finish();
					}
				});
			}
		});
		
		TextView agreement = (TextView)findViewById(R.id.agreement);
		agreement.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), UserAgreement.class));
			}
		});
		phone_num = (EditText)findViewById(R.id.phone_num);
		/**
		 * 注册
		 */
		Button btn_register = (Button) findViewById(R.id.register);
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 用户名
				name_edit = (EditText) findViewById(R.id.name);
				// 密码
				EditText pwd_edit = (EditText) findViewById(R.id.pwd);
				// 确认密码
				EditText sure_edit = (EditText) findViewById(R.id.sure);

				// 得到用户名
				name = name_edit.getText().toString();
				// Checks run in order and the first failure wins. Because hasSpecialCharacter also
				// rejects whitespace, a valid name contains none.
				if ("".equals(name) || name.indexOf(" ") != -1) {
					Toast.makeText(getApplicationContext(), "用户名不能为空或包含空格", Toast.LENGTH_SHORT).show();
					nameValid = false;
				}else if(name.length()<4||name.length()>12){
					Toast.makeText(getApplicationContext(), "请输入长度4到12位用户名", Toast.LENGTH_SHORT).show();
					nameValid = false;					
				}else if (hasSpecialCharacter(name)){
					Toast.makeText(getApplicationContext(), "用户名不能包含特殊字符", Toast.LENGTH_SHORT).show();
					nameValid = false;
				}else {
					name = name_edit.getText().toString().trim();
					nameValid = true;
				}
				// 得到密码
				pwd = pwd_edit.getText().toString();
				// 得到确认密码
				String sure = sure_edit.getText().toString();
				// 输入电话
				phone = phone_num.getText().toString();
				// 输入的验证码
				key = key_edit.getText().toString();
			
				// 判断用户密码是否存在重复或递增型的密码
				boolean isWeakPassword = weakPasswords.contains(pwd);
				
				// 校验密码和手机号
				if(nameValid){
					if(pwd.length()<6  ||  pwd.length()>20){
						Toast.makeText(getApplicationContext(), "密码长度不能小于6或者大于20",Toast.LENGTH_SHORT).show();
					}
					else if (pwd.indexOf(" ")!= -1 || hasSpecialCharacter(pwd)){
						Toast.makeText(getApplicationContext(), "密码不能包含空格或者特殊字符",Toast.LENGTH_SHORT).show();
					}
					else if (isWeakPassword) {
						Toast.makeText(getApplicationContext(), "密码过于简单,请重试", Toast.LENGTH_SHORT).show();
					} else if (!pwd.equals(sure)) {
						Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
					} else if("".equals(phone)){
						Toast.makeText(getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
					} else if(!BindingPhone.isMobileNO(phone)){
						Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					} else if (isCode){
						if("".equals(key)){
							Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
						} else {
							exists();
						}
					}else {
						exists();
					}
				}	
			
			}
		});

		key = key_edit.getText().toString();
		send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Guarded by canSendCode so repeated taps start only one check; the flag is
				// cleared before the network call.
				if(canSendCode){
					canSendCode = false;
					phone = ((TextView) findViewById(R.id.phone_num)).getText().toString();	
					// 判断电话是否已经绑定
					new Thread() {
						public void run() {
							// A reply of "0" means the number is already bound (see codeHandler
							// case 3).
							StringBuffer result = httpget.getArray2("/Api/CheckInfo.ashx?type=1&mobile="+phone+"&memloginid=aaa");
							Message msg = Message.obtain();
							msg.obj = result.toString();
							msg.what = 3;
							codeHandler.sendMessage(msg);
						};
					}.start();
				}
			}
		});
	}
	
	/**
	 * find() reports a single occurrence anywhere in the string, so one character from the class
	 * is enough. \s adds tabs and newlines to the rejected set.
	 */
	public static boolean hasSpecialCharacter(String str) {
		String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s]+";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}
	
	public void exists(){
		
		new Thread() {
			public void run() {
				try {
					StringBuffer result = httpget
							.getArray("/api/account/userexist/" + name);
					
					// 判断用户是否已存在
					Message msg = Message.obtain();
					JSONObject jsonObject = new JSONObject(result.toString()); 
					msg.obj = jsonObject.getString("return");
					msg.what = 1;
					handler.sendMessage(msg);	
				} catch (Exception e) {
					// An empty obj never equals "202", so handler case 2 shows the failure toast.
					handler.sendMessage(handler.obtainMessage(2, ""));//提示注册失败
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	
	Handler codeHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//判断是否发送验证码成功
				if (msg.obj.equals("1")) {
					sendtime();
				} else {
					Toast.makeText(UserRegister.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Only register() sends what 2 here, and it always creates pBar first.
				pBar.dismiss();
				if(msg.obj.equals("1")){
					submitRegistration();
				}else{
					Toast.makeText(UserRegister.this, "验证码输入有误", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				//判断是否存在
				if(msg.obj.equals("0")){
					phoneAvailable = false;
					Toast.makeText(UserRegister.this, "该手机号已被绑定",Toast.LENGTH_SHORT).show();
					canSendCode = true;
				}else {
					phoneAvailable = true;
					send();
				}	
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 用户注册
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Replies other than "true" or "false" fall through with no message to the user.
				if (msg.obj.equals("true")) {
					Toast.makeText(UserRegister.this, "用户已存在",Toast.LENGTH_SHORT).show();
				} else if (msg.obj.equals("false")) {
					// The agreement checkbox is checked here for the no-code path, and inside
					// register() for the code path.
					if(isCode){
						register();
					}else if(((CheckBox)findViewById(R.id.checkBox)).isChecked()){// 是否同意注册协议
						submitRegistration();
					}else {
						Toast.makeText(UserRegister.this, "请阅读用户注册协议", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case 2:
				// The server reports success as "202".
				if (msg.obj.equals("202")) {
					Toast.makeText(UserRegister.this, "注册成功",Toast.LENGTH_SHORT).show();
					SharedPreferences share = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					Editor edit = share.edit();
					edit.putString("name", name);
					edit.putString("username", name_edit.getText().toString());
					// The password is stored only as the digest, never in plain text.
					edit.putString("pwd",UserLogin.pwdDigest(name, pwd));
					edit.putBoolean("islogin", true);
					// commit() writes synchronously, so MallActivity started next already sees
					// islogin as true.
					edit.commit();
					
					startActivity(new Intent(getApplicationContext(), MallActivity.class));
					finish();
				} else {
					// pBar exists only if the code path ran register().
					if (pBar != null) {
						pBar.dismiss();
					}
					Toast.makeText(UserRegister.this, "注册失败",Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if("0".equals(msg.obj)){
					isCode = false;
					code.setVisibility(View.GONE);
				}else {
					isCode = true;
					code.setVisibility(View.VISIBLE);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void sendtime(){
		// The countdown runs one tick per second after a one-second delay. It shows 59 down to 0,
		// and the next tick resets recLen to 60 and re-enables sending, about 61 seconds in all.
		if(recLen > 0){
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				public void run() {
					getCode = (TextView)findViewById(R.id.send);
					getCode.setClickable(false);
					runOnUiThread(new Runnable() {
						public void run() {
							if(recLen<1){
								getCode.setText("再次获取 ");
								timer.cancel();
								recLen = 60;
								getCode.setClickable(true);
								canSendCode = true;
							}else {
								recLen--;
								getCode.setText(recLen + "秒后可再次获取");
							}
						}
					});
				}
			};
			timer.schedule(task, 1000, 1000);	
		}
	}
	
	/**
	 * 获取验证码
	 */
	protected void send() {

		if(phoneAvailable){
			// The format is checked again because phone was read from the field when send was
			// tapped.
			if(BindingPhone.isMobileNO(phone) && !"".equals(phone)){
				new Thread() {
					public void run() {
						StringBuffer result = httpget.getArray2("/Api/CheckInfo.ashx?type=2&mobile="+phone);
						Message msg = Message.obtain();
						msg.obj = result.toString();
						msg.what = 1;
						codeHandler.sendMessage(msg);
					};
				}.start();	
			}else{
				Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				canSendCode = true;
			}	
		}else {
			Toast.makeText(this, "该手机号已绑定", Toast.LENGTH_SHORT).show();
		}
	}
	
	public void register() {	
		CheckBox check = (CheckBox)findViewById(R.id.checkBox);
		
		// 是否同意注册协议
		if(check.isChecked()){
			pBar = new Dialog(UserRegister.this, R.style.dialog);
			pBar.setContentView(R.layout.progress);
			pBar.show();
			new Thread() {

				public void run() {
					Looper.prepare();
					// The server verifies the code against both the phone and the member name in
					// one call.
					StringBuffer result = httpget.getArray2("/Api/CheckInfo.ashx?type=3&key="+key+"&mobile="+phone+"&memloginid="+name);
					
					Message msg = Message.obtain();
					msg.obj = result.toString();
					msg.what = 2;
					codeHandler.sendMessage(msg);
				};
			}.start();
		}else {
			Toast.makeText(this, "请阅读用户注册协议", Toast.LENGTH_SHORT).show();
		}
	}
	
	// 注册用户
	protected void submitRegistration() {
		
		new Thread() {
			public void run() {	
				Looper.prepare();
				try {
					Message msg = Message.obtain();
					
					StringBuffer result = httpget.postArray(
							"/api/account/Regist",
							"MemLoginID=" + name + "&Pwd=" + pwd + "&mobile="
									+ phone);
					
					// The log line leaves out the password.
					Logger.d("MSG", "http://api.example/api/account/Regist"
							+ "MemLoginID=" + name + "&mobile="
							+ phone);
					
					// A missing "return" key or unparsable body ends in the catch and reports
					// failure.
					JSONObject jsonObject = new JSONObject(result.toString()); 
					msg.obj = jsonObject.getString("return");
					msg.what = 2;
					handler.sendMessage(msg);
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(2, ""));//提示注册失败
					e.printStackTrace();
				}
			};
		}.start();
	}
}
