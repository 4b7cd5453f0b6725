/*
 * Connects SendMoneyKeyboardAmount to its inflated layout. The constructor stores eleven views in
 * the fragment's fields and attaches click listeners to eight views. Of those eight, five are the
 * quick-amount views, which are both stored and clickable; back, cancel and next are only
 * clickable. Each listener calls the fragment method of the same name. The clickable views are
 * kept in this class's fields so that unbind can detach them. unbind clears all fields and
 * listeners and must not be called twice.
 */
package com.mitara.vsla.revolupayconsumerclient.sendMoney;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

import me.grantland.widget.AutofitTextView;

public class SendMoneyKeyboardAmount_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private SendMoneyKeyboardAmount target;

    /**
     * Holds the amount10 view so its listener can be removed; the next seven fields do the same
     * for the other clickable views.
     */
    private View view7f080069;
    private View view7f08006b;
    private View view7f08006d;
    private View view7f08006a;
    private View view7f08006c;
    private View view7f08007e;
    private View view7f0800ab;
    private View view7f080228;

    public SendMoneyKeyboardAmount_ViewBinding(final SendMoneyKeyboardAmount target, View source) {
        this.target = target;

        // Views that are only displayed or edited are assigned directly, each checked for presence
        // and type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", FormEditText.class);
        target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.currencyAmount, "field 'currencyAmount'", TextView.class);
        View view;
        // findRequiredView checks only that the view exists, and castView then checks its type.
        // The text names both the field and the method, so either failure reports its use.
        view = Utils.findRequiredView(source, R.id.amount10, "field 'amount10' and method 'amount10'");
        target.amount10 = Utils.castView(view, R.id.amount10, "field 'amount10'", TextView.class);
        view7f080069 = view;
        // target is final so the anonymous listener can call back into the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount10();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount20, "field 'amount20' and method 'amount20'");
        // amount20 is a plain TextView, like amount10 and amount50.
        target.amount20 = Utils.castView(view, R.id.amount20, "field 'amount20'", TextView.class);
        view7f08006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount20();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount50, "field 'amount50' and method 'amount50'");
        target.amount50 = Utils.castView(view, R.id.amount50, "field 'amount50'", TextView.class);
        view7f08006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount50();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount100, "field 'amount100' and method 'amount100'");
        // amount100 and amount200 are cast to AutofitTextView, matching their declared field
        // types.
        target.amount100 = Utils.castView(view, R.id.amount100, "field 'amount100'", AutofitTextView.class);
        view7f08006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount100();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount200, "field 'amount200' and method 'amount200'");
        target.amount200 = Utils.castView(view, R.id.amount200, "field 'amount200'", AutofitTextView.class);
        view7f08006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount200();
            }
        });
        // The back, cancel and next views are held only here, not in the fragment.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f08007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // back() forwards to onBackPressed, which reopens the contacts list.
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view7f0800ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // cancel() goes straight to Home without a bundle.
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'next'");
        view7f080228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // next() runs validation and, if the amount passes, moves to the review screen.
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        SendMoneyKeyboardAmount target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before any other work, so a repeated call fails at the check
        // above.
        this.target = null;

        // Clearing the fields stops the fragment from holding on to views of a destroyed layout.
        target.title = null;
        target.currencySelected = null;
        target.balance = null;
        target.currency = null;
        target.amount = null;
        target.currencyAmount = null;
        target.amount10 = null;
        target.amount20 = null;
        target.amount50 = null;
        target.amount100 = null;
        target.amount200 = null;

        // Each clickable view loses its listener and is then dropped, in the same order they were
        // bound.
        view7f080069.setOnClickListener(null);
        view7f080069 = null;
        view7f08006b.setOnClickListener(null);
        view7f08006b = null;
        view7f08006d.setOnClickListener(null);
        view7f08006d = null;
        view7f08006a.setOnClickListener(null);
        view7f08006a = null;
        view7f08006c.setOnClickListener(null);
        view7f08006c = null;
        view7f08007e.setOnClickListener(null);
        view7f08007e = null;
        view7f0800ab.setOnClickListener(null);
        view7f0800ab = null;
        view7f080228.setOnClickListener(null);
        view7f080228 = null;
    }
}
