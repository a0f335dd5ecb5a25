// Replacement of zaaach CityPicker's CityPickerActivity: a list of cities; the picked one comes back as extra "picked_city".
package com.zaaach.citypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class CityPickerActivity extends Activity {
	/**
	 * Only these 36 fixed cities are offered, with none of the library's search, letter index or
	 * location entry.
	 */
	private static final String[] CITIES = { "北京", "上海", "广州", "深圳", "天津", "重庆", "杭州", "南京", "苏州",
			"武汉", "成都", "西安", "长沙", "郑州", "济南", "青岛", "沈阳", "大连", "哈尔滨", "长春", "石家庄", "太原",
			"合肥", "福州", "厦门", "南昌", "南宁", "海口", "昆明", "贵阳", "兰州", "西宁", "银川", "呼和浩特", "乌鲁木齐",
			"拉萨" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("picked_city", CITIES[position]);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		setContentView(list);
	}
}
