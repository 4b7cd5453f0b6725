/*
 * Connects an ExchangesAddWallets instance to its inflated layout. The constructor looks up
 * listWalletsOrigin and the next, back and cancel views in source, and stores the list in the
 * target. It sends each click to the target method of the same name. unbind() reverses this and
 * may run only once per construction, because a second call throws.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ExchangesAddWallets_ViewBinding implements Unbinder {
    private ExchangesAddWallets target;
    private View nextView;
    private View backView;
    private View cancelView;

    /**
     * Every lookup is required, so a layout without one of these ids fails here with an exception
     * instead of leaving a null field. The clicked views are kept in fields only so unbind() can
     * detach their listeners.
     */
    public ExchangesAddWallets_ViewBinding(ExchangesAddWallets target, View source) {
        this.target = target;

        target.listWalletsOrigin = Utils.findRequiredViewAsType(source, R.id.listWalletsOrigin, "field 'listWalletsOrigin'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.next, "method 'next'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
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
        view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    /**
     * target is cleared first so that a repeated call fails fast. Removing the listeners stops the
     * views from holding the target through the anonymous classes.
     */
    @Override
    public void unbind() {
        ExchangesAddWallets target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listWalletsOrigin = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
