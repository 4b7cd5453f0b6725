/*
 * Binds ProfileChangeQuestions through ButterKnife: its scroll view, spinner, first answer input
 * and next button go into its fields, and clicks on next, cancel and back call the methods of the
 * same names. Only the constructor that takes an explicit source view exists here, so the caller
 * must pass a root view that holds all six ids. unbind clears the fields and listeners, and it may
 * be called only once.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class ProfileChangeQuestions_ViewBinding implements Unbinder {
  private ProfileChangeQuestions target;

  private View nextView;

  private View cancelView;

  private View backView;

  public ProfileChangeQuestions_ViewBinding(final ProfileChangeQuestions target, View source) {
    this.target = target;

    View view;
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.firstSpinner = Utils.findRequiredViewAsType(source, R.id.firstSpinner, "field 'firstSpinner'", Spinner.class);
    target.firstQuestion = Utils.findRequiredViewAsType(source, R.id.firstQuestion, "field 'firstQuestion'", FormEditText.class);
    // The next view is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The cancel and back views have no fields in the target and are kept only here so their
    // listeners can be removed.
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
    ProfileChangeQuestions target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll = null;
    target.firstSpinner = null;
    target.firstQuestion = null;
    target.next = null;

    // Each listener is removed before its view reference is dropped, so those views no longer call
    // into the target.
    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
