package com.jalririx.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Butter Knife binding for RechargeActivity. It fills the view fields and sends clicks on ll_back
 * and btn_recharge_submit to target.onClick.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so that unbind can clear their listeners.
   */
  private View view2131624738;

  private View view2131624280;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or has the wrong type. The message names
    // the field involved.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = Utils.castView(view, R.id.ll_back, "field 'mBackBtn'", LinearLayout.class);
    view2131624738 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the pending one has run,
    // so a double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTitleLeft'", TextView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'mRemarkEt'", EditText.class);
    target.mNumEt = Utils.findRequiredViewAsType(source, R.id.et_recharge_input, "field 'mNumEt'", EditText.class);
    target.mAmountEt = Utils.findRequiredViewAsType(source, R.id.et_my_htb, "field 'mAmountEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge_submit, "method 'onClick'");
    view2131624280 = view;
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
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mBackBtn = null;
    target.mTitleLeft = null;
    target.mRemarkEt = null;
    target.mNumEt = null;
    target.mAmountEt = null;

    // Clearing the listeners stops the views from holding on to the activity after unbind.
    view2131624738.setOnClickListener(null);
    view2131624738 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;

    this.target = null;
  }
}
