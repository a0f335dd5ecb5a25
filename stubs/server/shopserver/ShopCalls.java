package shopserver;

import static shopserver.ShopServer.array;
import static shopserver.ShopServer.d;
import static shopserver.ShopServer.db;
import static shopserver.ShopServer.find;
import static shopserver.ShopServer.list;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.ret;
import static shopserver.ShopServer.round2;
import static shopserver.ShopServer.rows;
import static shopserver.ShopServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import shopserver.ShopServer.Query;

/** The calls the app makes to the shop's servers, answered from ShopServer's state. */
class ShopCalls {

	private static final String[] TYPE_FLAGS = {"", "IsNew", "IsRecommend", "IsHot", "IsBest"};
	private static final Random random = new Random();
	private static int orderSeq;

	/** The answer for a path (collapsed, without trailing '/'): a JsonObject/JsonArray, or a String for plain text. */
	static Object answer(String path, Query q) {
		String p = path.toLowerCase(Locale.ROOT);
		String[] segments = path.split("/");
		String last = segments[segments.length - 1];
		String mem = q.v("MemLoginID");

		// site handlers (www.shop.example, www.logistics.example)
		if (p.equals("/api/checkinfo.ashx")) {
			return checkInfo(q);
		}
		if (p.equals("/api/shop/showloveproduct.ashx")) {
			JsonArray a = new JsonArray();
			for (JsonObject o : rows("products", "ShopID", q.v("shopid"))) {
				if (!s(o, "Guid").equals(q.v("guid"))) {
					a.add(obj("guid", s(o, "Guid"), "name", s(o, "Name"), "shopprice", o.get("ShopPrice"),
							"originalimage", s(o, "OriginalImage").replaceFirst("^https?://[^/]+", "")));
				}
			}
			return a;
		}
		if (p.equals("/api/address.ashx")) {
			JsonObject o = find("orders", "ShipmentNumber", q.v("WaybillNumber"));
			return o == null || q.v("WaybillNumber").isEmpty() || o.getAsJsonArray("Tracking").isEmpty()
					? obj("message", "查无此运单的物流信息", "data", new JsonArray())
					: obj("message", "ok", "data", o.get("Tracking"));
		}

		// home and catalogue
		if (p.equals("/api/getshopsetting")) {
			return ret(s(db.getAsJsonObject("settings"), q.v("SettingName")));
		}
		if (p.startsWith("/api/productcatagory/")) {
			return obj("productcatagory", array(rows("categories", "ParentID", last)));
		}
		if (p.equals("/api/shopgglist/0")) {
			return imageList(db.getAsJsonArray("banners"));
		}
		if (p.equals("/api/product2/type") || p.equals("/api/product1/type")) {
			String flag = TYPE_FLAGS[Integer.parseInt(q.v("type"))];
			return products(q, o -> s(o, flag).equals("1") && (q.v("shopid").isEmpty() || s(o, "ShopID").equals(q.v("shopid"))));
		}
		if (p.startsWith("/api/product/list/") || p.startsWith("/api/product/search/")) {
			return products(q, o -> (last.equals("-1") || s(o, "ProductCategoryCode").startsWith(last))
					&& (q.v("shopid").isEmpty() || s(o, "ShopID").equals(q.v("shopid")))
					&& s(o, "Name").contains(q.v("name")));
		}
		if (p.startsWith("/api/product/") && segments.length == 4) {
			JsonObject o = find("products", "Guid", last);
			if (o == null) {
				return ret("404");
			}
			JsonObject shop = find("shops", "ShopID", s(o, "ShopID"));
			JsonObject info = o.deepCopy();
			info.addProperty("ShopName", s(shop, "ShopName"));
			info.addProperty("MemLoginID", s(shop, "MemLoginID"));
			info.add("ShopInfoModel", shop);
			return obj("ProductInfo", info);
		}

		// shops
		if (p.startsWith("/api/shopsinfo/")) {
			return obj("Shop", find("shops", "ShopID", last));
		}
		if (p.equals("/api/shoplist/0")) {
			return obj("Count", String.valueOf(list("shops").size()), "Data", list("shops"));
		}
		if (p.startsWith("/api/shopgglistnew/")) {
			return imageList(find("shops", "ShopID", segments[3]).getAsJsonArray("Banners"));
		}
		if (p.equals("/api/shopcollect/check")) {
			return ret(String.valueOf(collected(q.v("memLoginID"), q.v("shopid"))));
		}
		if (p.equals("/api/shopcollect/add")) {
			if (collected(q.v("memLoginID"), q.v("shopid"))) {
				return ret("201");
			}
			list("collectShops").add(obj("MemLoginID", q.v("memLoginID"), "ShopID", q.v("shopid")));
			return ret("200");
		}

		// account and login
		if (p.equals("/api/account/login")) {
			JsonObject m = find("members", "MemLoginID", mem);
			return ret(m != null && s(m, "Pwd").equals(q.v("Pwd")) ? "200" : "404");
		}
		if (p.equals("/api/account/regist")) {
			if (mem.isEmpty() || find("members", "MemLoginID", mem) != null) {
				return ret("404");
			}
			list("members").add(obj("MemLoginID", mem, "Pwd", q.v("Pwd"), "PayPwd", "", "Mobile", q.v("mobile"), "RealName", "", "Email", "",
					"AdvancePayment", 0, "Photo", null, "RecommendId", "", "RegDate", now("yyyy-MM-dd HH:mm:ss")));
			return ret("202");
		}
		if (p.startsWith("/api/account/userexist/")) {
			return ret(String.valueOf(find("members", "MemLoginID", last) != null));
		}
		if (p.startsWith("/api/account/") && segments.length == 4) {
			JsonObject m = find("members", "MemLoginID", last);
			if (m == null) {
				return ret("404");
			}
			JsonObject info = m.deepCopy();
			info.remove("Pwd");
			return obj("AccoutInfo", info);
		}
		if (p.equals("/api/updateloginpwd")) {
			JsonObject m = find("members", "MemLoginID", mem);
			if (m == null || !(q.v("oldPwd").equals("cancelold") || q.v("oldPwd").equals(s(m, "Pwd"))) || q.v("newPwd").isEmpty()) {
				return ret("404");
			}
			m.addProperty("Pwd", q.v("newPwd"));
			return ret("200");
		}

		// cart
		if (p.startsWith("/api/shoppingcart2/") || p.equals("/api/shoppingcart2")) {
			Map<String, JsonObject> groups = new LinkedHashMap<>();
			for (JsonObject c : rows("carts", "MemLoginID", segments.length > 3 ? segments[3] : "")) {
				JsonObject line = cartLine(c);
				JsonObject g = groups.computeIfAbsent(s(line, "ShopID"), id -> obj("ShopID", id,
						"Shop", s(find("shops", "ShopID", id), "ShopName"), "Count", 0, "Data", new JsonArray()));
				g.getAsJsonArray("Data").add(line);
				g.addProperty("Count", g.getAsJsonArray("Data").size());
			}
			return obj("DATA", array(new ArrayList<>(groups.values())));
		}
		if (p.startsWith("/api/shoppingcart/") && segments.length == 5) {
			list("carts").asList().removeIf(e -> s(e.getAsJsonObject(), "MemLoginID").equals(segments[3]) && s(e.getAsJsonObject(), "Guid").equals(last));
			return ret("200");
		}
		if (p.startsWith("/api/shoppingcart/") || p.equals("/api/shoppingcart")) {
			JsonArray a = new JsonArray();
			rows("carts", "MemLoginID", segments.length > 3 ? segments[3] : "").forEach(c -> a.add(cartLine(c)));
			return obj("shoppingCart", a);
		}

		// orders
		if (p.equals("/api/order/member/orderlist")) {
			List<JsonObject> r = new ArrayList<>();
			for (JsonObject o : rows("orders", "MemLoginID", q.v("memLoginID"))) {
				if (inTab(o, q.v("t"))) {
					r.add(orderOut(o));
				}
			}
			r.sort(Comparator.comparing((JsonObject o) -> s(o, "CreateTime")).reversed());
			return obj("Count", r.size(), "Data", array(r));
		}
		if (p.equals("/api/order/member/orderlistcount")) {
			int[] n = new int[5];
			String[] tabs = {"1", "2", "3", "8", "7"};
			for (JsonObject o : rows("orders", "MemLoginID", mem)) {
				for (int i = 0; i < tabs.length; i++) {
					n[i] += inTab(o, tabs[i]) ? 1 : 0;
				}
			}
			return obj("Data", obj("PendingPaymentOrderCount", "" + n[0], "PendingSendGoodOrderCount", "" + n[1],
					"PendingReceiptGoodOderCount", "" + n[2], "PendingCommentOderCount", "" + n[3], "ReturnOderCount", "" + n[4]));
		}
		if (p.startsWith("/api/order/orderupdate/")) {
			return setStatus(find("orders", "Guid", last), 0, 6, "200");
		}
		if (p.startsWith("/api/order/updateshipmentstatus/")) {
			return setStatus(find("orders", "Guid", segments[4]), 2, 3, "202");
		}
		if (p.equals("/api/order/add")) {
			return addOrder(mem, q.v("ShopID"), JsonParser.parseString(q.v("ProductList")).getAsJsonArray());
		}
		if (p.equals("/api/order/returnofgoods")) {
			JsonObject o = find("orders", "Guid", q.v("OrderID"));
			o.addProperty("RefundStatus", "0");
			o.addProperty("RefundType", o.get("OderStatus").getAsInt() == 2 ? "1" : "0");
			return ret("202");
		}
		if (p.startsWith("/api/order/") && segments.length == 4) {
			JsonObject o = find("orders", "OrderNumber", last);
			return o == null ? ret("404") : obj("Orderinfo", orderOut(o));
		}
		if (p.equals("/api/buydeleteorder")) {
			boolean gone = list("orders").asList().removeIf(e -> s(e.getAsJsonObject(), "OrderNumber").equals(q.v("OrderNumber")));
			return ret(gone ? "202" : "404");
		}
		if (p.equals("/api/productcomment/add")) {
			JsonObject o = find("orders", "OrderNumber", q.v("OrderNumber"));
			o.addProperty("IsBuyComment", 1);
			list("comments").add(obj("MemLoginID", mem, "OrderNumber", q.v("OrderNumber"), "Content", q.v("Content"), "CreateTime", now("yyyy-MM-dd HH:mm:ss")));
			return ret("202");
		}

		// money and bank cards
		if (p.equals("/api/getcashlistbymemloginid")) {
			return obj("Data", array(rows("cards", "MemLoginID", mem)));
		}
		if (p.equals("/api/updatecash")) {
			for (JsonObject c : rows("cards", "MemLoginID", mem)) {
				c.addProperty("IsDefault", s(c, "ID").equals(q.v("ID")) ? 1 : 0);
			}
			return ret("202");
		}
		if (p.equals("/api/cashadd")) {
			int id = 0;
			for (JsonObject c : rows("cards", null, null)) {
				id = Math.max(id, c.get("ID").getAsInt());
			}
			list("cards").add(obj("ID", id + 1, "MemLoginID", mem, "RealName", q.v("RealName"), "BankName", q.v("BankName"),
					"BankCardID", q.v("BankCardID"), "Address", q.v("Address"), "AddressCode", q.v("AddressCode"),
					"IsDefault", rows("cards", "MemLoginID", mem).isEmpty() ? 1 : 0));
			return ret("202");
		}
		if (p.equals("/api/cashdelete")) {
			list("cards").asList().removeIf(e -> s(e.getAsJsonObject(), "MemLoginID").equals(mem) && s(e.getAsJsonObject(), "ID").equals(q.v("ID")));
			List<JsonObject> left = rows("cards", "MemLoginID", mem);
			if (!left.isEmpty() && left.stream().noneMatch(c -> c.get("IsDefault").getAsInt() == 1)) {
				left.get(0).addProperty("IsDefault", 1);
			}
			return ret("202");
		}
		if (p.equals("/api/sumbitcash")) {
			JsonObject m = find("members", "MemLoginID", mem);
			double amount = Double.parseDouble(q.v("OperateMoney"));
			if (m == null || amount <= 0 || amount > d(m, "AdvancePayment")) {
				return ret("404");
			}
			pay(m, -amount, "2", q.v("Memo").isEmpty() ? "提现" : q.v("Memo"));
			list("cashRecords").asList().add(0, obj("MemLoginID", mem, "OperateMoney", money(amount),
					"RealOperateMoney", q.v("RealOperateMoney"), "Bank", q.v("Bank"), "TrueName", q.v("TrueName"),
					"Account", q.v("Account"), "Memo", q.v("Memo"), "Date", now("yyyy-MM-dd HH:mm:ss"), "OperateStatus", "0"));
			return ret("202");
		}
		if (p.equals("/api/getcashrecord")) {
			return obj("Data", array(rows("cashRecords", "MemLoginID", mem)));
		}
		if (p.equals("/api/getmymoneylog")) {
			return obj("Data", array(page(rows("moneyLog", "MemLoginID", mem), q)));
		}
		if (p.equals("/api/transfermoney")) {
			JsonObject from = find("members", "MemLoginID", mem);
			JsonObject to = find("members", "MemLoginID", q.v("ToMemLoginID"));
			double amount = Double.parseDouble(q.v("OperateMoney"));
			if (from == null || to == null || from == to || amount <= 0 || amount > d(from, "AdvancePayment")) {
				return ret("404");
			}
			pay(from, -amount, "6", "转账给" + s(to, "MemLoginID"));
			pay(to, amount, "6", s(from, "MemLoginID") + "转入");
			return ret("202");
		}
		if (p.equals("/api/region/0")) {
			return obj("RegionList", list("regions"));
		}
		if (p.equals("/api/getwelfarelog")) {
			return obj("Data", array(rows("welfareLog", "MemLoginID", mem)));
		}

		// members and messages
		if (p.startsWith("/api/membermessage/list/")) {
			return messages(rows("messages", "MemLoginID", last));
		}
		if (p.equals("/api/membermessage/tomember/list")) {
			return messages(rows("memberMessages", "ReLoginID", q.v("ReLoginID")));
		}
		if (p.equals("/api/getnextmember")) {
			JsonArray a = new JsonArray();
			for (JsonObject m : rows("members", "RecommendId", mem)) {
				if (!mem.isEmpty() && s(m, "MemLoginID").contains(q.v("SearchMemLoginID"))) {
					a.add(obj("MemLoginID", s(m, "MemLoginID"), "Mobile", s(m, "Mobile"), "Photo", m.get("Photo")));
				}
			}
			return obj("Data", a);
		}
		if (p.equals("/api/getsalescommission")) {
			JsonArray a = new JsonArray();
			for (JsonObject c : rows("commissions", null, null)) {
				if (!mem.isEmpty() && s(find("members", "MemLoginID", s(c, "MemLoginID")), "RecommendId").equals(mem)
						&& s(c, "MemLoginID").contains(q.v("SearchMemLoginID")) && s(c, "OrderNumber").contains(q.v("SearchOrderNumber"))) {
					a.add(c);
				}
			}
			return obj("Data", a);
		}
		if (p.startsWith("/api/productcollect/")) {
			JsonArray a = new JsonArray();
			rows("collectProducts", "MemLoginID", last).forEach(c -> a.add(item(find("products", "Guid", s(c, "ProductGuid")))));
			return obj("Data", a);
		}
		if (p.startsWith("/api/address/")) {
			return obj("Data", array(rows("addresses", "MemLoginID", last)));
		}

		System.out.println("stub: no call for " + path);
		return ret("404");
	}

