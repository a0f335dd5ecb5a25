package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.groupfly.dyh.util.HttpConn;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, password reset and the member centre (MallActivity and the screens it opens). */
public class AccountTest extends ShopTestBase {

	@Test
	public void loginStoresMemberAndMallShowsBalanceAndOrderCounts() throws Exception {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		type(login, R.id.name, "demo");
		type(login, R.id.pwd, "123456");
		click(login, R.id.login);
		// Login finishes on a background thread, so this waits for both the finished screen and
		// the stored PayPW.
		assertTrue(idleUntil(() -> login.isFinishing() && "123456".equals(prefs().getString("PayPW", null))));
		assertEquals("demo", prefs().getString("name", ""));
		assertTrue(prefs().getBoolean("islogin", false));

		MallActivity mall = mall();
		assertTrue(idleUntil(() -> text(mall, R.id.money).equals("￥1000.00") && text(mall, R.id.num1).equals("2")
				&& text(mall, R.id.circle).equals("3") && text(mall, R.id.num).equals("3")));
		// The mobile number is shown with its middle four digits masked.
		assertEquals("demo,138****8000", text(mall, R.id.username));
		// orders of demo: unpaid 2, paid 2, shipped 1, received but not commented 1, refunds 1
		assertEquals("2 1 1 1", text(mall, R.id.num2) + " " + text(mall, R.id.num3) + " " + text(mall, R.id.num4) + " " + text(mall, R.id.num5));
	}

	@Test
	public void pullingTheMallDownReloadsTheBalance() {
		loginAs("demo");
		MallActivity mall = mall();
		assertTrue(idleUntil(() -> text(mall, R.id.money).equals("￥1000.00")));
		// The transfer goes straight to the server, so only a reload can turn 1000 into 900.
		new HttpConn().postArray("/api/TransferMoney", "MemLoginID=demo&ToMemLoginID=alice&OperateMoney=100");
		View pull = mall.findViewById(R.id.scrollView);
		// A 190 px downward drag from the top of the scroll view triggers the reload.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
		assertTrue(idleUntil(() -> text(mall, R.id.money).equals("￥900.00")));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		// Empty fields are checked before any request, so the toast is there without waiting.
		click(login, R.id.login);
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.name, "demo");
		type(login, R.id.pwd, "wrong1");
		click(login, R.id.login);
		assertTrue(idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("islogin", false));
		// the Sina button asks the (absent) sign-in service and stays on the screen
		click(login, R.id.sina);
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerRefusesTakenNameAndRegistersNewOneWithSmsCode() {
		UserRegister reg = Robolectric.buildActivity(UserRegister.class).setup().get();
		// The code row is shown only after the shop settings say an SMS code is required.
		assertTrue(idleUntil(() -> reg.findViewById(R.id.code).getVisibility() == View.VISIBLE));
		fillRegister(reg, "demo", "13700000001");
		String code = smsCode("13700000001", () -> click(reg, R.id.send));
		type(reg, R.id.check, code);
		click(reg, R.id.register);
		assertTrue(idleUntil(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast())));

