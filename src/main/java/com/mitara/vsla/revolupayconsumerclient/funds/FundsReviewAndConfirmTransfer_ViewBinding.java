/*
 * Connects a FundsReviewAndConfirmTransfer fragment to its layout. The constructor assigns seven
 * required text views to the fragment's fields and wires next, back and cancel to the matching
 * methods through debouncing click listeners. unbind() nulls those fields and detaches the three
 * listeners. It can be called only once per binding, because the first call clears the stored
 * target and a second call then throws.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsReviewAndConfirmTransfer_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; nulled on the first unbind, which is how a repeated unbind is
     * detected.
     */
    private FundsReviewAndConfirmTransfer target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f080228;
    private View view7f08007e;
    private View view7f0800ab;

    public FundsReviewAndConfirmTransfer_ViewBinding(final FundsReviewAndConfirmTransfer target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view is not a TextView, naming the
        // field in the message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.fee_fixed = Utils.findRequiredViewAsType(source, R.id.fee_fixed, "field 'fee_fixed'", TextView.class);
        target.fee_percentage = Utils.findRequiredViewAsType(source, R.id.fee_percentage, "field 'fee_percentage'", TextView.class);
        target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        // The next, back and cancel views are not stored in fragment fields; they are only given
        // listeners.
        view = Utils.findRequiredView(source, R.id.next, "method 'next'");
        view7f080228 = view;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap on next
        // navigates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f08007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view7f0800ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        FundsReviewAndConfirmTransfer target = this.target;
        // Thrown on a second call, since this.target is nulled below before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views from the destroyed layout.
        target.name = null;
        target.number = null;
        target.fee_fixed = null;
        target.fee_percentage = null;
        target.currencySelected = null;
        target.amount = null;
        target.currency = null;

        // Clearing each listener releases the anonymous class that captured the fragment.
        view7f080228.setOnClickListener(null);
        view7f080228 = null;
        view7f08007e.setOnClickListener(null);
        view7f08007e = null;
        view7f0800ab.setOnClickListener(null);
        view7f0800ab = null;
    }
}
