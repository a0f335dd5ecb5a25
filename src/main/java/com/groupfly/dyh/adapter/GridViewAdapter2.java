/*
 * Shows one page of the home-page category grid. Each page covers a window of pageSize entries
 * that starts at pageIndex * pageSize in the shared list, and each cell shows its entry's name and
 * icon. Tapping a cell opens FoodActivity with the entry's id as the "id" extra. getCount, getItem
 * and getItemId all use the same offset, so a position inside the page maps to the same list entry
 * in each.
 */
package com.groupfly.dyh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.groupfly.dyh.util.HeaderViewBean;
import com.jalririx.app.FoodActivity;
import com.jalririx.app.R;
import com.jalririx.app.com.groupfly.util.MyImageLoader;

import java.util.List;

/**
 * 首页分类的一页: 第pageIndex页的栏目 (每页 HomePageHeaderColumn * 2 个)
 */
public class GridViewAdapter2 extends BaseAdapter {
	private Context context;
	private List<HeaderViewBean> list;
	private int pageIndex;
	private int pageSize;

	public GridViewAdapter2(Context context, List<HeaderViewBean> list, int pageIndex) {
		this.context = context;
		this.list = list;
		this.pageIndex = pageIndex;
		// Each page holds two rows of HomePageHeaderColumn cells, so a value of 4 gives 8 entries
		// per page.
		pageSize = context.getResources().getInteger(R.integer.HomePageHeaderColumn) * 2;
	}

	@Override
	public int getCount() {
		// The last page may be short: with 20 entries, 8 per page and pageIndex 2, this gives
		// min(8, 20 - 16) = 4.
		return Math.min(pageSize, list.size() - pageIndex * pageSize);
	}

	@Override
	public Object getItem(int position) {
		return list.get(pageIndex * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the entry's index in the full list, not its index within the page.
		return pageIndex * pageSize + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.header_grid_item, parent, false);
		}
		final HeaderViewBean bean = (HeaderViewBean) getItem(position);
		((TextView) convertView.findViewById(R.id.header_name)).setText(bean.getName());
		MyImageLoader.loadImg(bean.getIconRes(), (ImageView) convertView.findViewById(R.id.header_icon), context);
		// The listener is replaced on every bind, so a recycled cell opens the entry it currently
		// shows.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, FoodActivity.class);
				intent.putExtra("id", bean.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
