package com.jalririx.app.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.adapter.GridViewAdapter2;
import com.groupfly.dyh.adapter.MyViewPagerAdapter;
import com.groupfly.dyh.util.HeaderViewBean;
import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.MyGallery;
import com.groupfly.dyh.util.NoScrollGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalririx.app.CartActivity2;
import com.jalririx.app.MallActivity;
import com.jalririx.app.MyMessage;
import com.jalririx.app.NearShopActivity;
import com.jalririx.app.NewGoodsActivity2;
import com.jalririx.app.ProductDetails;
import com.jalririx.app.R;
import com.jalririx.app.SearchActivity;
import com.jalririx.app.UserLogin;
import com.jalririx.app.com.groupfly.util.Api;
import com.jalririx.app.com.groupfly.util.CallBack;
import com.jalririx.app.com.groupfly.util.DensityUtils;
import com.jalririx.app.com.groupfly.util.HttpClient;
import com.jalririx.app.com.groupfly.util.MyImageLoader;
import com.jalririx.app.entry.HotProductsBean;
import com.jalririx.app.entry.MainImageBean;
import com.jalririx.app.entry.ReturnBean;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.utils.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends Activity {

    private Intent intent;

    @BindView(R.id.near_shop)
    ImageView nearShop;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.gallery)
    MyGallery gallery;
    @BindView(R.id.view_group)
    LinearLayout viewGroup;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.LinearLayout)
    LinearLayout LinearLayout;
    @BindView(R.id.mainview)
    LinearLayout mainview;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.view_group1)
    LinearLayout viewGroup1;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private GridView grid;
    private boolean islogin;
    private double newCode;
    @BindView(R.id.rv_remai)
    NoScrollGridView rvRemai;
    @BindView(R.id.rv_xinpin)
    NoScrollGridView rvXinpin;
    @BindView(R.id.rv_jinpin)
    NoScrollGridView rvJinpin;
    @BindView(R.id.rv_YouLike)
    NoScrollGridView rvYouLike;
    private GridViewAdapter hotAdapter;
    private GridViewAdapter newAdapter;
    private GridViewAdapter qualityAdapter;
    private GridViewAdapter youLikeAdapter;
    @BindView(R.id.rl_shouye)
    RelativeLayout rlShouye;
    @BindView(R.id.rl_fenlei)
    RelativeLayout rlFenlei;
    @BindView(R.id.rl_dianpu)
    RelativeLayout rlDianpu;
    @BindView(R.id.rl_gouwuche)
    RelativeLayout rlGouwuche;
    @BindView(R.id.rl_gerenzhongxin)
    RelativeLayout rlGerenzhongxin;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.message)
    ImageView message;
    private AMapLocationClient mLocationClient;
    private ImageView[] point;
    private ImageView[] imgs;
    private List<View> mViewPagerGridList;

    private Dialog dialog;
    private ProgressDialog pBar;
    private double verCode;
    private DisplayImageOptions options;
    private HttpConn httpget = new HttpConn();
    private int index = 0;
    private List<HeaderViewBean> mDatas; // 栏目数据
    private JSONArray food = new JSONArray();
    private int sumSize;
    private int pageSize;
    private int pageCount;

    private Timer pointTimer = new Timer();
    private ViewGroup point_group;
    private GalleryAdapter adapter;
    public static MainActivity instance;
    @BindView(R.id.num)
    TextView num;
    private long exitTime;
    @BindView(R.id.imagebutton1)
    ImageView imagebutton1;
    @BindView(R.id.imagebutton2)
    ImageView imagebutton2;
    @BindView(R.id.imagebutton3)
    ImageView imagebutton3;
    @BindView(R.id.imagebutton4)
    ImageView imagebutton4;
    @BindView(R.id.more1)
    LinearLayout more1;
    @BindView(R.id.more2)
    LinearLayout more2;
    @BindView(R.id.more3)
    LinearLayout more3;
    @BindView(R.id.more4)
    LinearLayout more4;


    private List<HotProductsBean.DataBean> hotProductList = new ArrayList<>();
    private List<HotProductsBean.DataBean> newProductList = new ArrayList<>();
    private List<HotProductsBean.DataBean> qualityProductList = new ArrayList<>();
    private List<HotProductsBean.DataBean> youLikeList = new ArrayList<>();
    /**
     * Created on the main thread, so messages sent from the worker threads in initDatas and
     * getCarData are handled there, where views may be touched. what 0 refreshes the cart badge,
     * and what 1 builds the category pages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The badge is hidden at zero rather than showing "0".
                    if (HttpConn.cartNum > 0) {
                        ((TextView) findViewById(R.id.num)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.num)).setText("" + HttpConn.cartNum);
                    } else {
                        ((TextView) findViewById(R.id.num)).setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    fillData();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private List<MainImageBean.ImageListBean> ImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        ButterKnife.bind(this);
        instance = this;

        // Registered before any download can be enqueued so the completion broadcast is never
        // missed. It must stay paired with unregisterReceiver in onDestroy.
        receiver = new DownLoadCompleteReceiver();
        intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 注册下载广播
        registerReceiver(receiver,intentFilter);

        init();
        getUpdate();//有没有新版本

        initLayout();
        getNetwork();//看看有没有网络

        initDatas(); //获取一级分类

        getImageData();

        getReMai();

        getXinPin();

        getJingPin();

        getYouLike();


        // Asks for one high-accuracy fix. A null result changes nothing. An error falls back to
        // the city last picked in the city picker, or to a fixed default when none was saved.
        initLocation();

    }

    /**
     * 初始化城市定位
     */
    private void initLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());

        // 配置客户端
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);


        // 为客户端提供配置
        mLocationClient.setLocationOption(option);

        // 定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = aMapLocation.getCity();
                        String district = aMapLocation.getDistrict();
                        String location = StringUtils.extractLocation(city, district);
                        tv_city.setText(location);
                    } else {
                        // 获取最后一次保存的定位结果
                        String cityName = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("last_select_city", "北京");
                        tv_city.setText(cityName);
                    }
                }
            }
        });
        // 开启定位
        mLocationClient.startLocation();
    }

    /**
     * The login flag is reread before getCarData because that request runs only for a logged-in
     * user.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences user = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        islogin = user.getBoolean("islogin", false);//判断是否登录

        getCarData();//获取购物车数量

    }

    /**
     * instance is cleared only if it still points at this activity, so a newer instance that
     * already replaced it is kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        mLocationClient.onDestroy();// 停止定位, 放开它的监听
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The adapters wrap the very list objects the fetch callbacks later clear and refill. That is
     * why this must run before any fetch, and why those lists must be changed in place and never
     * reassigned. Item clicks read the same lists by position.
     */
    private void init() {
        hotAdapter = new GridViewAdapter(hotProductList, this);
        rvRemai.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rvRemai.setAdapter(hotAdapter);
        rvRemai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(getApplicationContext(), ProductDetails.class);
                intent.putExtra("guid", hotProductList.get(i).getGuid());
                startActivity(intent);
            }
        });
        newAdapter = new GridViewAdapter(newProductList, this);
        rvXinpin.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rvXinpin.setAdapter(newAdapter);
        rvXinpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(getApplicationContext(), ProductDetails.class);
                intent.putExtra("guid", newProductList.get(i).getGuid());
                startActivity(intent);
            }
        });
        qualityAdapter = new GridViewAdapter(qualityProductList, this);
        rvJinpin.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rvJinpin.setAdapter(qualityAdapter);
        rvJinpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(getApplicationContext(), ProductDetails.class);
                intent.putExtra("guid", qualityProductList.get(i).getGuid());
                startActivity(intent);
            }
        });
        youLikeAdapter = new GridViewAdapter(youLikeList, this);
        rvYouLike.setSelector(new ColorDrawable(Color.TRANSPARENT));
        rvYouLike.setAdapter(youLikeAdapter);
        rvYouLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(getApplicationContext(), ProductDetails.class);
                intent.putExtra("guid", youLikeList.get(i).getGuid());
                startActivity(intent);
            }
        });
    }

    /**
     * 热卖商品
     */
    public void getReMai() {
        String params = "/type/?type=3&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=6";
        Log.d("api", Api.GET_HOT_PRODUCT + params);
        HttpClient.get(this, Api.GET_HOT_PRODUCT + params, new CallBack<HotProductsBean>() {
            @Override
            public void onSuccess(HotProductsBean result) {
                if (result != null) {
                    hotProductList.clear();
                    hotProductList.addAll(result.getData());
                    Log.d("api", "热卖商品:" + hotProductList.size());
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 新品上架刷新
     */
    private void getXinPin() {
        String params = "/type/?type=1&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=6";
        Log.d("api", Api.GET_HOT_PRODUCT + params);
        HttpClient.get(this, Api.GET_HOT_PRODUCT + params, new CallBack<HotProductsBean>() {
            @Override
            public void onSuccess(HotProductsBean result) {
                if (result != null) {
                    newProductList.clear();
                    newProductList.addAll(result.getData());
                    Log.d("api", "新品上架的数量：" + newProductList.size());
                    newAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 精品推荐刷新
     */
    private void getJingPin() {
        String params = "/type/?type=4&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=6";
        Log.d("api", Api.GET_HOT_PRODUCT + params);
        HttpClient.get(this, Api.GET_HOT_PRODUCT + params, new CallBack<HotProductsBean>() {
            @Override
            public void onSuccess(HotProductsBean result) {
                if (result != null) {
                    qualityProductList.clear();
                    qualityProductList.addAll(result.getData());
                    Log.d("api", "精品商品:" + qualityProductList.size());
                    qualityAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 猜你喜欢
     */
    private void getYouLike() {
        String params = "/type/?type=2&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=6";
        Log.d("api", Api.GET_HOT_PRODUCT + params);
        HttpClient.get(this, Api.GET_HOT_PRODUCT + params, new CallBack<HotProductsBean>() {
            @Override
            public void onSuccess(HotProductsBean result) {
                if (result != null) {
                    youLikeList.clear();
                    youLikeList.addAll(result.getData());
                    Log.d("api", "猜你喜欢:" + youLikeList.size());
                    youLikeAdapter.notifyDataSetChanged();
                }
                // Runs whether or not a result came back, so the pull-to-refresh header collapses
                // even when this section fails to load.
                scrollView.onRefreshComplete();// 数据回来后再收起下拉刷新
            }
        });
    }

    /**
     * 滚动条网络请求
     */
    private void getImageData() {
        // On success, the banner list is refilled in place, and a fresh adapter and dot row are
        // attached. A null result leaves the banner and the refresh indicator as they were.
        HttpClient.get(this, " http://api.shop.example/api/ShopGGlist/0", new CallBack<MainImageBean>() {

            @Override
            public void onSuccess(MainImageBean result) {
                if (result != null) {
                    ImageList.clear();
                    ImageList.addAll(result.getImageList());

                    point_group = (ViewGroup) findViewById(R.id.view_group);
                    // 设置图片可选中
                    gallery.setFocusable(true);
                    gallery.setFocusableInTouchMode(true);
                    gallery.requestFocus();
                    gallery.requestFocusFromTouch();
                    adapter = new GalleryAdapter();
                    gallery.setAdapter(adapter);

                    initGroupView();

                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                            if (arg2 % ImageList.size() == 1) {

                            }
                        }
                    });

                    adapter.notifyDataSetChanged();
                    scrollView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * The request runs off the main thread. food is replaced before message 1 is sent, so fillData
     * sees the new array. On a JSONException nothing is sent and the old pages stay.
     */
    private void initDatas() {
        new Thread() {
            public void run() {
                try {
                    StringBuffer result = httpget.getArray("/api/productcatagory/" + 0);
                    food = new JSONObject(result.toString()).getJSONArray("productcatagory");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * An empty category array leaves the current pages and dots untouched. Otherwise everything is
     * rebuilt from scratch, so a pull-to-refresh does not duplicate dots.
     */
    private void fillData() {
        if (mDatas == null) {
            mDatas = new ArrayList<HeaderViewBean>();
        }
        if (food.length() != 0) {
            mDatas.clear();
            viewGroup1.removeAllViews();
            for (int i = 0; i < food.length(); i++) {
                JSONObject object = food.optJSONObject(i);
                String id = object.optString("ID");
                String name = object.optString("Name");
                String iconRes = object.optString("logoimg");
                String code = object.optString("Code");
                mDatas.add(new HeaderViewBean(name, id, iconRes, code));
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            // Each page holds two rows of the configured column count. For example, 4 columns
            // gives pageSize 8, and 17 categories give ceil(17 / 8) = 3 pages.
            pageSize = getResources().getInteger(R.integer.HomePageHeaderColumn) * 2;
            pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);// 页数
            mViewPagerGridList = new ArrayList<View>();// GridView数组
            // The field index doubles as the page number handed to each page adapter, which
            // selects its slice of mDatas.
            for (index = 0; index < pageCount; index++) {
                grid = (GridView) inflater.inflate(R.layout.item_viewpager, viewPager, false);
                grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                grid.setAdapter(new GridViewAdapter2(this, mDatas, index));
                mViewPagerGridList.add(grid);
            }

            initPoint();
            viewPager.setAdapter(new MyViewPagerAdapter(mViewPagerGridList));
            // Keeps every page alive so swiping never rebuilds a grid.
            viewPager.setOffscreenPageLimit(mViewPagerGridList.size());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    clearPointBg();
                    // imgs has exactly one dot per page, so the page position indexes it directly.
                    imgs[position].setBackgroundResource(R.drawable.dot_red);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void clearPointBg() {
        for (int i = 0; i < imgs.length; i++) {
            imgs[i].setBackgroundResource(R.drawable.dot_gray);
        }
    }


    private void initPoint() {
        imgs = new ImageView[mViewPagerGridList.size()];

        for (int i = 0; i < mViewPagerGridList.size(); i++) {
            ImageView imageView = new ImageView(MainActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getApplicationContext(), 8), DensityUtils.dp2px(getApplicationContext(), 8)));
            imgs[i] = imageView;
            if (i == 0) {//初始化第一个为选中状态
                imgs[i].setBackgroundResource(R.drawable.dot_red);
            } else {
                imgs[i].setBackgroundResource(R.drawable.dot_gray);
            }
            // Dots are 8 dp square, but the 5 margins are raw pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(getApplicationContext(), 8), DensityUtils.dp2px(getApplicationContext(), 8)));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            viewGroup1.addView(imageView, layoutParams);
        }

    }

    /**
     * Both versions are compared as decimal numbers. For example, "1.10" reads as 1.1 and so ranks
     * below "1.9", and "2" equals "2.0", which gives no prompt. If the server value does not
     * parse, newCode keeps its previous value (0 at first), and no update is offered.
     */
    public void getUpdate() {
        HttpClient.get(this, " http://api.shop.example/api/GetShopsetting/?SettingName=AndroidVersion ", new CallBack<ReturnBean>() {

            @Override
            public void onSuccess(ReturnBean result) {
                if (result != null) {
                    try {
                        newCode = Double.parseDouble(result.getReturnX());//新版本号
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        verCode = Double.parseDouble(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);//当前版本号
                        if (newCode > verCode) {
                            doNewVersionUpdate(); // 更新版本
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the integer text of the first versionCode element. It returns 0 when the document
     * has none or the XML cannot be read. A non-numeric value throws NumberFormatException out to
     * the caller.
     */
    public static int parseVersionCode(String content) {
        try {
            // 创建解析工厂
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            //从工厂中获取解析器
            XmlPullParser parser = factory.newPullParser();
            StringReader in = new StringReader(content);
            parser.setInput(in);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("versionCode".equals(parser.getName())) {
                            return Integer.parseInt(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    class ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class GridViewAdapter extends BaseAdapter {
        private List<HotProductsBean.DataBean> list;
        private Context context;

        public GridViewAdapter(List<HotProductsBean.DataBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.main_item2, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 未禁止下载图片时才加载商品图
            boolean isdown_img = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isdown_img", false);
            if (!isdown_img) {
                MyImageLoader.loadImg(list.get(i).getOriginalImage(), holder.img, getApplicationContext());
            }
            holder.text2.setText(list.get(i).getName());
            holder.text3.setText("￥：" + list.get(i).getShopPrice());
            return convertView;
        }
    }

    public void initLayout() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getNetwork();

                initDatas();

                getImageData();

                getReMai();

                getXinPin();

                getJingPin();

                getYouLike();


            }
        });

        // 跳转分类
        rlFenlei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(getApplicationContext(), CatalogueActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // 跳转商店
        rlDianpu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(getApplicationContext(), NearShopActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // 跳转购物车
        rlGouwuche.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The login flag is read from preferences at click time rather than from the
                // cached field, so a login made elsewhere counts at once. The empty "cart" or
                // "mall" extra is passed on to the login screen.
                boolean islogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(getApplicationContext(), CartActivity2.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                    intent.putExtra("cart", "");
                    startActivity(intent);
                }
            }
        });

        // 跳转商城
        rlGerenzhongxin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                boolean islogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(getApplicationContext(), MallActivity.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    Intent intent = new Intent(getApplicationContext(), UserLogin.class);
                    intent.putExtra("mall", "");
                    startActivity(intent);
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(getApplicationContext(), SearchActivity.class));
            }
        });

        // The type strings passed here are the same section numbers used by the home-page
        // requests.
        more1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
                it.putExtra("type", "1");
                it.putExtra("title", "新品上架");
                startActivity(it);
            }
        });
        more2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
                it.putExtra("type", "2");
                it.putExtra("title", "推荐商品");
                startActivity(it);
            }
        });
        more3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
                it.putExtra("type", "3");
                it.putExtra("title", "热卖商品");
                startActivity(it);
            }
        });
        more4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
                it.putExtra("type", "4");
                it.putExtra("title", "精品推荐");
                startActivity(it);
            }
        });

        // Image loading runs on 3 threads at below-normal priority. Each image is held in memory
        // at a single size.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().build();
        //initialize with the configuration
        ImageLoader.getInstance().init(config);

        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.pic1).showImageForEmptyUri(R.drawable.pic1).showImageOnFail(R.drawable.pic1).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Advances the category pager one page and wraps from the last page back to the first. It
     * posts through handler so the pager is moved on the main thread.
     */
    class PointTask extends TimerTask {

        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mViewPagerGridList.size() != 0) {
                        if (viewPager.getCurrentItem() == imgs.length - 1) {
                            viewPager.setCurrentItem(0);
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        }

                    }
                }
            });

        }
    }

    /**
     * Reports Integer.MAX_VALUE items so the banner can be scrolled endlessly. Every position maps
     * onto the real list modulo its size. For example, with 3 images, position 7 shows image 1.
     * With an empty list, items are null, ids are 0 and views stay blank.
     */
    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return ImageList.size() != 0 ? ImageList.get(position % ImageList.size()).getValue() : null;
        }

        @Override
        public long getItemId(int position) {
            return ImageList.size() != 0 ? position % ImageList.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is created per call, and convertView is never reused.
            ImageView imgv = new ImageView(getApplicationContext());
            imgv.setScaleType(ImageView.ScaleType.FIT_XY);
            int pad = DensityUtils.dp2px(MainActivity.this, 2f);
            imgv.setPadding(pad, pad, pad, pad);
            imgv.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            if (ImageList.size() != 0) {
                MyImageLoader.loadImg(ImageList.get(position % ImageList.size()).getValue(), imgv, getApplicationContext());
            }
            return imgv;
        }
    }

    /**
     * The cart count is the length of the returned shoppingCart array. When logged out nothing is
     * requested, and on a JSON error no message is sent. In both cases the badge keeps its last
     * state.
     */
    private void getCarData() {
        if (islogin) {
            new Thread() {
                @Override
                public void run() {
                    StringBuffer result = httpget.getArray("/api/shoppingcart/" + PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
                    try {
                        HttpConn.cartNum = new JSONObject(result.toString()).getJSONArray("shoppingCart").length();
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    // 初始化小圆点
    private void initGroupView() {
        if (ImageList.size() != 0) {
            point_group.removeAllViews();
            // 声明小圆点的数组
            point = new ImageView[ImageList.size()];
            // 循环取得小点图片
            for (int j = 0; j < ImageList.size(); j++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
                point[j] = imageView;
                if (j == 0) {// 初始化第一个被选中
                    point[j].setBackgroundResource(R.drawable.point);
                } else {
                    point[j].setBackgroundResource(R.drawable.point1);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                point_group.addView(imageView, layoutParams);


            }
        }


        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Selected position is reduced modulo the image count to find the dot. With an
                // empty list the loop body never runs, so the modulo never divides by zero.
                for (int i = 0; i < ImageList.size(); i++) {
                    if (i == position % ImageList.size()) {
                        point[i].setBackgroundResource(R.drawable.point);
                    } else {
                        point[i].setBackgroundResource(R.drawable.point1);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Completion broadcasts arrive for every download on the device, so this acts only on the id
     * this activity enqueued last. It opens the installer only when the file's URI resolves and
     * the archive passes the package-name and signature check.
     */
    private class DownLoadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // A broadcast without the id extra reads as -1. downloadId stays 0 until
                // downloadApk has enqueued something, and each new enqueue replaces the previous
                // id.
                if (completedId != downloadId) {
                    return;
                }
                Uri downIdUri = downManager.getUriForDownloadedFile(downloadId);
                if (downIdUri != null && isSignedLikeThisApp(MainActivity.this, getDownloadedPath(downloadId))) {
                    installIntent.setDataAndType(downIdUri, "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(installIntent);
                }
            }
        }
    }

    /**
     * Looks up the single row for this id and turns its local file URI into a filesystem path for
     * the signature check. Returns null when the query gives no cursor, no row or no local URI.
     * The cursor is closed on every path.
     */
    private String getDownloadedPath(long downloadId) {
        Cursor c = downManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (c == null) {
            return null;
        }
        try {
            if (c.moveToFirst()) {
                String local = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return local != null ? Uri.parse(local).getPath() : null;
            }
            return null;
        } finally {
            c.close();
        }
    }

    /**
     * Returns true only when the archive at path declares this app's package name and its
     * signature array equals the installed one element by element, in order. A null path, an
     * unreadable archive, an empty signature list or a missing installed package all give false.
     */
    public static boolean isSignedLikeThisApp(Context context, String path) {
        if (path == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @OnClick({R.id.ll_classify, R.id.message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_classify:
                // 2333 must match the request code checked in onActivityResult.
                startActivityForResult(new Intent(this, CityPickerActivity.class), 2333);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.message:
                Intent intent = new Intent(getApplicationContext(), MyMessage.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取选中的城市
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked city is saved as last_select_city, which the location fallback reads when a
        // fix fails. commit writes the value synchronously.
        if (requestCode == 2333) {
            // 选中的数据
            if (resultCode == RESULT_OK && data != null) {
                String city = data.getStringExtra("picked_city");
                tv_city.setText(city);
                // 更新最后一次选中的城市
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                edit.putString("last_select_city", city);
                edit.commit();

            }
        }

    }

    /**
     * With no active network, a dialog offers to retry or to open system settings. Retry only
     * reruns onResume, which rereads the login flag and the cart count. A network that exists but
     * is not connected gets just a toast.
     */
    private void getNetwork() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {// 有网络连接
            if (!mNetworkInfo.isConnected()) {
                Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
            }
        } else {// 没有网络连接
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.dialog_internet);
            dialog.getWindow().setGravity(Gravity.CENTER);
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    MainActivity.this.onResume();
                }
            });
            Button no = (Button) dialog.findViewById(R.id.no);
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.show();
        }
    }

    /**
     * Choosing update only enqueues the download. Installation happens later in
     * DownLoadCompleteReceiver, after the signature check.
     */
    private void doNewVersionUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("软件更新").setMessage("发现有新版本")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk();
                    }
                }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();// 创建
        // 显示对话框
        builder.show();
    }

    private int fileSize;
    private FileOutputStream fos;
    private InputStream is;

    /**
     * downManager is assigned only here, so the receiver's lookups depend on this having run at
     * least once. The file goes to the app's own external files directory, and roaming is not
     * allowed for the transfer.
     */
    private void downloadApk() {
        //开始下载
        downManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse("http://www.download.example//jalririx.apk");
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        //设置下载过程在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置通知栏的标题
        request.setTitle("下载");
        //设置通知栏的message，即通知栏显示的下载信息
        request.setDescription("云惠团apk正在下载");
        request.setAllowedOverRoaming(false);
        //设置文件的保存的位置
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "jalririx.apk");
        //把该次下载加入到下载队列中，同时获得一个下载的ID
        //该ID是系统根据每一次下载任务分配的一个唯一的ID，该ID可以用于取消任务，查询任务状态等操作
        downloadId = downManager.enqueue(request);
    }

    private long downloadId;
    private DownLoadCompleteReceiver receiver;
    IntentFilter intentFilter;
    private DownloadManager downManager;

    /**
     * Exits only when two back presses fall within 2000 ms. For example, presses at 0 ms and 1500
     * ms exit, while one at 2500 ms shows the toast again. exitTime starts at 0, so the first
     * press always shows the toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) >= 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                boolean autologin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("autologin", true);
                // autologin defaults to true. Only when it is off is the login flag cleared on
                // exit, so the next start treats the user as logged out.
                if (!autologin) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    edit.putBoolean("islogin", false);
                    edit.commit();
                }
                finish();
            }
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
