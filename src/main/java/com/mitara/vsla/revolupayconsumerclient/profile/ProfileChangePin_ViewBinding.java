/*
 * Connects ProfileChangePin's three PIN fields to their layout views and routes taps on next,
 * cancel and back to the matching methods. unbind clears those links again.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

public class ProfileChangePin_ViewBinding implements Unbinder {
  private ProfileChangePin target;

  /**
   * The three views with handlers are kept only so unbind can remove their listeners; none of them
   * is a field in the fragment.
   */
  private View nextView;

  private View cancelView;

  private View backView;

  public ProfileChangePin_ViewBinding(final ProfileChangePin target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a FormEditText raises an error naming the field given in
    // the description string.
    target.actualPin = Utils.findRequiredViewAsType(source, R.id.actualPin, "field 'actualPin'", FormEditText.class);
    target.newPin = Utils.findRequiredViewAsType(source, R.id.newPin, "field 'newPin'", FormEditText.class);
    target.confirmPin = Utils.findRequiredViewAsType(source, R.id.confirmPin, "field 'confirmPin'", FormEditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // The debouncing listener drops a second tap arriving before the main thread's queue runs
    // again, so next() cannot start two PIN requests from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  /**
   * Calling unbind twice throws because target is already null. Otherwise the fragment's fields
   * are nulled and all three listeners removed, so neither side keeps the other alive.
   */
  @Override
  public void unbind() {
    ProfileChangePin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actualPin = null;
    target.newPin = null;
    target.confirmPin = null;

    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
