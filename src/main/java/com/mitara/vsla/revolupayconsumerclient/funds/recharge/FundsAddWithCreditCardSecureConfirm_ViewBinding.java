/*
 * Binds FundsAddWithCreditCardSecureConfirm's mWebView and title fields and wires the back view's
 * debounced click to its back method. unbind clears both fields and the listener, and throws if it
 * is called a second time.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsAddWithCreditCardSecureConfirm_ViewBinding implements Unbinder {
  private FundsAddWithCreditCardSecureConfirm target;

  /**
   * Kept so unbind can detach the back listener.
   */
  private View view7f08007e;

  public FundsAddWithCreditCardSecureConfirm_ViewBinding(
      final FundsAddWithCreditCardSecureConfirm target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FundsAddWithCreditCardSecureConfirm target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.title = null;

    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
