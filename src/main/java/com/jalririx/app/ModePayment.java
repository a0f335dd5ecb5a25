/*
 * Shows the amount due, from the payNumber extra as given after ￥. Above it shows either the
 * recharge remark or the order number, chosen by the starting intent's isRecharge flag. The wxpay
 * button starts WeChat pay.
 */
package com.jalririx.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ModePayment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mode_payment);
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// isRecharge defaults to false, so an intent without it shows the OrderNumber extra.
		if (getIntent().getBooleanExtra("isRecharge", false)) {
			((TextView) findViewById(R.id.order)).setText("充值：" + getIntent().getStringExtra("remark"));
		} else {
			((TextView) findViewById(R.id.order)).setText("订单号：" + getIntent().getStringExtra("OrderNumber"));
		}
		((TextView) findViewById(R.id.amount)).setText("支付金额：￥" + getIntent().getStringExtra("payNumber"));
		((Button) findViewById(R.id.wxpay)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				IWXAPI api = WXAPIFactory.createWXAPI(ModePayment.this, "YOUR_WEIXIN_APP_ID");
				api.sendReq(new PayReq());
			}
		});
	}
}
