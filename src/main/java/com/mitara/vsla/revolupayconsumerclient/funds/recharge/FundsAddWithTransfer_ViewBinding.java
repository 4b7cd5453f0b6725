/*
 * Wires a FundsAddWithTransfer fragment to its layout. The constructor fills the required mWebView
 * and title fields and sends debounced clicks on the back view to target.back(). unbind() clears
 * those fields and the click listener. It can run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsAddWithTransfer_ViewBinding implements Unbinder {
  private FundsAddWithTransfer target;

  private View backView;

  public FundsAddWithTransfer_ViewBinding(final FundsAddWithTransfer target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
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
    FundsAddWithTransfer target = this.target;
    // Guards against a repeated unbind(): target is nulled on the first call, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.title = null;

    // Clearing the listener stops the back view from reaching the fragment through the anonymous
    // listener after unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
