/*
 * Shows the safe_manager layout, closes on back, and opens EditLoginPwActivity from the
 * edit_loginpw view; it keeps no state of its own.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 安全中心
 */
public class SafeManager extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_manager);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.edit_loginpw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This screen stays open underneath, so pressing back on the password screen
				// returns here.
				startActivity(new Intent(getApplicationContext(), EditLoginPwActivity.class));
			}
		});
	}
}
