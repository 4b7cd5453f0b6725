/*
 * Wires a KycBackIdPhoto to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields. It also routes clicks on the takePhoto, confirm and back
 * views to the fragment methods of those names. The three view fields keep the clickable views so
 * that unbind can detach their listeners and drop the fragment's view references. Unbind may run
 * only once per binding.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class KycBackIdPhoto_ViewBinding implements Unbinder {
  private KycBackIdPhoto target;

  private View view7f0901bd;

  private View view7f080000;

  private View view7f0801c5;

  public KycBackIdPhoto_ViewBinding(final KycBackIdPhoto target, View source) {
    this.target = target;

    View view;
    target.bankImage = Utils.findRequiredViewAsType(source, R.id.bankImage, "field 'bankImage'", ImageView.class);
    // findRequiredView throws if source lacks the id, so the layout must contain takePhoto,
    // confirm and back as well as the type-checked bankImage, message and title.
    view = Utils.findRequiredView(source, R.id.takePhoto, "field 'takePhoto' and method 'takePhoto'");
    target.takePhoto = Utils.castView(view, R.id.takePhoto, "field 'takePhoto'", TextView.class);
    view7f0901bd = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // been released, so a quick double tap calls takePhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view7f080000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back is bound only for its click, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    KycBackIdPhoto target = this.target;
    // target is cleared first, so a second unbind call throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankImage = null;
    target.takePhoto = null;
    target.confirm = null;
    target.message = null;
    target.title = null;

    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
    view7f080000.setOnClickListener(null);
    view7f080000 = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
  }
}
