package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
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
import android.widget.Toast;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.FrontiaUser.FrontiaUserDetail;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorization.MediaType;
import com.baidu.frontia.api.FrontiaAuthorizationListener;
import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.wxapi.MainActivity;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogin extends Activity{

	
	private FrontiaAuthorization mAuthorization;
	private HttpConn httpget = new HttpConn();
    private Dialog pBar,dialog;
    private String PayPW = "";
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userlogin);
        mAuthorization = Frontia.getAuthorization();
    }
	
	@Override
	protected void onResume() {
		// Runs on every resume, so listeners are set again each time and the network is rechecked
		// after returning from settings.
		initLayout();
		getNetwork();
		super.onResume();
	}
	
	/*
	 * 调用系统方法判断是否有网络连接
	 */
	private void getNetwork(){
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A network that exists but is not connected only gets a toast. The dialog appears only
		// when there is no active network at all.
		if(mNetworkInfo != null){
			if(!mNetworkInfo.isConnected()){
				Toast.makeText(getApplicationContext(), "网络不通",Toast.LENGTH_SHORT).show();
			}
		}else {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
			dialog.getWindow().setGravity(Gravity.CENTER);
			Button ok = (Button)dialog.findViewById(R.id.ok);
			ok.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
					// Runs the layout setup and network check again after the user dismisses the
					// dialog.
					onResume();
				}
			});
			Button no = (Button)dialog.findViewById(R.id.no);
			no.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					dialog.dismiss();
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(intent);
				}
			});
			dialog.show();
		}
	}
	
	
	public void initLayout(){
		LinearLayout back = (LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				UserLogin.this.finish();
			}
		});
        
        LinearLayout more = (LinearLayout)findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				 View menuView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_short, null);
				 PopupWindow popupWindow = new PopupWindow(menuView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				 popupWindow.setBackgroundDrawable(new BitmapDrawable());
				 popupWindow.setFocusable(true);   //设置为true 这样才能去获焦处理                                                                                                                                                 

				 Rect frame = new Rect();
				 UserLogin.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				 float scale = UserLogin.this.getResources().getDisplayMetrics().density;
				 //转化为px(像素)
				 int titleBarHeight = (int) (50 * scale -5 );
				 //xoffx 和yoffx 是相对于 titleBarHeight（标题栏高度）为起始，偏移位置就是根据此参照点进行偏移
				 //相当于重新设置其Y轴坐标，这样控件就不会紧贴在标题栏
				 int sWidth = UserLogin.this.getWindowManager().getDefaultDisplay().getWidth();
				 LinearLayout linearLayout = (LinearLayout) menuView.findViewById(R.id.linearLayout);
				 // The menu has not been laid out yet, so it is measured first; otherwise its
				 // width reads as 0 and the centring is off.
				 menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				 int measuredWidth = linearLayout.getMeasuredWidth();
				 // Centred horizontally. With a 1080 px screen and a 400 px menu, x is (1080 -
				 // 400) / 2 = 340.
				 popupWindow.showAtLocation((View) UserLogin.this.findViewById(R.id.user_login), Gravity.TOP,(sWidth - measuredWidth) / 2, frame.top + titleBarHeight);
				 
				 LinearLayout menu1 = (LinearLayout) menuView.findViewById(R.id.menu1);
				 menu1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),MainActivity.class);
						startActivity(intent);
						UserLogin.this.finish();
					}
				 });
				    
				 LinearLayout menu2 = (LinearLayout) menuView.findViewById(R.id.menu2);
				 menu2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = sharedPreferences.getBoolean("islogin", false);
						if(islogin){
							Intent intent = new Intent(getApplicationContext(),MallActivity.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(getApplicationContext(),UserLogin.class);
							// Only the presence of the "mall" extra is meaningful here. Its value
							// is empty.
							intent.putExtra("mall", "");
							startActivity(intent);
						}
						UserLogin.this.finish();
					}
				 });
				    
					
				 LinearLayout menu3 = (LinearLayout) menuView.findViewById(R.id.menu3);
				 menu3.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = sharedPreferences.getBoolean("islogin", false);
						if(islogin){
							Intent intent = new Intent(getApplicationContext(),CartActivity2.class);
							startActivity(intent);
						}else{
							Intent intent = new Intent(getApplicationContext(),UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
						UserLogin.this.finish();
					}
				 });
				    
					
				 LinearLayout menu4 = (LinearLayout) menuView.findViewById(R.id.menu4);
				 menu4.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),CatalogueActivity.class);
						startActivity(intent);
						UserLogin.this.finish();
					}
				 });
			}
		});
        
        findViewById(R.id.forget).setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),ForgetPsw.class);
				startActivity(intent);
				UserLogin.this.finish();
			}
		});
        
        Button register = (Button)findViewById(R.id.register);
        register.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),UserRegister.class);
				startActivity(intent);
			}
		});
        
        final EditText name_edit = (EditText)findViewById(R.id.name);
        final EditText pwd_edit = (EditText)findViewById(R.id.pwd);
        Button login = (Button)findViewById(R.id.login);
        login.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				final String name = name_edit.getText().toString();
				final String pwd = pwd_edit.getText().toString();
				// Only empty fields are rejected. Whitespace-only input is still sent.
				if(!name.equals("") && !pwd.equals("")){
					pBar = new Dialog(UserLogin.this,R.style.dialog);
					pBar.setContentView(R.layout.progress);
			    	pBar.show();
			    	new Thread(){
			    		public void run(){
			    			// Both fields are encoded so that '&' or '=' typed in them cannot
			    			// split the form body into extra parameters.
			    			StringBuffer message = httpget.postArray("/api/account/login", "MemLoginID="+HttpConn.encodeParam(name)+"&Pwd="+HttpConn.encodeParam(pwd)+"&RememberMe=true");
			    			try {
								JSONObject json = new JSONObject(message.toString());
								// Both "200" and "201" count as success. A reply without "return"
								// throws JSONException and is reported as a wrong name or
								// password.
								if(json.getString("return").equals("200") || json.getString("return").equals("201")){
									// User info loads on its own thread and may arrive after this
									// screen has finished. Its handler then writes "PayPW"
									// separately from this editor.
									getUserInfo(name);
									CheckBox checkBox = (CheckBox)findViewById(R.id.checkBox);
									SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
									Editor editor = sharedPreferences.edit();
									editor.putString("username", name);
									editor.putString("name", name);
									editor.putString("pwd", pwdDigest(name, pwd));
									if(checkBox.isChecked()){
										editor.putBoolean("autologin", true);
									}else {
										editor.putBoolean("autologin", false);
									}
									// menu2 and menu3 read this flag to choose between opening the
									// target screen and coming back to this login screen.
									editor.putBoolean("islogin", true);
									// commit() writes synchronously, so the screen shown after
									// finish() already sees islogin and the digest.
									editor.commit();
									pBar.dismiss();
									UserLogin.this.finish();
								}else {
									Message msg = Message.obtain();
			    					handler.sendMessage(msg);
								}
							} catch (JSONException e) {
								handler.sendMessage(Message.obtain());
								e.printStackTrace();
							}
			    		}
			    	}.start();
				}else {
					Toast.makeText(getApplicationContext(), "请输入用户名和密码", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        
        
        Button sina = (Button)findViewById(R.id.sina);
        sina.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				mAuthorization.enableSSO(MediaType.SINAWEIBO.toString(),"YOUR_SINA_APP_KEY");
		        authorize(MediaType.SINAWEIBO.toString(),MediaType.SINAWEIBO.toString());
			}
		});
		
	}
	
	public void getUserInfo(final String memLoginID){
		new Thread(){
    		public void run(){
    			StringBuffer mess = httpget.getArray("/api/account/"+memLoginID);
				Message msg = Message.obtain();
				try {
					JSONObject response = new JSONObject(mess.toString());
					// The key is spelled "AccoutInfo" and has to match the response exactly.
					JSONObject json = response.getJSONObject("AccoutInfo");
					msg.obj = json;
					msg.what = 1;
				} catch (JSONException e) {
					msg.obj = "";
					msg.what = 0;
					e.printStackTrace();
				}	
				userInfoHandler.sendMessage(msg);
    		}
		}.start();
		
	}
	
	private void authorize(String type,final String userType){
        mAuthorization.authorize(this, type, new FrontiaAuthorizationListener.AuthorizationListener(){
            @Override
            public void onSuccess(FrontiaUser result) {
            	// The account is made current before fetching details, which reuse the same media
            	// type.
            	Frontia.setCurrentAccount(result);
            	String message = "social id: " + result.getId() + "\nexpired: " + result.getExpiresIn();
    			Log.i("fly", message);
    			userinfo(userType);
            }
            @Override
            public void onFailure(int errCode, String errMsg) {
            	Log.i("fly", "errCode:" + errCode + ", errMsg:" + errMsg);
            }
            @Override
            public void onCancel() {
            	Log.i("fly", "cancel");
            }
        });
    }
	/*
	 * 根据Authorization后的userType获取到用户信息
	 */
	private void userinfo(String type){
        mAuthorization.getUserInfo(
            type, new FrontiaAuthorizationListener.UserInfoListener(){
                @Override
                public void onSuccess(FrontiaUserDetail result) {
                	// The social profile is only logged. Nothing from it is stored or used for the
                	// account login.
                	String resultStr = "username:" + result.getName()
                                        + "\nbirthday:" + result.getBirthday()
                                        + "\ncity:" + result.getCity()
                                        + "\nprovince:" + result.getProvince()
                                        + "\nsex:" + result.getSex()
                                        + "\npic url:" + result.getHeadUrl() 
                                        + "\n";
                	Log.i("fly", resultStr);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                	Log.i("fly", "errCode:" + errCode + ", errMsg:" + errMsg);
                }
            });
    }
	
	/** 本地只存登录密码的摘要(PBKDF2, 以会员名加盐), 修改密码时用它核对旧密码 */
	public static String pwdDigest(String name, String pwd) {
		try {
			// Iteration count (1000), key length (160 bits) and the "jalririx:" salt prefix must
			// never change, or digests already stored under "pwd" stop matching. 160 bits is 20
			// bytes, which NO_WRAP encodes as 28 Base64 characters with no line break.
			return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
					new PBEKeySpec(pwd.toCharArray(), ("jalririx:" + name).getBytes("UTF-8"), 1000, 160)).getEncoded(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure to build the digest is rethrown unchecked, so a login that already
			// succeeded on the server ends before the preferences are written.
			throw new IllegalStateException(e);
		}
	}

	/*
	 * 登录事件
	 */
	Handler handler = new Handler(){
		// Every message here means a failed login, whatever msg.what holds, including replies that
		// were not valid JSON.
		public void handleMessage(Message msg) {
			pBar.dismiss();
			Toast.makeText(UserLogin.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
			super.handleMessage(msg);
		}
	};
	/*
	 * 获取用户信息
	 */
	Handler userInfoHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// "PayPW" is always overwritten after a login. It is empty when the reply fails to
			// parse or has no "PayPwd".
			switch (msg.what) {
			case 0:
				PayPW = "";
				SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor1 = sharedPreferences1.edit();
				editor1.putString("PayPW", PayPW);
				editor1.commit();
				break;
			case 1:
				JSONObject json = (JSONObject) msg.obj;
				try {
					PayPW = json.getString("PayPwd");
				} catch (JSONException e) {
					PayPW = "";
					e.printStackTrace();
				}
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				Editor editor = sharedPreferences.edit();
				editor.putString("PayPW", PayPW);
				editor.commit();
				break;
			default:
				break;
			}
		}
	};
}
