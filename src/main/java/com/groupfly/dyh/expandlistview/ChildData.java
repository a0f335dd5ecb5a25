/*
 * Holds one cart line as read from the server, with its product, price, quantity, stock and image
 * fields. It also carries a local checked flag that DataHolder sets as the user selects lines.
 * Only BuyNumber and the checked flag can change after creation.
 */
package com.groupfly.dyh.expandlistview;

/**
 * 购物车的一行商品 (字段名即服务器的键名)
 */
public class ChildData {
	private String Guid;
	private String ProductGuid;
	private String Name;
	private int BuyNumber;
	private double BuyPrice;
	private double MarketPrice;
	private String RepertoryCount;
	private String SpecificationName;
	private String OriginalImge;
	private String ShopID;
	/**
	 * transient keeps this client-side flag out of serialization, and it starts false.
	 */
	private transient boolean childSelected;

	public String getGuid() {
		return Guid;
	}

	public String getProductGuid() {
		return ProductGuid;
	}

	public String getName() {
		return Name;
	}

	public int getBuyNumber() {
		return BuyNumber;
	}

	public void setBuyNumber(int BuyNumber) {
		this.BuyNumber = BuyNumber;
	}

	public double getBuyPrice() {
		return BuyPrice;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public String getRepertoryCount() {
		return RepertoryCount;
	}

	public String getSpecificationName() {
		return SpecificationName;
	}

	public String getOriginalImge() {
		return OriginalImge;
	}

	public boolean isChildSelected() {
		return childSelected;
	}

	/**
	 * This setter is package-private, so selection is changed from within this package, as
	 * DataHolder does, while other code can only read it.
	 */
	void setChildSelected(boolean childSelected) {
		this.childSelected = childSelected;
	}
}
