/*
 * Wires a KycPassport screen's views to its fields and click handlers through ButterKnife, and
 * undoes that wiring on unbind. The constructor finds each required view in the given source view,
 * casts it where a field needs a specific type, and keeps the clickable views so unbind can detach
 * their listeners.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class KycPassport_ViewBinding implements Unbinder {
  private KycPassport target;

  /**
   * Holds the takePhoto view so unbind can remove its click listener.
   */
  private View view7f08032e;

  private View view7f0800d0;

  private View view7f08007e;

  public KycPassport_ViewBinding(final KycPassport target, View source) {
    this.target = target;

    View view;
    target.bankImage = Utils.findRequiredViewAsType(source, R.id.bankImage, "field 'bankImage'", ImageView.class);
    // One lookup serves both the takePhoto field and its click handler, so the same view gets the
    // field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.takePhoto, "field 'takePhoto' and method 'takePhoto'");
    target.takePhoto = Utils.castView(view, R.id.takePhoto, "field 'takePhoto'", TextView.class);
    view7f08032e = view;
    // DebouncingOnClickListener ignores clicks that come right after a handled one, so a quick
    // double tap does not call takePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view7f0800d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back view is bound only for its click handler and has no target field, so unbind clears
    // its listener but no back field.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    KycPassport target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankImage = null;
    target.takePhoto = null;
    target.confirm = null;
    target.message = null;
    target.title = null;

    // Listeners are detached so these views no longer call into the target after unbind.
    view7f08032e.setOnClickListener(null);
    view7f08032e = null;
    view7f0800d0.setOnClickListener(null);
    view7f0800d0 = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
