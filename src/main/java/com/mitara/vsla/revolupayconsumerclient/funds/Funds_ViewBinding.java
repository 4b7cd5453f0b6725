/*
 * Connects a Funds screen to its layout. The constructor assigns six display and input views to
 * the target's fields, binds five preset-amount views both as fields and as click targets, and
 * wires back, cancel and next as click-only targets. Every click goes through a debouncing
 * listener that calls the matching target method. unbind() nulls all eleven view fields and
 * detaches all eight listeners, and it throws if called again after the bindings are cleared.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

import me.grantland.widget.AutofitTextView;

public class Funds_ViewBinding implements Unbinder {
    /**
     * Bound screen; cleared on the first unbind so a second call can be detected.
     */
    private Funds target;

    /**
     * One field per clickable view, kept only so unbind can remove each listener; the five amount
     * views are also stored in the target.
     */
    private View view7f080069;
    private View view7f08006b;
    private View view7f08006d;
    private View view7f08006a;
    private View view7f08006c;
    private View view7f08007e;
    private View view7f0800ab;
    private View view7f080228;

    public Funds_ViewBinding(final Funds target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        // The amount input is bound as a FormEditText, so the layout must declare that widget at
        // this id or the lookup throws.
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", FormEditText.class);
        target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.currencyAmount, "field 'currencyAmount'", TextView.class);
        // A single lookup serves both the field and the click handler; the description names both,
        // so a missing view reports each use.
        view = Utils.findRequiredView(source, R.id.amount10,"field 'amount10' and method 'amount10'");
        // castView checks the already-found view against the expected class and throws with the
        // field name if it does not match.
        target.amount10 = Utils.castView(view, R.id.amount10, "field 'amount10'", TextView.class);
        view7f080069 = view;
        // Tapping a preset calls amount10() on the target; the debouncing listener stops a quick
        // double tap from calling it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.amount10();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount20,"field 'amount20' and method 'amount20'");
        target.amount20 = Utils.castView(view, R.id.amount20, "field 'amount20'", TextView.class);
        view7f08006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.amount20();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount50,"field 'amount50' and method 'amount50'");
        target.amount50 = Utils.castView(view, R.id.amount50, "field 'amount50'", TextView.class);
        view7f08006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.amount50();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount100,"field 'amount100' and method 'amount100'");
        // The 100 and 200 presets must be AutofitTextView in the layout, while 10, 20 and 50 need
        // only be TextView; a mismatch makes castView throw.
        target.amount100 = Utils.castView(view, R.id.amount100, "field 'amount100'", AutofitTextView.class);
        view7f08006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.amount100();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount200,"field 'amount200' and method 'amount200'");
        target.amount200 = Utils.castView(view, R.id.amount200, "field 'amount200'", AutofitTextView.class);
        view7f08006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.amount200();
            }
        });
        // back, cancel and next get no target fields; the binding holds them only for their
        // listeners.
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
        // next is wired last; the order of these bindings does not change behaviour because each
        // uses its own view id.
        view = Utils.findRequiredView(source, R.id.next, "method 'next'");
        view7f080228 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        Funds target = this.target;
        // Thrown on a repeated unbind, because the stored target is nulled immediately after this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the screen's references to views of a layout that may be
        // destroyed.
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

        // Detaching each listener releases the anonymous listener that captured the target, and
        // nulling the field drops the view itself.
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
        // After this last step nothing in the binding refers to the screen or its views.
        view7f080228.setOnClickListener(null);
        view7f080228 = null;
    }
}
