/*
 * Connects a RevoluCardSelectVisa screen to its layout. The constructor looks up eight views under
 * the given root and stores four of them in the target's fields. It sends each view's clicks to
 * the target method of the same name through a debouncing listener. Each view is also kept in a
 * field here so that unbind can later detach its listener. The constructor runs once per target,
 * and unbind may then run only once; a second call throws IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class RevoluCardSelectVisa_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private RevoluCardSelectVisa target;

  private View pecunpayView;

  private View pecunpayRadioButtonView;

  private View externalVisaView;

  private View externalVisaRadioButtonView;

  private View acceptView;

  private View revolucardInfoView;

  private View externalVisaInfoView;

  private View backView;

  /**
   * The text passed with each id names the field or method, so a missing or wrongly typed view can
   * be reported by that name. accept, revolucardInfo, externalVisaInfo and back are only wired to
   * click methods and never stored in the target.
   */
  public RevoluCardSelectVisa_ViewBinding(final RevoluCardSelectVisa target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pecunpay, "field 'pecunpay' and method 'pecunpay'");
    target.pecunpay = Utils.castView(view, R.id.pecunpay, "field 'pecunpay'", ImageView.class);
    pecunpayView = view;
    // The debouncing listener suppresses a repeat click that comes before the first has been
    // handled, so a fast double tap on the image does not call pecunpay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pecunpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pecunpayRadioButton, "field 'pecunpayRadioButton' and method 'pecunpayRadioButton'");
    target.pecunpayRadioButton = Utils.castView(view, R.id.pecunpayRadioButton, "field 'pecunpayRadioButton'", RadioButton.class);
    pecunpayRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pecunpayRadioButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.externalVisa, "field 'externalVisa' and method 'externalVisa'");
    target.externalVisa = Utils.castView(view, R.id.externalVisa, "field 'externalVisa'", ImageView.class);
    externalVisaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.externalVisa();
      }
    });
    view = Utils.findRequiredView(source, R.id.externalVisaRadioButton, "field 'externalVisaRadioButton' and method 'externalVisaRadioButton'");
    target.externalVisaRadioButton = Utils.castView(view, R.id.externalVisaRadioButton, "field 'externalVisaRadioButton'", RadioButton.class);
    externalVisaRadioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.externalVisaRadioButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "method 'accept'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.revolucardInfo, "method 'revolucardInfo'");
    revolucardInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.revolucardInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.externalVisaInfo, "method 'externalVisaInfo'");
    externalVisaInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.externalVisaInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RevoluCardSelectVisa target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind fails here
    // before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views assigned to target fields are cleared on the target.
    target.pecunpay = null;
    target.pecunpayRadioButton = null;
    target.externalVisa = null;
    target.externalVisaRadioButton = null;

    // Removing each listener drops the anonymous listener's reference to target, so the views no
    // longer hold the screen after unbind.
    pecunpayView.setOnClickListener(null);
    pecunpayView = null;
    pecunpayRadioButtonView.setOnClickListener(null);
    pecunpayRadioButtonView = null;
    externalVisaView.setOnClickListener(null);
    externalVisaView = null;
    externalVisaRadioButtonView.setOnClickListener(null);
    externalVisaRadioButtonView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    revolucardInfoView.setOnClickListener(null);
    revolucardInfoView = null;
    externalVisaInfoView.setOnClickListener(null);
    externalVisaInfoView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