	// CheckInfo.ashx: type 1 = is the mobile free ("0" bound, "1" free), 2 = "send" a code, 3 = check the code
	private static String checkInfo(Query q) {
		String mobile = q.v("mobile");
		switch (q.v("type")) {
			case "1":
				return find("members", "Mobile", mobile) != null ? "0" : "1";
			case "2":
				String code = String.format("%06d", random.nextInt(1000000));
				ShopServer.smsCodes.put(mobile, code);
				System.out.println("SMS to " + mobile + ": " + code);
				return "1";
			case "3":
				return !mobile.isEmpty() && q.v("key").equals(ShopServer.smsCodes.get(mobile)) ? "1" : "0";
			default:
				return "0";
		}
	}

	private static JsonObject imageList(JsonArray urls) {
		JsonArray a = new JsonArray();
		urls.forEach(u -> a.add(obj("Value", u)));
		return obj("ImageList", a);
	}

	/** The matching products, sorted by `sorts` (ModifyTime, SaleNumber, Price) and `isASC`, one page; Count = all matches. */
	private static JsonObject products(Query q, Predicate<JsonObject> match) {
		List<JsonObject> r = new ArrayList<>();
		for (JsonObject o : rows("products", null, null)) {
			if (match.test(o)) {
				r.add(o);
			}
		}
		String sorts = q.v("sorts").toLowerCase(Locale.ROOT);
		Comparator<JsonObject> order = sorts.equals("modifytime") ? Comparator.comparing(o -> s(o, "ModifyTime"))
				: sorts.equals("salenumber") ? Comparator.comparingDouble(o -> d(o, "SaleNumber"))
				: sorts.equals("price") || sorts.equals("shopprice") ? Comparator.comparingDouble(o -> d(o, "ShopPrice")) : null;
		if (order != null) {
			r.sort(q.v("isASC").equalsIgnoreCase("true") ? order : order.reversed());
		}
		JsonArray a = new JsonArray();
		page(r, q).forEach(o -> a.add(item(o)));
		return obj("Count", String.valueOf(r.size()), "Data", a);
	}

