/*
 * Connects the ProfileCreditCardList view fields and its back click to views found in an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id, failing if one is
 * missing or of the wrong type, and attaches a debouncing listener that calls target.back().
 * unbind can run only once: it clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.mitara.vsla.revolupayconsumerclient.profile.creditCards;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

public class ProfileCreditCardList_ViewBinding implements Unbinder {
    private ProfileCreditCardList target;

    /**
     * Holds the back view so that unbind can remove the click listener attached to it.
     */
    private View view7f08007e;

    public ProfileCreditCardList_ViewBinding(ProfileCreditCardList target, View source) {
        this.target = target;

        View view;
        target.creditCardsList = Utils.findRequiredViewAsType(source, R.id.creditCardsList, "field 'creditCardsList'", LinearLayout.class);
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", TextView.class);
        target.addNewCard = Utils.findRequiredViewAsType(source, R.id.addNewCard, "field 'addNewCard'", Button.class);
        target.layoutAmount = Utils.findRequiredViewAsType(source, R.id.layoutAmount, "field 'layoutAmount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view7f08007e = view;
        // A DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs back only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileCreditCardList target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is set to null before the fields are reset, which is what makes a second unbind
        // fail.
        this.target = null;

        target.creditCardsList = null;
        target.emptyList = null;
        target.addNewCard = null;
        target.layoutAmount = null;

        view7f08007e.setOnClickListener(null);
        view7f08007e = null;
    }
}
