package com.jalririx.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Takes a recharge amount and an optional remark and hands them to ModePayment. This screen
 * finishes once the payment screen starts.
 */
public class RechargeActivity extends Activity {

	@BindView(R.id.tv_title)
	TextView mTitleTv;
	@BindView(R.id.ll_back)
	LinearLayout mBackBtn;
	@BindView(R.id.tv_left)
	TextView mTitleLeft;
	@BindView(R.id.et_remarks)
	EditText mRemarkEt;// 填写备注信息
	@BindView(R.id.et_recharge_input)
	EditText mNumEt;// 填写充值金额信息
	@BindView(R.id.et_my_htb)
	EditText mAmountEt;// 当前网通宝数量
	private String mAmount=null;// 当前网通宝数量
	private String orderNum=null;// 订单号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);

		// Binding must run before initViews and initData, because both touch the bound fields.
		ButterKnife.bind(RechargeActivity.this);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		Intent intent = getIntent();
		mAmount = intent.getStringExtra("money");
		if(mAmount.length()==0){
            mAmount="";
        }
		mAmountEt.setText(mAmount);
	}

	/**
	 * 初始化界面资源
	 */
	private void initViews() {
		mNumEt.setFilters(new InputFilter[] { new InputMoney() });
		mTitleTv.setText("充 值");
		mTitleLeft.setText("返回");
	}

	/**
	 * 检查网络通么
	 * @return
	 */
	private boolean isNetWorkOK() {
		boolean flag = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			if (mNetworkInfo.isConnected()) {
				flag = true;
			}
		}
		return flag;
	}

	@OnClick({ R.id.btn_recharge_submit, R.id.ll_back })
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮点击事件
		case R.id.ll_back:
			finish();
			break;
		//充值按钮，跳转到支付页。
		case R.id.btn_recharge_submit:
			String rechargeNumStr = mNumEt.getText().toString().trim();
			// Only these three spellings of zero are rejected. Anything else that passes the input
			// filter goes on as entered.
			if(rechargeNumStr.length()==0||rechargeNumStr.trim().equals("0.")||rechargeNumStr.trim().equals("0")){
				Toast.makeText(getApplicationContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
			}else{
				String remarkStr=mRemarkEt.getText().toString().trim();
				boolean isRecharge=true;
				// 跳转到支付方式页面
				Intent intent = new Intent(RechargeActivity.this, ModePayment.class);
				// OrderNumber is always empty here, and isRecharge is always true.
				intent.putExtra("OrderNumber", "");
				intent.putExtra("remark", remarkStr);
				intent.putExtra("payNumber", rechargeNumStr);
				intent.putExtra("isRecharge", isRecharge);
				startActivity(intent);
				this.finish();
			}
		default:
			break;
		}
	}

	/**
	 * 控制充值金额输入格式
	 */
	private class InputMoney implements InputFilter {

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			String rtn = null;
			if (source.toString().equals(".") && (dstart == 0) && (dend == 0)) {
				mNumEt.setText("0" + source + dest);
				mNumEt.setSelection(2);
			}

			// Once dest already has two digits after the dot, typing within the last two positions
			// is refused. For "12.34" an insert at index 5 is blocked (5 - 5 < 3), but an insert
			// at index 1 is allowed.
			if ((dest.toString().indexOf(".") != -1)
					&& ((dest.length() - dest.toString().indexOf(".")) > 2)
					&& ((dest.length() - dstart) < 3)) {
				rtn = "";
			} else {
				// The limit is 8 characters, or 9 with a dot. Returning "" drops only the typed
				// text: a deletion still removes its range, so a full field can always be
				// shortened.
				int maxLength = 8;
				if (dest.toString().contains(".")) {
					maxLength = 9;
				}
				if (dest.toString().length() == maxLength) {
					rtn = "";
				}
			}
			return rtn;
		}

	}

}
