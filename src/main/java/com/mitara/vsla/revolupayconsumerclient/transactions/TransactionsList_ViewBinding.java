/*
 * Connects TransactionsList to its layout for ButterKnife: the constructor finds the swipe layout
 * and list by id and stores them in the fragment's fields, and routes clicks on the back and
 * filter views to the fragment's back and filter methods. unbind undoes all of this and may run
 * only once per binding.
 */
package com.mitara.vsla.revolupayconsumerclient.transactions;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class TransactionsList_ViewBinding implements Unbinder {
  private TransactionsList target;

  private View backView;

  private View filterView;

  public TransactionsList_ViewBinding(final TransactionsList target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field name if the layout lacks the id or the view has
    // another type.
    target.mWaveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_swipe, "field 'mWaveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
    target.listTransactions = Utils.findRequiredViewAsType(source, R.id.listTransactions, "field 'listTransactions'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "method 'filter'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.filter();
      }
    });
  }

  @Override
  public void unbind() {
    TransactionsList target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaveSwipeRefreshLayout = null;
    target.listTransactions = null;

    backView.setOnClickListener(null);
    backView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
