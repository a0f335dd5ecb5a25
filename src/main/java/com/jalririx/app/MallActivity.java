package com.jalririx.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.fangJDSliding.CatalogueActivity;
import com.groupfly.dyh.util.HttpConn;
import com.groupfly.dyh.util.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jalririx.app.com.groupfly.util.CallBack;
import com.jalririx.app.com.groupfly.util.HttpClient;
import com.jalririx.app.entry.OrderBean;
import com.jalririx.app.wxapi.MainActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心
 */
public class MallActivity extends Activity {

	/**
	 * Sum of the "noread" counts from the two message lists. The worker in getMessage sets it
	 * before posting message 3, and the handler reads it. If parsing fails it keeps its last
	 * value.
	 */
	private int unreadCount;

	@BindView(R.id.num1)
	TextView num1;

	@BindView(R.id.num2)
	TextView num2;

	@BindView(R.id.num3)
	TextView num3;

	@BindView(R.id.num4)
	TextView num4;

	@BindView(R.id.tv_service)
	TextView tvService;


	@BindView(R.id.num5)
	TextView num5;

	private PullToRefreshScrollView scrollView;
	private HttpConn httpget = new HttpConn();
	/**
	 * Member login name read from preferences in initLayout. It is empty until that runs, and
	 * getInfo and getOrdersize build their requests from it.
	 */
	private String name;
	private Dialog dialog;
	private DisplayImageOptions options;
	private ImageView userhead;
	/**
	 * AdvancePayment formatted to two decimals, passed to the recharge and withdraw screens. It
	 * stays empty until the first account load succeeds.
	 */
	private String money = "";
	/**
	 * Masked mobile number shown after the user name. It is empty when the number cannot be
	 * masked.
	 */
	String managePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall);
		ButterKnife.bind(this);
		userhead = (ImageView) findViewById(R.id.userhead);
		// The default head shows while loading, for an empty URI and on failure. RGB_565 stores 2
		// bytes per pixel instead of 4, with no alpha.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageOnLoading(R.drawable.default_head)
				.showImageForEmptyUri(R.drawable.default_head)
				.showImageOnFail(R.drawable.default_head).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		String webLinkText = "商城客服";
		SpannableString text = new SpannableString(webLinkText);
		NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan(
				"http://q.url.cn/s/sSLTlVm ");
		// The span covers the whole label. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
		// edge out of the link.
		text.setSpan(mNoUnderlineSpan, 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvService.setText(text);
		// Without LinkMovementMethod the span is drawn but taps on it do nothing.
		tvService.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Keeps URLSpan's click behaviour but draws the link without an underline.
	 */
	@SuppressLint("ParcelCreator")
	private class NoUnderlineSpan extends URLSpan {

		public NoUnderlineSpan(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint tp) {
			// super sets link colour and underline first. The underline must be cleared after it,
			// or super would turn it back on.
			super.updateDrawState(tp);
			tp.setUnderlineText(false);
		}
	}

	@Override
	protected void onResume() {
		// Order matters: initLayout sets name, which getInfo and getOrdersize read. Running this
		// on every resume refreshes the page after returning from any screen.
		getNetwork();
		initLayout();
		getInfo();
		getMessage();
		getOrdersize();
		super.onResume();
	}

	private void getOrdersize() {
		String url = "http://api.mall.example/api/order/member/OrderListCount?MemLoginID=" + name;
		HttpClient.get(this, url, new CallBack<OrderBean>() {

			@Override
			public void onSuccess(OrderBean result) {
				// A null result leaves the five order counts as they were.
				if (result != null) {
					num1.setText(result.getData().getPendingPaymentOrderCount());
					num2.setText(result.getData().getPendingSendGoodOrderCount());
					num3.setText(result.getData().getPendingReceiptGoodOderCount());
					num4.setText(result.getData().getPendingCommentOderCount());
					num5.setText(result.getData().getReturnOderCount());
				}
			}
		});
	}

	/**
	 * With no active network, shows a dialog offering retry or system settings. With a network
	 * present but not connected, only a toast. Neither case stops the loads that follow.
	 */
	private void getNetwork() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			if (!mNetworkInfo.isConnected()) {// 判断是否链接
				Toast.makeText(getApplicationContext(), "网络不通",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			dialog = new Dialog(this, R.style.dialog);
			dialog.setContentView(R.layout.dialog_internet);
			dialog.getWindow().setGravity(Gravity.CENTER);
			((Button) dialog.findViewById(R.id.ok))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// Retry runs the whole resume sequence again, including this check, so
							// the dialog can reappear.
							onResume();
						}
					});
			((Button) dialog.findViewById(R.id.no))
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							startActivity(intent);

						}
					});
			dialog.show();
		}

	}

	/**
	 * Runs on every resume, so each listener is replaced rather than added again.
	 */
	public void initLayout() {
		name = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getString("name", "");
		scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
		// Pull to refresh reloads data but skips the network check. The spinner is closed by
		// handler message 1 or 3.
		scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getInfo();
				getMessage();
				getOrdersize();
			}
		});

		((LinearLayout) findViewById(R.id.set))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								Setting.class));
					}
				});
		((Button) findViewById(R.id.bt_charge))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								RechargeActivity.class);
						intent.putExtra("money", money);
						startActivity(intent);
					}
				});

		((Button) findViewById(R.id.bt_withdraw))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								WithDrawMainActivity.class);
						intent.putExtra("money", money);
						startActivity(intent);
					}
				});

		((Button) findViewById(R.id.bt_yucunkuan))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								YuCunKuanDetailed2.class));
					}
				});

		((Button) findViewById(R.id.bt_zhuanzhang))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								ZhuanZhangActivity.class));
					}
				});

		((RelativeLayout) findViewById(R.id.my_share))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MyShare.class));

					}
				});

		((RelativeLayout) findViewById(R.id.my_payment_code))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MyFuKuanMaActivity.class));

					}
				});

		((RelativeLayout) findViewById(R.id.my_jifubi))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MyJiFuBiActivity.class));

					}
				});

		((RelativeLayout) findViewById(R.id.rl_shouye))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MainActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});

		((RelativeLayout) findViewById(R.id.rl_fenlei))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								CatalogueActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});
		
		((RelativeLayout) findViewById(R.id.rl_dianpu))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								NearShopActivity.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);
						

					}
				});
		((RelativeLayout) findViewById(R.id.rl_gouwuche))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								CartActivity2.class));
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});

		((RoundImageView) findViewById(R.id.userhead))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								UserInfo.class));
					}
				});

		((RelativeLayout) findViewById(R.id.my_share))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MyShare.class));

					}
				});

		((RelativeLayout) findViewById(R.id.recommend_member_list))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								RecommendMemberListActivity.class));

					}
				});

		((RelativeLayout) findViewById(R.id.recommend_member_rebate))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								RecommendMemberRebateActivity.class));

					}
				});

		((RelativeLayout) findViewById(R.id.My_address))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Request code 0. onActivityResult ignores it and reloads account info
						// only for result code 1.
						startActivityForResult(new Intent(
								getApplicationContext(),
								DeliveryAddress1.class), 0);
					}
				});

		((RelativeLayout) findViewById(R.id.my_order))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								getApplicationContext(), OrderAll.class);
						// OrderAll takes a type code with a title. Pending comment uses 8 and
						// returns use 7, not the next numbers in sequence, so keep each code with
						// its tile.
						intent.putExtra("type", "0");
						intent.putExtra("title", "全部订单");
						startActivityForResult(intent, 0);
					}
				});

		((RelativeLayout) findViewById(R.id.my_collect))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								CollectProduct.class));

					}
				});

		((RelativeLayout) findViewById(R.id.my_message))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),
								MyMessage.class));
					}
				});

		((RelativeLayout) findViewById(R.id.my_safety))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getApplicationContext(),
								SafeManager.class));
					}
				});

		findViewById(R.id.linearLayout1).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								getApplicationContext(), OrderAll.class);
						intent.putExtra("type", "1");
						intent.putExtra("title", "待付款订单");
						startActivityForResult(intent, 0);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});

		findViewById(R.id.linearLayout2).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								getApplicationContext(), OrderAll.class);
						intent.putExtra("type", "2");
						intent.putExtra("title", "待发货订单");
						startActivityForResult(intent, 0);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});

		findViewById(R.id.linearLayout3).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								getApplicationContext(), OrderAll.class);
						intent.putExtra("type", "3");
						intent.putExtra("title", "待收货订单");
						startActivityForResult(intent, 0);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});

		findViewById(R.id.linearLayout4).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								getApplicationContext(), OrderAll.class);
						intent.putExtra("type", "8");
						intent.putExtra("title", "待评价订单");
						startActivityForResult(intent, 0);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});
		findViewById(R.id.linearLayout5).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								getApplicationContext(), OrderAll.class);
						intent.putExtra("type", "7");
						intent.putExtra("title", "退货/退款");
						startActivityForResult(intent, 0);
						overridePendingTransition(android.R.anim.fade_in,
								android.R.anim.fade_out);

					}
				});

	}

	/**
	 * Fetches both message lists on a worker thread. Message 3 is sent on success and on parse
	 * failure alike, so pull to refresh always closes.
	 */
	private void getMessage() {
		new Thread() {
			@Override
			public void run() {
				StringBuffer sb = httpget.getArray("/api/membermessage/list/"
						+ 1
						+ "/"
						+ PreferenceManager.getDefaultSharedPreferences(
								getApplicationContext()).getString("name", ""));
				StringBuffer sb1 = httpget
						.getArray("/api/membermessage/tomember/list?pageIndex=1&pageSize=5&ReLoginID="
								+ PreferenceManager
										.getDefaultSharedPreferences(
												getApplicationContext())
										.getString("name", ""));
				try {
					JSONObject jsonObj1 = new JSONObject(sb.toString());
					JSONObject jsonObj2 = new JSONObject(sb1.toString());
					// If either response lacks "noread", this throws and the badge keeps the
					// previous count.
					unreadCount = jsonObj1.getInt("noread") + jsonObj2.getInt("noread");
					Message msg = Message.obtain();
					msg.what = 3;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(3);// 收起下拉刷新
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * Account info goes to the handler as message 1, and a parse failure sends 3 only to close the
	 * refresh. The cart count is fetched only when logged in.
	 */
	public void getInfo() {
		new Thread() {
			@Override
			public void run() {
				StringBuffer sb = httpget.getArray("/api/account/" + name);
				try {
					JSONObject jsonObj = new JSONObject(sb.toString());
					JSONObject obj = jsonObj.getJSONObject("AccoutInfo");
					Message msg = Message.obtain();
					msg.obj = obj;
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					handler.sendEmptyMessage(3);// 收起下拉刷新
					e.printStackTrace();
				}

			}
		}.start();
		boolean islogin = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getBoolean("islogin", false);
		if (islogin) {
			new Thread() {
				@Override
				public void run() {
					StringBuffer sb = httpget.getArray("/api/shoppingcart/"
							+ PreferenceManager.getDefaultSharedPreferences(
									getApplicationContext()).getString("name",
									""));
					try {
						JSONObject jsonObj = new JSONObject(sb.toString());
						// Stored in the static HttpConn.cartNum. On failure the old value stays
						// and no message is sent.
						HttpConn.cartNum = jsonObj.getJSONArray(
								"shoppingCart").length();
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}.start();
		}
	}

	/**
	 * Created on the thread that builds the activity, so workers pass results here to touch views.
	 * 1 is account, 2 is the cart badge, 3 is the unread badge.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// Closed first so the refresh ends even if a field below throws.
					scrollView.onRefreshComplete();
					// 账号信息
					if ("".equals(((JSONObject) msg.obj).getString("Mobile"))
							|| ((JSONObject) msg.obj).getString("Mobile")
									.equals("null")
							|| ((JSONObject) msg.obj).getString("Mobile").length() < 7) {// 不足7位的号码没法遮
						managePhone = "";
					} else {
						managePhone = ((JSONObject) msg.obj).getString("Mobile")
								.substring(0, 3)
								+ "****"
								+ ((JSONObject) msg.obj).getString("Mobile")
										.substring(
												7,
												((JSONObject) msg.obj)
														.getString("Mobile")
														.length());
					}

					((TextView) findViewById(R.id.username))
							.setText(PreferenceManager
									.getDefaultSharedPreferences(
											getApplicationContext()).getString(
											"username", "")
									+ "," + managePhone);
					// "0.00" always gives two decimals: 12.5 becomes "12.50". The label shows the
					// same value prefixed with ￥.
					money = new DecimalFormat("0.00").format(((JSONObject) msg.obj)
							.getDouble("AdvancePayment"));
					((TextView) findViewById(R.id.money))
							.setText("￥"
									+ new DecimalFormat("0.00")
											.format(((JSONObject) msg.obj)
													.getDouble("AdvancePayment")));
					// A literal "null" photo leaves the image view unchanged.
					if (!((JSONObject) msg.obj).getString("Photo").equals(
							"null")) {
						ImageLoader.getInstance().displayImage(
								((JSONObject) msg.obj).getString("Photo"),
								userhead, options);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				// The badge is hidden at zero.
				if (HttpConn.cartNum > 0) {
					((TextView) findViewById(R.id.num)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.num)).setText(""
							+ HttpConn.cartNum);
				} else {
					((TextView) findViewById(R.id.num)).setVisibility(View.GONE);
				}
				break;

			case 3:
				if (unreadCount == 0) {
					((TextView) findViewById(R.id.circle)).setVisibility(View.GONE);
				} else {
					((TextView) findViewById(R.id.circle)).setVisibility(View.VISIBLE);
					// Capped for display: 150 shows as "99+".
					if (unreadCount > 99) {
						((TextView) findViewById(R.id.circle)).setText("99+");
					} else {
						((TextView) findViewById(R.id.circle)).setText(""+ unreadCount);
					}

				}
				// Also reached from getInfo's failure path, which relies on this to end the
				// refresh.
				scrollView.onRefreshComplete();
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 triggers a reload, whatever the request code.
		if (resultCode == 1) {
			getInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Opens MainActivity, then super finishes this screen.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		super.onBackPressed();
	}

}
