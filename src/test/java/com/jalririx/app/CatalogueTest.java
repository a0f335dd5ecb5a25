package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fangJDSliding.CatalogueActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Category, search, near-shop and map screens, checked against the seeded server data.
 */
public class CatalogueTest extends ShopTestBase {

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for the adapter and the expected count. It then advances the looper 100 ms so the
	 * posted layout creates row views before getChildAt is used.
	 */
	private static ListView loadedList(Activity a, final int count) {
		final ListView list = a.findViewById(R.id.listview);
		assertTrue(idleUntil(() -> list.getAdapter() != null && list.getCount() == count));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return list;
	}

	private static Intent next(Activity a, Class<?> expected) {
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), it.getComponent().getClassName());
		return it;
	}

	@Test
	public void catalogueListsTopCategoriesAndOpensFood() {
		CatalogueActivity a = start(CatalogueActivity.class, null);
		ListView list = loadedList(a, 3);
		assertEquals("数码", text(list.getChildAt(1), R.id.text));
		// Clicks the row at position 1 (second row) with id 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("2", next(a, FoodActivity.class).getStringExtra("id"));
		a.findViewById(R.id.back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void foodListsSubCategoriesAndOpensSortListByCode() {
		FoodActivity a = start(FoodActivity.class, new Intent().putExtra("id", "2"));
		ListView list = loadedList(a, 2);
		assertEquals("配件", text(list.getChildAt(1), R.id.text));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent sort = next(a, SortList.class);
		// SortList receives the category's code and name, and shows the name as its title.
		assertEquals("002002", sort.getStringExtra("code"));
		assertEquals("配件", sort.getStringExtra("name"));
		SortList s = start(SortList.class, sort);
		assertEquals("配件", text(s.getWindow().getDecorView(), R.id.title));
		loadedList(s, 2);

		a.findViewById(R.id.lsearch).performClick();
		next(a, SearchActivity.class);

		// Category 8 has nothing under it, so the no-content view must become visible.
		FoodActivity leaf = start(FoodActivity.class, new Intent().putExtra("id", "8"));
		final View none = leaf.findViewById(R.id.nocontent);
		assertTrue(idleUntil(() -> none.getVisibility() == View.VISIBLE));
	}

	@Test
	public void searchOpensResultsWithTheTextForAllOrOneShop() {
		SearchActivity a = start(SearchActivity.class, null);
		((EditText) a.findViewById(R.id.search_text)).setText("手机");
		a.findViewById(R.id.search_btn).performClick();
		Intent all = next(a, SearchResult_Big.class);
		assertEquals("search", all.getStringExtra("type"));
		assertEquals("手机", all.getStringExtra("searchstr"));
		// shopid is passed as a ready query fragment: empty when searching all shops, "&shopid=2"
		// inside shop 2.
		assertEquals("", all.getStringExtra("shopid"));

		ShopDetails shop = start(ShopDetails.class, new Intent().putExtra("shopid", "2"));
		shop.findViewById(R.id.lsearch).performClick();
		SearchActivity inShop = start(SearchActivity.class, next(shop, SearchActivity.class));
		((EditText) inShop.findViewById(R.id.search_text)).setText("耳机");
		inShop.findViewById(R.id.search_btn).performClick();
		Intent one = next(inShop, SearchResult_Big.class);
		assertEquals("耳机", one.getStringExtra("searchstr"));
		assertEquals("&shopid=2", one.getStringExtra("shopid"));
	}

	@Test
	public void nearShopRowOpensShopAndItsMapShowsTheShop() {
		NearShopActivity a = start(NearShopActivity.class, null);
		ListView list = loadedList(a, 3);
		assertEquals("数码之家", text(list.getChildAt(1), R.id.shop_name));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("2", next(a, ShopDetails.class).getStringExtra("shopid"));

		list.getChildAt(0).findViewById(R.id.shop_map).performClick();
		Intent map = next(a, Overlay.class);
		// Coordinates travel as strings exactly as the server gave them, four decimals included.
		assertEquals("116.4610", map.getStringExtra("Longitude"));
		assertEquals("39.9090", map.getStringExtra("Latitude"));
		Overlay o = start(Overlay.class, map);
		assertEquals("鲜果坊", text(o.getWindow().getDecorView(), R.id.text_name));
		assertEquals("北京市朝阳区建国路1号", text(o.getWindow().getDecorView(), R.id.text_adress));
		assertEquals("13700137000", text(o.getWindow().getDecorView(), R.id.text_phone));
		assertEquals(View.VISIBLE, o.findViewById(R.id.text_dial).getVisibility());
		o.findViewById(R.id.linear_dail).performClick();
		assertEquals("tel:13700137000", shadowOf(o).getNextStartedActivity().getDataString());
	}

	@Test
	public void overlayWithoutPhoneOrPositionSaysSoAndItsMenuGoesHome() {
		// A "null" or empty position means there is no map. An empty phone shows a placeholder and
		// hides the dial view.
		Overlay o = start(Overlay.class, new Intent().putExtra("Phone", "").putExtra("ShopName", "无名店")
				.putExtra("Address", "").putExtra("Longitude", "null").putExtra("Latitude", ""));
		assertEquals("暂无联系电话", text(o.getWindow().getDecorView(), R.id.text_phone));
		assertEquals(View.GONE, o.findViewById(R.id.text_dial).getVisibility());
		assertEquals("暂无该店铺地图信息", ShadowToast.getTextOfLatestToast());
		o.findViewById(R.id.more).performClick();
		// The menu is a PopupWindow. menu1 goes to MainActivity and finishes the map screen.
		shadowOf(o.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu1).performClick();
		next(o, com.jalririx.app.wxapi.MainActivity.class);
		assertTrue(o.isFinishing());
	}
}