	private static <T> List<T> page(List<T> all, Query q) {
		int size = q.num("pageCount", all.size());
		int from = (q.num("pageIndex", 1) - 1) * size;
		return from >= all.size() || from < 0 ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
	}

	private static JsonObject item(JsonObject o) {
		return obj("Guid", s(o, "Guid"), "Name", s(o, "Name"), "ShopPrice", o.get("ShopPrice"), "MarketPrice", o.get("MarketPrice"),
				"OriginalImage", s(o, "OriginalImage"), "ShopID", s(o, "ShopID"), "SaleNumber", o.get("SaleNumber"),
				"MemLoginID", s(find("shops", "ShopID", s(o, "ShopID")), "MemLoginID"));
	}

	private static boolean collected(String mem, String shopId) {
		for (JsonObject c : rows("collectShops", "MemLoginID", mem)) {
			if (s(c, "ShopID").equals(shopId)) {
				return true;
			}
		}
		return false;
	}

	private static JsonObject cartLine(JsonObject c) {
		JsonObject o = find("products", "Guid", s(c, "ProductGuid"));
		return obj("Guid", s(c, "Guid"), "ProductGuid", s(o, "Guid"), "Name", s(o, "Name"), "BuyNumber", c.get("BuyNumber"),
				"BuyPrice", o.get("ShopPrice"), "MarketPrice", o.get("MarketPrice"), "RepertoryCount", s(o, "RepertoryCount"),
				"SpecificationName", s(c, "SpecificationName"), "OriginalImge", s(o, "OriginalImage"), "ShopID", s(o, "ShopID"));
	}

