/*
 * Connects the next button of RegisterAccountSuccess to its next method with a debounced listener,
 * and removes it on unbind.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class RegisterAccountSuccess_ViewBinding implements Unbinder {
  private RegisterAccountSuccess target;

  private View nextView;

  /**
   * Binds against the window's decor view, which holds the whole layout set by setContentView.
   */
  public RegisterAccountSuccess_ViewBinding(RegisterAccountSuccess target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAccountSuccess_ViewBinding(final RegisterAccountSuccess target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of touching the released view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
