/*
 * Wires EditAccountBank's five form fields and its two click methods. The constructor finds each
 * view by id, casting it to FormEditText for the fields, and puts listeners on save and back that
 * call the fragment. unbind nulls the fields, removes both listeners and may run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.manageAccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class EditAccountBank_ViewBinding implements Unbinder {
  /**
   * Needed by unbind to clear the fields; null after the first unbind.
   */
  private EditAccountBank target;

  private View saveView;

  private View backView;

  /**
   * Every id must be present in the layout, or the lookup throws before the fragment is usable.
   */
  public EditAccountBank_ViewBinding(final EditAccountBank target, View source) {
    this.target = target;

    View view;
    // The type check makes a view of another class fail here, not at first use.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", FormEditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", FormEditText.class);
    target.alias = Utils.findRequiredViewAsType(source, R.id.alias, "field 'alias'", FormEditText.class);
    target.accountNumber = Utils.findRequiredViewAsType(source, R.id.accountNumber, "field 'accountNumber'", FormEditText.class);
    target.swift = Utils.findRequiredViewAsType(source, R.id.swift, "field 'swift'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    // Repeat taps are debounced, so a double tap does not send two saves.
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
    EditAccountBank target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding on to views that are gone.
    target.name = null;
    target.surname = null;
    target.alias = null;
    target.accountNumber = null;
    target.swift = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // to the fragment.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
