/*
 * Connects DoubleFactorSetCode's view fields and its next handler to the inflated layout, and
 * later disconnects them. The constructor finds each view by id, failing if it is missing or of
 * the wrong type, and routes clicks on the next button to target.next(). unbind clears every field
 * and the listener, and only one call is allowed.
 */
package com.mitara.vsla.revolupayconsumerclient.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class DoubleFactorSetCode_ViewBinding implements Unbinder {
  private DoubleFactorSetCode target;

  /**
   * Holds the next button so unbind can detach its listener.
   */
  private View view7f080228;

  public DoubleFactorSetCode_ViewBinding(DoubleFactorSetCode target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DoubleFactorSetCode_ViewBinding(final DoubleFactorSetCode target, View source) {
    this.target = target;

    View view;
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", TextView.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", FormEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", FormEditText.class);
    // Looked up as a plain View, since only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view7f080228 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot send two login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    DoubleFactorSetCode target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileNumber = null;
    target.pin = null;
    target.code = null;

    // Removing the listener stops the button from keeping a reference to the target Activity.
    view7f080228.setOnClickListener(null);
    view7f080228 = null;
  }
}
