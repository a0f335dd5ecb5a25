package com.jalririx.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.ImplementDao;
import com.jalririx.app.com.groupfly.util.CallBack;
import com.jalririx.app.com.groupfly.util.HttpClient;
import com.jalririx.app.entry.ReturnBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one order, fetched by the ordernum extra, and offers the actions its status and refund
 * state allow. Finishing with result 1 passes that code to the caller.
 */
public class OrderInfo extends Activity {
	private HttpConn httpget = new HttpConn();
	private JSONObject jsonObject;
	private JSONArray ProductList;
	private int index;
	private int orderStatus;
	private MyAdapter adapter;
	private String guid;
	private String name;
	private Dialog pBar;

	private String RefundStatus;
	private String RefundType;
	private String OrderNumber; // 订单号
	private ImplementDao database = new ImplementDao(OrderInfo.this);
	private Double ProductPrice = 0.0;
	private Boolean toPay = true;
	private int IsBuyComment;
	private ArrayList<Map<String, String>> PaymentList;
	private String PayPW;
	private String password;
	private String url;

	/**
	 * Created on the main thread during field setup, so handleMessage runs there. Worker threads
	 * only send codes: 1 order loaded, 2 cancel result with the server's return code in obj, 3 a
	 * product image is ready, 4 order load failed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pBar.dismiss();
				initLayout();
				break;
			case 2:
				// Only "200" counts as cancelled. The worker sends "" when the reply cannot be
				// parsed, which lands in the failure branch.
				if (msg.obj.equals("200")) {
					Toast.makeText(getApplicationContext(), "取消成功",
							Toast.LENGTH_SHORT).show();
					// Result code 1 goes back to the opening screen; onActivityResult forwards the
					// same code from child screens.
					setResult(1, getIntent());
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "取消失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				adapter.notifyDataSetChanged();
				break;
			case 4:// 订单没能取到
				pBar.dismiss();
				Toast.makeText(getApplicationContext(), "订单加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_info);

		PayPW = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getString(
						"PayPW", "");
		name = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext()).getString(
						"name", "");
		((LinearLayout) findViewById(R.id.back))
				.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						finish();
					}
				});
		((LinearLayout) findViewById(R.id.more))
				.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						View view = LayoutInflater.from(
								getApplicationContext()).inflate(
								R.layout.window_short, null);
						final PopupWindow window = new PopupWindow(view,
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						// A background drawable together with focus lets a tap outside or the back
						// key close the popup.
						window.setBackgroundDrawable(new BitmapDrawable());
						window.setFocusable(true);
						// 菜单位置：可见区域顶部再下移标题栏高度
						Rect frame = new Rect();
						getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(frame);
						// 50 dp less 5 px, truncated to int, e.g. density 2.0 gives 95 px. Added
						// to frame.top, this places the menu just under the title bar.
						int titleBarHeight = 50;
						titleBarHeight = (int) (titleBarHeight
								* getResources().getDisplayMetrics().density - 5);

						int width = getWindowManager().getDefaultDisplay()
								.getWidth();
						// The popup has not been laid out yet, so it is measured first to get its
						// width for centring: a 1080 px screen and a 400 px menu give x = 340.
						view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);// 先量出菜单的宽度
						int measuredWidth = ((LinearLayout) view.findViewById(R.id.linearLayout))
								.getMeasuredWidth();
						window.showAtLocation((View) findViewById(R.id.order_info),
								Gravity.TOP, (width - measuredWidth) / 2,
								titleBarHeight + frame.top);
						((LinearLayout) view.findViewById(R.id.menu1))
								.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {

										Intent intent = new Intent(
												getApplicationContext(),
												com.jalririx.app.wxapi.MainActivity.class);
										startActivity(intent);
										finish();

									}
								});
						((LinearLayout) view.findViewById(R.id.menu2))
								.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {
										// Menus 2 and 3 send a logged-out user to UserLogin with
										// an empty "mall" or "cart" extra. Every menu choice
										// finishes this screen.
										boolean islogin = PreferenceManager
												.getDefaultSharedPreferences(
														getApplicationContext())
												.getBoolean("islogin", false);
										if (islogin) {
											Intent intent = new Intent(
													getApplicationContext(),
													MallActivity.class);
											startActivity(intent);
										} else {
											Intent intent = new Intent(
													getApplicationContext(),
													UserLogin.class);
											intent.putExtra("mall", "");
											startActivity(intent);
										}
										finish();
									}
								});
						((LinearLayout) view.findViewById(R.id.menu3))
								.setOnClickListener(new OnClickListener() {

									public void onClick(View v) {
										boolean islogin = PreferenceManager
												.getDefaultSharedPreferences(
														getApplicationContext())
												.getBoolean("islogin", false);
										if (islogin) {
											Intent intent = new Intent(
													getApplicationContext(),
													CartActivity2.class);
											startActivity(intent);
										} else {
											Intent intent = new Intent(
													getApplicationContext(),
													UserLogin.class);
											intent.putExtra("cart", "");
											startActivity(intent);
										}
										finish();
									}
								});
						((LinearLayout) view.findViewById(R.id.menu4))
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												getApplicationContext(),
												CatalogueActivity.class);
										startActivity(intent);
										finish();
									}
								});
					}
				});
		addData();
	}

	public void addData() {
		pBar = new Dialog(OrderInfo.this, R.style.dialog);
		pBar.setContentView(R.layout.progress);
		pBar.show();
		// The request runs off the main thread; results reach the views only through handler.
		new Thread() {
			public void run() {
				StringBuffer str = httpget
						.getArray("/api/order/"
								+ OrderInfo.this.getIntent().getStringExtra(
										"ordernum"));

				try {
					// The reply must hold an "Orderinfo" object with a "ProductList" array. If
					// either is missing, the JSONException path sends 4, which closes the progress
					// dialog and shows 订单加载失败.
					jsonObject = new JSONObject(str.toString())
							.getJSONObject("Orderinfo");
					ProductList = jsonObject.getJSONArray("ProductList");
					for (int i = 0; i < ProductList.length(); i++) {
						ProductPrice = ProductPrice
								+ ProductList.getJSONObject(i).getDouble(
										"ShopPrice")
								* ProductList.getJSONObject(i).getDouble(
										"BuyNumber");
					}
					// Sent only after jsonObject and ProductList are both set, because initLayout
					// and MyAdapter read them.
					Message msg = Message.obtain();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(4);
					e.printStackTrace();
				}
			}
		}.start();

	}

	public void deleteOrder() {
		url = "http://api.shop.example" + "/api/BuyDeleteOrder/"
				+ "?OrderNumber="
				+ getIntent().getStringExtra("ordernum");

		HttpClient.get(this, url, new CallBack<ReturnBean>() {

			@Override
			public void onSuccess(final ReturnBean result) {
				if (result != null) {
					// "202" means deleted and closes the screen, "404" means not deleted. Any
					// other code gets a generic toast, and a null result shows nothing.
					if("202".equals(result.getReturnX())){
						Toast.makeText(OrderInfo.this, "订单删除成功", Toast.LENGTH_SHORT).show();
						finish();
					}else if("404".equals(result.getReturnX())){
						Toast.makeText(OrderInfo.this, "订单删除失败", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(OrderInfo.this, "操作失误", Toast.LENGTH_SHORT).show();
					}
				}
			}

		});
	}

	// 加载界面
	public void initLayout() {
		// 订单状态是否显示，并控制相应布局
		try {
			TextView status = (TextView) findViewById(R.id.status);
			orderStatus = Integer.parseInt(jsonObject.getString("OderStatus"));

			IsBuyComment = Integer.parseInt(jsonObject
					.getString("IsBuyComment"));
			RefundStatus = jsonObject.getString("RefundStatus");
			RefundType = jsonObject.getString("RefundType");
			// Each status decides which of the shared buttons (pay, close, delete_order) show and
			// what they do. The same close button cancels in status 0, requests a return in status
			// 2 and opens logistics in status 3. Values outside 0 to 6 leave the status text and
			// buttons as the layout sets them.
			switch (orderStatus) {
			case 0:
				status.setText("等待买家付款");
				delOrPay();
				break;
			case 1:
				status.setText("等待卖家发货");
				RefundMoney();
				break;

			case 2:
				status.setText("等待买家确认收货");
				RefundGoods();
				receiveGoods();
				break;
			case 3:
				status.setText("交易成功");
				MyEvaluation();
				break;
			case 4:
				status.setText("订单关闭");
				((LinearLayout) findViewById(R.id.linearLayout1))
						.setVisibility(View.VISIBLE);

				findViewById(R.id.delete_order).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.delete_order))
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								deleteOrder();
							}
						});
				break;

			case 5:
				status.setText("卖家关闭订单");
				RefundMoney();
				break;
			case 6:
				status.setText("买家关闭订单");
				((LinearLayout) findViewById(R.id.linearLayout1))
						.setVisibility(View.VISIBLE);
				findViewById(R.id.delete_order).setVisibility(View.VISIBLE);
				((Button) findViewById(R.id.delete_order))
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								deleteOrder();
							}
						});
				break;
			}

		} catch (NumberFormatException e1) {
			// A failed parse skips the rest of the switch, but the list and the fields below are
			// still filled.
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// 商品信息列表
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new MyAdapter();
		listview.setAdapter(adapter);

		// 赋值
		try {
			if (!jsonObject.getString("PaymentName").equals(null))
				((TextView) findViewById(R.id.address_address)).setText("收货地址："
						+ jsonObject.getString("Address"));
			((TextView) findViewById(R.id.address_mem)).setText("收货人："
					+ jsonObject.getString("Name"));
			((TextView) findViewById(R.id.address_mobile)).setText("电话："
					+ jsonObject.getString("Mobile"));
			((TextView) findViewById(R.id.address_Postalcode)).setText("邮编："
					+ jsonObject.getString("Postalcode"));
			((TextView) findViewById(R.id.shop_name)).setText("店名："
					+ jsonObject.getString("ShopName"));
			((TextView) findViewById(R.id.order_pay)).setText("支付方式："
					+ jsonObject.getString("PaymentName"));
			((TextView) findViewById(R.id.sales)).setText("卖家："
					+ jsonObject.getString("ShopID"));
			((TextView) findViewById(R.id.tele)).setText("电话："
					+ jsonObject.getString("shopPhone"));

			((TextView) findViewById(R.id.order_number)).setText("订单号："
					+ jsonObject.getString("OrderNumber"));
			((TextView) findViewById(R.id.order_time)).setText("订单时间："
					+ jsonObject.getString("CreateTime").replace("/", "-"));
			((TextView) findViewById(R.id.order_payment)).setText("支付方式："
					+ jsonObject.getString("PaymentName"));
			((TextView) findViewById(R.id.order_words)).setText("订单留言："
					+ jsonObject.getString("ClientToSellerMsg"));

			Double price = 0.0;
			price = jsonObject.getDouble("ShouldPayPrice");
			// BigDecimal compareTo ignores scale, so 0.0 counts as zero. When nothing is left to
			// pay, the amount already paid is shown instead, e.g. ShouldPayPrice 0 and
			// AlreadPayPrice 58.5 show "实付款：￥58.50".
			BigDecimal shouldPay = new BigDecimal(price);
			if (0 == shouldPay.compareTo(BigDecimal.ZERO)) {
				price = jsonObject.getDouble("AlreadPayPrice");
			}
			((TextView) findViewById(R.id.order_price)).setText("实付款："
					+ "￥"
					+ new java.text.DecimalFormat("0.00").format(price));

			double goodsPrice = 0;
			for (int i = 0; i < jsonObject.getJSONArray("ProductList").length(); i++) {
				goodsPrice = goodsPrice
						+ jsonObject.getJSONArray("ProductList")
								.getJSONObject(i).getDouble("ShopPrice")
						* jsonObject.getJSONArray("ProductList")
								.getJSONObject(i).getDouble("BuyNumber");
			}
			double goodsScale = jsonObject.getDouble("ProductPrice")
					- goodsPrice;

			((TextView) findViewById(R.id.order_ems))
					.setText("运费：￥"
							+ new java.text.DecimalFormat("0.00")
									.format(jsonObject
											.getDouble("DispatchPrice")));
			OrderNumber = jsonObject.getString("OrderNumber");
			guid = jsonObject.getString("Guid");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void delOrPay() {
		((Button) findViewById(R.id.close)).setVisibility(View.VISIBLE);

		try {

			// Payment names starting with 线下 get no pay button; the close button shows in every
			// case.
			if (!jsonObject.getString("PaymentName").startsWith("线下"))
				((Button) findViewById(R.id.pay)).setVisibility(View.VISIBLE);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		((Button) findViewById(R.id.close))
				.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {
						View view = LayoutInflater.from(
								getApplicationContext()).inflate(
								R.layout.del_order, null);
						view.getBackground().setAlpha(200);
						final PopupWindow window = new PopupWindow(view,
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						window.setBackgroundDrawable(new BitmapDrawable());
						window.setFocusable(true);
						window.showAtLocation(
								(View) findViewById(R.id.order_info),
								Gravity.BOTTOM, 0, 0);

		((Button) view.findViewById(R.id.ok))
		.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				window.dismiss();
				new Thread() {
					public void run() {
						// guid is set at the end of initLayout, which runs before this button can
						// be tapped.
						StringBuffer str = httpget.getArray("/api/order/OrderUpdate/"
								+ guid);

						try {
						
							Message msg = Message.obtain();
							msg.obj = new JSONObject(str.toString())
									.getString("return");
							msg.what = 2;
							handler.sendMessage(msg);
						} catch (JSONException e) {
							// obj is "" rather than null, so equals in the handler does not throw
							// and the failure toast shows.
							handler.sendMessage(handler.obtainMessage(2, ""));// 提示取消失败
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
		((Button) view.findViewById(R.id.no))
		.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
			}
		});

		((Button) findViewById(R.id.pay))
				.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {

						Intent intent = new Intent(OrderInfo.this,
								ModePayment.class);
						intent.putExtra("OrderNumber", OrderNumber);

						intent.putExtra("payNumber",
								((TextView) findViewById(R.id.order_price))
										.getText().toString().substring(5));
						startActivity(intent);
					}
				});

	}

	/**
	 * Sets the pay button to 确认收货. The braced block after the if has no else, so the button is
	 * shown and wired to ConfirmGoods in every case. The if only adds the 卖家拒绝退货 notice when
	 * RefundType is 0 and RefundStatus is 2.
	 */
	public void receiveGoods() {
		// 确认收货
		if ("0".equals(RefundType) && "2".equals(RefundStatus)) {
			((Button) findViewById(R.id.pay)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.pay)).setText("确认收货");
			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.refund_money)).setText("卖家拒绝退货");
			Log.d("OderStatus", "卖家拒绝退货");
		} {
			((Button) findViewById(R.id.pay)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.pay)).setText("确认收货");
			((Button) findViewById(R.id.pay))
					.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent(
									getApplicationContext(),
									ConfirmGoods.class);
							intent.putExtra(
									"price",
									((TextView) findViewById(R.id.order_price))
											.getText().toString()
											.substring(5));
							intent.putExtra("guid", guid);
							intent.putExtra("OrderNumber", OrderNumber);
							startActivityForResult(intent, 0);
						}
					});
		}

		Log.d("OderStatus", "receiveGoods()");
	}

	public void RefundGoods() {
		// 退货
		((Button) findViewById(R.id.close)).setVisibility(View.VISIBLE);
		// getString turns a JSON null into the text "null", so matching null + "" means no return
		// request exists yet; only then is the close button wired to ReturnMoney.
		if (RefundStatus.equals(null + "")) {
			((Button) findViewById(R.id.close)).setText("申请退货");
			((Button) findViewById(R.id.close))
					.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							try {
								Intent intent = new Intent(
										getApplicationContext(),
										ReturnMoney.class);
								intent.putExtra("OrderID",
										jsonObject.getString("Guid"));
								intent.putExtra("ShopID",
										jsonObject.getString("ShopID"));
								intent.putExtra(
										"BuyPrice",
										((TextView) findViewById(R.id.order_price))
												.getText().toString()
												.substring(5));
								startActivityForResult(intent, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					});
		} else if (RefundStatus.equals("0")) {

			((Button) findViewById(R.id.close)).setText("正在退货");
		} else if (RefundStatus.equals("2")) {
			((Button) findViewById(R.id.close)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.refund_money)).setText("卖家拒绝退货");
		}

		Log.d("OderStatus", "RefundGoods()");
	}

	/**
	 * For status 1 and 5, offers a refund request or shows the refund outcome, depending on
	 * RefundStatus and RefundType. Any RefundStatus not matched below falls back to offering a
	 * refund.
	 */
	public void RefundMoney() {

		// 退款
		((LinearLayout) findViewById(R.id.linearLayout1))
				.setVisibility(View.VISIBLE);
		findViewById(R.id.pay).setVisibility(View.VISIBLE);

		findViewById(R.id.delete_order).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.delete_order))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteOrder();
					}
				});
		// Same "null" test as in RefundGoods: with no refund request yet, the pay button becomes
		// 申请退款 and delete_order is hidden.
		if (RefundStatus.equals(null + "")) {
			((Button) findViewById(R.id.pay)).setText("申请退款");
			((Button) findViewById(R.id.delete_order)).setVisibility(View.GONE);
			((Button) findViewById(R.id.pay))
					.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							try {
								Intent intent = new Intent(
										getApplicationContext(),
										ReturnMoney.class);
								intent.putExtra("OrderID",
										jsonObject.getString("Guid"));
								intent.putExtra("ShopID",
										jsonObject.getString("ShopID"));
								intent.putExtra(
										"BuyPrice",
										((TextView) findViewById(R.id.order_price))
												.getText().toString()
												.substring(5));
								startActivityForResult(intent, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		} else if (RefundStatus.equals("0")) {
			((LinearLayout) findViewById(R.id.linearLayout1))
					.setVisibility(View.GONE);

			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
		} else if (RefundStatus.equals("2")) {
			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.refund_money)).setText("卖家拒绝退款");
			findViewById(R.id.linearLayout).setVisibility(View.GONE);
		} else if (RefundStatus.equals("1") && RefundType.equals("0")) {
			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.refund_money)).setText("退款成功");
			findViewById(R.id.pay).setVisibility(View.GONE);

		} else if (RefundStatus.equals("1") && RefundType.equals("1")) {
			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
			findViewById(R.id.pay).setVisibility(View.GONE);
			((TextView) findViewById(R.id.refund_money)).setText("退货成功");

		} else {
			findViewById(R.id.pay).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.pay)).setText("申请退款");
			((Button) findViewById(R.id.pay))
					.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							try {
								Intent intent = new Intent(
										getApplicationContext(),
										ReturnMoney.class);
								intent.putExtra("OrderID",
										jsonObject.getString("Guid"));
								intent.putExtra("ShopID",
										jsonObject.getString("ShopID"));
								intent.putExtra(
										"BuyPrice",
										((TextView) findViewById(R.id.order_price))
												.getText().toString()
												.substring(5));
								startActivityForResult(intent, 0);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**
	 * For a finished order the close button opens logistics and delete_order is shown. When
	 * RefundType is 0 and RefundStatus is 2, the 卖家拒绝退款 notice is shown too.
	 */
	public void MyEvaluation() {
		// 我要评价

		if ("0".equals(RefundType) && "2".equals(RefundStatus)) {
			(findViewById(R.id.pay)).setVisibility(View.GONE);
			(findViewById(R.id.linearLayout1)).setVisibility(View.VISIBLE);
			(findViewById(R.id.close)).setVisibility(View.GONE);
			(findViewById(R.id.delete_order)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.refund_money))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.refund_money)).setText("卖家拒绝退款");
			((Button) findViewById(R.id.delete_order))
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							deleteOrder();
						}
					});

		}

		((LinearLayout) findViewById(R.id.linearLayout1))
				.setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.close)).setVisibility(View.VISIBLE);

		(findViewById(R.id.delete_order)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.delete_order))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteOrder();
					}
				});
		((Button) findViewById(R.id.close)).setText("查看物流");
		((Button) findViewById(R.id.close))
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						try {
							Intent intent = new Intent(getApplicationContext(),
									LogisticsActivity.class);
							intent.putExtra("code",
									jsonObject.getString("LogisticsCompanyCode"));
							intent.putExtra("id",
									jsonObject.getString("ShipmentNumber"));
							intent.putExtra("LogisticsCompany",
									jsonObject.getString("LogisticsCompany"));
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

		// The evaluate button shows only while IsBuyComment is 0. The order and product list go
		// over as JSON text because the extras carry strings.
		if (IsBuyComment == 0) {
			((Button) findViewById(R.id.pay)).setVisibility(View.VISIBLE);
			((Button) findViewById(R.id.pay)).setText("我要评价");
			((Button) findViewById(R.id.pay))
					.setOnClickListener(new OnClickListener() {

						public void onClick(View arg0) {
							Intent intent = new Intent(
									getApplicationContext(),
									MyEvaluation.class);
							intent.putExtra("object", jsonObject.toString());
							intent.putExtra("array", ProductList.toString());
							startActivityForResult(intent, 0);
						}
					});
		}

	}

	class MyAdapter extends BaseAdapter {
		private ArrayList<Bitmap> bm;

		/**
		 * One slot per product is filled with null before its loader thread starts, so
		 * bm.set(position) from those threads always finds a slot. getView leaves the image alone
		 * while a slot is still null.
		 */
		public MyAdapter() {
			bm = new ArrayList<Bitmap>();
			for (int i = 0; i < ProductList.length(); i++) {
				bm.add(null);
				addbm(i);
			}
		}
		/**
		 * Checks the local proimage table first and only downloads on a miss; each product gets
		 * its own thread.
		 */
		private void addbm(final int position) {
			
			new Thread() {
				public void run() {
					try {
						String path = ProductList.getJSONObject(position)
								.getString("ProductImg");
						Bitmap photo = database.imgQuery("proimage", path);
						// A bitmap for a position past the end of bm is recycled instead of
						// stored.
						if (bm.size() > position)
							if(photo != null){
								bm.set(position, photo);
								Message message = Message.obtain();
								message.what = 3;
								handler.sendMessage(message);
							}
							else
								bmdown(position);
						else {
							if(photo != null && !photo.isRecycled())
								photo.recycle();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		private void bmdown(final int position) {
			
			new Thread() {
				public void run() {
					try {
						String path = ProductList.getJSONObject(position)
								.getString("ProductImg");
						Bitmap temp = httpget.getImage(path);
						if (temp != null && bm.size() > position) {
							int width = temp.getWidth();
							int height = temp.getHeight();
							Matrix matrix = new Matrix();
							// Each axis is scaled on its own to 150 px, so the aspect ratio is not
							// kept, e.g. 600x400 uses 0.25 and 0.375 and becomes 150x150.
							float scaleWidth = (float) 150 / width;
							float scaleHeight = (float) 150 / height;
							matrix.postScale(scaleWidth, scaleHeight);
							Bitmap lphoto = Bitmap.createBitmap(temp, 0, 0,
									width, height, matrix, true);
							bm.set(position, lphoto);
							Message message = Message.obtain();
							message.what = 3;
							handler.sendMessage(message);
							// The scaled bitmap is cached under its image path, so the next addbm
							// for that path hits the cache and skips the download.
							database.imgInsert("proimage", path, lphoto);
						}
						else {
							if(temp != null && !temp.isRecycled()) {
								temp.recycle();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		public int getCount() {
			return ProductList.length();
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.search_item, arg2, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.textView1);
			TextView style = (TextView) convertView
					.findViewById(R.id.textView2);
			TextView price = (TextView) convertView
					.findViewById(R.id.textView3);
			try {
				name.setText(ProductList.getJSONObject(position).getString(
						"ProductName"));
				style.setTextColor(Color.GRAY);
				style.setTextSize(12);
				style.setText(ProductList.getJSONObject(position)
						.getString("SpecificationName").replace(";", " ")
						.replace("&nbsp", " "));

				// Unit price is the line total over the quantity, e.g. BuyPrice 59.7 and BuyNumber
				// 3 show "￥19.90  x3". A BuyNumber of 0 gives an infinite or NaN double, not an
				// exception.
				Double unitPrice = ProductList.getJSONObject(position).getDouble(
						"BuyPrice")
						/ ProductList.getJSONObject(position).getDouble(
								"BuyNumber");

				price.setText("订单金额  ￥"
						+ new java.text.DecimalFormat("0.00").format(unitPrice)
						+ "  x"
						+ ProductList.getJSONObject(position).getString(
								"BuyNumber"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ImageView imageview = (ImageView) convertView
					.findViewById(R.id.imageView1);
			boolean isdown_img = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.getBoolean("isdown_img", false);
			// When isdown_img is true the placeholder drawable is shown and the loaded bitmaps are
			// not used.
			if (!isdown_img) {
				
				if (bm.get(position) != null) {
					imageview.setImageBitmap(bm.get(position));
				}
			} else {
				imageview.setImageResource(R.drawable.product_details_bg);
			}

			return convertView;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A child screen returning 1 (confirm goods, refund, evaluation) closes this one and
		// passes 1 up, the same as a successful cancel.
		if (resultCode == 1) {
			setResult(1, getIntent());
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}
}
