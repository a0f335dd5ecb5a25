// Replacement of the support library's RecyclerView: a vertical list that creates and binds one holder per item.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
	private Adapter<?> mAdapter;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setLayoutManager(LayoutManager layout) {
		setOrientation(((LinearLayoutManager) layout).orientation);
	}

	public void setAdapter(Adapter<?> adapter) {
		mAdapter = adapter;
		adapter.mRecyclerView = this;
		fill(adapter);
	}

	public Adapter<?> getAdapter() {
		return mAdapter;
	}

	public int getChildAdapterPosition(View child) {
		return indexOfChild(child);
	}

	/**
	 * Unlike the library's RecyclerView, which creates and binds holders only for visible items
	 * and recycles them, this stub makes and binds one holder per item and rebuilds all of them on
	 * each notifyDataSetChanged.
	 */
	private <VH extends ViewHolder> void fill(Adapter<VH> adapter) {
		removeAllViews();
		for (int position = 0; position < adapter.getItemCount(); position++) {
			VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
			adapter.onBindViewHolder(holder, position);
			addView(holder.itemView);
		}
	}

	public static abstract class Adapter<VH extends ViewHolder> {
		private RecyclerView mRecyclerView;

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public abstract int getItemCount();

		public int getItemViewType(int position) {
			return 0;
		}

		public final void notifyDataSetChanged() {
			if (mRecyclerView != null) {
				mRecyclerView.fill(this);
			}
		}
	}

	public static abstract class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}

	public static abstract class LayoutManager {
	}

	public static abstract class ItemDecoration {
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
		}
	}

	public static class State {
	}
}
