/*
 * Connects FundsAddWithCreditCardFromList's annotated fields and click methods to views in its
 * inflated layout, and disconnects them again. The constructor looks up each required view by id
 * and type and assigns it to the target's fields. It attaches DebouncingOnClickListener instances
 * that call addNewCard and back, which suppresses rapid repeat clicks. unbind clears the fields
 * and listeners, and can run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsAddWithCreditCardFromList_ViewBinding implements Unbinder {
  private FundsAddWithCreditCardFromList target;

  /**
   * Holds the addNewCard view so unbind can remove its listener.
   */
  private View view7f080055;

  /**
   * Holds the back view for the same purpose.
   */
  private View view7f08007e;

  public FundsAddWithCreditCardFromList_ViewBinding(final FundsAddWithCreditCardFromList target,
      View source) {
    this.target = target;

    View view;
    target.creditCardsList = Utils.findRequiredViewAsType(source, R.id.creditCardsList, "field 'creditCardsList'", LinearLayout.class);
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addNewCard, "method 'addNewCard'");
    view7f080055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addNewCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FundsAddWithCreditCardFromList target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditCardsList = null;
    target.currencySelected = null;
    target.amount = null;
    target.currency = null;
    target.emptyList = null;

    // The listeners are removed so the views no longer call into the fragment after unbinding.
    view7f080055.setOnClickListener(null);
    view7f080055 = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
