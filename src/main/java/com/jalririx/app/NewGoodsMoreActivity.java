package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalririx.app.wxapi.MainActivity;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsMoreActivity extends Activity {
	private ImageAdapter adapter;
	private HttpConn httpget = new HttpConn();
    private Dialog pBar;
	/**
	 * Runs on the main thread: 1 refreshes the list, 2 closes the progress dialog and shows the
	 * empty notice, 3 rebuilds the list and starts a new fetch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		if (msg.what == 1) 
					adapter.notifyDataSetChanged();
			if (msg.what == 2) {
				pBar.dismiss();
				TextView nocontent=(TextView)findViewById(R.id.nocontent);
				nocontent.setVisibility(View.VISIBLE);
			}
			if (msg.what == 3) {
				addList();
			}

			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgoods_main2);
	
		// The adapter is created here, before options is built below. Rows are drawn only after
		// the fetched data is swapped in on the UI thread, which cannot happen until onCreate
		// returns, so options is set by then.
		addList();
		
		 options = new DisplayImageOptions.Builder()
		  .imageScaleType(ImageScaleType.EXACTLY)
		    .showStubImage(R.drawable.pic1).showImageForEmptyUri(R.drawable.pic1).bitmapConfig(Bitmap.Config.ARGB_8888).
		    showImageOnFail(R.drawable.pic1).cacheInMemory().cacheOnDisc().build();
		addLayout();
	}

	private DisplayImageOptions options;

	/**
	 * Each call opens a new progress dialog and a new adapter, and that adapter starts its own
	 * fetch.
	 */
	private void addList() {
		pBar = new Dialog(NewGoodsMoreActivity.this,R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new ImageAdapter(this);
		listview.setAdapter(adapter);
		registerForContextMenu(listview);
		listview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent;
				try {
					intent = new Intent(getApplicationContext(),
							ProductDetails.class);
					// The row's guid is passed on so ProductDetails can load that product.
					JSONObject info = adapter.getInfo(arg2);
					intent.putExtra("guid", info.getString("guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}

	private void addLayout() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("相关商品");
		
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		LinearLayout more = (LinearLayout) findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LayoutInflater mLayoutInflater = LayoutInflater
						.from(getApplicationContext());
				View popupViews = mLayoutInflater.inflate(
						R.layout.window_short, null);

				final PopupWindow pop = new PopupWindow(popupViews,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// A background together with focus lets a touch outside the popup or the back key
				// close it.
				pop.setBackgroundDrawable(new BitmapDrawable());
				pop.setFocusable(true);
				Rect frame = new Rect();
				getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				// 弹窗显示在标题栏下方
				int taitou = (int) (50 * getResources()
						.getDisplayMetrics().density - 6);
				int pingmukuandu = getWindowManager().getDefaultDisplay()
						.getWidth();
				LinearLayout menuLayout = (LinearLayout) popupViews
						.findViewById(R.id.linearLayout);
				// 获取他的宽度
				popupViews.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				int width = menuLayout.getMeasuredWidth();
				// Centres the menu horizontally: a 1080px screen and a 400px menu give x = 340.
				int menuX = (pingmukuandu - width) / 2;
				pop.showAtLocation((View) findViewById(R.id.grid), Gravity.TOP,
						menuX, frame.top + taitou);
				LinearLayout menu1 = (LinearLayout) popupViews
						.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								MainActivity.class));
						finish();
					}

				});
				LinearLayout menu2 = (LinearLayout) popupViews
						.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Without "islogin" set to true, the user goes to login first. This screen
						// closes either way.
						SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = preferences.getBoolean("islogin",
								false);
						if (islogin == true) {

							startActivity(new Intent(getApplicationContext(),
									MallActivity.class));
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							startActivity(intent);
						}
						finish();

					}

				});
				LinearLayout menu3 = (LinearLayout) popupViews
						.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SharedPreferences preferences = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = preferences.getBoolean("islogin",
								false);
						if (islogin == true) {
							startActivity(new Intent(getApplicationContext(),
									CartActivity2.class));
						} else {
							Intent intent = new Intent(getApplicationContext(),
									UserLogin.class);
							startActivity(intent);
						}
						finish();
					}

				});
				LinearLayout menu4 = (LinearLayout) popupViews
						.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
						finish();
					}
				});

			}

		});
	}

	/**
	 * Loads the related products for the guid and shopid extras and shows one row per JSON object.
	 */
	public class ImageAdapter extends BaseAdapter {
		
		private JSONArray productList = new JSONArray();

		public ImageAdapter(Context c) {
			new Thread() {
				@Override
				public void run() {
					try {
						// A missing extra is joined into the query as the text "null".
						StringBuffer json = httpget.getArray1("/Api/Shop/showloveproduct.ashx?guid="+getIntent().getStringExtra("guid")+"&shopid="+getIntent().getStringExtra("shopid"));
						

						// On a parse error nothing is sent, so the progress dialog stays up and
						// the list stays empty.
						final JSONArray data = new JSONArray(json.toString());
						// The swap is posted to the main queue before message 1 is sent, so it
						// always runs before notifyDataSetChanged.
						runOnUiThread(new Runnable() {
							public void run() {
								productList = data;// 列表的数据只在界面线程里换
							}
						});
						// An empty result sends 2 and then still sends 1. The dialog must be
						// closed here because no row will ever be drawn.
						if(data.length()==0)
						{
							Message msg=Message.obtain();
							msg.what=2;
							handler.sendMessage(msg);
						}

						Message msg=Message.obtain();
						msg.what=1;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		public JSONObject getInfo(int position)
		{
			JSONObject jb=null;
			try {
				jb=productList.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jb;
		}
		@Override
		public int getCount() {
			return productList.length();
		}

		@Override
		public Object getItem(int arg0) {
			// Position is used as both item and id. Row data comes from getInfo.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The first row drawn closes the progress dialog when the result is not empty.
			if(pBar.isShowing())
			{
				pBar.dismiss();
				
			}
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());
				// 填充视图
				
					convertView = mInflater.inflate(R.layout.collect_item, parent, false);
					convertView.setBackgroundResource(R.drawable.listbg);
				}
			try {
				TextView text1 = (TextView) convertView.findViewById(R.id.textView1);
				TextView text2 = (TextView) convertView.findViewById(R.id.textView2);

	             text1.setText(productList.getJSONObject(position).getString("name"));
				// Price always has two decimals: 12.5 becomes "￥12.50".
				text2.setText("￥"+new DecimalFormat("0.00").format(productList.getJSONObject(position).getDouble("shopprice")));
				ImageView imageview = (ImageView) convertView.findViewById(R.id.imageView1);

                	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					// While "isdown_img" is true, no image is requested and the view is left as it
					// is.
					boolean isdown_img = preferences.getBoolean("isdown_img", false);
					if(isdown_img==false)
					{
					// originalimage is a path relative to siteUrl.
					ImageLoader.getInstance().displayImage(httpget.siteUrl+productList.getJSONObject(position).getString("originalimage"), imageview,options);

					}
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
	
		}
	}

}
