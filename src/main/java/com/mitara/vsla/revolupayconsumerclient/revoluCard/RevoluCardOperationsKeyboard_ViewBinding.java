/*
 * Connects the operations keyboard to its layout: the constructor finds each view under the given
 * root, stores ten of them in the target's fields, and routes clicks on the five amount buttons
 * and on back, cancel and next to the target's methods of the same name. Every lookup is required,
 * so a layout missing any of these ids fails while binding rather than later. The constructor and
 * unbind form a pair: unbind clears the target's fields and removes every listener set here, and
 * it may run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

import me.grantland.widget.AutofitTextView;

public class RevoluCardOperationsKeyboard_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RevoluCardOperationsKeyboard target;

  /**
   * The click views are kept only so unbind can remove their listeners.
   */
  private View amount10ClickView;

  private View amount20ClickView;

  private View amount50ClickView;

  private View amount100ClickView;

  private View amount200ClickView;

  /**
   * Back, cancel and next have no field on the target, so these three references are the only way
   * to reach their views again.
   */
  private View backView;

  private View cancelView;

  private View nextView;

  /**
   * Source is the root view the ids are searched under; each click listener captures target, so
   * the target stays reachable from these views until unbind detaches them.
   */
  public RevoluCardOperationsKeyboard_ViewBinding(RevoluCardOperationsKeyboard target,
      View source) {
    this.target = target;

    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", FormEditText.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the description string appears in
    // the failure message if the id is absent.
    view = Utils.findRequiredView(source, R.id.amount10, "field 'amount10' and method 'amount10'");
    target.amount10 = Utils.castView(view, R.id.amount10, "field 'amount10'", TextView.class);
    amount10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.amount10();
      }
    });
    view = Utils.findRequiredView(source, R.id.amount20, "field 'amount20' and method 'amount20'");
    target.amount20 = Utils.castView(view, R.id.amount20, "field 'amount20'", TextView.class);
    amount20ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.amount20();
      }
    });
    view = Utils.findRequiredView(source, R.id.amount50, "field 'amount50' and method 'amount50'");
    target.amount50 = Utils.castView(view, R.id.amount50, "field 'amount50'", TextView.class);
    amount50ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.amount50();
      }
    });
    view = Utils.findRequiredView(source, R.id.amount100, "field 'amount100' and method 'amount100'");
    // The two largest amounts are cast to AutofitTextView while the smaller ones are plain
    // TextView, so the layout must use those exact view types or the cast fails.
    target.amount100 = Utils.castView(view, R.id.amount100, "field 'amount100'", AutofitTextView.class);
    amount100ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.amount100();
      }
    });
    view = Utils.findRequiredView(source, R.id.amount200, "field 'amount200' and method 'amount200'");
    target.amount200 = Utils.castView(view, R.id.amount200, "field 'amount200'", AutofitTextView.class);
    amount200ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.amount200();
      }
    });
    // Only a listener is bound here; the target has no field for this view.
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
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    RevoluCardOperationsKeyboard target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, so the checks in a later call see null even though the fields
    // below are cleared afterwards.
    this.target = null;

    target.balance = null;
    target.title = null;
    target.currencySelected = null;
    target.amount = null;
    target.currency = null;
    target.amount10 = null;
    target.amount20 = null;
    target.amount50 = null;
    target.amount100 = null;
    target.amount200 = null;

    // Removing the listeners drops the views' hold on the target captured by each anonymous
    // listener; nulling the field then drops this object's hold on the view.
    amount10ClickView.setOnClickListener(null);
    amount10ClickView = null;
    amount20ClickView.setOnClickListener(null);
    amount20ClickView = null;
    amount50ClickView.setOnClickListener(null);
    amount50ClickView = null;
    amount100ClickView.setOnClickListener(null);
    amount100ClickView = null;
    amount200ClickView.setOnClickListener(null);
    amount200ClickView = null;
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
