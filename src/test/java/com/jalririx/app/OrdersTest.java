package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalririx.app.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends ShopTestBase {

	/** The texts of the visible views, list rows included. */
	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		// viewsOfType walks the whole view tree, so list rows are included. Hidden views are
		// skipped.
		for (TextView view : CartTest.viewsOfType(activity, TextView.class)) {
			if (view.isShown()) {
				texts.add(view.getText().toString());
			}
		}
		return texts;
	}

	/**
	 * "type" selects the status tab. In these tests "0" is all, "1" unpaid, "2" paid, "3" shipped,
	 * "7" refunding and "8" to evaluate.
	 */
	private static OrderAll orders(String member, String type) {
		loginAs(member);
		Intent it = new Intent().putExtra("type", type).putExtra("title", "订单");
		return Robolectric.buildActivity(OrderAll.class, it).setup().get();
	}

	/** The visible button with that text in the row of that order. */
	private static Button button(Activity activity, String text) {
		// Rows load asynchronously. Throws an AssertionError naming the text when no shown button
		// has it.
		assertTrue(idleUntil(() -> texts(activity).contains(text)));
		for (Button button : CartTest.viewsOfType(activity, Button.class)) {
			if (button.isShown() && button.getText().toString().equals(text)) {
				return button;
			}
		}
		throw new AssertionError(text);
	}

	private static <T extends Activity> T next(Class<T> type) {
		// Reads the application's started activities, so starts from any context are caught.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(type, it).setup().get();
	}

	/** Opens the order from its row in OrderAll, as a tap does. */
	private static OrderInfo info(String member, String type, String orderNumber) {
		OrderAll orders = orders(member, type);
		assertTrue(idleUntil(() -> texts(orders).contains(orderNumber)));
		for (TextView number : CartTest.viewsOfType(orders, TextView.class)) {
			// Each row shows the order number in textView4. The number's grandparent is the list
			// row.
			if (number.getId() == R.id.textView4 && number.getText().toString().equals(orderNumber)) {
				View row = (View) number.getParent().getParent();
				ListView list = (ListView) orders.findViewById(R.id.listview);
				list.performItemClick(row, list.getPositionForView(row), 0);
				break;
			}
		}
		OrderInfo info = next(OrderInfo.class);
		// The order details load asynchronously; a filled order number means they have arrived.
		assertTrue(idleUntil(() -> ((TextView) info.findViewById(R.id.order_number)).getText().length() > 0));
		return info;
	}

	/**
	 * Submit must close the screen with result code 1, which the caller relies on.
	 */
	private static void submitFor(Activity screen) {
		screen.findViewById(R.id.submit).performClick();
		assertTrue(idleUntil(screen::isFinishing));
		assertEquals(1, shadowOf(screen).getResultCode());
	}

	@Test
	public void payingAnOrderComesBackUnpaid() {
		OrderAll orders = orders("demo", "1");
		// The first pay button belongs to the order checked below.
		button(orders, "立即付款").performClick();
		ModePayment pay = next(ModePayment.class);
		assertEquals("订单号：2024050100001", ((TextView) pay.findViewById(R.id.order)).getText().toString());
		assertEquals("支付金额：￥69.80", ((TextView) pay.findViewById(R.id.amount)).getText().toString());
		pay.findViewById(R.id.wxpay).performClick();
		// In this environment the payment reports failure, so the order stays unpaid.
		WXEntryActivity result = next(WXEntryActivity.class);
		assertTrue(idleUntil(() -> ((TextView) result.findViewById(R.id.pay_result)).getText().toString().equals("支付失败")));
	}

	@Test
	public void cancellingAnUnpaidOrderClosesIt() {
		OrderInfo info = info("demo", "1", "2024050100001");
		info.findViewById(R.id.close).performClick();
		// The cancel confirmation is a PopupWindow, not a dialog.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.ok).performClick();
		assertTrue(idleUntil(info::isFinishing));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

		// Once cancelled, the order is found only under the all tab, with the buyer-closed status.
		OrderInfo closed = info("demo", "0", "2024050100001");
		assertEquals("买家关闭订单", ((TextView) closed.findViewById(R.id.status)).getText().toString());
	}

	@Test
	public void confirmingReceiptMovesTheOrderToBeEvaluated() {
		// a shipped order whose money refund the seller refused
		OrderInfo info = info("alice", "3", "2024050400001");
		assertEquals("卖家拒绝退货", ((TextView) info.findViewById(R.id.refund_money)).getText().toString());
		button(info, "确认收货").performClick();
		// Confirm receipt is started for a result, so it is read from the for-result queue.
		ConfirmGoods confirm = Robolectric.buildActivity(ConfirmGoods.class,
				shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
		submitFor(confirm);

		OrderAll toEvaluate = orders("alice", "8");
		assertTrue(idleUntil(() -> texts(toEvaluate).contains("2024050400001")));
	}

	@Test
	public void evaluatingAnOrderTakesItOffTheToEvaluateList() {
		OrderAll orders = orders("demo", "8");
		button(orders, "我要评价").performClick();
		MyEvaluation evaluation = Robolectric.buildActivity(MyEvaluation.class,
				shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(((TextView) evaluation.findViewById(R.id.products)).getText().toString().contains("进口香蕉 3斤"));
		((EditText) evaluation.findViewById(R.id.content)).setText("香蕉很甜");
		submitFor(evaluation);

		OrderAll after = orders("demo", "8");
		// That order was the only one to evaluate, so the tab empties.
		assertTrue(idleUntil(() -> after.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE));
	}

	@Test
	public void refundsOfPaidAndShippedOrders() {
		OrderInfo paid = info("demo", "2", "2024050100003");
		button(paid, "申请退款").performClick();
		ReturnMoney money = Robolectric.buildActivity(ReturnMoney.class,
				shadowOf(paid).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("退款金额：￥55.00", ((TextView) money.findViewById(R.id.amount)).getText().toString());
		((EditText) money.findViewById(R.id.reason)).setText("不想要了");
		submitFor(money);
		OrderInfo refunding = info("demo", "7", "2024050100003");
		assertEquals(View.VISIBLE, refunding.findViewById(R.id.refund_money).getVisibility());
		// A refunding order shows its refund state and hides linearLayout1.
		assertEquals(View.GONE, ((LinearLayout) refunding.findViewById(R.id.linearLayout1)).getVisibility());

		OrderInfo shipped = info("demo", "3", "2024050100004");
		button(shipped, "申请退货").performClick();
		ReturnMoney goods = Robolectric.buildActivity(ReturnMoney.class,
				shadowOf(shipped).getNextStartedActivityForResult().intent).setup().get();
		((EditText) goods.findViewById(R.id.reason)).setText("屏幕有划痕");
		submitFor(goods);
		// A return request keeps the order in the shipped tab, with a returning status.
		OrderInfo returning = info("demo", "3", "2024050100004");
		assertTrue(idleUntil(() -> texts(returning).contains("正在退货")));
	}

	@Test
	public void logisticsShowsTheTrackingSteps() {
		OrderInfo received = info("demo", "0", "2024050100005");
		button(received, "查看物流").performClick();
		LogisticsActivity logistics = next(LogisticsActivity.class);
		assertTrue(idleUntil(() -> texts(logistics).contains("快件已签收，签收人：本人")
				&& texts(logistics).contains("圆通速递已收取快件")));
		assertTrue(texts(logistics).contains("物流公司：圆通速递"));

		// An unknown carrier code still shows the tracking number but reports that no tracking
		// data exists.
		LogisticsActivity.startActivity(received, "shunfeng", "SF0000000000", "顺丰速运");
		LogisticsActivity unknown = next(LogisticsActivity.class);
		assertEquals("运单编号：SF0000000000", ((TextView) unknown.findViewById(R.id.tv_nu)).getText().toString());
		assertTrue(idleUntil(() -> "查无此运单的物流信息".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void eachStatusTabListsItsOrders() {
		OrderAll all = orders("demo", "0");
		// The first entry is the tab's type and the rest are its orders. One order is listed under
		// both the paid and the refund tabs.
		String[][] tabs = { { "1", "2024050100001", "2024050100002" }, { "2", "2024050100003", "2024050100010" },
				{ "3", "2024050100004" }, { "8", "2024050100005" }, { "7", "2024050100010" } };
		int[] ids = { R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout6 };
		for (int i = 0; i < tabs.length; i++) {
			all.findViewById(ids[i]).performClick();
			Intent it = shadowOf(all).getNextStartedActivityForResult().intent;
			assertEquals(tabs[i][0], it.getStringExtra("type"));
			OrderAll tab = Robolectric.buildActivity(OrderAll.class, it).setup().get();
			String last = tabs[i][tabs[i].length - 1];
			// Waiting for the last expected number ensures the rows have loaded before the set is
			// compared.
			assertTrue(idleUntil(() -> texts(tab).contains(last)));
			Set<String> listed = new TreeSet<String>();
			for (String text : texts(tab)) {
				// Only order numbers start with this prefix, so the set holds exactly the listed
				// orders.
				if (text.startsWith("20240")) {
					listed.add(text);
				}
			}
			assertEquals(new TreeSet<String>(Arrays.asList(tabs[i]).subList(1, tabs[i].length)), listed);
		}
	}

	@Test
	public void aRowReusedForAReviewedOrderKeepsNoneOfTheOtherOrdersButtons() {
		OrderAll all = orders("demo", "0");
		assertTrue(idleUntil(() -> texts(all).contains("2024050100006")));
		ListView list = (ListView) all.findViewById(R.id.listview);
		// An order can span several rows; its buttons sit on the last one.
		View shipped = list.getAdapter().getView(lastRow(list, "2024050100004"), null, list);
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.btn).getVisibility());
		assertEquals(View.VISIBLE, shipped.findViewById(R.id.del).getVisibility());
		// Passing the shipped row as convertView copies recycling. The reviewed order must hide
		// both buttons it left visible.
		View reviewed = list.getAdapter().getView(lastRow(list, "2024050100006"), shipped, list);
		assertEquals(View.GONE, reviewed.findViewById(R.id.btn).getVisibility());
		assertEquals(View.GONE, reviewed.findViewById(R.id.del).getVisibility());
	}

	/** The position of the order's last row, the one that holds its buttons. */
	private static int lastRow(ListView list, String orderNumber) {
		int last = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows without an order number view are skipped. The last match wins.
			TextView number = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView4);
			if (number != null && number.getText().toString().equals(orderNumber)) {
				last = i;
			}
		}
		return last;
	}

	@Test
	public void ordersAndAnOrderSayWhenTheServerCannotBeReached() {
		withServerDown(() -> {
			OrderAll all = orders("demo", "0");
			assertTrue(idleUntil(() -> all.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE));
			Intent it = new Intent().putExtra("ordernum", "2024050100001");
			// OrderInfo is opened directly because no list is available when the server is down.
			Robolectric.buildActivity(OrderInfo.class, it).setup();
			assertTrue(idleUntil(() -> "订单加载失败".equals(ShadowToast.getTextOfLatestToast())));
		});
	}

	@Test
	public void deletingAClosedOrderRemovesIt() {
		OrderInfo closed = info("demo", "0", "2024050100007");
		closed.findViewById(R.id.delete_order).performClick();
		assertTrue(idleUntil(closed::isFinishing));
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		OrderAll all = orders("demo", "0");
		// Waiting for another order proves the list has loaded. Otherwise the absence check below
		// would pass on an empty list.
		assertTrue(idleUntil(() -> texts(all).contains("2024050100006")));
		assertTrue(!texts(all).contains("2024050100007"));
	}
}
