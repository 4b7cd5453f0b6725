/*
 * Connects TransactionsCardListInfo's fields to views in its inflated layout and routes clicks on
 * the back view to target.back(); unbind reverses all of it. The constructor requires every id to
 * be present with the stated type, and unbind may run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class TransactionsCardListInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private TransactionsCardListInfo target;

  /**
   * Holds the back view so that unbind can remove its click listener.
   */
  private View view7f08007e;

  public TransactionsCardListInfo_ViewBinding(final TransactionsCardListInfo target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type; the string
    // names the field in that error.
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.typeIcon, "field 'typeIcon'", ImageView.class);
    target.typeDescription = Utils.findRequiredViewAsType(source, R.id.typeDescription, "field 'typeDescription'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.fees = Utils.findRequiredViewAsType(source, R.id.fees, "field 'fees'", TextView.class);
    target.dateDay = Utils.findRequiredViewAsType(source, R.id.dateDay, "field 'dateDay'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.transactionId = Utils.findRequiredViewAsType(source, R.id.transactionId, "field 'transactionId'", TextView.class);
    target.refundButton = Utils.findRequiredViewAsType(source, R.id.refundButton, "field 'refundButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08007e = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single back() call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TransactionsCardListInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.typeIcon = null;
    target.typeDescription = null;
    target.amount = null;
    target.fees = null;
    target.dateDay = null;
    target.date = null;
    target.description = null;
    target.transactionId = null;
    target.refundButton = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
