/*
 * Connects a FundsIdentificationUserToCommerce screen to its inflated layout. The constructor
 * looks up four required views and stores them in the target's fields, wires the back and cancel
 * views to the target's methods, and copies six localized strings into the target. unbind() undoes
 * the view work: it nulls the view fields and detaches both click listeners. It must follow the
 * constructor and may run only once, because the target reference it needs is cleared on the first
 * call.
 */
package com.mitara.vsla.revolupayconsumerclient.funds;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class FundsIdentificationUserToCommerce_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; a null here means the bindings were already released.
     */
    private FundsIdentificationUserToCommerce target;

    /**
     * The clickable views are kept only so unbind can detach their listeners later.
     */
    private View view7f08007e;
    private View view7f0800ab;

    public FundsIdentificationUserToCommerce_ViewBinding(final FundsIdentificationUserToCommerce target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if source has no view with this id or the view is not a
        // TextView; the quoted description names the field in that error.
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.qrIdentification = Utils.findRequiredViewAsType(source, R.id.qrIdentification, "field 'qrIdentification'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f08007e = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap calls back()
        // only once.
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

        // The strings are read once, from the resources of the source view's context; unbind
        // leaves these string fields untouched.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.success = res.getString(R.string.success);
        target.fail = res.getString(R.string.failed);
        target.error = res.getString(R.string.error);
        target.error_fund_not_confirmed = res.getString(R.string
                .error_fund_not_confirmed);
        target.add_funds_amount = res.getString(R.string.add_funds_amount);
        target.withdraw_funds = res.getString(R.string.withdraw_funds);
    }

    @Override
    public void unbind() {
        FundsIdentificationUserToCommerce target = this.target;
        // A second unbind throws here, because the first call nulls this.target before clearing
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amount = null;
        target.currency = null;
        target.title = null;
        target.qrIdentification = null;

        // Removing the listeners drops the anonymous listeners' captured reference to the target.
        view7f08007e.setOnClickListener(null);
        view7f08007e = null;
        view7f0800ab.setOnClickListener(null);
        view7f0800ab = null;
    }
}
