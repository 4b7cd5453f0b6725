/*
 * Wires a FundsSelectAddType fragment to its layout. The constructor fills the three required text
 * views and attaches debounced click listeners. back goes to back(), bankTransfer to
 * bankTransfer(), card to cash() and bizum to creditCard(). Each clickable view is kept in a field
 * so unbind() can remove its listener.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsSelectAddType_ViewBinding implements Unbinder {
  private FundsSelectAddType target;

  private View backView;

  private View bankTransferView;

  private View cardView;

  private View bizumView;

  public FundsSelectAddType_ViewBinding(final FundsSelectAddType target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or of another type. The layout must
    // therefore contain all three text views.
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bankTransfer, "method 'bankTransfer'");
    bankTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bankTransfer();
      }
    });
    // The card view calls cash(), not a method named after the card, so renaming either side must
    // keep this pairing.
    view = Utils.findRequiredView(source, R.id.card, "method 'cash'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cash();
      }
    });
    // The bizum view calls creditCard(), which starts the Funds flow with fromBizum true.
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
    FundsSelectAddType target = this.target;
    // unbind() is one-shot: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencySelected = null;
    target.amount = null;
    target.currency = null;

    // Each listener is removed before its field is nulled, so no clickable view keeps the fragment
    // reachable through its anonymous listener.
    backView.setOnClickListener(null);
    backView = null;
    bankTransferView.setOnClickListener(null);
    bankTransferView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    bizumView.setOnClickListener(null);
    bizumView = null;
  }
}
