/*
 * Binds RegisterValidationCode with ButterKnife. The numeric input and the dot row are stored in
 * the activity's fields, and a debounced click on resendCode calls resendCode. The numeric input
 * gets no click handler because the activity reacts to its text instead. unbind nulls both fields
 * and removes the listener.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class RegisterValidationCode_ViewBinding implements Unbinder {
  private RegisterValidationCode target;

  /**
   * Kept so unbind can detach the listener it put on this view.
   */
  private View resendCodeView;

  public RegisterValidationCode_ViewBinding(RegisterValidationCode target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterValidationCode_ViewBinding(final RegisterValidationCode target, View source) {
    this.target = target;

    View view;
    target.keyboardNumeric = Utils.findRequiredViewAsType(source, R.id.keyboardNumeric, "field 'keyboardNumeric'", EditText.class);
    target.pinViewPoints = Utils.findRequiredViewAsType(source, R.id.pinViewPoints, "field 'pinViewPoints'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.resendCode, "method 'resendCode'");
    resendCodeView = view;
    // Taps arriving before the first is handled are dropped, so one tap requests a single new
    // code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendCode();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterValidationCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws.
    this.target = null;

    target.keyboardNumeric = null;
    target.pinViewPoints = null;

    resendCodeView.setOnClickListener(null);
    // The listener is gone, so the view no longer refers to the activity.
    resendCodeView = null;
  }
}
