/*
 * Connects a RegisterSetPin screen to its layout using ButterKnife. The constructor finds the
 * numeric input, title, subtitle, next button and PIN dot row inside the given root view and
 * stores each one in the target's field. It also routes a debounced click on the next button to
 * target.next(). unbind clears those fields and detaches the click listener. A second call to
 * unbind throws IllegalStateException, because the target reference has already been set to null.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class RegisterSetPin_ViewBinding implements Unbinder {
  private RegisterSetPin target;

  private View view7f080228;

  public RegisterSetPin_ViewBinding(RegisterSetPin target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id can be
    // looked up from it.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSetPin_ViewBinding(final RegisterSetPin target, View source) {
    this.target = target;

    View view;
    target.keyboardNumeric = Utils.findRequiredViewAsType(source, R.id.keyboardNumeric, "field 'keyboardNumeric'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    // The button is kept here so that unbind can remove its listener after the target fields are
    // cleared.
    view7f080228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.pinViewPoints = Utils.findRequiredViewAsType(source, R.id.pinViewPoints, "field 'pinViewPoints'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterSetPin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardNumeric = null;
    target.title = null;
    target.subTitle = null;
    target.next = null;
    target.pinViewPoints = null;

    view7f080228.setOnClickListener(null);
    view7f080228 = null;
  }
}
