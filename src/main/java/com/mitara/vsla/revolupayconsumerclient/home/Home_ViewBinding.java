/*
 * Connects the views of Home's layout to Home's fields and click handlers, and later disconnects
 * them. The constructor looks up each view in the given source view by resource id and stores
 * fifteen of them in Home's fields. It also attaches a debouncing click listener to twenty-seven
 * views, and each listener forwards the click to the Home method of the same name. Those
 * twenty-seven views are also kept in this object's own fields so that unbind can later remove
 * their listeners. unbind may run once, after construction; it nulls Home's view fields and
 * detaches every listener, and a second call throws.
 */
package com.mitara.vsla.revolupayconsumerclient.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitara.vsla.revolupayconsumerclient.R;

/**
 * As an Unbinder, an instance has one job after construction: the single unbind call that undoes
 * everything the constructor set up.
 */
public class Home_ViewBinding implements Unbinder {
    /**
     * This is the only link from this object back to Home; unbind checks it and then clears it, so
     * a null value marks a binding that has already been released.
     */
    private Home target;

    /**
     * Each of these fields keeps a view that received a click listener, whether or not Home also
     * holds that view, because unbind needs the view itself to call setOnClickListener(null); for
     * example, addFundsView is the only reference kept to the addFunds view.
     */
    private View menuView;
    private View balanceView;
    private View addNewWalletView;
    private View walletSelectorView;
    private View revolupayWebMenuView;
    private View addFundsView;
    private View withdrawFundsView;
    private View revoluChargeView;
    private View revolUtilityView;
    private View revoluRealtyView;
    private View revoluEgameView;
    private View revoluVipView;
    private View revoluSendView;
    private View revoluExView;
    private View revoluTransferView;
    private View othersView;
    private View revoluCardView;
    private View exchangeView;
    private View othersActionsBottomCloseView;
    private View profileView;
    private View faqsView;
    private View videoView;
    private View logoutView;
    private View menuBottomCloseView;
    private View walletListBottomCloseView;
    private View scanView;
    private View sendMoneyView;

