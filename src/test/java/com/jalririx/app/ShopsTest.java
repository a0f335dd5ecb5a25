package com.jalririx.app;

import static com.jalririx.app.ProductsTest.next;
import static com.jalririx.app.ProductsTest.rows;
import static com.jalririx.app.ProductsTest.start;
import static com.jalririx.app.ProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopsTest extends ShopTestBase {

	static ShopDetails openShop(String shopid) {
		ShopDetails a = start(ShopDetails.class, new Intent().putExtra("shopid", shopid));
		// Waits until all four texts are filled, so callers never read a half-loaded page.
		assertTrue(idleUntil(() -> text(a, R.id.all).length() > 0 && text(a, R.id.textView1).length() > 0
				&& text(a, R.id.newgoods).length() > 0 && text(a, R.id.youhui).length() > 0));
		return a;
	}

	@Test
	public void shopDetailsShowsTheShopItsCountsAndGrids() {
		ShopDetails a = openShop("1");
		assertEquals("鲜果坊", text(a, R.id.textView1));
		assertEquals("好评率：98.50%", text(a, R.id.textView2));
		assertEquals(Arrays.asList("4", "2", "2"), Arrays.asList(text(a, R.id.all), text(a, R.id.newgoods), text(a, R.id.youhui)));
		assertEquals(Arrays.asList("坚果礼盒", "进口香蕉 3斤"), rows((AbsListView) a.findViewById(R.id.gridview1), R.id.text2));
		assertEquals(Arrays.asList("红富士苹果 5斤装", "内蒙古牛肉干"), rows((AbsListView) a.findViewById(R.id.gridview2), R.id.text2));

		// "all products" opens the shop's list in SearchResult_Big
		a.findViewById(R.id.allbtn).performClick();
		SearchResult_Big all = start(SearchResult_Big.class, next(a, SearchResult_Big.class));
		AbsListView grid = all.findViewById(R.id.gridview1);
		// The size check together with containsAll proves the four products without depending on
		// their order.
		assertTrue(idleUntil(() -> rows(grid, R.id.text2).size() == 4));
		assertTrue(rows(grid, R.id.text2).containsAll(Arrays.asList("红富士苹果 5斤装", "进口香蕉 3斤", "坚果礼盒", "内蒙古牛肉干")));

		a.findViewById(R.id.allyouhui).performClick();
		Intent best = next(a, NewGoodsActivity2.class);
		// Type "4" picks the IsBest flag in the stub server's TYPE_FLAGS, here for shop 1.
		assertEquals(Arrays.asList("4", "1"), Arrays.asList(best.getStringExtra("type"), best.getStringExtra("shopid")));
	}

	@Test
	public void shopInfoShowsTheShopAndTheCounts() {
		ShopDetails shop = openShop("2");
		shop.findViewById(R.id.but_tolshop).performClick();
		ShopInfo a = start(ShopInfo.class, next(shop, ShopInfo.class));
		assertTrue(idleUntil(() -> text(a, R.id.shopname).equals("数码之家")));
		assertTrue(text(a, R.id.address).contains("上海市浦东新区世纪大道2号"));
		assertTrue(text(a, R.id.phone).contains("13900139000"));
		assertTrue(text(a, R.id.maingoods).contains("手机、耳机、充电宝"));
		assertTrue(text(a, R.id.num_all).contains("3"));
		assertTrue(text(a, R.id.num_new).contains("2"));
		assertTrue(text(a, R.id.num_youhui).contains("2"));
	}

	@Test
	public void collectingAShop() throws Exception {
		// logged out: collecting asks for a login
		ShopDetails a = openShop("1");
		assertTrue(idleUntil(() -> text(a, R.id.but_colshop).equals("收藏")));
		a.findViewById(R.id.but_colshop).performClick();
		assertTrue(idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
		next(a, UserLogin.class);
		assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));

		// logged in from there: the shop is collected for that member
		loginAs("bob");
		a.findViewById(R.id.but_colshop).performClick();
		assertTrue(idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("已收藏", text(a, R.id.but_colshop));
		// A freshly opened page has to read the collected state back from the server.
		ShopDetails again = openShop("1");
		assertTrue(idleUntil(() -> text(again, R.id.but_colshop).equals("已收藏")));

		// the owner cannot collect their own shop
		loginAs("fruit");
		ShopDetails own = openShop("1");
		assertTrue(idleUntil(() -> text(own, R.id.but_colshop).equals("收藏")));
		own.findViewById(R.id.but_colshop).performClick();
		assertEquals("不能收藏自家店铺", ShadowToast.getTextOfLatestToast());

		// nor one that has no products yet: its count still shows
		loginAs("demo");
		// String.replace moves every product entry of shop 3 to shop 9, which leaves shop 3 with
		// no products while the job runs.
		withSeedChanged("\"ShopID\": \"3\", \"ProductCategoryCode\"", "\"ShopID\": \"9\", \"ProductCategoryCode\"", () -> {
			ShopDetails empty = openShop("3");
			assertEquals("0", text(empty, R.id.all));
			assertTrue(idleUntil(() -> text(empty, R.id.but_colshop).equals("收藏")));
			// Cleared so that the assertion sees the toast of this click, not the identical one
			// left by the owner's attempt.
			ShadowToast.reset();
			empty.findViewById(R.id.but_colshop).performClick();
			assertEquals("不能收藏自家店铺", ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void bannersStopTurningOnceTheShopIsLeft() {
		// Built through a controller rather than started, so the test can later pause, stop and
		// destroy the page.
		ActivityController<ShopDetails> shop = Robolectric.buildActivity(ShopDetails.class, new Intent().putExtra("shopid", "1")).setup();
		ViewPager pager = (ViewPager) shop.get().findViewById(R.id.gallerya);
		assertTrue(idleUntil(() -> text(shop.get(), R.id.all).length() > 0 && pager.getAdapter() != null));
		// Five seconds of main-looper time turn the banner from the first page to the second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		shop.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Another five seconds after destroy leave it on page 1, so the turning stopped when the
		// page was left.
		assertEquals(1, pager.getCurrentItem());
	}
}
