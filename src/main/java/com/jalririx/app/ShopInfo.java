package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.entry.ShopinfoBean;

public class ShopInfo extends Activity {
	private HttpConn httpget = new HttpConn();
	private Dialog pBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_info);
		((TextView) findViewById(R.id.title)).setText("店铺介绍");
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.num_all)).setText("全部商品：" + getIntent().getStringExtra("allnum"));
		((TextView) findViewById(R.id.num_new)).setText("新品上架：" + getIntent().getStringExtra("newgoods"));
		((TextView) findViewById(R.id.num_youhui)).setText("精品推荐：" + getIntent().getStringExtra("youhui"));
		pBar = new Dialog(this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();
		// The three counts above come from the opener's extras; only the shop details are fetched
		// here.
		new Thread() {
			public void run() {
				StringBuffer result = httpget.getArray("/api/shopsinfo/" + getIntent().getStringExtra("shopid"));
				// Gson gives null for an empty reply, so a failed request takes the else branch.
				ShopinfoBean bean = new Gson().fromJson(result.toString(), ShopinfoBean.class);
				if (bean != null) {
					Message msg = Message.obtain();
					msg.obj = bean.getShop();
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					pBar.dismiss();// 没取到时也关掉进度框
				}
			}
		}.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only what 1 carries a ShopBean; other messages are ignored.
			if (msg.what == 1) {
				pBar.dismiss();
				ShopinfoBean.ShopBean shop = (ShopinfoBean.ShopBean) msg.obj;
				((TextView) findViewById(R.id.shopname)).setText(shop.getShopName());
				((TextView) findViewById(R.id.address)).setText("地址：" + shop.getAddress());
				((TextView) findViewById(R.id.phone)).setText("电话：" + shop.getPhone());
				((TextView) findViewById(R.id.maingoods)).setText("主营：" + shop.getMainGoods());
			}
			super.handleMessage(msg);
		}
	};
}
