/*
 * Wires a FundsAddWithCreditCard fragment to its inflated layout. The constructor stores the
 * required web view in target.mWebView and sends debounced clicks on the back view to
 * target.back(). unbind() releases both and can run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsAddWithCreditCard_ViewBinding implements Unbinder {
  private FundsAddWithCreditCard target;

  private View backView;

  public FundsAddWithCreditCard_ViewBinding(final FundsAddWithCreditCard target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FundsAddWithCreditCard target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the back
    // view no longer keeps it reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
