/*
 * Wires a RevoluCardConfirmAmountToRechargeOrWithdrawal screen to its layout. The constructor
 * looks up four text views into the target's fields and routes clicks on the next, cancel and back
 * views to the target methods of the same names. The clicked views are kept in fields only so that
 * unbind can detach their listeners. unbind then clears both sides, and a second call throws.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class RevoluCardConfirmAmountToRechargeOrWithdrawal_ViewBinding implements Unbinder {
  private RevoluCardConfirmAmountToRechargeOrWithdrawal target;

  private View nextView;

  private View cancelView;

  private View backView;

  public RevoluCardConfirmAmountToRechargeOrWithdrawal_ViewBinding(final RevoluCardConfirmAmountToRechargeOrWithdrawal target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or has another view type, and the
    // message names the field or method.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.operation = Utils.findRequiredViewAsType(source, R.id.operation, "field 'operation'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a quick double tap calls next once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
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
  public void unbind() {
    RevoluCardConfirmAmountToRechargeOrWithdrawal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.operation = null;
    target.amount = null;
    target.currency = null;

    // Each anonymous listener holds target, so a view that outlives the screen would keep the
    // screen alive unless its listener is removed here.
    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
