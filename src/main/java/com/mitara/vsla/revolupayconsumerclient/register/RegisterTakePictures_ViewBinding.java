/*
 * Connects RegisterTakePictures to its layout using ButterKnife. The constructor stores the avatar
 * image and the next button in the target's fields. It also routes debounced clicks from the next,
 * selfie and gallery views to next(), getSelfie() and getGallery(). The selfie and gallery views
 * get a listener but no field. unbind clears both fields and detaches all three listeners, and a
 * second call throws IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterTakePictures_ViewBinding implements Unbinder {
  private RegisterTakePictures target;

  private View view7f080228;

  private View view7f0802d6;

  private View view7f080169;

  public RegisterTakePictures_ViewBinding(RegisterTakePictures target) {
    // The decor view is the root of the activity's whole view hierarchy, so every bound id can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterTakePictures_ViewBinding(final RegisterTakePictures target, View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view7f080228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.selfie, "method 'getSelfie'");
    // Each clickable view is kept only so that unbind can remove its listener later.
    view7f0802d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSelfie();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery, "method 'getGallery'");
    view7f080169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGallery();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterTakePictures target = this.target;
    // A null target means unbind has already run, so clearing the fields and listeners a second
    // time is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.next = null;

    view7f080228.setOnClickListener(null);
    view7f080228 = null;
    view7f0802d6.setOnClickListener(null);
    view7f0802d6 = null;
    view7f080169.setOnClickListener(null);
    view7f080169 = null;
  }
}
