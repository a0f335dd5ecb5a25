package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new login password for the member named in the "name" intent extra, then sends the user
 * to the login screen.
 */
public class ResetPsw extends Activity {
	private String psw, psw_again;
	private HttpConn http=new HttpConn();
	/**
	 * Checked with contains, so any piece of this string counts as weak, e.g. "123456", "234567"
	 * or "password"; a password longer than the string never matches.
	 */
	private String weakPasswords="123456123456789111111520131412345678123123password";//判断弱密码

	Handler handler=new Handler(){
		public void handleMessage(Message msg){
			if(msg.what==1){
				// Only a "return" value of "200" counts as success; a parse failure leaves msg.obj
				// null and shows the failure toast.
				if("200".equals(msg.obj)){
					Toast.makeText(getApplicationContext(), "密码修改成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent(getApplicationContext(),UserLogin.class);
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(getApplicationContext(), "密码修改失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpsw);
		initLayout();
	}

	View.OnClickListener addlistener = new View.OnClickListener()// 这里定义的是一个监听器用于处理用户点击事件
	{
		public void onClick(View v) {
			// 导入布局
			LayoutInflater lay = LayoutInflater
					.from(getApplicationContext());
			final View menuView = lay.inflate(
					R.layout.window_short, null);
			PopupWindow popupWindow = new PopupWindow(menuView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); // 创建一个PopupWindow对象
			// 需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置此参数获得焦点，否则无法点击
			popupWindow.setFocusable(true);
			Rect frame = new Rect() ;
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame) ;
			// 50dp less 5 px, e.g. 145 px at density 3; adding frame.top places the popup below
			// the status bar and title bar.
			int titleBarHeight = (int) (50* getResources().getDisplayMetrics().density - 5) ;
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth() ;
			// The popup is not laid out yet, so without this the measured width would be 0.
			menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
			int linewidth = ((LinearLayout)menuView.findViewById(R.id.linearLayout)).getMeasuredWidth() ;
			// Centres the popup horizontally: a 1080 px screen and a 400 px menu give an x offset
			// of 340.
			int deltaValue = (screenWidth - linewidth) /2 ;
			popupWindow.showAtLocation((View) findViewById(R.id.user_login), Gravity.TOP, deltaValue, titleBarHeight+frame.top);

			LinearLayout menu1=(LinearLayout)menuView.findViewById(R.id.menu1);
			LinearLayout menu2=(LinearLayout)menuView.findViewById(R.id.menu2);
			LinearLayout menu3=(LinearLayout)menuView.findViewById(R.id.menu3);
			LinearLayout menu4=(LinearLayout)menuView.findViewById(R.id.menu4);
			menu1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),com.jalririx.app.wxapi.MainActivity.class));
					finish();
				}
			});//MainPage
			menu2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When not logged in, login opens instead with only the "mall" key set and an
					// empty value; every menu item finishes this screen.
					boolean islogin=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
					if(islogin)
						startActivity(new Intent(getApplicationContext(),MallActivity.class));
					else{
						Intent intent=new Intent(getApplicationContext(),UserLogin.class);
						intent.putExtra("mall", "");
						startActivity(intent);
					}
					finish();
				}
			});//Mall
			menu3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean islogin=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
					if(islogin)
						startActivity(new Intent(getApplicationContext(),CartActivity2.class));
					else{
						Intent intent=new Intent(getApplicationContext(),UserLogin.class);
						intent.putExtra("cart", "");
						startActivity(intent);
					}
					finish();
				}
			});//Cart
			menu4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getApplicationContext(),CatalogueActivity.class));
					finish();
				}
			});//Menu
		}
	};

	private void initLayout()
	{
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});//返回按钮
		((LinearLayout)ResetPsw.this.findViewById(R.id.more)).setOnClickListener(addlistener);
		findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				psw=((TextView)findViewById(R.id.psw)).getText().toString();
				psw_again=((TextView)findViewById(R.id.psw_again)).getText().toString();
				// contains("") is true, so this flag is only consulted after the empty check
				// below.
				boolean isWeakPassword=weakPasswords.contains(psw);
				// Order of checks: emptiness, 6-20 length for both fields, weak check on psw only,
				// then whether the two match.
				if("".equals(psw)||"".equals(psw_again))
				{
					Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(psw.length()>20||psw.length()<6||psw_again.length()>20||psw_again.length()<6)
				{
					Toast.makeText(getApplicationContext(), "请输入6-20位密码", Toast.LENGTH_SHORT).show();
				}else if(isWeakPassword){
					Toast.makeText(getApplicationContext(), "密码过于简单,请重试", Toast.LENGTH_SHORT).show();
				}
				else if(!psw.equals(psw_again))
				{
					Toast.makeText(getApplicationContext(), "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				}else{
					commit();
				}
			}
		});//确认按钮
	}

	protected void commit() {
		new Thread(){
			public void run(){
				// psw is read from the field on this thread after the click handler set it; oldPwd
				// is always sent as a fixed value, not the user's old password.
				StringBuffer result=http.getArray("/api/updateloginpwd?MemLoginID="+HttpConn.encodeParam(getIntent().getStringExtra("name"))+"&oldPwd=cancelold&newPwd="+HttpConn.encodeParam(psw));
				Message msg=Message.obtain();
				try {
					JSONObject json=new JSONObject(result.toString());
					msg.obj=json.getString("return");
					msg.what=1;
				} catch (JSONException e) {
					msg.what=1;//无法解析也提示修改失败
					e.printStackTrace();
				}//获取json
				handler.sendMessage(msg);
			}
		}.start();
	}

}
