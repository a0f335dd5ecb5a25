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
 * Binds the three views of a QualityProductAdapter head holder and clears them again on unbind.
 */
public class QualityProductAdapter$HeadViewHolder_ViewBinding<T extends QualityProductAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QualityProductAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type under that id, or it throws.
    target.ivJingpinImg1 = Utils.findRequiredViewAsType(source, R.id.iv_jingpinImg1, "field 'ivJingpinImg1'", ImageView.class);
    target.tvJingpinName1 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinName1, "field 'tvJingpinName1'", TextView.class);
    target.tvJingpinMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_jingpinMoney1, "field 'tvJingpinMoney1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the target is set to null after the first call.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivJingpinImg1 = null;
    target.tvJingpinName1 = null;
    target.tvJingpinMoney1 = null;

    this.target = null;
  }
}
