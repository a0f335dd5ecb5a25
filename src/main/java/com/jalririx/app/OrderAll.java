package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.CategoryAdapter;
import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.ImplementDao;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the member's orders for one status tab, passed in the "type" extra, as one section per
 * order with a row per product.
 */
public class OrderAll extends Activity{

	private HttpConn httpget = new HttpConn();
	private ImplementDao database = new ImplementDao(this);
	private JSONArray orderList;
	private MyAdapter adapter;
	private int count = 0;
	private Boolean toPay = true;
	private ArrayList<Map<String, String>> PaymentList; 
	private String password;
	private String PayPW;
	private String name;
	private int index;
	private Dialog pBar;
	private Dialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_all);
		
		PayPW = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("PayPW", "");
		name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
		findViewById(R.id.linearLayout1).setOnClickListener(mylistener);
		findViewById(R.id.linearLayout2).setOnClickListener(mylistener);
		findViewById(R.id.linearLayout3).setOnClickListener(mylistener);
		findViewById(R.id.linearLayout4).setOnClickListener(mylistener);
		findViewById(R.id.linearLayout5).setOnClickListener(mylistener);
		findViewById(R.id.linearLayout6).setOnClickListener(mylistener);
		// The "type" extra must be present, because a switch on a null String throws
		// NullPointerException. Only 0, 1, 2, 3, 8 and 7 highlight a tab; any other value leaves
		// the tab bar as the layout defines it. These are the same codes that mylistener sends.
		switch(getIntent().getStringExtra("type")){
		case "0":
			((TextView)findViewById(R.id.textview1)).setTextColor(Color.parseColor("#dc2827"));
			findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.img1).setVisibility(View.VISIBLE);
			findViewById(R.id.img2).setVisibility(View.INVISIBLE);
			findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			findViewById(R.id.img4).setVisibility(View.INVISIBLE);
			findViewById(R.id.img5).setVisibility(View.INVISIBLE);
			findViewById(R.id.img6).setVisibility(View.INVISIBLE);
			break;
		case "1":
			((TextView)findViewById(R.id.textview2)).setTextColor(Color.parseColor("#dc2827"));
			findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.img2).setVisibility(View.VISIBLE);
			findViewById(R.id.img1).setVisibility(View.INVISIBLE);
			findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			findViewById(R.id.img4).setVisibility(View.INVISIBLE);
			findViewById(R.id.img5).setVisibility(View.INVISIBLE);
			findViewById(R.id.img6).setVisibility(View.INVISIBLE);
			break;
		case "2":
			((TextView)findViewById(R.id.textview3)).setTextColor(Color.parseColor("#dc2827"));
			findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.img3).setVisibility(View.VISIBLE);
			findViewById(R.id.img1).setVisibility(View.INVISIBLE);
			findViewById(R.id.img2).setVisibility(View.INVISIBLE);
			findViewById(R.id.img4).setVisibility(View.INVISIBLE);
			findViewById(R.id.img5).setVisibility(View.INVISIBLE);
			findViewById(R.id.img6).setVisibility(View.INVISIBLE);
			break;
		case "3":
			((TextView)findViewById(R.id.textview4)).setTextColor(Color.parseColor("#dc2827"));
			findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.img4).setVisibility(View.VISIBLE);
			findViewById(R.id.img1).setVisibility(View.INVISIBLE);
			findViewById(R.id.img2).setVisibility(View.INVISIBLE);
			findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			findViewById(R.id.img5).setVisibility(View.INVISIBLE);
			findViewById(R.id.img6).setVisibility(View.INVISIBLE);
			break;
		case "8":
			((TextView)findViewById(R.id.textview5)).setTextColor(Color.parseColor("#dc2827"));
			findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.img5).setVisibility(View.VISIBLE);
			findViewById(R.id.img2).setVisibility(View.INVISIBLE);
			findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			findViewById(R.id.img4).setVisibility(View.INVISIBLE);
			findViewById(R.id.img1).setVisibility(View.INVISIBLE);
			findViewById(R.id.img6).setVisibility(View.INVISIBLE);
			break;
		case "7":
			((TextView)findViewById(R.id.textview6)).setTextColor(Color.parseColor("#dc2827"));
			findViewById(R.id.linearLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.img6).setVisibility(View.VISIBLE);
			findViewById(R.id.img5).setVisibility(View.INVISIBLE);
			findViewById(R.id.img1).setVisibility(View.INVISIBLE);
			findViewById(R.id.img2).setVisibility(View.INVISIBLE);
			findViewById(R.id.img3).setVisibility(View.INVISIBLE);
			findViewById(R.id.img4).setVisibility(View.INVISIBLE);
			break;
		}
		((TextView)findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
		((LinearLayout)findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		((LinearLayout)findViewById(R.id.more)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_short, null);
				PopupWindow window = new PopupWindow(contentView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		        window.setBackgroundDrawable(new BitmapDrawable());
		        window.setFocusable(true);
		    	Rect frame = new Rect();
		    	getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		    	// The vertical offset is 50dp minus 5px. For example, at density 2.0 this is
		    	// 50*2-5 = 95 px below the top of the visible frame.
		    	int height = (int)(50*getResources().getDisplayMetrics().density-5);
		    	WindowManager manager = getWindowManager(); 
		    	int width = manager.getDefaultDisplay().getWidth();
		    	contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
		    	int menuWidth = ((LinearLayout)contentView.findViewById(R.id.linearLayout)).getMeasuredWidth();
				// x centres the menu horizontally. For example, a 1080 px screen with a 400 px
				// menu gives (1080-400)/2 = 340.
				window.showAtLocation((View) findViewById(R.id.order_all),Gravity.TOP, (width-menuWidth)/2, frame.top+height);
				((LinearLayout)contentView.findViewById(R.id.menu1)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),com.jalririx.app.wxapi.MainActivity.class));
				        finish();
					}
				});
				((LinearLayout)contentView.findViewById(R.id.menu2)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
				            boolean islogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
							if(islogin){
								startActivity(new Intent(getApplicationContext(),MallActivity.class));
							}else{
								Intent intent = new Intent(getApplicationContext(), UserLogin.class);
								intent.putExtra("mall", "");
								startActivity(intent);
							}
							finish();
					}
				});
				((LinearLayout)contentView.findViewById(R.id.menu3)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boolean islogin = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("islogin", false);
						if(islogin){
				    		startActivity(new Intent(getApplicationContext(),CartActivity2.class));
						}else{
							Intent intent = new Intent(getApplicationContext(), UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
						finish();
					}
				});
				((LinearLayout)contentView.findViewById(R.id.menu4)).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(), CatalogueActivity.class));
						finish();
					}
				});
			}
		});
		
	}
	@Override
	protected void onResume() {
		//判断网络连接，如果未连接网络，提示用户
		getNetwork();
		//加载数据
		mCategoryAdapter.getCategories().clear();
		initData();
		mCategoryAdapter.notifyDataSetChanged();
		super.onResume();
	}
	
	/**
	 * No active network opens a dialog offering retry or system settings. An active network that
	 * is not connected only shows a toast.
	 */
	private void getNetwork() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if(mNetworkInfo!=null){
			if(!mNetworkInfo.isConnected())
				Toast.makeText(getApplicationContext(), "网络不通", Toast.LENGTH_SHORT).show();
		}else {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
			dialog.getWindow().setGravity(Gravity.CENTER);
			((Button)dialog.findViewById(R.id.ok)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
					// Retrying reruns the whole resume path, which checks the network again and
					// reloads the orders.
					onResume();
				}
			});
			((Button)dialog.findViewById(R.id.no)).setOnClickListener(new OnClickListener() {
				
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
	public void initData(){
        pBar = new Dialog(this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();
		new Thread() {
			public void run() {
				// Only the first page is fetched, with at most 100 orders. The member login comes
				// from the "name" preference at the time of the request.
				StringBuffer result = httpget.getArray("/api/order/member/OrderList?pageIndex=1&pageCount=100&t="+getIntent().getStringExtra("type")+"&memLoginID="+PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", ""));
				Message msg = Message.obtain();
				// A response body of exactly four characters is shown as "no orders" without any
				// JSON parsing.
				if(result.toString().length() == 4){
					msg.what =1;
				}else{
					try {
						// "Count" decides between the empty view and the list. "Data" is kept in
						// orderList for addList, which runs later on the UI thread after message
						// 2.
						count = Integer.parseInt(new JSONObject(result.toString()).get("Count").toString());
						orderList = new JSONArray();
						orderList = new JSONObject(result.toString()).getJSONArray("Data"); 
						if(count == 0){
							msg.what =1;
						}else{
							msg.what =2;
						}
					} catch (JSONException e) {
						msg.what =1;// 无法解析时按没有订单显示
						e.printStackTrace();
					}
				}
				handler.sendMessage(msg);
			};
		}.start();
		
	}
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread. 1 means no orders, 2
	 * means orders are ready to build, and 3 means a product image arrived and the list should
	 * redraw.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
	       switch (msg.what) {
	       	case 1:
				pBar.dismiss();
				if(mCategoryAdapter != null){
					mCategoryAdapter.notifyDataSetChanged();
				}
				((TextView)findViewById(R.id.nocontent)).setVisibility(View.VISIBLE);
	       		break;
	       	case 2:
				pBar.dismiss();
				addList();
	       		break;
	       	case 3:
				mCategoryAdapter.notifyDataSetChanged();
	       		break;
	       	}
	        super.handleMessage(msg);
		}
	 };
	 
	/**
	 * Builds one section per order. An order missing any required field is skipped through the
	 * catch, and the rest are still added.
	 */
	public void addList(){
		
			 for(int i = 0; i < orderList.length() ; i++){
					try {
						String orderStatus = "";
						// The key is spelled "OderStatus" here and in the section title, and it
						// must match the response. A status outside 0–6 leaves orderStatus empty,
						// so no action buttons appear for that order.
						int status = orderList.getJSONObject(i).getInt("OderStatus");
						logistics = orderList.getJSONObject(i).getString("LogisticsCompanyCode");
						switch (status){
						case 0:
							orderStatus = "等待买家付款";
							break;
						case 1:
							orderStatus = "等待卖家发货";
							break;
						case 2:
							orderStatus = "等待买家确认收货";
							break;
						case 3:
							orderStatus = "交易成功";
							break;
						case 4:
							orderStatus = "订单关闭";
							break;
						case 5:
							orderStatus = "卖家关闭订单";
							break;
						case 6:
							orderStatus = "买家关闭订单";
							break;
						}
						// Each order gets its own adapter, which starts one image-loading thread
						// per product.
						adapter = new MyAdapter(orderList.getJSONObject(i),
								orderList.getJSONObject(i).getJSONArray("ProductList"), orderStatus);
						// The section title is "ShopName-statusCode". getTitleView splits it at
						// the last dash, so the status code must stay the final segment and must
						// contain no dash.
						mCategoryAdapter.addCategory(orderList.getJSONObject(i).getString("ShopName")+"-"+orderList.getJSONObject(i).getString("OderStatus"),
								adapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 }
			ListView listview = (ListView) findViewById(R.id.listview);
			listview.setAdapter(mCategoryAdapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0,
						View view, int i, long arg3) {
	
					TextView text4 = ((TextView)view.findViewById(R.id.textView4));
					// Only product rows contain textView4, so taps on section headers are ignored.
					if(text4 !=null){
						Intent intent = new Intent(getApplicationContext(), OrderInfo.class);
						intent.putExtra("ordernum", text4.getText().toString());
						startActivityForResult(intent, 0);
						
					}
				}
				
			});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 1 from a child screen is passed on to this activity's caller, and then this
		// screen closes.
		if(resultCode == 1){
			setResult(1,getIntent());
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Lists the products of a single order. Only the last row carries the order summary and the
	 * action buttons.
	 */
	class MyAdapter extends BaseAdapter {
		private JSONObject order;
		private JSONArray products;
		private String orderStatus;
		private ArrayList<Bitmap> bm = new ArrayList<Bitmap>();
		
		public MyAdapter(JSONObject order, JSONArray products, String orderStatus) { 
			this.order = order;
			this.products = products;
			this.orderStatus = orderStatus;
			// One null slot is reserved for each product before its loader starts, so the
			// background bm.set(position, ...) always has a slot. Rows show no image while their
			// slot is null.
			for(int i = 0; i<products.length();i++){
				bm.add(null);
				addbm(i);
			}
		}
		
		private void addbm(final int position){
			new Thread() {
				public void run() {
					try {
						
						String path = products.getJSONObject(position).getString("ProductImg");
						Bitmap photo = database.imgQuery("proimage", path);
						// If the list no longer has this slot, the bitmap from the cache is
						// recycled instead of being stored.
						if(bm.size() > position){
							if(photo !=null ){
								bm.set(position, photo);
								Message message = Message.obtain();
								message.what = 3;
								handler.sendMessage(message);
							}else{
								// A cache miss falls back to downloading the image.
								bmdown(position);
							}
						}else{
							if(photo !=null && !photo.isRecycled()){
								photo.recycle();
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				};
			}.start();
		}
		
		private void bmdown(final int position){
			new Thread() {
				public void run() {
					try {
						String path = products.getJSONObject(position).getString("ProductImg");
						Bitmap temp = httpget.getImage(path);
						if(temp!=null &&bm.size() > position){
							float width = temp.getWidth();
							float height = temp.getHeight();
							// 创建操作图片用的matrix对象 
							Matrix matrix = new Matrix();
							// Images are scaled to 150x150 without keeping the aspect ratio. For
							// example, 600x300 gets scale factors 0.25 and 0.5, which gives
							// 150x150.
							float scaleWidth = 150/width;
							float scaleHeight = 150/height;
							matrix.postScale(scaleWidth, scaleHeight);
							Bitmap lphoto = Bitmap.createBitmap(temp, 0, 0, (int)width, (int)height, matrix, true);
							bm.set(position, lphoto); 
							Message message = Message.obtain();
							message.what = 3;
							handler.sendMessage(message);
							Log.i("fly", path);
							//插入图片路径数据库--首次下载图片时
							database.imgInsert("proimage", path, lphoto);
						}else{
							if(temp !=null && !temp.isRecycled()){
								temp.recycle();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				};
			}.start();
		}
		@Override
		public int getCount() {
			return products.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. Because of this, every view that depends on position or order is
			// set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_item, parent, false);
				convertView.setBackgroundResource(R.drawable.listbg);
			}
			RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
			TextView text4 = ((TextView)convertView.findViewById(R.id.textView4));
			int IsBuyComment = 0; 
			try {
				// The total quantity and amount appear only on the order's last product row.
				if(position == products.length()-1){
					layout.setVisibility(View.VISIBLE);
					//计算总数量
					Double temp = 0.0;
					int number = 0;
					for(int i = 0; i< products.length();i++){
						number += products.getJSONObject(i).getInt("BuyNumber");
					}
					Double price = order.getDouble("ShouldPayPrice");
					BigDecimal shouldPay = new BigDecimal(price);
					// compareTo ignores scale, so 0 and 0.00 both count as zero. An order with
					// nothing left to pay shows the amount already paid instead.
					if(shouldPay.compareTo(BigDecimal.ZERO)==0){
						price = order.getDouble("AlreadPayPrice");
					}
					((TextView) convertView.findViewById(R.id.textView5)).setText("￥"+new DecimalFormat("0.00").format(price));
					((TextView) convertView.findViewById(R.id.textView6)).setText(""+number);
				}else{
					layout.setVisibility(View.GONE);
				}
				((TextView) convertView.findViewById(R.id.textView)).setText(orderStatus);
				((TextView) convertView.findViewById(R.id.textView1)).setText(products.getJSONObject(position).getString("ProductName"));
				// The response gives a line total, so the unit price is BuyPrice divided by
				// BuyNumber. For example, 59.80 / 2 shows ￥29.90.
				double price = products.getJSONObject(position).getDouble("BuyPrice")/products.getJSONObject(position).getDouble("BuyNumber");
				((TextView) convertView.findViewById(R.id.textView2)).setText("￥"+new DecimalFormat("0.00").format(price));
				((TextView) convertView.findViewById(R.id.textView3)).setText("x"+products.getJSONObject(position).getString("BuyNumber"));
				((TextView) convertView.findViewById(R.id.specname)).setText(products.getJSONObject(position).getString("SpecificationName").replace(";", " ").replace("&nbsp", " "));
				text4.setText(order.getString("OrderNumber"));
				// An IsBuyComment of 0 means the order has not been reviewed, and the review
				// button is shown on completed orders.
				IsBuyComment = Integer.parseInt(order.getString("IsBuyComment"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ImageView imageview = (ImageView) convertView.findViewById(R.id.imageView1);
	        // When the isdown_img preference is true, every row shows the placeholder, even for
	        // bitmaps that have already loaded.
	        boolean isdown_img = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isdown_img", false);
	        if(!isdown_img){
				if(bm.get(position) != null){
					imageview.setImageBitmap(bm.get(position));
				}
	        }else{
	        	imageview.setImageResource(R.drawable.product_details_bg);
	        }
			try {
				// 复用的行先收起上一单的按钮
				((Button) convertView.findViewById(R.id.btn)).setVisibility(View.GONE);
				((Button) convertView.findViewById(R.id.del)).setVisibility(View.GONE);
				// Unpaid orders whose payment name starts with "线下" get no pay button.
				if(orderStatus.equals("等待买家付款") && position == products.length()-1 && order.getString("PaymentName").startsWith("线下")){
					((Button) convertView.findViewById(R.id.btn)).setVisibility(View.GONE);
				}else if(orderStatus.equals("等待买家付款") && position == products.length()-1){
					((Button) convertView.findViewById(R.id.btn)).setVisibility(View.VISIBLE);
					((Button) convertView.findViewById(R.id.btn)).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(OrderAll.this, ModePayment.class);
							try {
								intent.putExtra("OrderNumber", order.getString("OrderNumber"));
								// The amount is passed as a two-decimal string, for example 12.5
								// becomes "12.50".
								intent.putExtra("payNumber", new DecimalFormat("0.00").format(order.getDouble("ShouldPayPrice")));
								intent.putExtra("isRecharge", false);
								startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else if(orderStatus.equals("等待买家确认收货") && position == products.length()-1){
					Log.d("查看物流", logistics.hashCode()+"");
					// The logistics button appears only when the carrier code is neither empty nor
					// "000".
					if(!"".equals(order.getString("LogisticsCompanyCode"))&&!"000".equals(order.getString("LogisticsCompanyCode"))){
						((Button) convertView.findViewById(R.id.del)).setVisibility(View.VISIBLE);
						((Button) convertView.findViewById(R.id.del)).setText("查看物流");
						((Button) convertView.findViewById(R.id.del)).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								int totalQuantity = 0;
								try {
									for(int i = 0; i< products.length();i++){
										totalQuantity += Integer.parseInt(products.getJSONObject(i).getString("BuyNumber"));
									}
									// If the products add up to a quantity of zero, the tap does
									// nothing.
									if(totalQuantity != 0){
										Intent intent = new Intent(OrderAll.this, LogisticsActivity.class);
										intent.putExtra("code", order.getString("LogisticsCompanyCode"));
										intent.putExtra("id", order.getString("ShipmentNumber"));
					                	intent.putExtra("LogisticsCompany", order.getString("LogisticsCompany"));
					                	intent.putExtra("ProductImg", products.getJSONObject(position).getString("ProductImg"));
					                	intent.putExtra("total", totalQuantity);
										startActivity(intent);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					}else{
						Log.d("查看物流", logistics.hashCode()+"");
					}
					((Button) convertView.findViewById(R.id.btn)).setVisibility(View.VISIBLE);
					((Button) convertView.findViewById(R.id.btn)).setText("确认收货");
					((Button) convertView.findViewById(R.id.btn)).setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							//确认收货界面
							try {
								Intent intent = new Intent(getApplicationContext(), ConfirmGoods.class);
								intent.putExtra("price", new DecimalFormat("0.00").format(order.getDouble("ShouldPayPrice")));
								intent.putExtra("guid", order.getString("Guid"));
								intent.putExtra("OrderNumber", text4.getText().toString());
								startActivityForResult(intent, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else if(orderStatus.equals("交易成功") && position == products.length()-1){
					if(IsBuyComment == 0){
						((Button) convertView.findViewById(R.id.btn)).setVisibility(View.VISIBLE);
						((Button) convertView.findViewById(R.id.btn)).setText("我要评价");
						((Button) convertView.findViewById(R.id.btn)).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(getApplicationContext(), MyEvaluation.class);
								intent.putExtra("object", order.toString());
								intent.putExtra("array", products.toString());
				    			startActivityForResult(intent, 0);
							}
						});
					}
				}else if((orderStatus.equals("等待卖家发货")||orderStatus.contains("关闭")) && position == products.length()-1){
					((LinearLayout) convertView.findViewById(R.id.linearLayout2)).setVisibility(View.VISIBLE);
					((Button) convertView.findViewById(R.id.del)).setVisibility(View.GONE);
					((Button) convertView.findViewById(R.id.btn)).setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}
	/**
	 * Holds one section per order. The title row shows the shop name and a status label taken from
	 * the title suffix.
	 */
	private CategoryAdapter mCategoryAdapter = new CategoryAdapter() {
		@Override
		protected View getTitleView(String title, int index, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_title, null);
			Log.i("test", title);
			// Nothing else in the title is parsed. A status outside 0–6 leaves the fee text as the
			// layout has it.
			int dash = title.lastIndexOf("-");// 店名里也可能有"-"
			if(title.substring(dash + 1).equals("0")){
				((TextView) view.findViewById(R.id.fee)).setText("等待买家付款");
			}else if(title.substring(dash + 1).equals("1")){
				((TextView) view.findViewById(R.id.fee)).setText("等待卖家发货");
			}else if(title.substring(dash + 1).equals("2")){
				((TextView) view.findViewById(R.id.fee)).setText("等待买家确认收货");
			}else if(title.substring(dash + 1).equals("3")){
				((TextView) view.findViewById(R.id.fee)).setText("交易成功");
			}else if(title.substring(dash + 1).equals("4")){
				((TextView) view.findViewById(R.id.fee)).setText("订单关闭");
			}else if(title.substring(dash + 1).equals("5")){
				((TextView) view.findViewById(R.id.fee)).setText("卖家关闭订单");
			}else if(title.substring(dash + 1).equals("6")){
				((TextView) view.findViewById(R.id.fee)).setText("买家关闭订单");
			}
			((TextView) view.findViewById(R.id.name)).setText(title.substring(0, dash));
			return view;
		}
	};
	/**
	 * Each tab opens a new instance of this screen for its type and closes the current one, so
	 * tabs do not pile up on the back stack.
	 */
	OnClickListener mylistener = new OnClickListener(){

		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.linearLayout1:
				Intent intent = new Intent(getApplicationContext(), OrderAll.class);
				intent.putExtra("type", "0");
				intent.putExtra("title", "全部订单");
				startActivityForResult(intent, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				break;
			case R.id.linearLayout2:
				Intent intent1 = new Intent(getApplicationContext(), OrderAll.class);
				intent1.putExtra("type", "1");
				intent1.putExtra("title", "待付款订单");
				startActivityForResult(intent1, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				break;
			case R.id.linearLayout3:
				Intent intent2 = new Intent(getApplicationContext(), OrderAll.class);
				intent2.putExtra("type", "2");
				intent2.putExtra("title", "待发货订单");
				startActivityForResult(intent2, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				break;
			case R.id.linearLayout4:
				Intent intent3 = new Intent(getApplicationContext(), OrderAll.class);
				intent3.putExtra("type", "3");
				intent3.putExtra("title", "待收货订单");
				startActivityForResult(intent3, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				break;
			case R.id.linearLayout5:
				Intent intent5 = new Intent(getApplicationContext(), OrderAll.class);
				intent5.putExtra("type", "8");
				intent5.putExtra("title", "待评价订单");
				startActivityForResult(intent5, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				break;
			case R.id.linearLayout6:
				Intent intent6 = new Intent(getApplicationContext(), OrderAll.class);
				intent6.putExtra("type", "7");
				intent6.putExtra("title", "退货/退款");
				startActivityForResult(intent6, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finish();
				break;
			}
		}
	};
	String logistics;

}
