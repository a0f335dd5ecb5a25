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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalririx.app.wxapi.MainActivity;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product list for one category, sorted by sales, price or modification time; each sort tap
 * toggles the direction and fetches the list again.
 */
public class SortList extends Activity {
	private DisplayImageOptions options;
	private ImageAdapter adapter;
	private HttpConn httpget = new HttpConn();
	private Dialog pBar;
	/**
	 * Sort key sent to the server; the sort handlers set it to SaleNumber, Price or ModifyTime.
	 */
	private String sorts="SaleNumber";
	/**
	 * One direction flag shared by all three sort columns, so switching columns still flips it. It
	 * starts true, so the first tap on any column fetches descending.
	 */
	private Boolean isASC=true;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);

		((LinearLayout) this.findViewById(R.id.back))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((LinearLayout) this.findViewById(R.id.more))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
						View menuView = inflater.inflate(R.layout.window_short, null);
						PopupWindow popupWindow = new PopupWindow(menuView,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						// A non-null background lets the focusable popup close on an outside touch
						// or the back key.
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.setFocusable(true);

						Rect frame = new Rect();
						SortList.this.getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(frame);

						// Vertical offset below the visible frame's top, in pixels: at density 2.0
						// it is 2.0*50-5 = 95; the cast truncates any fraction.
						int margin = (int) (getResources().getDisplayMetrics().density * 50-5);

						int screenWidth = getWindowManager()
								.getDefaultDisplay().getWidth();

						menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
						// The popup is not laid out yet, so only the measured width from the call
						// above is available here.
						int width = ((LinearLayout) menuView.findViewById(R.id.linearLayout)).getMeasuredWidth();
						
						// Centres the popup horizontally: a 1080 px screen and 400 px menu give
						// (1080-400)/2 = 340.
						popupWindow.showAtLocation(
								(View) findViewById(R.id.search_result), Gravity.TOP,
								(screenWidth - width)/2,
								frame.top+margin);
						((LinearLayout) menuView.findViewById(R.id.menu1)).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startActivity(new Intent(
										getApplicationContext(), MainActivity.class));
								finish();
							}
						});
						((LinearLayout) menuView.findViewById(R.id.menu2)).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								SharedPreferences preferences = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext());
								// Each menu entry finishes this screen after starting the next;
								// mall and cart go to the login screen instead while "islogin" is
								// false.
								Boolean islogin = preferences.getBoolean(
										"islogin", false);
								if (islogin) {
									startActivity(new Intent(
											getApplicationContext(), MallActivity.class));	
								} else {
									Intent intent = new Intent(
											getApplicationContext(), UserLogin.class);
									// Only the key matters to this call; its value is empty.
									intent.putExtra("mall", "");
									startActivity(intent);
								}
								finish();
							}
						});
						((LinearLayout) menuView.findViewById(R.id.menu3)).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								SharedPreferences preferences = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext());
								Boolean islogin = preferences.getBoolean(
										"islogin", false);
								if (islogin) {
									startActivity(new Intent(
											getApplicationContext(), CartActivity2.class));
								} else {
									Intent intent = new Intent(
											getApplicationContext(), UserLogin.class);
									intent.putExtra("cart", "");
									startActivity(intent);
								}
								finish();
							}
						});
						((LinearLayout) menuView.findViewById(R.id.menu4)).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								startActivity(new Intent(
										getApplicationContext(), CatalogueActivity.class));
								finish();
							}
						});
					}
				});

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).threadPoolSize(3).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().build();
		// Runs on every creation of this screen, before any adapter can request an image.
		ImageLoader.getInstance().init(config);
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.pic1)
				.showImageForEmptyUri(R.drawable.pic1).showImageOnFail(R.drawable.pic1)/* 设置图片Uri为空或是错误的时候显示的图片 */
				.cacheInMemory(true)/* 设置


															 * 下载的图片是否缓存在内存中
			 */
				.cacheOnDisc(true)/* 设置下载的图片是否缓存在SD卡中 */
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		((TextView)this.findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
		code=getIntent().getStringExtra("code");
		addList();
	}

	/**
	 * Each call shows a new progress dialog and a new adapter, and the adapter's constructor
	 * starts the fetch. The sort handlers below update sorts and isASC before calling this, so the
	 * request uses the new order.
	 */
	public void addList() {

		pBar = new Dialog(SortList.this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();

		ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new ImageAdapter(this);
	    listview.setAdapter(adapter);
	    
		listview.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(
							getApplicationContext(), ProductDetails.class);
					intent.putExtra("guid",adapter.getInfo(position).getString("Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
		});
		
		((LinearLayout)this.findViewById(R.id.linearLayout1)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ImageView)SortList.this.findViewById(R.id.img1)).setVisibility(View.VISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow1)).setVisibility(View.VISIBLE);
				((ImageView)SortList.this.findViewById(R.id.img2)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow2)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.img3)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow3)).setVisibility(View.INVISIBLE);
				sorts="SaleNumber";
				
				if (isASC) {
					isASC=false;
					((ImageView)SortList.this.findViewById(R.id.arrow1)).setBackgroundResource(R.drawable.sort_down);
				}else {
					isASC=true;
					((ImageView)SortList.this.findViewById(R.id.arrow1)).setBackgroundResource(R.drawable.sort_up);
				}
				
				addList();
			}
		});
		((LinearLayout)this.findViewById(R.id.linearLayout2)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ImageView)SortList.this.findViewById(R.id.img1)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow1)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.img2)).setVisibility(View.VISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow2)).setVisibility(View.VISIBLE);
				((ImageView)SortList.this.findViewById(R.id.img3)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow3)).setVisibility(View.INVISIBLE);
				sorts="Price";

				if (isASC) {
					isASC=false;
					((ImageView)SortList.this.findViewById(R.id.arrow2)).setBackgroundResource(R.drawable.sort_down);
				}else {
					isASC=true;
					((ImageView)SortList.this.findViewById(R.id.arrow2)).setBackgroundResource(R.drawable.sort_up);
				}
				
				addList();
			}
		});
		((LinearLayout)this.findViewById(R.id.linearLayout3)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((ImageView)SortList.this.findViewById(R.id.img1)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow1)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.img2)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow2)).setVisibility(View.INVISIBLE);
				((ImageView)SortList.this.findViewById(R.id.img3)).setVisibility(View.VISIBLE);
				((ImageView)SortList.this.findViewById(R.id.arrow3)).setVisibility(View.VISIBLE);
				sorts="ModifyTime";

				if (isASC) {
					isASC=false;
					((ImageView)SortList.this.findViewById(R.id.arrow3)).setBackgroundResource(R.drawable.sort_down);
				}else {
					isASC=true;
					((ImageView)SortList.this.findViewById(R.id.arrow3)).setBackgroundResource(R.drawable.sort_up);
				}
				
				addList();
			}
		});
	}

	/**
	 * Created with the activity on the main thread, so messages are handled there. 1 refreshes the
	 * list; 2 shows the empty-result view.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				// Runs after the runnable that swaps productList, because both were queued on the
				// main thread in that order.
				adapter.notifyDataSetChanged();
			}
			if (msg.what == 2) {
				// For an empty result nothing is drawn, so getView never dismisses the dialog; it
				// is closed here.
				pBar.dismiss();
				((LinearLayout)SortList.this.findViewById(R.id.linearLayout)).setVisibility(View.GONE);
				((LinearLayout)SortList.this.findViewById(R.id.nocontent)).setVisibility(View.VISIBLE);
				
			}

			super.handleMessage(msg);
		}

	};

	public class ImageAdapter extends BaseAdapter {

		private JSONArray productList = new JSONArray();

		public ImageAdapter(Context context) {

			// sorts, isASC and code are read when this thread runs, not when the adapter is built.
			new Thread() {
				public void run() {
					try {
						// Only the first page of at most 100 products is requested.
						StringBuffer result = httpget.getArray("/api/product/list/"+code+"?sorts="+sorts+"&isASC="+String.valueOf(isASC)+"&pageIndex=1&pageCount=100");
						final JSONArray data = new JSONObject(result.toString()).getJSONArray("Data");
						// productList is read by getCount and getView on the main thread, so it is
						// replaced only there.
						runOnUiThread(new Runnable() {
							public void run() {
								productList = data;// 列表的数据只在界面线程里换
							}
						});
						// An empty array sends message 2 and then message 1 as well.
						if (data.length() == 0) {
							Message message = Message.obtain();
							message.what = 2;
							handler.sendMessage(message);
						}

						Message message = Message.obtain();
						message.what = 1;
						handler.sendMessage(message);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();

		}

		public int getCount() {
			return productList.length();
		}

		/**
		 * Returns the position, not the product; use getInfo for the JSON entry.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The first drawn row means data has arrived, so the progress dialog is closed here.
			if (pBar.isShowing()) {
				pBar.dismiss();
			}
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				convertView = inflater.inflate(R.layout.search_item, parent,false);
				convertView.setBackgroundResource(R.drawable.listbg);
			}
			try {
				TextView text1 = ((TextView) convertView
						.findViewById(R.id.textView1));
				
				TextView text2 = ((TextView) convertView
						.findViewById(R.id.textView2));
				TextView text22 = ((TextView) convertView
						.findViewById(R.id.textView22));
				
				text22.setVisibility(View.VISIBLE);
				
				text1.setText(productList.getJSONObject(position).getString(
						"Name"));
				
				// Prices always show two decimals: 12.5 becomes "￥12.50".
				text2.setText("￥"+new DecimalFormat("0.00").format(productList.getJSONObject(position).getDouble("ShopPrice")));
				text22.setText("￥"+new DecimalFormat("0.00").format(productList.getJSONObject(position).getDouble("MarketPrice")));
				
				ImageView imageview = ((ImageView) convertView
						.findViewById(R.id.imageView1));
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				Boolean isdown_img = preferences.getBoolean("isdown_img", false);

				// While "isdown_img" is true, no product image is requested.
				if (!isdown_img) {
					ImageLoader.getInstance().displayImage(productList.getJSONObject(position).getString("OriginalImage"), imageview, options);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
		/**
		 * Returns null if the position is out of range or the entry is not a JSON object.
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

	}

}
