/*
 * Keeps the row views the cart list has bound, by shop position and line position, and applies the
 * same checkbox rules that DataHolder applies to the data. A shop's box drives all its line boxes.
 * Checking a line ticks the shop only when every registered line box is ticked, and unchecking a
 * line clears the shop. Group-level updates skip shops that have no registered view.
 */
package com.groupfly.dyh.expandlistview;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车各行的View, 使复选框跟随选中状态
 */
public class ViewHolder {
	private Map<Integer, GroupView> groupViews = new HashMap<Integer, GroupView>();
	/**
	 * The outer key is the shop position and the inner key is the line position.
	 */
	private Map<Integer, Map<Integer, ChildView>> childViews = new HashMap<Integer, Map<Integer, ChildView>>();

	public void setGroupView(int groupPosition, GroupView groupView) {
		groupViews.put(groupPosition, groupView);
	}

	public void setChildView(int groupPosition, int childPosition, ChildView childView) {
		children(groupPosition).put(childPosition, childView);
	}

	public void setGroupChecked(int groupPosition) {
		setGroup(groupPosition, true);
	}

	public void setGroupUnChecked(int groupPosition) {
		setGroup(groupPosition, false);
	}

	public void setChildChecked(int groupPosition, int childPosition) {
		children(groupPosition).get(childPosition).getSelectChild().setChecked(true);
		boolean all = true;
		// Only lines with a registered view are counted, so a shop whose other rows were never
		// bound can be ticked after checking a single line.
		for (ChildView child : children(groupPosition).values()) {
			all = all && child.getSelectChild().isChecked();
		}
		if (groupViews.containsKey(groupPosition)) {
			groupViews.get(groupPosition).getSelectGroup().setChecked(all);
		}
	}

	public void setChildUnChecked(int groupPosition, int childPosition) {
		if (children(groupPosition).containsKey(childPosition)) {
			children(groupPosition).get(childPosition).getSelectChild().setChecked(false);
		}
		if (groupViews.containsKey(groupPosition)) {
			groupViews.get(groupPosition).getSelectGroup().setChecked(false);
		}
	}

	public void setAllGroupAndChildChecked() {
		// Only shops that have a registered group view are visited, so line views of any other
		// shop keep their state.
		for (int groupPosition : groupViews.keySet()) {
			setGroup(groupPosition, true);
		}
	}

	public void setAllGroupAndChildUnChecked() {
		for (int groupPosition : groupViews.keySet()) {
			setGroup(groupPosition, false);
		}
	}

	public boolean isAllGroupandChildChecked() {
		// An empty holder reports false, so the select-all state is off until at least one shop
		// row has been bound.
		if (groupViews.isEmpty()) {
			return false;
		}
		for (GroupView group : groupViews.values()) {
			if (!group.getSelectGroup().isChecked()) {
				return false;
			}
		}
		return true;
	}

	private void setGroup(int groupPosition, boolean checked) {
		if (groupViews.containsKey(groupPosition)) {
			groupViews.get(groupPosition).getSelectGroup().setChecked(checked);
		}
		for (ChildView child : children(groupPosition).values()) {
			child.getSelectChild().setChecked(checked);
		}
	}

	private Map<Integer, ChildView> children(int groupPosition) {
		// Creates the inner map on first use so callers never get null; even a plain read leaves
		// an empty entry behind.
		if (!childViews.containsKey(groupPosition)) {
			childViews.put(groupPosition, new HashMap<Integer, ChildView>());
		}
		return childViews.get(groupPosition);
	}
}
