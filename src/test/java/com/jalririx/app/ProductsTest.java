package com.jalririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fangJDSliding.CatalogueActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ProductsTest extends ShopTestBase {

	@Before
	public void initImageLoader() {
		// the launcher (wxapi.MainActivity) sets up the image loader when the app starts
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent next(Activity a, Class<?> cls) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts of one view of each row the list or grid shows. */
	static List<String> rows(AbsListView list, int id) {
		List<String> r = new ArrayList<>();
		// Builds each position with a fresh view, independent of what is on screen. Returns an
		// empty list while no adapter is set.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			r.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		}
		return r;
	}

	/** Opens ProductDetails for the product, waits for it and returns what the button starts. */
	static Intent fromProduct(String guid, int button) {
		ProductDetails a = start(ProductDetails.class, new Intent().putExtra("guid", guid));
		// The buttons' intents carry loaded product data, so the name is awaited first.
		assertTrue(idleUntil(() -> text(a, R.id.name).length() > 0));
		a.findViewById(button).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void productDetailsShowsTheProductAndOpensItsScreens() {
		ProductDetails a = start(ProductDetails.class, new Intent().putExtra("guid", "p01"));
		assertTrue(idleUntil(() -> text(a, R.id.name).equals("红富士苹果 5斤装")));
		assertEquals("￥29.90", text(a, R.id.shopprice));
		assertTrue(text(a, R.id.marketprice).contains("￥39.90"));
		assertTrue(text(a, R.id.shopname).contains("鲜果坊"));

		a.findViewById(R.id.detail).performClick();
		// The description is passed on raw, with relative image paths.
		assertTrue(next(a, ProductInfo2.class).getStringExtra("Introduce").contains("<img src=\"/ImgUpload/p01_d1.png\"/>"));
		a.findViewById(R.id.related).performClick();
		Intent more = next(a, NewGoodsMoreActivity.class);
		assertEquals("p01", more.getStringExtra("guid"));
		assertEquals("1", more.getStringExtra("shopid"));
		a.findViewById(R.id.shop).performClick();
		assertEquals("1", next(a, ShopDetails.class).getStringExtra("shopid"));
	}

	@Test
	public void productInfoShowsTheDetailWithSiteImagesOrNocontent() {
		ProductInfo2 a = start(ProductInfo2.class, fromProduct("p02", R.id.detail));
		String html = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadData().data;
		// ProductInfo2 prefixes the relative image path with the site address.
		assertTrue(html.contains("香甜软糯") && html.contains("src=\"http://www.shop.example//ImgUpload/p02_d1.png\""));
		assertEquals(View.GONE, a.findViewById(R.id.nocontent).getVisibility());

		ProductInfo2 empty = start(ProductInfo2.class, new Intent().putExtra("Introduce", ""));
		assertEquals(View.VISIBLE, empty.findViewById(R.id.nocontent).getVisibility());
	}

	@Test
	public void relatedProductsAreTheShopsOtherProducts() {
		NewGoodsMoreActivity a = start(NewGoodsMoreActivity.class, fromProduct("p01", R.id.related));
		ListView list = a.findViewById(R.id.listview);
		assertTrue(idleUntil(() -> list.getAdapter().getCount() > 0));
		assertEquals(Arrays.asList("进口香蕉 3斤", "坚果礼盒", "内蒙古牛肉干"), rows(list, R.id.textView1));
		assertEquals("￥15.50", rows(list, R.id.textView2).get(0));
		// The list holds the same shop's other products, without the opened one.
		shadowOf(list).performItemClick(1);
		assertEquals("p03", next(a, ProductDetails.class).getStringExtra("guid"));
	}

	@Test
	public void sortListShowsACategoryAndSortsByPrice() {
		// FoodActivity opens SortList with the category's code and name
		SortList a = start(SortList.class, new Intent().putExtra("code", "001").putExtra("name", "食品"));
		assertEquals("食品", text(a, R.id.title));
		ListView list = a.findViewById(R.id.listview);
		// by sales, ascending
		assertTrue(idleUntil(() -> rows(list, R.id.textView1).equals(Arrays.asList("内蒙古牛肉干", "进口香蕉 3斤", "红富士苹果 5斤装", "坚果礼盒"))));
		assertEquals("￥59.00", rows(list, R.id.textView22).get(0));

		// The first tap sorts by price descending and shows img2. The second tap reverses to
		// ascending.
		a.findViewById(R.id.linearLayout2).performClick();
		assertTrue(idleUntil(() -> rows(list, R.id.textView2).equals(Arrays.asList("￥88.00", "￥45.00", "￥29.90", "￥15.50"))));
		assertEquals(View.VISIBLE, a.findViewById(R.id.img2).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.img1).getVisibility());
		a.findViewById(R.id.linearLayout2).performClick();
		assertTrue(idleUntil(() -> rows(list, R.id.textView2).equals(Arrays.asList("￥15.50", "￥29.90", "￥45.00", "￥88.00"))));

		shadowOf(list).performItemClick(0);
		assertEquals("p02", next(a, ProductDetails.class).getStringExtra("guid"));
	}

	@Test
	public void searchResultShowsMatchesAndSwitchesView() {
		// SearchActivity opens it with type search, the text and "" for all shops
		SearchResult_Big a = start(SearchResult_Big.class,
				new Intent().putExtra("type", "search").putExtra("searchstr", "苹 果").putExtra("shopid", ""));
		AbsListView grid = a.findViewById(R.id.gridview1);
		assertTrue(idleUntil(() -> rows(grid, R.id.text2).equals(Arrays.asList("红富士苹果 5斤装"))));
		assertEquals("￥29.90", rows(grid, R.id.text3).get(0));
		shadowOf(grid).performItemClick(0);
		assertEquals("p01", next(a, ProductDetails.class).getStringExtra("guid"));

		// linearLayout4 restarts this screen with the same type, query and shop.
		a.findViewById(R.id.linearLayout4).performClick();
		Intent view = next(a, SearchResult_Big.class);
		assertEquals("search", view.getStringExtra("type"));
		assertEquals("苹果", view.getStringExtra("searchstr"));
		assertEquals("", view.getStringExtra("shopid"));
	}

	@Test
	public void emptyResultsShowNocontent() {
		// This category code has no products.
		SortList sort = start(SortList.class, new Intent().putExtra("code", "009").putExtra("name", "空"));
		assertTrue(idleUntil(() -> sort.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE));
		// With no results, the sort bar is hidden along with the list.
		assertEquals(View.GONE, sort.findViewById(R.id.linearLayout).getVisibility());

		SearchResult_Big search = start(SearchResult_Big.class,
				new Intent().putExtra("type", "search").putExtra("searchstr", "没有这种商品").putExtra("shopid", ""));
		assertTrue(idleUntil(() -> search.findViewById(R.id.nocontent).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, search.findViewById(R.id.linearLayout).getVisibility());
	}

	@Test
	public void newGoodsListsAllShopsOrOneShop() {
		// the home screen's "新品上架" has no shopid
		NewGoodsActivity2 all = start(NewGoodsActivity2.class, new Intent().putExtra("type", "1").putExtra("title", "新品上架"));
		assertEquals("新品上架", text(all, R.id.title));
		ListView list = all.findViewById(R.id.listview);
		assertTrue(idleUntil(() -> rows(list, R.id.textView1).equals(
				Arrays.asList("智能手机 64G", "内蒙古牛肉干", "纯棉T恤", "红富士苹果 5斤装", "充电宝 10000毫安"))));
		// textView2 and textView22 hold two different prices of the first row.
		assertEquals(Arrays.asList("￥1999.00", "￥2599.00"),
				Arrays.asList(rows(list, R.id.textView2).get(0), rows(list, R.id.textView22).get(0)));
		shadowOf(list).performItemClick(2);
		assertEquals("p08", next(all, ProductDetails.class).getStringExtra("guid"));

		// ShopDetails' "新品上架" passes its shopid
		ShopDetails shop = start(ShopDetails.class, new Intent().putExtra("shopid", "1"));
		shop.findViewById(R.id.more2).performClick();
		NewGoodsActivity2 one = start(NewGoodsActivity2.class, next(shop, NewGoodsActivity2.class));
		ListView list2 = one.findViewById(R.id.listview);
		assertTrue(idleUntil(() -> rows(list2, R.id.textView1).equals(Arrays.asList("内蒙古牛肉干", "红富士苹果 5斤装"))));
	}

	@Test
	public void moreMenuOpensItsTargets() {
		// Every screen's more popup has the same four entries. Each extras entry is the least that
		// screen needs to start.
		List<Class<? extends Activity>> screens = Arrays.asList(SortList.class, SearchResult_Big.class,
				NewGoodsActivity2.class, NewGoodsMoreActivity.class, ProductInfo2.class, ShopDetails.class);
		Intent[] extras = { new Intent().putExtra("code", "001"),
				new Intent().putExtra("type", "search").putExtra("searchstr", "").putExtra("shopid", ""),
				new Intent().putExtra("type", "1"), new Intent().putExtra("guid", "p01").putExtra("shopid", "1"),
				new Intent().putExtra("Introduce", ""), new Intent().putExtra("shopid", "1") };
		// Logged out, the account and cart entries both lead to login.
		Class<?>[] targets = { com.jalririx.app.wxapi.MainActivity.class, UserLogin.class, UserLogin.class, CatalogueActivity.class };
		int[] menus = { R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4 };
		for (int s = 0; s < screens.size(); s++) {
			for (int m = 0; m < menus.length; m++) {
				assertEquals(targets[m].getName(), menu(screens.get(s), extras[s], menus[m]));
			}
		}
		// logged in, the account and cart entries open those screens
		loginAs("demo");
		assertEquals(MallActivity.class.getName(), menu(SortList.class, extras[0], R.id.menu2));
		assertEquals(CartActivity2.class.getName(), menu(SortList.class, extras[0], R.id.menu3));
	}

	/** Opens the screen's "more" popup, taps the entry and returns the Activity it starts; the screen closes. */
	private static String menu(Class<? extends Activity> screen, Intent extras, int entry) {
		Activity a = start(screen, extras);
		a.findViewById(R.id.more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		// The screen closes synchronously when an entry is tapped.
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}
}
