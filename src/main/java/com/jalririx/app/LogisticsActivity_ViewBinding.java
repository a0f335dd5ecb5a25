/*
 * Connects LogisticsActivity's views and clicks to its layout. The constructor looks up each
 * required view in source, casts it, stores it in the target's field, and routes clicks on the
 * back and more views to target.onClick. unbind reverses this by nulling the fields and listeners,
 * and it may run only once.
 */
package com.jalririx.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LogisticsActivity_ViewBinding<T extends LogisticsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the back view; the next field does the same
   * for the more view.
   */
  private View view2131624152;

  private View view2131624154;

  @UiThread
  public LogisticsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the lookup throw, and the quoted text names the field
    // in the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNu = Utils.findRequiredViewAsType(source, R.id.tv_nu, "field 'tvNu'", TextView.class);
    target.tvCom = Utils.findRequiredViewAsType(source, R.id.tv_com, "field 'tvCom'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131624152 = view;
    // The debouncing listener drops repeat clicks made in quick succession. Both views share
    // target.onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
    view2131624154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvNu = null;
    target.tvCom = null;
    target.tvNumber = null;
    target.ivProduct = null;

    view2131624152.setOnClickListener(null);
    view2131624152 = null;
    view2131624154.setOnClickListener(null);
    view2131624154 = null;

    this.target = null;
  }
}
