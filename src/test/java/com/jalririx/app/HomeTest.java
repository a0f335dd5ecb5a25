package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.fangJDSliding.CatalogueActivity;
import com.jalririx.app.wxapi.MainActivity;
import com.zaaach.citypicker.CityPickerActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Home screen content, navigation, city choice, cart badge, exit and update prompt, checked
 * against the seeded server data.
 */
public class HomeTest extends ShopTestBase {

	private static MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Lets the posted layout passes run. */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void homeShowsServerContentAndItsProductsAndCategoriesOpen() {
		final MainActivity a = home();
		final GridView hot = a.findViewById(R.id.rv_remai), xin = a.findViewById(R.id.rv_xinpin),
				jin = a.findViewById(R.id.rv_jinpin), like = a.findViewById(R.id.rv_YouLike);
		final ViewPager pager = a.findViewById(R.id.viewPager);
		final LinearLayout points = a.findViewById(R.id.view_group);
		// Waits for all four grids (6, 5, 5, 4 items), the category pager and 3 indicator children
		// before the layout pass, since item clicks need laid-out rows.
		assertTrue(idleUntil(() -> hot.getCount() == 6 && xin.getCount() == 5 && jin.getCount() == 5
				&& like.getCount() == 4 && pager.getAdapter() != null && points.getChildCount() == 3));
		frame();
		assertEquals("http://www.shop.example/ImgUpload/banner1.png", ((Gallery) a.findViewById(R.id.gallery)).getAdapter().getItem(0));
		// All three categories fit on a single pager page.
		assertEquals(1, pager.getAdapter().getCount());
		GridView page = (GridView) pager.getChildAt(0);
		assertEquals(3, page.getChildCount());
		assertEquals("食品", text(page.getChildAt(0), R.id.header_name));
		// each grid shows its own list (hot, new, best, recommended), newest first
		assertEquals("智能手机 64G", text(hot.getChildAt(0), R.id.text2));
		assertEquals("￥：1999.00", text(hot.getChildAt(0), R.id.text3));
		assertEquals("内蒙古牛肉干", text(like.getChildAt(0), R.id.text2));
		assertEquals("纯棉T恤", text(jin.getChildAt(1), R.id.text2));
		assertEquals("内蒙古牛肉干", text(xin.getChildAt(1), R.id.text2));

		// a product in each grid opens its details; a category opens its sub-categories
		String[] guids = { "p05", "p04", "p08", "p06" };
		GridView[] grids = { hot, xin, jin, like };
		int[] pos = { 0, 1, 1, 2 };
		for (int i = 0; i < 4; i++) {
			grids[i].performItemClick(grids[i].getChildAt(pos[i]), pos[i], pos[i]);
			Intent it = next(a);
			assertEquals(ProductDetails.class.getName(), it.getComponent().getClassName());
			assertEquals(guids[i], it.getStringExtra("guid"));
		}
		// The second category, id "2", opens FoodActivity.
		page.getChildAt(1).performClick();
		Intent food = next(a);
		assertEquals(FoodActivity.class.getName(), food.getComponent().getClassName());
		assertEquals("2", food.getStringExtra("id"));
	}

	@Test
	public void cityComesFromLocationElseLastPickedElseBeijing() {
		MainActivity a = home();
		shadowOf(Looper.getMainLooper()).idle();
		TextView city = a.findViewById(R.id.tv_city);
		// With no location properties and no earlier pick, the city falls back to Beijing.
		assertEquals("北京", city.getText().toString());

		a.findViewById(R.id.ll_classify).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CityPickerActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked_city", "上海"));
		assertEquals("上海", city.getText().toString());
		// A cancelled pick leaves the last chosen city unchanged.
		shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("上海", city.getText().toString());

		// The picked city is kept, so a freshly built home starts with it.
		MainActivity b = home();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上海", ((TextView) b.findViewById(R.id.tv_city)).getText().toString());

		// The amap properties supply the located city, which wins over the last pick. "广州市" is
		// shown without its trailing 市, and the district is not displayed.
		System.setProperty("amap.city", "广州市");
		System.setProperty("amap.district", "天河区");
		try {
			MainActivity c = home();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("广州", ((TextView) c.findViewById(R.id.tv_city)).getText().toString());
		} finally {
			System.clearProperty("amap.city");
			System.clearProperty("amap.district");
		}
	}

