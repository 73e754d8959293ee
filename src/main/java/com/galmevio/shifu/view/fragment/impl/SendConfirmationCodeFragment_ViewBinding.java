/*
 * Binds a SendConfirmationCodeFragment's views to its fields and sends confirm-button clicks to
 * its send method. The constructor looks up each required view in the source view and keeps the
 * button so unbind can detach its listener. unbind may run only once after construction; a second
 * call throws.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

public final class SendConfirmationCodeFragment_ViewBinding implements Unbinder {
  private SendConfirmationCodeFragment target;

  /**
   * Kept here because unbind nulls the target's fields but still needs the button to remove its
   * click listener.
   */
  private View confirmationBtnView;

  public SendConfirmationCodeFragment_ViewBinding(final SendConfirmationCodeFragment target,
                                                  View source) {
    this.target = target;

    View view;
    target.mStaticPartOfPhoneNumberInput = Utils.findRequiredViewAsType(source,
            R.id.staticNumberPart, "field 'mStaticPartOfPhoneNumberInput'", TextView.class);
    target.mPhoneNumberInputView = Utils.findRequiredViewAsType(source,
            R.id.phoneNumberInput, "field 'mPhoneNumberInputView'", EditText.class);
    // Fetched as a plain View first so one lookup serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.confirmationBtn,
            "field 'mConfirm' and method 'sendConfirmationCode$pho_1_5_eappRelease'");
    target.mConfirm = Utils.castView(view, R.id.confirmationBtn,
            "field 'mConfirm'", RoundedCornersButton.class);
    confirmationBtnView = view;
    // The debouncing listener filters closely repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendConfirmationCode$pho_1_5_eappRelease();
      }
    });
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'",
            TextView.class);
  }

  @Override
  public void unbind() {
    SendConfirmationCodeFragment target = this.target;
    // Nulling target below makes any second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaticPartOfPhoneNumberInput = null;
    target.mPhoneNumberInputView = null;
    target.mConfirm = null;
    target.mInfo = null;

    confirmationBtnView.setOnClickListener(null);
    confirmationBtnView = null;
  }
}
