package com.jalririx.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 地区列表: 点一个地区, 把它的 Name 和 Code 交给 Callback
 */
public class MyDialog extends Dialog {
	private JSONArray jsonArray;
	private Callback callback;

	/**
	 * jsonArray holds objects with "Name" and "Code"; a missing key reads as "".
	 */
	public MyDialog(Context context, JSONArray jsonArray) {
		super(context, R.style.dialog);
		this.jsonArray = jsonArray;
	}

	public void setback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		// Rows follow jsonArray order, so a clicked position indexes the same entry.
		for (int i = 0; i < jsonArray.length(); i++) {
			names.add(jsonArray.optJSONObject(i).optString("Name"));
		}
		ListView listView = new ListView(getContext());
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.region_item, names));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setback must have been called before any row is tapped.
				callback.doback(jsonArray.optJSONObject(position).optString("Name"),
						jsonArray.optJSONObject(position).optString("Code"));
				// The dialog closes only after the callback has run.
				dismiss();
			}
		});
		setContentView(listView);
	}

	public interface Callback {
		void doback(String name, String code);
	}
}