		type(reg, R.id.name, "newbie");
		// This picks a wrong code that surely differs from the real one.
		type(reg, R.id.check, code.equals("000000") ? "111111" : "000000");
		click(reg, R.id.register);
		assertTrue(idleUntil(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast())));
		type(reg, R.id.check, code);
		click(reg, R.id.register);
		assertTrue(idleUntil(() -> reg.isFinishing()));
		assertEquals(MallActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		assertEquals("newbie", prefs().getString("name", ""));
		// The stored password must not be the plain text the member typed.
		assertNotEquals("abc12345", prefs().getString("pwd", "abc12345"));
		assertEquals("200", serverLogin("newbie", "abc12345"));
	}

	@Test
	public void registerWithoutSmsCodeWhenTheShopDoesNotAskForIt() throws Exception {
		// withSeedChanged swaps text in the server seed for this block only. The old text must
		// match the seed exactly.
		withSeedChanged("\"RegIsCheckMMScode\": \"1\"", "\"RegIsCheckMMScode\": \"0\"", () -> {
			UserRegister reg = Robolectric.buildActivity(UserRegister.class).setup().get();
			assertTrue(idleUntil(() -> reg.findViewById(R.id.code).getVisibility() == View.GONE));
			fillRegister(reg, "newbie", "13700000001");
			// The agreement box starts checked; this click clears it, so register must refuse.
			click(reg, R.id.checkBox);
			click(reg, R.id.register);
			assertTrue(idleUntil(() -> "请阅读用户注册协议".equals(ShadowToast.getTextOfLatestToast())));
			// A refused registration leaves no account behind.
			assertEquals("false", server("/api/account/userexist/newbie").optString("return"));
			click(reg, R.id.checkBox);
			click(reg, R.id.register);
			assertTrue(idleUntil(() -> reg.isFinishing()));
			assertEquals("200", serverLogin("newbie", "abc12345"));
		});
	}

	@Test
	public void getCodeNeitherRegistersNorCountsDownTwiceAsFast() {
		UserRegister reg = Robolectric.buildActivity(UserRegister.class).setup().get();
		assertTrue(idleUntil(() -> reg.findViewById(R.id.code).getVisibility() == View.VISIBLE));
		fillRegister(reg, "newbie", "13700000001");
		click(reg, R.id.register);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		smsCode("13700000001", () -> click(reg, R.id.send));
		// the first tick comes a second after the code is sent; 1.5 s later exactly one more tick has passed
		assertTrue(idleUntil(() -> text(reg, R.id.send).contains("秒后")));
		long firstTick = System.currentTimeMillis();
		assertTrue(idleUntil(() -> System.currentTimeMillis() - firstTick > 1500));
		// The first tick shows 59. 58 means one tick has passed; 57 would mean two timers are
		// running.
		assertEquals("58秒后可再次获取", text(reg, R.id.send));
		// Getting a code alone must not create the account.
		assertEquals("false", server("/api/account/userexist/newbie").optString("return"));
	}

	@Test
	public void passwordResetThroughForgetPswLetsTheMemberLogInWithTheNewPassword() {
		UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
		click(login, R.id.forget);
		ForgetPsw forget = Robolectric.buildActivity(ForgetPsw.class, next(login, ForgetPsw.class)).setup().get();
		type(forget, R.id.name, "demo");
		type(forget, R.id.phone_num, "13900139000");
		click(forget, R.id.send);
		assertTrue(idleUntil(() -> "用户名与手机号码不符".equals(ShadowToast.getTextOfLatestToast())));
		type(forget, R.id.phone_num, "13800138000");
		String code = smsCode("13800138000", () -> click(forget, R.id.send));
		type(forget, R.id.check, code.equals("000000") ? "111111" : "000000");
		click(forget, R.id.next);
		assertTrue(idleUntil(() -> "验证码输入有误".equals(ShadowToast.getTextOfLatestToast())));
		type(forget, R.id.check, code);
		click(forget, R.id.next);
		assertTrue(idleUntil(forget::isFinishing));
		Intent reset = next(forget, ResetPsw.class);
		assertEquals("demo", reset.getStringExtra("name"));

		ResetPsw resetPsw = Robolectric.buildActivity(ResetPsw.class, reset).setup().get();
		// The '&' and '+' check form encoding. Unencoded, they would split the field or turn into
		// a space.
		type(resetPsw, R.id.psw, "abc&12+34");
		type(resetPsw, R.id.psw_again, "abc&12+34");
		click(resetPsw, R.id.commit);
		assertTrue(idleUntil(resetPsw::isFinishing));
		assertEquals("200", serverLogin("demo", "abc&12+34"));
		UserLogin again = Robolectric.buildActivity(UserLogin.class, next(resetPsw, UserLogin.class)).setup().get();
		type(again, R.id.name, "demo");
		type(again, R.id.pwd, "abc&12+34");
		click(again, R.id.login);
		assertTrue(idleUntil(again::isFinishing));
		assertTrue(prefs().getBoolean("islogin", false));
		// The old password no longer logs in.
		assertNotEquals("200", serverLogin("demo", "123456"));
	}

	@Test
	public void editLoginPwFromSafeManagerChangesThePassword() throws Exception {
		String demo = "\"MemLoginID\": \"demo\", \"Pwd\": \"123456\"";
		withSeedChanged(demo, demo.replace("123456", "12&34+56"), () -> {
			UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
			type(login, R.id.name, "demo");
			type(login, R.id.pwd, "12&34+56");
			click(login, R.id.login);
			assertTrue(idleUntil(login::isFinishing));
			// The stored password must differ from the one typed.
			assertNotEquals("12&34+56", prefs().getString("pwd", "12&34+56"));

			SafeManager safe = Robolectric.buildActivity(SafeManager.class).setup().get();
			click(safe, R.id.edit_loginpw);
			EditLoginPwActivity edit = Robolectric.buildActivity(EditLoginPwActivity.class, next(safe, EditLoginPwActivity.class)).setup().get();
			type(edit, R.id.pw, "654321");
			click(edit, R.id.edit);
			// The old password is checked on the device, so the toast is there without waiting.
			assertEquals("旧密码输入有误", ShadowToast.getTextOfLatestToast());
			type(edit, R.id.pw, "12&34+56");
			type(edit, R.id.pwnew, "abc12345");
			type(edit, R.id.pwnew_repeat, "abc12346");
			click(edit, R.id.edit);
			assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
			type(edit, R.id.pwnew_repeat, "abc12345");
			// With the server down the screen must stay open, so the next click can retry.
			withServerDown(() -> {
				click(edit, R.id.edit);
				assertTrue(idleUntil(() -> "修改登陆密码失败".equals(ShadowToast.getTextOfLatestToast())));
			});
			assertFalse(edit.isFinishing());
			click(edit, R.id.edit);
			assertTrue(idleUntil(edit::isFinishing));
			assertNotEquals("abc12345", prefs().getString("pwd", "abc12345"));
			assertEquals("200", serverLogin("demo", "abc12345"));
		});
	}

	@Test
	public void noImagesInSettingStopsProductListsLoadingImages() {
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		click(setting, R.id.isdown_img);
		assertTrue(prefs().getBoolean("isdown_img", false));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortList.class).putExtra("code", "001").putExtra("name", "食品");
		SortList list = Robolectric.buildActivity(SortList.class, intent).setup().get();
		ListView listView = (ListView) list.findViewById(R.id.listview);
		assertTrue(idleUntil(() -> listView.getAdapter().getCount() > 0));
		// With isdown_img set, rows are built without loading images.
		assertNull(rowImage(listView).getDrawable());
		click(setting, R.id.isdown_img);
		assertFalse(prefs().getBoolean("isdown_img", true));
		// Clearing the setting affects the next getView at once, without reopening the list.
		assertNotNull(rowImage(listView).getDrawable());
	}

	@Test
	public void settingLogsOutAndOpensAbout() {
		loginAs("demo");
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		click(setting, R.id.about);
		next(setting, AboutActivity.class);
		click(setting, R.id.logout);
		assertFalse(prefs().getBoolean("islogin", true));
		next(setting, com.jalririx.app.wxapi.MainActivity.class);
		assertTrue(setting.isFinishing());
	}

	@Test
	public void transferMovesMoneyToTheOtherMember() throws Exception {
		loginAs("demo");
		ZhuanZhangActivity transfer = Robolectric.buildActivity(ZhuanZhangActivity.class).setup().get();
		assertTrue(idleUntil(() -> text(transfer, R.id.money).equals("￥1000.00")));
		click(transfer, R.id.submit);
		assertEquals("请输入转账会员和金额", ShadowToast.getTextOfLatestToast());
		type(transfer, R.id.member, "nobody");
		// A lone "." must be refused before any number parsing.
		type(transfer, R.id.amount, ".");
		click(transfer, R.id.submit);
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		type(transfer, R.id.amount, "10");
		click(transfer, R.id.submit);
		assertTrue(idleUntil(() -> "转账失败，请检查会员名和余额".equals(ShadowToast.getTextOfLatestToast())));
		// Sent unencoded, "alice&bob" would reach the server as alice. This transfer must fail.
		type(transfer, R.id.member, "alice&bob");
		ShadowToast.reset();
		click(transfer, R.id.submit);
		assertTrue(idleUntil(() -> "转账失败，请检查会员名和余额".equals(ShadowToast.getTextOfLatestToast())));
		type(transfer, R.id.member, "alice");
		// 5000 is more than the balance, so the server refuses it.
		type(transfer, R.id.amount, "5000");
		ShadowToast.reset();
		click(transfer, R.id.submit);
		assertTrue(idleUntil(() -> "转账失败，请检查会员名和余额".equals(ShadowToast.getTextOfLatestToast())));
		type(transfer, R.id.amount, "10");
		click(transfer, R.id.submit);
		assertTrue(idleUntil(transfer::isFinishing));
		// Only the last transfer went through: demo 1000 − 10 = 990, and alice gains 10 to reach
		// 210.
		assertEquals(990.0, balance("demo"), 0.001);
		assertEquals(210.0, balance("alice"), 0.001);
	}

	@Test
	public void eachMallButtonOpensItsScreen() {
		loginAs("demo");
		MallActivity mall = mall();
		Object[][] targets = {
				{ R.id.set, Setting.class }, { R.id.bt_charge, RechargeActivity.class },
				{ R.id.bt_withdraw, WithDrawMainActivity.class }, { R.id.bt_yucunkuan, YuCunKuanDetailed2.class },
				{ R.id.bt_zhuanzhang, ZhuanZhangActivity.class }, { R.id.my_share, MyShare.class },
				{ R.id.my_payment_code, MyFuKuanMaActivity.class }, { R.id.my_jifubi, MyJiFuBiActivity.class },
				{ R.id.rl_shouye, com.jalririx.app.wxapi.MainActivity.class },
				{ R.id.rl_fenlei, com.example.fangJDSliding.CatalogueActivity.class },
				{ R.id.rl_dianpu, NearShopActivity.class }, { R.id.rl_gouwuche, CartActivity2.class },
				{ R.id.userhead, UserInfo.class }, { R.id.recommend_member_list, RecommendMemberListActivity.class },
				{ R.id.recommend_member_rebate, RecommendMemberRebateActivity.class },
				{ R.id.My_address, DeliveryAddress1.class }, { R.id.my_collect, CollectProduct.class },
				{ R.id.my_message, MyMessage.class }, { R.id.my_safety, SafeManager.class } };
		for (Object[] t : targets) {
			click(mall, (Integer) t[0]);
			next(mall, (Class<?>) t[1]);
		}
		int[] orders = { R.id.my_order, R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5 };
		// Each order button passes its own type extra, in the same order as orders.
		String[] types = { "0", "1", "2", "3", "8", "7" };
		for (int i = 0; i < orders.length; i++) {
			click(mall, orders[i]);
			assertEquals(types[i], next(mall, OrderAll.class).getStringExtra("type"));
		}
	}

	@Test
	public void memberScreensShowTheMembersRecords() {
		loginAs("demo");
		UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
		assertTrue(idleUntil(() -> text(info, R.id.mobile).equals("13800138000") && text(info, R.id.money).equals("￥1000.00")));
		MyFuKuanMaActivity code = Robolectric.buildActivity(MyFuKuanMaActivity.class).setup().get();
		assertTrue(idleUntil(() -> text(code, R.id.mobile).equals("138****8000")));
		assertEquals("demo", text(code, R.id.username));
		assertEquals(3, rows(Robolectric.buildActivity(MyMessage.class).setup().get()));
		assertEquals(2, rows(Robolectric.buildActivity(DeliveryAddress1.class).setup().get()));
		assertEquals(3, rows(Robolectric.buildActivity(MyJiFuBiActivity.class).setup().get()));
	}

	@Test
	public void collectedProductOpensItsDetails() {
		loginAs("demo");
		CollectProduct collect = Robolectric.buildActivity(CollectProduct.class).setup().get();
		assertEquals(2, rows(collect));
		ListView listView = (ListView) collect.findViewById(R.id.listview);
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("进口香蕉 3斤", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
		listView.performItemClick(row, 0, 0);
		assertEquals("p02", next(collect, ProductDetails.class).getStringExtra("guid"));
	}

	@Test
	public void myShareHandsTheLinkWithTheMembersNameToTheShareSheet() {
		loginAs("demo");
		MyShare share = Robolectric.buildActivity(MyShare.class).setup().get();
		click(share, R.id.share);
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.shop.example/?RecommendId=demo"));
	}

	/** The member centre, with the image loader set up as the launcher (wxapi.MainActivity) leaves it. */
	private static MallActivity mall() {
		// ImageLoader is a process-wide singleton, so it is set up only once across tests.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
		}
		return Robolectric.buildActivity(MallActivity.class).setup().get();
	}

	private static void fillRegister(Activity reg, String name, String mobile) {
		type(reg, R.id.name, name);
		type(reg, R.id.pwd, "abc12345");
		type(reg, R.id.sure, "abc12345");
		type(reg, R.id.phone_num, mobile);
	}

	/** Runs the action and returns the 6-digit code the server printed on its console for that mobile. */
	private static String smsCode(String mobile, Runnable send) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Captures the first six-digit run after the mobile number, with only non-digits in
		// between.
		Pattern sms = Pattern.compile(mobile + "\\D*(\\d{6})");
		System.setOut(new PrintStream(out, true));
		try {
			send.run();
			assertTrue(idleUntil(() -> sms.matcher(out.toString()).find()));
		} finally {
			// The console is restored even when the wait fails, so later tests print normally.
			System.setOut(console);
		}
		// A new matcher runs on the final output, because the one inside the wait is not kept.
		Matcher m = sms.matcher(out.toString());
		m.find();
		return m.group(1);
	}

	private static int rows(Activity activity) {
		ListView listView = (ListView) activity.findViewById(R.id.listview);
		// Lists load on a background thread, so this waits until the adapter is set and non-empty.
		assertTrue(idleUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0));
		return listView.getAdapter().getCount();
	}

	private static ImageView rowImage(ListView listView) {
		return (ImageView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.imageView1);
	}

	private static Intent next(Activity from, Class<?> expected) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next start
		// in order.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String serverLogin(String name, String pwd) {
		// The password is percent-encoded because tests use ones containing '&' and '+'.
		return json(new HttpConn().postArray("/api/account/login", "MemLoginID=" + name + "&Pwd=" + HttpConn.encodeParam(pwd) + "&RememberMe=true")).optString("return");
	}

	private static double balance(String name) throws Exception {
		return server("/api/account/" + name).getJSONObject("AccoutInfo").getDouble("AdvancePayment");
	}

	private static JSONObject server(String path) {
		return json(new HttpConn().getArray(path));
	}

	private static JSONObject json(StringBuffer body) {
		try {
			return new JSONObject(body.toString());
		} catch (JSONException e) {
			// The raw body goes into the error, so a failing test shows the server's reply.
			throw new AssertionError(body.toString(), e);
		}
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Sets the text directly, without key events or focus changes.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}
