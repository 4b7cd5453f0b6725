/*
 * Binds the three views that ConfirmationCodeToPayment marks with @BindView by looking up their
 * ids in the inflated view, and releases them on unbind. The constructor runs through
 * ButterKnife.bind(this, v). findRequiredViewAsType fails when a view is missing or has another
 * type. Binding can be cleared only once: a second unbind finds target null and throws
 * IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ConfirmationCodeToPayment_ViewBinding implements Unbinder {
  private ConfirmationCodeToPayment target;

  public ConfirmationCodeToPayment_ViewBinding(ConfirmationCodeToPayment target, View source) {
    this.target = target;

    target.keyboardNumeric = Utils.findRequiredViewAsType(source, R.id.keyboardNumeric, "field 'keyboardNumeric'", EditText.class);
    target.pinViewPoints = Utils.findRequiredViewAsType(source, R.id.pinViewPoints, "field 'pinViewPoints'", LinearLayout.class);
    target.resendCode = Utils.findRequiredViewAsType(source, R.id.resendCode, "field 'resendCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmationCodeToPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardNumeric = null;
    target.pinViewPoints = null;
    target.resendCode = null;
  }
}
