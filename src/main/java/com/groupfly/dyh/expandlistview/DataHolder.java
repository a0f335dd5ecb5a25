/*
 * Keeps the cart's shop groups and their lines, and stores the checked state on the GroupData and
 * ChildData objects themselves. Checking or unchecking a group sets all its lines the same way.
 * Checking a line marks its group only when every line in the group is now checked, while
 * unchecking a line clears its group. getCheckedDataList then builds filtered copies that hold
 * only the checked lines and leave out shops with none.
 */
package com.groupfly.dyh.expandlistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据及其选中状态
 */
public class DataHolder {
	/**
	 * The list starts empty, so counts are 0 before setContentData is called. setContentData keeps
	 * the caller's list object itself, so later changes to that list show here.
	 */
	private List<GroupData> contentData = new ArrayList<GroupData>();

	public void setContentData(List<GroupData> contentData) {
		this.contentData = contentData;
	}

	public GroupData getGroupData(int groupPosition) {
		return contentData.get(groupPosition);
	}

	public int getGroupCount() {
		return contentData.size();
	}

	public ChildData getChildData(int groupPosition, int childPosition) {
		return contentData.get(groupPosition).getData().get(childPosition);
	}

	public int getChildCount(int groupPosition) {
		return contentData.get(groupPosition).getData().size();
	}

	public boolean isGroupSelected(int groupPosition) {
		return contentData.get(groupPosition).isGroupSelected();
	}

	public boolean isChildSelected(int groupPosition, int childPosition) {
		return getChildData(groupPosition, childPosition).isChildSelected();
	}

	public void setGroupChecked(int groupPosition) {
		setGroup(groupPosition, true);
	}

	public void setGroupUnChecked(int groupPosition) {
		setGroup(groupPosition, false);
	}

	public void setChildChecked(int groupPosition, int childPosition) {
		getChildData(groupPosition, childPosition).setChildSelected(true);
		// Example: a shop has three lines and two are already checked. Checking the third leaves
		// all true, so the shop is marked checked.
		boolean all = true;
		for (ChildData child : contentData.get(groupPosition).getData()) {
			all = all && child.isChildSelected();
		}
		contentData.get(groupPosition).setGroupSelected(all);
	}

	public void setChildUnChecked(int groupPosition, int childPosition) {
		getChildData(groupPosition, childPosition).setChildSelected(false);
		// One unchecked line is enough to clear the shop, so no scan of the other lines is needed.
		contentData.get(groupPosition).setGroupSelected(false);
	}

	public void setAllGroupAndChildChecked() {
		for (int i = 0; i < contentData.size(); i++) {
			setGroup(i, true);
		}
	}

	public void setAllGroupAndChildUnChecked() {
		for (int i = 0; i < contentData.size(); i++) {
			setGroup(i, false);
		}
	}

	// the shops that have checked lines, each with only those lines
	public List<GroupData> getCheckedDataList() {
		List<GroupData> list = new ArrayList<GroupData>();
		for (GroupData group : contentData) {
			GroupData part = group.checkedPart();
			// Shops left with no checked lines are skipped, so an empty result means nothing is
			// checked.
			if (part.getData().size() > 0) {
				list.add(part);
			}
		}
		return list;
	}

	private void setGroup(int groupPosition, boolean checked) {
		contentData.get(groupPosition).setGroupSelected(checked);
		for (ChildData child : contentData.get(groupPosition).getData()) {
			child.setChildSelected(checked);
		}
	}
}
