/*
 * Builds a share link from the site address and the signed-in member's name, shows it, and hands
 * it to the system share chooser.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;

/**
 * 我的分享：带会员名的商城链接
 */
public class MyShare extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_share);
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With the stored name abc, the link is siteUrl followed by /?RecommendId=abc; with no
		// stored name, it ends at the equals sign.
		final String link = HttpConn.siteUrl + "/?RecommendId="
				+ PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		((TextView) findViewById(R.id.link)).setText(link);
		findViewById(R.id.share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " " + link);
				// The chooser, titled 分享到, lists the apps every time instead of going straight to
				// a default handler.
				startActivity(Intent.createChooser(intent, "分享到"));
			}
		});
	}
}
