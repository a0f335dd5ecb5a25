package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.groupfly.dyh.expandlistview.ChildView;
import com.groupfly.dyh.expandlistview.GroupView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Cart flows run against the seeded server data. Totals are compared as exact strings, including
 * the currency sign and two decimals.
 */
public class CartTest extends ShopTestBase {

	/** Opens the cart from the home screen's cart tab and waits for its lines. */
	private CartActivity2 openCart(String member, int lines) {
		// Logs in before the home screen is built, so the cart tab opens the cart rather than
		// UserLogin.
		loginAs(member);
		Activity home = Robolectric.buildActivity(com.jalririx.app.wxapi.MainActivity.class).setup().get();
		home.findViewById(R.id.rl_gouwuche).performClick();
		return cart(shadowOf(home).getNextStartedActivity(), lines);
	}

	/**
	 * Waits until exactly `lines` ChildView rows exist. Pass 0 for a cart expected to be empty.
	 */
	private CartActivity2 cart(Intent intent, int lines) {
		assertEquals(CartActivity2.class.getName(), intent.getComponent().getClassName());
		CartActivity2 cart = Robolectric.buildActivity(CartActivity2.class, intent).setup().get();
		assertTrue(idleUntil(() -> viewsOfType(cart, ChildView.class).size() == lines));
		return cart;
	}

	static <T extends View> List<T> viewsOfType(Activity activity, Class<T> type) {
		List<T> found = new ArrayList<T>();
		find(activity.getWindow().getDecorView(), type, found);
		return found;
	}

