/*
 * Connects ExchangeReviewAndConfirm to its inflated layout. The constructor looks up nine required
 * views by id and assigns them to the fragment's fields, then attaches click listeners on next,
 * cancel and back that call the matching fragment methods. unbind reverses this, nulling the
 * fields and removing the listeners so the fragment stops holding the views. It may run once per
 * binding; a second call throws.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ExchangeReviewAndConfirm_ViewBinding implements Unbinder {
  private ExchangeReviewAndConfirm target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View nextView;
  private View cancelView;
  private View backView;

  public ExchangeReviewAndConfirm_ViewBinding(final ExchangeReviewAndConfirm target, View source) {
    this.target = target;

    // Each lookup passes a description naming the target field, used to identify it in the failure
    // if the view is not found.
    target.walletOrigin = Utils.findRequiredViewAsType(source, R.id.walletOrigin, "field 'walletOrigin'", ImageView.class);
    target.walletDestiny = Utils.findRequiredViewAsType(source, R.id.walletDestiny, "field 'walletDestiny'", ImageView.class);
    target.amountOrigin = Utils.findRequiredViewAsType(source, R.id.amountOrigin, "field 'amountOrigin'", TextView.class);
    target.amountDestiny = Utils.findRequiredViewAsType(source, R.id.amountDestiny, "field 'amountDestiny'", TextView.class);
    target.currencyOrigin = Utils.findRequiredViewAsType(source, R.id.currencyOrigin, "field 'currencyOrigin'", TextView.class);
    target.currencyDestiny = Utils.findRequiredViewAsType(source, R.id.currencyDestiny, "field 'currencyDestiny'", TextView.class);
    target.changRate = Utils.findRequiredViewAsType(source, R.id.changRate, "field 'changRate'", TextView.class);
    target.originWalletText = Utils.findRequiredViewAsType(source, R.id.originWalletText, "field 'originWalletText'", TextView.class);
    target.destinyWalletText = Utils.findRequiredViewAsType(source, R.id.destinyWalletText, "field 'destinyWalletText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on next
    // does not call next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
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
    // target also works as the bound flag: null means unbind already ran, so a second call throws
    // IllegalStateException.
    ExchangeReviewAndConfirm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletOrigin = null;
    target.walletDestiny = null;
    target.amountOrigin = null;
    target.amountDestiny = null;
    target.currencyOrigin = null;
    target.currencyDestiny = null;
    target.changRate = null;
    target.originWalletText = null;
    target.destinyWalletText = null;

    // Listeners are cleared before the references are dropped, so the views stop calling back into
    // the fragment.
    nextView.setOnClickListener(null);
    nextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