    /**
     * Every id below is searched for in source, and target's fields are filled and its methods
     * receive the clicks. The lookups run in a fixed order; if an id is missing or a view has the
     * wrong type, the constructor throws at that point, with only the fields before it assigned.
     */
    public Home_ViewBinding(Home target, View source) {
        this.target = target;

        // One scratch variable is reused for every view that needs both a field and a listener, so
        // each group of statements must finish before the next lookup overwrites it.
        View view;
        // The description string appears only in the exception message when the id is not found in
        // source; here it says the view backs both a field and a method.
        view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'menu'");
        // castView checks that the found view is an ImageView before storing it, so a layout with
        // another widget type under this id fails here rather than at the first use of
        // target.menu.
        target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageView.class);
        menuView = view;
        // The listener captures the constructor's target parameter, not the field, so it still
        // calls Home after unbind clears this.target; that is why unbind must also remove the
        // listeners. DebouncingOnClickListener ignores clicks until it re-enables itself on the
        // next main-thread post, and all such listeners share that flag, so a quick double tap
        // across two of these views runs only the first handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menu();
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call for views that
        // back only a field and get no listener, so currency gets no view field here and unbind
        // only nulls it on Home.
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.balance, "field 'balance' and method 'balance'");
        target.balance = Utils.castView(view, R.id.balance, "field 'balance'", TextView.class);
        balanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.balance();
            }
        });
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.emptyList, "field 'emptyList'", TextView.class);
        view = Utils.findRequiredView(source, R.id.addNewWallet, "field 'addNewWallet' and method 'addNewWallet'");
        target.addNewWallet = Utils.castView(view, R.id.addNewWallet, "field 'addNewWallet'", TextView.class);
        addNewWalletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addNewWallet();
            }
        });
        // Neither progress bar gets a listener, so only Home's own code shows or hides them.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.progressBarList = Utils.findRequiredViewAsType(source, R.id.progressBarList, "field 'progressBarList'", ProgressBar.class);
        target.listTransactions = Utils.findRequiredViewAsType(source, R.id.listTransactions, "field 'listTransactions'", ListView.class);
        view = Utils.findRequiredView(source, R.id.walletSelector, "field 'walletSelector' and method 'walletSelector'");
        target.walletSelector = Utils.castView(view, R.id.walletSelector, "field 'walletSelector'", TextView.class);
        walletSelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.walletSelector();
            }
        });
        view = Utils.findRequiredView(source, R.id.revolupayWebMenu, "field 'revolupayWebMenu' and method 'revolupayWebMenu'");
        target.revolupayWebMenu = Utils.castView(view, R.id.revolupayWebMenu, "field 'revolupayWebMenu'", ImageView.class);
        revolupayWebMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revolupayWebMenu();
            }
        });
        target.revolupayWebMenuHidden = Utils.findRequiredViewAsType(source, R.id.revolupayWebMenuHidden, "field 'revolupayWebMenuHidden'", LinearLayout.class);
        target.menuBottom = Utils.findRequiredViewAsType(source, R.id.menuBottom, "field 'menuBottom'", LinearLayout.class);
        target.othersActionsBottom = Utils.findRequiredViewAsType(source, R.id.othersActionsBottom, "field 'othersActionsBottom'", LinearLayout.class);
        target.walletListBottom = Utils.findRequiredViewAsType(source, R.id.walletListBottom, "field 'walletListBottom'", LinearLayout.class);
        target.walletList = Utils.findRequiredViewAsType(source, R.id.walletList, "field 'walletList'", ListView.class);
        // From here on, views only trigger methods. Home has no field for addFunds and the views
        // after it, so each found view is stored only in this binding's field and is never cast,
        // and any View subclass under these ids is accepted.
        view = Utils.findRequiredView(source, R.id.addFunds, "method 'addFunds'");
        addFundsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addFunds();
            }
        });
        view = Utils.findRequiredView(source, R.id.withdrawFunds, "method 'withdrawFunds'");
        withdrawFundsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.withdrawFunds();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluCharge, "method 'revoluCharge'");
        revoluChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluCharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.revolUtility, "method 'revolUtility'");
        revolUtilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revolUtility();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluRealty, "method 'revoluRealty'");
        revoluRealtyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluRealty();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluEgame, "method 'revoluEgame'");
        revoluEgameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluEgame();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluVip, "method 'revoluVip'");
        revoluVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluVip();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluSend, "method 'revoluSend'");
        revoluSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluEx, "method 'revoluEx'");
        revoluExView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluEx();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluTransfer, "method 'revoluTransfer'");
        revoluTransferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluTransfer();
            }
        });
        view = Utils.findRequiredView(source, R.id.others, "method 'others'");
        othersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.others();
            }
        });
        view = Utils.findRequiredView(source, R.id.revoluCard, "method 'revoluCard'");
        revoluCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.revoluCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.exchange, "method 'exchange'");
        exchangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exchange();
            }
        });
        // The three close views, othersActionsBottomClose, menuBottomClose and
        // walletListBottomClose, each call their own method. Their panels (othersActionsBottom,
        // menuBottom, walletListBottom) were bound above as plain fields, so nothing in this
        // binding toggles those panels itself.
        view = Utils.findRequiredView(source, R.id.othersActionsBottomClose, "method 'othersActionsBottomClose'");
        othersActionsBottomCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.othersActionsBottomClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.profile, "method 'profile'");
        profileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.profile();
            }
        });
        view = Utils.findRequiredView(source, R.id.faqs, "method 'faqs'");
        faqsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faqs();
            }
        });
        view = Utils.findRequiredView(source, R.id.video, "method 'video'");
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.video();
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.menuBottomClose, "method 'menuBottomClose'");
        menuBottomCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menuBottomClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.walletListBottomClose, "method 'walletListBottomClose'");
        walletListBottomCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.walletListBottomClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.scan, "method 'scan'");
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scan();
            }
        });
        // sendMoney is the last lookup. Only after all the ids above have been found does every
        // listener view field hold a view, which unbind relies on because it calls
        // setOnClickListener on each one without a null check.
        view = Utils.findRequiredView(source, R.id.sendMoney, "method 'sendMoney'");
        sendMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendMoney();
            }
        });
    }

    /**
     * Undoes the constructor in two passes: first Home's fifteen view fields, then the
     * twenty-seven listener views.
     */
    @Override
    public void unbind() {
        // Copies the field into a local so the field can be cleared at once while the local is
        // still used to null Home's fields below.
        Home target = this.target;
        // A second call finds the field already null and throws, so unbind is not idempotent and
        // callers must track whether they have already called it.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Because the field is cleared before the rest of the work, a retry after a later step
        // failed would report the bindings as cleared instead of repeating the work.
        this.target = null;

        // Nulling Home's fields lets the views be released while Home itself lives on; code in
        // Home that touches menu or balance after this point gets a NullPointerException.
        target.menu = null;
        target.currency = null;
        target.balance = null;
        target.emptyList = null;
        target.addNewWallet = null;
        target.progressBar = null;
        target.progressBarList = null;
        target.listTransactions = null;
        target.walletSelector = null;
        target.revolupayWebMenu = null;
        target.revolupayWebMenuHidden = null;
        target.menuBottom = null;
        target.othersActionsBottom = null;
        target.walletListBottom = null;
        target.walletList = null;

        // Each listener is removed before its reference is dropped, because the listener holds
        // Home through its captured target. For the five views that also back a Home field, such
        // as menuView, this is the second place the same view is released.
        menuView.setOnClickListener(null);
        menuView = null;
        balanceView.setOnClickListener(null);
        balanceView = null;
        addNewWalletView.setOnClickListener(null);
        addNewWalletView = null;
        walletSelectorView.setOnClickListener(null);
        walletSelectorView = null;
        revolupayWebMenuView.setOnClickListener(null);
        revolupayWebMenuView = null;
        addFundsView.setOnClickListener(null);
        addFundsView = null;
        withdrawFundsView.setOnClickListener(null);
        withdrawFundsView = null;
        revoluChargeView.setOnClickListener(null);
        revoluChargeView = null;
        revolUtilityView.setOnClickListener(null);
        revolUtilityView = null;
        revoluRealtyView.setOnClickListener(null);
        revoluRealtyView = null;
        revoluEgameView.setOnClickListener(null);
        revoluEgameView = null;
        revoluVipView.setOnClickListener(null);
        revoluVipView = null;
        revoluSendView.setOnClickListener(null);
        revoluSendView = null;
        revoluExView.setOnClickListener(null);
        revoluExView = null;
        revoluTransferView.setOnClickListener(null);
        revoluTransferView = null;
        othersView.setOnClickListener(null);
        othersView = null;
        revoluCardView.setOnClickListener(null);
        revoluCardView = null;
        exchangeView.setOnClickListener(null);
        exchangeView = null;
        othersActionsBottomCloseView.setOnClickListener(null);
        othersActionsBottomCloseView = null;
        profileView.setOnClickListener(null);
        profileView = null;
        faqsView.setOnClickListener(null);
        faqsView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        menuBottomCloseView.setOnClickListener(null);
        menuBottomCloseView = null;
        walletListBottomCloseView.setOnClickListener(null);
        walletListBottomCloseView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        // The listener views are cleared in the same order they were bound, ending with
        // sendMoneyView. A new view with a handler added to the constructor needs a matching pair
        // of lines here, or its listener keeps Home reachable.
        sendMoneyView.setOnClickListener(null);
        sendMoneyView = null;
    }
}
