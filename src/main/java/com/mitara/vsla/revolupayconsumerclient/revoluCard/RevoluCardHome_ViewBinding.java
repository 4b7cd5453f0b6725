/*
 * Links RevoluCardHome's view fields to the inflated layout and routes taps on six views to its
 * handler methods. unbind undoes both, so the fragment stops holding its views and they stop
 * holding it. The constructor must run once per inflated view, and unbind at most once afterwards.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

import me.grantland.widget.AutofitTextView;

public class RevoluCardHome_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is how a second unbind is detected.
   */
  private RevoluCardHome target;

  /**
   * Each clickable view is kept so unbind can remove its listener later.
   */
  private View view7f08007f;

  private View view7f0802cc;

  private View view7f08035e;

  private View view7f080054;

  private View view7f080399;

  private View view7f08007e;

  public RevoluCardHome_ViewBinding(final RevoluCardHome target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks the view or it has the
    // wrong type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AutofitTextView.class);
    target.blocked = Utils.findRequiredViewAsType(source, R.id.blocked, "field 'blocked'", ImageView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
    // The balance view is both a field and a click target, so it is found once, then cast for the
    // field and also given the listener.
    view = Utils.findRequiredView(source, R.id.balance, "field 'balance' and method 'balance'");
    target.balance = Utils.castView(view, R.id.balance, "field 'balance'", AutofitTextView.class);
    view7f08007f = view;
    // The debouncing listener drops rapid repeat taps, so balance runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance();
      }
    });
    target.listTransactions = Utils.findRequiredViewAsType(source, R.id.listTransactions, "field 'listTransactions'", ListView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressBarList = Utils.findRequiredViewAsType(source, R.id.progressBarList, "field 'progressBarList'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.security, "method 'security'");
    view7f0802cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.security();
      }
    });
    view = Utils.findRequiredView(source, R.id.transactions, "method 'transactions'");
    view7f08035e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transactions();
      }
    });
    view = Utils.findRequiredView(source, R.id.addFunds, "method 'addFunds'");
    view7f080054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFunds();
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawalFunds, "method 'withdrawalFunds'");
    view7f080399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawalFunds();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f08007e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RevoluCardHome target = this.target;
    // A second unbind throws here rather than dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.name = null;
    target.blocked = null;
    target.currency = null;
    target.balance = null;
    target.listTransactions = null;
    target.emptyList = null;
    target.progressBar = null;
    target.progressBarList = null;

    // Removing each listener breaks the link from the view back to the fragment before the stored
    // view is released.
    view7f08007f.setOnClickListener(null);
    view7f08007f = null;
    view7f0802cc.setOnClickListener(null);
    view7f0802cc = null;
    view7f08035e.setOnClickListener(null);
    view7f08035e = null;
    view7f080054.setOnClickListener(null);
    view7f080054 = null;
    view7f080399.setOnClickListener(null);
    view7f080399 = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
