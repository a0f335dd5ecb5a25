/*
 * Fills a MainActivity.ViewHolder's image field and two text fields from the views under source,
 * and clears them on unbind. A lookup throws if a view is missing or of another type. unbind may
 * run once; a second call throws because target is already null.
 */
package com.jalririx.app.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalririx.app.R;

public class MainActivity$ViewHolder_ViewBinding<T extends MainActivity.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public MainActivity$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
		target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
		target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.img = null;
		target.text2 = null;
		target.text3 = null;

		this.target = null;
	}
}
