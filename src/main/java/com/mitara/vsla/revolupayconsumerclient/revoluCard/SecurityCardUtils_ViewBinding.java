/*
 * Connects the fragment's inflated view to SecurityCardUtils. It binds the changeStatus view to
 * the fragment's text field and attaches click listeners on changeStatus, delete, requestPin,
 * secretCode and back that call the matching fragment methods. The views are kept so unbind can
 * detach the listeners and clear the fragment reference; a second unbind call throws.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class SecurityCardUtils_ViewBinding implements Unbinder {
  private SecurityCardUtils target;

  private View changeStatusView;

  private View deleteView;

  private View requestPinView;

  private View secretCodeView;

  private View backView;

  /**
   * findRequiredView fails when an id is missing from source, so all five ids must exist in the
   * view. The description strings name the field and methods for that error message.
   */
  public SecurityCardUtils_ViewBinding(final SecurityCardUtils target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.changeStatus, "field 'changeStatus' and method 'changeStatus'");
    target.changeStatus = Utils.castView(view, R.id.changeStatus, "field 'changeStatus'", TextView.class);
    changeStatusView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.requestPin, "method 'requestPin'");
    requestPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestPin();
      }
    });
    view = Utils.findRequiredView(source, R.id.secretCode, "method 'secretCode'");
    secretCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.secretCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SecurityCardUtils target = this.target;
    // target also serves as the bound flag: it is nulled first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeStatus = null;

    // Each view's listener is removed before the view reference is dropped, so the views no longer
    // point back to the fragment.
    changeStatusView.setOnClickListener(null);
    changeStatusView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    requestPinView.setOnClickListener(null);
    requestPinView = null;
    secretCodeView.setOnClickListener(null);
    secretCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
