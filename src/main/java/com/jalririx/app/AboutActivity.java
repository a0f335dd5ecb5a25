package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.fangJDSliding.CatalogueActivity;

/**
 * Screen with a back button and a "more" popup menu that opens other screens. Every menu entry
 * finishes this activity after starting its target.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AboutActivity.this.finish();
				}
			}
		);
		((LinearLayout) findViewById(R.id.more)).setOnClickListener(
			new View.OnClickListener() {
				// Each click inflates and shows a new popup. This field only keeps the latest one.
				PopupWindow window;
				@Override
				public void onClick(View v) {
					View popView = LayoutInflater.from(getApplicationContext())
							.inflate(R.layout.window_short, null);
					// This is the vertical offset below the top of the visible frame: 50 dp minus
					// 5 px. At density 2.0 it is 95 px.
					int titleBarHeight = (int) (getResources().getDisplayMetrics().density * 50 - 5);
					window = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Older platform versions only dismiss a focusable popup on an outside touch
					// or on back when it has a background.
					window.setBackgroundDrawable(new BitmapDrawable());
					window.setFocusable(true);
					Rect frame = new Rect();
					AboutActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
					// Centres the popup horizontally: x = (screen width − measured menu width) /
					// 2. A 1080 px screen and a 400 px menu give x = 340. The measure call above
					// must come first, because the measured width is 0 before it.
					window.showAtLocation((View) AboutActivity.this.findViewById(R.id.mall_setting),
							Gravity.TOP, (getWindowManager().getDefaultDisplay().getWidth()
									- ((LinearLayout) popView.findViewById(R.id.linearLayout))
									.getMeasuredWidth()) / 2, frame.top+titleBarHeight);
					((LinearLayout) popView.findViewById(R.id.menu1)).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AboutActivity.this.startActivity(
									new Intent(getApplicationContext(), 
											com.jalririx.app.wxapi.MainActivity.class));
								AboutActivity.this.finish();
							}
						}
					);
					((LinearLayout) popView.findViewById(R.id.menu2)).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								boolean islogin = sp.getBoolean("islogin", false);
								// Login state comes from the default preferences. A missing
								// "islogin" key counts as logged out.
								if (islogin == true) {
									AboutActivity.this.startActivity(
											new Intent(getApplicationContext(),
													MallActivity.class));
								}
								else {
									Intent intent = new Intent(getApplicationContext(),
															UserLogin.class);
									// menu2 and menu3 differ only in their target screen and in
									// this extra's key ("mall" or "cart"). The extra's value is
									// empty.
									intent.putExtra("mall", "");
									AboutActivity.this.startActivity(intent);
								}
								AboutActivity.this.finish();
							}
						}
					);
					((LinearLayout) popView.findViewById(R.id.menu3)).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								boolean islogin = sp.getBoolean("islogin", false);
								if (islogin == true) {
									AboutActivity.this.startActivity(
											new Intent(getApplicationContext(),
													CartActivity2.class));
								}
								else {
									Intent intent = new Intent(getApplicationContext(),
															UserLogin.class);
									intent.putExtra("cart", "");
									AboutActivity.this.startActivity(intent);
								}
								AboutActivity.this.finish();
							}
						}
					);
					((LinearLayout) popView.findViewById(R.id.menu4)).setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AboutActivity.this.startActivity(
										new Intent(getApplicationContext(), 
												CatalogueActivity.class));
								AboutActivity.this.finish();
							}
						}
					);
				}
			}
		);
	}
}
