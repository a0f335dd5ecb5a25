package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.fangJDSliding.CatalogueActivity;
import com.jalririx.app.wxapi.MainActivity;

/**
 * 在地图上标出店铺位置，并显示店铺名称、地址和电话。
 */
public class Overlay extends Activity {

	private double lng;
	private double lat;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	private Marker mMarkerA;
	private String Longitude;
	private String Latitude;

	// 店铺位置标记图标
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.mapdingwei);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_overlay);
		// With an empty phone, a placeholder is shown and the dial icon and click handler are
		// never set up.
		if (getIntent().getStringExtra("Phone").equals("")) {
			TextView text_phone = (TextView) findViewById(R.id.text_phone);
			text_phone.setText("暂无联系电话");
		} else {
			TextView text_phone = (TextView) findViewById(R.id.text_phone);
			text_phone.setText(getIntent().getStringExtra("Phone"));
			ImageView text_dial = (ImageView) findViewById(R.id.text_dial);
			text_dial.setVisibility(View.VISIBLE);
			LinearLayout linear_dail = (LinearLayout) findViewById(R.id.linear_dail);
			linear_dail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// ACTION_DIAL only opens the dialer with the number filled in. It does not
					// place the call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + getIntent().getStringExtra("Phone")));
					startActivity(intent);
				}
			});
		}
		TextView text_name = (TextView) findViewById(R.id.text_name);
		text_name.setText(getIntent().getStringExtra("ShopName"));
		TextView text_adress = (TextView) findViewById(R.id.text_adress);
		text_adress.setText(getIntent().getStringExtra("Address"));

		Longitude = getIntent().getStringExtra("Longitude");
		Latitude = getIntent().getStringExtra("Latitude");
		// The literal text "null" or an empty string for either coordinate centres the map on 0,0
		// and warns the user. Any other non-numeric text makes Double.valueOf throw.
		if (Longitude.equals("null") || "".equals(Longitude)||Latitude.equals("null") || "".equals(Latitude)) {
			lng = 0;
			lat = 0;
			Toast.makeText(getApplicationContext(), "暂无该店铺地图信息", Toast.LENGTH_SHORT)
					.show();
		} else {
			lng = Double.valueOf(Longitude);
			lat = Double.valueOf(Latitude);
		}
		// 地图初始化
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		// 定义地图状态
		LatLng cenpt = new LatLng(lat, lng);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(msu);

		// 初始化图层
		initOverlay();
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
				LayoutInflater mLayoutInflater = LayoutInflater
						.from(getApplicationContext());
				View popupViews = mLayoutInflater.inflate(
						R.layout.window_short, null);

				final PopupWindow pop = new PopupWindow(popupViews,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				pop.setBackgroundDrawable(new BitmapDrawable());
				pop.setFocusable(true);
				Rect frame = new Rect();
				getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				// 弹窗显示在标题栏下方
				int taitou = (int) (50 * getResources()
						.getDisplayMetrics().density - 5);
				int pingmukuandu = getWindowManager().getDefaultDisplay()
						.getWidth();
				LinearLayout paddinglayout = (LinearLayout) popupViews
						.findViewById(R.id.linearLayout);
				// 获取他的宽度
				popupViews.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				int width = paddinglayout.getMeasuredWidth();
				// Left offset that centres the menu on screen.
				int padding = (pingmukuandu - width) / 2;
				pop.showAtLocation((View) findViewById(R.id.mapview), Gravity.TOP,
						padding, frame.top + taitou);
				LinearLayout menu1 = (LinearLayout) popupViews
						.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								MainActivity.class));
						finish();
					}

				});
				LinearLayout menu2 = (LinearLayout) popupViews
						.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = preferences.getBoolean("islogin",
								false);
						if (islogin == true) {

							startActivity(new Intent(getApplicationContext(),
									MallActivity.class));
						} else {
							// The "mall" extra is added with an empty value. Only the key is set
							// here.
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							intent.putExtra("mall", "");
							startActivity(intent);
						}
						finish();

					}

				});
				LinearLayout menu3 = (LinearLayout) popupViews
						.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = preferences.getBoolean("islogin",
								false);
						if (islogin == true) {
							startActivity(new Intent(getApplicationContext(),
									CartActivity2.class));
						} else {
							// The "cart" extra is added with an empty value, the same way as
							// "mall" above.
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
						finish();
					}

				});
				LinearLayout menu4 = (LinearLayout) popupViews
						.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
						finish();
					}
				});

			}

		});
	}

	/**
	 * 初始化图层
	 */
	public void initOverlay() {
		// add marker overlay
		LatLng llA = new LatLng(lat, lng);

		// zIndex 9 draws the shop marker above overlays with a lower index.
		OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA)
				.zIndex(9);

		mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
	}

	/**
	 * 清除所有Overlay
	 * 
	 * @param view
	 */
	public void clearOverlay(View view) {
		mBaiduMap.clear();
	}

	/**
	 * 重新添加Overlay
	 * 
	 * @param view
	 */
	public void resetOverlay(View view) {
		clearOverlay(null);
		initOverlay();
	}

	@Override
	protected void onPause() {
		// MapView has to follow the activity lifecycle, so each callback is forwarded to it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 释放资源
		
		mMapView.onDestroy();
		super.onDestroy();
		// The icon is recycled only after the map view is destroyed, since the marker draws with
		// it until then.
		bdA.recycle();
	}

}
