/*
 * Collects a search string and opens SearchResult_Big with the type search, the typed text, and a
 * shop id passed through from the starting intent.
 */
package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((Button) findViewById(R.id.search_btn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shop id is read at click time. When the starting intent has no shopid extra,
				// an empty string is passed on instead of null, so the results screen always gets
				// a string.
				String shopid = getIntent().getStringExtra("shopid");
				Intent it = new Intent(getApplicationContext(), SearchResult_Big.class);
				it.putExtra("type", "search");
				it.putExtra("searchstr", ((EditText) findViewById(R.id.search_text)).getText().toString());
				it.putExtra("shopid", shopid == null ? "" : shopid);
				startActivity(it);
			}
		});
	}
}
