package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.fangJDSliding.CatalogueActivity;
import com.jalririx.app.adapter.LogisticsInfoAdapter;
import com.jalririx.app.com.groupfly.util.CallBack;
import com.jalririx.app.com.groupfly.util.HttpClient;
import com.jalririx.app.com.groupfly.util.MyImageLoader;
import com.jalririx.app.entry.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsActivity extends Activity {

    private Dialog dialog;
    private Dialog pBar;

    private List<LogisticsBean.DataBean> list = new ArrayList<LogisticsBean.DataBean>();
    private LogisticsInfoAdapter adapter;
    private String WaybillNumber;
    private String KuaiDiCom;

    @BindView(R.id.RecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_nu)
    TextView tvNu;
    @BindView(R.id.tv_com)
    TextView tvCom;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_product)
    ImageView ivProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LogisticsInfoAdapter(this, list);
        recyclerView.setAdapter(adapter);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            WaybillNumber = mBundle.getString("id");
            KuaiDiCom = mBundle.getString("code");
            tvNu.setText("运单编号：" + WaybillNumber);
            tvCom.setText("物流公司：" + mBundle.getString("LogisticsCompany"));
            MyImageLoader.loadImg(mBundle.getString("ProductImg"), ivProduct, this);
            int total = mBundle.getInt("total");
            tvNumber.setText(total + "件商品");
        }
    }

    private void getData() {
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();
        // Both values are concatenated without encoding. If the extras were missing they are null,
        // and the literal text "null" ends up in the query.
        String query = "Type=GetKuaiDiInfo&WaybillNumber=" + WaybillNumber + "&KuaiDiCom=" + KuaiDiCom;
        HttpClient.get(this, "http://www.logistics.example//Api/Address.ashx?" + query, new CallBack<LogisticsBean>() {
            @Override
            public void onSuccess(LogisticsBean bean) {
                if (bean != null) {
                    // Only the message "ok" replaces the entries. Any other message is toasted and
                    // the previous list stays. A null bean changes nothing and shows nothing.
                    if ("ok".equals(bean.getMessage())) {
                        // Clearing before adding keeps repeated resumes from stacking duplicate
                        // entries.
                        list.clear();
                        list.addAll(bean.getData());
                        // The adapter was built on this same list instance, so mutating it in
                        // place and notifying is enough. Assigning a new list to the field would
                        // leave the adapter on the old one.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    } else {
                        Toast.makeText(LogisticsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached for every success callback, including a null bean, so the spinner always
                // closes on that path.
                pBar.dismiss();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNetwork();
        // The fetch runs whatever the network check found.
        getData();
    }

    //检查网络
    private void getNetwork() {
        ConnectivityManager mConnectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // A null active network means no network at all and gets the dialog. A network that exists
        // but is not connected only gets a toast.
        if (mNetworkInfo != null) {
            if (!mNetworkInfo.isConnected()) {
                Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.getWindow().setGravity(Gravity.CENTER);
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    // Re-runs the resume path, so the network is checked again and the data is
                    // fetched again. If still offline, a fresh dialog appears.
                    onResume();
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    Intent intent = new Intent(
                            Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    @OnClick({R.id.back, R.id.more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                jumpDialog();
                break;
        }
    }

    /**
     * This helper sets only code, id and LogisticsCompany. When started this way, ProductImg is
     * absent and getInt("total") falls back to 0, so the header reads "0件商品".
     */
    public static void startActivity(Context context, String code, String id, String name) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("id", id);
        intent.putExtra("LogisticsCompany", name);
        context.startActivity(intent);
    }

    private void jumpDialog() {
        View menu = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_short, null);
        PopupWindow mPopupWindow = new PopupWindow(menu, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background is set together with focusable so that a touch outside closes the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // 50dp minus 5px, e.g. density 3 gives 150 - 5 = 145px.
        int titleBarHeight = (int) ((50 * getResources().getDisplayMetrics().density - 5));
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The menu is measured before it is shown, so its width is known for centring.
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
        int menuWidth = ((LinearLayout) menu.findViewById(R.id.linearLayout)).getMeasuredWidth();
        // x centres the menu, e.g. screen 1080 and menu 400 give 340. y places it under the
        // visible frame's top plus the title bar.
        mPopupWindow.showAtLocation((View) findViewById(R.id.activity_logistics),
                Gravity.TOP, (screenWidth - menuWidth) / 2, frame.top + titleBarHeight);

        //首页
        LinearLayout menu1 = (LinearLayout) menu.findViewById(R.id.menu1);
        menu1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), com.jalririx.app.wxapi.MainActivity.class));
                finish();
            }
        });
        //商城
        LinearLayout menu2 = (LinearLayout) menu.findViewById(R.id.menu2);
        menu2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                boolean islogin = sp.getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(getApplicationContext(), MallActivity.class));
                } else {
                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                    // The mall and cart entries differ only in this extra's key. The value is
                    // empty in both.
                    intent.putExtra("mall", "");
                    startActivity(intent);
                }
                // This activity finishes in both branches, whether the user goes to the mall or to
                // login.
                finish();
            }
        });
        //购物车
        LinearLayout menu3 = (LinearLayout) menu.findViewById(R.id.menu3);
        menu3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                boolean islogin = sp.getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(getApplicationContext(), CartActivity2.class));
                } else {
                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                    intent.putExtra("cart", "");
                    startActivity(intent);
                }
                finish();
            }
        });
        //分类
        LinearLayout menu4 = (LinearLayout) menu.findViewById(R.id.menu4);
        menu4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CatalogueActivity.class));
                finish();
            }
        });
    }
}
