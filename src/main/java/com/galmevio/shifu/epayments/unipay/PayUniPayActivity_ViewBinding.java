/*
 * Connects PayUniPayActivity's cancel button to onBtnCancelClick and undoes that connection in
 * unbind. findRequiredView throws when the layout has no btnCancel, and the debouncing listener
 * ignores repeat clicks that come in quick succession.
 */
package com.galmevio.shifu.epayments.unipay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class PayUniPayActivity_ViewBinding implements Unbinder {
  private PayUniPayActivity target;

  private View btnCancelView;

  public PayUniPayActivity_ViewBinding(final PayUniPayActivity target, View source) {
    this.target = target;

    btnCancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onBtnCancelClick'");
    btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops its reference to target, so the view no longer keeps the
    // activity reachable.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
