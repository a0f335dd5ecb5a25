// Replacement of the support library's LinearLayoutManager: the orientation the RecyclerView stand-in lays its items in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int VERTICAL = LinearLayout.VERTICAL;

	final int orientation;

	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		this.orientation = orientation;
	}
}
