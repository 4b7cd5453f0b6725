/*
 * Wires only the back button of the scan screen, with a debounced listener, and detaches it on
 * unbind.
 */
package com.mitara.vsla.revolupayconsumerclient.funds.withdrawal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsWithdrawalScanReference_ViewBinding implements Unbinder {
  private FundsWithdrawalScanReference target;

  private View backView;

  public FundsWithdrawalScanReference_ViewBinding(FundsWithdrawalScanReference target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    FundsWithdrawalScanReference target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
