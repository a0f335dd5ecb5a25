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
 * Binds the three views of a QualityProductAdapter item holder and clears them again on unbind.
 */
public class QualityProductAdapter$ItemViewHolder_ViewBinding<T extends QualityProductAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QualityProductAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under that id, or it throws.
    target.ivJingpinImg3 = Utils.findRequiredViewAsType(source, R.id.iv_jingpinImg3, "field 'ivJingpinImg3'", ImageView.class);
    target.tvJingpinName3 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinName3, "field 'tvJingpinName3'", TextView.class);
    target.tvJingpinMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinMoney3, "field 'tvJingpinMoney3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the target is set to null after the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivJingpinImg3 = null;
    target.tvJingpinName3 = null;
    target.tvJingpinMoney3 = null;

    this.target = null;
  }
}