	private static <T extends View> void find(View view, Class<T> type, List<T> found) {
		// A ListView creates row views only during layout, so it is laid out at 480x2000 to make
		// all cart rows exist before searching.
		if (view instanceof ListView) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 2000);
		}
		// Once a view matches, its descendants are not searched, so nested views of the same type
		// are not collected.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/**
	 * Matches the line's displayed name exactly and fails the test if no row has it.
	 */
	private static ChildView line(CartActivity2 cart, String name) {
		for (ChildView row : viewsOfType(cart, ChildView.class)) {
			if (row.getChildName().getText().toString().equals(name)) {
				return row;
			}
		}
		throw new AssertionError("no cart line " + name);
	}

	private static boolean total(CartActivity2 cart, String total) {
		// Polls rather than reading once, because the total text is updated after the click is
		// handled.
		return idleUntil(() -> ((TextView) cart.findViewById(R.id.zj)).getText().toString().equals(total));
	}

	@Test
	public void checkoutOfTwoLinesMakesAnUnpaidOrderAndEmptiesTheCart() {
		CartActivity2 cart = openCart("alice", 2);
		// Selecting the first shop selects both of its lines, which together give 188.00.
		viewsOfType(cart, GroupView.class).get(0).getSelectGroup().performClick();
		assertTrue(total(cart, "￥188.00"));
		cart.findViewById(R.id.btn_select_js).performClick();
		Intent it = shadowOf(cart).getNextStartedActivityForResult().intent;
		assertEquals("3", it.getStringExtra("shopID"));
		ConfirmOrders confirm = Robolectric.buildActivity(ConfirmOrders.class, it).setup().get();
		String lines = ((TextView) confirm.findViewById(R.id.lines)).getText().toString();
		assertTrue(lines.contains("纯棉T恤") && lines.contains("休闲裤"));
		assertEquals("合计：￥188.00", ((TextView) confirm.findViewById(R.id.total)).getText().toString());
		confirm.findViewById(R.id.submit).performClick();
		assertTrue(idleUntil(confirm::isFinishing));
		// Result code 1 means the order was submitted. Feeding it back to the cart with the same
		// intent makes the cart restart, now with 0 lines.
		assertEquals(1, shadowOf(confirm).getResultCode());

		shadowOf(cart).receiveResult(it, 1, shadowOf(confirm).getResultIntent());
		CartActivity2 again = cart(shadowOf(cart).getNextStartedActivity(), 0);
		assertTrue(idleUntil(() -> again.findViewById(R.id.nogoods).getVisibility() == View.VISIBLE));

		Intent unpaid = new Intent().putExtra("type", "1").putExtra("title", "待付款订单");
		OrderAll orders = Robolectric.buildActivity(OrderAll.class, unpaid).setup().get();
		assertTrue(idleUntil(() -> OrdersTest.texts(orders).contains("纯棉T恤") && OrdersTest.texts(orders).contains("休闲裤")));
	}

	@Test
	public void selectingALineAShopOrAllSetsTheTotal() {
		CartActivity2 cart = openCart("demo", 3);
		// Worked totals: apple 59.80; adding the rest of the shop (nuts 176.00) gives 235.80; the
		// btn_del press adds the phone 1999.00 for 2234.80; a second press clears the selection to
		// 0.00.
		line(cart, "红富士苹果 5斤装").getSelectChild().performClick();
		assertTrue(total(cart, "￥59.80"));
		viewsOfType(cart, GroupView.class).get(0).getSelectGroup().performClick();
		assertTrue(total(cart, "￥235.80"));
		cart.findViewById(R.id.btn_del).performClick();
		assertTrue(total(cart, "￥2234.80"));
		cart.findViewById(R.id.btn_del).performClick();
		assertTrue(total(cart, "￥0.00"));
	}

	@Test
	public void plusAndMinusStayWithinStock() throws Exception {
		CartActivity2 cart = openCart("demo", 3);
		ChildView phone = line(cart, "智能手机 64G");
		phone.getSelectChild().performClick();
		// The phone goes from 1 to 2, so the total becomes 2 × 1999.00 = 3998.00.
		phone.getAdd().performClick();
		assertTrue(total(cart, "￥3998.00"));
		assertEquals("2", phone.getNumber().getText().toString());
		phone.getJian().performClick();
		// Two presses from 2 stop at 1, so the count never drops below 1.
		phone.getJian().performClick();
		assertTrue(total(cart, "￥1999.00"));
		assertEquals("1", phone.getNumber().getText().toString());

		ChildView nuts = line(cart, "坚果礼盒");
		// Nuts are already at 2, the stock limit, so the press is refused with a toast and the
		// count stays at 2.
		nuts.getAdd().performClick();
		assertEquals("最多只能购买2件", ShadowToast.getTextOfLatestToast());
		assertEquals("2", nuts.getNumber().getText().toString());
		// a line whose stock the server leaves empty counts as none left
		withSeedChanged("\"RepertoryCount\": \"10\"", "\"RepertoryCount\": null", () -> {
			line(openCart("demo", 3), "智能手机 64G").getAdd().performClick();
			// With stock null, the phone already at 1 is at its limit.
			assertEquals("最多只能购买1件", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void deleteRemovesTheSelectedLinesAndNeedsASelection() {
		CartActivity2 cart = openCart("demo", 3);
		// Edit and checkout with nothing selected both show the same toast. Resetting in between
		// keeps the second assertion from passing on the first toast.
		cart.findViewById(R.id.edit).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		cart.findViewById(R.id.btn_select_js).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		line(cart, "红富士苹果 5斤装").getSelectChild().performClick();
		assertTrue(total(cart, "￥59.80"));
		cart.findViewById(R.id.edit).performClick();
		// Deleting finishes the cart and starts a fresh one, which must show only the 2 remaining
		// lines.
		assertTrue(idleUntil(cart::isFinishing));
		CartActivity2 again = cart(shadowOf(cart).getNextStartedActivity(), 2);
		line(again, "坚果礼盒");
		line(again, "智能手机 64G");
	}

	@Test
	public void outOfStockLineRefusesCheckoutButAnUnselectedOneDoesNot() {
		CartActivity2 cart = openCart("demo", 3);
		line(cart, "坚果礼盒").getSelectChild().performClick();
		assertTrue(total(cart, "￥176.00"));
		cart.findViewById(R.id.btn_select_js).performClick();
		// Checkout with the out-of-stock nuts selected is refused. The cart restarts itself
		// instead of opening ConfirmOrders.
		assertEquals("有商品库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals(CartActivity2.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		// Deselecting the nuts shows that an unselected out-of-stock line does not block checkout.
		line(cart, "坚果礼盒").getSelectChild().performClick();
		line(cart, "红富士苹果 5斤装").getSelectChild().performClick();
		assertTrue(total(cart, "￥59.80"));
		cart.findViewById(R.id.btn_select_js).performClick();
		assertEquals(ConfirmOrders.class.getName(), shadowOf(cart).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void emptyCartShowsNoGoods() {
		CartActivity2 cart = openCart("bob", 0);
		assertTrue(idleUntil(() -> cart.findViewById(R.id.nogoods).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, cart.findViewById(R.id.relativelayout).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.listview_group_list).getVisibility());
	}
}
