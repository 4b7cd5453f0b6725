/*
 * Connects SendMoneyContactsList to its inflated layout when ButterKnife.bind runs in
 * onCreateView. The constructor looks up five views by id and stores them in the fragment's
 * fields. It also attaches click listeners that call the fragment's back() and search(). The two
 * clickable views are kept here so that unbind can detach their listeners. unbind clears
 * everything and may be called only once.
 */
package com.mitara.vsla.revolupayconsumerclient.sendMoney;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class SendMoneyContactsList_ViewBinding implements Unbinder {
    private SendMoneyContactsList target;

    /**
     * Kept only so unbind can remove the back view's listener.
     */
    private View view7f08007e;
    private View view7f0802bd;

    public SendMoneyContactsList_ViewBinding(final SendMoneyContactsList target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is absent or the view has
        // another type; the quoted text names the field in that error.
        target.searchUser = Utils.findRequiredViewAsType(source, R.id.searchUser, "field 'searchUser'", EditText.class);
        target.searchUserManual = Utils.findRequiredViewAsType(source, R.id.searchUserManual, "field 'searchUserManual'", EditText.class);
        target.usersList = Utils.findRequiredViewAsType(source, R.id.usersList, "field 'usersList'", ListView.class);
        target.prefixSpinner = Utils.findRequiredViewAsType(source, R.id.prefixSpinner, "field 'prefixSpinner'", Spinner.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f08007e = view;
        // The debouncing listener ignores rapid repeated clicks and calls target.back() for one
        // that passes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The search button reaches the same search() that the keyboard's search action calls.
        view = Utils.findRequiredView(source, R.id.search, "method 'search'");
        view7f0802bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SendMoneyContactsList target = this.target;
        // target is cleared on the first call, so a second unbind throws here instead of acting on
        // stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchUser = null;
        target.searchUserManual = null;
        target.usersList = null;
        target.prefixSpinner = null;
        target.progressBar = null;

        // Removing the listeners drops the views' references back to the fragment.
        view7f08007e.setOnClickListener(null);
        view7f08007e = null;
        view7f0802bd.setOnClickListener(null);
        view7f0802bd = null;
    }
}
