/*
 * Attaches debounced click listeners from the support layout to ProfileSupport: politics, terms,
 * helpCenter and back each call the handler of the same name on the target. No target fields are
 * set, so unbind only detaches the four listeners and drops the stored views. Calling unbind twice
 * throws IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ProfileSupport_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it serves only as the cleared-bindings flag,
   * since the listeners call the constructor parameter instead.
   */
  private ProfileSupport target;

  private View view2131231087;

  private View view2131231531;

  private View view2131231098;

  private View view2131230846;

  public ProfileSupport_ViewBinding(ProfileSupport target, View source) {
    this.target = target;

    View view;
    // Throws if the layout under source lacks this view, using the description in the message.
    view = Utils.findRequiredView(source, R.id.politics, "method 'politics'");
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.politics();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "method 'terms'");
    view2131231531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms();
      }
    });
    view = Utils.findRequiredView(source, R.id.helpCenter, "method 'helpCenter'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpCenter();
      }
    });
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
    // Unlike the other bindings, no local copy of target is needed, because none of its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231531.setOnClickListener(null);
    view2131231531 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
  }
}
