/*
 * Connects FundsAddWithBizum to its layout and undoes that on unbind. The constructor finds
 * mWebView and title by id and fails if a view is missing or has the wrong type. It also sets a
 * debounced click listener on the back view that calls target.back().
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsAddWithBizum_ViewBinding implements Unbinder {
  private FundsAddWithBizum target;

  private View backView;

  @UiThread
  public FundsAddWithBizum_ViewBinding(final FundsAddWithBizum target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FundsAddWithBizum target = this.target;
    // unbind may run only once: target is set to null next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.title = null;

    // The listener is removed, so the back view no longer refers to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
