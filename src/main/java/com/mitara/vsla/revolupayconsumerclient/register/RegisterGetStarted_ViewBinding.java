/*
 * Binds the RegisterGetStarted activity to its layout through ButterKnife. The constructor finds
 * each required view under the source view and stores it in the activity's field. It also routes
 * clicks on the next view to target.next() through a debouncing listener. unbind clears those
 * fields and removes that listener. The one-argument constructor takes the window's decor view as
 * the source, so the layout must already be set, and unbind works only once after binding.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class RegisterGetStarted_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind throws.
   */
  private RegisterGetStarted target;

  /**
   * Kept so unbind can take the listener off the same view it was put on.
   */
  private View nextView;

  public RegisterGetStarted_ViewBinding(RegisterGetStarted target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterGetStarted_ViewBinding(final RegisterGetStarted target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is not in the layout or the view is not of the
    // given class, and names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FormEditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", FormEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", FormEditText.class);
    target.prefixSpinner = Utils.findRequiredViewAsType(source, R.id.prefixSpinner, "field 'prefixSpinner'", Spinner.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", FormEditText.class);
    target.acceptTerms = Utils.findRequiredViewAsType(source, R.id.acceptTerms, "field 'acceptTerms'", CheckBox.class);
    target.acceptMarketing = Utils.findRequiredViewAsType(source, R.id.acceptMarketing, "field 'acceptMarketing'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a double tap calls next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterGetStarted target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call stops at the check above.
    this.target = null;

    target.name = null;
    target.surname = null;
    target.email = null;
    target.prefixSpinner = null;
    target.mobileNumber = null;
    target.acceptTerms = null;
    target.acceptMarketing = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
