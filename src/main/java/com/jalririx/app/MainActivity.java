package com.jalririx.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.adapter.GridViewAdapter2;
import com.groupfly.dyh.adapter.MyViewPagerAdapter;
import com.groupfly.dyh.util.HeaderViewBean;
import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.ImplementDao;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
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
	private ProgressDialog pBar;
	/**
	 * Volatile because the cancel button closes these streams from the main thread while the
	 * download thread is using them.
	 */
	private volatile FileOutputStream fos; // 保存文件流
	private volatile InputStream is;
	private int fileSize; // 下载文件的大小
	private int sumSize; // 已下载文件的大小

	/**
	 * Set in onCreate to the most recently created instance.
	 */
	static MainActivity instance;
	private Dialog dialog;
	/**
	 * verCode is the installed version and newCode the one read from the server. The update dialog
	 * appears only when newCode is larger.
	 */
	private int verCode;
	private int newCode;

	// 返回键退出提示
	private long exitTime;

	private HttpConn httpget = new HttpConn();
	private ImplementDao database = new ImplementDao(this);

	String[] reMai;
	private JSONArray reMaiArray;
	private ImageView iv_remaiImg1;
	private ImageView iv_remaiImg2;
	private ImageView iv_remaiImg3;
	private TextView tv_remaiName1;
	private TextView tv_remaiName2;
	private TextView tv_remaiName3;
	private TextView tv_remaiMoney1;
	private TextView tv_remaiMoney2;
	private TextView tv_remaiMoney3;
	private LinearLayout ll_ima1;
	private LinearLayout ll_ima2;
	private LinearLayout ll_ima3;

	String[] xinPin;
	private JSONArray xinPinArray;
	private ImageView iv_xinpinImg1;
	private ImageView iv_xinpinImg2;
	private ImageView iv_xinpinImg3;
	private ImageView iv_xinpinImg4;
	private ImageView iv_xinpinImg5;
	private TextView tv_xinpinName1;
	private TextView tv_xinpinName2;
	private TextView tv_xinpinName3;
	private TextView tv_xinpinName4;
	private TextView tv_xinpinName5;
	private TextView tv_xinpinMoney1;
	private TextView tv_xinpinMoney2;
	private TextView tv_xinpinMoney3;
	private TextView tv_xinpinMoney4;
	private TextView tv_xinpinMoney5;
	private LinearLayout ll_xinpin1;
	private RelativeLayout ll_xinpin2;
	private RelativeLayout ll_xinpin3;
	private RelativeLayout ll_xinpin4;
	private RelativeLayout ll_xinpin5;

	String[] jingPin;
	private JSONArray jingPinArray;
	private ImageView iv_jingpinImg1;
	private ImageView iv_jingpinImg2;
	private ImageView iv_jingpinImg3;
	private ImageView iv_jingpinImg4;
	private ImageView iv_jingpinImg5;
	private ImageView iv_jingpinImg6;
	private TextView tv_jingpinName1;
	private TextView tv_jingpinName2;
	private TextView tv_jingpinName3;
	private TextView tv_jingpinName4;
	private TextView tv_jingpinName5;
	private TextView tv_jingpinName6;
	private TextView tv_jingpinMoney1;
	private TextView tv_jingpinMoney2;
	private TextView tv_jingpinMoney3;
	private TextView tv_jingpinMoney4;
	private TextView tv_jingpinMoney5;
	private TextView tv_jingpinMoney6;
	private LinearLayout ll_button1;
	private LinearLayout ll_button2;
	private LinearLayout ll_button3;
	private LinearLayout ll_button4;
	private LinearLayout ll_button5;
	private LinearLayout ll_button6;

	private DisplayImageOptions options;
	private ViewPager mViewPagerGrid;// 滑动控件
	private List<View> mViewPagerGridList; // 装入页面的集合
	private int pageSize; // 每页的item数目
	private int pageCount;// 页面数目
	private List<HeaderViewBean> mDatas;

	private ViewGroup point_group;
	private Gallery gallery;
	private GalleryAdapter adapter;
	private GridViewAdapter adapter1, adapter2, adapter3, adapter4;
	private ImageView[] point;
	private PullToRefreshScrollView scrollView;

	private List<Bitmap> bannerList;
	/**
	 * The locally scaled banner. It is removed from bannerList once downloaded banners arrive.
	 */
	private Bitmap bmp;
	/**
	 * The gallery position the rotation timer moves to next.
	 */
	private int index = 0;
	private Timer timer = new Timer();
	/**
	 * The server banner list. Its length also sets the number of indicator dots.
	 */
	private JSONArray ShopGGlist = new JSONArray();
	private JSONArray food = new JSONArray();

	/**
	 * Runs on the main thread and dispatches by msg.what. Codes 1–4 refresh the grid adapter of
	 * that type, 5 sets up the banner gallery and 6 advances it. Codes 7 and 10 compare version
	 * codes, 8 and 9 track and finish the update download, and 11 ends the pull-to-refresh. Codes
	 * 12–14 fill the three product sections and 15 builds the category pager. A what of 0, sent
	 * after the cart count is read, matches no case.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				adapter1.notifyDataSetChanged();
				break;
			case 2:
				adapter2.notifyDataSetChanged();
				break;
			case 3:
				adapter3.notifyDataSetChanged();
				break;
			case 4:
				adapter4.notifyDataSetChanged();
				break;
			case 5:
				point_group = (ViewGroup) findViewById(R.id.view_group);
				gallery = (Gallery) findViewById(R.id.gallery);

				gallery.setFocusable(true);
				gallery.setFocusableInTouchMode(true);
				gallery.requestFocus();
				gallery.requestFocusFromTouch();

				adapter = new GalleryAdapter();
				gallery.setAdapter(adapter);

				initGroupView();
				gallery.setOnItemClickListener(new OnItemClickListener() {
					// 当每一幅图片被点击时，触发
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (arg2 % bannerList.size() == 1) {

						}
					}
				});
				// The locally scaled banner that addGallery adds first is dropped now that
				// downloaded banners exist. Message 5 is only sent when the list holds more than
				// that one entry, so at least one banner remains.
				bannerList.remove(bmp);
				adapter.notifyDataSetChanged();
				// Any earlier rotation timer is cancelled first so that repeated refreshes do not
				// stack timers. A cancelled Timer cannot be scheduled again, which is why a new
				// one is created.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				timer = new Timer();
				// The first advance comes after 8 s, then one every 5 s.
				timer.schedule(new MyTimerTask(), 8000, 5000);

				scrollView.onRefreshComplete();
				break;
			case 6:
				gallery.setSelection(index);
				break;

			case 7:
				if (newCode > verCode) {
					doNewVersionUpdate();
				}
				break;

			case 8:
				// This is an integer percent of bytes read so far. For 512000 of 2048000 bytes it
				// gives 25. The multiplication comes first so that small fractions do not truncate
				// to 0.
				pBar.setProgress(sumSize * 100 / fileSize);
				break;

			case 9:
				// The downloaded file is handed to the package installer only when the signature
				// check passes. Otherwise the file stays on external storage and this screen stays
				// open.
				pBar.cancel();
				if (!com.jalririx.app.wxapi.MainActivity.isSignedLikeThisApp(MainActivity.this,
						new File(Environment.getExternalStorageDirectory(), "htwApp.apk").getPath())) {
					break;// 不是本应用签名的安装包, 不安装
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "htwApp.apk")),
						"application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				// This screen closes once the installer has been started.
				finish();
				break;

			case 10:
				if (newCode > verCode) {
					doNewVersionUpdate();
				}
				break;

			case 11:
				scrollView.onRefreshComplete();
				break;

			case 12:
				getReMaiData();
				break;

			case 13:
				getXinPinData();
				break;

			case 14:
				getJingPinData();
				break;

			case 15:
				// 分页并绑定数据
				fillData();
				break;

			}
			super.handleMessage(msg);
		}

	};

	private static final int SCANNIN_GREQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);

		instance = this;

		initerweima();

		// Each section loader finds its views and sets click listeners before starting its fetch,
		// so the handler later fills views that are already bound.
		getReMai();

		getXinPin();

		getJingPin();

		initDatas();

	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen. Listeners and the image loader are set again,
		// banners and grid 2 reload, and the network and update checks repeat.
		initLayout();
		addGallery();
		addGrid();
		getNetwork();
		getUpdate();
		super.onResume();

	}

	private void initDatas() {
		// The category list is fetched off the main thread; message 15 builds the pager on the
		// main thread.
		new Thread() {
			public void run() {
				StringBuffer result = httpget
						.getArray("/api/productcatagory/0");
				try {
					JSONObject infos;
					infos = new JSONObject(result.toString());
					// food is replaced from this worker thread and read by fillData and by the
					// page click handlers.
					food = infos.getJSONArray("productcatagory");

					Message msg = Message.obtain();
					msg.what = 15;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 填充ScrollView和ViewPager数据
	 */
	private void fillData() {
		// 拿出原始数据
		if (mDatas == null) {
			mDatas = new ArrayList<HeaderViewBean>();
		}
		mDatas.clear();// 下拉刷新时重新装入
		for (int i = 0; i < food.length(); i++) {
			JSONObject object;
			object = food.optJSONObject(i);
			String id;
			String name;
			String iconRes;
			String code;
			id = object.optString("ID");
			name = object.optString("Name");
			iconRes = object.optString("logoimg");
			code = object.optString("Code");
			mDatas.add(new HeaderViewBean(name, id, iconRes, code));
		}

		// 首页viewpager
		LayoutInflater inflater = LayoutInflater.from(this);
		// Each page holds two rows of the resource value. With a value of 4 there are 8 items per
		// page, and 19 categories make ceil(19 / 8) = 3 pages of 8, 8 and 3. No categories gives 0
		// pages and an empty pager.
		pageSize = getResources().getInteger(R.integer.HomePageHeaderColumn) * 2;
		pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
		mViewPagerGridList = new ArrayList<View>();
		for (int index = 0; index < pageCount; ++index) {
			GridView grid = (GridView) inflater.inflate(
					R.layout.item_viewpager, mViewPagerGrid, false);
			// Every page adapter gets the full list plus its own page index.
			grid.setAdapter(new GridViewAdapter2(this, mDatas, index));
			// 每个页面的item的点击事件要单独写
			grid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {
						Intent intent = new Intent(getApplicationContext(),
								FoodActivity.class);
						intent.putExtra("id",
								food.getJSONObject((int) id).getString("ID"));// id是栏目在全部栏目中的位置
						startActivity(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
			mViewPagerGridList.add(grid);
		}
		mViewPagerGrid.setAdapter(new MyViewPagerAdapter(mViewPagerGridList));
	}

	public void getUpdate() {
		new Thread() {
			public void run() {
				StringBuffer result = httpget
						.getArray1("/Settings/versionCode.xml");
				Log.i("fly", result.toString());
				if (result.toString() != "") {
					// newCode falls back to 0 when the XML has no versionCode element or cannot be
					// read, so no update is offered for any installed code above 0.
					newCode = parseVersionCode(result.toString());

					try {
						verCode = getPackageManager().getPackageInfo(
								getPackageName(), 0).versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					Message msg = new Message();
					msg.what = 10;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * Returns the text of the first versionCode element, or 0 when there is none or the XML cannot
	 * be read. A START_TAG with any other name falls through to default and the scan continues.
	 */
	public static int parseVersionCode(String content) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			StringReader in = new StringReader(content);
			parser.setInput(in);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("versionCode".equals(parser.getName())) {
						return Integer.parseInt(parser.nextText());
					}

				default:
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

	private void getNetwork() {

		// 判断网络状态
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// No active network shows the dialog. An active but unconnected one only shows a toast.
		if (mNetworkInfo != null) {

			if (!mNetworkInfo.isConnected()) {
				Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT)
						.show();
				;

			}
		} else {

			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
			dialog.getWindow().setGravity(Gravity.CENTER);
			((Button) dialog.findViewById(R.id.ok))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							// Calling onResume again reruns layout setup, banner and grid loading,
							// this network check and the update check.
							onResume();
						}
					});
			((Button) dialog.findViewById(R.id.no))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							Intent intent = new Intent(
									android.provider.Settings.ACTION_SETTINGS);
							startActivity(intent);
						}
					});
			dialog.show();

		}
	}

	private void initerweima() {
	}

	public void initLayout() {
		mViewPagerGrid = (ViewPager) findViewById(R.id.viewPager);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// With the adapters cleared, addGrid builds a new adapter2, which fetches its list
				// again. Of the three product sections only the hot list is reloaded; the other
				// two keep their current content.
				adapter1 = null;
				adapter2 = null;
				adapter3 = null;
				adapter4 = null;
				addGallery();
				addGrid();
				getNetwork();
				getReMai();
				initDatas();
			}
		});

		((RelativeLayout) findViewById(R.id.rl_fenlei))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				});

		((RelativeLayout) findViewById(R.id.rl_dianpu))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								NearShopActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
					}
				});

		((RelativeLayout) findViewById(R.id.rl_gouwuche))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The login state is read from the default preferences at tap time.
						// Without it, the login screen opens instead.
						boolean islogin = (PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getBoolean(
										"islogin", false));
						if (islogin) {
							startActivity(new Intent(getApplicationContext(),
									CartActivity2.class));
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
					}
				});

		((RelativeLayout) findViewById(R.id.rl_gerenzhongxin))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						boolean islogin = (PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getBoolean(
										"islogin", false));
						if (islogin) {
							startActivity(new Intent(getApplicationContext(),
									MallActivity.class));
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							intent.putExtra("mall", "");
							startActivity(intent);
						}

					}
				});

		((LinearLayout) findViewById(R.id.search))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
					}
				});

		// Three loader threads run at NORM_PRIORITY - 2, which is 3. Each image URL keeps one
		// decoded size in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.build();
		ImageLoader.getInstance().init(config);

		// pic1 stands in while loading, for an empty URI and on failure. RGB_565 stores 2 bytes
		// per pixel instead of 4, with no alpha. This code runs on every onResume, so the loader
		// singleton is initialised repeatedly.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.pic1)
				.showImageForEmptyUri(R.drawable.pic1)
				.showImageOnFail(R.drawable.pic1).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		boolean islogin = (PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("islogin", false));
		if (islogin) {
			new Thread() {

				@Override
				public void run() {
					// The cart size for the stored user name goes into HttpConn.cartNum.
					StringBuffer result = httpget.getArray("/api/shoppingcart/"
							+ PreferenceManager.getDefaultSharedPreferences(
									getApplicationContext()).getString("name",
									""));
					try {
						JSONObject infos = new JSONObject(result.toString());
						HttpConn.cartNum = infos.getJSONArray("shoppingCart")
								.length();

						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);

					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}

			}.start();
		}

	}

	public void addGallery() {
		bannerList = new ArrayList<Bitmap>();

		Bitmap temp = BitmapFactory.decodeResource(getResources(),
				R.drawable.banner);
		float width = temp.getWidth();
		float height = temp.getHeight();
		// The banner is scaled to the screen width and to a height of half the screen width,
		// whatever the source aspect. A 480 px screen and a 640x300 image give scales of 0.75 by
		// 0.8, a 480x240 banner. getWidth() / 2 is integer division, so a 481 px width also
		// targets 240 px.
		float scaleX = getWindowManager().getDefaultDisplay().getWidth()
				/ width;
		float scaleY = getWindowManager().getDefaultDisplay().getWidth() / 2
				/ height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleX, scaleY);
		bmp = Bitmap.createBitmap(temp, 0, 0, (int) width, (int) height,
				matrix, true);
		bannerList.add(bmp);
		if (!temp.isRecycled()) {
			temp.recycle(); // 回收图像
			System.gc(); // 提醒系统及时回收
		}
		new Thread() {
			JSONObject infos = null;

			public void run() {
				StringBuffer result = httpget.getArray("/api/ShopGGlist/0");

				try {
					infos = new JSONObject(result.toString());
					ShopGGlist = infos.getJSONArray("ImageList");

					for (int i = 0; i < ShopGGlist.length(); i++) {
						String path = ShopGGlist.getJSONObject(i).getString(
								"Value");

						// Banners already stored under their path come from the local table. Only
						// missing ones are downloaded, scaled like the local banner and stored.
						Bitmap photo = database.imgQuery("picimage", path);

						if (photo != null) {
							bannerList.add(photo);

						} else {
							Bitmap temp;

							temp = httpget.getImage(path);
							if (temp != null) {

								float width = temp.getWidth();
								float height = temp.getHeight();
								float scaleX = getWindowManager()
										.getDefaultDisplay().getWidth()
										/ width;
								float scaleY = getWindowManager()
										.getDefaultDisplay().getWidth() / 2
										/ height;
								Matrix matrix = new Matrix();
								matrix.postScale(scaleX, scaleY);
								Bitmap bmp = Bitmap.createBitmap(temp, 0, 0,
										(int) width, (int) height, matrix, true);
								database.imgInsert("picimage", path, bmp);

								bannerList.add(bmp);
								if (!temp.isRecycled()) {
									temp.recycle();
									System.gc();
								}
							}
						}

					}
				} catch (JSONException e) {
					// A JSON error stops the loop, but the message below is still sent, so the
					// refresh spinner ends either way.
					e.printStackTrace();
				}

				Message message = new Message();
				// More than one entry means at least one banner was added beyond the local one.
				if (bannerList.size() > 1) {
					message.what = 5;
				} else {
					message.what = 11;
				}
				handler.sendMessage(message);

			};
		}.start();
	}

	/**
	 * Builds one indicator dot per server banner entry and keeps the dots in step with the gallery
	 * selection.
	 */
	private void initGroupView() {

		if (ShopGGlist.length() != 0) {
			point_group.removeAllViews();
			point = new ImageView[ShopGGlist.length()];
			for (int j = 0; j < ShopGGlist.length(); j++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
				point[j] = imageView;// 将imageview给point[j];
				// The first dot starts highlighted to match the first banner.
				if (j == 0) {
					point[j].setBackgroundResource(R.drawable.point);
				} else {
					point[j].setBackgroundResource(R.drawable.point1);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(20, 20));
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				// addView with these params replaces the 5x5 set above, so each dot is 20x20 px
				// with 5 px on each side.
				point_group.addView(imageView, layoutParams);
			}
		}

		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				for (int i = 0; i < ShopGGlist.length(); i++) {
					// The gallery position is virtual and unbounded, so it is reduced modulo the
					// entry count to pick the dot. With 4 entries, position 10 lights dot 2.
					if (i == position % ShopGGlist.length()) {
						point[i].setBackgroundResource(R.drawable.point);
						;
					} else {
						point[i].setBackgroundResource(R.drawable.point1);
						;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	public void addGrid() {

		((LinearLayout) findViewById(R.id.more1))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(getApplicationContext(),
								NewGoodsActivity2.class);
						it.putExtra("type", "1");
						it.putExtra("title", "新品上架");
						startActivity(it);
					}
				});

		((LinearLayout) findViewById(R.id.more2))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(getApplicationContext(),
								NewGoodsActivity2.class);
						it.putExtra("type", "2");
						it.putExtra("title", "推荐商品");
						startActivity(it);
					}
				});

		GridView gridview2 = (GridView) findViewById(R.id.gridview2);
		gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (adapter2 == null) {
			adapter2 = new GridViewAdapter(2);
			gridview2.setAdapter(adapter2);
		} else {
			adapter2.notifyDataSetChanged();
		}

		gridview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				try {
					Intent intent = new Intent(getApplicationContext(),
							ProductDetails.class);
					intent.putExtra("guid", adapter2.getInfo(i).getString(
							"Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		((LinearLayout) findViewById(R.id.more3))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(getApplicationContext(),
								NewGoodsActivity2.class);
						it.putExtra("type", "3");
						it.putExtra("title", "热卖商品");
						startActivity(it);
					}
				});

		((LinearLayout) findViewById(R.id.more4))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(getApplicationContext(),
								NewGoodsActivity2.class);
						it.putExtra("type", "4");
						it.putExtra("title", "精品推荐");
						startActivity(it);
					}
				});
	}

	// 检测新版本
	public void update() {
		// Reads from /update/ rather than /Settings/ and compares against the installed code of
		// package com.groupfly. It reports with message 7, which the handler treats like 10.
		new Thread() {
			public void run() {
				StringBuffer result = httpget.getArray("/update/versionCode.xml");
				Log.i("fly", result.toString());
				if (result.toString() != "") {
					newCode = parser(result.toString());

					try {
						verCode = getPackageManager().getPackageInfo(
								"com.groupfly", 0).versionCode;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					Message msg = new Message();
					msg.what = 7;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * Same scan as parseVersionCode.
	 */
	public int parser(String content) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			StringReader in = new StringReader(content);
			parser.setInput(in);
			int result = parser.getEventType();
			while (result != XmlPullParser.END_DOCUMENT) {
				switch (result) {
				case XmlPullParser.START_TAG:
					if ("versionCode".equals(parser.getName())) {
						return Integer.parseInt(parser.nextText());
					}

				default:
					break;
				}

				result = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return 0;
	}

	private void doNewVersionUpdate() {
		// Confirming creates the progress dialog and its cancel button before downFile runs, since
		// downFile calls pBar.show().
		Dialog dialog = new AlertDialog.Builder(MainActivity.this)
				.setTitle("软件更新").setMessage("发现有新版本")
				// 设置内容
				.setPositiveButton("立即更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 点击"确认"后的操作

								pBar = new ProgressDialog(MainActivity.this);
								pBar.setTitle("正在下载...");
								pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								pBar.setButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													// Closing the streams makes the next read or write
													// in the download loop throw IOException. That ends
													// the download thread through its catch branch, and
													// the partial file is then deleted here.
													closeStreams();
													File file = new File(
															Environment
																	.getExternalStorageDirectory(),
															"htwApp.apk");
													file.delete();
													dialog.dismiss();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										});

								downFile("http://api.shop.example/update/htwApp.apk");

							}
						}).setNegativeButton("暂不更新",// 设置取消按钮
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 点击"取消"按钮之后关闭对话框
								dialog.dismiss();
							}
						}).create();// 创建
		dialog.show();

	}

	/**
	 * Downloads the update into htwApp.apk on external storage on a worker thread. Progress is
	 * reported with message 8 and completion with message 9.
	 */
	public void downFile(final String path) {
		pBar.show();
		new Thread() {
			public void run() {
				try {
					URL url = new URL(path);
					URLConnection conn = url.openConnection();
					// getContentLength() is -1 when the server sends no length.
					fileSize = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(
							Environment.getExternalStorageDirectory(),
							"htwApp.apk");
					// Any earlier file with this name is replaced.
					if (!file.exists()) {
						file.createNewFile();
					} else {
						file.delete();
						file.createNewFile();
					}
					fos = new FileOutputStream(file);
					// One progress message is sent per chunk of at most 1024 bytes, so a 2 MB file
					// sends about 2048 messages.
					byte[] b = new byte[1024];
					sumSize = 0;// 每次下载从头计数
					int len;
					while ((len = is.read(b)) != -1) {// 读到流的末尾为止, 长度未知时也一样
						sumSize += len;
						fos.write(b, 0, len);
						fos.flush();
						Message msg = new Message();
						msg.what = 8;
						handler.sendMessage(msg);
					}

					// Message 9 is sent only after both streams have closed normally. A failed or
					// cancelled download ends in a catch and never reaches the install step.
					fos.close();
					is.close();
					Message msg = new Message();
					msg.what = 9;
					handler.sendMessage(msg);

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					try {
						closeStreams();// 下载出错时也关掉文件和网络流
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}

			};
		}.start();
	}

	// 关掉下载的文件流和网络流, 取消时它们可能还没打开
	private void closeStreams() throws IOException {
		if (fos != null) {
			fos.close();
		}
		if (is != null) {
			is.close();
		}
	}

	@Override
	protected void onPause() {
		// Drops results still queued when the screen goes to the background, and onResume loads
		// them again. Messages posted after this point are still delivered.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Same clearing as onPause, for messages queued since then.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onStop();
	}

	// 按返回键退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the hint. A second press
			// within 2000 ms exits.
			if (System.currentTimeMillis() - exitTime >= 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {

				// The login flag survives the exit unless autologin is explicitly false; it
				// defaults to true.
				boolean autologin = (PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.getBoolean("autologin", true));
				if (!autologin) {
					SharedPreferences.Editor editor = PreferenceManager
							.getDefaultSharedPreferences(
									getApplicationContext()).edit();
					editor.putBoolean("islogin", false);
					editor.commit();
				}

				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void getXinPin() {
		iv_xinpinImg1 = (ImageView) findViewById(R.id.iv_xinpinImg1);
		iv_xinpinImg2 = (ImageView) findViewById(R.id.iv_xinpinImg2);
		iv_xinpinImg3 = (ImageView) findViewById(R.id.iv_xinpinImg3);
		iv_xinpinImg4 = (ImageView) findViewById(R.id.iv_xinpinImg4);
		iv_xinpinImg5 = (ImageView) findViewById(R.id.iv_xinpinImg5);

		tv_xinpinName1 = (TextView) findViewById(R.id.tv_xinpinName1);
		tv_xinpinName2 = (TextView) findViewById(R.id.tv_xinpinName2);
		tv_xinpinName3 = (TextView) findViewById(R.id.tv_xinpinName3);
		tv_xinpinName4 = (TextView) findViewById(R.id.tv_xinpinName4);
		tv_xinpinName5 = (TextView) findViewById(R.id.tv_xinpinName5);

		tv_xinpinMoney1 = (TextView) findViewById(R.id.tv_xinpinMoney1);
		tv_xinpinMoney2 = (TextView) findViewById(R.id.tv_xinpinMoney2);
		tv_xinpinMoney3 = (TextView) findViewById(R.id.tv_xinpinMoney3);
		tv_xinpinMoney4 = (TextView) findViewById(R.id.tv_xinpinMoney4);
		tv_xinpinMoney5 = (TextView) findViewById(R.id.tv_xinpinMoney5);

		ll_xinpin1 = (LinearLayout) findViewById(R.id.ll_xinpin1);
		ll_xinpin2 = (RelativeLayout) findViewById(R.id.ll_xinpin2);
		ll_xinpin3 = (RelativeLayout) findViewById(R.id.ll_xinpin3);
		ll_xinpin4 = (RelativeLayout) findViewById(R.id.ll_xinpin4);
		ll_xinpin5 = (RelativeLayout) findViewById(R.id.ll_xinpin5);

		ll_xinpin1.setOnClickListener(myXinPin);
		ll_xinpin2.setOnClickListener(myXinPin);
		ll_xinpin3.setOnClickListener(myXinPin);
		ll_xinpin4.setOnClickListener(myXinPin);
		ll_xinpin5.setOnClickListener(myXinPin);

		new Thread() {
			JSONObject infos = null;

			public void run() {
				// Fetches the first page of 6 items of type 1, newest ModifyTime first. The
				// section shows at most five of them.
				StringBuffer result = httpget.getArray("/api/product2/type/"
						+ "?" + "type=1&sorts=ModifyTime&isASC=false&"
						+ "pageIndex=1&pageCount=6");
				try {
					infos = new JSONObject(result.toString());
					xinPinArray = infos.getJSONArray("Data");

					Message msg = Message.obtain();
					msg.what = 13;
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	public void getReMai() {
		iv_remaiImg1 = (ImageView) findViewById(R.id.iv_remaiImg1);
		iv_remaiImg2 = (ImageView) findViewById(R.id.iv_remaiImg2);
		iv_remaiImg3 = (ImageView) findViewById(R.id.iv_remaiImg3);

		tv_remaiName1 = (TextView) findViewById(R.id.tv_remaiName1);
		tv_remaiName2 = (TextView) findViewById(R.id.tv_remaiName2);
		tv_remaiName3 = (TextView) findViewById(R.id.tv_remaiName3);

		tv_remaiMoney1 = (TextView) findViewById(R.id.tv_remaiMoney1);
		tv_remaiMoney2 = (TextView) findViewById(R.id.tv_remaiMoney2);
		tv_remaiMoney3 = (TextView) findViewById(R.id.tv_remaiMoney3);

		ll_ima1 = (LinearLayout) findViewById(R.id.ll_ima1);
		ll_ima2 = (LinearLayout) findViewById(R.id.ll_ima2);
		ll_ima3 = (LinearLayout) findViewById(R.id.ll_ima3);

		ll_ima1.setOnClickListener(myReMai);

		ll_ima2.setOnClickListener(myReMai);

		ll_ima3.setOnClickListener(myReMai);

		new Thread() {

			JSONObject infos = null;

			public void run() {
				// Fetches the first page of 6 items of type 3, newest ModifyTime first. The
				// section shows at most three of them.
				StringBuffer result = httpget
						.getArray("/api/product2/type/?type=3&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=6");
				try {

					infos = new JSONObject(result.toString());
					reMaiArray = infos.getJSONArray("Data");

					Message msg = Message.obtain();
					msg.what = 12;
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	private void getJingPin() {
		iv_jingpinImg1 = (ImageView) findViewById(R.id.iv_jingpinImg1);
		iv_jingpinImg2 = (ImageView) findViewById(R.id.iv_jingpinImg2);
		iv_jingpinImg3 = (ImageView) findViewById(R.id.iv_jingpinImg3);
		iv_jingpinImg4 = (ImageView) findViewById(R.id.iv_jingpinImg4);
		iv_jingpinImg5 = (ImageView) findViewById(R.id.iv_jingpinImg5);
		iv_jingpinImg6 = (ImageView) findViewById(R.id.iv_jingpinImg6);

		tv_jingpinName1 = (TextView) findViewById(R.id.tv_jingpinName1);
		tv_jingpinName2 = (TextView) findViewById(R.id.tv_jingpinName2);
		tv_jingpinName3 = (TextView) findViewById(R.id.tv_jingpinName3);
		tv_jingpinName4 = (TextView) findViewById(R.id.tv_jingpinName4);
		tv_jingpinName5 = (TextView) findViewById(R.id.tv_jingpinName5);
		tv_jingpinName6 = (TextView) findViewById(R.id.tv_jingpinName6);

		tv_jingpinMoney1 = (TextView) findViewById(R.id.tv_jingpinMoney1);
		tv_jingpinMoney2 = (TextView) findViewById(R.id.tv_jingpinMoney2);
		tv_jingpinMoney3 = (TextView) findViewById(R.id.tv_jingpinMoney3);
		tv_jingpinMoney4 = (TextView) findViewById(R.id.tv_jingpinMoney4);
		tv_jingpinMoney5 = (TextView) findViewById(R.id.tv_jingpinMoney5);
		tv_jingpinMoney6 = (TextView) findViewById(R.id.tv_jingpinMoney6);

		ll_button1 = (LinearLayout) findViewById(R.id.ll_button1);
		ll_button2 = (LinearLayout) findViewById(R.id.ll_button2);
		ll_button3 = (LinearLayout) findViewById(R.id.ll_button3);
		ll_button4 = (LinearLayout) findViewById(R.id.ll_button4);
		ll_button5 = (LinearLayout) findViewById(R.id.ll_button5);
		ll_button6 = (LinearLayout) findViewById(R.id.ll_button6);

		ll_button1.setOnClickListener(myJingPin);
		ll_button2.setOnClickListener(myJingPin);
		ll_button3.setOnClickListener(myJingPin);
		ll_button4.setOnClickListener(myJingPin);
		ll_button5.setOnClickListener(myJingPin);
		ll_button6.setOnClickListener(myJingPin);

		new Thread() {
			JSONObject infos = null;

			public void run() {
				// Fetches the first page of 6 items of type 4, newest ModifyTime first. All six
				// fit in the section.
				StringBuffer result = httpget.getArray("/api/product2/type/"
						+ "?" + "type=4&sorts=ModifyTime&isASC=false&"
						+ "pageIndex=1&pageCount=6");
				try {
					infos = new JSONObject(result.toString());
					jingPinArray = infos.getJSONArray("Data");

					Message msg = Message.obtain();
					msg.what = 14;
					handler.sendMessage(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	View.OnClickListener myReMai = new OnClickListener() {
		public void onClick(View v) {
			// The GUIDs are rebuilt from the latest response on every tap. Tile n opens item n-1.
			reMai = new String[reMaiArray.length()];
			for (int i = 0; i < reMaiArray.length(); i++) {
				try {
					reMai[i] = reMaiArray.getJSONObject(i).getString("Guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			switch (v.getId()) {

			case R.id.ll_ima1:
				Intent intent1;
				intent1 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent1.putExtra("guid", reMai[0]);
				startActivity(intent1);
				break;

			case R.id.ll_ima2:
				Intent intent2;
				intent2 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent2.putExtra("guid", reMai[1]);
				startActivity(intent2);
				break;

			case R.id.ll_ima3:
				Intent intent3;
				intent3 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent3.putExtra("guid", reMai[2]);
				startActivity(intent3);
				break;
			default:
				break;
			}

		}

	};
	View.OnClickListener myXinPin = new OnClickListener() {
		public void onClick(View v) {
			xinPin = new String[Math.max(5, xinPinArray.length())];// 新品不足五件时空着的为null
			// For example, 3 items give an array of 5 whose slots 3 and 4 are null, so taps on
			// tiles 4 and 5 do nothing.
			for (int i = 0; i < xinPinArray.length(); i++) {
				try {
					xinPin[i] = xinPinArray.getJSONObject(i).getString("Guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			switch (v.getId()) {

			case R.id.ll_xinpin1:
				if (xinPin[0] == null) {
					break;
				}
				Intent intent1;
				intent1 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent1.putExtra("guid", xinPin[0]);
				startActivity(intent1);

				break;

			case R.id.ll_xinpin2:
				if (xinPin[1] == null) {
					break;
				}
				Intent intent2;
				intent2 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent2.putExtra("guid", xinPin[1]);
				startActivity(intent2);
				break;

			case R.id.ll_xinpin3:

				if (xinPin[2] != null) {
					Intent intent3;
					intent3 = new Intent(getApplicationContext(),
							ProductDetails.class);
					intent3.putExtra("guid", xinPin[2]);
					startActivity(intent3);
				}

				break;

			case R.id.ll_xinpin4:
				if (xinPin[3] == null) {
					break;
				}
				Intent intent4;
				intent4 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent4.putExtra("guid", xinPin[3]);
				startActivity(intent4);

				break;

			case R.id.ll_xinpin5:
				if (xinPin[4] == null) {
					break;
				}
				Intent intent5;
				intent5 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent5.putExtra("guid", xinPin[4]);
				startActivity(intent5);
				break;
			default:
				break;
			}

		}

	};
	View.OnClickListener myJingPin = new OnClickListener() {
		public void onClick(View v) {
			jingPin = new String[jingPinArray.length()];
			for (int i = 0; i < jingPinArray.length(); i++) {
				try {
					jingPin[i] = jingPinArray.getJSONObject(i)
							.getString("Guid");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			switch (v.getId()) {

			case R.id.ll_button1:
				Intent intent1;
				intent1 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent1.putExtra("guid", jingPin[0]);
				startActivity(intent1);

				break;

			case R.id.ll_button2:
				Intent intent2;
				intent2 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent2.putExtra("guid", jingPin[1]);
				startActivity(intent2);
				break;

			case R.id.ll_button3:
				Intent intent3;
				intent3 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent3.putExtra("guid", jingPin[2]);
				startActivity(intent3);

				break;

			case R.id.ll_button4:
				Intent intent4;
				intent4 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent4.putExtra("guid", jingPin[3]);
				startActivity(intent4);

				break;

			case R.id.ll_button5:
				Intent intent5;
				intent5 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent5.putExtra("guid", jingPin[4]);
				startActivity(intent5);

				break;
			case R.id.ll_button6:
				Intent intent6;
				intent6 = new Intent(getApplicationContext(),
						ProductDetails.class);
				intent6.putExtra("guid", jingPin[5]);
				startActivity(intent6);

				break;
			default:
				break;
			}

		}

	};

	public void getReMaiData() {
		try {
			int Length = reMaiArray.length();
			// 0 items hides the whole section and 1 or 2 hide the unused tiles. With 3 or more,
			// only the first three of the up to 6 fetched are shown.
			if (Length > 0) {
				if (Length == 1) {
					findViewById(R.id.ll_ima2).setVisibility(View.GONE);
					findViewById(R.id.ll_ima3).setVisibility(View.GONE);

					String path1 = reMaiArray.getJSONObject(0).getString(
							"OriginalImage");

					// Relative image paths get the server host prefixed. A path that already
					// starts with http is used as is.
					if (!(path1.startsWith("http"))) {
						path1 = new StringBuilder(
								"http://api.shop.example").append(path1)
								.toString();
					}
					ImageLoader.getInstance().displayImage(path1, iv_remaiImg1,
							options);

					String text1 = reMaiArray.getJSONObject(0)
							.getString("Name");

					tv_remaiName1.setText(text1);

					double text4 = reMaiArray.getJSONObject(0).getDouble(
							"ShopPrice");

					// Prices show two fixed decimals: 12.5 appears as ￥12.50 and 3 as ￥3.00.
					tv_remaiMoney1.setText("￥"
							+ new DecimalFormat("0.00").format(text4));

				} else if (Length == 2) {
					findViewById(R.id.ll_ima3).setVisibility(View.GONE);
					String path1 = reMaiArray.getJSONObject(0).getString(
							"OriginalImage");
					String path2 = reMaiArray.getJSONObject(1).getString(
							"OriginalImage");
					// Only the first path is tested and the others follow the same choice, so all
					// paths in one response are treated as having the same form.
					if (!(path1.startsWith("http"))) {
						path1 = new StringBuilder(
								"http://api.shop.example").append(path1)
								.toString();
						path2 = new StringBuilder(
								"http://api.shop.example").append(path2)
								.toString();
					}
					ImageLoader.getInstance().displayImage(path1, iv_remaiImg1,
							options);
					ImageLoader.getInstance().displayImage(path2, iv_remaiImg2,
							options);

					String text1 = reMaiArray.getJSONObject(0)
							.getString("Name");
					String text2 = reMaiArray.getJSONObject(1)
							.getString("Name");

					tv_remaiName1.setText(text1);
					tv_remaiName2.setText(text2);

					double text4 = reMaiArray.getJSONObject(0).getDouble(
							"ShopPrice");
					double text5 = reMaiArray.getJSONObject(1).getDouble(
							"ShopPrice");

					tv_remaiMoney1.setText("￥"
							+ new DecimalFormat("0.00").format(text4));
					tv_remaiMoney2.setText("￥"
							+ new DecimalFormat("0.00").format(text5));

				} else {
					String path1 = reMaiArray.getJSONObject(0).getString(
							"OriginalImage");
					String path2 = reMaiArray.getJSONObject(1).getString(
							"OriginalImage");
					String path3 = reMaiArray.getJSONObject(2).getString(
							"OriginalImage");
					if (!(path1.startsWith("http"))) {
						path1 = new StringBuilder(
								"http://api.shop.example").append(path1)
								.toString();
						path2 = new StringBuilder(
								"http://api.shop.example").append(path2)
								.toString();
						path3 = new StringBuilder(
								"http://api.shop.example").append(path3)
								.toString();
					}
					ImageLoader.getInstance().displayImage(path1, iv_remaiImg1,
							options);
					ImageLoader.getInstance().displayImage(path2, iv_remaiImg2,
							options);
					ImageLoader.getInstance().displayImage(path3, iv_remaiImg3,
							options);

					String text1 = reMaiArray.getJSONObject(0)
							.getString("Name");
					String text2 = reMaiArray.getJSONObject(1)
							.getString("Name");
					String text3 = reMaiArray.getJSONObject(2)
							.getString("Name");

					tv_remaiName1.setText(text1);
					tv_remaiName2.setText(text2);
					tv_remaiName3.setText(text3);

					double text4 = reMaiArray.getJSONObject(0).getDouble(
							"ShopPrice");
					double text5 = reMaiArray.getJSONObject(1).getDouble(
							"ShopPrice");
					double text6 = reMaiArray.getJSONObject(2).getDouble(
							"ShopPrice");

					tv_remaiMoney1.setText("￥"
							+ new DecimalFormat("0.00").format(text4));
					tv_remaiMoney2.setText("￥"
							+ new DecimalFormat("0.00").format(text5));
					tv_remaiMoney3.setText("￥"
							+ new DecimalFormat("0.00").format(text6));
				}

			} else {
				findViewById(R.id.ll_remai).setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void getXinPinData() {
		try {
			// The else branch covers 5 or more items and shows only the first five. An empty list
			// also ends there: getJSONObject(0) throws, the catch below swallows it, and the tiles
			// keep their layout content.
			int Length = xinPinArray.length();

			if (Length == 1) {
				String path1 = xinPinArray.getJSONObject(0).getString(
						"OriginalImage");

				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_xinpinImg1,
						options);

				String text1 = xinPinArray.getJSONObject(0).getString("Name");

				tv_xinpinName1.setText(text1);

				double text6 = xinPinArray.getJSONObject(0).getDouble(
						"ShopPrice");

				tv_xinpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text6));

			} else if (Length == 2) {
				String path1 = xinPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = xinPinArray.getJSONObject(1).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_xinpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_xinpinImg2,
						options);

				String text1 = xinPinArray.getJSONObject(0).getString("Name");
				String text2 = xinPinArray.getJSONObject(1).getString("Name");

				tv_xinpinName1.setText(text1);
				tv_xinpinName2.setText(text2);

				double text6 = xinPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text7 = xinPinArray.getJSONObject(1).getDouble(
						"ShopPrice");

				tv_xinpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text6));
				tv_xinpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text7));

			} else if (Length == 3) {
				String path1 = xinPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = xinPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = xinPinArray.getJSONObject(2).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_xinpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_xinpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_xinpinImg3,
						options);

				String text1 = xinPinArray.getJSONObject(0).getString("Name");
				String text2 = xinPinArray.getJSONObject(1).getString("Name");
				String text3 = xinPinArray.getJSONObject(2).getString("Name");

				tv_xinpinName1.setText(text1);
				tv_xinpinName2.setText(text2);
				tv_xinpinName3.setText(text3);

				double text6 = xinPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text7 = xinPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text8 = xinPinArray.getJSONObject(2).getDouble(
						"ShopPrice");

				tv_xinpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text6));
				tv_xinpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_xinpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text8));

			} else if (Length == 4) {
				String path1 = xinPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = xinPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = xinPinArray.getJSONObject(2).getString(
						"OriginalImage");
				String path4 = xinPinArray.getJSONObject(3).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
					path4 = new StringBuilder("http://api.shop.example")
							.append(path4).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_xinpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_xinpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_xinpinImg3,
						options);
				ImageLoader.getInstance().displayImage(path4, iv_xinpinImg4,
						options);

				String text1 = xinPinArray.getJSONObject(0).getString("Name");
				String text2 = xinPinArray.getJSONObject(1).getString("Name");
				String text3 = xinPinArray.getJSONObject(2).getString("Name");
				String text4 = xinPinArray.getJSONObject(3).getString("Name");

				tv_xinpinName1.setText(text1);
				tv_xinpinName2.setText(text2);
				tv_xinpinName3.setText(text3);
				tv_xinpinName4.setText(text4);

				double text6 = xinPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text7 = xinPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text8 = xinPinArray.getJSONObject(2).getDouble(
						"ShopPrice");
				double text9 = xinPinArray.getJSONObject(3).getDouble(
						"ShopPrice");

				tv_xinpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text6));
				tv_xinpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_xinpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
				tv_xinpinMoney4.setText("￥"
						+ new DecimalFormat("0.00").format(text9));
			} else {
				String path1 = xinPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = xinPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = xinPinArray.getJSONObject(2).getString(
						"OriginalImage");
				String path4 = xinPinArray.getJSONObject(3).getString(
						"OriginalImage");
				String path5 = xinPinArray.getJSONObject(4).getString(
						"OriginalImage");

				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
					path4 = new StringBuilder("http://api.shop.example")
							.append(path4).toString();
					path5 = new StringBuilder("http://api.shop.example")
							.append(path5).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_xinpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_xinpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_xinpinImg3,
						options);
				ImageLoader.getInstance().displayImage(path4, iv_xinpinImg4,
						options);
				ImageLoader.getInstance().displayImage(path5, iv_xinpinImg5,
						options);

				String text1 = xinPinArray.getJSONObject(0).getString("Name");
				String text2 = xinPinArray.getJSONObject(1).getString("Name");
				String text3 = xinPinArray.getJSONObject(2).getString("Name");
				String text4 = xinPinArray.getJSONObject(3).getString("Name");
				String text5 = xinPinArray.getJSONObject(4).getString("Name");

				tv_xinpinName1.setText(text1);
				tv_xinpinName2.setText(text2);
				tv_xinpinName3.setText(text3);
				tv_xinpinName4.setText(text4);
				tv_xinpinName5.setText(text5);

				double text6 = xinPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text7 = xinPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text8 = xinPinArray.getJSONObject(2).getDouble(
						"ShopPrice");
				double text9 = xinPinArray.getJSONObject(3).getDouble(
						"ShopPrice");
				double text10 = xinPinArray.getJSONObject(4).getDouble(
						"ShopPrice");

				tv_xinpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text6));
				tv_xinpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_xinpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
				tv_xinpinMoney4.setText("￥"
						+ new DecimalFormat("0.00").format(text9));
				tv_xinpinMoney5.setText("￥"
						+ new DecimalFormat("0.00").format(text10));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void getJingPinData() {
		try {
			// The else branch covers 6 or more items and shows the first six. An empty list also
			// ends there: getJSONObject(0) throws, the catch below swallows it, and the tiles keep
			// their layout content.
			int Length = jingPinArray.length();
			if (Length == 1) {
				String path1 = jingPinArray.getJSONObject(0).getString(
						"OriginalImage");

				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_jingpinImg1,
						options);

				String text1 = jingPinArray.getJSONObject(0).getString("Name");

				tv_jingpinName1.setText(text1);

				double text6 = jingPinArray.getJSONObject(0).getDouble(
						"ShopPrice");

				tv_jingpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text6));

			} else if (Length == 2) {
				String path1 = jingPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = jingPinArray.getJSONObject(1).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_jingpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_jingpinImg2,
						options);

				String text1 = jingPinArray.getJSONObject(0).getString("Name");
				String text2 = jingPinArray.getJSONObject(1).getString("Name");

				tv_jingpinName1.setText(text1);
				tv_jingpinName2.setText(text2);

				double text7 = jingPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text8 = jingPinArray.getJSONObject(1).getDouble(
						"ShopPrice");

				tv_jingpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_jingpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
			} else if (Length == 3) {
				String path1 = jingPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = jingPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = jingPinArray.getJSONObject(2).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_jingpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_jingpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_jingpinImg3,
						options);

				String text1 = jingPinArray.getJSONObject(0).getString("Name");
				String text2 = jingPinArray.getJSONObject(1).getString("Name");
				String text3 = jingPinArray.getJSONObject(2).getString("Name");

				tv_jingpinName1.setText(text1);
				tv_jingpinName2.setText(text2);
				tv_jingpinName3.setText(text3);

				double text7 = jingPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text8 = jingPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text9 = jingPinArray.getJSONObject(2).getDouble(
						"ShopPrice");

				tv_jingpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_jingpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
				tv_jingpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text9));

			} else if (Length == 4) {
				String path1 = jingPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = jingPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = jingPinArray.getJSONObject(2).getString(
						"OriginalImage");
				String path4 = jingPinArray.getJSONObject(3).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
					path4 = new StringBuilder("http://api.shop.example")
							.append(path4).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_jingpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_jingpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_jingpinImg3,
						options);
				ImageLoader.getInstance().displayImage(path4, iv_jingpinImg4,
						options);

				String text1 = jingPinArray.getJSONObject(0).getString("Name");
				String text2 = jingPinArray.getJSONObject(1).getString("Name");
				String text3 = jingPinArray.getJSONObject(2).getString("Name");
				String text4 = jingPinArray.getJSONObject(3).getString("Name");

				tv_jingpinName1.setText(text1);
				tv_jingpinName2.setText(text2);
				tv_jingpinName3.setText(text3);
				tv_jingpinName4.setText(text4);

				double text7 = jingPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text8 = jingPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text9 = jingPinArray.getJSONObject(2).getDouble(
						"ShopPrice");
				double text10 = jingPinArray.getJSONObject(3).getDouble(
						"ShopPrice");

				tv_jingpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_jingpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
				tv_jingpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text9));
				tv_jingpinMoney4.setText("￥"
						+ new DecimalFormat("0.00").format(text10));
			} else if (Length == 5) {
				String path1 = jingPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = jingPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = jingPinArray.getJSONObject(2).getString(
						"OriginalImage");
				String path4 = jingPinArray.getJSONObject(3).getString(
						"OriginalImage");
				String path5 = jingPinArray.getJSONObject(4).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
					path4 = new StringBuilder("http://api.shop.example")
							.append(path4).toString();
					path5 = new StringBuilder("http://api.shop.example")
							.append(path5).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_jingpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_jingpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_jingpinImg3,
						options);
				ImageLoader.getInstance().displayImage(path4, iv_jingpinImg4,
						options);
				ImageLoader.getInstance().displayImage(path5, iv_jingpinImg5,
						options);

				String text1 = jingPinArray.getJSONObject(0).getString("Name");
				String text2 = jingPinArray.getJSONObject(1).getString("Name");
				String text3 = jingPinArray.getJSONObject(2).getString("Name");
				String text4 = jingPinArray.getJSONObject(3).getString("Name");
				String text5 = jingPinArray.getJSONObject(4).getString("Name");

				tv_jingpinName1.setText(text1);
				tv_jingpinName2.setText(text2);
				tv_jingpinName3.setText(text3);
				tv_jingpinName4.setText(text4);
				tv_jingpinName5.setText(text5);

				double text7 = jingPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text8 = jingPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text9 = jingPinArray.getJSONObject(2).getDouble(
						"ShopPrice");
				double text10 = jingPinArray.getJSONObject(3).getDouble(
						"ShopPrice");
				double text11 = jingPinArray.getJSONObject(4).getDouble(
						"ShopPrice");

				tv_jingpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_jingpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
				tv_jingpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text9));
				tv_jingpinMoney4.setText("￥"
						+ new DecimalFormat("0.00").format(text10));
				tv_jingpinMoney5.setText("￥"
						+ new DecimalFormat("0.00").format(text11));
			} else {
				String path1 = jingPinArray.getJSONObject(0).getString(
						"OriginalImage");
				String path2 = jingPinArray.getJSONObject(1).getString(
						"OriginalImage");
				String path3 = jingPinArray.getJSONObject(2).getString(
						"OriginalImage");
				String path4 = jingPinArray.getJSONObject(3).getString(
						"OriginalImage");
				String path5 = jingPinArray.getJSONObject(4).getString(
						"OriginalImage");
				String path6 = jingPinArray.getJSONObject(5).getString(
						"OriginalImage");
				if (!(path1.startsWith("http"))) {
					path1 = new StringBuilder("http://api.shop.example")
							.append(path1).toString();
					path2 = new StringBuilder("http://api.shop.example")
							.append(path2).toString();
					path3 = new StringBuilder("http://api.shop.example")
							.append(path3).toString();
					path4 = new StringBuilder("http://api.shop.example")
							.append(path4).toString();
					path5 = new StringBuilder("http://api.shop.example")
							.append(path5).toString();
					path6 = new StringBuilder("http://api.shop.example")
							.append(path6).toString();
				}
				ImageLoader.getInstance().displayImage(path1, iv_jingpinImg1,
						options);
				ImageLoader.getInstance().displayImage(path2, iv_jingpinImg2,
						options);
				ImageLoader.getInstance().displayImage(path3, iv_jingpinImg3,
						options);
				ImageLoader.getInstance().displayImage(path4, iv_jingpinImg4,
						options);
				ImageLoader.getInstance().displayImage(path5, iv_jingpinImg5,
						options);
				ImageLoader.getInstance().displayImage(path6, iv_jingpinImg6,
						options);

				String text1 = jingPinArray.getJSONObject(0).getString("Name");
				String text2 = jingPinArray.getJSONObject(1).getString("Name");
				String text3 = jingPinArray.getJSONObject(2).getString("Name");
				String text4 = jingPinArray.getJSONObject(3).getString("Name");
				String text5 = jingPinArray.getJSONObject(4).getString("Name");
				String text6 = jingPinArray.getJSONObject(5).getString("Name");

				tv_jingpinName1.setText(text1);
				tv_jingpinName2.setText(text2);
				tv_jingpinName3.setText(text3);
				tv_jingpinName4.setText(text4);
				tv_jingpinName5.setText(text5);
				tv_jingpinName6.setText(text6);

				double text7 = jingPinArray.getJSONObject(0).getDouble(
						"ShopPrice");
				double text8 = jingPinArray.getJSONObject(1).getDouble(
						"ShopPrice");
				double text9 = jingPinArray.getJSONObject(2).getDouble(
						"ShopPrice");
				double text10 = jingPinArray.getJSONObject(3).getDouble(
						"ShopPrice");
				double text11 = jingPinArray.getJSONObject(4).getDouble(
						"ShopPrice");
				double text12 = jingPinArray.getJSONObject(5).getDouble(
						"ShopPrice");

				tv_jingpinMoney1.setText("￥"
						+ new DecimalFormat("0.00").format(text7));
				tv_jingpinMoney2.setText("￥"
						+ new DecimalFormat("0.00").format(text8));
				tv_jingpinMoney3.setText("￥"
						+ new DecimalFormat("0.00").format(text9));
				tv_jingpinMoney4.setText("￥"
						+ new DecimalFormat("0.00").format(text10));
				tv_jingpinMoney5.setText("￥"
						+ new DecimalFormat("0.00").format(text11));
				tv_jingpinMoney6.setText("￥"
						+ new DecimalFormat("0.00").format(text12));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	
	class GridViewAdapter extends BaseAdapter {
		private JSONArray productList = new JSONArray();
		private JSONObject infos = null;

		/**
		 * Construction starts the fetch. Until it returns, the grid shows no items because
		 * productList starts empty.
		 */
		public GridViewAdapter(final int type) {
			new Thread() {
				public void run() {
					StringBuffer result = httpget
							.getArray("/api/product2/type/"
									+ "?"
									+ "type="
									+ type
									+ "&sorts=ModifyTime&isASC=false&"
									+ "pageIndex=1&pageCount=6");
					try {
						infos = new JSONObject(result.toString());
						final JSONArray data = infos.getJSONArray("Data");
						// The list is swapped on the UI thread. The message sent below goes to the
						// same main looper after this runnable, so the notify in the handler runs
						// after the new list is in place.
						runOnUiThread(new Runnable() {
							public void run() {
								productList = data;// 列表的数据只在界面线程里换
							}
						});

						// The message code equals the type for 1 to 4. Any other type leaves what
						// at 0, which the handler ignores.
						Message message = Message.obtain();
						if (type == 1) {
							message.what = 1;
						}
						if (type == 2) {
							message.what = 2;
						}
						if (type == 3) {
							message.what = 3;
						}
						if (type == 4) {
							message.what = 4;
						}
						handler.sendMessage(message);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				};
			}.start();
		}

		/**
		 * Returns null when the position is outside the current list; the JSONException is only
		 * logged.
		 */
		public JSONObject getInfo(int position) {
			JSONObject result = null;
			try {
				result = productList.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		public int getCount() {
			return productList.length();

		}

		/**
		 * Returns the position itself; getInfo gives the product object.
		 */
		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg1) {
			return arg1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater
						.from(getApplicationContext()).inflate(
								R.layout.main_item2, parent, false);
			}
			try {
				TextView text2 = (TextView) convertView
						.findViewById(R.id.text2);
				TextView text3 = (TextView) convertView
						.findViewById(R.id.text3);

				text2.setText(productList.getJSONObject(position).getString(
						"Name"));

				text3.setText("￥"
						+ new DecimalFormat("0.00").format(productList
								.getJSONObject(position)
								.getDouble("ShopPrice")));

				ImageView imageview = (ImageView) convertView
						.findViewById(R.id.img);

				boolean isdown_img = (PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.getBoolean("isdown_img", false));

				// Images load unless the isdown_img preference is true, and it defaults to false.
				// The OriginalImage value goes to the loader without the host prefix the section
				// tiles add.
				if (!isdown_img) {
					ImageLoader.getInstance().displayImage(
							productList.getJSONObject(position).getString(
									"OriginalImage"), imageview, options);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {

			// Runs on the timer thread. Only the next position is computed here; message 6 moves
			// the gallery on the main thread.
			index = gallery.getSelectedItemPosition();
			index++;

			Message message = new Message();
			message.what = 6;
			handler.sendMessage(message);
		}
	}

	class GalleryAdapter extends BaseAdapter {

		public int getCount() {
			return Integer.MAX_VALUE;// 虚拟个数为无穷大
		}

		@Override
		public Object getItem(int position) {
			// Maps a virtual gallery position to a real banner. It returns null only when the list
			// is empty.
			return bannerList.size() != 0 ? bannerList.get(position
					% bannerList.size()) : null;
		}

		@Override
		public long getItemId(int position) {
			return bannerList.size() != 0 ? position % bannerList.size() : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgv = new ImageView(getApplicationContext());
			imgv.setScaleType(ImageView.ScaleType.FIT_XY);// 设置显示方式
			imgv.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			// For example, with 3 banners position 7 shows banner index 1. A new ImageView is
			// built on every call and convertView is not reused.
			imgv.setImageBitmap(bannerList.get(position % bannerList.size()));

			return imgv;
		}
	}
}
