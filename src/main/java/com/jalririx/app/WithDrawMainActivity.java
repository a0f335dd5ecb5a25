package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.groupfly.dyh.util.HttpConn;
import com.orhanobut.logger.Logger;
import com.jalririx.app.com.groupfly.util.CallBack;
import com.jalririx.app.com.groupfly.util.HttpClient;
import com.jalririx.app.entry.ReturnBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */
public class WithDrawMainActivity extends Activity {
    /**
     * Fields below are filled by worker threads or by the handler. Views read them on the UI
     * thread.
     */
    private int Data;
    private JSONArray jsonArray;
    private String withdrawLimit;
    private TextView tvWithdrawLimit;
    private HttpConn httpget = new HttpConn();
    /**
     * Login id from the default SharedPreferences key "name". It is an empty string when the key
     * is absent, and the requests still send it.
     */
    private String name;
    private TextView tv_two;
    private TextView tv_fore;
    private int isDefault;
    /**
     * Holder name of the default card. It is set in the handler and sent as TrueName, and stays
     * null until the card list arrives.
     */
    private String realName;
    /**
     * Fee rate from the CounterFee setting. It stays null until that request returns, and until
     * then the amount watcher writes neither the fee nor the real amount.
     */
    private String fee;
    private Dialog dialog;
    int statusBarHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_main);
        initLayout();
    }

    /**
     * Runs after onCreate and again on every return to this screen. So the limit, the fee and the
     * default card are fetched again, including after BankActivity closes. On first start
     * initLayout therefore runs twice.
     */
    @Override
    protected void onResume() {
        getNetwork();
        initLayout();
        getMessage();
        super.onResume();
    }

    /***
     * 判断是否有网络
     */
    private void getNetwork() {
        // Only a missing active network opens the dialog. A network that exists but is not
        // connected gets just a toast.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (!mNetworkInfo.isConnected()) {
                Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.getWindow().setGravity(Gravity.CENTER);
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Calling onResume directly re-runs the network check and all fetches. If the
                    // device is still offline, the dialog opens again.
                    onResume();
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Nothing re-checks the network until the screen resumes after the settings
                    // screen.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    private void applyWithdraw() {
        final String withDrawNum = ((EditText) findViewById(R.id.et_withdraw_num)).getText().toString().trim();
        final String remarkNum = ((TextView) findViewById(R.id.tv_remark_num)).getText().toString();
        final String bank = ((TextView) findViewById(R.id.tv_bank)).getText().toString();
        // The full card number lives in this view's tag, set in the handler. The visible text
        // holds at most the last four digits. A null tag means no default card was found.
        final String bankNum = (String) findViewById(R.id.tv_bank_num).getTag();
        // Sent as RealOperateMoney. It is whatever the fee watcher last wrote, so it keeps its
        // earlier text if no fee had arrived while typing.
        final String realWithdraw = ((TextView) findViewById(R.id.tv_withdraw_real_num)).getText().toString();
        if (withDrawNum.length() > 0) {
            double limitMoney, money;
            try {
                limitMoney = Double.parseDouble(tvWithdrawLimit.getText().toString().trim());
                money = Double.parseDouble(withDrawNum);
            } catch (NumberFormatException e) {// 只输入了小数点, 或额度还没取到
                Toast.makeText(getApplicationContext(), "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // The limit is a minimum: an amount equal to it passes. Example: with limit 100,
            // entering 99.5 is refused and 100 goes through.
            if (money < limitMoney) {
                Toast.makeText(getApplicationContext(), "不能小于提现额度", Toast.LENGTH_SHORT).show();
            } else if (bankNum == null) {// 没有默认银行卡
                Toast.makeText(getApplicationContext(), "请添加银行卡", Toast.LENGTH_SHORT).show();
            } else {
                // The network call blocks, so it runs off the UI thread. The reply returns through
                // the handler as what=2.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StringBuffer result = httpget.postArray("/api/SumbitCash",
                                "MemLoginID=" + name + "&OperateMoney=" + withDrawNum
                                        + "&Memo=" + remarkNum + "&Bank=" + bank
                                        + "&TrueName=" + realName + "&Account=" + bankNum
                                        + "&RealOperateMoney=" + realWithdraw);
                        try {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            // Only the "return" field is passed on. If the body is not JSON, no
                            // message is sent.
                            msg.obj = new JSONObject(result.toString()).getString("return");
                            handler.sendMessage(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else {
            Toast.makeText(getApplicationContext(), "请输入提现金额", Toast.LENGTH_LONG).show();
        }
    }

    public void getMessage() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        name = sp.getString("name", "");
        new Thread() {
            @Override
            public void run() {
                // The Data array holds card entries with BankName, BankCardID and IsDefault,
                // handled in case 1 of the handler.
                StringBuffer result = httpget.getArray("/api/GetCashListByMemLoginID" + "?MemLoginID=" + name);
                try {
                    jsonArray = new JSONObject(result.toString()).getJSONArray("Data");
                    Message msg = Message.obtain();
                    msg.obj = jsonArray;
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /***
     * 获取提现额度
     */
    private void getWithdrawLimit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The CashMoneyLimit setting is the minimum amount checked in applyWithdraw. It
                // reaches tvWithdrawLimit through what=3.
                StringBuffer result = httpget.getArray("/api/GetShopsetting/" + "?SettingName=CashMoneyLimit");
                try {
                    withdrawLimit = new JSONObject(result.toString()).getString("return");
                    Message msg = Message.obtain();
                    msg.obj = withdrawLimit;
                    msg.what = 3;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void initLayout() {
        tvWithdrawLimit = (TextView) findViewById(R.id.et_withdraw_limit);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_fore = (TextView) findViewById(R.id.tv_fore);
        // Both labels show the same "money" extra from the caller.
        tv_two.setText(getIntent().getStringExtra("money"));
        tv_fore.setText(getIntent().getStringExtra("money"));

        // Requested on every call of initLayout, so both onCreate and onResume trigger it.
        getWithdrawLimit();
        ((ImageView) findViewById(R.id.iv_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), BankActivity.class);
                // Passes the label text, which is the masked "(尾号…)" form, not the full number
                // kept in the tag.
                intent.putExtra("name", ((TextView) findViewById(R.id.tv_bank_num)).getText().toString());
                startActivityForResult(intent, 0);
            }
        });
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WithDrawDetailActivity.class));
            }
        });
        Button btn = (Button) findViewById(R.id.bt_apply_withdraw);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyWithdraw();
            }
        });
        // The fee arrives asynchronously. Amounts typed before it lands only update the fee views
        // on the next edit.
        HttpClient.get(this, " http://api.shop.example/api/GetShopsetting/?SettingName=CounterFee", new CallBack<ReturnBean>() {

            @Override
            public void onSuccess(ReturnBean result) {
                if (result != null) {
                    fee = result.getReturnX();
                }
            }
        });
        EditText et = (EditText) findViewById(R.id.et_withdraw_num);
        et.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = "0";
                // Empty text or a lone decimal point count as 0, so parseDouble below does not
                // throw for them.
                if (s != null && !"".equals(s.toString()) && !".".equals(s.toString())) {// 只有小数点时按0算
                    amount = s.toString();
                }
                // The fee is a rate: poundage = amount × fee and real amount = amount / (1 − fee).
                // Example: amount 100 and fee 0.01 give 1.0 and about 101.01. A fee of 1 makes the
                // divisor 0 and the result Infinity.
                if (fee != null && !"".equals(fee)) {
                    ((TextView) findViewById(R.id.tv_poundage_num))
                            .setText("" + Double.parseDouble(amount) * Double.parseDouble(fee));
                    ((TextView) findViewById(R.id.tv_withdraw_real_num))
                            .setText("" + Double.parseDouble(amount)
                                    / (1 - Double.parseDouble(fee)));
                }
            }
        });
    }


    /**
     * Built on the UI thread, so results posted from worker threads touch views only here. The
     * what codes are 1 for the card list, 2 for the submit reply and 3 for the limit.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null && ((JSONArray) msg.obj).length() > 0) {
                        for (int i = 0; i < ((JSONArray) msg.obj).length(); i++) {
                            try {
                                JSONObject jsonObject = ((JSONArray) msg.obj).getJSONObject(i);
                                // The first entry with IsDefault 1 wins, and the break below ends
                                // the loop. If none is default, the bank views and the tag keep
                                // their earlier values.
                                if (1 == jsonObject.getInt("IsDefault")) {
                                    ((TextView) findViewById(R.id.tv_bank)).setText(jsonObject.getString("BankName"));
                                    realName = jsonObject.getString("RealName");
                                    String bankCardId = jsonObject.getString("BankCardID");
                                    findViewById(R.id.tv_bank_num).setTag(bankCardId);
                                    // Ids of four characters or fewer show whole. Longer ones show
                                    // the last four, e.g. "12345678" shows "(尾号5678)".
                                    if (bankCardId.length() < 5) {
                                        ((TextView) findViewById(R.id.tv_bank_num)).setText("(尾号" + bankCardId + ")");
                                    } else {
                                        ((TextView) findViewById(R.id.tv_bank_num))
                                                .setText("(尾号" + bankCardId.substring(bankCardId.length() - 4, bankCardId.length()) + ")");
                                    }
                                    break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ((TextView) findViewById(R.id.tv_bank)).setText("请添加银行卡");
                        ((TextView) findViewById(R.id.tv_bank_num)).setText("  ");
                    }
                    break;
                case 2:
                    // "202" is the success reply. Anything else only shows a failure toast and
                    // keeps the screen open.
                    if (msg.obj.equals("202")) {
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        WithDrawMainActivity.this.finish();
                        startActivity(new Intent(getApplicationContext(), WithDrawDetailActivity.class));
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    Logger.d("tixian", msg.obj.toString());
                    // An empty limit is shown as 0, which lets any amount pass the minimum check.
                    if (!msg.obj.equals("")) {
                        {
                            tvWithdrawLimit.setText((String) msg.obj);
                        }
                    } else {
                        {
                            tvWithdrawLimit.setText("0");
                        }
                    }
                    break;
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 only shows a toast. The shown card is refreshed by getMessage in onResume,
        // which runs after this.
        if (1 == resultCode) {
            Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_SHORT).show();
        }
    }

}
