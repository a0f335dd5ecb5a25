package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.groupfly.dyh.util.HttpConn;
import com.jalririx.app.com.groupfly.util.MyImageLoader;
import com.jalririx.app.entry.ProductDetailBean;

import java.text.DecimalFormat;

public class ProductDetails extends Activity {
	private HttpConn httpget = new HttpConn();
	private Dialog pBar;
	private ProductDetailBean.ProductInfoBean info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_details);
		((TextView) findViewById(R.id.title)).setText("商品详情");
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The progress dialog stays up until the product arrives or the request returns nothing.
		pBar = new Dialog(this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();
		new Thread() {
			public void run() {
				// The product is looked up by the "guid" extra.
				StringBuffer result = httpget.getArray("/api/product/" + getIntent().getStringExtra("guid"));
				// Gson gives null for an empty reply, which is what a failed request returns.
				ProductDetailBean bean = new Gson().fromJson(result.toString(), ProductDetailBean.class);
				if (bean != null) {
					Message msg = Message.obtain();
					// Only the product info goes on, not the whole reply.
					msg.obj = bean.getProductInfo();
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
			// Only what 1 carries a product; other messages are ignored.
			if (msg.what == 1) {
				pBar.dismiss();
				// info is kept in a field because the button listeners read it later.
				info = (ProductDetailBean.ProductInfoBean) msg.obj;
				addData();
			}
			super.handleMessage(msg);
		}
	};

	private void addData() {
		// Prices arrive as strings and are shown with two decimals, so "12.5" becomes "12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		((TextView) findViewById(R.id.name)).setText(info.getName());
		((TextView) findViewById(R.id.shopprice)).setText("￥" + df.format(Double.parseDouble(info.getShopPrice())));
		((TextView) findViewById(R.id.marketprice)).setText("市场价：￥" + df.format(Double.parseDouble(info.getMarketPrice())));
		((TextView) findViewById(R.id.shopname)).setText("店铺：" + info.getShopName());
		// The original image is loaded into the header ImageView.
		MyImageLoader.loadImg(info.getOriginalImage(), (ImageView) findViewById(R.id.image), getApplicationContext());

		((Button) findViewById(R.id.detail)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ProductInfo2.class);
				intent.putExtra("Introduce", info.getDetail());
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.related)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), NewGoodsMoreActivity.class);
				// The related-goods screen needs both the product guid and its shop ID.
				intent.putExtra("guid", info.getGuid());
				intent.putExtra("shopid", info.getShopID());
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.shop)).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ShopDetails.class);
				intent.putExtra("shopid", info.getShopID());
				startActivity(intent);
			}
		});
	}
}
