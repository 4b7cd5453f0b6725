/*
 * Connects the review fragment's annotated TextView fields and its three click handlers to views
 * in the inflated layout, and undoes all of it in unbind. The constructor looks up each view by id
 * and fails with the given description when a required view is missing. Clicks go through
 * DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsReviewAndConfirmPendingBankTransfer_ViewBinding implements Unbinder {
  private FundsReviewAndConfirmPendingBankTransfer target;

  /**
   * The clickable views are kept so that unbind can detach their listeners later.
   */
  private View backView;

  private View cancelView;

  private View nextView;

  public FundsReviewAndConfirmPendingBankTransfer_ViewBinding(
      FundsReviewAndConfirmPendingBankTransfer target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number =
        Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.fee_fixed =
        Utils.findRequiredViewAsType(source, R.id.fee_fixed, "field 'fee_fixed'", TextView.class);
    target.fee_percentage = Utils.findRequiredViewAsType(source, R.id.fee_percentage,
        "field 'fee_percentage'", TextView.class);
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected,
        "field 'currencySelected'", TextView.class);
    target.amount =
        Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency =
        Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // A tap on next calls target.next(), which moves to the confirmation-code screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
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
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    FundsReviewAndConfirmPendingBankTransfer target = this.target;
    // unbind works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment holds no views after its layout is released.
    target.name = null;
    target.number = null;
    target.fee_fixed = null;
    target.fee_percentage = null;
    target.currencySelected = null;
    target.amount = null;
    target.currency = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
