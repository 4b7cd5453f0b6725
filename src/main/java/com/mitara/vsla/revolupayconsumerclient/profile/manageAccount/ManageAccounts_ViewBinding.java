/*
 * Wires ManageAccounts' list, its empty label and its two click methods. The constructor finds
 * each view by id and installs debounced listeners on addAccount and back that call the fragment.
 * unbind clears the fields and the listeners and throws if it is called twice.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.manageAccount;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ManageAccounts_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields.
   */
  private ManageAccounts target;

  private View addAccountView;

  private View backView;

  public ManageAccounts_ViewBinding(final ManageAccounts target, View source) {
    this.target = target;

    View view;
    // The list must be a ListView, or the lookup throws.
    target.accountsList = Utils.findRequiredViewAsType(source, R.id.accountsList, "field 'accountsList'", ListView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addAccount, "method 'addAccount'");
    addAccountView = view;
    // Debouncing keeps a double tap from opening EditAccountBank twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount();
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
    ManageAccounts target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountsList = null;
    target.emptyList = null;

    // Each listener is removed so its view drops the fragment reference.
    addAccountView.setOnClickListener(null);
    addAccountView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
