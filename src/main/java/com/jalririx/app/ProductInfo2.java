package com.jalririx.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fangJDSliding.CatalogueActivity;

/**
 * Shows a product description passed as HTML in the "Introduce" extra, plus a pop-up menu under
 * the title bar that leads to other screens.
 */
public class ProductInfo2 extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_info);
        initLayout();
    }
    public void initLayout()
    {
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("本单详细");
        String introduce = getIntent().getStringExtra("Introduce");
        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout more = (LinearLayout) findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
                View view = mLayoutInflater.inflate(R.layout.window_short, null);
                final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // A non-null background together with setFocusable(true) lets the back key or a
                // touch outside close the popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                final Rect rect = new Rect();
                // rect.top is where the visible frame starts below the status bar. The menu's y is
                // rect.top plus 50dp minus 5px, so at density 2.0 it sits 95 px below rect.top.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // place the menu just below the title bar, centred horizontally
                int titleBarHeight = (int) (50 * getResources().getDisplayMetrics().density - 5);
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
                int menuWidth = ((LinearLayout) view
                        .findViewById(R.id.linearLayout)).getMeasuredWidth();
                // The x offset centres the menu: a 1080 px screen and a 300 px menu give x = 390.
                popupWindow.showAtLocation((View) findViewById(R.id.product_info), Gravity.TOP, (getWindowManager()
                        .getDefaultDisplay().getWidth() - menuWidth) / 2, rect.top
                        + titleBarHeight);
                // Listeners are attached after the popup is shown. Every item starts its target
                // screen and then finishes this one.
                LinearLayout menu1 = (LinearLayout) view.findViewById(R.id.menu1);
                menu1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(),
                                com.jalririx.app.wxapi.MainActivity.class));
                        finish();
                    }
                });

                LinearLayout menu2 = (LinearLayout) view.findViewById(R.id.menu2);
                menu2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
                        // A missing "islogin" reads as false, so users who never logged in are
                        // sent to UserLogin.
                        boolean islogin = sp.getBoolean("islogin", false);
                        if (islogin) {
                            startActivity(new Intent(getApplicationContext(),
                                    MallActivity.class));
                        } else {
                            Intent mall = new Intent(getApplicationContext(),
                                    UserLogin.class);
                            // Only the key of this extra ("mall" here, "cart" in menu3) tells the
                            // two login paths apart; the value is always empty.
                            mall.putExtra("mall", "");
                            startActivity(mall);
                        }
                        finish();
                    }
                });
                LinearLayout menu3 = (LinearLayout) view.findViewById(R.id.menu3);
                menu3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences sp = PreferenceManager
                                .getDefaultSharedPreferences(getApplicationContext());
                        boolean islogin = sp.getBoolean("islogin", false);
                        if (islogin) {
                            startActivity(new Intent(getApplicationContext(),
                                    CartActivity2.class));
                        } else {
                            Intent cart = new Intent(getApplicationContext(),
                                    UserLogin.class);
                            cart.putExtra("cart", "");
                            startActivity(cart);
                        }
                        finish();
                    }
                });
                LinearLayout menu4 = (LinearLayout) view.findViewById(R.id.menu4);
                menu4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(),
                                CatalogueActivity.class));
                        finish();
                    }
                });

            }
        });

        // An empty description hides nothing and shows the nocontent text instead of loading the
        // web view.
        if (!introduce.equals(""))
        {
            WebView webView = (WebView)findViewById(R.id.webview);
            // loadData has no base URL, so relative "/ImgUpload" paths are made absolute here or
            // the images would not resolve.
            String result = getIntent().getStringExtra("Introduce").replaceAll("/ImgUpload","http://www.shop.example//ImgUpload");
            WebSettings webSettings = webView.getSettings();
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            // The charset in the MIME type decides how the text is decoded. A null encoding means
            // the data is not base64.
            webView.loadData(result, "text/html;charset=UTF-8", null);
        }
        else
        {
            TextView nocontent = (TextView)findViewById(R.id.nocontent);
            nocontent.setVisibility(View.VISIBLE);
        }
    }
}
