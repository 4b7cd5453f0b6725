/*
 * Binds the fragment's WebView field and sends back-button clicks to its back method; unbind
 * clears the field, detaches the listener and throws if called again.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class SecretCodeWeb_ViewBinding implements Unbinder {
  private SecretCodeWeb target;

  private View backView;

  /**
   * Source is the fragment's inflated root; this binding has only this constructor.
   */
  public SecretCodeWeb_ViewBinding(SecretCodeWeb target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    View view;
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
    SecretCodeWeb target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
