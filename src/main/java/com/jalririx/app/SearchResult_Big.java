package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SearchResult_Big extends Activity {
	private DisplayImageOptions options;
	private GridViewAdapter adapter;
	private HttpConn httpget = new HttpConn();
	private String sorts = "SaleNumber";
	private String type,shopid,searchstr;
	private Boolean isASC = false;
	private Dialog pBar;
	Handler handler = new Handler() {
		// what 1 refreshes the grid and closes the progress dialog; what 2 shows the empty view.
		// Both can arrive for one fetch.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();
				pBar.dismiss();
			}
			if (msg.what == 2) {
				LinearLayout table = (LinearLayout)findViewById(R.id.linearLayout);
				table.setVisibility(View.GONE);
				LinearLayout nocontent = (LinearLayout)findViewById(R.id.nocontent);
				nocontent.setVisibility(View.VISIBLE);
			}
			super.handleMessage(msg);
		}
	};
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_big);
        LinearLayout back = (LinearLayout)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Returns result code 1 to the caller with the shopid it was given.
				Intent it = getIntent();
				it.putExtra("shopid", getIntent().getStringExtra("shopid"));
				setResult(1,it);
				SearchResult_Big.this.finish(); 
			}
        	
        });
        
        LinearLayout more = (LinearLayout)findViewById(R.id.more);
        more.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_short, null);
				final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// A background is set so the focusable popup closes on an outside touch or the
				// back key.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.setFocusable(true);
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
				// The title bar is taken as 50dp minus 5px. At density 2.0 that is 95px, so the
				// menu opens 95px below the top of the visible frame.
				int titleBarHeight = (int)(50 * getResources().getDisplayMetrics().density - 5); 
				int width = getWindowManager().getDefaultDisplay().getWidth();
				LinearLayout ll = (LinearLayout)contentView.findViewById(R.id.linearLayout);
				contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				int menuWidth = ll.getMeasuredWidth();
				// Centres the menu horizontally. On a 720px display with a 200px menu, x is (720 -
				// 200) / 2 = 260.
				window.showAtLocation((View) findViewById(R.id.search_result), Gravity.TOP, (width-menuWidth)/2,frame.top + titleBarHeight);
				
				LinearLayout menu1 = (LinearLayout)contentView.findViewById(R.id.menu1);
				menu1.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		        		startActivity(intent);
		        		finish();
					}
			    });
				
				LinearLayout menu2 = (LinearLayout)contentView.findViewById(R.id.menu2);
				menu2.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Only the islogin preference decides whether the mall opens directly or
						// the login screen opens with a "mall" marker. This screen finishes either
						// way.
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = sp.getBoolean("islogin", false);
						if(islogin){
			            	Intent intent = new Intent(getApplicationContext(),MallActivity.class);
			            	startActivity(intent); 
						}else{
			            	Intent intent = new Intent(getApplicationContext(),UserLogin.class);
			            	intent.putExtra("mall", "");
			            	startActivity(intent);  
						}
						finish();
					}
			    });
				
				LinearLayout menu3 = (LinearLayout)contentView.findViewById(R.id.menu3);
				menu3.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						// Same login gate as the mall entry, with a "cart" marker for the login
						// screen.
						SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = sp.getBoolean("islogin", false);
						if(islogin){
							Intent intent = new Intent(getApplicationContext(),CartActivity2.class);
			            	startActivity(intent); 
						}else{
							Intent intent = new Intent(getApplicationContext(),UserLogin.class);
		            		intent.putExtra("cart", "");
		            		startActivity(intent); 
						}	 
						finish();
					}
			    });
				
				LinearLayout menu4 = (LinearLayout)contentView.findViewById(R.id.menu4);
				menu4.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),CatalogueActivity.class);
						startActivity(intent);
						finish();
					}
			    });
			}
        });
        
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().build();
		ImageLoader.getInstance().init(config);
		// pic1 is shown while loading, for an empty URI and on failure. RGB_565 uses half the
		// memory per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.pic1)
				.showImageForEmptyUri(R.drawable.pic1).showImageOnFail(R.drawable.pic1).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		this.type = this.getIntent().getStringExtra("type");
		this.shopid = this.getIntent().getStringExtra("shopid");
		// The launching intent must carry searchstr. All spaces are stripped before it is sent.
		this.searchstr = this.getIntent().getStringExtra("searchstr").replace(" ", "");
		
		addList();
    }
    
    /**
     * Each call shows a new progress dialog, sets a new adapter that refetches, and sets the click
     * listeners again.
     */
    public void addList(){
    	pBar = new Dialog(SearchResult_Big.this, R.style.dialog);
        pBar.setContentView(R.layout.progress);
        pBar.show();
        
    	GridView gridview = (GridView) findViewById(R.id.gridview1);
    	gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridViewAdapter(SearchResult_Big.this);
		gridview.setAdapter(adapter);
		 
		gridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				try {
					Intent intent;
					intent = new Intent(getApplicationContext(), ProductDetails.class);
					intent.putExtra("guid", adapter.getInfo(position).getString("Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		LinearLayout linearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1); 
		linearLayout1.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				ImageView iv_check1 = (ImageView)findViewById(R.id.img1);
				iv_check1.setVisibility(View.VISIBLE);
				ImageView iv_arrow1 = (ImageView)findViewById(R.id.arrow1);
				iv_arrow1.setVisibility(View.VISIBLE);
				
				ImageView iv_check2 = (ImageView)findViewById(R.id.img2);
				iv_check2.setVisibility(View.INVISIBLE);
				ImageView iv_arrow2 = (ImageView)findViewById(R.id.arrow2);
				iv_arrow2.setVisibility(View.INVISIBLE);
				
				ImageView iv_check3 = (ImageView)findViewById(R.id.img3);
				iv_check3.setVisibility(View.INVISIBLE);
				ImageView iv_arrow3 = (ImageView)findViewById(R.id.arrow3);
				iv_arrow3.setVisibility(View.INVISIBLE);	
				
				sorts = "SaleNumber"; 
				// isASC is shared by all three sort columns and starts false, so the first tap on
				// any column sorts ascending. Switching columns flips the previous state: after
				// ascending by sales, tapping price gives descending.
				if(isASC){
					isASC = false;
					iv_arrow1.setBackgroundResource(R.drawable.sort_down);
				}else{
					isASC = true;
					iv_arrow1.setBackgroundResource(R.drawable.sort_up);
				}
				addList();
			}
	    	
	    });
		
		LinearLayout linearLayout2 = (LinearLayout)findViewById(R.id.linearLayout2); 
		linearLayout2.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				ImageView iv_check1 = (ImageView)findViewById(R.id.img1);
				iv_check1.setVisibility(View.INVISIBLE);
				ImageView iv_arrow1 = (ImageView)findViewById(R.id.arrow1);
				iv_arrow1.setVisibility(View.INVISIBLE);
				
				ImageView iv_check2 = (ImageView)findViewById(R.id.img2);
				iv_check2.setVisibility(View.VISIBLE);
				ImageView iv_arrow2 = (ImageView)findViewById(R.id.arrow2);
				iv_arrow2.setVisibility(View.VISIBLE);
				
				ImageView iv_check3 = (ImageView)findViewById(R.id.img3);
				iv_check3.setVisibility(View.INVISIBLE);
				ImageView iv_arrow3 = (ImageView)findViewById(R.id.arrow3);
				iv_arrow3.setVisibility(View.INVISIBLE);	
				
				sorts = "Price"; 
				if(isASC){
					isASC = false;
					iv_arrow2.setBackgroundResource(R.drawable.sort_down);
				}else{
					isASC = true;
					iv_arrow2.setBackgroundResource(R.drawable.sort_up);
				}
				addList();
			}
	    	
	    });
		
		LinearLayout linearLayout3 = (LinearLayout)findViewById(R.id.linearLayout3); 
		linearLayout3.setOnClickListener(new OnClickListener(){

			public void onClick(View arg0) {
				ImageView iv_check1 = (ImageView)findViewById(R.id.img1);
				iv_check1.setVisibility(View.INVISIBLE);
				ImageView iv_arrow1 = (ImageView)findViewById(R.id.arrow1);
				iv_arrow1.setVisibility(View.INVISIBLE);
				
				ImageView iv_check2 = (ImageView)findViewById(R.id.img2);
				iv_check2.setVisibility(View.INVISIBLE);
				ImageView iv_arrow2 = (ImageView)findViewById(R.id.arrow2);
				iv_arrow2.setVisibility(View.INVISIBLE);
				
				ImageView iv_check3 = (ImageView)findViewById(R.id.img3);
				iv_check3.setVisibility(View.VISIBLE);
				ImageView iv_arrow3 = (ImageView)findViewById(R.id.arrow3);
				iv_arrow3.setVisibility(View.VISIBLE);	
				
				sorts = "ModifyTime"; 
				if(isASC){
					isASC = false;
					iv_arrow3.setBackgroundResource(R.drawable.sort_down);
				}else{
					isASC = true;
					iv_arrow3.setBackgroundResource(R.drawable.sort_up);
				}
				addList();
			}
	    	
	    });

		LinearLayout linearLayout4 = (LinearLayout)findViewById(R.id.linearLayout4); 
		linearLayout4.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Restarts this screen as a plain search, whatever the current type, using the
				// original searchstr with spaces removed.
				Intent intent = new Intent(getApplicationContext(), SearchResult_Big.class);
				intent.putExtra("type", "search");
				intent.putExtra("shopid", shopid);
				intent.putExtra("searchstr", getIntent().getStringExtra("searchstr").replace(" ", ""));
				startActivity(intent);
				finish();
			}
	    	
	    });
	}
    
    @Override
    public void onBackPressed() {
		// Gives the caller the same result code 1 as the back button in the layout.
		setResult(1,getIntent());
		SearchResult_Big.this.finish(); 
		super.onBackPressed();
    }
    
    public class GridViewAdapter extends BaseAdapter {
    	private JSONArray productList = new JSONArray();
    	
		public GridViewAdapter(Context context) {
			// Every adapter starts its own fetch, so each addList call makes one network request.
			new Thread() {
				public void run() {// 在独立的线程中执行获取数据的动作
					try { 
						// sorts and isASC are read once, when the adapter is built, so each
						// addList call fetches with the sort chosen just before it.
						StringBuffer s = httpget.getArray("/api/product/"+type+"/-1?sorts="+sorts+"&isASC="+String.valueOf(isASC)+"&pageIndex=1&pageCount=300"+shopid+"&name="+HttpConn.encodeParam(searchstr));
						JSONObject jsonobj = new JSONObject(s.toString());
						final JSONArray data = jsonobj.getJSONArray("Data");
						// This message is queued on the main thread behind the runOnUiThread post,
						// so productList is already swapped when what 1 calls
						// notifyDataSetChanged.
						runOnUiThread(new Runnable() {
							public void run() {
								productList = data;// 列表的数据只在界面线程里换
							}
						});
						// For an empty result, what 2 swaps the grid for the empty view and what 1
						// then still dismisses the progress dialog.
						if(data.length()==0){
							Message msg= Message.obtain();
							msg.what = 2;
							handler.sendMessage(msg);
						}
						Message msg= Message.obtain();
						msg.what = 1;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						handler.sendEmptyMessage(2);// 按没有结果显示, 并关掉进度框
						handler.sendEmptyMessage(1);
						e.printStackTrace();
					}
				}
			}.start();
		}  

		/**
		 * Returns null when the position has no entry in productList.
		 */
		public JSONObject getInfo(int position){
			JSONObject j = null;
			try {
				j = productList.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return j;
		}

		public int getCount() {
			return productList.length();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
	
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.main_item2, parent, false);
				TextView text2 = (TextView)convertView.findViewById(R.id.text2);
				TextView text3 = (TextView)convertView.findViewById(R.id.text3);
			}
			
			try {
				TextView text2 = (TextView)convertView.findViewById(R.id.text2);	
				TextView text3 = (TextView)convertView.findViewById(R.id.text3);	
				text2.setText(productList.getJSONObject(position).getString("Name"));
				// The price always has two decimals: 12.5 shows as "￥12.50".
				text3.setText("￥" + new DecimalFormat("0.00").format(productList.getJSONObject(position).getDouble("ShopPrice")));
				
				final ImageView imageview = (ImageView) convertView.findViewById(R.id.img);		
		        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		        // When isdown_img is true, no image is requested for this cell.
		        boolean isdown_img = sp.getBoolean("isdown_img", false);
		        if(!isdown_img){
		    		try {
		    			ImageLoader.getInstance().displayImage(productList.getJSONObject(position).getString("OriginalImage"), imageview, options);
		    		} catch (JSONException e) {
		    			e.printStackTrace();
		    		}
		        }			
			} catch (JSONException e) {
				e.printStackTrace();
			}				
			return convertView;
		}
	}  
}
