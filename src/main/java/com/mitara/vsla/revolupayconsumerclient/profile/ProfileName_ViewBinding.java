/*
 * Wires a ProfileName instance to its inflated layout. The constructor looks up each required view
 * under source, stores it in the matching target field, and attaches debounced click listeners
 * that call setBirthDate, save and back on the target. unbind reverses this by clearing the
 * target's view fields and detaching each listener, so it may run only once after the constructor;
 * a second call throws IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileName_ViewBinding implements Unbinder {
  /**
   * Holds the bound ProfileName until unbind; null afterwards marks the bindings as cleared.
   */
  private ProfileName target;

  /**
   * Keeps the birth-date view so unbind can detach its click listener; the same view also lands in
   * target.birthDate.
   */
  private View view2131231083;

  private View view2131231081;

  private View view2131230846;

  public ProfileName_ViewBinding(ProfileName target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    // The description string appears only in the exception message, raised if the view is missing
    // or, on the cast below, of the wrong type.
    view = Utils.findRequiredView(source, R.id.birthDate, "field 'birthDate' and method 'setBirthDate'");
    target.birthDate = Utils.castView(view, R.id.birthDate, "field 'birthDate'", TextView.class);
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter, not the field, so clearing the field in unbind
        // does not stop this call; removing the listener does.
        target.setBirthDate();
      }
    });
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", FormEditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // back is bound only as a click handler, so no target field receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileName target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phone = null;
    target.avatar = null;
    target.birthDate = null;
    target.firstName = null;
    target.lastName = null;
    target.save = null;

    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
  }
}
