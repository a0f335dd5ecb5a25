/*
 * A dialog in the dialog style that shows the recommend_rebate_dialog layout; the layout is set in
 * onCreate, which runs when the dialog is first shown.
 */
package com.groupfly.dyh.expandlistview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.jalririx.app.R;

/**
 * 推荐会员返利的筛选: 会员ID, 订单号
 */
public class RecommedMemberRebateDialog extends Dialog {

	public RecommedMemberRebateDialog(Context context) {
		super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_rebate_dialog);
	}
}