	@Test
	public void tabsAndLinksOpenTheirScreensAskingLoginWhenNeeded() {
		MainActivity a = home();
		Object[][] links = { { R.id.rl_fenlei, CatalogueActivity.class }, { R.id.rl_dianpu, NearShopActivity.class },
				{ R.id.search, SearchActivity.class }, { R.id.message, MyMessage.class } };
		for (Object[] link : links) {
			a.findViewById((Integer) link[0]).performClick();
			assertEquals(((Class<?>) link[1]).getName(), next(a).getComponent().getClassName());
		}
		// While logged out, the cart and personal-center tabs open UserLogin with an extra ("cart"
		// or "mall") naming the target.
		a.findViewById(R.id.rl_gouwuche).performClick();
		Intent login = next(a);
		assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
		assertTrue(login.hasExtra("cart"));
		a.findViewById(R.id.rl_gerenzhongxin).performClick();
		login = next(a);
		assertEquals(UserLogin.class.getName(), login.getComponent().getClassName());
		assertTrue(login.hasExtra("mall"));
		int[] more = { R.id.more1, R.id.more2, R.id.more3, R.id.more4 };
		String[] titles = { "新品上架", "推荐商品", "热卖商品", "精品推荐" };
		for (int i = 0; i < 4; i++) {
			a.findViewById(more[i]).performClick();
			Intent it = next(a);
			assertEquals(NewGoodsActivity2.class.getName(), it.getComponent().getClassName());
			// more1 to more4 map to types "1" to "4", with titles in the same order.
			assertEquals(String.valueOf(i + 1), it.getStringExtra("type"));
			assertEquals(titles[i], it.getStringExtra("title"));
		}

		// Login state is read at click time, so logging in after home was built still takes
		// effect.
		loginAs("demo");
		a.findViewById(R.id.rl_gouwuche).performClick();
		assertEquals(CartActivity2.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.rl_gerenzhongxin).performClick();
		assertEquals(MallActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void cartBadgeShowsTheMembersCartLines() {
		MainActivity out = home();
		shadowOf(Looper.getMainLooper()).idle();
		// The badge stays hidden while logged out. Once logged in it shows the member's line
		// count, 3 for demo.
		assertEquals(View.GONE, out.findViewById(R.id.num).getVisibility());

		loginAs("demo");
		final MainActivity a = home();
		final TextView num = a.findViewById(R.id.num);
		assertTrue(idleUntil(() -> num.getVisibility() == View.VISIBLE));
		assertEquals("3", num.getText().toString());
	}

	@Test
	public void backTwiceExitsAndLogsOutWithoutAutoLogin() {
		loginAs("demo");
		// autologin is off before home is built, so exiting clears islogin.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("autologin", false).commit();
		MainActivity a = home();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a toast and keeps the login. The second finishes the
		// screen and sets islogin to false.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(a.isFinishing());
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("islogin", false));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("islogin", true));
	}

	@Test
	public void pullingDownReloadsTheGrids() throws Exception {
		final MainActivity a = home();
		final GridView hot = a.findViewById(R.id.rv_remai);
		assertTrue(idleUntil(() -> hot.getCount() == 6));
		assertEquals("红富士苹果 5斤装", text(hot.getChildAt(2), R.id.text2));
		// The seed is changed before the pull, so the reload must fetch the new name.
		withSeedChanged("红富士苹果 5斤装", "红富士苹果 10斤装", () -> {
			View pull = a.findViewById(R.id.scrollView);
			// Simulates a pull-down by dragging from y=10 to y=200, then releasing.
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 200, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 200, 0));
			assertTrue(idleUntil(() -> {
				// Runs a layout pass inside the poll so the grid's row views pick up the reloaded
				// data.
				frame();
				return text(hot.getChildAt(2), R.id.text2).equals("红富士苹果 10斤装");
			}));
		});
	}

	@Test
	public void aNewerVersionOnTheServerAsksToUpdate() throws Exception {
		final GridView hot = home().findViewById(R.id.rv_remai);
		assertTrue(idleUntil(() -> hot.getCount() == 6));
		// Server version "1.0" shows no dialog. "2.0" must make a freshly built home show one.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		withSeedChanged("\"AndroidVersion\": \"1.0\"", "\"AndroidVersion\": \"2.0\"", () -> {
			home();
			assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		});
	}
}
