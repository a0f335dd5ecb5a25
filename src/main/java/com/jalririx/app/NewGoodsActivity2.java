package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists one type of goods, either across the mall or for a single shop when a shop id is passed.
 * The fetch, the empty-result tip and the progress dialog are coordinated through the handler
 * below.
 */
public class NewGoodsActivity2 extends Activity {

	private Dialog pBar;
	private HttpConn httpget = new HttpConn();
	private DisplayImageOptions options;
	private ImageAdapter adapter;
	String shopid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newgoods_main2);

		addList();
		// options is built after the fetch starts. That is safe because rows appear only after the
		// UI thread has swapped in data, and by then onCreate has returned.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showStubImage(R.drawable.pic1)
				.showImageForEmptyUri(R.drawable.pic1)
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.showImageOnFail(R.drawable.pic1) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
				.build();

		addLayout();
	}

	private void addList() {
		// shopid must be set before the adapter is created, because the fetch thread reads it.
		shopid = getIntent().getStringExtra("shopid");
		pBar = new Dialog(NewGoodsActivity2.this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();

		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new ImageAdapter(NewGoodsActivity2.this);
		listview.setAdapter(adapter);
		registerForContextMenu(listview);
		listview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A row without Guid is logged and the tap does nothing.
				try {
					Intent intent = new Intent(getApplicationContext(),
							ProductDetails.class);
					intent.putExtra("guid", adapter.getInfo(position)
							.getString("Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void addLayout() {
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		LinearLayout back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		LinearLayout more = (LinearLayout) findViewById(R.id.more);
		more.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				View contentView = inflater.inflate(R.layout.window_short, null);
				final PopupWindow mPopup = new PopupWindow(contentView,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// A non-null background lets a touch outside the focusable popup, or the back key,
				// close it.
				mPopup.setBackgroundDrawable(new BitmapDrawable());
				mPopup.setFocusable(true);
				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
				int statusBarHeight = rect.top;
				// At density 2.0, y = 2 × 50 − 6 = 94 px below the status bar. On a 1080 px
				// display with a 400 px menu, xPos = 340.
				float density = getResources().getDisplayMetrics().density;
				// place the popup just below the title bar, centered horizontally
				int y = (int) (density * 50 - 6);
				contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				int xPos = (getWindowManager().getDefaultDisplay().getWidth() - contentView
						.findViewById(R.id.linearLayout).getMeasuredWidth()) / 2;
				mPopup.showAtLocation((View) findViewById(R.id.grid), Gravity.TOP,
						xPos, statusBarHeight + y);

				LinearLayout menu1 = (LinearLayout) contentView
						.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								com.jalririx.app.wxapi.MainActivity.class));
						finish();
					}
				});
				LinearLayout menu2 = (LinearLayout) contentView
						.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// islogin reads false when never stored, so the user is sent to login.
						// Each menu entry finishes this screen after starting the next.
						boolean islogin = PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getBoolean(
										"islogin", false);
						if (islogin) {
							startActivity(new Intent(getApplicationContext(),
									MallActivity.class));
						} else {
							startActivity(new Intent(getApplicationContext(),
									UserLogin.class));
						}
						finish();
					}
				});
				LinearLayout menu3 = (LinearLayout) contentView
						.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						boolean islogin = PreferenceManager
								.getDefaultSharedPreferences(
										getApplicationContext()).getBoolean(
										"islogin", false);
						if (islogin) {
							startActivity(new Intent(getApplicationContext(),
									CartActivity2.class));
						} else {
							startActivity(new Intent(getApplicationContext(),
									UserLogin.class));
						}
						finish();
					}
				});
				LinearLayout menu4 = (LinearLayout) contentView
						.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
						finish();
					}
				});
			}
		});
	}

	public class ImageAdapter extends BaseAdapter {
		private JSONArray productList = new JSONArray();

		public ImageAdapter(Context ctx) {
			new Thread() {
				public void run() {
					try {
						StringBuffer result;
						// With a null or empty shop id, the product2 endpoint is used. Otherwise
						// the request goes to product1, filtered to that shop. Both ask for up to
						// 600 items at once, newest modification first, with no further pages.
						if (shopid == null || "".equals(shopid))
							result = httpget
									.getArray("/api/product2/type/?type="
											+ getIntent()
													.getStringExtra("type")
											+ "&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=600");
						else
							result = httpget
									.getArray("/api/product1/type/?type="
											+ getIntent()
													.getStringExtra("type")
											+ "&select=1&sorts=ModifyTime&isASC=false&pageIndex=1&pageCount=600&shopid="
											+ shopid);
						JSONObject jsobj = new JSONObject(result.toString());
						final JSONArray data = jsobj.getJSONArray("Data");
						// This runnable is queued before message 1 is sent. It therefore swaps
						// productList before notifyDataSetChanged runs. The adapter's data changes
						// only on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								productList = data;// 列表的数据只在界面线程里换
							}
						});
						// The empty check reads the local array, not productList. On an empty
						// result, message 2 shows the no-content tip and closes the dialog.
						// Message 1 still follows, and its redraw finds an empty list.
						if (data.length() == 0) {
							Message message = Message.obtain();
							message.what = 2;
							handler.sendMessage(message);
						}
						Message message = Message.obtain();
						message.what = 1;
						handler.sendMessage(message);
					} catch (JSONException e) {
						handler.sendEmptyMessage(2);// 提示没有内容
						e.printStackTrace();
					}
				}
			}.start();
		}

		/**
		 * Returns null, after logging, when the position holds no JSON object.
		 */
		public JSONObject getInfo(int position) {
			JSONObject object = null;
			try {
				object = productList.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return object;
		}

		/**
		 * The count stays zero until the UI thread swaps in the fetched array.
		 */
		public int getCount() {
			return productList.length();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// The progress dialog closes when the first row is drawn. With no rows, message 2
			// closes it instead.
			if (pBar.isShowing())
				pBar.dismiss();
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.search_itemgoods, parent, false);
				convertView.setBackgroundResource(R.drawable.listbg);
			}
			try {
				TextView name = (TextView) convertView
						.findViewById(R.id.textView1);
				TextView tv = (TextView) convertView
						.findViewById(R.id.textView2);
				TextView tv2 = (TextView) convertView
						.findViewById(R.id.textView22);
				name.setText(productList.getJSONObject(position).getString(
						"Name"));
				// Both prices use two fixed decimals, so 12.5 shows as ￥12.50.
				tv2.setText("￥"
						+ new DecimalFormat("0.00").format(productList
								.getJSONObject(position).getDouble(
										"MarketPrice")));
				tv.setText("￥"
						+ new DecimalFormat("0.00").format(productList
								.getJSONObject(position).getDouble("ShopPrice")));
				final ImageView imageview = (ImageView) convertView
						.findViewById(R.id.imageView1);
				boolean isdown_img = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.getBoolean("isdown_img", false);
				// When isdown_img is true, no image request is made for the row.
				if (!isdown_img) {
					ImageLoader
							.getInstance()
							.displayImage(
									productList.getJSONObject(position)
											.getString("OriginalImage"),
									imageview, options);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return convertView;
		}
	}

	/**
	 * The handler is created on the UI thread, so messages from the fetch thread are handled
	 * there. 1 redraws the list. 2 closes the dialog and shows the tip. 3 rebuilds the dialog and
	 * adapter and fetches again.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
			}
			if (msg.what == 2) {
				pBar.dismiss();
				TextView tip = (TextView) findViewById(R.id.nocontent);
				tip.setVisibility(View.VISIBLE);
			}
			if (msg.what == 3) {
				addList();
			}

			super.handleMessage(msg);
		}
	};

}
