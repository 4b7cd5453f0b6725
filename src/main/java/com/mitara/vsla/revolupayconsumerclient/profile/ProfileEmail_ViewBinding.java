/*
 * Wires ProfileEmail's bound field and click methods. The constructor looks up each view by id,
 * sets the email field, and installs click listeners on save and back that call the fragment's
 * methods. unbind undoes all of this once and throws on a second call.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class ProfileEmail_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can clear the fragment's field; null once unbound.
   */
  private ProfileEmail target;

  /**
   * The views are kept so unbind can remove their listeners.
   */
  private View saveView;

  private View backView;

  public ProfileEmail_ViewBinding(final ProfileEmail target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such id, with the quoted text naming the binding in the message.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    // The debouncing listener drops repeat clicks that come before the first one is handled, so
    // save() runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileEmail target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;

    // Removing the listener breaks the link from the view back to the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
