/*
 * Joins several adapters into one list in which each section starts with a title row, made by the
 * subclass's getTitleView, followed by the rows of that section's adapter. getItem,
 * getItemViewType and getView all find a position the same way. They walk the sections and answer
 * for the title at offset 0, or for the inner row at the offset minus one; otherwise they subtract
 * the section's size and move on. Two view types keep recycled title and item views from being
 * handed to the wrong kind of row.
 */
package com.groupfly.dyh.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表: 每组一个标题行 (getTitleView), 其后是该组adapter的各行
 */
public abstract class CategoryAdapter extends BaseAdapter {
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_ITEM = 1;

	private List<Category> categories = new ArrayList<Category>();

	public void addCategory(String title, Adapter adapter) {
		categories.add(new Category(title, adapter));
	}

	public List<Category> getCategories() {
		return categories;
	}

	protected abstract View getTitleView(String title, int index, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (Category category : categories) {
			// Each section adds one title row, so sections of 2 and 3 items give 3 + 4 = 7 rows.
			count += category.adapter.getCount() + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (Category category : categories) {
			if (position == 0) {
				// The title position returns the Category itself, not a row of its adapter.
				return category;
			}
			int size = category.adapter.getCount() + 1;
			if (position < size) {
				return category.adapter.getItem(position - 1);
			}
			// Example with sections of 2 and 3 items: position 4 is not below 3, so it becomes 1
			// in the second section, which is that section's item 0.
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The flat position serves as the id, so ids shift when an earlier section grows.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		for (Category category : categories) {
			if (position == 0) {
				return TYPE_TITLE;
			}
			int size = category.adapter.getCount() + 1;
			if (position < size) {
				return TYPE_ITEM;
			}
			position -= size;
		}
		// Positions past the end fall back to the item type, while getItem returns null for them.
		return TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < categories.size(); i++) {
			Category category = categories.get(i);
			if (position == 0) {
				return getTitleView(category.title, i, convertView, parent);
			}
			int size = category.adapter.getCount() + 1;
			if (position < size) {
				return category.adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}

	public static class Category {
		private String title;
		private Adapter adapter;

		public Category(String title, Adapter adapter) {
			this.title = title;
			this.adapter = adapter;
		}
	}
}
