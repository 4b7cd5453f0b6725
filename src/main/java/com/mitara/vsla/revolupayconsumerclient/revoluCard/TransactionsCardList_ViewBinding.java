/*
 * Connects TransactionsCardList's swipe layout, list and filter icon to views in its inflated
 * layout, and routes clicks on the filter and back views to filter() and back(). The constructor
 * requires each id to exist with the stated type. unbind clears the fields, detaches both
 * listeners and may run only once.
 */
package com.mitara.vsla.revolupayconsumerclient.revoluCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class TransactionsCardList_ViewBinding implements Unbinder {
  private TransactionsCardList target;

  private View view7f08014a;

  private View view7f08007e;

  public TransactionsCardList_ViewBinding(final TransactionsCardList target, View source) {
    this.target = target;

    View view;
    target.mWaveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'mWaveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.listTransactions = Utils.findRequiredViewAsType(source, R.id.listTransactions, "field 'listTransactions'", ListView.class);
    // One lookup serves both the filter field and its click handler; castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'filter'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", ImageView.class);
    // Kept, like the back view below, so that unbind can detach the listener.
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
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
    TransactionsCardList target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaveSwipeRefreshLayout = null;
    target.listTransactions = null;
    target.filter = null;

    // Detaching both listeners releases their references to the fragment.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f08007e.setOnClickListener(null);
    view7f08007e = null;
  }
}
