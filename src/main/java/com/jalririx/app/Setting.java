/*
 * Keeps two flags in default shared preferences. The no-image checkbox writes isdown_img on each
 * change, and logout writes islogin false and then returns to MainActivity. The about view opens
 * AboutActivity.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.jalririx.app.wxapi.MainActivity;

/**
 * 设置
 */
public class Setting extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 无图模式
		CheckBox noImage = (CheckBox) findViewById(R.id.isdown_img);
		// The checkbox is set from the stored value before the listener is attached, so restoring
		// it does not trigger a write.
		noImage.setChecked(sp.getBoolean("isdown_img", false));
		noImage.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				sp.edit().putBoolean("isdown_img", isChecked).commit();
			}
		});

		findViewById(R.id.about).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), AboutActivity.class));
			}
		});

		// 退出登录
		findViewById(R.id.logout).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the flag is saved before the next screen starts.
				sp.edit().putBoolean("islogin", false).commit();
				Intent intent = new Intent(getApplicationContext(), MainActivity.class);
				// CLEAR_TOP closes any activities above an existing MainActivity in the task, and
				// finish also removes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
