package com.jalririx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalririx.app.R;

/**
 * Binds the three views of a NewProductAdapter item holder and clears them again on unbind.
 */
public class NewProductAdapter$ItemViewHolder_ViewBinding<T extends NewProductAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewProductAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under that id, or it throws.
    target.tvXinpinName2 = Utils.findRequiredViewAsType(source, R.id.tv_xinpinName2, "field 'tvXinpinName2'", TextView.class);
    target.tvXinpinMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_xinpinMoney2, "field 'tvXinpinMoney2'", TextView.class);
    target.ivXinpinImg2 = Utils.findRequiredViewAsType(source, R.id.iv_xinpinImg2, "field 'ivXinpinImg2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the target is set to null after the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvXinpinName2 = null;
    target.tvXinpinMoney2 = null;
    target.ivXinpinImg2 = null;

    this.target = null;
  }
}
