/*
 * Connects an ExchangesSetAmount instance to its layout. The constructor fills six plain view
 * fields. For each of the five preset amounts it looks the view up once, stores it as the target's
 * field and in a local reference, and attaches a debounced listener that calls the method of the
 * same name. back, cancel and next get listeners only. unbind() nulls the target first, clears
 * every field it set and detaches all eight listeners, and it throws if called twice.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.mitara.vsla.revolupayconsumerclient.R;

import me.grantland.widget.AutofitTextView;

public class ExchangesSetAmount_ViewBinding implements Unbinder {
    private ExchangesSetAmount target;
    /**
     * One reference per clickable view, held only so unbind() can detach its listener;
     * amount10View and target.amount10 are the same object.
     */
    private View amount10View;
    private View amount20View;
    private View amount50View;
    private View amount100View;
    private View amount200View;
    private View backView;
    private View cancelView;
    private View nextView;

    public ExchangesSetAmount_ViewBinding(ExchangesSetAmount target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view's class does not match the
        // field type, so a layout mismatch shows up when binding.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.currencySelected = Utils.findRequiredViewAsType(source, R.id.currencySelected, "field 'currencySelected'", TextView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", FormEditText.class);
        target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.currencyAmount, "field 'currencyAmount'", TextView.class);
        View view;
        // The description names both uses, so a missing view reports that both the field and the
        // click method depend on it.
        view = Utils.findRequiredView(source, R.id.amount10, "field 'amount10' and method 'amount10'");
        // castView checks the view already found against the field type. amount100 and amount200
        // are cast to AutofitTextView, so their layout entries must be that class.
        target.amount10 = Utils.castView(view, R.id.amount10, "field 'amount10'", TextView.class);
        amount10View = view;
        // The anonymous listener reads the constructor parameter target, so it keeps working after
        // this.target is cleared. Only removing the listener in unbind() drops that reference.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount10();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount20, "field 'amount20' and method 'amount20'");
        target.amount20 = Utils.castView(view, R.id.amount20, "field 'amount20'", TextView.class);
        amount20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount20();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount50, "field 'amount50' and method 'amount50'");
        target.amount50 = Utils.castView(view, R.id.amount50, "field 'amount50'", TextView.class);
        amount50View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount50();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount100, "field 'amount100' and method 'amount100'");
        target.amount100 = Utils.castView(view, R.id.amount100, "field 'amount100'", AutofitTextView.class);
        amount100View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount100();
            }
        });
        view = Utils.findRequiredView(source, R.id.amount200, "field 'amount200' and method 'amount200'");
        target.amount200 = Utils.castView(view, R.id.amount200, "field 'amount200'", AutofitTextView.class);
        amount200View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.amount200();
            }
        });
        // back, cancel and next are not fields of the target, so only the listener and the stored
        // view are set.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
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
        view = Utils.findRequiredView(source, R.id.next, "method 'next'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    /**
     * Nulling this.target before any clearing makes a second call throw instead of repeating work;
     * the target's fields are then nulled in the order they were set.
     */
    @Override
    public void unbind() {
        ExchangesSetAmount target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Listeners are detached through the stored views rather than the target's fields. back,
        // cancel and next have no target field, and the target's fields were already nulled above.
        amount10View.setOnClickListener(null);
        amount10View = null;
        amount20View.setOnClickListener(null);
        amount20View = null;
        amount50View.setOnClickListener(null);
        amount50View = null;
        amount100View.setOnClickListener(null);
        amount100View = null;
        amount200View.setOnClickListener(null);
        amount200View = null;
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
