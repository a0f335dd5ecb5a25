package com.jalririx.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalririx.app.com.groupfly.util.DensityUtils;

/*
* 两列商品网格的间距
* */
public class ShoppingEmptyDecoration extends RecyclerView.ItemDecoration {

    /**
     * The gap in dp, converted to pixels on each call for the list's context.
     */
    private int space = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Every cell gets top and left space.
        outRect.top = DensityUtils.dp2px(parent.getContext(), space);
        outRect.left = DensityUtils.dp2px(parent.getContext(), space);

        int position = parent.getChildAdapterPosition(view);

        // Odd positions are the right-hand column, so only they add right space. Together with
        // each cell's left space, this gives three gaps across a row.
        if (position % 2 == 1) {
            outRect.right = DensityUtils.dp2px(parent.getContext(), space);
        }
        // The last cell gets bottom space. With an even count, the cell before it is also in the
        // last row and gets bottom space too. With 6 cells, positions 4 and 5 get it; with 5
        // cells, only position 4 does.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = DensityUtils.dp2px(parent.getContext(), space);
        }
        if (parent.getAdapter().getItemCount() % 2 == 0) {
            if (position == parent.getAdapter().getItemCount() - 2) {
                outRect.bottom = DensityUtils.dp2px(parent.getContext(), space);
            }
        }
    }
}
