/*
 * Connects RegisterSetAddress to its layout with ButterKnife. The constructor looks up the four
 * address fields, both spinners and the answer field under the source view and assigns them to the
 * activity. It makes taps on next call target.next() through a debouncing listener. unbind nulls
 * every one of those fields and removes the listener. The one-argument form uses the decor view,
 * so the activity must have set its layout first.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class RegisterSetAddress_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private RegisterSetAddress target;

  /**
   * Remembered so unbind can detach the click listener from this exact view.
   */
  private View nextView;

  public RegisterSetAddress_ViewBinding(RegisterSetAddress target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSetAddress_ViewBinding(final RegisterSetAddress target, View source) {
    this.target = target;

    View view;
    target.addressStreet = Utils.findRequiredViewAsType(source, R.id.addressStreet, "field 'addressStreet'", FormEditText.class);
    target.addressCity = Utils.findRequiredViewAsType(source, R.id.addressCity, "field 'addressCity'", FormEditText.class);
    target.addressProvince = Utils.findRequiredViewAsType(source, R.id.addressProvince, "field 'addressProvince'", FormEditText.class);
    target.addressZipCode = Utils.findRequiredViewAsType(source, R.id.addressZipCode, "field 'addressZipCode'", FormEditText.class);
    // Each lookup throws when the id is missing or the view has a different class, so a layout
    // change that drops or retypes a view fails here, at binding time.
    target.addressCounrty = Utils.findRequiredViewAsType(source, R.id.addressCounrty, "field 'addressCounrty'", Spinner.class);
    target.firstSpinner = Utils.findRequiredViewAsType(source, R.id.firstSpinner, "field 'firstSpinner'", Spinner.class);
    target.firstQuestion = Utils.findRequiredViewAsType(source, R.id.firstQuestion, "field 'firstQuestion'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // Repeated taps arriving before the first is handled are ignored, so next does not start
    // RegisterSetBirthDate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSetAddress target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes the guard above reject any further unbind.
    this.target = null;

    target.addressStreet = null;
    target.addressCity = null;
    target.addressProvince = null;
    target.addressZipCode = null;
    target.addressCounrty = null;
    target.firstSpinner = null;
    target.firstQuestion = null;

    // Detaching the listener lets the activity be released along with the anonymous class that
    // refers to it.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
