package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;
import com.jalririx.app.com.groupfly.util.MyImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetails extends Activity {
	private String shopid;
	private HttpConn httpget = new HttpConn();
	private JSONObject shop;
	private GridViewAdapter adapter1;
	private GridViewAdapter adapter2;
	private Dialog pBar;
	private String name;
	/**
	 * This starts as true so the collect button does nothing until the check result (what 11)
	 * arrives and sets the real state.
	 */
	private Boolean isCollected = true;
	private String allnum, newgoods, youhui, sellid;
	private ViewPager pager;
	private ArrayList<String> urlList = new ArrayList<String>(); //显示的主图列表
	private Myadapter adapter;
	private DisplayImageOptions options;
	private String[] url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.copyshop_details);
		shopid = getIntent().getStringExtra("shopid");
		
		SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		name = pres.getString("name", "");
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().build();
        ImageLoader.getInstance().init(config);
        // The same placeholder is used while loading, for an empty URL and on failure. RGB_565
        // uses 2 bytes per pixel instead of 4.
        options=new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY).showImageOnLoading(R.drawable.pic1).showImageForEmptyUri(R.drawable.pic1).showImageOnFail(R.drawable.pic1).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        getData();
		// adapter1 and adapter2 are created in addData, which runs here on the main thread. Codes
		// 3 and 5 therefore always find them set.
		initLayout();
		addData();
		getDatanew();
		getDatayh();
		getDatashop();
		// The threads above report through the handler, which runs on the main thread only after
		// onCreate returns. So pager is set before case 12 or 13 reads it.
		pager = (ViewPager)findViewById(R.id.gallerya); 
		new Thread(){
			public void run() {
				// A "return" of "true" marks the shop as already collected (handled as what 11).
				StringBuffer result = httpget.getArray("/api/Shopcollect/Check?memLoginID="+name+"&shopid="+shopid);
				try {
					Message msg=Message.obtain();
					msg.obj = new JSONObject(result.toString()).getString("return");
					msg.what=11;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	private void getDatashop() {
		new Thread() {
		    public void run() {
		    	StringBuffer result = httpget.getArray("/api/shopsinfo/" + shopid);
		    	Logger.d("http://api.shop.example/api/shopsinfo/"+shopid);
		    	try {
		    		Message msg=Message.obtain();  
		    		shop = new JSONObject(result.toString()).getJSONObject("Shop");
		    		msg.what = 8;
		    		handler.sendMessage(msg);
		    	} catch (JSONException e) {
		    		e.printStackTrace();
		    	}
		    }
		}.start();
	}
	private void getDatayh() {
        new Thread() {
            public void run() {
            	StringBuffer resultyh = httpget.getArray("/api/product1/type/?type=4&select=1&sorts=ModifyTime&isASC=true&pageIndex=1&pageCount=6&shopid="+shopid);
            	try {
                    youhui = new JSONObject(resultyh.toString()).getString("Count");
                    Message msg=Message.obtain();  
                    msg.obj = youhui;
                    msg.what = 7;
                    handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				} 
            }
        }.start();
    }
	private void getDatanew() {
        new Thread() {
            public void run() {
            	StringBuffer resultnew = httpget.getArray("/api/product1/type/?type=1&select=1&sorts=ModifyTime&isASC=true&pageIndex=1&pageCount=6&shopid="+shopid);
            	try {
                    newgoods = new JSONObject(resultnew.toString()).getString("Count");
                    Message msg=Message.obtain();  
                    msg.obj = newgoods;
                    msg.what = 6;
                    handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				} 
            }
        }.start();
    }
    public void getData() {
        pBar = new Dialog(this, R.style.dialog);   
		pBar.setContentView(R.layout.progress);   
		// Codes 1, 8 and 4 dismiss this dialog. The first of the count or shop-info replies to
		// arrive closes it.
		pBar.show(); 
        new Thread() {
            public void run() {
            	StringBuffer result = httpget.getArray("/api/product/list/-1?sorts=SaleNumber&isASC=true&pageIndex=1&pageCount=1&shopid="+shopid+"&name=");
            	try {
                    allnum = new JSONObject(result.toString()).getString("Count");
                    Message msg=Message.obtain();  
                    msg.obj = allnum;
                    msg.what = 1;
                    handler.sendMessage(msg);
                    // The count is sent before sellid is read. When Data is empty,
                    // getJSONObject(0) throws and is caught, but the count has already gone out
                    // and the progress dialog still closes.
                    sellid = new JSONObject(result.toString()).getJSONArray("Data").getJSONObject(0).getString("MemLoginID");
				} catch (JSONException e) {
					e.printStackTrace();
				} 
            }
        }.start();
        
       
        new Thread() {
            public void run() {
            	// The login name from preferences is sent here as CityDomainName, the same value
            	// used as memLoginID elsewhere.
            	StringBuffer result = httpget.getArray("/api/ShopGGlistNew/"+shopid+"/0?CityDomainName="+name);
            	JSONArray ImageList;
            	try {
					ImageList = new JSONObject(result.toString()).getJSONArray("ImageList");
					url = new String[ImageList.length()];
					for (int i = 0; i < ImageList.length(); i++) {
						url[i] = ImageList.getJSONObject(i).getString("Value");
					}
					handler.sendEmptyMessage(13);
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        }.start();
        
        
    }
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pBar.dismiss();
				((TextView) findViewById(R.id.all)).setText(msg.obj.toString());
				// The carousel starts only once the product count (what 1) arrives. Case 12 then
				// reposts the same runnable every 5 seconds, so only one loop runs per count
				// message.
				handler.postDelayed(run, 5000);//每五秒执行一次runnable.
				break;
			case 3:
				adapter1.notifyDataSetChanged();
				break;
			case 4:
				pBar.dismiss();
				((Button) findViewById(R.id.but_colshop)).setText("已收藏");
				((Button) findViewById(R.id.but_colshop))
						.setBackgroundResource(R.drawable.shopmaingray_on);
				// Any reply marks the shop as collected. Only "200" shows the success toast; every
				// other value shows the already-collected toast.
				if (msg.obj.toString().equals("200")) {
					Toast toast = Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), "已收藏", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				break;
			case 5:
				adapter2.notifyDataSetChanged();
				break;
			case 6:
				((TextView) findViewById(R.id.newgoods)).setText(msg.obj.toString());
				break;
			case 7:
				((TextView) findViewById(R.id.youhui)).setText(msg.obj.toString());
				break;
			case 8:
				pBar.dismiss();
				addShopData();
				break;
			case 9:
				((ImageView) findViewById(R.id.imageView1)).setImageBitmap((Bitmap)msg.obj);
				break;
			case 10:
				((ImageView) findViewById(R.id.imageView2)).setImageBitmap((Bitmap)msg.obj);
				break;
			case 11:
				if(msg.obj.toString().equals("true")){
					((Button) findViewById(R.id.but_colshop)).setText("已收藏");
					((Button) findViewById(R.id.but_colshop)).setBackgroundResource(R.drawable.shopmaingray_on);
					isCollected = true;
				} else {
					((Button) findViewById(R.id.but_colshop)).setText("收藏");
					isCollected = false;
				}
				break;
			case 12:
					if(urlList.size()>0){
						// Advancing wraps at the last page. With 3 URLs and page 2 showing, the
						// next tick goes back to page 0. An empty list stops the loop because
						// nothing is reposted.
						if(pager.getCurrentItem() >= urlList.size() - 1){
							pager.setCurrentItem(0);
						}else{
							pager.setCurrentItem(pager.getCurrentItem()+1);
						}
						handler.postDelayed(run, 5000);//再次执行自己
					}
				break;
			case 13:
				if(url.length > 0){
					for (int i = 0; i < url.length; i++) {
						ImageView img = new ImageView(getApplicationContext());
						img.setScaleType(ScaleType.FIT_XY);
						// urlList is empty on the first pass, so adding at i appends in server
						// order.
						urlList.add(i, url[i]);
					}
					// The adapter keeps this same list object rather than a copy.
					adapter = new Myadapter(urlList, getApplicationContext());
					pager.setAdapter(adapter); 
					
					// All pages are kept alive, so the pager does not destroy and reload banner
					// images while it cycles.
					pager.setOffscreenPageLimit(urlList.size());
				}else{
					// With no banner images, a fixed background is shown and no carousel tick does
					// anything.
					pager.setBackgroundResource(R.drawable.shop_detail_bg2);
				}
				break;
			}
			super.handleMessage(msg);
        }
    };
    @Override
    protected void onDestroy() {
        // This removes every pending message and the carousel runnable, so the 5-second loop
        // cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);// 离开店铺后不再轮播
        super.onDestroy();
    }
    private Runnable run = new Runnable() {
    	public void run() {
    			Message msg=handler.obtainMessage();  
    			// Switching to code 12 through the handler keeps the page change on the main
    			// thread.
    			msg.what=12;  
    			handler.sendMessage(msg);
    		}
    };
	private void addShopData() {
		try {
			((TextView) findViewById(R.id.textView1)).setText(shop.getString("ShopName"));
			sellid = shop.getString("MemLoginID");// 没有商品的店铺也知道店主
			((TextView) findViewById(R.id.textView2))
					.setText("好评率："+new DecimalFormat("0.00").format(shop.getDouble("HaoPingLV"))+"%");
			getBanner(shop.getString("Banner"));
			getPic(shop.getString("Pic"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	public void addData() {
		((RelativeLayout)findViewById(R.id.lsearch)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(),SearchActivity.class);
				// The search screens get shopid as a ready query fragment ("&shopid=..."). The
				// goods and info screens get the bare id.
				it.putExtra("shopid", "&shopid="+shopid);
				startActivity(it);
			}
		});
		((LinearLayout)findViewById(R.id.allnew)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
				it.putExtra("type", "1");
				it.putExtra("shopid", shopid);
				it.putExtra("title", "新品上架");
				startActivity(it);
			}
		});
		((LinearLayout)findViewById(R.id.allyouhui)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
				it.putExtra("type", "4");
				it.putExtra("shopid", shopid);
				it.putExtra("title", "精品推荐");
				startActivity(it);
			}
		});
		((Button)findViewById(R.id.but_tolshop)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ShopInfo.class);
				intent.putExtra("shopid", shopid);
				intent.putExtra("allnum", allnum);
				intent.putExtra("newgoods", newgoods);
				intent.putExtra("youhui", youhui);
				startActivity(intent);
				
			}
		});
		((Button)findViewById(R.id.allbtn)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SearchResult_Big.class);
				intent.putExtra("type", "list");
	        	intent.putExtra("shopid", "&shopid="+shopid);
	        	intent.putExtra("searchstr", "");
	        	intent.putExtra("logo", "2");
	        	startActivity(intent);
				
			}
		});
		((LinearLayout)findViewById(R.id.allnum)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), SearchResult_Big.class);
				intent.putExtra("type", "list");
	        	intent.putExtra("shopid", "&shopid="+shopid);
	        	intent.putExtra("searchstr", "");
	        	intent.putExtra("logo", "2");
	        	startActivity(intent);
				
			}
		});
		((Button)findViewById(R.id.but_colshop)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is re-read on every tap so a login made after this screen opened is
				// used.
				name = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("name", "");
				// The flag is set to true before the request so repeated taps do not send
				// duplicates. It is set back to false only on a parse failure or when the user is
				// not logged in. After the own-shop toast it stays true, so later taps do nothing.
				if(isCollected==false) {
					isCollected = true;
					// sellid comes from the first product or from shop info. Until one of them
					// arrives it is null and this comparison is false.
					if(name.equals(sellid)){
						Toast.makeText(getApplicationContext(), "不能收藏自家店铺", Toast.LENGTH_SHORT).show();
					} else {
						pBar.show();
						new Thread() {
							public void run() {
								SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
								boolean islogin = pres.getBoolean("islogin", false);
								if(islogin) {
									StringBuffer result = httpget.getArray("/api/Shopcollect/Add?memLoginID="+name+"&shopid="+shopid);
						        	try {
										Message msg = Message.obtain();
										msg.obj = new JSONObject(result.toString()).getString("return");
			                            msg.what = 4;
			                            handler.sendMessage(msg);
									} catch (JSONException e) {
										isCollected = false;// 可以再点收藏
										pBar.dismiss();
										e.printStackTrace();
									}
								} else {
									isCollected = false;
									pBar.dismiss();
									startActivity(new Intent(getApplicationContext(),UserLogin.class));
								}
							}
						}.start();
					}
				}
			}
		});

		((LinearLayout)findViewById(R.id.more1)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
				it.putExtra("type", "4");
				it.putExtra("shopid", shopid);
				it.putExtra("title", "推荐商品");
				startActivity(it);
			}
		});
		GridView gridview1 = (GridView) findViewById(R.id.gridview1);//推荐
		gridview1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Type 4 is the recommended list and notifies with code 3.
		adapter1 = new GridViewAdapter(4);
		gridview1.setAdapter(adapter1);
		gridview1.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent = new Intent(getApplicationContext(),ProductDetails.class);
					intent.putExtra("guid", adapter1.getInfo(position).getString("Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		((LinearLayout)findViewById(R.id.more2)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getApplicationContext(), NewGoodsActivity2.class);
				it.putExtra("type", "1");
				it.putExtra("shopid", shopid);
				it.putExtra("title", "新品上架");
				startActivity(it);
			}
		});
		GridView gridview2 = (GridView) findViewById(R.id.gridview2);//新品
		gridview2.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Type 1 is the new-goods list and notifies with code 5.
		adapter2 = new GridViewAdapter(1);
		gridview2.setAdapter(adapter2);
		gridview2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					Intent intent = new Intent(getApplicationContext(),ProductDetails.class);
					intent.putExtra("guid", adapter2.getInfo(position).getString("Guid"));
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	class GridViewAdapter extends BaseAdapter {
		/**
		 * This holds only null entries, one per product. It exists to give getCount its size.
		 */
		private ArrayList<Bitmap> bm = new ArrayList<Bitmap>();
		private JSONArray productList = new JSONArray();
		public GridViewAdapter(final int type) {
			new Thread() {
				public void run() {
					StringBuffer result = httpget.getArray("/api/product1/type/?type="+type+"&select=1&sorts=ModifyTime&isASC=true&pageIndex=1&pageCount=6&shopid="+shopid);
					try {
						final JSONArray data = new JSONObject(result.toString()).getJSONArray("Data");
						// The new list and the null placeholders are posted to the UI thread
						// before the notify message is sent. Both land on the main looper in
						// order, so the swap runs before notifyDataSetChanged.
						runOnUiThread(new Runnable() {
							public void run() {// 列表的数据只在界面线程里换
								productList = data;
								final int len = productList.length();
								for (int i = 0; i < len; i++) {
									bm.add(null);
								}
							}
						});
						Message message = Message.obtain();
						// Only types 4 and 1 get a handled code (3 for the recommended grid, 5 for
						// the new-goods grid). Any other type sends what 0, which the handler
						// ignores.
						if(type == 4 ){
							message.what = 3;
						}
						if(type == 1 ){
							message.what = 5;
						}
						handler.sendMessage(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		public JSONObject getInfo(int position) {
			// Returns null when the position has no entry. The click handlers then fail on
			// getString.
			JSONObject result = null;
			try {
				result = productList.getJSONObject(position);
			} catch(JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		public int getCount() {
			// The count comes from the placeholder list, so it stays 0 until the data has been
			// swapped in on the UI thread.
			return bm.size();
		}
		public Object getItem(int position) {
			return position;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.main_item2, parent, false);
			}
			try {
				TextView text2 = (TextView) convertView.findViewById(R.id.text2);
				TextView text3 = (TextView) convertView.findViewById(R.id.text3);
				text2.setText(productList.getJSONObject(position).getString("Name"));
				text3.setText("￥"+ new DecimalFormat("0.00").format(productList.getJSONObject(position).getDouble("ShopPrice")));
				ImageView imageview = (ImageView) convertView.findViewById(R.id.img);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				boolean isdown_img = preferences.getBoolean("isdown_img", false);
				// The preference isdown_img set to true skips product images entirely. The text
				// fields are still filled.
				if(!isdown_img) {
					ImageLoader.getInstance().displayImage(productList.getJSONObject(position).getString("OriginalImage"), imageview,options);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
	public void getBanner(final String path) {
		new Thread() {
			public void run() {
				Bitmap temp = httpget.getImage(path);
				if (temp != null) {
					float width = temp.getWidth();
					float height = temp.getHeight();
					
					Matrix matrix = new Matrix();
					// Both axes scale to 100 pixels whatever the source shape. For example,
					// 400x200 uses factors 0.25 and 0.5 and gives 100x100.
					float scalew = 100 / width;
					float scaleh = 100 / height;
					matrix.postScale(scalew, scaleh);

					Bitmap bitmap = Bitmap.createBitmap(temp, 0, 0, (int)width, (int)height, matrix, true);
					Message msg = Message.obtain();
					msg.what = 9;
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	public void getPic(final String path) {
		new Thread() {
			public void run() {
				Bitmap temp = httpget.getImage(path);
				if (temp != null) {
					float width = temp.getWidth();
					float height = temp.getHeight();
					
					Matrix matrix = new Matrix();
					// This doubles both sides. For example, 80x60 becomes 160x120.
					float scalew = 2;
					float scaleh = 2;
					matrix.postScale(scalew, scaleh);

					Bitmap bitmap = Bitmap.createBitmap(temp, 0, 0, (int)width, (int)height, matrix, true);
					Message msg = Message.obtain();
					msg.what = 10;
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	private void initLayout() {
		((LinearLayout) findViewById(R.id.back)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopDetails.this.finish();
			}
		});
		((LinearLayout)findViewById(R.id.more)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_short,null);   
				PopupWindow window = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);   
				window.setBackgroundDrawable(new BitmapDrawable());   
				window.setFocusable(true);   
				Rect frame = new Rect();
				ShopDetails.this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
				// This is 50 dp in pixels minus 5 pixels. At density 2.0 it gives 95, so the menu
				// sits 95 px below the top of the visible frame.
				int barheight = (int) (50 * ShopDetails.this.getResources()
						.getDisplayMetrics().density - 5);
				int width = ShopDetails.this.getWindowManager()
						.getDefaultDisplay().getWidth();
				LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
				// The menu must be measured before getMeasuredWidth returns a non-zero width for
				// centring.
				view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
				int layoutWidth = linearLayout.getMeasuredWidth();
				// The x offset centres the menu. On a 1080 px screen with a 400 px menu it is
				// (1080 - 400) / 2 = 340.
				window.showAtLocation((View) findViewById(R.id.shop_details),
						Gravity.TOP, (width - layoutWidth) / 2, frame.top + barheight);
				((LinearLayout) view.findViewById(R.id.menu1))
						.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								com.jalririx.app.wxapi.MainActivity.class));
						ShopDetails.this.finish();
					}
						});
				((LinearLayout) view.findViewById(R.id.menu2))
						.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = pres.getBoolean("islogin", false);
						if(islogin){
							startActivity(new Intent(getApplicationContext(),
									MallActivity.class));
						} else {
							Intent intent = new Intent(getApplicationContext(),UserLogin.class);
							intent.putExtra("mall", "");
							startActivity(intent);
						}
						ShopDetails.this.finish();
					}
						});
				((LinearLayout) view.findViewById(R.id.menu3))
						.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						boolean islogin = pres.getBoolean("islogin", false);
						if(islogin){
							startActivity(new Intent(getApplicationContext(),
									CartActivity2.class));
						} else { 
							Intent intent = new Intent(getApplicationContext(),UserLogin.class);
							intent.putExtra("cart", "");
							startActivity(intent);
						}
						ShopDetails.this.finish();
					}
						});
				((LinearLayout) view.findViewById(R.id.menu4))
						.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
						ShopDetails.this.finish();
					}
						});
			
			}
		});
	}
	class Myadapter extends PagerAdapter {
    	private List<String> urlList;
    	private Context context;
		public Myadapter(List<String> urlList, Context context) {
			this.urlList = urlList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return urlList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// An empty string is returned only when the list is empty. getCount is 0 in that case,
			// so the pager does not ask for a page.
			Object o = "";
			if (urlList.size()>0) {
				View v = inflater.inflate(R.layout.img_zoom2, container, false);
				o = v;
				ImageView img = (ImageView) v.findViewById(R.id.img);
				img.setScaleType(ScaleType.CENTER_CROP);
				// The modulo keeps the index inside the list even if position reaches the size.
				MyImageLoader.loadImg(urlList.get(position%urlList.size()), img, context);
				container.addView(v);
			}
			return o;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(container.getChildAt(position));
		}
    }
}
