/*
 * Binds RegisterSetBirthDate with ButterKnife. A single lookup of the birthDate view serves as
 * both the activity's field and the target of a debounced click that calls setBirthDate. A second
 * debounced click on next calls next. unbind nulls the field and detaches both listeners.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class RegisterSetBirthDate_ViewBinding implements Unbinder {
  private RegisterSetBirthDate target;

  private View birthDateView;

  private View nextView;

  public RegisterSetBirthDate_ViewBinding(RegisterSetBirthDate target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSetBirthDate_ViewBinding(final RegisterSetBirthDate target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, since it is needed both as the field and for the
    // click.
    view = Utils.findRequiredView(source, R.id.birthDate, "field 'birthDate' and method 'setBirthDate'");
    target.birthDate = Utils.castView(view, R.id.birthDate, "field 'birthDate'", TextView.class);
    birthDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthDate();
      }
    });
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
    RegisterSetBirthDate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so calling unbind again throws.
    this.target = null;

    target.birthDate = null;

    // Both listeners are removed so neither keeps a reference to the activity.
    birthDateView.setOnClickListener(null);
    birthDateView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
