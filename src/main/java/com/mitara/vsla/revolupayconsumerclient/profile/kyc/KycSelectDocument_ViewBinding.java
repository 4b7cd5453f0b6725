/*
 * Connects the KycSelectDocument layout to the fragment. For each view id it looks up the required
 * view in the given root, stores it in the matching fragment field where one exists, and attaches
 * a click listener that calls the fragment method of the same name. Cancel and back get click
 * handlers but no field. Each bound view is also kept here so unbind can detach its listener;
 * unbind clears the fragment's view fields and may run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.kyc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class KycSelectDocument_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null in unbind, which is how a second unbind is detected.
   */
  private KycSelectDocument target;

  /**
   * Each of these view fields keeps a clicked view so unbind can remove its listener without
   * another lookup.
   */
  private View idDocumentView;

  private View nifView;

  private View nieView;

  private View passportView;

  private View pressHereView;

  private View tooltipNIEView;

  private View tooltipNIFView;

  private View tooltipNSView;

  private View cancelView;

  private View backView;

  @UiThread
  public KycSelectDocument_ViewBinding(final KycSelectDocument target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.idDocument, "field 'idDocument' and method 'idDocument'");
    target.idDocument = Utils.castView(view, R.id.idDocument, "field 'idDocument'", TextView.class);
    idDocumentView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap triggers the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idDocument();
      }
    });
    view = Utils.findRequiredView(source, R.id.nif, "field 'nif' and method 'nif'");
    target.nif = Utils.castView(view, R.id.nif, "field 'nif'", TextView.class);
    nifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nif();
      }
    });
    view = Utils.findRequiredView(source, R.id.nie, "field 'nie' and method 'nie'");
    target.nie = Utils.castView(view, R.id.nie, "field 'nie'", TextView.class);
    nieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nie();
      }
    });
    view = Utils.findRequiredView(source, R.id.passport, "field 'passport' and method 'passport'");
    target.passport = Utils.castView(view, R.id.passport, "field 'passport'", TextView.class);
    passportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passport();
      }
    });
    view = Utils.findRequiredView(source, R.id.pressHere, "field 'pressHere' and method 'pressHere'");
    target.pressHere = Utils.castView(view, R.id.pressHere, "field 'pressHere'", TextView.class);
    pressHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressHere();
      }
    });
    view = Utils.findRequiredView(source, R.id.tooltipNIE, "field 'tooltipNIE' and method 'tooltipNIE'");
    target.tooltipNIE = Utils.castView(view, R.id.tooltipNIE, "field 'tooltipNIE'", ImageView.class);
    tooltipNIEView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tooltipNIE();
      }
    });
    view = Utils.findRequiredView(source, R.id.tooltipNIF, "field 'tooltipNIF' and method 'tooltipNIF'");
    target.tooltipNIF = Utils.castView(view, R.id.tooltipNIF, "field 'tooltipNIF'", ImageView.class);
    tooltipNIFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tooltipNIF();
      }
    });
    view = Utils.findRequiredView(source, R.id.tooltipNS, "field 'tooltipNS' and method 'tooltipNS'");
    target.tooltipNS = Utils.castView(view, R.id.tooltipNS, "field 'tooltipNS'", ImageView.class);
    tooltipNSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tooltipNS();
      }
    });
    // Cancel and back are bound for clicks only; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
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
  @CallSuper
  public void unbind() {
    KycSelectDocument target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are cleared so it holds no views after unbinding.
    target.idDocument = null;
    target.nif = null;
    target.nie = null;
    target.passport = null;
    target.pressHere = null;
    target.tooltipNIE = null;
    target.tooltipNIF = null;
    target.tooltipNS = null;

    // Listeners are removed and view references dropped, so the views no longer point back at the
    // fragment.
    idDocumentView.setOnClickListener(null);
    idDocumentView = null;
    nifView.setOnClickListener(null);
    nifView = null;
    nieView.setOnClickListener(null);
    nieView = null;
    passportView.setOnClickListener(null);
    passportView = null;
    pressHereView.setOnClickListener(null);
    pressHereView = null;
    tooltipNIEView.setOnClickListener(null);
    tooltipNIEView = null;
    tooltipNIFView.setOnClickListener(null);
    tooltipNIFView = null;
    tooltipNSView.setOnClickListener(null);
    tooltipNSView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
