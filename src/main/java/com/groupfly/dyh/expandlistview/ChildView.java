/*
 * A cart row view that inflates cart_child_view into itself and hands out its checkbox, image,
 * texts and the two quantity buttons through getters, so an adapter can fill and wire them. The
 * adapter records which line the row shows with setGroupPosition and setChildPosition.
 * OnChildClickListener carries the same group and line pair that DataHolder and ViewHolder use to
 * select a line.
 */
package com.groupfly.dyh.expandlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalririx.app.R;

/**
 * 购物车中商品一行: 复选框, 图片, 名称, 规格, 价格, 数量 (- / +)
 */
public class ChildView extends LinearLayout {
	private CheckBox selectChild;
	private ImageView childImage;
	private TextView childName;
	private TextView s_n;
	private TextView buyPrice;
	private TextView marketPrice;
	private Button jian;
	private TextView number;
	private Button add;
	/**
	 * These hold the position of the shop group, and of the line within it, that this row
	 * currently shows.
	 */
	private int groupPosition;
	private int childPosition;

	public ChildView(OnChildClickListener listener, Context context) {
		super(context);
		// Inflating with this view as root attaches the layout's widgets directly to it. The
		// lookups below must come after this call, because before inflation there is nothing for
		// them to find.
		LayoutInflater.from(context).inflate(R.layout.cart_child_view, this);
		selectChild = (CheckBox) findViewById(R.id.cart_child_check);
		childImage = (ImageView) findViewById(R.id.cart_child_image);
		childName = (TextView) findViewById(R.id.cart_child_name);
		s_n = (TextView) findViewById(R.id.cart_child_spec);
		buyPrice = (TextView) findViewById(R.id.cart_child_price);
		marketPrice = (TextView) findViewById(R.id.cart_child_market_price);
		jian = (Button) findViewById(R.id.cart_child_jian);
		number = (TextView) findViewById(R.id.cart_child_number);
		add = (Button) findViewById(R.id.cart_child_add);
	}

	public CheckBox getSelectChild() {
		return selectChild;
	}

	public ImageView getChildImage() {
		return childImage;
	}

	public TextView getChildName() {
		return childName;
	}

	public TextView getS_N() {
		return s_n;
	}

	public TextView getBuyPrice() {
		return buyPrice;
	}

	public TextView getMarketPrice() {
		return marketPrice;
	}

	public Button getJian() {
		return jian;
	}

	public TextView getNumber() {
		return number;
	}

	public Button getAdd() {
		return add;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	/**
	 * The callbacks are keyed by the same position pair as setChildChecked and setChildUnChecked
	 * in DataHolder and ViewHolder, so an implementation can pass them straight on.
	 */
	public interface OnChildClickListener {
		void onChildChecked(int groupPosition, int childPosition);

		void onChildUnChecked(int groupPosition, int childPosition);
	}
}
