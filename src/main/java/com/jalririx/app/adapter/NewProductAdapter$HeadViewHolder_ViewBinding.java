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
 * Binds the three views of a NewProductAdapter head holder and clears them again on unbind.
 */
public class NewProductAdapter$HeadViewHolder_ViewBinding<T extends NewProductAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewProductAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under that id, or it throws.
    target.ivXinpinImg1 = Utils.findRequiredViewAsType(source, R.id.iv_xinpinImg1, "field 'ivXinpinImg1'", ImageView.class);
    target.tvXinpinName1 = Utils.findRequiredViewAsType(source, R.id.tv_xinpinName1, "field 'tvXinpinName1'", TextView.class);
    target.tvXinpinMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_xinpinMoney1, "field 'tvXinpinMoney1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the target is set to null after the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivXinpinImg1 = null;
    target.tvXinpinName1 = null;
    target.tvXinpinMoney1 = null;

    this.target = null;
  }
}
