package com.jalririx.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalririx.app.OrderAll;
import com.jalririx.app.R;

/**
 * Receives WeChat SDK callbacks through api.handleIntent and shows the payment result. Every exit
 * goes to OrderAll with type "0".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
	private TextView pay_result;
	private LinearLayout back;
	/**
	 * Created during construction on the main thread, so posted Runnables run there and may touch
	 * views.
	 */
	private Handler mHandler=new Handler();
	private Button btn_ok;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

		/*注册到微信*/
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        
        pay_result = (TextView)findViewById(R.id.pay_result);
        // handleIntent can call onResp at once, and onResp writes to pay_result, so the lookup
        // must come first.
        api.handleIntent(getIntent(), this);
        btn_ok = (Button)findViewById(R.id.btn_ok);
        back=(LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),OrderAll.class);
				intent.putExtra("type", "0");
				intent.putExtra("title", "全部订单");
				startActivity(intent);
				finish();
			}
		});
        btn_ok.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(getApplicationContext(),OrderAll.class);
				intent.putExtra("type", "0");
				intent.putExtra("title", "全部订单");
				startActivity(intent);
				finish();
			}
		});
    }


	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, and the api processes it with the
        // same handler.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        String result = "";
        // Only errCode -2 and 0 are matched here; every other code, including unknown ones, is
        // shown as a failure.
        switch (resp.errCode) {
            case -2://取消支付
                result = "取消支付"; 
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                pay_result.setText(result);
                mHandler.post(new Runnable() {					
					@Override
					public void run() {
						pay_result.setText("取消支付");
					}
				});
                break;
            case 0://支付成功
                result = "支付成功";
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                mHandler.post(new Runnable() {					
					@Override
					public void run() {
						pay_result.setText("支付成功");
					}
				});
                break;
            default:
                result = "支付失败";
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                mHandler.post(new Runnable() {					
					@Override
					public void run() {
						pay_result.setText("支付失败");
					}
				});
                break;
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back opens the order list and finishes this screen instead of returning to the previous
		// one.
		case KeyEvent.KEYCODE_BACK: //返回键跳转到全部订单
			Intent intent = new Intent(getApplicationContext(), OrderAll.class);
			intent.putExtra("type", "0");
			intent.putExtra("title", "全部订单");
			startActivity(intent);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
