/*
 * Lists the signed-in member's welfare log. HttpClient.get fetches GetWelfareLog for the stored
 * name on a worker thread and parses the reply into a WelfareLogBean. The callback then binds its
 * data to the ListView through MyJiFuBiAdapter on the main thread.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.jalririx.app.adapter.MyJiFuBiAdapter;
import com.jalririx.app.com.groupfly.util.CallBack;
import com.jalririx.app.com.groupfly.util.HttpClient;
import com.jalririx.app.entry.WelfareLogBean;

/**
 * 我的积福币
 */
public class MyJiFuBiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jifubi);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		HttpClient.get(this, "http://api.shop.example/api/GetWelfareLog?MemLoginID=" + name, new CallBack<WelfareLogBean>() {
			@Override
			public void onSuccess(WelfareLogBean result) {
				// HttpClient passes null when the reply cannot be parsed, and in that case the
				// list is left empty.
				if (result != null) {
					((ListView) findViewById(R.id.listview)).setAdapter(new MyJiFuBiAdapter(MyJiFuBiActivity.this, result.getData()));
				}
			}
		});
	}
}
