package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the login password: the old password is checked locally, the new one is sent to the
 * server, and the stored digest is replaced only after the server answers "200".
 */
public class EditLoginPwActivity extends Activity {
	private EditText ed_pw,ed_pwnew,ed_pwrepeat;
	private Button but_edit;
	private Dialog pBar;
	private HttpConn httpget = new HttpConn();
	private String name,pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editloginpw);
		ed_pw=(EditText)findViewById(R.id.pw);
		ed_pwnew=(EditText)findViewById(R.id.pwnew);
		ed_pwrepeat=(EditText)findViewById(R.id.pwnew_repeat);
		but_edit=(Button)findViewById(R.id.edit);
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		pwd = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pwd", "");
		getData();	
	}
	private void getData(){
		
		but_edit.setOnClickListener(new OnClickListener(){
			 public void onClick(View arg0) {
				 // The old password is never sent for checking here; its digest with the login
				 // name must equal the "pwd" digest saved at login, or the request is not made.
				 if(UserLogin.pwdDigest(name, ed_pw.getText().toString()).equals(pwd)){// 旧密码验证
					 // New password must be 6 to 20 characters, with no spaces and nothing
					 // UserRegister.hasSpecialCharacter rejects; "abc12" fails on length.
					 if(ed_pwnew.getText().toString().equals("")||ed_pwrepeat.getText().toString().equals("") || //未输入
						ed_pwnew.getText().toString().length()<6||ed_pwnew.getText().toString().length()>20||
						UserRegister.hasSpecialCharacter(ed_pwnew.getText().toString())||ed_pwnew.getText().toString().indexOf(" ")!=-1){
						 Toast.makeText(getApplicationContext(), "新密码不能为空或输入有误", Toast.LENGTH_SHORT).show();
					 }else{
							if(!ed_pwnew.getText().toString().equals(ed_pwrepeat.getText().toString())){// 再次验证密码
								 Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
							 }else{
								 // Comparing digests rather than the old text catches a new
								 // password identical to the current one.
								 if(UserLogin.pwdDigest(name, ed_pwnew.getText().toString()).equals(pwd)){ //验证密码一致性
									 Toast.makeText(getApplicationContext(), "密码没有修改哦", Toast.LENGTH_SHORT).show();
								 }else{
									 // The dialog is dismissed only in handleMessage, so every
									 // path out of the thread must send a message.
									 pBar= new Dialog(EditLoginPwActivity.this, R.style.dialog);
									 pBar.setContentView(R.layout.progress);
									 pBar.show();
									 new Thread(){
											 public void run() {
												 StringBuffer result = httpget.getArray("/api/updateloginpwd/?MemLoginID="+HttpConn.encodeParam(name)+"&oldPwd="+HttpConn.encodeParam(ed_pw.getText().toString())+"&newPwd="+HttpConn.encodeParam(ed_pwnew.getText().toString()));		
												 Log.i("lily", ""+result);
												 JSONObject obj;
												try {
													obj = new JSONObject(result.toString());
													Message msg = Message.obtain();
													msg.obj = obj.getString("return");
													handler.sendMessage(msg);	
												} catch (JSONException e) {
													// An empty string never equals "200", so a reply
													// that cannot be parsed ends in the failure toast
													// and still closes the dialog.
													handler.sendMessage(handler.obtainMessage(0, ""));// 提示修改失败
													e.printStackTrace();
												}	
										     }
										}.start();					        		
								    }
						    }
				    }
				 }else{
					 Toast.makeText(getApplicationContext(), "旧密码输入有误", Toast.LENGTH_SHORT).show();
				 }
			     }	   
       });
		
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});	
		
		LinearLayout more = (LinearLayout) findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
				final View menuView = mLayoutInflater.inflate(R.layout.window_short,null);
				final PopupWindow popupwindow = new PopupWindow(menuView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				popupwindow.setBackgroundDrawable(new BitmapDrawable());// 点其他的地方取消弹出视窗 
				popupwindow.setFocusable(true);// 点其他的地方取消弹出视窗
				// 获取activity的根视图
				Rect r = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				// 50 dp converted to pixels, minus 5 pixels; at density 2 this is 95.
				int titleBarHeight = (int) (50* getResources().getDisplayMetrics().density - 5);
				int screenWidth= getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽
	    		LinearLayout linearLayout= (LinearLayout) menuView.findViewById(R.id.linearLayout);
	    		// Measure the menu before showing it, because its width is needed for the x
	    		// offset.
	    		menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
	    		int layoutW=linearLayout.getMeasuredWidth(); // 菜单的宽
	    		// With a 1080-pixel screen and a 300-pixel menu, x is 390.
	    		int x=(screenWidth-layoutW)/2; // 菜单在屏幕水平居中
				// 设置弹窗的位置
				popupwindow.showAtLocation((View) findViewById(R.id.mall_setting),Gravity.TOP,x,r.top + titleBarHeight);
				/*首页*/
				LinearLayout menu1 = (LinearLayout) menuView.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(), com.jalririx.app.wxapi.MainActivity.class));
						finish();
					}
				});
				/*商城*/
				LinearLayout menu2 = (LinearLayout) menuView.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean islogin =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
						if(islogin){
							startActivity(new Intent(getApplicationContext(), MallActivity.class));
						}else{
							Intent i = new Intent(getApplicationContext(), UserLogin.class);
							i.putExtra("mall","");
							startActivity(i);
						}
						finish();
					}
				});
				/*购物车*/
				LinearLayout menu3 = (LinearLayout) menuView.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean islogin =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
						if(islogin){
							startActivity(new Intent(getApplicationContext(), CartActivity2.class));
						}else{
							Intent i = new Intent(getApplicationContext(), UserLogin.class);
							i.putExtra("cart","");
							startActivity(i);
						}
						finish();						
					}
				});
				/*分类*/
				LinearLayout menu4 = (LinearLayout) menuView.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(), CatalogueActivity.class));
						finish();
					}
				});
				
			}
		});	
	}
	
	// 验证修改密码接口返回值
			Handler handler = new Handler() {
				// Created during field initialisation on the main thread, so it runs there and may
				// touch views and preferences.
				@Override
				public void handleMessage(Message msg) {
					// Dismiss first so the dialog closes on both the success and failure branches.
					pBar.dismiss();
					if (msg.obj.toString().equals("200")) {
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
						// Saving the new digest keeps the old-password check on this screen in
						// line with the server for the next change.
						editor.putString("pwd", UserLogin.pwdDigest(name, ed_pwnew.getText().toString()));
						editor.commit();
						Toast.makeText(getApplicationContext(), "修改登陆密码成功", Toast.LENGTH_SHORT).show();
						EditLoginPwActivity.this.finish();
					} else {// 修改失败
						Toast.makeText(getApplicationContext(), "修改登陆密码失败", Toast.LENGTH_SHORT).show();
					}
					super.handleMessage(msg);
				}
			};
}
