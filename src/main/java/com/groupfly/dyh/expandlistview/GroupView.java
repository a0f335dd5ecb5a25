/*
 * A cart row for one shop that inflates cart_group_view into itself and exposes its checkbox, shop
 * name and count text through getters for the adapter to fill. setGroupPosition records which shop
 * the row shows. OnGroupClickListener carries that position to code that checks or unchecks the
 * whole shop, as DataHolder.setGroupChecked does.
 */
package com.groupfly.dyh.expandlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalririx.app.R;

/**
 * 购物车中店铺一行: 复选框, 店铺名, 商品数
 */
public class GroupView extends LinearLayout {
	private CheckBox selectGroup;
	private TextView groupName;
	private TextView count_tv;
	private int groupPosition;

	public GroupView(OnGroupClickListener listener, Context context) {
		super(context);
		// The inflate must come before the lookups, since it attaches the widgets they find.
		LayoutInflater.from(context).inflate(R.layout.cart_group_view, this);
		selectGroup = (CheckBox) findViewById(R.id.cart_group_check);
		groupName = (TextView) findViewById(R.id.cart_group_name);
		count_tv = (TextView) findViewById(R.id.cart_group_count);
	}

	public CheckBox getSelectGroup() {
		return selectGroup;
	}

	public TextView getGroupName() {
		return groupName;
	}

	public TextView getCount_tv() {
		return count_tv;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public interface OnGroupClickListener {
		void onGroupChecked(int groupPosition);

		void onGroupUnChecked(int groupPosition);
	}
}
