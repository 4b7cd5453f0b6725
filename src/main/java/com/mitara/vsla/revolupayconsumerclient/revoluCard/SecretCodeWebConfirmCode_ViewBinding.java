/*
 * Binds the confirm activity's WebView field and routes clicks on its back view to the activity's
 * back method; unbind clears the field, detaches the listener and may run once.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class SecretCodeWebConfirmCode_ViewBinding implements Unbinder {
  private SecretCodeWebConfirmCode target;

  private View backView;

  /**
   * Activity binding: the window's decor view is the root searched for the ids.
   */
  public SecretCodeWebConfirmCode_ViewBinding(SecretCodeWebConfirmCode target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecretCodeWebConfirmCode_ViewBinding(SecretCodeWebConfirmCode target, View source) {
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
    SecretCodeWebConfirmCode target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
