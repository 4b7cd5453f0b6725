/*
 * Connects an ExchangesSelectWallets instance to its layout. The constructor fills the origin and
 * destination list fields and sends next, back and cancel clicks to the methods of the same name
 * through debounced listeners. unbind() clears the fields and listeners and throws if called
 * again, so it runs once per construction.
 */
package com.mitara.vsla.revolupayconsumerclient.exchanges;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ExchangesSelectWallets_ViewBinding implements Unbinder {
    private ExchangesSelectWallets target;
    private View nextView;
    private View backView;
    private View cancelView;

    /**
     * A required lookup fails with an exception on a missing id or a wrong view type. The shared
     * local view is reused for each click target, while nextView, backView and cancelView keep
     * each one for unbind().
     */
    public ExchangesSelectWallets_ViewBinding(ExchangesSelectWallets target, View source) {
        this.target = target;

        target.listWalletsOrigin = Utils.findRequiredViewAsType(source, R.id.listWalletsOrigin, "field 'listWalletsOrigin'", LinearLayout.class);
        target.listWalletsDestiny = Utils.findRequiredViewAsType(source, R.id.listWalletsDestiny, "field 'listWalletsDestiny'", LinearLayout.class);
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
     * target is nulled before anything else, so a second unbind() trips the check instead of
     * touching fields that are already null.
     */
    @Override
    public void unbind() {
        ExchangesSelectWallets target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listWalletsOrigin = null;
        target.listWalletsDestiny = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
