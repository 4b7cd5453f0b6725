/*
 * Connects TransactionsInfo's annotated fields and click methods to its inflated layout. The
 * constructor looks up each view by id and assigns it, attaches debounced click listeners for the
 * refund and back views, and loads three strings from resources. unbind reverses this by clearing
 * the view fields and listeners; it may run once, and a second call throws IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.transactions;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class TransactionsInfo_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear its fields; null after unbind marks the bindings as cleared.
   */
  private TransactionsInfo target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View viewRefundButton;

  private View viewBack;

  public TransactionsInfo_ViewBinding(final TransactionsInfo target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has another type.
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.typeIcon, "field 'typeIcon'", ImageView.class);
    target.typeDescription = Utils.findRequiredViewAsType(source, R.id.typeDescription, "field 'typeDescription'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.fees = Utils.findRequiredViewAsType(source, R.id.fees, "field 'fees'", TextView.class);
    target.dateDay = Utils.findRequiredViewAsType(source, R.id.dateDay, "field 'dateDay'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.transactionId = Utils.findRequiredViewAsType(source, R.id.transactionId, "field 'transactionId'", TextView.class);
    target.qrIdentification = Utils.findRequiredViewAsType(source, R.id.qrIdentification, "field 'qrIdentification'", ImageView.class);
    // The refund view is looked up once and used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.refundButton, "field 'refundButton' and method 'refundButton'");
    target.refundButton = Utils.castView(view, R.id.refundButton, "field 'refundButton'", Button.class);
    viewRefundButton = view;
    // Debouncing drops taps that come in quick succession, so a double tap calls refundButton
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refundButton();
      }
    });
    // The back view has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });

    // Strings come from the source view's context.
    Resources resources = source.getContext().getResources();
    target.success  = resources.getString(R.string.success);
    target.error  = resources.getString(R.string.error);
    target.fail  = resources.getString(R.string.failed);
  }

  @Override
  public void unbind() {
    TransactionsInfo target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are cleared; the three loaded strings stay on the target.
    target.typeIcon = null;
    target.typeDescription = null;
    target.amount = null;
    target.fees = null;
    target.dateDay = null;
    target.date = null;
    target.description = null;
    target.transactionId = null;
    target.qrIdentification = null;
    target.refundButton = null;

    // Listeners are removed before the references are dropped.
    viewRefundButton.setOnClickListener(null);
    viewRefundButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
