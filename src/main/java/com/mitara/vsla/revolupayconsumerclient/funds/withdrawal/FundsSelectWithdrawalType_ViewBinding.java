/*
 * Connects the withdrawal-type fragment's three amount and currency TextViews and its three click
 * handlers to the inflated layout. unbind clears all of them, so the fragment keeps no views after
 * its layout goes away.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsSelectWithdrawalType_ViewBinding implements Unbinder {
  private FundsSelectWithdrawalType target;

  private View backView;

  /**
   * Holds the view with id card, whose click runs cash().
   */
  private View cardView;

  /**
   * Holds the view whose click runs creditCard(), the transfer-withdrawal path.
   */
  private View bizumView;

  public FundsSelectWithdrawalType_ViewBinding(FundsSelectWithdrawalType target, View source) {
    this.target = target;

    View view;
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected,
        "field 'currencySelected'", TextView.class);
    target.amount =
        Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency =
        Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // Each listener is a DebouncingOnClickListener, which keeps a quick double tap from starting
    // two limit checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.card, "method 'cash'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cash();
      }
    });
    view = Utils.findRequiredView(source, R.id.bizum, "method 'creditCard'");
    bizumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.creditCard();
      }
    });
  }

  @Override
  public void unbind() {
    FundsSelectWithdrawalType target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencySelected = null;
    target.amount = null;
    target.currency = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // into the fragment.
    backView.setOnClickListener(null);
    backView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    bizumView.setOnClickListener(null);
    bizumView = null;
  }
}
