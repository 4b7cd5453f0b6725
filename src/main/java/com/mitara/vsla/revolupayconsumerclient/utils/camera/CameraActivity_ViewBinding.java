/*
 * Connects CameraActivity's annotated fields and click methods to the views of its layout, as
 * ButterKnife.bind does for that activity. The constructor looks up each required view by id,
 * casts it into the matching field and attaches a debounced click listener that calls the
 * activity's handler. unbind undoes all of this, and it can run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.utils.camera;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.mitara.vsla.revolupayconsumerclient.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View frontCameraView;

  private View captureView;

  private View flashView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the description naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.frontCamera, "field 'frontCamera' and method 'frontCamera'");
    target.frontCamera = Utils.castView(view, R.id.frontCamera, "field 'frontCamera'", ImageView.class);
    frontCameraView = view;
    // Debouncing keeps a quick double tap from calling the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.frontCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.capture, "field 'capture' and method 'capture'");
    target.capture = Utils.castView(view, R.id.capture, "field 'capture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.capture();
      }
    });
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'flash'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    flashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.flash();
      }
    });
    // The camera view has no click handler, so only the field is set and no View reference is kept
    // for unbind.
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frontCamera = null;
    target.capture = null;
    target.flash = null;
    target.camera = null;

    // Listeners are removed so the views no longer hold the activity's handlers after unbinding.
    frontCameraView.setOnClickListener(null);
    frontCameraView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    flashView.setOnClickListener(null);
    flashView = null;
  }
}
