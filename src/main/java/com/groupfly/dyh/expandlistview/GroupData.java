/*
 * Holds one shop's part of the cart as read from the server: its name, Count and list of lines,
 * plus a local checked flag that is kept out of serialization.
 */
package com.groupfly.dyh.expandlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车中一个店铺的商品 (字段名即服务器的键名)
 */
public class GroupData {
	private String Shop;
	private int Count;
	private List<ChildData> Data;
	private transient boolean groupSelected;

	public String getShop() {
		return Shop;
	}

	public int getCount() {
		return Count;
	}

	public List<ChildData> getData() {
		return Data;
	}

	public boolean isGroupSelected() {
		return groupSelected;
	}

	void setGroupSelected(boolean groupSelected) {
		this.groupSelected = groupSelected;
	}

	// this shop with only its checked lines
	GroupData checkedPart() {
		// The copy shares the ChildData objects, so a change to a line shows in both. Count is
		// copied as is, not recounted, so the copy keeps the source's Count even if only 2 of its
		// lines are checked.
		GroupData part = new GroupData();
		part.Shop = Shop;
		part.Count = Count;
		part.Data = new ArrayList<ChildData>();
		for (ChildData child : Data) {
			if (child.isChildSelected()) {
				part.Data.add(child);
			}
		}
		return part;
	}
}
