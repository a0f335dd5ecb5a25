package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends ShopTestBase {

	/**
	 * Casts to TextView, so the id must name a TextView or a subclass such as EditText.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Waits until the adapter is set and every item has a laid-out child, so getChildAt(i) is
	 * valid for every row. This only holds while all rows fit on screen.
	 */
	private static ListView loaded(Activity a, int id) {
		ListView lv = (ListView) a.findViewById(id);
		assertTrue(idleUntil(() -> lv.getAdapter() != null && lv.getChildCount() == lv.getAdapter().getCount()));
		return lv;
	}

	/**
	 * Idling the main looper runs the work the click posts, so toasts and started screens exist
	 * before the next assertion.
	 */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The card label and the limit field are filled asynchronously. More than two characters means
	 * the label holds more than its empty brackets.
	 */
	private static WithDrawMainActivity withdrawScreen(ActivityController<WithDrawMainActivity> c) {
		WithDrawMainActivity a = c.setup().get();
		assertTrue(idleUntil(() -> text(a, R.id.tv_bank_num).length() > 2 && text(a, R.id.et_withdraw_limit).length() > 0));
		return a;
	}

	private static ActivityController<WithDrawMainActivity> withdraw() {
		// The "money" extra is the balance, shown exactly as passed.
		return Robolectric.buildActivity(WithDrawMainActivity.class, new Intent().putExtra("money", "1000.0"));
	}

	@Test
	public void withdrawalSendsTheCardNumberShowsTheFeeAndIsListed() {
		loginAs("demo");
		WithDrawMainActivity a = withdrawScreen(withdraw());
		assertEquals("1000.0", text(a, R.id.tv_two));
		assertEquals("(尾号1234)", text(a, R.id.tv_bank_num));
		EditText num = (EditText) a.findViewById(R.id.et_withdraw_num);
		// The fee is recomputed on each text change, but the fee rate arrives later. The text is
		// set again on every poll until a fee appears; one early setText would leave it empty.
		assertTrue(idleUntil(() -> {
			num.setText("100");
			return text(a, R.id.tv_poundage_num).length() > 0;
		}));
		assertEquals("1.0", text(a, R.id.tv_poundage_num));
		// The fee is 1% of 100, giving "1.0". The amount shown is 100 / 0.99, about 101.0101, in
		// Double.toString form.
		assertEquals(String.valueOf(100 / (1 - 0.01)), text(a, R.id.tv_withdraw_real_num));
		click(a.findViewById(R.id.bt_apply_withdraw));
		// A successful apply closes the screen and opens the withdrawal detail.
		assertTrue(idleUntil(a::isFinishing));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WithDrawDetailActivity.class.getName(), next.getComponent().getClassName());

		WithDrawDetailActivity d = Robolectric.buildActivity(WithDrawDetailActivity.class, next).setup().get();
		ListView lv = loaded(d, R.id.lv);
		// The new withdrawal is listed first, above the one already recorded.
		assertEquals(2, lv.getChildCount());
		View row = lv.getChildAt(0);
		assertEquals("中国工商银行 6222020200001234", text(row, R.id.tv_account));
		assertEquals("提现金额：100.00", text(row, R.id.tv_money));
		assertEquals("待审核", text(row, R.id.tv_status));

		// the balance drops: the newest line of the money log
		YuCunKuanDetailed2 y = Robolectric.buildActivity(YuCunKuanDetailed2.class).setup().get();
		// Row 0 is the newest log line. A balance of 1000.00 minus 100.00 leaves 900.00.
		View line = loaded(y, R.id.listview).getChildAt(0);
		assertEquals("提现", text(line, R.id.tv_type));
		assertEquals("1000.00", text(line, R.id.tv_biangeng_money));
		assertEquals("- 100.00", text(line, R.id.tv_caozuo_money));
		assertEquals("900.00", text(line, R.id.tv_biangeng_money2));
	}

	@Test
	public void withdrawalRefusesEmptySmallAndUncoveredAmounts() {
		loginAs("demo");
		WithDrawMainActivity a = withdrawScreen(withdraw());
		EditText num = (EditText) a.findViewById(R.id.et_withdraw_num);
		// With an empty field the check fails before any request is sent.
		click(a.findViewById(R.id.bt_apply_withdraw));
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// Wait for the fee rate to load first. Only then does "." give a computed fee of 0.0
		// instead of an empty one.
		assertTrue(idleUntil(() -> {
			num.setText("1");
			return text(a, R.id.tv_poundage_num).length() > 0;
		}));
		num.setText(".");
		assertEquals("0.0", text(a, R.id.tv_poundage_num));
		click(a.findViewById(R.id.bt_apply_withdraw));
		assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
		num.setText("5");
		click(a.findViewById(R.id.bt_apply_withdraw));
		assertEquals("不能小于提现额度", ShadowToast.getTextOfLatestToast());
		// 5000 passes the local checks and is refused by the server reply. That is why the toast
		// is awaited; the screen stays open and starts nothing.
		num.setText("5000");
		click(a.findViewById(R.id.bt_apply_withdraw));
		assertTrue(idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void choosingAnotherCardMakesItTheDefault() {
		loginAs("demo");
		ActivityController<WithDrawMainActivity> c = withdraw();
		WithDrawMainActivity a = withdrawScreen(c);
		// The card row opens the bank list and passes the current card's label as "name".
		click(a.findViewById(R.id.RelativeLayout01));
		Intent toBank = shadowOf(a).getNextStartedActivity();
		assertEquals("(尾号1234)", toBank.getStringExtra("name"));

		BankActivity b = Robolectric.buildActivity(BankActivity.class, toBank).setup().get();
		ListView lv = loaded(b, R.id.lv);
		// The check mark is shown only on the row of the current default card.
		assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.duigou_right).getVisibility());
		assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.duigou_right).getVisibility());
		shadowOf(lv).performItemClick(1);
		assertTrue(idleUntil(b::isFinishing));

		// Pausing and resuming makes the withdrawal screen read the default card again.
		c.pause().resume();
		assertTrue(idleUntil(() -> text(a, R.id.tv_bank_num).equals("(尾号2345)")));
		assertEquals("中国建设银行", text(a, R.id.tv_bank));
	}

	@Test
	public void addedCardIsListedAndDeletedAgain() {
		loginAs("alice");
		ActivityController<BankActivity> bc = Robolectric.buildActivity(BankActivity.class).setup();
		BankActivity b = bc.get();
		// This member starts with exactly one card.
		assertEquals(1, loaded(b, R.id.lv).getChildCount());
		click(b.findViewById(R.id.button));
		Intent toAdd = shadowOf(b).getNextStartedActivity();
		assertEquals(AddUserActivity.class.getName(), toAdd.getComponent().getClassName());

		// The bank list is paused while the add screen is in front. Its resume reloads the list,
		// as the real lifecycle would.
		bc.pause();
		AddUserActivity u = Robolectric.buildActivity(AddUserActivity.class, toAdd).setup().get();
		((EditText) u.findViewById(R.id.et_user_name)).setText("李丽");
		((EditText) u.findViewById(R.id.et_user_bank)).setText("中国银行");
		((EditText) u.findViewById(R.id.et_user_bank_num)).setText("6216610000005678");
		pickRegion(u, 1);
		assertEquals("上海市", text(u, R.id.user_address));
		click(u.findViewById(R.id.bt_apply_withdraw));
		assertTrue(idleUntil(u::isFinishing));

		bc.resume();
		// The list reloads asynchronously after resume, so the new second row is awaited.
		assertTrue(idleUntil(() -> ((ListView) b.findViewById(R.id.lv)).getChildCount() == 2));
		ListView lv = (ListView) b.findViewById(R.id.lv);
		assertEquals("中国银行", text(lv.getChildAt(1), R.id.tv_bank));
		assertEquals("(尾号5678)", text(lv.getChildAt(1), R.id.tv_bank_num));
		// Switch the list to manage mode first, as a user would, before the row's operation
		// button.
		click(b.findViewById(R.id.tv_manager));
		click(lv.getChildAt(1).findViewById(R.id.bt_operation));
		Intent toDelete = shadowOf(b).getNextStartedActivity();
		assertEquals(DeleteUserActivity.class.getName(), toDelete.getComponent().getClassName());

		bc.pause();
		DeleteUserActivity d = Robolectric.buildActivity(DeleteUserActivity.class, toDelete).setup().get();
		assertEquals("李丽", text(d, R.id.tv_username));
		assertEquals("中国银行", text(d, R.id.tv_banknum));
		assertEquals("6216610000005678", text(d, R.id.tv_userbank));
		click(d.findViewById(R.id.bt_delete));
		assertTrue(idleUntil(d::isFinishing));
		// Result code 1 reports a completed delete to the list.
		assertEquals(1, shadowOf(d).getResultCode());

		bc.resume();
		// The adapter count is checked because it changes as soon as the reloaded data arrives.
		assertTrue(idleUntil(() -> lv.getAdapter().getCount() == 1));
	}

	/**
	 * The region row gets its click listener only after the regions load. Clicking earlier would
	 * do nothing.
	 */
	private static void pickRegion(AddUserActivity u, int position) {
		assertTrue(idleUntil(() -> u.findViewById(R.id.rl).hasOnClickListeners()));
		click(u.findViewById(R.id.rl));
		// The region dialog's content holds the region ListView as its first child.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		ListView regions = (ListView) content.getChildAt(0);
		assertTrue(idleUntil(() -> regions.getChildCount() > position));
		shadowOf(regions).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addingACardNeedsRegionAndAllFields() {
		loginAs("alice");
		AddUserActivity u = Robolectric.buildActivity(AddUserActivity.class).setup().get();
		assertTrue(idleUntil(() -> u.findViewById(R.id.rl).hasOnClickListeners()));
		((EditText) u.findViewById(R.id.et_user_name)).setText("李丽");
		// With only a name filled, the missing region is reported before the other fields.
		click(u.findViewById(R.id.bt_apply_withdraw));
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		pickRegion(u, 0);
		click(u.findViewById(R.id.bt_apply_withdraw));
		// This message comes after an asynchronous step, so it is awaited rather than read at
		// once.
		assertTrue(idleUntil(() -> "请输入完整的信息".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(u.isFinishing());
	}

	@Test
	public void moneyLogPagesAndPullsUpForMore() throws Exception {
		loginAs("demo");
		YuCunKuanDetailed2 y = Robolectric.buildActivity(YuCunKuanDetailed2.class).setup().get();
		ListView lv = loaded(y, R.id.listview);
		// The first page holds ten log lines.
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals("转账", text(lv.getChildAt(0), R.id.tv_type));
		assertEquals("+ 50.00", text(lv.getChildAt(1), R.id.tv_caozuo_money));

		((ScrollView) lv.getParent().getParent()).scrollTo(0, 100000);
		View pull = y.findViewById(R.id.main_pull_refresh_view);
		// A drag from y 300 to y 100 pulls up 200 pixels.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 100, 0));
		// Ten lines from the first page plus one from the second.
		assertTrue(idleUntil(() -> lv.getChildCount() == 11));
		assertEquals("在线充值", text(lv.getChildAt(10), R.id.tv_remarks));
		assertEquals("+ 100.00", text(lv.getChildAt(10), R.id.tv_caozuo_money));

		// This member has no log lines, so the empty view shows.
		loginAs("bob");
		YuCunKuanDetailed2 none = Robolectric.buildActivity(YuCunKuanDetailed2.class).setup().get();
		assertTrue(idleUntil(() -> none.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE));

		// a row reused for a line without balances keeps no amounts of the line it showed before
		loginAs("demo");
		// The seed is patched only inside the block so that one line has blank balances.
		withSeedChanged("\"CurrentAdvancePayment\": \"50.00\", \"LastOperateMoney\": \"60.00\"",
				"\"CurrentAdvancePayment\": \"\", \"LastOperateMoney\": \"\"", () -> {
			ListView log = loaded(Robolectric.buildActivity(YuCunKuanDetailed2.class).setup().get(), R.id.listview);
			// Row 0's view is passed as convertView for row 7, as list recycling does. Row 7 must
			// clear the amounts row 0 set.
			View reused = log.getAdapter().getView(7, log.getAdapter().getView(0, null, log), log);
			assertEquals("推荐返利", text(reused, R.id.tv_remarks));
			assertEquals("", text(reused, R.id.tv_caozuo_money) + text(reused, R.id.tv_biangeng_money) + text(reused, R.id.tv_biangeng_money2));
		});
	}

	@Test
	public void rechargeChecksTheAmountAndHandsOverToModePayment() {
		// Recharge needs no login, and "money" is shown as the current balance.
		RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("money", "1000.0")).setup().get();
		assertEquals("1000.0", text(r, R.id.et_my_htb));
		EditText num = (EditText) r.findViewById(R.id.et_recharge_input);
		// Empty, zero and "0." are all refused, and no payment screen is started.
		for (String bad : new String[] { "", "0", "0." }) {
			num.setText(bad);
			click(r.findViewById(R.id.btn_recharge_submit));
			assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(r).getNextStartedActivity());

		// typed key by key: two decimals at most, eight digits at most
		num.setText("");
		// Appending one character at a time runs the input filter per keystroke. The ninth digit
		// is dropped, and in "12.345" the third decimal is dropped, leaving "12.34".
		for (char ch : "123456789".toCharArray()) {
			num.getText().append(ch);
		}
		assertEquals("12345678", num.getText().toString());
		num.setText("");
		for (char ch : "12.345".toCharArray()) {
			num.getText().append(ch);
		}
		assertEquals("12.34", num.getText().toString());

		((EditText) r.findViewById(R.id.et_remarks)).setText("充值备注");
		click(r.findViewById(R.id.btn_recharge_submit));
		Intent pay = shadowOf(r).getNextStartedActivity();
		assertEquals(ModePayment.class.getName(), pay.getComponent().getClassName());
		assertEquals("12.34", pay.getStringExtra("payNumber"));
		assertEquals("充值备注", pay.getStringExtra("remark"));
		// A recharge has no order, so the order number is empty.
		assertEquals("", pay.getStringExtra("OrderNumber"));
		assertTrue(pay.getBooleanExtra("isRecharge", false));
		// The screen closes once it hands over to payment.
		assertTrue(r.isFinishing());
	}

	@Test
	public void recommendedMembersAndTheirFilter() {
		loginAs("demo");
		RecommendMemberListActivity a = Robolectric.buildActivity(RecommendMemberListActivity.class).setup().get();
		ListView lv = loaded(a, R.id.lv);
		assertEquals(2, lv.getChildCount());
		assertEquals("alice", text(lv.getChildAt(0), R.id.tv_member_name));
		assertEquals("13900139000", text(lv.getChildAt(0), R.id.tv_member_num));

		// An empty member ID is refused, and the dialog must be opened again.
		click(a.findViewById(R.id.tv_filter));
		Dialog f = ShadowDialog.getLatestDialog();
		click(f.findViewById(R.id.bt_shaixuan));
		assertEquals("请输入查找的会员ID", ShadowToast.getTextOfLatestToast());
		click(a.findViewById(R.id.tv_filter));
		f = ShadowDialog.getLatestDialog();
		((EditText) f.findViewById(R.id.et)).setText("bo");
		click(f.findViewById(R.id.bt_shaixuan));
		assertTrue(idleUntil(() -> lv.getChildCount() == 1 && text(lv.getChildAt(0), R.id.tv_member_name).equals("bob")));
	}

	@Test
	public void rebatesAndTheirFilter() {
		loginAs("demo");
		RecommendMemberRebateActivity a = Robolectric.buildActivity(RecommendMemberRebateActivity.class).setup().get();
		ListView lv = loaded(a, R.id.lv);
		assertEquals(2, lv.getChildCount());
		assertEquals("8.80", text(lv.getChildAt(0), R.id.tv_getMoney));
		assertEquals("2024050200001", text(lv.getChildAt(0), R.id.tv_orderNumber));

		click(a.findViewById(R.id.tv_shaixuan));
		Dialog f = ShadowDialog.getLatestDialog();
		((EditText) f.findViewById(R.id.et_order_num)).setText("2024050300001");
		click(f.findViewById(R.id.bt_shaixuan));
		assertTrue(idleUntil(() -> lv.getChildCount() == 1 && text(lv.getChildAt(0), R.id.tv_memloginID).equals("bob")));

		click(a.findViewById(R.id.tv_shaixuan));
		f = ShadowDialog.getLatestDialog();
		((EditText) f.findViewById(R.id.et_id)).setText("alice");
		click(f.findViewById(R.id.bt_shaixuan));
		assertTrue(idleUntil(() -> lv.getChildCount() == 1 && text(lv.getChildAt(0), R.id.tv_memloginID).equals("alice")));
	}
}