	// OrderList filter t: 0 all, 1 unpaid, 2 paid, 3 shipped, 8 received and not commented, 7 with a refund
	private static boolean inTab(JsonObject o, String t) {
		int status = o.get("OderStatus").getAsInt();
		switch (t) {
			case "1":
				return status == 0;
			case "2":
				return status == 1;
			case "3":
				return status == 2;
			case "8":
				return status == 3 && o.get("IsBuyComment").getAsInt() == 0;
			case "7":
				return !o.get("RefundStatus").isJsonNull();
			default:
				return true;
		}
	}

	private static JsonObject orderOut(JsonObject o) {
		JsonObject shop = find("shops", "ShopID", s(o, "ShopID"));
		JsonObject r = o.deepCopy();
		r.addProperty("ShopName", s(shop, "ShopName"));
		r.addProperty("shopPhone", s(shop, "Phone"));
		return r;
	}

	private static JsonObject setStatus(JsonObject o, int from, int to, String ok) {
		if (o == null || o.get("OderStatus").getAsInt() != from) {
			return ret("404");
		}
		o.addProperty("OderStatus", to);
		return ret(ok);
	}

	// a new unpaid order from the member's cart lines (as ConfirmOrders got them), which leave the cart
	private static JsonObject addOrder(String mem, String shopId, JsonArray lines) {
		JsonObject m = find("members", "MemLoginID", mem);
		JsonObject addr = find("addresses", "MemLoginID", mem);
		JsonArray products = new JsonArray();
		double total = 0;
		for (JsonElement e : lines) {
			JsonObject c = e.getAsJsonObject();
			int n = c.get("BuyNumber").getAsInt();
			double unit = d(c, "BuyPrice");
			total += unit * n;
			products.add(obj("ProductGuid", s(c, "ProductGuid"), "ProductName", s(c, "Name"), "ProductImg", s(c, "OriginalImge"),
					"BuyNumber", n, "BuyPrice", round2(unit * n), "ShopPrice", unit, "SpecificationName", s(c, "SpecificationName")));
			list("carts").asList().removeIf(x -> s(x.getAsJsonObject(), "MemLoginID").equals(mem) && s(x.getAsJsonObject(), "Guid").equals(s(c, "Guid")));
		}
		String number = now("yyyyMMddHHmmss") + String.format("%03d", ++orderSeq % 1000);
		list("orders").add(obj("Guid", "o" + number, "OrderNumber", number, "MemLoginID", mem, "ShopID", shopId,
				"OderStatus", 0, "IsBuyComment", 0, "RefundStatus", null, "RefundType", null, "PaymentName", "微信支付",
				"ShouldPayPrice", round2(total), "AlreadPayPrice", 0, "ProductPrice", round2(total), "DispatchPrice", 0,
				"Name", addr != null ? s(addr, "Name") : mem, "Mobile", addr != null ? s(addr, "Mobile") : s(m, "Mobile"),
				"Address", s(addr, "Address"), "Postalcode", s(addr, "Postalcode"), "CreateTime", now("yyyy/MM/dd HH:mm:ss"),
				"ClientToSellerMsg", "", "LogisticsCompany", "", "LogisticsCompanyCode", "", "ShipmentNumber", "",
				"Tracking", new JsonArray(), "ProductList", products));
		return obj("return", "202", "OrderNumber", number);
	}

	// changes the member's balance and writes the money-log line (newest first)
	private static void pay(JsonObject m, double amount, String type, String memo) {
		double before = d(m, "AdvancePayment");
		double after = round2(before + amount);
		m.addProperty("AdvancePayment", after);
		list("moneyLog").asList().add(0, obj("MemLoginID", s(m, "MemLoginID"), "CreateTime", now("yyyy-MM-dd HH:mm:ss"),
				"CurrentAdvancePayment", money(before), "LastOperateMoney", money(after), "OperateMoney", money(Math.abs(amount)),
				"OperateType", type, "Memo", memo));
	}

	private static JsonObject messages(List<JsonObject> msgs) {
		int unread = 0;
		for (JsonObject o : msgs) {
			unread += o.get("IsRead").getAsInt() == 0 ? 1 : 0;
		}
		return obj("noread", unread, "Data", array(msgs));
	}
}
